/*
 * Checked exception holding only a message; MessageFileWriter throws it for a null or empty
 * suffix.
 */
package com.novell.zenworks.logger.common;

public class  InvalidFileSuffixException extends Exception {

    public InvalidFileSuffixException( String message )
    {
    	super(message);
    }
}
