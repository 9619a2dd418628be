/*
 * Names the three memory module attributes: memory type, module size and speed.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum MemoryModuleParameters {

    MEMORY_TYPE, MODULE_SIZE, SPEED;

}
