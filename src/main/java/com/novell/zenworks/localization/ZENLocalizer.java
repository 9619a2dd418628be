package com.novell.zenworks.localization;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * An utility class to get localized messages using unique message IDs. The ID
 * string is in one of the following formats:
 *
 * <pre>
 *    		ID ::= 'ResourceName' '.' 'MessageID'
 * </pre>
 *
 * <p>
 * 'ResourceName': Name of the ResourceBundle used to localize the message.
 * </p>
 *
 * <p>
 * 'MessageID': Unique ID associated with a particular message.
 * </p>
 *
 * <p>
 * The class reads the configuration files specifying the names of the
 * resource bundles from the directory given by the configuration path. Following
 * this, the method getMessageString() can be used to get the localized message.
 * This class uses ResourceBundles under the hood to get localized messages hence
 * the user is advised against using ResourceBundles directly to go around this
 * class. Failing to do so may break parametrization of messages.
 * </p>
 */
public class ZENLocalizer {

    /**
     * Never set to true in this class, so sop() prints nothing unless this flag is changed.
     */
    private static boolean isUnitTest = false;
    /*
     * A hash table that contain ResourceBundles.
     */
    private static Hashtable<String, ResourceBundle> zResourceHash = new Hashtable<String, ResourceBundle>();
    /*
     * A hash table that contains the resource name to property base name mapping
     * as specified in the configuration files.
     */
    private static Hashtable<String, String> resourcePathHash = new Hashtable<String, String>();

    /**
     * Path to the directory containing the configuration files.
     */
    private static String configFilePath = LocalizerConstants.DEFAULT_CONFIG_FILE_PATH;

    /*
     * Load the configuration files from the default path.
     */
    static {
        // Runs once on class load with the default path; a later constructor or initialize(String)
        // call can swap the path and reload.
        initialize();
    }

    /*
     * Creates a ZENLocalizer object.
     */
    public ZENLocalizer() {
        // Default Constructor
    }

    /**
     * Creates a ZENLocalizer object and sets the configuration path. The
     * configuration files are only read by a following call to initialize().
     *
     * @param confFilePath - Path to the directory containing the configuration
     *            files.
     *            The configuration files should be of the following format:
     *
     *            <pre>
     *     <?xml version="1.0" encoding="UTF8"?>
     *
     *             <com.novell.zenworks.resource>
     *            	<ID>org.novell.resource1</ID>
     *            	<ResourceName>resource1</ResourceName>
     *            	<AssemblyPath>com.novell.zenworks</AssemblyPath>
     *            	<PropertyBaseName>com.novell.zenworks.resource1</PropertyBaseName>
     *
     *             </com.novell.zenworks.resource>
     * </pre>
     *
     *            The elements have the following meaning:
     *            <ul>
     *            <li>ID : A unique identifier used as the 'ResourceName' part
     *            of message IDs.</li>
     *            <li>ResourceName : The name of the ResourceBundle.</li>
     *            <li>AssemblyPath : The path of the property file.</li>
     *            <li>PropertyBaseName : The base name of the ResourceBundle.</li>
     *            </ul>
     *
     */
    public ZENLocalizer(String confFilePath) {
        // Sets a static field, so this changes the path for every user of the class, and nothing
        // is reloaded until initialize() is called.
        configFilePath = confFilePath;
    }

    /**
     *
     * Use this method to initialize/refresh this library. It reads every
     * configuration file in the configured directory.
     */
    public static void initialize() {
        // First get all the configuration files in the specified directory.
        File resourceDir = new File(configFilePath);
        // Returns null when the path is missing or not a directory; the check below then turns the
        // call into a no-op.
        File[] confFiles = resourceDir.listFiles();

        if (confFiles != null) {
            // Parse each configuration file
            for (File file : confFiles) {
                // Subdirectories are skipped and not searched recursively.
                if (file.isFile()) {
                    // Files are parsed one at a time; a file that fails to parse is skipped and
                    // the rest still load.
                    parseXmlFile(file.getAbsoluteFile().getAbsolutePath());
                }
            }
        }
    }

