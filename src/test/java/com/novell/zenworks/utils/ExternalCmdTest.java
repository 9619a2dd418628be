/*
 * Runs a command given as one string and another given as an argument array, then checks the exit
 * value, stdout and stderr of each result.
 */
package com.novell.zenworks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExternalCmdTest {

    @Test
    public void commandOutputAndFailure() {
        ExternalCmd.ExternalCmdResult ok = ExternalCmd.execCmd("echo hello");
        assertEquals(0, ok.getExitValue());
        assertEquals("hello\n", ok.getSuccessOutput());

        // This run exits with 3 and writes only to stderr, so getSuccessOutput is expected to be
        // null rather than "".
        ExternalCmd.ExternalCmdResult failed = ExternalCmd.execCmd(0, new String[] { "sh", "-c", "echo oops >&2; exit 3" });
        assertEquals(3, failed.getExitValue());
        assertEquals("oops\n", failed.getCmdError());
        assertNull(failed.getSuccessOutput());
    }
}
