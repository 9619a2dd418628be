/*
 * Reports CPU model, a 64-bit flag and the core count for the CPU child component.
 * populateHardwareChildComponent reads the CPU info file line by line through getCPUParameters,
 * which hands each line to parseLineToReadCpuParameter. It then adds the runtime processor count
 * and copies any parsed model name onto the component's product model version. Read and parse
 * failures are logged at debug level and do not stop collection, so the core count is still
 * reported when the file is absent or unreadable.
 */
package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.CpuParameters;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 *
 * This class is responsible for collecting CPU info and returning mifComponent
 */
public class CpuChildComponentCollector implements HardwareChildComponentCollector {
    private static final String TAG = "CpuChildComponentCollector";

    /**
     * Path of the file parsed for CPU data; protected so a subclass can point it at another file.
     */
    protected String getCpuSystemFileName() {
        return "/proc/cpuinfo";
    }
    @Override
    public void populateHardwareChildComponent(final AbstractChildComponent cpuChildComponent) {
        final HashMap<String, String> componentValuesMap = cpuChildComponent.getComponentValuesMap();
        try {
            getCPUParameters(componentValuesMap, getCpuSystemFileName());
        } catch (final Exception e) {
            ZENLogger.debug(TAG, "Exception while getting cpu data: ", e);
        }
        //Trying to collect the core count from the Run time. If it's 0 then it won't be reported
        final int cpuCoreCount = Runtime.getRuntime().availableProcessors();
        if (cpuCoreCount != 0) {
            componentValuesMap.put(CpuParameters.CORECOUNT.name(), String.valueOf(cpuCoreCount));
        }
        // Only set when a model name line was parsed; otherwise the product model version is left
        // as it was.
        final String modelNumber = componentValuesMap.get(CpuParameters.CPUIDMODEL.name());
        if (modelNumber != null) {
            cpuChildComponent.getMobileInventoryComponent().getMobileInventoryProduct().setModelVersion(modelNumber);
        }
    }

    /**
     * Empty because all CPU values are written in the per-child hook.
     */
    @Override
    public void populateHardwareComponent(final AbstractParentComponent parentComponent, final AbstractChildComponent hardwareChildComponent) {
    }

    /**
     * Find the CPUParameters inside the file and populate in the HASHMAP
     * @param cpuParams
     * @param fileName
     */
    protected void getCPUParameters(final HashMap<String, String> cpuParams, final String fileName) {
        // A missing file is skipped without logging, leaving the map unchanged.
        if (new File(fileName).exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(new File(fileName)));
                String aline;
                while ((aline = br.readLine()) != null) {
                    // The per-line try keeps one bad line from ending the read; later lines are
                    // still parsed.
                    try {
                        parseLineToReadCpuParameter(aline, cpuParams);
                    } catch (final Exception e) {
                        ZENLogger.debug(TAG, "Exception while parsing cpu parameters values from line:" + aline);
                    }
                }
            } catch (final Exception e) {
                ZENLogger.debug(TAG, "Exception while reading cpu data from file: ", e);
            } finally {
                // br stays null when opening the file fails, so close is only attempted on a
                // reader that was created.
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException e) {
                        ZENLogger.debug(TAG, "Exception while closing the handle for file: ", e);
                    }
                }
            }
        }
    }

    /**
     * Parse a line in cpuinfo to find cpu parameter
     * @param aline
     * @param cpuParams
     */
    protected void parseLineToReadCpuParameter(final String aline, final HashMap<String, String> cpuParams) {
        String[] split;
        // The split is on every colon, so a line with no colon, or with a colon inside its value,
        // gives a length other than 2 and is ignored. Example: "model name : Example CPU" gives
        // key "model name" and value "Example CPU".
        split = aline.split(":");
        if (split.length == 2) {
            final String key = split[0].trim();
            final String value = split[1].trim();
            // Keys are matched exactly and case-sensitively after trimming; any other key is
            // ignored.
            switch (key) {
                case "Features":
                    final String[] flags = value.split(" ");
                    for (final String flag : flags) {
                        // A flag lm, in any letter case, marks the CPU as 64-bit. IS64BIT is only
                        // ever set to true, so its absence means no such flag was seen.
                        if (flag.equalsIgnoreCase("lm")) {
                            cpuParams.put(CpuParameters.IS64BIT.name(), "true");
                        }
                    }
                    break;
                case "model name":
                    // If several lines carry a model name, the last one read wins.
                    cpuParams.put(CpuParameters.CPUIDMODEL.name(), value);
                    break;
                default:
            }
        }
    }
}
