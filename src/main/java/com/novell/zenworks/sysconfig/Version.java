package com.novell.zenworks.sysconfig;

import com.novell.zenworks.utils.common.VersionComparator;

/**
 * Compares dotted version strings.
 */
public class Version
{
	/**
	 * @return more than 0 when a is newer than b, 0 when they are equal, less than 0 when a is older
	 */
	public static int compare(String a, String b)
	{
		// Only the sign of the result is defined.
		return VersionComparator.compareVersion(a, b);
	}
}
