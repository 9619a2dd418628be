/*
 * Rebuilds the appenders of the log4j "LocalLogger" and "zcc" loggers from a JDOM settings
 * document, and separately attaches a central-log appender. configure walks each
 * SettingConfiguration element. configureAppender and configureZENAppender stop and detach the
 * existing appender of that name, create a new one through getAppenderInstance, apply its
 * Parameter children, then start and attach it. A Severity parameter becomes a LevelsFilter, and
 * other parameters reach a rolling file appender through setParameter after ${} substitution from
 * system properties. The static revisionValues table keeps the last revision seen per appender
 * across calls, so an unchanged document does not rebuild LocalLogger appenders.
 */
package com.novell.zenworks.logger;

import com.novell.zenworks.logger.appenders.CentralLogAppender;
import com.novell.zenworks.logger.appenders.NTEventLogAppender;
import com.novell.zenworks.logger.appenders.RollingFileAppender;
import com.novell.zenworks.logger.appenders.SysLog4jAppender;
import com.novell.zenworks.logger.common.MessageFileWriter;
import com.novell.zenworks.logger.filter.LevelsFilter;
import com.novell.zenworks.logger.layout.CentralLogLayout;
import com.novell.zenworks.logger.layout.RollingLayout;
import com.novell.zenworks.logger.layout.SysLogLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.util.OptionConverter;
import org.jdom.Document;
import org.jdom.Element;

/**
 * All members are static, so the revision table and the loggers it changes are shared by every
 * caller in the same class loader.
 */
public class ConfigSetting {
    /** ConfigSetting appender element tag */
    private static final String APPENDER_TAG = "SettingConfiguration";
    /** ConfigSetting appender enable tag */
    private static final String ENABLE_TAG = "Enabled";
    /** ConfigSetting appender local log appender name */
    private static final String LOCAL_FILE_LOG_APPENDER = "LocalLog";
    /** ConfigSetting appender local sys log appender name */
    private static final String LOCAL_SYS_LOG_APPENDER = "SystemLog";
    /** ConfigSetting appender name tag */
    private static final String NAME_TAG = "Name";
    /** ConfigSetting appender parameter tag */
    private static final String PARAM_TAG = "Parameter";
    /** ConfigSetting appender revision tag */
    private static final String REVISION_TAG = "Revision";
    /** ConfigSetting appender severity tag */
    private static final String SEVERITY_TAG_NAME = "Severity";
    /** ConfigSetting appender value tag */
    private static final String VALUE_TAG = "Value";
    /** ZCC local file appender name */
    private static final String ZCC_LOCAL_FILE_LOG_APPENDER = "ZCCRollingFileAppender";
    /** Device local log default levels */
    private static Level[] deviceLocalLogAcceptedLevels = { Level.ERROR,
        Level.WARN, Level.INFO };
    /** Levels accepted when the appender is disabled */
    private static Level[] logAlwaysAcceptedLevels = { Level.FATAL };
    /** System Properties */
    private static final Properties props = System.getProperties();
    /** Configuration appender names with revision values */
    private static Hashtable<String, String> revisionValues = new Hashtable<String, String>();

    /**
     * Add Default appender for Centrallog services 
     * 
     */
    public static boolean addDefaultAppenders(MessageFileWriter fileWriter) {
        // Returns true once the central-log appender is built, started and attached to
        // LocalLogger; any exception on the way is logged at debug level and gives false instead
        // of propagating. The filter is given ERROR, WARN and INFO as its levels to match.
        boolean result;
        try {
            CentralLogLayout layout = new CentralLogLayout();
            LevelsFilter localLogFilter = new LevelsFilter();
            localLogFilter.setLevelsToMatch(deviceLocalLogAcceptedLevels);
            CentralLogAppender app = CentralLogAppender.createAppender("CLappender", false, layout, localLogFilter, fileWriter);
            ((Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME)).removeAppender(app);
            // Started before being attached, the same order used when appenders are replaced
            // below.
            app.start();
            ((Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME)).addAppender(app);
            result = true;
        } catch (Exception ex) {
            MessageLogger.debug(Constants.COMPONENT_NAME, ex);
            result = false;
        }
        return result;
    }

