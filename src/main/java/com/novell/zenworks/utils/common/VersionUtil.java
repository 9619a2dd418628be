package com.novell.zenworks.utils.common;

/**
 * an utility that extracts major minor revision identifiers, specified by <major>.<minor>.<revision>.
 *
 */
public class VersionUtil
{
    public static String getMajorMinorRevision(String version)
    {
        if ((version == null) || (version.isEmpty()))
        {
            // Null or empty input is returned unchanged rather than rejected.
            return version;
        }

        String[] fields = version.split("\\.");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 3; ++i)
        {
            if (i < fields.length)
            {
                sb.append(".").append(fields[i]);
            }
            else
            {
                break;
            }
        }

        // Drops the leading '.' added before the first field; "." alone splits to no fields and
        // gives "".
        return sb.length() > 0 ? sb.substring(1) : "";
    }
}
