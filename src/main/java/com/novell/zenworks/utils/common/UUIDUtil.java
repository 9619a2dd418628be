package com.novell.zenworks.utils.common;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Utility class with some convenience functions for UUID manipulation
 *
 */
public class UUIDUtil
{
    /**
     * covert a string into UUID
     * @param uuidString
     * @return UUID
     */
    public static UUID stringToUUID( String uuidString )
    {
        UUID uuid = null;
        // Remove the hyphens as the hex character convertor doesnt handle the hyphens
        if ( uuidString.indexOf('-') > 0 )
        {
            uuidString = removeHyphens(uuidString);
        }

        try
        {
            // Odd-length or non-hex input throws DecoderException and null is returned, as for fewer
            // than 16 decoded bytes.
            byte[] uuidbyte = Hex.decodeHex(uuidString.toCharArray());
           if (uuidbyte.length >= 16)
               uuid = byteArrayToUUID(uuidbyte);
        }
        catch (DecoderException e)
        {
            //failed to convert a String to UUID
        }
        
        return uuid;
    }

    private static String removeHyphens(String uuidString)
    {
        return uuidString.replaceAll("-", "");
    }

    public static byte[] getBytesFromUUID(UUID uuid)
    {
        // Big-endian ByteBuffer writes the high 64 bits first, giving the same layout
        // byteArrayToUUID reads back.
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    /**
     * convert uuid string to ZENworks "GUID" converted format. 
     * 
     * @param uuid
     * @return string XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
     */
    public static String uuidToZENworksGUIDString(UUID uuid)
    {
        String uuidStr = uuid.toString();
        // Gives the 32 lowercase hex digits of UUID.toString without hyphens.
        return removeHyphens(uuidStr);
    }

    public static UUID byteArrayToUUID(byte[] uuidBytes)
    {
        // Bytes 0-7 form the high long and 8-15 the low long, the inverse of getBytesFromUUID.
        return new UUID(ByteBuffer.wrap(uuidBytes, 0, 8).getLong(), ByteBuffer.wrap(uuidBytes, 8, 8).getLong());
    }
}
