package com.novell.zenworks.utils.common;

import com.novell.zenworks.crypto.FileEncrypterUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The fixed 50-byte header of a file written by FileEncrypterUtils: the 38-character magic, the
 * iteration count as 4 ASCII digits, then the 8-byte salt.
 */
public class FileEncrypterHeader
{
	private static final int MAGIC_LENGTH = FileEncrypterUtils.ZEN_ENCRYPTION_MAGIC_CONST.length();
	/**
	 * 38 magic characters, plus 4 digits, plus 8 salt bytes, makes 50.
	 */
	private static final int HEADER_LENGTH = 50;

	private final byte[] salt;
	private final int iterationCount;

	private FileEncrypterHeader(byte[] salt, int iterationCount)
	{
		this.salt = salt;
		this.iterationCount = iterationCount;
	}

	/**
	 * @return the header, or null when the file does not start with the magic
	 */
	public static FileEncrypterHeader loadEncryptionHeader(String path) throws IOException
	{
		byte[] header = new byte[HEADER_LENGTH];
		int read = 0;
		try (InputStream in = new FileInputStream(path))
		{
			int n;
			// A single read may return fewer bytes than asked, so the loop runs until 50 bytes are
			// read or the file ends.
			while (read < HEADER_LENGTH && (n = in.read(header, read, HEADER_LENGTH - read)) > 0)
			{
				read += n;
			}
		}
		// Trimmed to the bytes actually read, so a file shorter than 50 bytes fails the length
		// check and gives null.
		return loadEncryptionHeader(Arrays.copyOf(header, read));
	}

	/**
	 * @return the header, or null when the image does not start with the magic
	 */
	public static FileEncrypterHeader loadEncryptionHeader(byte[] image) throws IOException
	{
		if (image.length < HEADER_LENGTH
				|| !FileEncrypterUtils.toString(image, MAGIC_LENGTH).equals(FileEncrypterUtils.ZEN_ENCRYPTION_MAGIC_CONST))
		{
			return null;
		}
		// The 4 bytes after the magic. Leading zeros are fine, so "0020" parses to 20.
		String count = new String(image, MAGIC_LENGTH, HEADER_LENGTH - MAGIC_LENGTH - 8, "US-ASCII");
		try
		{
			// The salt is the last 8 header bytes, offsets 42 to 49.
			return new FileEncrypterHeader(Arrays.copyOfRange(image, HEADER_LENGTH - 8, HEADER_LENGTH), Integer.parseInt(count));
		}
		catch (NumberFormatException e)
		{
			// The magic matched, so a bad count is an error rather than a null "not encrypted"
			// answer.
			throw new IOException("Bad iteration count in the encryption header: " + count);
		}
	}

	public byte[] getSalt()
	{
		return salt;
	}

	public int getIterationCount()
	{
		return iterationCount;
	}
}
