package com.novell.zenworks.utils.common.ipaddress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IPRangeTest {

    @Test
    public void cidrRangeHoldsOnlyItsOwnAddresses() {
        IPRange range = new IPRange("10.1.1.20/24");
        assertTrue(range.contains("10.1.1.200"));
        assertFalse(range.contains("10.1.2.1"));
        // Surrounding spaces around the address are expected to be ignored.
        assertTrue(range.contains(" 10.1.1.1 "));
    }
}
