/*
 * Sends qualifying log events to the local Unix syslog through syslog4j, and each appender sets up
 * its own UnixSyslog client in the constructor. append first drops events below an optional Level
 * threshold. It then formats events whose first parameter is a MessageParam with a severity other
 * than 16 or 1, escapes percent signs, and logs the text at a syslog level derived from that
 * severity. The factory also stores each new appender in a static field. Errors during append are
 * logged through MessageLogger at debug level and never reach Log4j.
 */
package com.novell.zenworks.logger.appenders;

import com.novell.zenworks.logger.MessageLogger;
import com.novell.zenworks.logger.MessageParam;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.message.Message;
import org.productivity.java.syslog4j.SyslogConfigIF;
import org.productivity.java.syslog4j.SyslogConstants;
import org.productivity.java.syslog4j.SyslogIF;
import org.productivity.java.syslog4j.impl.unix.UnixSyslog;
import org.productivity.java.syslog4j.impl.unix.UnixSyslogConfig;

public class SysLog4jAppender extends AbstractAppender
{
    /**
     * Holds the appender most recently built by createAppender.
     */
    private static SysLog4jAppender instance;

    /**
     * One syslog client per appender, created at field initialization and configured in the
     * constructor.
     */
    private SyslogIF syslog = new UnixSyslog();

    /**
     * Volatile so a threshold set from another thread is seen by append without locking; null
     * turns the check off.
     */
    private volatile Level severityThreshold;

    public SysLog4jAppender(String name, Filter filter, Layout<? extends Serializable> layout, boolean ignoreExceptions, Property[] properties)
    {
        super(name, filter, layout, ignoreExceptions, properties);
        SyslogConfigIF syslogConfigIF = new UnixSyslogConfig();
        // Initializes the client under the protocol name unix_syslog with a default
        // UnixSyslogConfig.
        syslog.initialize("unix_syslog", syslogConfigIF);
    }

    @PluginFactory
    public static SysLog4jAppender createAppender(@PluginAttribute("name") String name, @PluginAttribute("ignoreExceptions") boolean ignoreExceptions, @PluginElement(value = "Layout") Layout layout,
            @PluginElement(value = "Filters") Filter filter)
    {
        Layout<? extends Serializable> usedLayout = layout;
        if (layout == null)
        {
            LoggerContext context = ((Logger) LogManager.getRootLogger()).getContext();
            Configuration configuration = context.getConfiguration();
            usedLayout = PatternLayout.createDefaultLayout(configuration);
        }
        instance = new SysLog4jAppender(name, filter, usedLayout, ignoreExceptions, null);
        return instance;
    }

    public void setSeverityThreshold(Level sev)
    {
        // Events less severe than this level are not sent to syslog.
        severityThreshold = sev;
    }

    public void append(LogEvent logEvent)
    {
        // Reads the volatile field once, so the null check and the comparison use the same value.
        Level threshold = severityThreshold;
        // isMoreSpecificThan is true for the threshold itself and for more severe levels: with a
        // WARN threshold, ERROR and WARN events go on and INFO returns here. Events without a
        // level are never dropped by this check.
        if (threshold != null && logEvent.getLevel() != null && !logEvent.getLevel().isMoreSpecificThan(threshold))
        {
            return;
        }
        try
        {
            Message message = logEvent.getMessage();
            if(message.getParameters() != null && message.getParameters().length > 0 && (message.getParameters()[0] instanceof MessageParam))
            {
                MessageParam msgParam = (MessageParam) message.getParameters()[0];
                if (msgParam.getSeverity() != 16 && msgParam.getSeverity() != 1)
                {
                    byte[] bytePatternInfo = getLayout().toByteArray(logEvent);
                    // Decodes the bytes as UTF-8 and doubles each %, so a % in the text is not
                    // read as a format directive; for example, "50% done" becomes "50%% done".
                    String percentageCharEscaped = new String(bytePatternInfo, StandardCharsets.UTF_8).replace("%", "%%");
                    syslog.log(mapLogLevel(msgParam.getSeverity()), percentageCharEscaped);
                }
            }
            else
            {
                // Events lacking a MessageParam are reported at debug level and not sent to
                // syslog.
                MessageLogger.debug("MessageLogger", "Object that is passed to SysLog4jAppender is not MessageParam Object");
            }
        }
        catch (Exception ex)
        {
            MessageLogger.debug("MessageLogger", ex);
        }
    }

    /**
     * Maps severity 2 to syslog info and 4 to warning; every other value becomes error.
     */
    private int mapLogLevel(int severity)
    {
        int logLevel = SyslogConstants.LEVEL_ERROR;
        switch (severity)
        {
            case 2:
                logLevel = SyslogConstants.LEVEL_INFO;
                break;
            case 4:
                logLevel = SyslogConstants.LEVEL_WARN;
                break;
            default:
                break;
        }
        return logLevel;
    }
}
