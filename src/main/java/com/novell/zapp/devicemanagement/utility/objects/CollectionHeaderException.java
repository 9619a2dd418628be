/*
 * Checked exception that carries a reason message and can optionally wrap the underlying cause.
 */
package com.novell.zapp.devicemanagement.utility.objects;

public class CollectionHeaderException extends Exception {
	
	public CollectionHeaderException(String reason) {
		super(reason);
	}
	
	public CollectionHeaderException(String reason, Throwable throwable) {
		super(reason, throwable);
	}
}
