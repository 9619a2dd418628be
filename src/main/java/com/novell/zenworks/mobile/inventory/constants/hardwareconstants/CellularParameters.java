/*
 * Names the cellular values for a device, from technology and ICCID to modem firmware.
 */
package com.novell.zenworks.mobile.inventory.constants.hardwareconstants;

public enum CellularParameters {

    CELLULAR_TECHNOLOGY, ICCID, SIGNAL_STRENGTH, SIM_CARD_IMSI, CURRENT_CARRIER_NETWORK, HOME_CARRIER_NETWORK, PHONE_NUMBER, MODEM_FIRMWARE_VERSION;

}
