/*
 * Carries the settings for a local and a central log: file names, logger and appender names,
 * levels, one shared pattern, and the size and index limits for rolling the local file. Every
 * field starts with a default and changes only through its setter, so callers override just what
 * they need. The level getters fold in the disable flags, so a disabled log reports Level.OFF
 * whatever level is stored. User name, process id and process name fall back to
 * LoggerConstants.EMPTY_STR when unset, while agent name is returned as stored and may be null.
 */
package com.novell.zapp.framework.logging;

import ch.qos.logback.classic.Level;

/***
 * This is used to set all the Logger related configuration item.
 */
public class LoggerConfigBean {

    //User Name
    private String userName;

    // absolute path with file name for local log file
    private String localLogFile = "zapp.log";

    //absolute path with file name for central log file
    private String centralLogFile = "zapp-central.log";

    // log pattern for all log file
    private String logPattern = "[%-5level] [%date{MM/dd/yyyy HH:mm:ss.SSS}] [%X{zmm_processID}] [%X{zmm_processName}] [%thread] [] [%X{zmm_component}] [%X{zmm_messageId}] [%msg] [%X{zmm_additionInfo}] [%X{zmm_related}] [%X{zmm_causeID}] []%n";

    // local logger name
    private String localLoggerName = "AndroidAgent-local";

    // central logger name
    private String centralLoggerName = "AndroidAgent-central";

    // local appender name
    private String localAppenderName = "LOCAL";

    // central log appender name
    private String centralAppenderName = "CENTRAL";

    // max file size for local log
    private String localLogMaxFileSize = "20MB";

    // RollingFileNamePattern for local log if file exceeds
    // localLogMaxFileSize
    private String localRollingFileNamePattern = "zapp.%i.log";

    // Minimum index for Rolling File
    private int rollingFileMinIndex = 1;

    // Maximum index for Rolling File
    private int rollingFileMaxIndex = 5;

    // central logging level
    private Level centralLoggingLevel = Level.INFO;

    // local logging level
    private Level localLoggingLevel = Level.DEBUG;

    // processId
    private String processId;

    // processName
    private String processName;

    // agentName

    private String agentName;

    // Boolean value will be true if local log is disable
    private boolean isLocalLogDisable;

    // Boolean value will be true if central log is disable
    private boolean isCentralLogDisable;

    /**
     * Defaults to the bare name zapp.log, matching LoggerConstants.LOCAL_LOG_FILE_NAME; whatever a
     * caller sets is returned as given, with no path added.
     */
    public String getLocalLogFile() {
        return localLogFile;
    }

    public void setLocalLogFile(String localLogFile) {
        this.localLogFile = localLogFile;
    }

    /**
     * Defaults to zapp-central.log, matching LoggerConstants.CENTRAL_LOG_FILE_NAME.
     */
    public String getCentralLogFile() {
        return centralLogFile;
    }

    public void setCentralLogFile(String centralLogFile) {
        this.centralLogFile = centralLogFile;
    }

    /**
     * Both logs share this pattern; its %X{zmm_...} parts read keys such as zmm_processID from the
     * logging MDC, so those fields print empty unless something puts the keys there.
     */
    public String getLogPattern() {
        return logPattern;
    }

    public void setLogPattern(String logPattern) {
        this.logPattern = logPattern;
    }

    public String getLocalLoggerName() {
        return localLoggerName;
    }

    public void setLocalLoggerName(String localLoggerName) {
        this.localLoggerName = localLoggerName;
    }

    public String getCentralLoggerName() {
        return centralLoggerName;
    }

    public void setCentralLoggerName(String centralLoggerName) {
        this.centralLoggerName = centralLoggerName;
    }

    public String getLocalAppenderName() {
        return localAppenderName;
    }

    public void setLocalAppenderName(String localAppenderName) {
        this.localAppenderName = localAppenderName;
    }

    public String getCentralAppenderName() {
        return centralAppenderName;
    }

    public void setCentralAppenderName(String centralAppenderName) {
        this.centralAppenderName = centralAppenderName;
    }

    /**
     * The size is kept as text, such as the default 20MB, and is not checked or parsed here.
     */
    public String getLocalLogMaxFileSize() {
        return localLogMaxFileSize;
    }

    public void setLocalLogMaxFileSize(String localLogMaxFileSize) {
        this.localLogMaxFileSize = localLogMaxFileSize;
    }

    /**
     * In the default zapp.%i.log, %i is logback's index token; with the default indices 1 and 5,
     * the rolled files would be zapp.1.log to zapp.5.log.
     */
    public String getLocalRollingFileNamePattern() {
        return localRollingFileNamePattern;
    }