    /**
     * Method to configure the appenders from the given settings document
     * 
     * @param settingID
     * @param settingDoc
     * @param processName
     */
    @SuppressWarnings({ "rawtypes", "unused" })
    public static final void configure(String settingID, Document settingDoc, String processName) {
        // Name, Revision and Enabled are read straight from the attributes; JDOM returns null for
        // a missing attribute, so such an element ends the loop with an exception. Enabled goes
        // through Boolean.parseBoolean, so anything but "true" in any case counts as disabled.
        List appenderList = settingDoc.getRootElement().getChildren(APPENDER_TAG);
        for (int i = 0; i < appenderList.size(); i++) {
            Element childElem = (Element) appenderList.get(i);
            String appenderName = childElem.getAttribute(NAME_TAG).getValue();
            String revision = childElem.getAttribute(REVISION_TAG).getValue();
            // Only a revision newer than the last one recorded for this name rebuilds the
            // LocalLogger appender, so applying the same document again leaves it untouched.
            if (isAppenderRevised(revision, appenderName)) {
                configureAppender(settingID, childElem, appenderName, Boolean.parseBoolean(childElem.getAttribute(ENABLE_TAG).getValue()));
            }
            // The ZCC appender is rebuilt for every element, with no revision check, when
            // localLogging is applied in the ZENService process (name compared ignoring case).
            // Each call replaces the previous ZCC appender, so with several elements the last
            // element's parameters and Enabled flag win.
            if (settingID.equals(Constants.LOCAL_LOGGING) && processName.equalsIgnoreCase(Constants.PROCESS_NAME_WEBSERVICE)) {
                configureZENAppender(settingID, childElem, ZCC_LOCAL_FILE_LOG_APPENDER, Boolean.parseBoolean(childElem.getAttribute(ENABLE_TAG).getValue()));
            }
        }
    }

    /**
     * Method to configure ZCC Appender.
     * 
     * @param settingID
     * @param appenderElement
     * @param appenderName
     * @param isEnabled
     */
    private static void configureZENAppender(String settingID, Element appenderElement, String appenderName, boolean isEnabled) {
        // The existing ZCC appender, if any, is stopped and detached first, so only one appender
        // of this name stays on the zcc logger.
        Appender app = ((Logger) LogManager.getLogger(Constants.ZCC_LOGGER_LOCAL_LOGGER_NAME)).getAppenders().get(appenderName);
        if (null != app) {
            app.stop();
            ((Logger) LogManager.getLogger(Constants.ZCC_LOGGER_LOCAL_LOGGER_NAME)).removeAppender(app);
        }

        // The only caller passes ZCCRollingFileAppender, so this test is always true and the
        // appender is recreated even when Enabled is false; disabling only narrows the levels it
        // matches.
        if (isEnabled || appenderName.equals(ZCC_LOCAL_FILE_LOG_APPENDER)) {
            Appender appender = getAppenderInstance(appenderName);
            if (null != appender) {
                List propertyList = appenderElement.getChildren();
                for (int i = 0; i < propertyList.size(); i++) {
                    Element currentElement = (Element) propertyList.get(i);
                    if (currentElement.getName().equals(PARAM_TAG)) {
                        String name = currentElement.getAttribute(NAME_TAG).getValue();
                        String value = currentElement.getAttribute(VALUE_TAG).getValue();
                        // A disabled appender matches ERROR only and never parses the value; an
                        // enabled one matches ERROR, WARN, INFO and DEBUG whatever was configured,
                        // since all four bits are forced on. With no Severity parameter no filter
                        // is added.
                        if (name.equals(SEVERITY_TAG_NAME)) {
                            Level[] acceptedLevels = null;
                            if (!isEnabled) {
                                acceptedLevels = new Level[] { Level.ERROR };
                            }
                            else if (appenderName.equals(ZCC_LOCAL_FILE_LOG_APPENDER)) {
                                // ERROR|WARN|INFO|DEBUG is 8|4|2|1 = 15 and is ORed into the parsed
                                // severity. For example, severity 0 gives 15, which accepts ERROR,
                                // WARN, INFO and DEBUG. A non-numeric value throws
                                // NumberFormatException.
                                acceptedLevels = getWebLoggerAcceptedLevel(Integer.parseInt(value) | Constants.ERROR | Constants.WARN | Constants.INFO | Constants.DEBUG);
                            }
                            LevelsFilter localLogFilter = new LevelsFilter();
                            localLogFilter.setLevelsToMatch(acceptedLevels);
                            ((AbstractAppender) appender).addFilter(localLogFilter);
                        }
                        else if (appender instanceof RollingFileAppender) {
                            setParameter(name, value, (RollingFileAppender) appender);
                        }
                    }
                }
                // activateOptions runs after every parameter is applied, so it sees the final
                // rolling settings; the instanceof checks let one path serve file and event-log
                // appenders.
                if (appender instanceof RollingFileAppender) {
                    ((RollingFileAppender) appender).activateOptions(appenderName);
                }
                if (appender instanceof NTEventLogAppender) {
                    ((NTEventLogAppender) appender).activateOptions();
                }
                // Started before being added to the logger, mirroring the stop-before-remove order
                // above.
                appender.start();
                ((Logger) LogManager.getLogger(Constants.ZCC_LOGGER_LOCAL_LOGGER_NAME)).addAppender(appender);
            }
        }
    }

