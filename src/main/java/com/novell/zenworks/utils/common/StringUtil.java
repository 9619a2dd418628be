package com.novell.zenworks.utils.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class with some convenience functions for String manipulation
 *
 */
public class StringUtil 
{
    public static final String EmptyString = "";
    private static final long MAX_BYTES = 1024;
    private static final long MAX_KB = MAX_BYTES * 1024;
    private static final long MAX_MB = MAX_KB * 1024;
    /**
     * Matches a run of digits with an optional single '.' between digit runs, so "v1.25x" yields
     * "1.25"; "1." yields "1" because the dot needs digits on both sides.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("(\\d+\\.?\\d+|\\d+)");

    /**
     * convert a hash set of strings to an array of strings
     * @param hashset hash set
     * @return array
     */
    public static String[] toArray( HashSet<String> hashset )
    {
        // Null, not an empty array, is returned for a null or empty set, so callers must check for
        // null.
        String[] strings = null;

        if ( hashset != null && hashset.size() > 0 )
        {
            strings = new String[hashset.size()];
            hashset.toArray(strings);
        }

        return strings;
    }

    /**
     * convert an array list of strings to an array of strings
     * @param array
     * @return
     */
    public static String[] toArray( ArrayList<String> array )
    {
        // Null, not an empty array, is returned for a null or empty list, so callers must check
        // for null.
        String[] strings = null;

        if ( array != null && array.size() > 0 )
        {
            strings = new String[array.size()];
            array.toArray(strings);
        }

        return strings;
    }

    /**
     * convert an array of strings to a hashset of strings
     */
    public static HashSet<String> toHashSet(String[] strings)
    {
        // Always returns a set, empty for a null array; duplicate entries collapse into one.
        HashSet<String> hashset = new HashSet<String>();
        
        if (strings != null)
        {
            for (int i = 0; i < strings.length; i++)
            {
                hashset.add(strings[i]);
            }
        }

        return hashset;
    }

    /**
     * convert an array of strings to an arraylist of strings
     * @param strings
     * @return
     */
    public static ArrayList<String> toArrayList( String[] strings )
    {
        // Always returns a list, empty for a null array; order and duplicates are kept.
        ArrayList<String> array = new ArrayList<String>();
        
        if (strings != null)
        {
            for (int i = 0; i < strings.length; i++)
            {
                array.add(strings[i]);
            }
        }

        return array;
    }

    /**
     * check to see if the specified string is contained in one of the strings
     * in the specified array
     * @param array
     * @param string
     * @param caseSensitive
     * @return
     */
    public static boolean arrayContains( String[] array, String string, boolean caseSensitive )
    {
        boolean bContains = false;

        // A null array or a null search string gives false; a null element in the array throws
        // NullPointerException when compared.
        if ( array != null && string != null )
        {
            for ( int i = 0; i < array.length; i++ )
            {
                if ( caseSensitive )
                {
                    if ( array[i].equals(string) )
                    {
                        bContains = true;
                        break;
                    }
                }
                else
                {
                    if ( array[i].equalsIgnoreCase(string) )
                    {
                        bContains = true;
                        break;
                    }
                }
            }
        }

        return bContains;
    }

