/*
 * Writes each message to logcat first, then to both the local and central slf4j loggers. Before
 * that it tags the mapped diagnostic context with the tag and, once a config bean is set, the
 * process id and name. Every level method funnels into log, which picks the slf4j level from the
 * Android priority.
 */
package com.novell.zapp.framework.logging;

import android.util.Log;

import com.novell.zapp.ZENworksApp;

import java.text.MessageFormat;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * The app's logger: every message goes to logcat and to the local and central log files that
 * LoggerConfigurator sets up. Arguments fill the message's {0}, {1}... only when there are any,
 * so text such as raw JSON is logged as it is. A message id is a string resource. Logging never
 * throws.
 */
public final class ZENLogger {

    /**
     * Used only for the two logger names; a bean made here, not the one LoggerConfigurator holds.
     */
    private static final LoggerConfigBean names = new LoggerConfigBean();

    private ZENLogger() {
    }

    public static void debug(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, null, args);
    }

    public static void debug(String tag, String message, Throwable throwable, Object... args) {
        log(Log.DEBUG, tag, message, throwable, args);
    }

    public static void warn(String tag, int messageId, Object... args) {
        log(Log.WARN, tag, getString(messageId), null, args);
    }

    public static void error(String tag, int messageId, Object... args) {
        log(Log.ERROR, tag, getString(messageId), null, args);
    }

    public static void error(String tag, int messageId, Throwable throwable, Object... args) {
        log(Log.ERROR, tag, getString(messageId), throwable, args);
    }

    public static void error(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, null, args);
    }

    public static void error(String tag, String message, Throwable throwable, Object... args) {
        log(Log.ERROR, tag, message, throwable, args);
    }

    static String format(String message, Object[] args) {
        // With no arguments, MessageFormat is skipped, so braces and quotes stay literal; a null
        // message becomes "null".
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return MessageFormat.format(message, args);
        } catch (IllegalArgumentException e) {
            return message + " " + Arrays.toString(args);
        }
    }

    private static String getString(int messageId) {
        try {
            return ZENworksApp.getInstance().getString(messageId);
        } catch (RuntimeException e) {
            return "message " + messageId;
        }
    }

    private static void log(int priority, String tag, String message, Throwable throwable, Object[] args) {
        try {
            String text = format(message, args);
            Log.println(priority, tag, throwable == null ? text : text + '\n' + Log.getStackTraceString(throwable));
            // MDC values are per thread and are overwritten, not removed. Without a bean, the id
            // and name keep whatever an earlier call on this thread set.
            MDC.put("zmm_component", tag);
            LoggerConfigBean bean = LoggerConfigurator.getInstance().getConfigBean();
            if (bean != null) {
                MDC.put("zmm_processID", bean.getProcessId());
                MDC.put("zmm_processName", bean.getProcessName());
            }
            for (String name : new String[]{names.getLocalLoggerName(), names.getCentralLoggerName()}) {
                Logger logger = LoggerFactory.getLogger(name);
                // ERROR and WARN map to their slf4j levels; every other priority is written as
                // debug.
                if (priority == Log.ERROR) {
                    logger.error(text, throwable);
                } else if (priority == Log.WARN) {
                    logger.warn(text, throwable);
                } else {
                    logger.debug(text, throwable);
                }
            }
        } catch (Throwable e) {
            // The fallback writes a warning to logcat with the unformatted message.
            Log.w(tag, "Could not log: " + message, e);
        }
    }
}
