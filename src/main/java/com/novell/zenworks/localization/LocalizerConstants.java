package com.novell.zenworks.localization;

import com.novell.zenworks.sysconfig.SystemConfig;

/**
 * <p>
 * This class is used to store all the constants used by the
 * <code>ZENLocalizer</code> utility class.
 * <p>
 */
public class LocalizerConstants {
    /**
     * Name of this component, "Server Localizer".
     */
    public static final String COMPONENT_NAME = "Server Localizer";

    /**
     * Separator character '_'.
     */
    public static final String UNDERSCORE_CH = "_";

    /**
     * Separator character '.'.
     */
    public static final String DOT_CH = ".";

    /**
     * Line separator defined by the OS.
     */
    public static final String LINE_SEP = System.getProperty("line.separator"); //$NON-NLS-1$

    /**
     * File separator defined by the OS.
     */
    public static final String FILE_SEP = System.getProperty("file.separator"); //$NON-NLS-1$

    /**
     * Error message.
     */
    public static final String ERROR_MESSAGE = "ERROR: "; //$NON-NLS-1$;

    /**
     * Debug message.
     */
    public static final String DEBUG_MESSAGE = "DEBUG: "; //$NON-NLS-1$

    /**
     * Name of the resource (bundle).
     */
    public static final String RESOURCE_NAME = "ResourceName"; //$NON-NLS-1$

    /**
     * ID of the resource (bundle).
     */
    public static final String RESOURCE_ID = "ID"; //$NON-NLS-1$

    /**
     * Path of the resource (bundle).
     */
    public static final String RESOURCE_ASSEMBLY_PATH = "AssemblyPath"; //$NON-NLS-1$

    /**
     * Base name of the resource (bundle).
     */
    public static final String RESOURCE_BASE_NAME = "PropertyBaseName"; //$NON-NLS-1$

    /**
     * The path to the directory containing the configuration files.
     */
    public static final String DEFAULT_CONFIG_FILE_PATH = SystemConfig.getConfDir().getAbsolutePath() + FILE_SEP + "resources"; //$NON-NLS-1$
}
