/*
 * Encrypts and decrypts files, streams and byte arrays with a passphrase, using the BouncyCastle
 * password-based AES scheme and a random 8-byte salt. Each encrypt variant derives a key from the
 * passphrase, a fresh salt and ITERATIONS. It then writes a header of the magic string, the
 * iteration count as decimal text and the salt, and streams the ciphertext byte by byte through a
 * CipherInputStream. Each decrypt variant parses that header through FileEncrypterHeader to
 * recover salt and count, rebuilds the same key, skips the 50 header bytes and streams the
 * plaintext out. The static initializer runs before any cipher lookup, which matters because every
 * lookup names the "BC" provider.
 */
package com.novell.zenworks.crypto;

import com.novell.zenworks.utils.common.CryptoException;
import com.novell.zenworks.utils.common.FileEncrypterHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class FileEncrypterUtils {
    /**
     * Written into every header as decimal text. Its four digits are part of the fixed 50-byte
     * header length that the decrypt methods skip, so a value with another digit count would
     * misalign decryption of new files.
     */
    public static final int ITERATIONS = 1024;
    /**
     * Written first in every header, one byte per char via toByteArray. Its 38 chars plus the 4
     * count digits plus the 8-byte salt give the 50 bytes skipped on decryption.
     */
    public static final String ZEN_ENCRYPTION_MAGIC_CONST = new String("{15643339-661C-4600-B741-CA02D815CC9B}");

    static {
        // Runs once when the class loads. Every SecretKeyFactory and Cipher lookup below names
        // "BC" and would throw NoSuchProviderException without it, and the check leaves an already
        // registered provider in place.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * Hashes the passphrase bytes with SHA-256 iterationCount times, each round hashing the
     * previous digest, and returns the first 16 bytes of the last digest as a 128-bit key, or null
     * if SHA-256 is unavailable. With a count of zero or less the loop is skipped and the key is
     * the first 16 passphrase bytes, so a passphrase shorter than 16 chars then throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] generateKeyFromPassphrase(String passphrase, int iterationCount) {
        MessageDigest md;
        byte[] tmpDigest;
        byte[] key;
        try {
            md = MessageDigest.getInstance("SHA-256");
            // toByteArray keeps only the low 8 bits of each char, so "é" hashes as the single byte
            // 0xE9 and chars above 0xFF lose their high bits.
            tmpDigest = toByteArray(passphrase);

            for (int i = 0; i < iterationCount; ++i) {
                md.update(tmpDigest);
                tmpDigest = md.digest();
                md.reset();
            }
            key = new byte[16];
            for (int i = 0; i < key.length; ++i) {
                key[i] = tmpDigest[i];
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            key = null;
        }

        return (key);
    }

    /**
     * Returns 16 random bytes, the AES block size, from a new SecureRandom.
     */
    public static byte[] generateRandomIVForAES() {
        byte[] ivBytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(ivBytes);
        return (ivBytes);
    }


    /**
     * Eight random bytes used as the PBE salt. Each encryption gets its own, and it is stored in
     * the header so decryption can rebuild the same key.
     */
    public static byte[] generateRandomSaltForPBEAES() {
        byte[] ivBytes = new byte[8];
        SecureRandom random = new SecureRandom();
        random.nextBytes(ivBytes);
        return (ivBytes);
    }

    /**
     * Output layout: magic string, iteration count digits, salt, then the AES-CBC ciphertext with
     * PKCS7 padding. A missing input file or a read or write failure throws. The other failures
     * below are only printed.
     */
    public static void encryptFile(String inputFile, String passphrase, String outputFile) 
        throws CryptoException {
        FileInputStream fIn = null;
        FileOutputStream fOut = null;
        CipherInputStream cIn = null;

        // Checked before opening anything, so a missing input throws instead of reaching the
        // FileNotFoundException handler below, which only prints.
        if (FileExists(inputFile) == false) {
            throw new CryptoException("The input file does not exist.");
        }

		try {
		    // Below method uses Bouncycastle's implementation of AES with PBE
	        char[] password = passphrase.toCharArray();
	        byte[] salt = generateRandomSaltForPBEAES();
	        int iterationCount = ITERATIONS;
		    PBEKeySpec     pbeSpec  = new PBEKeySpec(password, salt, iterationCount);
		    SecretKeyFactory keyFact = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC", "BC");
		    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
	
	        // The factory combines password, salt and count into the key, and the cipher takes
	        // that key directly, so the same three inputs on decryption yield the same key.
	        Key sKey = keyFact.generateSecret(pbeSpec);
	        cipher.init(Cipher.ENCRYPT_MODE, sKey);
	
	        int ch;
	        fIn = new FileInputStream(inputFile);
	        fOut = new FileOutputStream(outputFile);
	        // CipherInputStream encrypts as it is read and emits the final padded block at end of
	        // input. The ciphertext is the input rounded up to the next 16 bytes, with a full
	        // extra block when already aligned: 20 bytes give 32, 16 give 32, and 0 give 16.
	        cIn = new CipherInputStream(fIn, cipher);
	        
	        // Write the encrypted header.
	        fOut.write(toByteArray(ZEN_ENCRYPTION_MAGIC_CONST));
	        // The header must come before the ciphertext and in this order, because
	        // FileEncrypterHeader and the 50-byte skip expect it there. Integer.toString writes
	        // the count as the text "1024", four bytes.
	        fOut.write(new Integer(ITERATIONS).toString().getBytes());
	        fOut.write(salt);

	        while ((ch = cIn.read()) >= 0) {
	            fOut.write(ch);
	        }
		} 
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
		catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		catch (InvalidKeyException e) {
		 	e.printStackTrace();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new CryptoException(e.getMessage());
		}
		catch (InvalidKeySpecException e) {
		 	e.printStackTrace();
		}
		finally {
		    // Each close is guarded on its own, so a failure closing one stream still lets the
		    // others close; close exceptions are dropped.
		    if (fOut != null) {
		        try {
					fOut.close();
				} catch (Exception e) {
				}
		    }
		    if (fIn != null) {
		        try {
					fIn.close();
				} catch (Exception e) {
				}
		    }
		    if (cIn != null) {
		        try {
					cIn.close();
				} catch (Exception e) {
				}
		    }
		}
    }

    /**
     * Same output format as the path variant, but every failure propagates to the caller. The
     * caller's inStream is closed here, so it cannot be reused afterwards.
     */
    public static void encryptFile(InputStream inStream, String passphrase, File outputFile) throws Exception {
	    // Below method uses Bouncycastle's implementation of AES with PBE
        char[] password = passphrase.toCharArray();
        byte[] salt = generateRandomSaltForPBEAES();
        int iterationCount = ITERATIONS;
	    PBEKeySpec     pbeSpec  = new PBEKeySpec(password, salt, iterationCount);
	    SecretKeyFactory keyFact = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC", "BC");
	    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");

        Key sKey = keyFact.generateSecret(pbeSpec);
        cipher.init(Cipher.ENCRYPT_MODE, sKey);

        FileOutputStream fOut = null;
        CipherInputStream cIn = null;

		try {
	        int nRead;
	        fOut = new FileOutputStream(outputFile);
	        cIn = new CipherInputStream(inStream, cipher);

	        // Write the encrypted header.
	        fOut.write(toByteArray(ZEN_ENCRYPTION_MAGIC_CONST));
	        fOut.write(new Integer(ITERATIONS).toString().getBytes());
	        fOut.write(salt);

	        while ((nRead = cIn.read()) >= 0) {
	            fOut.write(nRead);
	        }
	        fOut.flush();
		} 
		finally {
		    if (fOut != null) {
		        try {
					fOut.close();
				} catch (Exception e) {
				}
		    }
		    if (inStream != null) {
		        try {
					inStream.close();
				} catch (Exception e) {
				}
		    }
		    if (cIn != null) {
		        try {
					cIn.close();
				} catch (Exception e) {
				}
		    }
		}
    }

    /**
     * Builds the same encrypted format in memory and returns it, so the whole result is held at
     * once: input size rounded up to 16, plus 50 header bytes. Closes the caller's inStream like
     * the File variant.
     */
    public static byte[] encryptFile(InputStream inStream, String passphrase) throws Exception {
        char[] password = passphrase.toCharArray();
        byte[] salt = generateRandomSaltForPBEAES();
        int iterationCount = ITERATIONS;
	    PBEKeySpec     pbeSpec  = new PBEKeySpec(password, salt, iterationCount);
	    SecretKeyFactory keyFact = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC", "BC");
	    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");

        Key sKey = keyFact.generateSecret(pbeSpec);
        cipher.init(Cipher.ENCRYPT_MODE, sKey);

    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CipherInputStream cIn = null;

		try {
	        int nRead;
	        cIn = new CipherInputStream(inStream, cipher);

	        // Write the encrypted header.
	        baos.write(toByteArray(ZEN_ENCRYPTION_MAGIC_CONST));
	        baos.write(new Integer(ITERATIONS).toString().getBytes());
	        baos.write(salt);

	        while ((nRead = cIn.read()) >= 0) {
	            baos.write(nRead);
	        }
	        baos.flush();
		    // The array is taken before finally runs, so closing baos there does not affect the
		    // returned value.
		    return (baos.toByteArray());
		} 
		finally {
		    if (baos != null) {
		        try {
		        	baos.close();
				} catch (Exception e) {
				}
		    }
		    if (inStream != null) {
		        try {
		        	inStream.close();
				} catch (Exception e) {
				}
		    }
		    if (cIn != null) {
		        try {
					cIn.close();
				} catch (Exception e) {
				}
		    }
		}
    }

    /**
     * Reverses encryptFile. A file whose header does not parse throws CryptoException. A wrong
     * passphrase typically surfaces as a padding failure while reading, and that throws
     * CryptoException.
     */
    public static void decryptFile(String inputFile, String passphrase, String outputFile) 
        throws CryptoException {
        if (FileExists(inputFile) == false) {
            throw new CryptoException("The input file does not exist.");
        }

        FileInputStream fIn = null;
        CipherInputStream cIn = null;
        FileOutputStream fOut = null;

		try {
		    // The header is parsed from the path separately from the stream opened below, and a
		    // null result is rejected as an unrecognised file.
		    FileEncrypterHeader header = FileEncrypterHeader.loadEncryptionHeader(inputFile);
		    if (header == null) {
	            throw new CryptoException("This file is not a valid encrypted file.");		    	
		    }
	
		    // Below method uses Bouncycastle's implementation of AES with PBE
	        char[] password = passphrase.toCharArray();
	        // Salt and count come from the file rather than from constants, so files written with
	        // another ITERATIONS still decrypt as long as their header stays 50 bytes long.
	        byte[] salt = header.getSalt();
	        int iterationCount = header.getIterationCount();
		    PBEKeySpec     pbeSpec  = new PBEKeySpec(password, salt, iterationCount);
		    SecretKeyFactory keyFact = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC", "BC");
		    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
	
	        Key sKey = keyFact.generateSecret(pbeSpec);
	        cipher.init(Cipher.DECRYPT_MODE, sKey);
		
	        int ch;
	        fIn = new FileInputStream(inputFile);
	        // cIn wraps fIn before the skip below, but it has not read anything yet, so skipping
	        // on fIn still removes the 50 header bytes from what the cipher sees.
	        cIn = new CipherInputStream(fIn, cipher);
	        fOut = new FileOutputStream(outputFile);
	
	        // Skip the header
	        fIn.skip(50);
	
	        // Plaintext is written as it is decrypted, so a failure at the last block can leave a
	        // partial output file behind.
	        while ((ch = cIn.read()) >= 0) {
	            fOut.write(ch);
	        }
		} 
		catch (IOException e) {
			e.printStackTrace();
			throw new CryptoException(e.getMessage());
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (NoSuchProviderException e) {
			e.printStackTrace();
		}
		catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		catch (InvalidKeyException e) {
		 	e.printStackTrace();
		}
		catch (InvalidKeySpecException e) {
		 	e.printStackTrace();
		}
		finally {
		    if (fOut != null) {
		        try {
					fOut.close();
				} catch (Exception e) {
				}
		    }
		    if (fIn != null) {
		        try {
					fIn.close();
				} catch (Exception e) {
				}
		    }
		    if (cIn != null) {
		        try {
					cIn.close();
				} catch (Exception e) {
				}
		    }
		}
    }

    /**
     * Decrypts into a caller-owned stream and returns that same stream, which is neither flushed
     * nor closed here. Every exception propagates unchanged.
     */
    public static OutputStream decryptFile(File inputFile, String passphrase, OutputStream outStream) 
        throws Exception {
        FileInputStream fIn = null;
        CipherInputStream cIn = null;

	    try {
		    FileEncrypterHeader header = FileEncrypterHeader.loadEncryptionHeader(inputFile.getAbsolutePath());
		    if (header == null) {
	            throw new CryptoException("This file is not a valid encrypted file.");		    	
		    }
	
		    // Below method uses Bouncycastle's implementation of AES with PBE
	        char[] password = passphrase.toCharArray();
	        byte[] salt = header.getSalt();
	        int iterationCount = header.getIterationCount();
		    PBEKeySpec     pbeSpec  = new PBEKeySpec(password, salt, iterationCount);
		    SecretKeyFactory keyFact = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC", "BC");
		    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
	
	        Key sKey = keyFact.generateSecret(pbeSpec);
	        cipher.init(Cipher.DECRYPT_MODE, sKey);
		
	        int nRead;
	        fIn = new FileInputStream(inputFile);

	        // Skip the header
	        fIn.skip(50);
	        // Here the header is skipped before wrapping, so the cipher starts at the first
	        // ciphertext byte.
	        cIn = new CipherInputStream(fIn, cipher);
	
	        while ((nRead = cIn.read()) >= 0) {
	            outStream.write(nRead);
	        }
	    }
        catch (Exception e) {
        	throw e;
        }
        finally {
		    if (fIn != null) {
		        try {
					fIn.close();
				} catch (Exception e) {
				}
		    }
		    if (cIn != null) {
		        try {
					cIn.close();
				} catch (Exception e) {
				}
		    }
        }
		return (outStream);
    }

    /**
     * Same as the File variant, but the encrypted data is an array such as the output of the
     * byte-array encryptFile, and the header is parsed from that array itself.
     */
    public static OutputStream decryptFile(byte[] inputFile, String passphrase, OutputStream outStream) 
        throws Exception {
    	CipherInputStream cIn = null;
    	ByteArrayInputStream bais = null;
    	
	    try {
		    bais = new ByteArrayInputStream(inputFile);
		    FileEncrypterHeader header = FileEncrypterHeader.loadEncryptionHeader(inputFile);
		    if (header == null) {
	            throw new CryptoException("This file is not a valid encrypted file.");
		    }

		    // Below method uses Bouncycastle's implementation of AES with PBE
	        char[] password = passphrase.toCharArray();
	        byte[] salt = header.getSalt();
	        int iterationCount = header.getIterationCount();
		    PBEKeySpec pbeSpec  = new PBEKeySpec(password, salt, iterationCount);
		    SecretKeyFactory keyFact = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC", "BC");
		    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
	
	        Key sKey = keyFact.generateSecret(pbeSpec);
	        cipher.init(Cipher.DECRYPT_MODE, sKey);
		
	        int nRead;
	        // Skip the header
	        bais.skip(50);
	        // On an array of at least 50 bytes, ByteArrayInputStream.skip moves exactly past the
	        // header before the cipher reads.
	        cIn = new CipherInputStream(bais, cipher);
	
	        while ((nRead = cIn.read()) >= 0) {
	            outStream.write(nRead);
	        }
	    }
        catch (Exception e) {
        	throw e;
        }
        finally {
		    if (bais != null) {
		        try {
		        	bais.close();
				} catch (Exception e) {
				}
		    }
		    if (cIn != null) {
		        try {
					cIn.close();
				} catch (Exception e) {
				}
		    }
        }
		return (outStream);
    }

	/**
	 * Reports only whether something exists at the path, so a directory also passes.
	 */
	private static boolean FileExists(String path) {
	    File file = new File(path);
	    return file.exists();
	}
    
    /**
     * Widens each of the first length bytes to a char from 0 to 255, so byte 0xE9 becomes 'é'
     * rather than a negative value. This reverses toByteArray for chars up to 0xFF, and a length
     * beyond data.length throws.
     */
    public static String toString(byte[]	data, int length)
    {
        char[]	dataC = new char[length];
        for (int i = 0; i != dataC.length; i++)
        {
            dataC[i] = (char)(data[i] & 0xff);
        }
        return new String(dataC);
    }

    public static String toString(byte[] data)
    {
        return toString(data, data.length);
    }

    /**
     * Narrows each char to its low 8 bits, one byte per char, with no charset encoding, so ASCII
     * text such as the magic string maps byte for byte.
     */
    public static byte[] toByteArray(String data)
    {
        byte[]  bytes = new byte[data.length()];
        char[]  dataC = data.toCharArray();

        for (int i = 0; i != dataC.length; i++)
        {
            bytes[i] = (byte)dataC[i];
        }
        return bytes;
    }
}
