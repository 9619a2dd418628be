/*
 * Part of the stand-in management server (stubs/server): takes the inventory that a device uploads
 * (a zip with one entry named after the device GUID), reads the collection header where there is
 * one ("clhd", 4-byte big-endian length, a JWT signed RS512 with the device's identity key) and
 * checks its signature against the device's identity certificate and its checksum (upper-case hex
 * SHA-512) against the inventory, the MIF JSON that follows.
 */
package com.novell.zapp.server;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InventoryUploads {

    /** One inventory as the server took it. */
    public static class Upload {
        public final String deviceGuid;
        public final String mif;
        /** null without a header, else whether signature and checksum held */
        public final Boolean headerVerified;

        Upload(String deviceGuid, String mif, Boolean headerVerified) {
            this.deviceGuid = deviceGuid;
            this.mif = mif;
            this.headerVerified = headerVerified;
        }
    }

    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final Map<String, X509Certificate> identities = new ConcurrentHashMap<>();

    public List<Upload> uploads() {
        return uploads;
    }

    /** The device's identity certificate, which its collection headers are checked against. */
    public void setIdentity(String deviceGuid, X509Certificate certificate) {
        identities.put(deviceGuid, certificate);
    }

    Upload take(byte[] zip) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            byte[] content = in.readAllBytes();
            String deviceGuid = entry.getName();
            Boolean verified = null;
            int offset = 0;
            if (content.length > 8 && new String(content, 0, 4, StandardCharsets.US_ASCII).equals("clhd")) {
                int length = ByteBuffer.wrap(content, 4, 4).getInt();
                String jwt = new String(content, 8, length, StandardCharsets.UTF_8);
                offset = 8 + length;
                verified = verify(deviceGuid, jwt, Arrays.copyOfRange(content, offset, content.length));
            }
            Upload upload = new Upload(deviceGuid, new String(content, offset, content.length - offset, StandardCharsets.UTF_8), verified);
            uploads.add(upload);
            return upload;
        }
    }

    private boolean verify(String deviceGuid, String jwt, byte[] mif) {
        X509Certificate identity = identities.get(deviceGuid);
        if (identity == null) {
            return false;
        }
        try {
            Claims claims = Jwts.parserBuilder().setSigningKey(identity.getPublicKey()).build().parseClaimsJws(jwt).getBody();
            StringBuilder checksum = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(mif)) {
                checksum.append(String.format("%02X", b));
            }
            return deviceGuid.equals(claims.get("deviceguid")) && checksum.toString().equals(claims.get("checksum"));
        } catch (Exception e) {
            return false;
        }
    }
}
