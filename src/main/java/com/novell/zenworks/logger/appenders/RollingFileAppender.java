/*
 * Wraps Log4j's own RollingFileAppender. Setters store rollover settings in fields, and
 * activateOptions turns them into a size- or time-triggered rolling file built from a builder kept
 * for the plugin's lifetime. After that, append, start and stop all delegate to the inner
 * appender. setLayout and activateOptions each rebuild the inner appender from the same builder
 * and attach the current filter again. One of them must run before start or append, because the
 * inner appender stays null until it is built.
 */
package com.novell.zenworks.logger.appenders;

import com.novell.zenworks.logger.Constants;
import com.novell.zenworks.logger.MessageLogger;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.rolling.DefaultRolloverStrategy;
import org.apache.logging.log4j.core.appender.rolling.SizeBasedTriggeringPolicy;
import org.apache.logging.log4j.core.appender.rolling.TimeBasedTriggeringPolicy;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;

@Plugin(name = "ZENRollingFile", category = "Core", elementType = "appender", printObject = true)
public class RollingFileAppender extends AbstractAppender
{

	/**
	 * The inner appender that does the actual writing; replaced each time setLayout or
	 * activateOptions builds a new one.
	 */
	private org.apache.logging.log4j.core.appender.RollingFileAppender defaultInstance;
	/**
	 * Values for rollingMode; SIZE is the default.
	 */
	private final int SIZE = 0;
	private final int DATE = 1;
	private long fileSize = 10; /* By default 10 MB. */
	/**
	 * activateOptions treats KB, in any case, as 1024 bytes and every other value as megabytes.
	 */
	private String fileSizeUnit = "MB";
	/**
	 * Passed to the rollover strategy as its max, the largest archive index kept.
	 */
	private int backupFiles = 1; /* only one backup file. */
	private int rollingMode = SIZE;
	/**
	 * activateOptions checks only for the exact value Daily in DATE mode; any other value,
	 * including this empty default, gives monthly archive names.
	 */
	private String datePattern = "";
	/**
	 * Last filter seen, attached again to each rebuilt inner appender.
	 */
	private Filter filter;
	private org.apache.logging.log4j.core.appender.RollingFileAppender.Builder defaultInstanceBuilder;


	private RollingFileAppender(String name, Filter filter, Layout<? extends Serializable> layout, boolean ignoreExceptions, Property[] properties)
	{
		super(name, filter, layout, ignoreExceptions, properties);
		this.filter = filter;
		// The builder is kept and reused, so file settings applied later by activateOptions remain
		// on it for any rebuild that setLayout performs.
		defaultInstanceBuilder = org.apache.logging.log4j.core.appender.RollingFileAppender.newBuilder().withLayout(layout).withName(getName());
		defaultInstanceBuilder.setFilter(filter);
		defaultInstanceBuilder.setLayout(layout);
		defaultInstanceBuilder.setName(getName());
	}

	/**
	 * Falls back to the default PatternLayout of the root logger's configuration; no inner
	 * appender exists yet after this call.
	 */
	@PluginFactory
	public static RollingFileAppender createAppender(@PluginAttribute("name") String name, @PluginAttribute("ignoreExceptions") boolean ignoreExceptions,
			@PluginElement(value = "Layout") Layout layout, @PluginElement(value = "Filters") Filter filter)
	{

		Layout<? extends Serializable> usedLayout = layout;
		if (layout == null)
		{
			LoggerContext context = ((Logger) LogManager.getRootLogger()).getContext();
			Configuration configuration = context.getConfiguration();
			usedLayout = PatternLayout.createDefaultLayout(configuration);
		}
		return new RollingFileAppender(name, filter, usedLayout, ignoreExceptions, null);
	}

	/**
	 * No range check here; the value takes effect only at the next activateOptions.
	 */
	public void setBackupFiles(int num)
	{
		backupFiles = num;

	}

	/**
	 * Sizes of zero or below are ignored and the previous size is kept.
	 */
	public void setFileSize(long size)
	{
		if (size > 0)
		{
			fileSize = size;
		}
	}

	public void setFileSizeUnit(String unit)
	{
		fileSizeUnit = unit;
	}

