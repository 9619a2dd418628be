package com.novell.zenworks.utils.common;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.atteo.classindex.ClassIndex;

/**
 * 
 * Utility class that finds the registered annotated classes and provides a map of them.
 *
 */
public class AnnotatedClassRegistrationAuthority {
    private static final String ANNOTATED_CLASS_REGISTRATION_AUTHORITY_LOGGER_NAME = AnnotatedClassRegistrationAuthority.class
            .getName();

    private static Logger getLogger() {
        return Logger.getLogger(ANNOTATED_CLASS_REGISTRATION_AUTHORITY_LOGGER_NAME);
    }

    /**
     * Finds all the registered annotated classes with an annotation type and returns them in a map
     * where key is annotated parameter value and value is annotated class
     * 
     * @param annotationClass
     *            Annotation whose classes are to be registered
     * @param annotationInterface
     *            Interface implemented by the annotated class
     * @param annotationParameter
     *            parameter within the annotation that is used to get the annotation parameter value
     * @return Map containing key as annotation parameter and object as the registered annotated
     *         class
     */

    @SuppressWarnings({ "unchecked" })
    public static Map<String, Class> register(Class annotationClass, Class annotationInterface,
            String annotationParameter) {
        // ClassIndex returns classes indexed at compile time for this annotation, not a runtime
        // classpath scan.
        Iterable<Class> annotatedClassesIterable = ClassIndex.getAnnotated(annotationClass);
        Map<String, Class> registryOfClasses = new HashMap<String, Class>();
        // Only interfaces are accepted as the contract type; anything else yields an empty
        // immutable map, so callers cannot add to it.
        if (!annotationInterface.isInterface()) {
            getLogger().log(Level.FINER, annotationInterface + " is not an interface");
            registryOfClasses = Collections.emptyMap();
        } else {
            for (Class annotatedClass : annotatedClassesIterable) {
                try {
                    // A failure on one class is logged and skipped so the remaining classes still
                    // register.
                    add(annotationClass, annotatedClass, annotationInterface, annotationParameter, registryOfClasses);
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    getLogger().log(
                            Level.FINER,
                            "Exception while registering AnnotatedClass" + annotatedClass + "  for annotation type"
                                    + getAnnotationParameterValue(annotationClass, annotatedClass, annotationParameter),
                            e);
                }
            }

        }
        // Keys are lower-cased annotation values; when two classes share one, the first seen wins.
        return registryOfClasses;
    }

    /**
     * Adds the annotated class implementing the interface type into registered Annotated classes map
     * 
     * @param annotationClass
     *            Annotation whose classes are to be registered
     * @param annotatedClass
     *            class type which is annotated
     * @param annotationInterface
     *            Interface implemented by the annotated class
     * @param annotationParameter
     *            parameter within the annotation that is used to get the annotation parameter value
     * @param registryOfClasses
     *            Map containing key as annotation parameter and object as the registered annotated
     *            class
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private static void add(Class annotationClass, Class annotatedClass, Class annotationInterface,
            String annotationParameter, Map<String, Class> registryOfClasses) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        String value;
        // Null when the parameter cannot be read; a null key is then stored like any other, since
        // HashMap allows it.
        value = getAnnotationParameterValue(annotationClass, annotatedClass, annotationParameter);
        // First registration for a key wins; later duplicates are only logged at FINER.
        if (!registryOfClasses.containsKey(value)) {
            // Classes that do not implement the interface are skipped so every registered class
            // can be cast to it.
            if (annotationInterface.isAssignableFrom(annotatedClass)) {
                registryOfClasses.put(value, annotatedClass);
            } else {
                getLogger().log(Level.FINER,
                        annotatedClass.getSimpleName() + " did not implement " + annotationInterface);
            }
        } else {
            String existingAnnotatedName = registryOfClasses.get(value).getSimpleName();
            String currentAnnotatedName = annotatedClass.getSimpleName();
            getLogger().log(
                    Level.FINER,
                    "Annotated Classes " + existingAnnotatedName + ", " + currentAnnotatedName
                            + " are having same type as : " + value);

        }
    }

    /**
     * get the annotation parameter value for an annotated class
     * 
     * @param annotationClass
     *            Annotation whose classes are to be registered
     * @param annotatedClass
     *            class type which is annotated
     * @param annotationParameter
     *            parameter within the annotation that is used to get the annotation parameter value
     * @return String annotation parameter value
     */
    @SuppressWarnings("unchecked")
    private static String getAnnotationParameterValue(Class annotationClass, Class annotatedClass,
            String annotationParameter) {
        String s = null;
        Annotation classAnnotation = annotatedClass.getAnnotation(annotationClass);
        try {
            // Reads the named annotation element reflectively and lower-cases it, so "Foo" and
            // "foo" map to the same key; a non-String element throws ClassCastException, which is
            // not caught here.
            s = ((String) classAnnotation.annotationType().getMethod(annotationParameter).invoke(classAnnotation))
                    .toLowerCase();
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            getLogger().log(Level.FINER,
                    "Exception while getting the annotation parameter value for the class "
                            + annotatedClass.getSimpleName(), e);
        }
        return s;
    }

}
