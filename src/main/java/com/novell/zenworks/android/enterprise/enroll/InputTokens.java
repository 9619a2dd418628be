/*
 * Serializable holder for two strings, a completion token and an enterprise token, with plain
 * getters and setters and no checks; both start as null.
 */
package com.novell.zenworks.android.enterprise.enroll;

import java.io.Serializable;

public class InputTokens implements Serializable {
	
	private String completionToken;
	
	private String enterpriseToken;

	public String getCompletionToken() {
		return completionToken;
	}

	public void setCompletionToken(String completionToken) {
		this.completionToken = completionToken;
	}

	public String getEnterpriseToken() {
		return enterpriseToken;
	}

	public void setEnterpriseToken(String enterpriseToken) {
		this.enterpriseToken = enterpriseToken;
	}

}
