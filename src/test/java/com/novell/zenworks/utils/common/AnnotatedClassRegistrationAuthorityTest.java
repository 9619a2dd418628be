/*
 * Tests registration of classes found through an annotation index: register takes the annotation,
 * a required supertype and the attribute to key on, and returns a map from the lower-cased
 * attribute value to the class.
 */
package com.novell.zenworks.utils.common;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;

import org.atteo.classindex.IndexAnnotated;
import org.junit.Test;

public class AnnotatedClassRegistrationAuthorityTest {

    @IndexAnnotated
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Handles {
        String type();
    }

    @Handles(type = "Alpha")
    public static class AlphaTask implements Runnable {
        public void run() {
        }
    }

    /**
     * This class carries the annotation but is not Runnable, so it is expected to be left out of
     * the map.
     */
    @Handles(type = "beta")
    public static class NotATask {
    }

    @Test
    public void indexedClassesAreRegisteredByLowerCaseValue() {
        Map<String, Class> registry = AnnotatedClassRegistrationAuthority.register(Handles.class, Runnable.class, "type");
        assertEquals(Collections.singletonMap("alpha", AlphaTask.class), registry);
    }
}
