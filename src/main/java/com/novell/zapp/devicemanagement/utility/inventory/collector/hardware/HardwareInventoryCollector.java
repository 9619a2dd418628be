package com.novell.zapp.devicemanagement.utility.inventory.collector.hardware;

import com.novell.zapp.devicemanagement.utility.inventory.collector.AbstractInventoryCollector;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;

import java.util.Locale;

/**
 * This is the hardware collector class which is responsible for collecting logic for each individual parent tag under hardware class
 */
public class HardwareInventoryCollector implements AbstractInventoryCollector {
    private static final String TAG = "HardwareInventoryCollector";

    @Override
    public void populateInventoryInformation(final AbstractParentComponent parentComponent) {
        // A null or empty child array means there is nothing to collect.
        final AbstractChildComponent[] hardwareChildComponents = parentComponent.getChildComponents();
        if (hardwareChildComponents != null && hardwareChildComponents.length > 0) {
            for (final AbstractChildComponent childComponent : hardwareChildComponents) {
                // A new collector is created for each child, so no state is carried between
                // components.
                final HardwareChildComponentCollector collector = getChildComponentCollector(childComponent.getComponentName());
                if (collector != null) {
                    // A collector's exception is logged and the loop goes on, so one failing
                    // component does not stop the rest.
                    try {
                        collector.populateHardwareChildComponent(childComponent);
                        // The child step runs before the parent step; some collectors may add
                        // components to the parent there.
                        collector.populateHardwareComponent(parentComponent, childComponent);
                    } catch (final Exception e) {
                        ZENLogger.error(TAG, "Exception in collecting hardware using collector:" + collector.getClass().getCanonicalName(), e);
                    }
                } else {
                    ZENLogger.debug(TAG, "Collector not found for hardware child component : " + parentComponent.getComponentType());
                }
            }
        }
    }

    /**
     * Returns the hardware child component collector for the given component name
     * @param componentName
     * @return the matching collector, or null if none is registered
     */
    protected HardwareChildComponentCollector getChildComponentCollector(final String componentName) {
        HardwareChildComponentCollector collector = null;
        // Names are matched ignoring case. valueOf throws for a name that is not a constant, which
        // ends this whole method because the call sits outside the try.
        final HardwareChildComponents childComponent = HardwareChildComponents.valueOf(componentName.toUpperCase(Locale.US));
        switch (childComponent) {
            case SYSTEM:
                collector = new SystemChildComponentCollector();
                break;

            case OPERATING_SYSTEM:
                collector = new OperatingSystemChildComponentCollector();
                break;

            case LAN_ADAPTER:
                collector = new LanAdapterChildComponentCollector();
                break;

            case MEMORY_MODULE:
                collector = new MemoryModuleChildComponentCollector();
                break;

            case CPU:
                collector = new CpuChildComponentCollector();
                break;

            case DISK:
                collector = new DiskChildComponentCollector();
                break;

            case LOGICAL_DRIVE:
                collector = new LogicalDriveChildComponentCollector();
                break;

            case CELLULAR:
                collector = new CellularChildComponentCollector();
                break;
            // Components with no case here get a null collector, and the caller only logs that.
            default:
                break;
        }
        return collector;
    }
}
