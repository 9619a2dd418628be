/*
 * Tests GoogleSmartLockParser under Robolectric, since PersistableBundle is an Android class.
 * parse turns a TrustAgentBean, read from JSON by Jackson, into a bundle. comparePersistableBundle
 * checks that bundle against a bean and returns SUCCESS or FAILURE.
 */
package com.novell.zapp.devicemanagement.handlers.settings.handler.keyguard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.PersistableBundle;

import com.novell.zenworks.android.dcp.TrustAgentBean;
import com.novell.zenworks.mobile.constants.MobileConstants;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleSmartLockParserTest {

    /**
     * Builds a bean with one entry in each scalar map plus nested "places" and "onbody"
     * configurations. Only the places enabled flag varies, so bean(true) and bean(false) differ in
     * a single nested boolean.
     */
    private static TrustAgentBean bean(boolean placesEnabled) throws Exception {
        return new ObjectMapper().readValue("{\"trustAgentName\":\"Smart Lock\",\"trustAgentConfigurationBean\":{"
                + "\"booleanMap\":{\"enabled\":true},\"integerMap\":{\"timeout\":30},\"stringArrayMap\":{\"bluetooth\":[\"a\",\"b\"]},"
                + "\"trustAgentConfigurationBeanMap\":{\"places\":{\"booleanMap\":{\"enabled\":" + placesEnabled + "}},"
                + "\"onbody\":{\"booleanMap\":{\"enabled\":false}}}}}", TrustAgentBean.class);
    }

    @Test
    public void parsesTheTrustAgentAndComparesItsEnabledFlags() throws Exception {
        PersistableBundle bundle = GoogleSmartLockParser.parse(bean(true));
        assertEquals(true, bundle.getBoolean("enabled"));
        assertEquals(30, bundle.getInt("timeout"));
        assertArrayEquals(new String[]{"a", "b"}, bundle.getStringArray("bluetooth"));
        assertEquals(true, bundle.getPersistableBundle("places").getBoolean("enabled"));

        // The same bundle matches bean(true) and fails against bean(false), which shows the nested
        // places flag is part of the comparison.
        assertEquals(MobileConstants.POLICY_STATUS.SUCCESS, GoogleSmartLockParser.comparePersistableBundle(bundle, bean(true)));
        assertEquals(MobileConstants.POLICY_STATUS.FAILURE, GoogleSmartLockParser.comparePersistableBundle(bundle, bean(false)));
    }

    @Test
    public void missingMapsAndFlagsReadAsFalseAndAMissingAppliedBundleIsAFailure() throws Exception {
        TrustAgentBean noNested = new ObjectMapper().readValue("{\"trustAgentConfigurationBean\":{\"booleanMap\":{\"enabled\":true}}}",
                TrustAgentBean.class);
        // A bean with only a top-level boolean map, and no name or nested configurations, still
        // round-trips to SUCCESS.
        assertEquals(MobileConstants.POLICY_STATUS.SUCCESS, GoogleSmartLockParser.comparePersistableBundle(GoogleSmartLockParser.parse(noNested), noNested));

        // Both nested configurations lack an enabled flag. Those flags read as false on both
        // sides, so the parsed bundle matches.
        TrustAgentBean noFlags = new ObjectMapper().readValue("{\"trustAgentConfigurationBean\":{\"trustAgentConfigurationBeanMap\":{"
                + "\"places\":{\"integerMap\":{\"radius\":100}},\"onbody\":{\"booleanMap\":{}}}}}", TrustAgentBean.class);
        assertEquals(MobileConstants.POLICY_STATUS.SUCCESS, GoogleSmartLockParser.comparePersistableBundle(GoogleSmartLockParser.parse(noFlags), noFlags));
        // A null applied bundle, or an empty one compared with a bean whose flags are true, is
        // reported as FAILURE.
        assertEquals(MobileConstants.POLICY_STATUS.FAILURE, GoogleSmartLockParser.comparePersistableBundle(null, noFlags));
        assertEquals(MobileConstants.POLICY_STATUS.FAILURE, GoogleSmartLockParser.comparePersistableBundle(new PersistableBundle(), bean(true)));
    }
}