    /**
     * Method to configure the given appender
     * 
     * @param settingID
     * @param appenderElement
     * @param appenderName
     * @param isEnabled
     */
    private static void configureAppender(String settingID, Element appenderElement, String appenderName, boolean isEnabled) {
        // Same replacement step for LocalLogger: a disabled SystemLog appender is detached here
        // and not recreated below.
        Appender app = ((Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME)).getAppenders().get(appenderName);
        if (null != app) {
            app.stop();
            ((Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME)).removeAppender(app);
        }

        // LocalLog is rebuilt even when disabled, then with a filter matching FATAL only. Names
        // are compared case-sensitively here but ignoring case in getAppenderInstance, so
        // "locallog" becomes a rolling file appender yet is handled like SystemLog: built only
        // when enabled, with its severity used as is.
        if (isEnabled || appenderName.equals(LOCAL_FILE_LOG_APPENDER)) {
            Appender appender = getAppenderInstance(appenderName);
            if (null != appender) {
                List propertyList = appenderElement.getChildren();
                for (int i = 0; i < propertyList.size(); i++) {
                    Element currentElement = (Element) propertyList.get(i);
                    if (currentElement.getName().equals(PARAM_TAG)) {
                        String name = currentElement.getAttribute(NAME_TAG).getValue();
                        String value = currentElement.getAttribute(VALUE_TAG).getValue();
                        if (name.equals(SEVERITY_TAG_NAME)) {
                            Level[] acceptedLevels;
                            if (!isEnabled) {
                                acceptedLevels = logAlwaysAcceptedLevels;
                            }
                            else if (appenderName.equals(LOCAL_FILE_LOG_APPENDER)) {
                                // DEBUGALWAYS is 16 and is added before
                                // MessageLogger.getAcceptedLevel maps the value, so severity 12
                                // becomes 28; being addition rather than OR, 16 becomes 32. A
                                // non-numeric value throws NumberFormatException out of configure.
                                acceptedLevels = MessageLogger.getAcceptedLevel(Integer.parseInt(value) + Constants.DEBUGALWAYS);
                            }
                            else {
                                acceptedLevels = MessageLogger.getAcceptedLevel(Integer.parseInt(value));
                            }
                            LevelsFilter localLogFilter = new LevelsFilter();
                            localLogFilter.setLevelsToMatch(acceptedLevels);
                            ((AbstractAppender) appender).addFilter(localLogFilter);
                        }
                        else if (appender instanceof RollingFileAppender) {
                            setParameter(name, value, (RollingFileAppender) appender);
                        }
                    }
                }
                if (appender instanceof RollingFileAppender) {
                    ((RollingFileAppender) appender).activateOptions(appenderName);
                }
                if (appender instanceof NTEventLogAppender) {
                    ((NTEventLogAppender) appender).activateOptions();
                }
                appender.start();
                ((Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME)).addAppender(appender);
            }
        }
    }

