package com.novell.zenworks.logger;

/**
 * Messages passed to the logger as plain text, not as resource keys.
 * MESSAGE_LOGGER_MISSING_SYSLOGAPPENDER_LIB is logged when the syslog or event log appender cannot
 * be created.
 */
public interface ErrorCodes {
    /** PROBLEM IN LOADING a log file  */
    public static final String FILE_OPEN_ERROR = "can not open the file";
    
    /** Meta File name does not exists error. */
    public static final String MESSAGE_LOGGER_META_FILE_EXISTS_ERROR = "Meta file does not exists";
    
    /** Missing the Log file error. */
    public static final String MESSAGE_LOGGER_FILE_EXISTS_ERROR = "File does not exists";
    
    /** Missing resource bundle Exception. */
    public static final String MESSAGE_LOGGER_MISSING_RESOURCE_BUNDLE_EXCEPTION = "Can not find the resource Bundle file ";

    /** Directory and the file name with the same name is attempted for to create. */
    public static final String MESSAGE_LOGGER_DIRECTORY_NAME_ERROR = "Directory exist with the same path name ";

    /** Null resource bundle added. */
    public static final String MESSAGE_LOGGER_NULL_BUNDLE_ERROR = "Can not add a NULL bundle";

    /** Null Component set for the message. */
    public static final String MESSAGE_LOGGER_NULL_COMPONENT_ERROR = "Component name is NULL";

    /** Null Event to be logged. */
    public static final String MESSAGE_LOGGER_NULL_EVENT_ERROR = "Can not log a null event";

    /** Invalid messageId set for the message. */
    public static final String MESSAGE_LOGGER_NULL_MESSAGEID_ERROR = "can not log a null Message ID";

    /** Missing resource exception. */
    public static final String MESSAGE_LOGGER_MISSING_RESOURCE_EXCEPTION = "Can not find a resource string for key ";

    /** File is not well formed. */
    public static final String MESSAGE_LOGGER_INVALID_XML_FORMAT = "XML file is not well formed";

    /** Null XML Blob passed to set for the message. */
    public static final String MESSAGE_LOGGER_NULL_XMLBLOB_ERROR = "Can not log a null XMLBlob";

    /** No object created in the logger. */
    public static final String MESSAGE_LOGGER_NULL_LOGGER_ERROR = "Can not get the logger object .. dropping the message";

    /** Missing logger in logging a message. */
    public static final String MESSAGE_LOGGER_NULL_LOGGER = "Can not set the Logger Configuration file for null Logger";

   

   /** Logger configuration file name set as null. */
    public static final String MESSAGE_LOGGER_NULL_FILE_NAME = "Logger configuration file name is set as null";

    /** Can not get the factory for the servlet context. */
    public static final String MESSAGE_LOGGER_NULL_SERVLET_CONTEXT = "Can not set the null servlet context";

    /** Invalid severity for the loggermessage. */
    public static final String MESSAGE_LOGGER_INCORRECT_SEVERITY_ERROR = "Severity should be one of the ERROR, WARN, INFO, DEBUG and DEBUGALWAYS.";

    /**
     * The severity set for loggermessage dropped because it is less than that
     * set for the appender.
     */
    public static final String MESSAGE_LOGGER_THRESHOLD_FILTER_MESSAGE = "Message filtered out based on severity .. severity is less than set for the appender";

    /** Not Messageparam object passed to the logger */
    public static final String MESSAGE_LOGGER_MESSAG_PARAM_ERROR = "Object type is not MessageParam";
    
    /** SysLogAppender library not found exception */
    public static final String MESSAGE_LOGGER_MISSING_SYSLOGAPPENDER_LIB = "Cannot add syslogappender, because library was not found";
}
