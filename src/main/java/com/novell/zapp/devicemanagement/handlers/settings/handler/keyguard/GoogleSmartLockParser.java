package com.novell.zapp.devicemanagement.handlers.settings.handler.keyguard;

import android.os.Build;
import android.os.PersistableBundle;

import com.novell.zenworks.android.dcp.TrustAgentBean;
import com.novell.zenworks.android.dcp.TrustAgentConfigurationBean;
import com.novell.zenworks.mobile.constants.MobileConstants;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Class for creating Persistable bundle from certain data.
 */
class GoogleSmartLockParser {

    /**
     * parse provided data and populate persistable bundle
     *
     * @param trustAgentBean: trust agent bean which has necessary data
     * @return: persistable bundle created from data
     */
    public static PersistableBundle parse(TrustAgentBean trustAgentBean) {
        // trustAgentBean must not be null. Its configuration bean is passed on without a null
        // check, so a null configuration fails in parseTrustAgentConfiguration.
        PersistableBundle persistableBundle = parseTrustAgentConfiguration(trustAgentBean.getTrustAgentConfigurationBean());
        return persistableBundle;
    }


    /**
     * parses trust agent configuration bean and populates persistable bundle
     *
     * @param trustAgentConfigurationBean: trust agent configuration bean from which data to be extracted
     * @return: persistable bundle created from data
     */
    private static PersistableBundle parseTrustAgentConfiguration(TrustAgentConfigurationBean
                                                                          trustAgentConfigurationBean) {
        // Each typed map is copied into this new bundle. When two maps share a key, the later put
        // wins, so the call order below decides which value survives.
        PersistableBundle persistableBundle = new PersistableBundle();

        populateBooleanValues(persistableBundle, trustAgentConfigurationBean.getBooleanMap());

        populateBooleanArrayValues(persistableBundle, trustAgentConfigurationBean.getBooleanArrayMap());

        populateIntegerValues(persistableBundle, trustAgentConfigurationBean.getIntegerMap());

        populateIntegerArrayValues(persistableBundle, trustAgentConfigurationBean.getIntegerArrayMap());

        populateDoubleValues(persistableBundle, trustAgentConfigurationBean.getDoubleMap());

        populateDoubleArrayValues(persistableBundle, trustAgentConfigurationBean.getDoubleArrayMap());

        populateLongValues(persistableBundle, trustAgentConfigurationBean.getLongMap());

        populateLongArrayValues(persistableBundle, trustAgentConfigurationBean.getLongArrayMap());

        populateStringValues(persistableBundle, trustAgentConfigurationBean.getStringMap());

        populateStringArrayValues(persistableBundle, trustAgentConfigurationBean.getStringArrayMap());

        // Nested configurations go in last as child bundles. A nested key that matches a typed key
        // replaces that typed value.
        populatePersistableBundle(persistableBundle, trustAgentConfigurationBean.
                getTrustAgentConfigurationBeanMap());

        return persistableBundle;
    }

    /**
     * creates persistable bundle for provided map and puts in current bundle
     *
     * @param persistableBundle:  persistable bundle to in which data to be put
     * @param trustAgentConfigurationBeanMap: map for which persistable bundle to be created
     */
    private static void populatePersistableBundle(PersistableBundle persistableBundle, Map<String,
            TrustAgentConfigurationBean> trustAgentConfigurationBeanMap) {
        if (trustAgentConfigurationBeanMap != null) {
            Set<String> keySet = trustAgentConfigurationBeanMap.keySet();
            for (String key : keySet) {
                // This recursion has no depth limit, so a bean that contains itself would recurse
                // until the stack overflows.
                persistableBundle.putPersistableBundle(key, parseTrustAgentConfiguration
                        (trustAgentConfigurationBeanMap.get(key)));
            }
        }
    }

    /**
     * fills string array value in existing persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param stringArrayMap:    map from which data to be filled in persistable bundle
     */
    private static void populateStringArrayValues(PersistableBundle persistableBundle, Map<String, String[]> stringArrayMap) {
        if (stringArrayMap != null) {
            Set<String> keySet = stringArrayMap.keySet();
            for (String key : keySet) {
                persistableBundle.putStringArray(key, stringArrayMap.get(key));
            }
        }
    }

    /**
     * puts string value from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param stringMap:         map from which data to be filled in persistable bundle
     */
    private static void populateStringValues(PersistableBundle persistableBundle, Map<String,
            String> stringMap) {
        if (stringMap != null) {
            Set<String> keySet = stringMap.keySet();
            for (String key : keySet) {
                persistableBundle.putString(key, stringMap.get(key));
            }
        }
    }

    /**
     * puts long array value from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param longArrayMap:      map from which data to be filled in persistable bundle
     */
    private static void populateLongArrayValues(PersistableBundle persistableBundle,
                                                Map<String, long[]> longArrayMap) {
        if (longArrayMap != null) {
            Set<String> keySet = longArrayMap.keySet();
            for (String key : keySet) {
                persistableBundle.putLongArray(key, longArrayMap.get(key));
            }
        }
    }

    /**
     * puts longs value from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param longMap:           map from which data to be filled in persistable bundle
     */
    private static void populateLongValues(PersistableBundle persistableBundle, Map<String,
            Long> longMap) {
        if (longMap != null) {
            Set<String> keySet = longMap.keySet();
            for (String key : keySet) {
                // A null Long entry throws NullPointerException on unboxing. The same happens with
                // the Integer, Double and Boolean maps.
                persistableBundle.putLong(key, longMap.get(key));
            }
        }
    }

