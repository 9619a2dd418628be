/*
 * Tests message lookup end to end: a resource descriptor XML written to a temp directory maps an
 * ID prefix to a property bundle, the localizer is initialized on that directory, and message ids
 * are then resolved with parameters.
 */
package com.novell.zenworks.localization;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class ZENLocalizerTest {

    @Test
    public void messageIdResolvesThroughTheConfiguredBundle() throws Exception {
        File dir = Files.createTempDirectory("resources").toFile();
        // The descriptor ties the ID "tests.greetings" to the bundle base name, so
        // "tests.greetings.hello" is expected to split into that ID plus the key "hello".
        Files.write(new File(dir, "greetings.xml").toPath(), ("<com.novell.zenworks.resource><ID>tests.greetings</ID>"
                + "<ResourceName>greetings</ResourceName><AssemblyPath>com.novell.zenworks</AssemblyPath>"
                + "<PropertyBaseName>com.novell.zenworks.localization.greetings</PropertyBaseName>"
                + "</com.novell.zenworks.resource>").getBytes(StandardCharsets.UTF_8));
        ZENLocalizer.initialize(dir.getAbsolutePath());

        // the resource name itself holds a dot, so the split point is searched
        assertEquals("Hello, Ann!", ZENLocalizer.getMessageString("tests.greetings.hello", new Object[] { "Ann" }));
        // For a key the bundle does not resolve, as "bye" here, the expected result is the id
        // followed by the parameters in braces joined by ";", with a null parameter printed as
        // "null".
        assertEquals("tests.greetings.bye{Ann;null}", ZENLocalizer.getMessageString("tests.greetings.bye", new Object[] { "Ann", null }));
    }
}
