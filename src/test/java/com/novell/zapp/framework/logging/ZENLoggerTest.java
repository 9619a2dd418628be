package com.novell.zapp.framework.logging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZENLoggerTest {

    @Test
    public void argumentsAreFormattedOnlyWhenGiven() {
        // With no arguments the text comes back untouched, so JSON braces and a stray {0} survive.
        String json = "{\"cmd\":[{\"type\":\"HGET\"}]} isn't {0}";
        assertEquals(json, ZENLogger.format(json, new Object[0]));
        // A doubled single quote is MessageFormat's escape for one literal quote.
        assertEquals("sync 3 of 'deviceinfo'", ZENLogger.format("sync {0} of ''{1}''", new Object[]{3, "deviceinfo"}));
        // a pattern MessageFormat cannot read is logged as it is, with its arguments
        assertEquals("{\"a\":{0} [x]", ZENLogger.format("{\"a\":{0}", new Object[]{"x"}));
    }
}
