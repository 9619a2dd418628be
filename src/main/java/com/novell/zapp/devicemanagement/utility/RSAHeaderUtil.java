package com.novell.zapp.devicemanagement.utility;

import com.novell.zapp.devicemanagement.utility.objects.CollectionHeaderException;
import com.novell.zapp.framework.utility.ZenTrustStore;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds a signed collection header: the "clhd" tag, a 4-byte big-endian length, then an RS512 JWT
 * whose claims carry the device GUID and the SHA-512 hex of the collection data.
 */
public class RSAHeaderUtil {
    public static final String COMPONENT_NAME = RSAHeaderUtil.class.getSimpleName();

    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    /**
     * <p>
     * Gets the RSA collection header for a MIF object: the "clhd" marker, the
     * big-endian size of the signed JWT, then the JWT itself.
     * </p>
     * 
     * @param deviceGuid
     *            Device identifier.
     * @param collectionDataJsonObj
     *            The collection data the checksum is computed over.
     * @return the collection header in bytes, or null if no JWT could be built.
     * @throws CollectionHeaderException
     */
    public byte[] getRSAHeaderForMIFObject(String deviceGuid, String collectionDataJsonObj) throws CollectionHeaderException {
        byte[] collectionHeaderAllData = null;       
        final byte[] tag = "clhd".getBytes();
        String jwtString = getCollectionHeaderJwtString(deviceGuid, collectionDataJsonObj);

        // A null or empty JWT leaves the result null rather than writing a header with a zero
        // length.
        if (jwtString != null && !jwtString.isEmpty()) {
            int sizeInBytes = getSizeInBytes(jwtString);
            // Measured and encoded with the same default charset as getSizeInBytes, so the prefix
            // matches the bytes actually written.
            byte[] jwtByte = jwtString.getBytes();
            // The length prefix counts bytes of the JWT, not characters, and is written most
            // significant byte first, e.g. 300 bytes gives 00 00 01 2C.
            byte[] size = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(sizeInBytes).array();

            // The output stream writes to memory, so the IOException branch only satisfies the
            // checked signature of write(byte[]).
            try (ByteArrayOutputStream tempByteArray = new ByteArrayOutputStream();) {
                tempByteArray.write(tag);
                tempByteArray.write(size);
                tempByteArray.write(jwtByte);
                collectionHeaderAllData = tempByteArray.toByteArray();
            } catch (IOException e) {
                throw new CollectionHeaderException("Exception occurred during formation of the header", e);                
            }
        }
        return collectionHeaderAllData;
    }

    /**
     * Get Collection header JWT string of the given values
     * 
     * @param deviceGuid
     * @param jsonString
     * @return Jwt string of the collection data.
     * @throws CollectionHeaderException
     */
    protected String getCollectionHeaderJwtString(String deviceGuid, String jsonString) throws CollectionHeaderException {
        String checksum = getCheckSum(jsonString);
        return getJwtString(deviceGuid, checksum);
    }

    /**
     * Creation of checksum
     * 
     * @param jsonString
     * @return checksum string of the json object
     * @throws CollectionHeaderException
     */
    protected String getCheckSum(String jsonString) throws CollectionHeaderException {
        final MessageDigest crypt;
        byte[] digestarray;
        try {
            crypt = MessageDigest.getInstance("SHA-512");
            // The digest is over the default-charset bytes of the JSON, so the receiver must hash
            // the same encoding to match.
            crypt.update(jsonString.getBytes());
            digestarray = crypt.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new CollectionHeaderException("An error occurred while creating instance of message digest algorithm", e);
        }
        // A SHA-512 digest is 64 bytes, so the checksum is always 128 uppercase hex characters.
        return printHexBinary(digestarray);
    }

    /***
     * Get the hexadecimal representation.
     * 
     * @param data
     *            The byte to get converted.
     * @return the string.
     */
    public String printHexBinary(byte[] data) {
        final StringBuilder result = new StringBuilder(data.length * 2);

        for (byte value : data) {
            // The mask drops the sign bits that the shift copies in from a negative byte, e.g.
            // 0xA7 gives 'A' then '7'.
            result.append(hexCode[(value >> 4) & 0xF]);
            result.append(hexCode[value & 0xF]);
        }

        return result.toString();
    }

    /**
     * Signing JWT String of the collection data.
     * 
     * @param deviceGuid
     * @param checksum
     * @return JWT string of the given collection data.
     * @throws CollectionHeaderException
     */
    protected String getJwtString(String deviceGuid, String checksum) throws CollectionHeaderException {

        Date now = new Date();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("deviceguid", deviceGuid);
        map.put("checksum", checksum);
        map.put("version", 1);
        // The timestamp changes on every call, so two headers for the same data never carry the
        // same JWT.
        map.put("timestamp", new Timestamp(now.getTime()));
        String jsonString = Jwts.builder().addClaims(map).signWith(getRSAPrivateKey(), SignatureAlgorithm.RS512).compact();

        return jsonString;
    }

    /**
     * Get RSA private key of the device.
     * 
     * @return the device rsa private key
     */
    protected RSAPrivateKey getRSAPrivateKey() {
        KeyStore.PrivateKeyEntry privateKeyEntry = ZenTrustStore.getInstance().getPrivateKeyEntry("IDENTITY");
        // The cast assumes the "IDENTITY" entry holds an RSA key; RS512 signing needs one.
        RSAPrivateKey privateKey = (RSAPrivateKey) privateKeyEntry.getPrivateKey();
        return privateKey;
    }

    /**
     * Get byte size of String message.
     * 
     * @param jwtString
     * @return byte size of the input string
     */
    protected int getSizeInBytes(String jwtString) {
        return jwtString.getBytes().length;
    }
}