    /**
     *
     * Use this method to initialize/refresh this library from the specified
     * directory.
     *
     * @param confFilePath - Path to the directory containing the configuration
     *            files.
     *            The configuration files should be of the following format:
     *
     *            <pre>
     *     <?xml version="1.0" encoding="UTF8"?>
     *
     *             <com.novell.zenworks.resource>
     *            	<ID>org.novell.resource1</ID>
     *            	<ResourceName>resource1</ResourceName>
     *            	<AssemblyPath>com.novell.zenworks</AssemblyPath>
     *            	<PropertyBaseName>com.novell.zenworks.resource1</PropertyBaseName>
     *
     *             </com.novell.zenworks.resource>
     * </pre>
     *
     *            The elements have the following meaning:
     *            <ul>
     *            <li>ID : A unique identifier used as the 'ResourceName' part
     *            of message IDs.</li>
     *            <li>ResourceName : The name of the ResourceBundle.</li>
     *            <li>AssemblyPath : The path of the property file.</li>
     *            <li>PropertyBaseName : The base name of the ResourceBundle.</li>
     *            </ul>
     */
    public static void initialize(String confFilePath) {
        // First set the specified configuration path
        configFilePath = confFilePath;
        // Now perform the initialize() as before.
        initialize();
    }

    /**
     * Returns the String for the specified messageID from the specified resource.
     *
     * @param QID - A message ID in the following format.
     *
     *            <pre>
     *     ID ::= 'ResourceName' '.' 'MessageID'
     * </pre>
     *
     *            'ResourceName': Name of the ResourceBundle used to localize the
     *            message.
     *
     *            'MessageID': Unique ID associated with a particular message.
     *
     * @return The String for the specified messageKey, using the default locale,
     *         or QID itself if it did not find anything for the specified
     *         messageKey; null if QID is null.
     */
    public static String getMessageString(String QID) {
        // A null locale here means the lookup uses the default locale and the bundle is cached
        // under the bare resource name.
        return getMessageString(QID, null, null);
    }

    /**
     * Returns the String for the specified messageID from the specified resource
     * using the parameters.
     *
     * @param QID - A message ID in the following format.
     *
     *            <pre>
     *     ID ::= 'ResourceName' '.' 'MessageID'
     * </pre>
     *
     *            'ResourceName': Name of the ResourceBundle used to localize the
     *            message.
     *
     *            'MessageID': Unique ID associated with a particular message.
     *
     * @param msg_param - An array of objects to be used as parameters within the
     *            message.
     *
     * @return The String for the specified messageKey, using the default locale,
     *         or QID followed by the parameters in braces if it did not find
     *         anything for the specified messageKey; null if QID is null.
     */
    public static String getMessageString(String QID, Object[] msg_param) {
        // Delegates with a null locale, so the bundle is cached under the bare resource name.
        return getMessageString(QID, null, msg_param);
    }

