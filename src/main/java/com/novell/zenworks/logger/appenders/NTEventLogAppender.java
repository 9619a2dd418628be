/*
 * Writes formatted log events to the native event log through three native methods from the
 * NTEventLogAppender library. The constructor registers an event source, using a default name when
 * none is given, and keeps the returned handle in _handle. For each qualifying event, append
 * formats it with the layout and reports it against that handle, passing the event's Log4j integer
 * level as the category. finalize deregisters the handle. activateOptions can register again using
 * the source and server fields, and only setSource assigns the source field. A handle of 0 follows
 * a failed registration.
 */
package com.novell.zenworks.logger.appenders;

import com.novell.zenworks.logger.MessageLogger;
import com.novell.zenworks.logger.MessageParam;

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

@Plugin(name = "NTEventLog", category = "Core", elementType = "appender", printObject = true)
public class NTEventLogAppender extends AbstractAppender
{
    /**
     * Native event-source handle; set to 0 after a registration exception or after finalize.
     */
    private long _handle = 0;

    /**
     * Read only by activateOptions; the constructor's source argument is kept in a local variable,
     * not here.
     */
    private String source = null;

    private String server = null;

    static
    {
        // using a system property to remember that we already loaded the
        // library so if there are multiple NTEventLogAppenders in a
        // single VM, we don't keep loading.
        if (System.getProperty("NTEventLogAppender.loaded") == null)
        {
            // Resolves the library by its platform-specific name on java.library.path; if it
            // cannot be found, an UnsatisfiedLinkError fails class initialization.
            System.loadLibrary("NTEventLogAppender");
            System.setProperty("NTEventLogAppender.loaded", "true");
        }
    }

    public NTEventLogAppender(String name, Filter filter, Layout<? extends Serializable> layout, boolean ignoreExceptions, Property[] properties, String server, String source)
    {
        super(name, filter, layout, ignoreExceptions, properties);
        String server_ = server;
        String source_ = source;

        // A null source falls back to the fixed ZENworks name; a null server is passed to the
        // native call as it is.
        if (source_ == null)
            source_ = "ZENworks";

        try
        {
            // A registration exception is printed and leaves the handle at 0 instead of failing
            // construction.
            this._handle = registerEventSource(server_, source_);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this._handle = 0;
        }
    }

    /**
     * Uses the default PatternLayout of the root logger's configuration when no layout is
     * configured; server and source go straight to the constructor.
     */
    @PluginFactory
    public static NTEventLogAppender createAppender(@PluginAttribute("name") String name, @PluginAttribute("ignoreExceptions") boolean ignoreExceptions,
            @PluginElement(value = "Layout") Layout layout, @PluginElement(value = "Filters") Filter filter, String server, String source)
    {

        Layout<? extends Serializable> usedLayout = layout;
        if (layout == null)
        {
            LoggerContext context = ((Logger) LogManager.getRootLogger()).getContext();
            Configuration configuration = context.getConfiguration();
            usedLayout = PatternLayout.createDefaultLayout(configuration);
        }
        return new NTEventLogAppender(name, filter, usedLayout, ignoreExceptions, null, server, source);
    }

    /**
     * Registers again only when setSource has given a source; failures are logged at debug level
     * and reset the handle to 0.
     */
    public void activateOptions()
    {
        if (source != null)
        {
            try
            {
                this._handle = registerEventSource(server, source);
            }
            catch (Exception e)
            {
                MessageLogger.debug("MessageLogger", "Could not register event source. " + e.getMessage());
                this._handle = 0;
            }
        }
    }

    /**
     * Unlike the central appender, this one ignores the database flag: any MessageParam event
     * whose severity is neither 16 nor 1 is reported.
     */
    public void append(LogEvent event)
    {
        Message message = event.getMessage();
		if(message.getParameters() != null && message.getParameters().length > 0 && (message.getParameters()[0] instanceof MessageParam))
		{
			MessageParam msgParam = (MessageParam) message.getParameters()[0];
			if (msgParam.getSeverity() != 16 && msgParam.getSeverity() != 1)
			{
                StringBuffer sb = new StringBuffer();
                sb.append(getLayout().toSerializable(event).toString());

                // The event's Log4j integer level becomes the category; for example, ERROR gives
                // 200, WARN 300 and INFO 400.
                int category = event.getLevel().intLevel();

                // The native call signals failure by returning a non-null message, which is logged
                // through debugAlways instead of being thrown.
                String errString = reportEvent(_handle, sb.toString(), category);
                if (errString != null)
                    MessageLogger.debugAlways("MessageLogger", "Error writing to event log: " + errString);
			}
		}
    }

    /**
     * Releases the native handle when the appender is garbage collected, then zeroes the field.
     */
    @Override
    public void finalize()
    {
        deregisterEventSource(this._handle);
        _handle = 0;
    }

    public void setSource(String s)
    {
        // Removes surrounding whitespace; a null argument throws NullPointerException.
        source = s.trim();
    }

    public String getSource()
    {
        return source;
    }

    public boolean requiresLayout()
    {
        return true;
    }

    /**
     * These methods are implemented in the native library loaded by the static block.
     */
    private native void deregisterEventSource(long handle);

    private native long registerEventSource(String server, String source);

    private native String reportEvent(long handle, String message, int category);
}
