/*
 * Tests quote stripping, version trimming and comparison, and conversion between UUIDs and
 * 32-digit GUID strings without dashes.
 */
package com.novell.zenworks.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void quotesVersionsAndGuids() {
        assertEquals("value", StringUtil.removeQuotes("\"value\""));
        // A lone quote is expected to strip to "".
        assertEquals("", StringUtil.removeQuotes("\""));

        assertEquals("20.2.0", VersionUtil.getMajorMinorRevision("20.2.0.1234"));
        // "." holds no numeric parts, so the result is "".
        assertEquals("", VersionUtil.getMajorMinorRevision("."));
        // Versions compare part by part as numbers, so 10 beats 2, although "20.10.0" sorts before
        // "20.2.0" as text.
        assertTrue(VersionComparator.compareVersion("20.10.0", "20.2.0") > 0);

        UUID uuid = UUID.fromString("0a1b2c3d-4e5f-6071-8293-a4b5c6d7e8f9");
        String guid = UUIDUtil.uuidToZENworksGUIDString(uuid);
        assertEquals("0a1b2c3d4e5f60718293a4b5c6d7e8f9", guid);
        assertEquals(uuid, UUIDUtil.stringToUUID(guid));
        // A string that is too short yields null rather than an exception.
        assertNull(UUIDUtil.stringToUUID("0a1b2c"));
    }
}