    /**
     * helper function to append MBs, KBs, etc., to the fileSize
     * @return  formatted string representing the file size
     */
    public static String calcSizeString(long fileSize)
    {
        String sizeString;

        // Units step by 1024, so 1023 gives "1023 Bytes" and 1024 gives "1 KB".
        if (fileSize < MAX_BYTES)
            sizeString = Math.round(fileSize) + " Bytes";
        else if (fileSize < MAX_KB)
            sizeString = Math.round(fileSize / MAX_BYTES) + " KB";
        else if (fileSize < MAX_MB)
            sizeString = Math.round(fileSize / MAX_KB) + " MB";
        else
        {
            // Format the string with the current locale
            DecimalFormat df = new DecimalFormat("#.#");
            // The decimal separator follows the default locale, so 1.5 GB may print as "1,5 GB".
            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.getDefault()));
            // Floating-point division keeps one fractional digit, e.g. 1610612736 bytes gives "1.5
            // GB".
            sizeString = df.format((double) fileSize / MAX_MB) + " GB";
        }
        return sizeString;
    }

    /**
     * check to see if the two strings passed in are in the string to include
     * and the string to exclude string arrays
     *
     * @param string
     * @param stringForm2
     * @param stringsToInclude
     * @param stringsToExclude
     *
     * @return whether the string is to be included
     */
    public static boolean includeString( String string, String stringForm2, String[] stringsToInclude,
                                          String[] stringsToExclude )
    {
        // Entries in both arrays are regular expressions that must match the whole string, as
        // String.matches requires.
        boolean bInclude = false;

        if ( string == null )
        {
            bInclude = false;
        }
        else
        {
            // Is this string in the from and to list
            if ( stringsToInclude == null || stringsToInclude.length == 0 )
            {
                // if no from list then automatically true
                bInclude = true;
            }
            else
            {
                // we have a from list, check to see if the string
                // matches something in that list
                int nInclude;
                // stringForm2 is only used once the list is non-empty; a null stringForm2 throws
                // unless string matches first.
                for ( nInclude = 0; nInclude < stringsToInclude.length; nInclude++ )
                {
                    if ( string.matches(stringsToInclude[nInclude]) )
                    {
                        // if the string matches something in the from list,
                        // we are including it
                        bInclude = true;
                        break;
                    }
                    else if ( stringForm2.matches(stringsToInclude[nInclude]) )
                    {
                        // if the string matches something in the from list,
                        // we are including it
                        bInclude = true;
                        break;
                    }
                }
            }
            // if we are including and there is a to list we need to
            // determine if the string is in the to list
            if ( bInclude && stringsToExclude != null && stringsToExclude.length > 0 )
            {
                // go through the to list to determine if the string is
                // contained in the to list
                int nExclude;
                for ( nExclude = 0; nExclude < stringsToExclude.length; nExclude++ )
                {
                    if ( string.matches(stringsToExclude[nExclude]) )
                    {
                        // if the string matches something in the to list,
                        // we are excluding this string
                        bInclude = false;
                        break;
                    }
                    else if ( stringForm2.matches(stringsToExclude[nExclude]) )
                    {
                        // if the string matches something in the to list,
                        // we are excluding this string
                        bInclude = false;
                        break;
                    }
                }
            }
        }

        return bInclude;
    }

    /**
     * combine string list into a comma delimited list. Each string in the
     * comma delimited list is encapsulated in doubles quotation marks.
     * 
     * @param string[] strings
     *            - string array to process
     * @return comma delimited string list encapsulated with double quotations
     *         around each string
     */
    public static String getQuotedCommaList( String[] strings )
    {
        String retString; // comma delimited string

        if ( strings == null || strings.length == 0 )
        {
            // An empty or null input gives a pair of quotes rather than an empty string, unlike
            // getCommaList.
            retString = "\"\"";
        }
        else
        {
            retString = "";

            // combine the rest of the strings into a comma delimited list
            for ( int i = 0; i < strings.length; i++ )
            {
                if ( i > 0 )
                {
                    retString += ", ";
                }

                // Append the quotation marks and the string to the string list
                retString += '\"' + strings[i] + '\"';
            }
        }

        return retString;
    }

    /**
     * combine string list into a comma delimited list
     * 
     * @param string[] strings
     *            - string array to process
     * @return comma delimited string list
     */
    public static String getCommaList( String[] strings )
    {
        String retString; // comma delimited string

        if ( strings == null || strings.length == 0 )
        {
            retString = "";
        }
        else
        {
            retString = "";

            // combine the rest of the strings into a comma delimited list
            for ( int i = 0; i < strings.length; i++ )
            {
                if ( i > 0 )
                {
                    retString += ',';
                }

                // append the string to the string list
                retString += strings[i];
            }
        }

        return retString;
    }

    /**
     * combine string list into a semi colon ';' delimited list
     * 
     * @param string[] strings
     *            - string array to process
     * @return semi colon delimited string list
     */
    public static String getSemiColonList( String[] strings )
    {
        String retString; // semi colon delimited string

        if ( strings == null || strings.length == 0 )
        {
            retString = "";
        }
        else
        {
            retString = "";

            // combine the strings into a semi colon delimited list
            for ( int i = 0; i < strings.length; i++ )
            {
                if ( i > 0 )
                {
                    retString += ';';
                }

                // append the string to the string list
                retString += strings[i];
            }
        }

        return retString;
    }

    /**
     * This static method removes a string (ignoring case) from an array of strings
     * 
     * @param master
     *            - The list of string to be processed
     * @param removeString
     *            - The string to be removed
     * @return new master array with the string removed
     */
    public static String[] removeString( String[] master, String removeString )
    {
        // The input array itself is returned when nothing matched, so the caller may get back the
        // same array it passed.
        String[] newMaster = master; // new string array to return
        ArrayList<String> newList = new ArrayList<String>(); // buffer to hold
                                                                // temporary
                                                                // strings

        // Loop through the array to find unwanted elements
        for ( int i = 0; i < master.length; i++ )
        {
            // Calling equalsIgnoreCase on removeString lets null elements in master be skipped
            // safely; a null master or removeString throws.
            if ( !removeString.equalsIgnoreCase(master[i]) )
            {
                // Only add non-matching strings
                newList.add(master[i]);
            }
        }

        // Only build a new array if something was removed
        if ( newList.size() < master.length )
        {
            // Convert the list into an array
            newMaster = new String[newList.size()];
            newList.toArray(newMaster);
        }

        return newMaster;
    }

    /**
     * This function is to replace all charecters in a string that are invalid 
     * in windows platform and replace it with "_";
     * @param name string
     * @return name with all invalid charecters replaced.
     */
    public static String formWindowsCompatibleName(String name)
    {
       // Only these eight characters are replaced; the double quote and control characters pass
       // through unchanged.
       return name.replace(':','_').replace('?','_').replace('*', '_').replace('/','_')
               .replace('\\','_').replace('>','_').replace('<','_').replace('|', '_');
    }

    /**
     * This function is to check whether we are running on windows or not
     * @return true if we are running on windows else false
     */
    public static boolean isWindows()
    {
        String strOSName = System.getProperty("os.name");
        
        // Matching is by substring, case-insensitive, on the os.name property.
        return (strOSName != null && ((strOSName).toLowerCase().indexOf("windows") != -1));
    }
    
    /**
     * This method adds escape sequence to pattern string.
     *
     * @param regEx pattern string with or without escape sequence
     * @return pattern string with escape sequence
     */
    public static String addEscapeSequence(String regEx)
    {
    	// In each pair, if any escaped form is present, only the escaped forms get an extra
    	// backslash and bare occurrences are left alone; a bare character is escaped only when no
    	// escaped form exists.
    	if(regEx.indexOf("\\+")!=-1)
    		regEx = regEx.replace("\\+", "\\\\+");
    	else 
    	{
    		if(regEx.indexOf("+")!=-1)
    			regEx = regEx.replace("+", "\\+");
    	}
    	if(regEx.indexOf("\\,")!=-1)
    		regEx = regEx.replace("\\,", "\\\\,");
    	else
    	{
    		if(regEx.indexOf(",")!=-1)
    			regEx = regEx.replace(",", "\\,");
    	}

    	if(regEx.indexOf("\\:")!=-1)
    		regEx = regEx.replace("\\:", "\\\\:");
    	else 
    	{
    		if(regEx.indexOf(":")!=-1)
    			regEx = regEx.replace(":", "\\:");
    	}

    	if(regEx.indexOf("\\'")!=-1)
    		regEx = regEx.replace("\\'", "\\\\'");
    	else 
    	{
    		if(regEx.indexOf("'")!=-1)
    			regEx = regEx.replace("'", "\\'");
    	}
        	
        return regEx;
    }
    /**
     * This method gives StackTraceElements as a string
     *
     * @param st stack trace elements
     * @return string representation of the stack trace, one element per line
     */
    public static String getStackTraceAsString(StackTraceElement[] st)
    {
        StringBuilder sb = new StringBuilder();
    	if (st != null)
    	{
	        for (StackTraceElement ste: st)
	        {
	            sb.append(ste.toString() + "\n");
	        }
    	}

        return sb.toString();
    	
    }
    
    /**
     * This method gives the stack trace of an exception as a string
     *
     * @param e exception 
     * @return string representation of the stack trace
     */
    public static String getExceptionStackTraceAsString(Throwable e)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }    
    
    /**
     * This method check if a string is null or empty
     *
     * @param s string to verify
     * @return true if the string is null or empty
     * Apply pattern to String.IsNullOrEmpty()
     */
    public static boolean IsNullOrEmpty(String s) {
        // Only "" counts as empty; a whitespace-only string returns false.
        return ((s == null) || ( (s) != null && s.equals("")));
    }

    /**
     * This method removes quotation marks around a string
     *
     * @param str string to change
     * 
     * @return string with removed quotation marks,
     * or unchanged string if none were present
     */
    public static String removeQuotes(final String str) {
        String modifiedString = str;

        // A one-character string of just a quote matches both start and end and becomes "". A null
        // str throws.
        if ((str.startsWith("\"") && str.endsWith("\"")) ||
                (str.startsWith("'") && str.endsWith("'"))) {
            // both start and end quotes found
            modifiedString = str.length() > 1 ? str.substring(1, str.length() - 1) : "";
        }
        else if ((str.startsWith("\"") && !str.endsWith("\"")) ||
                (str.startsWith("'") && !str.endsWith("'"))) {
            // only start quote found
            modifiedString = str.substring(1, str.length());
        }
        else if ((!str.startsWith("\"") && str.endsWith("\"")) ||
                (!str.startsWith("'") && str.endsWith("'"))) {
            // only end quote found
            modifiedString = str.substring(0, str.length() - 1);
        }

        return modifiedString;
    }

    /**
     * This method removes ending semicolon from a string
     *
     * @param str string to change
     * 
     * @return string with removed semicolon,
     * or unchanged string if none were present
     */
    public static String removeSemiColon(final String str) {
        String modifiedString = str;

        if (str.endsWith(";")) {
            // ending semicolon found
            modifiedString = str.substring(0, str.length() - 1);
        }

        return modifiedString;
    }

    /**
     * This method splits a string by a delimiter and trims each part
     *
     * @param s              string to split
     * @param delim          split delimiter
     * 
     * @return string array
     */
    public static String[] splitAndTrim(final String s, final String delim) {
        // split string
        String[] parts = s.split(delim);

        // Trim strings in the array
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }

        return parts;
    }

    /**
     * This method extracts the first number from a string
     *
     * @param str string to search
     * 
     * @return the first number in a string, empty string if there are no numbers, null if passed in string is null/empty
     */
    public static String getIntegerFromString(String str) {
        String integer;
        // Null or empty input returns null, while input without digits returns "", so callers can
        // tell the two apart.
        if (IsNullOrEmpty(str)) {
            integer = null;
        }
        else {
            Matcher patternMatcher = NUMBER_PATTERN.matcher(str);
            if (patternMatcher.find()) {
                integer = patternMatcher.group(1); // retrieve regex's first group, which is the first number
            }
            else {
                integer = "";
            }
        }

        return integer;
    }

    /**
    * This method merges two string arrays together. If there are dups they are removed
    *
    * 
    * @param String[] array1
    * @param String[] array2
    * 
    * @return null if no items in the array.
    */
    public static String[] merge( String[] array1, String[] array2 )
    {
        String[] retArray = null;
        
        // When only one array is non-null it is returned as is, without removing duplicates inside
        // it.
        if( array1 != null || array2 != null )
        {
            // If one array is null
            if( array1 == null )
            {
                retArray = array2;
            }
            else if( array2 == null )
            {
                retArray = array1;
            }
            else
            {
                // Both arrays have strings.  We need to merge them together.  Use a hashset 
                //    so we don't have dups.
                HashSet<String> hashSet = StringUtil.toHashSet( array1 );
                
                // For each new item, add them to the hashset.
                for( int i=0; i < array2.length; i++ )
                {
                    hashSet.add( array2[i] );
                }
                
                // Change the returning array to the item in the hashset.
                retArray = StringUtil.toArray( hashSet );
            }
        }
        
        return retArray;
    }

    /**
     * This method converts a String array into string, separated by given delimiter
     *
     * @param String[] array
     * @param String delimiter
     * 
     * @return string converted from string array. Returns empty string for null array.
     */
    public static String arrayToString( String[] array, String delimiter )
    {
        StringBuilder sb = new StringBuilder();
        if (array != null)
        {
        	for (String s: array)
        		sb.append(s).append(delimiter);
        	// drop the trailing delimiter
        	if (array.length > 0)
        		sb.delete(sb.length()-delimiter.length(), sb.length());
        }
        
        return sb.toString();
    }
}
