/*
 * Bean with no properties; Jackson discards every JSON property read into it.
 */
package com.novell.zenworks.mobile.devices;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DynamicDeviceBean {

}
