/*
 * Tests getLatestVersion on empty files named like packages in a temp directory.
 */
package com.novell.zenworks.utils.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileUtilTest {

    @Test
    public void latestVersionComparesNumbersNotText() throws Exception {
        File dir = Files.createTempDirectory("install").toFile();
        for (String name : new String[] { "zenagent-2.9.1.x86_64.rpm", "zenagent-2.10.0.x86_64.rpm", "zenagent-3.0.0.i586.rpm" }) {
            new File(dir, name).createNewFile();
        }
        // 2.10.0 is expected to beat 2.9.1 by number, not by text, while the 3.0.0 i586 file is
        // expected to be passed over under these arguments.
        assertEquals("2.10.0", FileUtil.getLatestVersion(dir.getPath(), "zenagent-", null, true, false, null));
    }
}
