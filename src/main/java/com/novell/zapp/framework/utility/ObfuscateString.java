package com.novell.zapp.framework.utility;

import com.novell.zenworks.utils.common.RandomGUID;

import java.io.UnsupportedEncodingException;

/**
 * Obfuscates and deobfuscates strings.
 */
public class ObfuscateString {
	private final static String HEADER = "";
	
	private final static byte    SEED = (byte)0xBD;
	private final static byte	SEED2 = (byte)0x6B;
	
	
	/**
     * Obfuscates a plain text string
	 * @param val - plain text string
	 * @return String
     */
	public static String obfuscate (String val) {
		String retVal = val;
		if (val != null)
		{
			if(!isObfuscated(val)){
				try {
					byte[] valBytes = val.getBytes(HEADER);
					
					byte scrambleByte;
					
					
					for (int i=0; i < valBytes.length; i++)
					{
				  
					if (i+1 == valBytes.length) {
						scrambleByte = (byte) SEED;
						valBytes[i] = (byte) ((valBytes[i]^scrambleByte)^SEED2);
					}
					else {
						scrambleByte = (byte) valBytes[i+1];
						valBytes[i] = (byte) ((valBytes[i]^scrambleByte)^SEED2);
					}
				}
				retVal =  HEADER + RandomGUID.toHexString(valBytes);
					
				} 
				catch (UnsupportedEncodingException e) {
				}
			}
		}
		return retVal;
	}
	
	
	/**
     * DeObfuscates an obfuscated string
	 * @param val - obfuscated string
	 * @return String
     */
	public static String deobfuscate (String val){
		String retVal = val;
		boolean isEncrypted = isObfuscated(val);
		try {
		
			if (isEncrypted)
			{
				byte[] valBytes = RandomGUID.toByteArray(val.substring(HEADER.length()));
				
				for (int i=valBytes.length-1; i >= 0; i--)
				{
				  
					byte scrambleByte;
				
					if (i+1 == valBytes.length)            //Last byte, decode with SEED2 ^ SEED ^ encoded last byte
					{
						scrambleByte = (byte) SEED;
						valBytes[i] = (byte) ((valBytes[i]^SEED2)^scrambleByte);
						
					}
					else                    //Not last byte, decode as SEED2 ^ encoded byte ^ decoded next byte
					{
						scrambleByte = valBytes[i+1];
						valBytes[i] = (byte) ((valBytes[i]^SEED2)^scrambleByte);
					}
				}
				
				retVal = new String(valBytes, 0, valBytes.length, HEADER);
			}
			
		}
		catch(Exception ex){
			
		}
		
		return retVal;
		
		
	}
	
	
	/**
     * Returns true if a string has already been obfuscated
	 * @param val - obfuscated string
	 * @return boolean
     */
	public static boolean isObfuscated(String val){
		
		if (val == null) return false;
		
        return (val.startsWith(HEADER));
    }
		
}
