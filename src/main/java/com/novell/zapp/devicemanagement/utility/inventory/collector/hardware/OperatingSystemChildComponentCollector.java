/*
 * Fills an operating system component from Android's Build constants and SystemClock. Values that
 * may be null, such as the build, architecture and version, are stored only when present. The
 * uptime in milliseconds is read once and used both for the seconds-since-boot value and for the
 * boot time, so the two agree. The manufacturer and product name are fixed strings, while the
 * model version and service pack come from splitting the release string.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import android.os.Build;
import android.os.SystemClock;

import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.OSParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MobileInventoryProduct;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class populates OperatingSystem Components.
 */
public class OperatingSystemChildComponentCollector implements HardwareChildComponentCollector {

    @Override
    public void populateHardwareChildComponent(final AbstractChildComponent operatingSystem) {

        // Fixed manufacturer written to the product regardless of the device maker.
        final String osManufacturer = "Google Inc";
        final Map<String, String> osValues = operatingSystem.getComponentValuesMap();

        final String build = Build.DISPLAY;
        if (build != null) {
            osValues.put(OSParameters.BUILD.name(), build);
        }

        final String architecture = System.getProperty("os.arch");
        if (architecture != null) {
            osValues.put(OSParameters.ARCHITECTURE.name(), architecture);
        }

        // Despite the name, this holds milliseconds from elapsedRealtime; integer division turns
        // 90500 ms into "90" seconds.
        final Long secondsSinceBoot = getSecondsSinceBoot();
        osValues.put(OSParameters.SECONDS_SINCE_BOOT.name(), Long.toString(secondsSinceBoot/1000));//convert milliseconds into seconds


        // Passing the same reading keeps the boot time consistent with the uptime stored above.
        final String bootTime = getBootTime(secondsSinceBoot);
        osValues.put(OSParameters.BOOT_TIME.name(), bootTime);

        final MobileInventoryProduct product = operatingSystem.getMobileInventoryComponent().getMobileInventoryProduct();
        product.setManufacturer(osManufacturer);

        final String version = Build.VERSION.RELEASE;
        if (version != null) {
            setModelAndServicePack(version, osValues, product);
        }

        final String productName = "Android";
        product.setProductName(productName);

        osValues.put(OSParameters.SECURITY_PATCH_LEVEL.name(), getSecurityPatchLevel());
    }

    /**
     * This method checks sdk is above or below 23 and collects the security
     * patch level accordingly.
     */
    private String getSecurityPatchLevel() {
        String securityPatch = "";
        // Build.VERSION.SECURITY_PATCH exists only from API 23, so older devices report an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SECURITY_PATCH != null) {
                securityPatch = Build.VERSION.SECURITY_PATCH;
            } else {
                securityPatch = "";
            }
        }

        return securityPatch;
    }

    /**
     * This method extracts and sets the model version and service pack.
     */
    private void setModelAndServicePack(final String osVersion,
            final Map<String, String> osValues,
            final MobileInventoryProduct product) {
        // Splits at the first dot: "8.1.0" gives model "8" and service pack "1.0"; "10" gives
        // model "10" and no SERVICE_PACK entry.
        final int index = osVersion.indexOf(".");
        if (index != -1) {
            osValues.put(OSParameters.SERVICE_PACK.name(), osVersion.substring(index + 1));
            product.setModelVersion(osVersion.substring(0, index));
        } else {
            product.setModelVersion(osVersion);
        }
    }

    /**
     * This method fetches number of milliseconds elapsed since boot
     */
    private Long getSecondsSinceBoot() {
        // elapsedRealtime counts milliseconds since boot, including time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }

    /**
     * This method fetches the time of boot of device
     */
    private String getBootTime(Long secondsSinceBoot) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Subtracts the uptime in milliseconds from the current time and formats the result in UTC
        // without a zone suffix, for example "2020-01-01T00:00:00".
        return sdf.format(System.currentTimeMillis() - secondsSinceBoot);
    }

    /**
     * Intentionally empty; OS data needs no parent component.
     */
    @Override
    public void populateHardwareComponent(final AbstractParentComponent parentComponent,
            final AbstractChildComponent hardwareChildComponent) {
    }

}
