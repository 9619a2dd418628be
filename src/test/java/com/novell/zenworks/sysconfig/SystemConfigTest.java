/*
 * Tests the paths and device id kept by SystemConfig, and NativeLauncher.runCommand. Both paths
 * are expected under the directory given by the zenworks.rootdir system property, so that property
 * has to be set for the run.
 */
package com.novell.zenworks.sysconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;

public class SystemConfigTest {

    @Test
    public void pathsFollowTheRootDirAndDeviceIdIsKeptLowerCase() throws Exception {
        File root = new File(System.getProperty("zenworks.rootdir"));
        assertEquals(new File(root, "etc/opt/microfocus/zenworks").getAbsoluteFile(), SystemConfig.getConfDir().getAbsoluteFile());
        assertEquals(new File(root, "var/opt/microfocus/log/zenworks").getAbsoluteFile(), SystemConfig.getLogDir().getAbsoluteFile());
        // the architecture probe ran through NativeLauncher
        assertNotNull(SystemConfig.getCPUArchitecture());

        // The conf directory is created before setDeviceID is called, and the id is then expected
        // back in lower case.
        SystemConfig.getConfDir().mkdirs();
        SystemConfig.setDeviceID("ABCDEF0123");
        assertEquals("abcdef0123", SystemConfig.getDeviceID(true));
    }

    @Test
    public void missingArchBinaryFallsBackToTheJvmArchitecture() throws Exception {
        StringBuffer out = new StringBuffer();
        // runCommand returns 0 even when the binary is missing, and for this arch path the test
        // expects the JVM's os.arch as the output.
        assertEquals(0, NativeLauncher.runCommand("/no/such/dir/arch", null, out, null));
        assertEquals(System.getProperty("os.arch"), out.toString());

        // The buffer is cleared so the next assertion sees only the echo output.
        out.setLength(0);
        // The argument string "one two" is expected back as echo's output, ending in a newline.
        assertEquals(0, NativeLauncher.runCommand("/bin/echo", "one two", out, null));
        assertEquals("one two\n", out.toString());
    }
}
