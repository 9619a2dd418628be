package com.novell.zenworks.utils.common;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex helpers for GUID strings.
 */
public class RandomGUID
{
	public static String toHexString(byte[] bytes)
	{
		// Lower-case hex, two digits per byte, so {0x0A, (byte) 0xFF} gives "0aff".
		return Hex.encodeHexString(bytes);
	}

	/**
	 * @throws IllegalArgumentException if the text is not an even number of hex digits
	 */
	public static byte[] toByteArray(String hex)
	{
		try
		{
			// A null argument throws NullPointerException here.
			return Hex.decodeHex(hex.toCharArray());
		}
		catch (DecoderException e)
		{
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