    public void setLocalRollingFileNamePattern(String localRollingFileNamePattern) {
        this.localRollingFileNamePattern = localRollingFileNamePattern;
    }

    public int getRollingFileMinIndex() {
        return rollingFileMinIndex;
    }

    /**
     * Stored without any check against the maximum index, so the caller must keep the minimum at
     * or below the maximum.
     */
    public void setRollingFileMinIndex(int rollingFileMinIndex) {
        this.rollingFileMinIndex = rollingFileMinIndex;
    }

    public int getRollingFileMaxIndex() {
        return rollingFileMaxIndex;
    }

    /**
     * Also stored without a check against the minimum index.
     */
    public void setRollingFileMaxIndex(int rollingFileMaxIndex) {
        this.rollingFileMaxIndex = rollingFileMaxIndex;
    }

    /**
     * With isCentralLogDisable true and the stored level INFO, this returns OFF; clearing the flag
     * brings INFO back, because the stored level is never overwritten.
     */
    public Level getCentralLoggingLevel() {
        // if logging is disabled
        if (isCentralLogDisable) {
            return Level.OFF;
        }
        return centralLoggingLevel;
    }

    /**
     * While the central log is disabled, a new level is stored but not reported until the flag is
     * cleared; the default is INFO.
     */
    public void setCentralLoggingLevel(Level centralLoggingLevel) {
        this.centralLoggingLevel = centralLoggingLevel;
    }

    /**
     * Follows the same rule as the central level: OFF while local logging is disabled, otherwise
     * the stored level, which is DEBUG by default.
     */
    public Level getLocalLoggingLevel() {
        // if logging is disabled
        if (isLocalLogDisable) {
            return Level.OFF;
        }
        return localLoggingLevel;
    }

    public void setLocalLoggingLevel(Level localLoggingLevel) {
        this.localLoggingLevel = localLoggingLevel;
    }

    /**
     * An unset or null user name comes back as LoggerConstants.EMPTY_STR, so callers can use the
     * result without a null check.
     */
    public String getUserName() {
        return (null != userName) ? userName : LoggerConstants.EMPTY_STR;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Uses the same empty-string fallback as the user name, here for an unset process id.
     */
    public String getProcessId() {
        return (null != processId) ? processId : LoggerConstants.EMPTY_STR;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * Uses the same fallback for the process name.
     */
    public String getProcessName() {
        return (null != processName) ? processName : LoggerConstants.EMPTY_STR;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * Unlike the three getters above, this has no fallback and returns null until setAgentName is
     * called.
     */
    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * Both disable flags default to false, so both logs are on unless a caller sets them.
     */
    public boolean isLocalLogDisable() {
        return isLocalLogDisable;
    }

    public void setLocalLogDisable(boolean isLocalLogDisable) {
        this.isLocalLogDisable = isLocalLogDisable;
    }

    public boolean isCentralLogDisable() {
        return isCentralLogDisable;
    }

    public void setCentralLogDisable(boolean isCentralLogDisable) {
        this.isCentralLogDisable = isCentralLogDisable;
    }

    /**
     * Prints the raw fields, so unset names show as null, and the levels show the stored values
     * even when a disable flag would make the getters return OFF.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LoggerConfigBean [localLogFile=");
        builder.append(localLogFile);
        builder.append(", centralLogFile=");
        builder.append(centralLogFile);
        builder.append(", logPattern=");
        builder.append(logPattern);
        builder.append(", localLoggerName=");
        builder.append(localLoggerName);
        builder.append(", centralLoggerName=");
        builder.append(centralLoggerName);
        builder.append(", localAppenderName=");
        builder.append(localAppenderName);
        builder.append(", centralAppenderName=");
        builder.append(centralAppenderName);
        builder.append(", localLogMaxFileSize=");
        builder.append(localLogMaxFileSize);
        builder.append(", localRollingFileNamePattern=");
        builder.append(localRollingFileNamePattern);
        builder.append(", rollingFileMinIndex=");
        builder.append(rollingFileMinIndex);
        builder.append(", rollingFileMaxIndex=");
        builder.append(rollingFileMaxIndex);
        builder.append(", centralLoggingLevel=");
        builder.append(centralLoggingLevel);
        builder.append(", localLoggingLevel=");
        builder.append(localLoggingLevel);
        builder.append(", userName=");
        builder.append(userName);
        builder.append(", processId=");
        builder.append(processId);
        builder.append(", processName=");
        builder.append(processName);
        builder.append(", agentName=");
        builder.append(agentName);
        builder.append(", isLocalLogDisable=");
        builder.append(isLocalLogDisable);
        builder.append(", isCentralLogDisable=");
        builder.append(isCentralLogDisable);
        builder.append("]");
        return builder.toString();
    }

}
