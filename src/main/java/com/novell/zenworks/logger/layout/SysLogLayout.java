/*
 * Log4j string layout that renders a MessageParam event as human-readable text. The first line
 * holds the localized severity, the bracketed formatted time, the component, the message ID and
 * the message. Optional probable-cause and additional-info lines follow, each built from a
 * localized pattern via MessageFormat. Events without a MessageParam fall back to their formatted
 * text.
 */
package com.novell.zenworks.logger.layout;

import com.novell.zenworks.localization.ZENLocalizer;
import com.novell.zenworks.logger.Constants;
import com.novell.zenworks.logger.MessageParam;

import java.nio.charset.Charset;
import java.text.MessageFormat;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.layout.AbstractStringLayout;
import org.apache.logging.log4j.message.Message;

public class SysLogLayout extends AbstractStringLayout {
	
	public SysLogLayout(){
		super(Charset.defaultCharset());
	}
	
    @Override
    public String toSerializable(LogEvent logEvent) {
		Message msg = logEvent.getMessage();
		String result;
		if(msg == null || msg.getParameters() == null || msg.getParameters().length <= 0 || !(msg.getParameters()[0] instanceof MessageParam)){
			result = (msg != null) ? msg.getFormattedMessage() : logEvent.toString();
			return result;
		}
		
		MessageParam msgParam = (MessageParam)msg.getParameters()[0];
		StringBuilder strbuilder = new StringBuilder();
		// The severity string is used as a localization key, so its text comes from ZENLocalizer
		// rather than from the parameter itself.
		strbuilder.append(ZENLocalizer.getMessageString(msgParam.getSeverityString()) + ": [");
		strbuilder.append(msgParam.getFormatedTime() +"] ");
		// String concatenation writes a null component name as "null" instead of skipping it.
		strbuilder.append(msgParam.getComponentName()+ " ");
		strbuilder.append(msgParam.getMessageID()+ " ");
		strbuilder.append(msgParam.getMessage() + " ");
		strbuilder.append(Constants.LINE_SEP);
		String probableCause = msgParam.getProbableCause();
		if (probableCause != null)
		{
			Object[] obj = new Object[1];
			obj[0] = probableCause;
			// The localized pattern is filled with the probable cause as argument 0.
			strbuilder.append(MessageFormat.format(ZENLocalizer.getMessageString("MESSAGELOGGER.PROBABLE_CAUSE_STRING"), obj));
			strbuilder.append(Constants.LINE_SEP);
		}
		String additionalInfo = msgParam.getAdditionalInfo();
		if (additionalInfo != null)
		{
			Object[] obj = new Object[1];
			obj[0] = additionalInfo;
			// Unlike the probable-cause line, no line separator follows the additional info, so
			// the output ends without one.
			strbuilder.append(MessageFormat.format(ZENLocalizer.getMessageString("MESSAGELOGGER.ADDITIONAL_INFO_STRING"), obj));			
		}			
		result = strbuilder.toString();
		return result;
    }
}
