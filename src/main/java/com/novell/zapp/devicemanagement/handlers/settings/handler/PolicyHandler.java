package com.novell.zapp.devicemanagement.handlers.settings.handler;

import android.os.Build;

import com.novell.zapp.framework.utility.Constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable through PolicyHandlers and kept at runtime, so one handler class can be found by
 * reflection under several setting names.
 */
@Repeatable(PolicyHandlers.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PolicyHandler {

    // min SDK version supported for this capability.
    public int version() default Build.VERSION_CODES.LOLLIPOP;

    // marks the setting as dependent
    public boolean isDependent() default false;

    // name of the settings
    public String name();

    /**
     * No default, so every use must list the modes in which the handler applies.
     */
    public Constants.Modes[] supportedModes();
}
