/*
 * On unenroll, deletes the logging configuration, then the central log, then the local log.
 */
package com.novell.zapp.devicemanagement.handlers;

import com.novell.zapp.framework.utility.ZENLoggerInitializer;
import com.novell.zapp.unenrollment.UnenrollCommandHandler;

public class LoggerHandler implements UnenrollCommandHandler {
    @Override
    public boolean handleUnenrollCommand(){
        boolean value;
        // The && chain stops at the first false, so later log files stay in place once an earlier
        // deletion fails.
        value = ZENLoggerInitializer.deleteLogbackXml() && ZENLoggerInitializer.deleteCentralLog() && ZENLoggerInitializer.deleteLocalLog();

        return value;
    }
}
