package com.novell.zenworks.logger;

import com.novell.zenworks.localization.ZENLocalizer;
import com.novell.zenworks.sysconfig.SystemConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Static facade over the log4j loggers "LocalLogger" and "zcc". Each message goes out as a
 * MessageParam, the first message parameter, which the appenders that ConfigSetting attaches
 * read. Error, warning and info messages are localized through ZENLocalizer and marked for the
 * central log; debug text is logged as given.
 */
public class MessageLogger
{
	/** Style of the local log file: XML, or anything else for plain text lines. */
	private static final String LOG_STYLE = "XML";

	/**
	 * Every message goes through LocalLogger. This class only configures the zcc logger.
	 */
	private static final Logger localLogger;

	static
	{
		// The appenders filter by level themselves, so the loggers pass every level on, and only to
		// their own appenders.
		for (String name : new String[] { Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME, Constants.ZCC_LOGGER_LOCAL_LOGGER_NAME })
		{
			Configurator.setLevel(name, Level.ALL);
			((Logger) LogManager.getLogger(name)).setAdditive(false);
		}
		localLogger = (Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME);
	}

	public static void error(String component, String messageID, Object... params)
	{
		log(Level.ERROR, Constants.ERROR, component, messageID, params);
	}

	public static void warn(String component, String messageID, Object... params)
	{
		log(Level.WARN, Constants.WARN, component, messageID, params);
	}

	public static void info(String component, String messageID, Object... params)
	{
		log(Level.INFO, Constants.INFO, component, messageID, params);
	}

	/**
	 * @param message text, or a Throwable whose stack trace goes with the event
	 */
	public static void debug(String component, Object message)
	{
		// String.valueOf writes null as "null" and a Throwable as its toString. The Throwable is
		// also passed as thrown, so its stack trace is logged.
		write(Level.DEBUG, new MessageParam(component, null, String.valueOf(message), Constants.DEBUG, getDeviceID(), null, false),
				message instanceof Throwable ? (Throwable) message : null);
	}

	public static void debugAlways(String component, String message)
	{
		// FATAL gets past every level filter. Like debug, this text is not localized and is not
		// marked for the central log.
		write(Level.FATAL, new MessageParam(component, null, message, Constants.DEBUGALWAYS, getDeviceID(), null, false), null);
	}

	/**
	 * @param mask severity bits: DEBUG 1, INFO 2, WARN 4, ERROR 8, DEBUGALWAYS 16 (logged at FATAL)
	 */
	public static Level[] getAcceptedLevel(int mask)
	{
		List<Level> levels = new ArrayList<Level>();
		// Levels are added from most to least severe. Mask 10 (8|2) gives ERROR then INFO; mask 0
		// gives an empty array.
		if ((mask & Constants.DEBUGALWAYS) != 0)
		{
			levels.add(Level.FATAL);
		}
		if ((mask & Constants.ERROR) != 0)
		{
			levels.add(Level.ERROR);
		}
		if ((mask & Constants.WARN) != 0)
		{
			levels.add(Level.WARN);
		}
		if ((mask & Constants.INFO) != 0)
		{
			levels.add(Level.INFO);
		}
		if ((mask & Constants.DEBUG) != 0)
		{
			levels.add(Level.DEBUG);
		}
		return levels.toArray(new Level[0]);
	}

	public static String getLogStyle()
	{
		return LOG_STYLE;
	}

	public static String getLogFileName()
	{
		return Constants.ZENWORKS_LOG_FILE_PATH + Constants.FILE_SEP + Constants.MESSAGE_LOGGER_ZEN_TRACE_FILE;
	}

	private static void log(Level level, int severity, String component, String messageID, Object[] params)
	{
		// The same params both format the text and travel in the MessageParam.
		String message = ZENLocalizer.getMessageString(messageID, params);
		write(level, new MessageParam(component, messageID, message, severity, getDeviceID(), params, true), null);
	}

	private static void write(Level level, MessageParam param, Throwable thrown)
	{
		if (thrown == null)
		{
			// The "{}" pattern keeps braces in the message text from being read as placeholders.
			// The MessageParam is the only parameter, which is what the appenders read.
			localLogger.log(level, "{}", param);
		}
		else
		{
			// log4j takes a Throwable passed after the pattern's parameters as the event's thrown.
			localLogger.log(level, "{}", param, thrown);
		}
	}

	private static String getDeviceID()
	{
		String deviceID = SystemConfig.getDeviceID();
		// Before the device has an id, messages carry DEFAULT_DEVICE_ID.
		return deviceID == null ? Constants.DEFAULT_DEVICE_ID : deviceID;
	}
}