    /**
    * Returns the accepted level based on the Severity level of ZCC local logging
    * @param acceptedLevel
    * @return Accepted level that is defined.
     */
    public static Level[] getWebLoggerAcceptedLevel(int acceptedLevel) {
        // Collects the log4j level of every bit set in acceptedLevel, tested in ERROR, WARN, INFO,
        // DEBUG order; for example 12 (8|4) gives [ERROR, WARN] and 0 gives an empty array.
        ArrayList<Level> acceptedlist = new ArrayList<Level>();
        int levelGroup = 0;
        if ((acceptedLevel != 0) && ((acceptedLevel & Constants.ERROR) == Constants.ERROR)) {
            acceptedlist.add(getWebLoggerLevel(Constants.ERROR));
            levelGroup++;
        }
        if ((acceptedLevel != 0) && ((acceptedLevel & Constants.WARN) == Constants.WARN)) {
            acceptedlist.add(getWebLoggerLevel(Constants.WARN));
            levelGroup++;
        }
        if ((acceptedLevel != 0) && ((acceptedLevel & Constants.INFO) == Constants.INFO)) {
            acceptedlist.add(getWebLoggerLevel(Constants.INFO));
            levelGroup++;
        }
        if ((acceptedLevel != 0) && ((acceptedLevel & Constants.DEBUG) == Constants.DEBUG)) {
            acceptedlist.add(getWebLoggerLevel(Constants.DEBUG));
        }
        // levelGroup counts only ERROR, WARN and INFO matches; when DEBUG also matches, the list
        // is one longer than this array and toArray returns a new array of the list's size, so
        // every matched level is still returned.
        Level[] levels = new Level[levelGroup];
        Level[] levelAccepted = acceptedlist.toArray(levels);
        return levelAccepted;
    }

    /**
    * Returns Level of the ZCC local logging based on severity level
    * @param level
    * @return level returns exact severity level
     */
    private static Level getWebLoggerLevel(int level) {
        // getWebLoggerAcceptedLevel, the only caller, passes just the four single-bit constants,
        // so the INFO default is not reached from there.
        Level returnValue;
        switch (level) {
        case Constants.DEBUG:
            returnValue = Level.DEBUG;
            break;
        case Constants.INFO:
            returnValue = Level.INFO;
            break;
        case Constants.WARN:
            returnValue = Level.WARN;
            break;
        case Constants.ERROR:
            returnValue = Level.ERROR;
            break;
        default:
            returnValue = Level.INFO;
            break;
        }
        return returnValue;
    }

    /**
     * Set the appender parameter with the values supplied
     * @param name
     * @param value
     * @param appender
     */
    private static void setParameter(String name, String value, RollingFileAppender appender) {
        // Escape sequences are converted before ${} substitution. Only the five names below have
        // an effect, matched case-sensitively; others are ignored. BackupFiles and FileSize must
        // parse as numbers or NumberFormatException propagates to configure.
        value = solveEnv(OptionConverter.convertSpecialChars(value));
        switch (name) {
        case "RollingType":
            appender.setRollingType(value);
            break;
        case "DatePattern":
            appender.setDatePattern(value);
            break;
        case "BackupFiles":
            appender.setBackupFiles(Integer.parseInt(value));
            break;
        case "FileSize":
            appender.setFileSize(Long.parseLong(value));
            break;
        case "FileSizeUnit":
            appender.setFileSizeUnit(value);
            break;
        }
    }

