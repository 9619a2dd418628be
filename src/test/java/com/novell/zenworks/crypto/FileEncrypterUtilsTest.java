package com.novell.zenworks.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.novell.zenworks.utils.common.CryptoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class FileEncrypterUtilsTest {

    /**
     * The same two-line plaintext is used by both tests and compared byte for byte after
     * decryption.
     */
    private final byte[] plain = "device settings\nline two".getBytes(StandardCharsets.UTF_8);

    @Test
    public void fileAndStreamRoundTrips() throws Exception {
        File dir = Files.createTempDirectory("crypto").toFile();
        File in = new File(dir, "plain.txt");
        Files.write(in.toPath(), plain);
        File enc = new File(dir, "plain.enc");

        FileEncrypterUtils.encryptFile(in.getPath(), "s3cret", enc.getPath());
        byte[] cipher = Files.readAllBytes(enc.toPath());
        // The encrypted file begins with the magic constant followed by "1024", read as 42 ASCII
        // characters in all.
        assertEquals(FileEncrypterUtils.ZEN_ENCRYPTION_MAGIC_CONST + "1024", new String(cipher, 0, 42, StandardCharsets.US_ASCII));
        File out = new File(dir, "plain.out");
        FileEncrypterUtils.decryptFile(enc.getPath(), "s3cret", out.getPath());
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));

        // The stream form returns the whole encrypted image as a byte array, and decryption writes
        // the plaintext to an output stream.
        byte[] image = FileEncrypterUtils.encryptFile(new FileInputStream(in), "s3cret");
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        FileEncrypterUtils.decryptFile(image, "s3cret", back);
        assertArrayEquals(plain, back.toByteArray());
    }

    @Test
    public void wrongPassphraseAndPlainFileDoNotDecrypt() throws Exception {
        File dir = Files.createTempDirectory("crypto").toFile();
        File in = new File(dir, "plain.txt");
        Files.write(in.toPath(), plain);
        File enc = new File(dir, "plain.enc");
        FileEncrypterUtils.encryptFile(in.getPath(), "s3cret", enc.getPath());

        File out = new File(dir, "plain.out");
        try {
            // A wrong key almost always fails the padding check; when it passes, the text differs.
            FileEncrypterUtils.decryptFile(enc.getPath(), "guess", out.getPath());
            assertFalse(Arrays.equals(plain, Files.readAllBytes(out.toPath())));
        } catch (CryptoException expected) {
        }
        byte[] cipher = Files.readAllBytes(enc.toPath());
        // The encrypted file is overwritten without its final byte, and decrypting it with the
        // right passphrase must still fail.
        Files.write(enc.toPath(), Arrays.copyOf(cipher, cipher.length - 1));
        try {
            FileEncrypterUtils.decryptFile(enc.getPath(), "s3cret", out.getPath());
            fail("a cut file does not decrypt");
        } catch (CryptoException expected) {
        }

        try {
            // A file that was never encrypted lacks the header and is refused before any
            // decryption.
            FileEncrypterUtils.decryptFile(in.getPath(), "s3cret", out.getPath());
            fail("a plain file has no encryption header");
        } catch (CryptoException expected) {
        }
    }
}
