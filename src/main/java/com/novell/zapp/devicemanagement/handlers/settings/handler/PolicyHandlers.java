/*
 * Holds the container annotation that lets PolicyHandler repeat on one class.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Container Annotation for {@link PolicyHandler}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PolicyHandlers {
    /**
     * Collects the repeated PolicyHandler entries; RUNTIME retention keeps them visible to
     * reflection.
     */
    PolicyHandler[] value();
}
