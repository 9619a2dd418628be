/*
 * Builds logback appenders from the bean held in this singleton and binds them to two named
 * loggers. The local logger gets a size-triggered rolling appender and the central logger a plain
 * file appender. setConfigBean must come before doConfiguration, which reads every setting from
 * that bean. doConfiguration is synchronized, so two runs cannot interleave appender building and
 * observer swapping.
 */
package com.novell.zapp.framework.logging;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

/**
 * Sets up logback from a LoggerConfigBean: the local log rolls over by size within a fixed window
 * of files, the central log is one file, each with its own level. It then watches the local log,
 * so that the logger is set up again when the file is deleted.
 */
public class LoggerConfigurator {

    private static final LoggerConfigurator instance = new LoggerConfigurator();

    /**
     * ZENLogger also reads it for the process id and name; it is null until set.
     */
    private LoggerConfigBean configBean;
    private LocalLogFileDeleteObserver localLogFileDeleteObserver;

    private LoggerConfigurator() {
    }

    public static LoggerConfigurator getInstance() {
        return instance;
    }

    public LoggerConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(LoggerConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * @param reset drop every logger and appender configured before
     */
    public synchronized void doConfiguration(boolean reset, LoggerContext context) {
        if (reset) {
            // Reset clears the appenders and levels of every logger in the context, not only the
            // two set up below.
            context.reset();
        }

        RollingFileAppender<ILoggingEvent> localAppender = new RollingFileAppender<>();
        localAppender.setContext(context);
        localAppender.setName(configBean.getLocalAppenderName());
        localAppender.setFile(configBean.getLocalLogFile());

        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(context);
        // The rolling policy takes the file to rename from its parent. Both policies start before
        // the appender, which starts last once both are attached.
        rollingPolicy.setParent(localAppender);
        rollingPolicy.setFileNamePattern(configBean.getLocalRollingFileNamePattern());
        rollingPolicy.setMinIndex(configBean.getRollingFileMinIndex());
        rollingPolicy.setMaxIndex(configBean.getRollingFileMaxIndex());
        rollingPolicy.start();

        SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<>();
        triggeringPolicy.setContext(context);
        // The size text is parsed by FileSize.valueOf, so "5MB" rolls the file at about five
        // megabytes; text it cannot parse throws here.
        triggeringPolicy.setMaxFileSize(FileSize.valueOf(configBean.getLocalLogMaxFileSize()));
        triggeringPolicy.start();

        localAppender.setRollingPolicy(rollingPolicy);
        localAppender.setTriggeringPolicy(triggeringPolicy);
        // Each appender gets its own encoder instance, since an encoder writes to a single
        // appender's stream.
        localAppender.setEncoder(newEncoder(context));
        localAppender.start();

        FileAppender<ILoggingEvent> centralAppender = new FileAppender<>();
        centralAppender.setContext(context);
        centralAppender.setName(configBean.getCentralAppenderName());
        centralAppender.setFile(configBean.getCentralLogFile());
        centralAppender.setEncoder(newEncoder(context));
        centralAppender.start();

        attach(context.getLogger(configBean.getLocalLoggerName()), localAppender, configBean.getLocalLoggingLevel());
        attach(context.getLogger(configBean.getCentralLoggerName()), centralAppender, configBean.getCentralLoggingLevel());

        // The old observer is stopped before the new one starts, so one watcher is active even
        // when the file path changes.
        if (localLogFileDeleteObserver != null) {
            localLogFileDeleteObserver.stopWatching();
        }
        localLogFileDeleteObserver = new LocalLogFileDeleteObserver(configBean.getLocalLogFile());
        localLogFileDeleteObserver.startWatching();
    }

    private PatternLayoutEncoder newEncoder(LoggerContext context) {
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern(configBean.getLogPattern());
        encoder.start();
        return encoder;
    }

    private static void attach(Logger logger, FileAppender<ILoggingEvent> appender, ch.qos.logback.classic.Level level) {
        // Dropping old appenders and turning additivity off keep a message from being written
        // twice, by an old appender or a parent logger.
        logger.detachAndStopAllAppenders();
        logger.setAdditive(false);
        logger.setLevel(level);
        logger.addAppender(appender);
    }
}
