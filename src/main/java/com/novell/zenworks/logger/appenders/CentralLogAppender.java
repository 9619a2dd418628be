/*
 * Forwards log events to a central store through the MessageFileWriter given at construction. Only
 * events whose first message parameter is a MessageParam flagged for the database are handled: the
 * appender formats each one with its layout and hands the string to that writer. The factory falls
 * back to the root logger configuration's default PatternLayout when no layout is configured. It
 * also records each appender it builds in a static field, so getInstance returns the most recently
 * created one. Write failures are printed and logged at debug level rather than passed on to
 * Log4j.
 */
package com.novell.zenworks.logger.appenders;

import com.novell.zenworks.logger.MessageLogger;
import com.novell.zenworks.logger.MessageParam;
import com.novell.zenworks.logger.common.MessageFileWriter;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.message.Message;

/**
 * Central log appender: log events whose MessageParam is flagged for the database are serialized with the layout and
 * written to the store through the MessageFileWriter. Severities 16 and 1 are never written.
 */
@Plugin(name = "CentralLog", category = "Core", elementType = "appender", printObject = true)
public class CentralLogAppender extends AbstractAppender
{

	/**
	 * Set by every createAppender call and replaced, not accumulated, when the factory runs again;
	 * null until the factory has run once.
	 */
	private static CentralLogAppender instance; 
	/**
	 * Used by append without a null check, so a null writer raises an exception inside the try
	 * block, where it is only printed and logged.
	 */
	MessageFileWriter msgWriter;

	public CentralLogAppender(String name, Filter filter, Layout<? extends Serializable> layout, boolean ignoreExceptions, Property[] properties, MessageFileWriter writer)
	{
		super(name, filter, layout, ignoreExceptions, properties);
		msgWriter = writer;
	}

	/**
	 * Keeps the configured layout when one is given; otherwise it builds the default PatternLayout
	 * from the root logger's current configuration, so append always has a layout to serialize
	 * with.
	 */
	@PluginFactory
	public static CentralLogAppender createAppender(@PluginAttribute("name") String name, @PluginAttribute("ignoreExceptions") boolean ignoreExceptions, @PluginElement("Layout") Layout layout,
			@PluginElement("Filters") Filter filter, MessageFileWriter msgWriter)
	{

		Layout<? extends Serializable> usedLayout = layout;
		if (layout == null)
		{
			LoggerContext context = ((Logger) LogManager.getRootLogger()).getContext();
			Configuration configuration = context.getConfiguration();
			usedLayout = PatternLayout.createDefaultLayout(configuration);
		}
		// Overwrites the static instance, so getInstance reflects the last appender built here.
		instance = new CentralLogAppender(name, filter, usedLayout, ignoreExceptions, null, msgWriter);
		return instance;
	}

	public static CentralLogAppender getInstance()
	{
		return instance;
	}

	@Override
	public void append(LogEvent event)
	{
		Message message = event.getMessage();
		// Events with no parameters, or with a first parameter of another type, are dropped
		// without any message.
		if(message.getParameters() != null && message.getParameters().length > 0 && (message.getParameters()[0] instanceof MessageParam))
		{
			MessageParam msgParam = (MessageParam) message.getParameters()[0];
			// Both tests must pass: a MessageParam with severity 2 and the database flag set is
			// written, while the same parameter with severity 1 is not.
			if (msgParam.isLogToDatabase() && msgParam.getSeverity() != 16 && msgParam.getSeverity() != 1)
			{
                try
                {
			    	// The layout's serializable form is turned into a String with toString before
			    	// it is stored.
			    	msgWriter.writeToStore(getLayout().toSerializable(event).toString());
                }
                catch(Exception e)
                {
                    // Formatting and store errors are swallowed here, so Log4j's ignoreExceptions
                    // setting never sees them.
                    e.printStackTrace();                        
                    MessageLogger.debug("MessageLogger", e);
                }
			}
		}
	}
}