    /**
     * Returns the String for the specified messageID from the specified resource
     * using the parameters for the supplied locale.
     *
     * @param QID - A message ID in the following format.
     *
     *            <pre>
     *     ID ::= 'ResourceName' '.' 'MessageID'
     * </pre>
     *
     *            'ResourceName': Name of the ResourceBundle used to localize the
     *            message.
     *
     *            'MessageID': Unique ID associated with a particular message.
     *
     * @param locale - The Locale object associated with a particular langauge
     * @param msg_param - An array of objects to be used as parameters within
     *            the message.
     *
     * @return The String for the specified messageKey, using the supplied locale
     *         (the default locale if null), or QID followed by the parameters in
     *         braces if it did not find anything for the specified messageKey;
     *         null if QID is null.
     */
    public static String getMessageString(String QID, Locale locale, Object[] msg_param) {
        String messageID = null;
        String messageString = null;
        String resource;
        String hashID;

        //if QID itself is null then return null;
        if (QID == null) {
            return null;
        }
        // Starting at 0 and searching from period + 1 means a period at index 0 is never a split
        // point, so a leading '.' never yields an empty resource name.
        int period = 0;

        // The QID comes in the format ResourceName.messageID
        // For e.g. trustedservice.port_not_open
        // The ResourceName may itself contain a ".", e.g.
        // com.novell.zenworks.trustedservice.port_not_open, so each period
        // is tried in turn as the split point until a message is found.
        while (period != -1) {
            // get next period
            period = QID.indexOf('.', period + 1);
            // When no period is left, the loop condition ends the loop, leaving messageString null
            // if no split point matched.
            if (period == -1) {
                continue;
            }
            resource = QID.substring(0, period);

            // For a trailing '.', such as "res.", messageID is not updated and keeps the value
            // from the previous split point, or stays null.
            if (period + 1 < QID.length()) {
                messageID = QID.substring(period + 1);
            }

            hashID = resource;

            // The hashID will be the ResourceName, unless it depends on the locale
            // in which case
            // it will be ResourceName + "_" + locale
            if (locale != null) {
                // Example: resource "trustedservice" with a French locale is cached as
                // "trustedservice_fr", apart from the default-locale bundle.
                hashID += LocalizerConstants.UNDERSCORE_CH + locale.toString();
            }

            // Get the ResourceBundle from Hashtable
            ResourceBundle rb2 = getResourceBundle(hashID);
            if (rb2 == null) {
                // A miss in the cache falls back to the name mapping read from the configuration
                // files; a null result is not cached, so it is looked up again on each call.
                rb2 = getResourceBundleFromConfFiles(resource, locale);
                addToHash(hashID, rb2);
            }

            // Get string from the ResourceBundle
            messageString = getString(rb2, resource, messageID, msg_param);

            if (messageString != null) {
                // String found so no need to go further
                break;
            }
        }

        // Fallback output: QID "a.b" with parameters {1, null} gives "a.b{1;null}", and with no
        // parameters it gives just "a.b".
        if (messageString == null) {
            messageString = QID;
            if (msg_param != null) {
                if (msg_param.length > 0) {
                    StringBuffer params = new StringBuffer();
                    for (int counter = 0; counter < msg_param.length; counter++) {
                        if (msg_param[counter] == null) {
                            params.append("null"); //$NON-NLS-1$
                        } else {
                            params.append(msg_param[counter].toString());
                        }

                        // With one parameter there is no ';', and with several a ';' goes only
                        // between them, never after the last.
                        if (msg_param.length > 1) {
                            if (counter != (msg_param.length - 1)) {
                                params.append(";"); //$NON-NLS-1$
                            }
                        }
                    }
                    messageString += "{" + params.toString() + "}"; //$NON-NLS-1$ //$NON-NLS-2$				
                }
            }
        }
        return messageString;
    }

