/*
 * Keeps downloaded policy beans in memory for the whole process, keyed by policy name, alongside a
 * single compliance bean, so a handler's GET step can leave data for its later POST step.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zenworks.mobile.policies.CompliancePolicyBean;
import com.novell.zenworks.mobile.policies.MobilePolicyBean;

import java.util.HashMap;

public class PolicyDataStorer {
	
	HashMap<String, MobilePolicyBean> policyData;
	CompliancePolicyBean compliancePolicyBean;
	
	private static PolicyDataStorer instance = null;
	
	private PolicyDataStorer()
	{
		policyData = new HashMap<String, MobilePolicyBean>();
		compliancePolicyBean = null;
	}
	
	/**
	 * Lazy creation under the class lock guarantees a single instance even when several threads
	 * call this method first.
	 */
	public static synchronized PolicyDataStorer getInstance()
	{
		if(null == instance)
		{
			instance = new PolicyDataStorer();
		}
		return instance;
	}
	
	public MobilePolicyBean getPolicyData(String key)
    {
    	// Null comes back both for an unknown key and for a key stored with a null value.
    	return policyData.containsKey(key) ? policyData.get(key) : null;
    }
    public void deletePolicyData(String key)
    {
    	if(policyData.containsKey(key))
    	{
    	   policyData.remove(key);
    	}
    }
    public void setPolicyData(String key ,MobilePolicyBean value)
    {
    	// Putting an existing key replaces the earlier bean, and HashMap accepts a null value.
    	policyData.put(key, value);
    }

	public CompliancePolicyBean getCompliancePolicyBean() {
		return compliancePolicyBean;
	}

	public void setCompliancePolicyBean(CompliancePolicyBean compliancePolicyBean) {
		this.compliancePolicyBean = compliancePolicyBean;
	}
}