	/**
	 * Rebuilds the inner appender at once, using the new layout and whatever file settings the
	 * builder already holds.
	 */
	public void setLayout(Layout pattern)
	{
		defaultInstanceBuilder.setLayout(pattern);
		defaultInstance = defaultInstanceBuilder.build();
		if (filter != null)
		{
			defaultInstance.addFilter(filter);
		}
	}

	public void setRollingType(String policy)
	{
		// Only Date, in any case, selects time-based rolling; every other value gives size-based
		// rolling, and a null value throws.
		if (policy.equalsIgnoreCase("Date"))
		{
			rollingMode = DATE;
		}
		else
		{
			rollingMode = SIZE;
		}

	}

	public void setDatePattern(String type)
	{
		datePattern = type;
	}

	public void activateOptions(String appenderName)
	{
		// With file index min, the newest archive takes the lowest index, and max caps how many
		// numbered archives are kept; for example, backupFiles 1 in size mode keeps only a single
		// .1.zip file.
		DefaultRolloverStrategy defaultRolloverStrategy = DefaultRolloverStrategy.newBuilder().withFileIndex("min").withMax("" + backupFiles).build();

		String logFile;
		// The name ZCCRollingFileAppender, in any case, writes to zcc.log under the ZENworks log
		// directory; every other name uses MessageLogger's current log file.
		if (appenderName.equalsIgnoreCase("ZCCRollingFileAppender"))
		{
			logFile = Constants.ZENWORKS_LOG_FILE_PATH + Constants.FILE_SEP + "zcc.log";
		}
		else 
		{
			logFile = MessageLogger.getLogFileName();
		}

		if (rollingMode == SIZE)
		{
			// The size is sent as a plain byte count: fileSize 10 in MB gives 10 × 1024 × 1024 =
			// 10485760, and in KB gives 10240.
			SizeBasedTriggeringPolicy tp = SizeBasedTriggeringPolicy.createPolicy((fileSize * (fileSizeUnit.equalsIgnoreCase("KB") ? 1024 : 1024 * 1024)) + "");
			// %i becomes the rollover index, giving archives such as logFile.1.zip; the .zip
			// suffix makes Log4j compress them.
			defaultInstance = defaultInstanceBuilder.withFileName(logFile).withFilePattern(logFile + ".%i.zip").withStrategy(defaultRolloverStrategy).withPolicy(tp).build();
		}
		else
		{
			// The time policy rolls when the smallest unit in the %d pattern changes: plain %d
			// uses the default yyyy-MM-dd format and rolls daily, while %d{yyyy-MM} rolls monthly.
			TimeBasedTriggeringPolicy tp = TimeBasedTriggeringPolicy.newBuilder().build();
			if (datePattern.equals("Daily"))
			{
				defaultInstance = defaultInstanceBuilder.withFileName(logFile).withFilePattern(logFile + ".%d.zip").withStrategy(defaultRolloverStrategy).withPolicy(tp).build();
			}
			else
			{
				defaultInstance = defaultInstanceBuilder.withFileName(logFile).withFilePattern(logFile + ".%d{yyyy-MM}.zip").withStrategy(defaultRolloverStrategy).withPolicy(tp).build();
			}
		}
		// Attaches the filter recorded by the constructor or addFilter to the newly built inner
		// appender.
		if (filter != null)
		{
			defaultInstance.addFilter(filter);
		}
	}

	/**
	 * Delegates writing and rollover; throws NullPointerException if neither activateOptions nor
	 * setLayout has run.
	 */
	public void append(LogEvent event)
	{
		defaultInstance.append(event);
	}

	@Override
	public void start()
	{
		super.start();
		defaultInstance.start();
	}

	@Override
	public boolean stop(long timeout, TimeUnit timeUnit)
	{
		// The inner appender stops first, so its file is closed before this plugin reports itself
		// stopped.
		defaultInstance.stop(timeout, timeUnit);
		return super.stop(timeout, timeUnit);
	}

	@Override
	public synchronized void addFilter(Filter filter)
	{
		// Also records the filter so the next rebuilt inner appender gets it; an inner appender
		// that already exists is not changed.
		super.addFilter(filter);
		this.filter = filter;
	}
}
