/*
 * Tests IPv6 compression and expansion, IPv4 range and address validation, and UNC path checks.
 */
package com.novell.zenworks.utils.common.ipaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.zenworks.utils.common.UNCUtil;

import org.junit.Test;

public class IPAddressUtilTest {

    @Test
    public void ipv6CompressesAndExpands() {
        // Leading zeros are dropped from each group and the run of six zero groups becomes "::";
        // expansion reverses this back to eight four-digit groups.
        assertEquals("2001:db8::1", IPAddressUtil.getCompressedIpv6Format("2001:0db8:0000:0000:0000:0000:0000:0001"));
        assertEquals("2001:0db8:0000:0000:0000:0000:0000:0001", IPAddressUtil.getExpandedIPv6Address("2001:db8::1"));
        assertTrue(IPAddressUtil.isValidIPAddressRange("10.0.0.1-10.0.0.9"));
        // 256 lies outside the 0 to 255 range of an octet.
        assertFalse(IPAddressUtil.isValidIPAddress("10.0.0.256"));
    }

    @Test
    public void uncPathsNeedAServerWithoutColons() {
        assertTrue(UNCUtil.validateUNCPath("\\\\server\\share\\file.txt"));
        // A server part holding colons, as an IPv6 literal does, is refused, and the next case
        // shows that a path must also start with two backslashes.
        assertFalse(UNCUtil.validateUNCPath("\\\\fe80::1\\share"));
        assertFalse(UNCUtil.validateUNCPath("server\\share"));
    }
}
