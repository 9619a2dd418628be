package com.novell.zenworks.logger;

import com.novell.zenworks.sysconfig.SystemConfig;

/**
 * Shared constants for the message logger. The config and log paths are resolved from SystemConfig
 * when this interface is first initialised.
 */
public interface Constants {
   
    /** The message logger configuration file name. */
    static final String MESSAGE_LOGGER_CONFIG_FILE_NAME = "logger-server-conf.xml";

    /** The message logger configuration file path. */
    static final String MESSAGE_LOGGER_CONFIG_FILE_PATH = SystemConfig.getConfDir().getAbsolutePath();

    /** The ZENworks log directory path. */
    static final String ZENWORKS_LOG_FILE_PATH = SystemConfig.getLogDir().getAbsolutePath();
    
    /** Represents a client message. */
    static final int MESSAGE_CLIENT = 0;

    /** Represents a server message. */
    static final int MESSAGE_SERVER = MESSAGE_CLIENT + 1;
    
    /** Name of the local logger. */
    static final String MESSAGE_LOGGER_LOCAL_LOGGER_NAME = "LocalLogger";
    
    /** Name of the ZCC local logger. */
    static final String ZCC_LOGGER_LOCAL_LOGGER_NAME = "zcc";
    
    /** Message separator starts with an opening [. */
    static final String MESSAGE_SEPARATOR_START = "\\[";

    /** Message separator ends with a closing ]. */
    static final String MESSAGE_SEPARATOR_END = "\\]";

    /** Message replacement starts with ((. */
    static final String MESSAGE_REPLACE_START = "\\(\\(";

    /** Message replacement ends with (). */
    static final String MESSAGE_REPLACE_END = "\\(\\)";
    
    /** The message logger trace file name for Loader process. */
    static final String MESSAGE_LOGGER_ZEN_TRACE_FILE = "loader-messages.log";
    
    /** Constant holding the message logger services trace file name. */
    static final String MESSAGE_LOGGER_WEB_TRACE_FILE = "services-messages.log";
    
    /** Name of the security logger. */
    static final String SECURITY_LOGGER_NAME = "securityLogger";

    /** Security messages trace file name for the Loader process. */
    static final String SECURITY_LOGGER_LOADER_TRACE_FILE = "loader-security-messages.log";
    
    /** ZCC client logging appender name */
    static final String ZCC_LOCAL_LOGGER_APPENDER_NAME = "ZCCRollingFileAppender";
    
    /** ZCC log file name used by ZCC client logging */
    static final String ZCC_LOGGER_WEB_TRACE_FILE = "zcc.log";
    
    /** The component id. */
    static final String COMPONENT_NAME = "MessageLogger";

    /** The resource id of the component . */
    static final String RESOURCE_ID = "MESSAGELOGGER";

    /** The category in which the component belongs. */
    static final String COMPONENT_CATEGORY = "ZENServer";
    
    /** Key for the security logger log file location. */
    static final String SECURITY_LOGGER_TRACE_FILE_KEY = "zenworks.security.logger.log.file.location";
    
    /** Process name Loader. */
    static final String PROCESS_NAME_LOADER = "ZENLoader";

    /** Process name ZMAN. */
    static final String PROCESS_NAME_ZMAN = "ZMAN";
    
    /** Process name WebService. */
    static final String PROCESS_NAME_WEBSERVICE = "ZENService";
    
    /** Process name for Unmanaged Inventory. */
    static final String PROCESS_NAME_UNMANGED_INVENTORY = "UnmanagedInventory";

    /** Process name for Configure Migrate. */
    static final String PROCESS_NAME_CONFIGURE_MIGRATE = "ZENConfigureMigrate";

    /** Default device id. */
    static final String DEFAULT_DEVICE_ID = "00000000000000000000000000000000";
    
    /**
     * Setting ID compared in ConfigSetting.configure to decide whether the ZCC appender is
     * rebuilt.
     */
    static final String LOCAL_LOGGING = "localLogging";
    
    /** Supported local logging Types */
    static final String LOCAL_LOGGER_SETTINGS[] = { LOCAL_LOGGING, "sysLogging" };

    /**
     * Provides the date format for displaying the message.
     */
    static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss.SSS";

    /**
     * Constant holding the end of line sepapator for the platform.
     */
    static final String LINE_SEP = System.getProperty("line.separator");
    
    /**
     * Constant holding the file seperator for the platform.
     */
    static final String FILE_SEP = System.getProperty("file.separator");
    
    /**  The DEBUG Level designates fine-grained informational events that are most useful to debug a application. */
    static final int DEBUG = 1;

    /**  The INFO level designates informational messages that highlight the progress of the application at coarse-grained level. */
    static final int INFO = DEBUG + 1;

    /**  The WARN level designates potentially harmful situations. */
    static final int WARN = INFO + 2;

    /**  The ERROR level designates error events that might still allow the application to continue running. */
    static final int ERROR = WARN + 4;

    /**
     * The severity constants are distinct bits (1, 2, 4, 8, 16), so a severity value is a bit
     * mask. Changing them breaks the bit tests in ConfigSetting.getWebLoggerAcceptedLevel.
     */
    static final int DEBUGALWAYS = ERROR + 8;

    /** Daily pattern name. */
    static final String DATE_PATTERN_NAME = "Daily";

    /** Size pattern name. */
    static final String SIZE_PATTERN_NAME = "Size";

    /** DEBUG_DISCARD_INIT_PARAM */
    static final String DEBUG_DISCARD_INIT_PARAM = "MESSAGELOGGER.Novell.Zenworks.Logger.DEBUG_DISCARD_INIT_PARAM";
    
    /**
     * Directory permission.
     */
    static final String DIR_PERMISSION = "755";

    /**
     * File permission.
     */
    static final String FILE_PERMISSION = "664";
}
