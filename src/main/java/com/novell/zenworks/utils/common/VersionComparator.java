/*
 * Compares two dotted version strings and returns 1, 0 or -1. A null version ranks below any
 * non-null one. Otherwise the shorter field list is padded with "0" fields and the first field
 * that differs as text decides the result: numerically when both fields are all digits, and by
 * case-insensitive text otherwise.
 */
package com.novell.zenworks.utils.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * an utility that compares two versions and return 0, 1 (1st is newer) or -1 (2nd is newer).
 * 
 *
 */
public class VersionComparator
{
    public static int compareVersion(String version1, String version2) throws NumberFormatException
    {
        int result;

        if (version1 == null && version2 == null)
        {
            result = 0;
        }
        else if (version2 == null)
        {
            result = 1;
        }
        else if (version1 == null)
        {
            result = -1;
        }
        else
        {
            List<String> version1ToList = new ArrayList<String>(Arrays.asList(version1.split("\\.")));
            List<String> version2ToList = new ArrayList<String>(Arrays.asList(version2.split("\\.")));
            
            // Padding makes "1.2" equal "1.2.0" and lets one index walk both lists.
            while (version1ToList.size() != version2ToList.size())
            {
                if (version1ToList.size() < version2ToList.size())
                {
                    version1ToList.add("0");
                }
                else
                {
                    version2ToList.add("0");
                }
            }
            
            int index;
            for (index = 0; index < version1ToList.size(); index++)
            {
                if (!version1ToList.get(index).equals(version2ToList.get(index)))
                {
                    break;
                }
            }
            
            // The index reaches the size only when every field matched as text.
            if (index == version1ToList.size())
            {
                result = 0;
            }
            else
            {
                // Comparing "1.10" with "1.9" stops at index 1 and compares 10 with 9, giving 1; a
                // plain text comparison would give -1.
                if (StringUtils.isNumeric(version1ToList.get(index)) && StringUtils.isNumeric(version2ToList.get(index)))
                {
                    result = Integer.valueOf(version1ToList.get(index)).compareTo(Integer.valueOf(version2ToList.get(index)));
                }
                else
                {
                    // signum keeps the text result within -1..1, so comparing "1.a" with "1.B"
                    // gives -1.
                    result = Integer.signum(version1ToList.get(index).toLowerCase().compareTo(version2ToList.get(index).toLowerCase()));
                }
            }
        }

        return result;
    }

}
