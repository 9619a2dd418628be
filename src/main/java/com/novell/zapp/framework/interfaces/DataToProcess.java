package com.novell.zapp.framework.interfaces;

/**
 * Implemented by objects that can render themselves as a JSON text fragment for later processing.
 */
public interface DataToProcess {

    /***
     * Here each element will be returning the JSON format as a string
     */
    String getJsonString();
}
