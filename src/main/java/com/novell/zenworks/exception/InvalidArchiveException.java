/*
 * Checked exception type that carries an optional detail message, passed unchanged to Exception.
 */
package com.novell.zenworks.exception;

public class InvalidArchiveException extends Exception {

    public InvalidArchiveException() {

        super();
    }

    public InvalidArchiveException( String message ) {

        super( message );
    }
}