    /**
     * Returns the actual messageID for the specified messageID from the specified
     * resource.
     *
     * @param QID - A message ID in the following format. ID ::= 'ResourceName'
     *            '.' 'MessageID'
     *
     *            'ResourceName': Name of the ResourceBundle used to localize the
     *            message.
     *
     *            'MessageID': Unique ID associated with a particular message.
     *
     * @return The actual messageID for the specified messageKey, or QID itself
     *         if no message is found for it; null if QID is null.
     */
    public static String getRealMessageID(String QID) {
        String messageID = null;
        String messageString = null;
        String resource;
        String hashID;
        //if QID itself is null then return null;
        if (QID == null) {
            return null;
        }
        // Same split-point search as getMessageString, using the bundle for the default locale
        // only.
        int period = 0;

        // The QID comes in the format ResourceName.messageID
        // For e.g. trustedservice.port_not_open
        // The ResourceName may itself contain a ".", e.g.
        // com.novell.zenworks.trustedservice.port_not_open, so each period
        // is tried in turn as the split point until a message is found.
        while (period != -1) {
            // get next period
            period = QID.indexOf('.', period + 1);
            if (period == -1) {
                continue;
            }
            resource = QID.substring(0, period);

            if (period + 1 < QID.length()) {
                messageID = QID.substring(period + 1);
            }

            hashID = resource;

            // Get the ResourceBundle from Hashtable
            ResourceBundle rb2 = getResourceBundle(hashID);
            if (rb2 == null) {
                // A null locale here means the bundle is cached under the bare resource name, the
                // same key that locale-less getMessageString calls use.
                rb2 = getResourceBundleFromConfFiles(resource, null);
                addToHash(hashID, rb2);
            }

            // Get string from the ResourceBundle
            messageString = getString(rb2, resource, messageID, null);

            if (messageString != null) {
                // String found so no need to go further
                break;
            }
        }

        if (messageString == null) {
            // When nothing matches, the whole QID is returned instead of the last tried key.
            messageID = QID;
        }
        return messageID;
    }

