/*
 * Names the CPU attributes, such as speed, vendor, CPUID fields and core count.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum CpuParameters {

    SPEED, VENDORIDENTIFIER, CPUIDTYPE, CPUIDFAMILY, CPUIDMODEL, CPUIDSTEPPING, L1CACHESIZE, IS64BIT, CORECOUNT;

}
