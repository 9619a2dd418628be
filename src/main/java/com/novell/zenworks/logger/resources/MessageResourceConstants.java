package com.novell.zenworks.logger.resources;

/**
 * This interface defines the Constants that are used as Tags
 * in the resource file in <package>.resources. These constants
 * should have 1:1 maping with those present in .properties file
 */
public interface MessageResourceConstants
{
	/**
	 * Prefix shared by every key below; keys here must match the .properties entries one for one.
	 */
	final String RESOURCE_ID = "MESSAGELOGGER";

	/*
	 * Message Logger specific properties
	 */
	final String ADDITIONAL_INFO_STRING = "MESSAGELOGGER.ADDITIONAL_INFO_STRING";
	/**
	 * Keys for labels in a logged message's text, looked up in the resource bundle rather than
	 * hard-coded.
	 */
	final String PROBABLE_CAUSE_STRING 	= "MESSAGELOGGER.PROBABLE_CAUSE_STRING";
	final String MESSAGE_SOURCE_STRING 	= "MESSAGELOGGER.MESSAGE_SOURCE_STRING";
	final String DEFAULT_COMPONENT_NAME	= "MESSAGELOGGER.DEFAULT_COMPONENT_NAME";
	
	/*
	 * Message Logger specific XML tags
	 */
	final String INFO_TAG 			= "MESSAGELOGGER.Info";
	/**
	 * Tags per log level; each keeps the MESSAGELOGGER prefix so it resolves in the same bundle.
	 */
	final String DEBUG_TAG 			= "MESSAGELOGGER.Debug";
	final String DEBUGALWAYS_TAG 	= "MESSAGELOGGER.DebugAlways";
	final String WARN_TAG 			= "MESSAGELOGGER.Warn";
	final String ERROR_TAG 			= "MESSAGELOGGER.Error";
}