    /*
     * Parses the specified XML configuration file.
     */
    private static void parseXmlFile(String xmlFile) {
        SAXBuilder builder = new SAXBuilder();
        // Do not resolve external entities in the configuration files
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
        Document doc = null;
        try {
            doc = builder.build(new File(xmlFile));
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JDOMException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A parse failure leaves doc null, and the file then adds nothing to the mapping.
        if (doc == null) {
            return;
        }

        Element element = doc.getRootElement();

        // Parse the XML file having elements as mentioned in
        // LocalizerConstants.java
        String id = getTextValue(element, LocalizerConstants.RESOURCE_ID);
        // The ResourceName and AssemblyPath values are read but not used; only ID and
        // PropertyBaseName reach the mapping.
        getTextValue(element, LocalizerConstants.RESOURCE_NAME);
        getTextValue(element, LocalizerConstants.RESOURCE_ASSEMBLY_PATH);

        // Add this info into the hash.
        String baseName = getTextValue(element, LocalizerConstants.RESOURCE_BASE_NAME);
        // Both values must be present, otherwise the file is ignored. A later file with the same
        // ID replaces the earlier base name.
        addToResourcePathHash(id, baseName);
    }

    /*
     * Returns the specified messageKey, using the specified resourceBundle.
     * Returns a null String if it did not find anything for the specified
     * messageKey from the ResourceBundle specified by resourceBundle.
     */
    private static String getString(ResourceBundle bundle, String resourceID, String messageID, Object[] msg_param) {
        String messageString = null;
        // A null bundle leaves the result null, so the caller moves on to the next split point.
        if (bundle != null) {
            try {
                // A missing key throws MissingResourceException, which is caught below and turns
                // into a null result.
                messageString = bundle.getString(messageID);
            } catch (Exception ex) {
                sop(LocalizerConstants.ERROR_MESSAGE + LocalizerConstants.COMPONENT_NAME + ": " + "[getString(4)]: " + ex.getMessage(), isUnitTest); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
        if (messageString != null) {
            // Formatting runs only on a hit; a null params array is passed to MessageFormat
            // unchanged.
            messageString = processString(messageString, msg_param);
        }
        sop("messageString = " + messageString, isUnitTest); //$NON-NLS-1$
        return messageString;
    }

    /*
     * add ResourceBundle into the zResourceHash Hash table.
     */
    private static synchronized void addToHash(String hashID, ResourceBundle zResourceBundle) {
        try {
            // Hashtable rejects null keys and values, so both are checked first; a null bundle is
            // never cached.
            if (hashID != null && zResourceBundle != null) {
                // The hashID null check comes first as "get" on a Hashtable
                // throws a NullPointerException for a null key
                if (zResourceHash.get(hashID) == null) {
                    // Now store it since it does not already exist
                    zResourceHash.put(hashID, zResourceBundle);
                }
            }
        } catch (Exception ex) {
            sop(LocalizerConstants.ERROR_MESSAGE + LocalizerConstants.COMPONENT_NAME + ": " + "[addToHash()]: " + ex.getMessage(), isUnitTest); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
        }
    }

    /*
     * Returns the ResourceBundle object from the zResourceHash Hash Table .
     */
    private static ResourceBundle getResourceBundle(String hashID) {
        ResourceBundle bundle = null;
        try {
            // A null hashID makes Hashtable throw here; the catch leaves bundle null.
            bundle = zResourceHash.get(hashID);
        } catch (Exception ex) {
            //Not found so bundle is still null
            sop("getResourceBundle(" + hashID + ")" + ex.getMessage(), isUnitTest); //$NON-NLS-1$  //$NON-NLS-2$
        }
        return bundle;
    }

    /*
     * Returns the ResourceBundle object for the supplied name from the set of
     * configuration files.
     */
    private static ResourceBundle getResourceBundleFromConfFiles(String ID, Locale locale) {
        ResourceBundle resourceBundle = null;
        try {
            // An ID with no mapping gives a null baseName, and ResourceBundle.getBundle then
            // throws the NullPointerException caught below.
            String baseName = resourcePathHash.get(ID);
            // Now call ResourceBundle.getBundle() and return the result
            if (locale != null) {
                resourceBundle = ResourceBundle.getBundle(baseName, locale);
            } else {
                resourceBundle = ResourceBundle.getBundle(baseName);
            }
        } catch (NullPointerException e) {
            // Do nothing, no base name is mapped for this ID
        } catch (MissingResourceException ex) {
            // No resource bundle exists for the base name
            sop(LocalizerConstants.ERROR_MESSAGE + LocalizerConstants.COMPONENT_NAME + ": " + "[getResourceBundleFromConfFiles(" + ID + ")] " + ex.getMessage(), isUnitTest); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resourceBundle;
    }

    /*
     * Add the ID (key),PropertyBaseName (Value) into resourcePath Hashtable.
     */
    private static synchronized void addToResourcePathHash(String ID, String Message) {
        // Hashtable rejects null keys and values, so entries missing either element are skipped.
        if ((ID != null) && (Message != null)) {
            try {
                resourcePathHash.put(ID, Message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /*
     * Returns the message in the Element object
     */
    private static String getTextValue(Element ele, String tagName) {
        String returnString = null;
        Element childEle = ele.getChild(tagName);
        if (childEle != null) {
            // Trimmed text, so whitespace around the element values in the files is ignored.
            returnString = childEle.getTextTrim();
        }
        return returnString;
    }

    /*
     * Process the string using the specified parameters.
     */
    private static String processString(String message, Object[] params) {
        String returnStr;
        try {
            // MessageFormat treats a single quote as an escape, so bundle texts need '' to show
            // one.
            returnStr = MessageFormat.format(message, params);
        } catch (IllegalArgumentException ex) {
            sop(LocalizerConstants.ERROR_MESSAGE + LocalizerConstants.COMPONENT_NAME + ": " + ex.getMessage(), isUnitTest); //$NON-NLS-1$
            // Malformed patterns come back raw and unformatted instead of throwing to the caller.
            return message;
        } catch (Exception ex) {
            sop(LocalizerConstants.ERROR_MESSAGE + LocalizerConstants.COMPONENT_NAME + ": " + ex.getMessage(), isUnitTest); //$NON-NLS-1$
            return message;
        }
        message = returnStr.toString();
        return message;
    }

    public static void main(String[] args) {
    }

    /*
     * Prints the message when debug is set.
     */
    private static void sop(String string, boolean debug) {
        // Output goes only to standard out, and only when the flag is true.
        if (debug == true) {
            System.out.print("  [ZENLocalizer] ");
            System.out.println(string);
        }
    }
}