    /**
     * puts double array values from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param doubleArrayMap:    map from which data to be filled in persistable bundle
     */
    private static void populateDoubleArrayValues(PersistableBundle persistableBundle,
                                                  Map<String, double[]> doubleArrayMap) {
        if (doubleArrayMap != null) {
            Set<String> keySet = doubleArrayMap.keySet();
            for (String key : keySet) {
                persistableBundle.putDoubleArray(key, doubleArrayMap.get(key));
            }
        }
    }

    /**
     * puts double values from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param doubleMap:         map from which data to be filled in persistable bundle
     */
    private static void populateDoubleValues(PersistableBundle persistableBundle,
                                             Map<String, Double> doubleMap) {
        if (doubleMap != null) {
            Set<String> keySet = doubleMap.keySet();
            for (String key : keySet) {
                persistableBundle.putDouble(key, doubleMap.get(key));
            }
        }
    }

    /**
     * puts integer values from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param integerMap:        map from which data to be filled in persistable bundle
     */
    private static void populateIntegerValues(PersistableBundle persistableBundle,
                                              Map<String, Integer> integerMap) {
        if (integerMap != null) {
            Set<String> keySet = integerMap.keySet();
            for (String key : keySet) {
                persistableBundle.putInt(key, integerMap.get(key));
            }
        }
    }

    /**
     * puts boolean array values from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param booleanArrayMap:   map from which data to be filled in persistable bundle
     */
    private static void populateBooleanArrayValues(PersistableBundle persistableBundle,
                                                   Map<String, boolean[]> booleanArrayMap) {
        if (booleanArrayMap != null) {
            // Boolean arrays are put only on API 22 and later. On older releases they are dropped
            // without any error.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.LOLLIPOP_MR1) {

                Set<String> keySet = booleanArrayMap.keySet();
                for (String key : keySet) {
                    persistableBundle.putBooleanArray(key, booleanArrayMap.get(key));
                }
            }
        }
    }

    /**
     * puts boolean values from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param booleanMap:        map from which data to be filled in persistable bundle
     */
    private static void populateBooleanValues(PersistableBundle persistableBundle, Map<String,
            Boolean> booleanMap) {
        if (booleanMap != null) {
            // Like boolean arrays, plain booleans are skipped below API 22. This also affects each
            // nested "enabled" flag.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.LOLLIPOP_MR1) {
                Set<String> keySet = booleanMap.keySet();
                for (String key : keySet) {
                    persistableBundle.putBoolean(key, booleanMap.get(key));
                }
            }
        }
    }


    /**
     * puts integer array values from provided map to persistable bundle
     *
     * @param persistableBundle: Persistable bundle to fill data in
     * @param integerMap:        map from which data to be filled in persistable bundle
     */
    private static void populateIntegerArrayValues(PersistableBundle persistableBundle, Map<String,
            int[]> integerMap) {
        if (integerMap != null) {
            Set<String> keySet = integerMap.keySet();
            for (String key : keySet) {
                persistableBundle.putIntArray(key, integerMap.get(key));
            }
        }
    }

    /**
     * compares provided properties with persistable bundle set as policy
     *
     * @param persistableBundle: persistable bundle set as policy set in os
     * @param trustAgentBean:    trust agent bean received as policy
     * @return: POLICY_STATUS
     */
    public static MobileConstants.POLICY_STATUS comparePersistableBundle(PersistableBundle persistableBundle,
                                                                         TrustAgentBean trustAgentBean) {
        // SUCCESS is returned when there is no configuration bean, and also when the nested map is
        // empty or missing.
        MobileConstants.POLICY_STATUS policy_status = MobileConstants.POLICY_STATUS.SUCCESS;
        TrustAgentConfigurationBean trustAgentConfigurationBean = trustAgentBean.
                getTrustAgentConfigurationBean();
        if (trustAgentConfigurationBean != null) {
            Map<String, TrustAgentConfigurationBean> trustAgentConfigurationBeanMap = trustAgentConfigurationBean.
                    getTrustAgentConfigurationBeanMap();

            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.LOLLIPOP_MR1) {

                // Only nested bundles are compared, and only their "enabled" flag. Top-level and
                // other nested values are never checked.
                Set<String> keySet = trustAgentConfigurationBeanMap != null ? trustAgentConfigurationBeanMap.keySet()
                        : Collections.emptySet();
                for (String key : keySet) {
                    TrustAgentConfigurationBean internalTrustAgentBean = trustAgentConfigurationBeanMap.get(key);
                    // A missing boolean map or "enabled" entry counts as false, as parse then
                    // writes no flag and getBoolean reads an absent key as false.
                    Map<String, Boolean> booleanMap = internalTrustAgentBean.getBooleanMap();
                    boolean isEnabled = booleanMap != null && Boolean.TRUE.equals(booleanMap.get("enabled"));
                    PersistableBundle persistableBundleLocal = persistableBundle == null ? null
                            : persistableBundle.getPersistableBundle(key);
                    // The check fails fast on the first mismatch; a nested bundle that the applied
                    // configuration lacks is a mismatch.
                    if (persistableBundleLocal == null || isEnabled != persistableBundleLocal.getBoolean("enabled")) {
                        policy_status = MobileConstants.POLICY_STATUS.FAILURE;
                        return policy_status;
                    }
                }

            } else {
                // Below API 22 the boolean flags were never written, so comparing them would mean
                // nothing.
                policy_status = MobileConstants.POLICY_STATUS.IGNORED;
            }

        }
        return policy_status;
    }


}
