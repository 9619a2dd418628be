/*
 * Names the parameters of a mobile application, such as identifier, sizes, type, store, cost,
 * compatibility, publisher, platform, versions, name and validation flags.
 */
package com.novell.zenworks.mobile.inventory.constants.softwareconstants;

public enum MobileAppParameters {
    APPLICATION_ID,
    APP_SIZE,
    APP_DATA_SIZE,
    APP_TYPE,
    APP_CATEGORY,
    APP_STORE_TYPE,
    COST,
    APP_REGION,
    DEVICE_COMPATIBILITY,
    OSVERSION_COMPATIBILITY,
    SUPPORTED_LANGUAGES,
    ISVPPAPP,
    PACKAGENAME,
    PUBLISHER,
    PLATFORM,
    APP_VERSION,
    APP_SHORT_VERSION,
    APP_NAME, 
    ISVALIDATED,
    MANADED_APP_IDENTIFIERS,
    INSTALLED_APPS_RESPONSE
}
