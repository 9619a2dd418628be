package com.novell.zenworks.logger;

import com.novell.zenworks.logger.resources.MessageResourceConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One logged message, handed to log4j as the first message parameter so that the ZENworks layouts
 * and appenders can read its fields. Severity is one of the Constants levels (1, 2, 4, 8, 16).
 */
public class MessageParam
{
	private final String componentName;
	private final String messageID;
	private final String message;
	private final int severity;
	/**
	 * The time is taken when the param is built, at the log call, not when an appender writes it.
	 */
	private final long time = System.currentTimeMillis();
	private final String deviceID;
	private final Object[] messageParams;
	private final boolean logToDatabase;

	public MessageParam(String componentName, String messageID, String message, int severity, String deviceID,
			Object[] messageParams, boolean logToDatabase)
	{
		this.componentName = componentName;
		this.messageID = messageID;
		this.message = message;
		this.severity = severity;
		this.deviceID = deviceID;
		// The caller's array is kept as given, not copied.
		this.messageParams = messageParams;
		this.logToDatabase = logToDatabase;
	}

	public boolean isLogToDatabase()
	{
		return logToDatabase;
	}

	public int getSeverity()
	{
		return severity;
	}

	/**
	 * @return the localizer key of the severity's name, such as MESSAGELOGGER.Error
	 */
	public String getSeverityString()
	{
		switch (severity)
		{
		case Constants.ERROR:
			return MessageResourceConstants.ERROR_TAG;
		case Constants.WARN:
			return MessageResourceConstants.WARN_TAG;
		case Constants.INFO:
			return MessageResourceConstants.INFO_TAG;
		case Constants.DEBUGALWAYS:
			return MessageResourceConstants.DEBUGALWAYS_TAG;
		default:
			// Any severity outside the four named ones, DEBUG included, falls back to the DEBUG
			// tag.
			return MessageResourceConstants.DEBUG_TAG;
		}
	}

	public String getMessageID()
	{
		return messageID;
	}

	public String getMessage()
	{
		return message;
	}

	public long getTime()
	{
		return time;
	}

	public String getFormatedTime()
	{
		// A new SimpleDateFormat on each call, since one instance must not be shared between
		// threads.
		return new SimpleDateFormat(Constants.DATE_FORMAT).format(new Date(time));
	}

	public String getDeviceID()
	{
		return deviceID;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public int getMessageType()
	{
		return Constants.MESSAGE_CLIENT;
	}

	/**
	 * No MessageLogger call carries a probable cause, additional information or related GUIDs, so
	 * these are always null and the layouts leave them out.
	 */
	public String getProbableCauseID()
	{
		return null;
	}

	public String getProbableCause()
	{
		return null;
	}

	public String getAdditionalInfo()
	{
		return null;
	}

	public Object[] getMessageParams()
	{
		return messageParams;
	}

	public String[] getRelatedGUIDs()
	{
		return null;
	}

	/**
	 * The plain-text line: time, severity, component, message id and message.
	 */
	@Override
	public String toString()
	{
		// The substring drops RESOURCE_ID and one separator character, so a key of RESOURCE_ID
		// plus ".Error" leaves "Error". Debug messages have no id, so their id brackets are left
		// out.
		return "[" + getFormatedTime() + "] [" + getSeverityString().substring(MessageResourceConstants.RESOURCE_ID.length() + 1)
				+ "] [" + componentName + "] " + (messageID == null ? "" : "[" + messageID + "] ") + message;
	}
}
