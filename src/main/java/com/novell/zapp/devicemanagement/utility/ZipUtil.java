/*
 * Wraps a byte array as the single named entry of an in-memory zip archive and returns the archive
 * bytes.
 */
package com.novell.zapp.devicemanagement.utility;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static byte[] compressByte(byte[] data, String entryName) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(byteArrayOutputStream));
        ZipEntry entry = new ZipEntry(entryName);

        out.putNextEntry(entry);
        out.write(data, 0, data.length);
        out.flush();
        out.closeEntry();
        // Must close before toByteArray, because closing writes the zip central directory and
        // flushes the buffered stream. Bytes read any earlier would form an incomplete archive.
        out.close();

        return byteArrayOutputStream.toByteArray();
    }
}