    /**
     * Substitutes system property variables in the value passed
     * @param value
     * @return substituted value
     */
    private static String solveEnv(String value) {
        // substVars resolves ${key} references against the system properties held in props; if it
        // throws, the error is logged at debug level and the value comes back unsubstituted.
        try {
            value = OptionConverter.substVars(value, props);
        } catch (IllegalArgumentException ex) {
            MessageLogger.debug(Constants.COMPONENT_NAME, ex);
        } catch (Exception ex) {
            MessageLogger.debug(Constants.COMPONENT_NAME, ex);
        }
        return value;
    }

    /**
     * Checks if the appender is revised or not
     * @param revision
     * @param appenderName
     * @return true or false value
     */
    private static boolean isAppenderRevised(String revision, String appenderName) {
        // Revisions are keyed by appender name plus ":LocalLogger" and compared as doubles: with
        // "2" stored, "2.5" returns true and is stored, while "2" or "1.9" returns false. The
        // first revision seen for a name is always accepted, and a non-numeric one throws
        // NumberFormatException. The revision is recorded before the appender is rebuilt, so if
        // the rebuild throws, the same revision later counts as applied.
        boolean revised;
        String revisedName = appenderName + ":" + Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME;
        String oldRevision = revisionValues.get(revisedName);
        if (null == oldRevision || Double.parseDouble(oldRevision) < Double.parseDouble(revision)) {
            revisionValues.put(revisedName, revision);
            revised = true;
        }
        else {
            revised = false;
        }
        return revised;
    }

    /**
     * Creates the appender instance for the given appender name
     * @param appenderName
     * @return appender, or null for an unknown name
     */
    private static Appender getAppenderInstance(String appenderName) {
        Appender appender;
        // Names match ignoring case: LocalLog and ZCCRollingFileAppender give rolling file
        // appenders, SystemLog gives a system-log appender, and any other name gives null, which
        // both callers treat as nothing to attach.
        if (appenderName.equalsIgnoreCase(LOCAL_FILE_LOG_APPENDER) || appenderName.equalsIgnoreCase(ZCC_LOCAL_FILE_LOG_APPENDER)) {
            appender = getLocalFileAppender(appenderName);
        }
        else if (appenderName.equalsIgnoreCase(LOCAL_SYS_LOG_APPENDER)) {
            appender = getLocalSysLogAppender(appenderName);
        }
        else {
            appender = null;
        }
        return appender;
    }

    /**
     * Creates a rolling file appender; the ZCC appender gets no layout
     * @param appenderName
     * @return appender
     */
    private static Appender getLocalFileAppender(String appenderName) {
        // The layout gets 1 when MessageLogger's log style is XML, ignoring case, and 0 otherwise;
        // the ZCC appender is then created with a null layout instead.
        RollingLayout layout = new RollingLayout("XML".equalsIgnoreCase(MessageLogger.getLogStyle()) ? 1 : 0);
        if (appenderName.equalsIgnoreCase(ZCC_LOCAL_FILE_LOG_APPENDER)) {
            layout = null;
        }
        return RollingFileAppender.createAppender(appenderName, false, layout, null);
    }

    /**
     * Method to create a new instance of syslog appender 
     * @param appenderName
     * @return appender
     */
    private static Appender getLocalSysLogAppender(String appenderName) {
        SysLogLayout layout = new SysLogLayout();
        Appender appender;
        try {
            // Any os.name containing "linux", ignoring case, selects the syslog appender; every
            // other system gets the NT event log appender.
            if (System.getProperty("os.name").toLowerCase().indexOf("linux") != -1) {
                appender = SysLog4jAppender.createAppender(appenderName, false, layout, null);
            }
            else {
                appender = NTEventLogAppender.createAppender(appenderName, false, layout, null, null, null);
            }
        } catch (SecurityException | LinkageError e) {
            // A SecurityException or LinkageError, such as a class or native library that cannot
            // load, is logged at debug level and gives null, so configureAppender attaches no
            // system-log appender.
            MessageLogger.debug(Constants.COMPONENT_NAME, ErrorCodes.MESSAGE_LOGGER_MISSING_SYSLOGAPPENDER_LIB);
            appender = null;
        }
        return appender;
    }
}
