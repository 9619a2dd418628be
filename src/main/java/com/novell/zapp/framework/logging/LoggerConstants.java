package com.novell.zapp.framework.logging;

/***
 * This will hold all prestored constants to be used while logging.
 */
class LoggerConstants {

    /**
     * Same values as the defaults in LoggerConfigBean, which keeps its own copies.
     */
    public static final String LOCAL_LOG_FILE_NAME = "zapp.log";

    public static final String CENTRAL_LOG_FILE_NAME = "zapp-central.log";

    public static final String ROLLING_FILE_PATTERN = "zapp.%i.log";

    public static final char SPACE = ' ';

    public static final String EMPTY_STR = "";

    // logging levels
    public static final int CLIENT = 0;
    /**
     * Levels above DEBUG double in value (1, 2, 4, 8), so each can be held as one bit in a mask.
     */
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 4;
    public static final int ERROR = 8;

}
