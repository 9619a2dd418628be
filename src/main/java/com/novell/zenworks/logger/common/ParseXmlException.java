/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package com.novell.zenworks.logger.common;

public class  ParseXmlException extends Exception {

    public ParseXmlException( String message )
    {
    	super(message);
    }
}
