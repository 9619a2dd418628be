/*
 * Log4j string layout that renders events carrying a MessageParam as their first parameter. When
 * constructed with type 1, it writes one <Message> XML record with CDATA fields. Any other type
 * writes the parameter's toString. Either form ends with Constants.LINE_SEP, so each event becomes
 * one record line. Events without a MessageParam fall back to their formatted text with no
 * separator.
 */
package com.novell.zenworks.logger.layout;

import com.novell.zenworks.logger.Constants;
import com.novell.zenworks.logger.MessageParam;

import java.nio.charset.Charset;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.layout.AbstractStringLayout;
import org.apache.logging.log4j.message.Message;

public class RollingLayout extends AbstractStringLayout {
	/**
	 * Chosen once at construction and never changed. Only the value 1 selects the XML form.
	 */
	private int type = 0;
	
	public RollingLayout(int t){
		super(Charset.defaultCharset());
		type = t;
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
		// style 1 writes the message as XML, any other style as plain text
		if (type == 1) {
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append("<Message>");

			// For severity values 1 and 16 the <MessageId> element is left out entirely. Every
			// other severity includes it.
			if (msgParam.getSeverity() != 1
					&& msgParam.getSeverity() != 16) {
				strBuffer.append("<MessageId>");
                strBuffer.append("<![CDATA[");
				strBuffer.append(msgParam.getMessageID());
                strBuffer.append("]]>");
				strBuffer.append("</MessageId>");
			}

			strBuffer.append("<MessageString>");
            strBuffer.append("<![CDATA[");
			strBuffer.append(msgParam.getMessage());
            strBuffer.append("]]>");
			strBuffer.append("</MessageString>");

			strBuffer.append("<Severity>");
            strBuffer.append("<![CDATA[");
			strBuffer.append(msgParam.getSeverity());
            strBuffer.append("]]>");
			strBuffer.append("</Severity>");

			strBuffer.append("<Time>");
            strBuffer.append("<![CDATA[");
			strBuffer.append(msgParam.getTime());
            strBuffer.append("]]>");
			strBuffer.append("</Time>");

			strBuffer.append("<Source>");
            strBuffer.append("<![CDATA[");
			strBuffer.append(msgParam.getDeviceID());
            strBuffer.append("]]>");
			strBuffer.append("</Source>");

			if (msgParam.getComponentName() != null) {
				strBuffer.append("<ComponentName>");
                strBuffer.append("<![CDATA[");
				strBuffer.append(msgParam.getComponentName());
                strBuffer.append("]]>");
				strBuffer.append("</ComponentName>");
			}

			strBuffer.append("<MessageType>");
            strBuffer.append("<![CDATA[");
			strBuffer.append(msgParam.getMessageType());
            strBuffer.append("]]>");
			strBuffer.append("</MessageType>");

			if (msgParam.getProbableCauseID() != null) {
				strBuffer.append("<ProbableCauseId>");
                strBuffer.append("<![CDATA[");
				strBuffer.append(msgParam.getProbableCauseID());
                strBuffer.append("]]>");
				strBuffer.append("</ProbableCauseId>");
			}

			if (msgParam.getProbableCause() != null) {
				strBuffer.append("<ProbableCause>");
                strBuffer.append("<![CDATA[");
				strBuffer.append(msgParam.getProbableCause());
                strBuffer.append("]]>");
				strBuffer.append("</ProbableCause>");
			}

			if (msgParam.getAdditionalInfo() != null) {
				strBuffer.append("<AdditionalInfo>");
                strBuffer.append("<![CDATA[");
				// Only AdditionalInfo and the message parameters get the "]]>" splitting here. The
				// other CDATA fields are appended as given.
				strBuffer.append(msgParam.getAdditionalInfo().replace("]]>", "]]]]><![CDATA[>"));
                strBuffer.append("]]>");
				strBuffer.append("</AdditionalInfo>");
			}

			if (msgParam.getMessageParams() != null
					&& msgParam.getMessageParams().length > 0) {
				strBuffer.append("<MessageParams>");
				for (int jj = 0; jj < msgParam.getMessageParams().length; jj++) {
					strBuffer.append("<Params>");
                    strBuffer.append("<![CDATA[");
					// Null array entries are appended as the text "null". Any "]]>" is split across two
					// CDATA sections, so it cannot close the section early.
					strBuffer.append(String.valueOf(msgParam.getMessageParams()[jj]).replace("]]>", "]]]]><![CDATA[>"));
                    strBuffer.append("]]>");
					strBuffer.append("</Params>");
				}
				strBuffer.append("</MessageParams>");
			}

			if (msgParam.getRelatedGUIDs() != null
					&& msgParam.getRelatedGUIDs().length > 0) {
				strBuffer.append("<RelatedGuids>");
				for (int jj = 0; jj < msgParam.getRelatedGUIDs().length; jj++) {
					strBuffer.append("<Guid>");
                    strBuffer.append("<![CDATA[");
					// GUID entries are appended directly, so a null entry is written as the text
					// "null".
					strBuffer.append(msgParam.getRelatedGUIDs()[jj]);
                    strBuffer.append("]]>");
					strBuffer.append("</Guid>");
				}
				strBuffer.append("</RelatedGuids>");
			}
			strBuffer.append("</Message>");
			// The trailing separator keeps each XML record on its own line in the rolled file.
			strBuffer.append(Constants.LINE_SEP);
			
			result = strBuffer.toString();
		} else {
			// The non-XML style relies entirely on MessageParam's toString for its content.
			result = msgParam.toString() + Constants.LINE_SEP;
		}
		
		return result;
    }
}
