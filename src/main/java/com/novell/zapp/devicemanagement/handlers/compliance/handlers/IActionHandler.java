/*
 * Contract for compliance handlers: enforceSetting applies a policy setting and getStatus reports
 * the result.
 */
package com.novell.zapp.devicemanagement.handlers.compliance.handlers;

import com.novell.zenworks.mobile.constants.MobileConstants;

public interface IActionHandler
{
	public MobileConstants.COMPLIANCE_POLICY_STATUS getStatus();

	public void enforceSetting(Object restrictAppsSetting);

}
