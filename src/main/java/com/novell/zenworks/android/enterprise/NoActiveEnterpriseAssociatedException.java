/*
 * Checked exception whose message ends with the user ID given to its constructor.
 */
package com.novell.zenworks.android.enterprise;

public class NoActiveEnterpriseAssociatedException extends Exception {

	String userID ;
	
	public NoActiveEnterpriseAssociatedException(String userID) {
		super("No active enterprise associated with user: "+userID);
	}
	
}
