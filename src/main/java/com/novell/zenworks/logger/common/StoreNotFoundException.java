/*
 * Checked exception holding only a message; MessageFileWriter throws it when the store directory
 * is absent.
 */
package com.novell.zenworks.logger.common;

public class  StoreNotFoundException extends Exception {

    public StoreNotFoundException( String message )
    {
    	super(message);
    }
}
