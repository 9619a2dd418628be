/*
 * Log4j string layout that renders an event whose first message parameter is a MessageParam as a
 * single <Message> XML element. Each field is placed inside a CDATA section. The fixed fields are
 * always written, while optional fields and arrays appear only when present. Any other event falls
 * back to its plain formatted text, and no line separator is added.
 */
package com.novell.zenworks.logger.layout;

import com.novell.zenworks.logger.MessageParam;

import java.nio.charset.Charset;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.layout.AbstractStringLayout;
import org.apache.logging.log4j.message.Message;

public class CentralLogLayout extends AbstractStringLayout {
	private static final String CDATA_TAG = "<![CDATA[";
	
	public CentralLogLayout(){
		super(Charset.defaultCharset());
	}
	
    @Override
    public String toSerializable(LogEvent logEvent) {
		Message msg = logEvent.getMessage();
		String result;
		// The fallback uses the formatted message, or the event's own toString when the message
		// itself is null.
		if(msg == null || msg.getParameters() == null || msg.getParameters().length <= 0 || !(msg.getParameters()[0] instanceof MessageParam)){
			result = (msg != null) ? msg.getFormattedMessage() : logEvent.toString();
			return result;
		}
		
		MessageParam msgParam = (MessageParam)msg.getParameters()[0];
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<Message>");
		strBuilder.append("<MessageId>");
        strBuilder.append(CDATA_TAG);
		strBuilder.append(msgParam.getMessageID());
        strBuilder.append("]]>");
		strBuilder.append("</MessageId>");

		strBuilder.append("<Severity>");
        strBuilder.append(CDATA_TAG);
		strBuilder.append(msgParam.getSeverity());
        strBuilder.append("]]>");
		strBuilder.append("</Severity>");

		strBuilder.append("<Time>");
        strBuilder.append(CDATA_TAG);
		strBuilder.append(msgParam.getTime());
        strBuilder.append("]]>");
		strBuilder.append("</Time>");

		strBuilder.append("<Source>");
        strBuilder.append(CDATA_TAG);
		strBuilder.append(msgParam.getDeviceID());
        strBuilder.append("]]>");
		strBuilder.append("</Source>");

		// Optional fields go through appendConditionalTags, which writes nothing for null and
		// escapes "]]>". The fixed fields above are appended as they are.
		appendConditionalTags(strBuilder, msgParam.getComponentName(), "<ComponentName>", "</ComponentName>");
		
		strBuilder.append("<MessageType>");
        strBuilder.append(CDATA_TAG);
		strBuilder.append(msgParam.getMessageType());
        strBuilder.append("]]>");
		strBuilder.append("</MessageType>");

		appendConditionalTags(strBuilder, msgParam.getProbableCauseID(), "<ProbableCauseId>", "</ProbableCauseId>");
		appendConditionalTags(strBuilder, msgParam.getAdditionalInfo(), "<AdditionalInfo>", "</AdditionalInfo>");
		
		// Null or empty arrays produce no wrapper element, so an empty <MessageParams/> never
		// appears.
		if (msgParam.getMessageParams() != null && msgParam.getMessageParams().length > 0){
			strBuilder.append("<MessageParams>");
			for (int jj = 0; jj < msgParam.getMessageParams().length; jj++){
				// String.valueOf turns a null entry into "null", so every array entry yields a
				// <Params> element.
				appendConditionalTags(strBuilder, String.valueOf(msgParam.getMessageParams()[jj]), "<Params>", "</Params>");
			}
			strBuilder.append("</MessageParams>");
		}
		
		if (msgParam.getRelatedGUIDs() != null && msgParam.getRelatedGUIDs().length > 0){
			strBuilder.append("<RelatedGuids>");
			for (int jj = 0; jj < msgParam.getRelatedGUIDs().length; jj++){
				appendConditionalTags(strBuilder, String.valueOf(msgParam.getRelatedGUIDs()[jj]), "<Guid>", "</Guid>");
			}
			strBuilder.append("</RelatedGuids>");
		}
		
		strBuilder.append("</Message>");
		result = strBuilder.toString();
		
		return result;
    }
    
	/**
	 * Any "]]>" in the value is split across two CDATA sections, so it cannot close the section early.
	 */
	private void appendConditionalTags(StringBuilder strBuilder, String str, String openingTag, String closingTag){
    	if (str != null){
    		strBuilder.append(openingTag);
            strBuilder.append(CDATA_TAG);
    		strBuilder.append(str.replace("]]>", "]]]]><![CDATA[>"));
            strBuilder.append("]]>");
    		strBuilder.append(closingTag);
    	}
    }
}
