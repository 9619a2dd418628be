package com.novell.zenworks.utils.common;

/**
 * A file could not be encrypted or decrypted: it is missing or is not an encrypted file.
 */
public class CryptoException extends Exception
{
	public CryptoException(String message)
	{
		// Checked, so callers must deal with a missing or unencrypted file. No cause is kept.
		super(message);
	}
}
