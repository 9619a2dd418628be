package com.novell.zenworks.utils.common.ipaddress;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.validator.routines.InetAddressValidator;

/**
 * This class contains the utilities methods for IPv4 and IPv6 address.
 *
 */
public class IPAddressUtil {

    public static final int IPV4_ADDRESS_BYTES_LENGTH = 4;
    public static final int IPV6_ADDRESS_BYTES_LENGTH = 16;
    public static final String ZONE_INDEX_DELIMITER = "%";
    private static final String CIDR_NOTATION = "/" ;
    private static final String ZONE_INDEX_NOTATION = "%" ;
    private static final int IPv4_LENGTH =15;
    private static final int IPv6_LENGTH =39;
    private static final String compressIpv6RegEx = "((?::0+\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)";
    private static final String replaceZeroRegEx = "(?<!\\w)0+(?=\\w)";
    private static final int PORT_LIMIT = 65535;
	private static final int IPv6_CIDR_LENGTH = 128;
	private static final int IPv4_CIDR_LENGTH = 32;
	private static final Pattern domainPatternWithPort =  Pattern.compile("\\b(((xn--)?[a-zA-Z0-9]+(-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]{2,})[:]*[0-9]*\\b");
    private static final Pattern ipv4PatternWithPort =  Pattern.compile("\\b((?:[0-9]{1,3}\\.){3}[0-9]{1,3})(:)*[0-9]*\\b");
    private static final org.apache.commons.validator.routines.RegexValidator hostnameRegex =
    		new org.apache.commons.validator.routines.RegexValidator(
    				 "\\p{Alnum}(?>[\\p{Alnum}-_.]{0,61}\\p{Alnum})?");
    private static final InetAddressValidator inetValidator = InetAddressValidator.getInstance(); 
	private static final org.apache.commons.validator.routines.DomainValidator domainValidator = org.apache.commons.validator.routines.DomainValidator.getInstance();
    
	private static final Pattern replaceZeroRegExPattern = Pattern.compile("(?<!\\w)0+(?=\\w)");
	private static final Pattern compressIpv6RegExPattern = Pattern.compile("((?::0+\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)");

	public static String prepareIPv6AddressForUrl(String ipv6Address){
		if(isValidString(ipv6Address) &&
				(!ipv6Address.startsWith("[") || !ipv6Address.endsWith("]"))){
			ipv6Address = "[" + ipv6Address + "]";
		}
		return ipv6Address;
	}
	/**
	 * API to return Compressed Ipv6 format
	 * @param ipv6Address
	 * @return
	 */
	public static String getCompressedIpv6Format(String ipv6Address){
		String compressedIpv6Address = ipv6Address;
		StringBuffer sb = new StringBuffer();
		if(isValidString(ipv6Address)){
			String zoneIDOrCIDRValue =  null;
			// A zone index takes precedence over a CIDR suffix; the part after '%' or '/' is
			// appended again unchanged after the address part is compressed.
			if (ipv6Address.contains(ZONE_INDEX_NOTATION)) {
				compressedIpv6Address = extractIPv6AddressFromIPv6WithZoneIndex(ipv6Address);
				zoneIDOrCIDRValue = extractZoneIdFromIPv6WithZoneIndex(ipv6Address);
				sb.append(getCompressedIpv6Address(compressedIpv6Address))
				.append(ZONE_INDEX_NOTATION).append(zoneIDOrCIDRValue);
			} else if (ipv6Address.contains(CIDR_NOTATION)) {
				compressedIpv6Address = extractIPv6AddressFromIPv6WithCIDR(ipv6Address);
				zoneIDOrCIDRValue = extractCIDRFromIpv6WithCIDR(ipv6Address);
				sb.append(getCompressedIpv6Address(compressedIpv6Address)).append(CIDR_NOTATION)
					.append(zoneIDOrCIDRValue);
			} else {
				sb.append(getCompressedIpv6Address(compressedIpv6Address));
			}
			compressedIpv6Address = sb.toString();
		}
		return compressedIpv6Address;
	}
	private static String getCompressedIpv6Address(String ipv6AddressVal) {

		String shortenedIpv6Adress = ipv6AddressVal;
		String compressedIpv6Adress;
		// Invalid addresses and addresses already holding "::" are returned unchanged, so a second
		// "::" is never introduced.
		if (!isValidIPv6Address(shortenedIpv6Adress)
				|| shortenedIpv6Adress.contains("::")) {
			return shortenedIpv6Adress;
		}
		// remove the not important zeroes
		shortenedIpv6Adress = replaceZeroRegExPattern.matcher(
				shortenedIpv6Adress).replaceAll("");
		// The compress pattern replaces a run of two or more zero groups with "::"; the result is
		// checked again below and the original input is returned if the rewrite is not a valid
		// IPv6 address.
		compressedIpv6Adress = compressIpv6RegExPattern.matcher(
				shortenedIpv6Adress).replaceAll("::$2");
		if ((!isValidIPv6Address(compressedIpv6Adress))) {
			compressedIpv6Adress = ipv6AddressVal;
		}
		return compressedIpv6Adress;

	}
	public static boolean isValidUrl(String urlString){
            boolean validUrlString = false;
            try{
                // A null or unknown-protocol string raises MalformedURLException and gives false;
                // the constructor never returns null.
                URL url = new URL(urlString);
                if(url != null){
                    validUrlString = true;
                }else{
                    validUrlString = false;
                }
            }catch(MalformedURLException mue){
            	return validUrlString;
            }
            return validUrlString;
        }
    public static boolean isValidIPAddress(String ipAddressString){
    	boolean isValidAddress = false;
    	if (!isValidString(ipAddressString)) {
			return isValidAddress;
		}
		// A string with both ':' and '.' is rejected here, so IPv4-mapped IPv6 addresses and
		// host:port strings are never valid.
		if (ipAddressString.contains(":")) {
			// check if domain name embedded or not
			if (!ipAddressString.contains(".")) {
				// this string could be an IPv6 address since it contains ':' and doesn't contain '.'
				isValidAddress = isValidIPv6AddressWithZoneIndex(ipAddressString);
			}
		} else {
			isValidAddress = isValidIPv4Address(ipAddressString);
		}
    	return isValidAddress;
    }
    public static boolean isValidIPv6Address(String ipAddressString){
        boolean isValidV6Format = false;
        if(!isValidString(ipAddressString)){
            return isValidV6Format;
        }
        // One pair of enclosing brackets is removed so "[::1]" is validated the same as "::1".
        if(ipAddressString.startsWith("[") &&
            ipAddressString.endsWith("]")){

                ipAddressString = ipAddressString.substring(1,ipAddressString.length()-1);
            }
       isValidV6Format = isValidIPv6AddressWithZoneIndex(ipAddressString);       
       return isValidV6Format;
    }
    
	public static boolean isValidIPv6AddressWithSquareBrackets(
			String ipv6AddressString) {
		boolean isValidV6Address = false;
		String ipAddress = extractIPv6AddressFromIPv6WithSquareBraces(ipv6AddressString);
		int indexOfClosingParen = ipv6AddressString.indexOf(']');
		
		if(ipv6AddressString.startsWith("[") && ipv6AddressString.endsWith("]") ){
			if(!isValidString(ipAddress)){
				return isValidV6Address;
			}
			isValidV6Address = isValidIPv6AddressWithZoneIndex(ipAddress);
		}

		return isValidV6Address;

	}
	public static boolean isValidIPv6AddressWithZoneIndex(String ipAddressString) {
		boolean isValidV6Address = false;
		if(!isValidString(ipAddressString) ){
			return isValidV6Address;
		}
		if (ipAddressString.indexOf(':') < 0) {
			return isValidV6Address;

		}
		// With a zone index, the address before the first '%' must be valid IPv6 and the zone ID
		// after it must pass isValidScopeId.
		if(ipAddressString.contains(ZONE_INDEX_NOTATION)){
	       String zoneId = extractZoneIdFromIPv6WithZoneIndex(ipAddressString);
	       String ipAddress = extractIPv6AddressFromIPv6WithZoneIndex(ipAddressString);
	       // Strings over 39 characters, the length of eight full groups, are rejected before the
	       // validator runs.
	       if(isValidIPv6AddressLength(ipAddress)){
	    	   if(inetValidator.isValidInet6Address(ipAddress) && isValidScopeId(zoneId)){
	    		   isValidV6Address = true;
	    	   }else{
	    		   isValidV6Address = false;
	    	   }
	       }
		}else{
			if(isValidIPv6AddressLength(ipAddressString)){
				isValidV6Address = inetValidator.isValidInet6Address(ipAddressString);
			}
		}
	
	return isValidV6Address;
	
	}
	public static boolean isValidIPAddressRange(String ipAddress){
    	
		boolean validRange = false;
		if(!isValidString(ipAddress)){
			return validRange;
		}
		// Any ':' sends the input to the IPv6 range check, including IPv4 text with a port.
		if (ipAddress.contains(":")) {
			validRange = isValidIPv6AddressRange(ipAddress);
		} else {
			validRange = isValidIPv4AddressRange(ipAddress);
		}
		
    	return validRange;
    }

	public static boolean isValidIPv6AddressRange(String ipAddressString) {
	     boolean isValidV6Address = false;
	     String ipAddress= null;
	     String cidr= null;
	     String ipAddr1= null;
	     String ipAddr2= null;
	               
	     // Both the "/prefix" and "a-b" forms are checked one after the other; an input containing
	     // both '/' and '-' gets the result of the range form whenever it splits into exactly two
	     // parts.
	     if(isValidString(ipAddressString)&&ipAddressString.contains(CIDR_NOTATION)){
	       ipAddress = extractIPv6AddressFromIPv6WithCIDR(ipAddressString);
	       cidr = extractCIDRFromIpv6WithCIDR(ipAddressString);
	       
	       if(!isValidString(cidr)){
	    	   return isValidV6Address;
	       }
	       
	       if(isValidIPv6AddressLength(ipAddress) && isValidIPv6RangeForCIDR(cidr))
	       {
	    	   isValidV6Address = inetValidator.isValidInet6Address(ipAddress);
	      }
         }	   
	  
	    if(isValidString(ipAddressString)&&ipAddressString.contains("-")){
              String[] ipAddrData = ipAddressString.split("-");
              if(ipAddrData.length ==2){
            	   ipAddr1 = ipAddrData[0];
            	   ipAddr2 = ipAddrData[1];
            	   if(isValidIPv6AddressLength(ipAddr1) && isValidIPv6AddressLength(ipAddr2)){
            		   if(inetValidator.isValidInet6Address(ipAddr1) && inetValidator.isValidInet6Address(ipAddr2)){
            			   isValidV6Address = true;
            		   }else{
            			   isValidV6Address =false;
            		   }
        	   }   	   
           }
       }
       return isValidV6Address;	
	}

	public static boolean isValidIPv4AddressRange(String ipAddressString) {
	     boolean isValidV4Address = false;
	     String ipAddress= null;
	     String cidr= null;
	     String ipAddr1= null;
	     String ipAddr2= null;
	               
	     if(isValidString(ipAddressString)&&ipAddressString.contains(CIDR_NOTATION)){
	       // The IPv6 helpers only split on '/', so they serve IPv4 CIDR input too.
	       ipAddress = extractIPv6AddressFromIPv6WithCIDR(ipAddressString);
	       cidr = extractCIDRFromIpv6WithCIDR(ipAddressString);
	       
	       if(!isValidString(cidr)){
	    	   return isValidV4Address;
	       }
	       
	       if(isValidIPv4AddressLength(ipAddress) && isValidIPv4RangeForCIDR(cidr))
	       {
	    	   isValidV4Address = inetValidator.isValidInet4Address(ipAddress);
	      }
         }	   
	  
	    if(isValidString(ipAddressString)&&ipAddressString.contains("-")){
              String[] ipAddrData = ipAddressString.split("-");
              if(ipAddrData.length ==2){
            	   ipAddr1 = ipAddrData[0];
            	   ipAddr2 = ipAddrData[1];
            	   if(isValidIPv4AddressLength(ipAddr1) && isValidIPv4AddressLength(ipAddr2)){
            		   if(inetValidator.isValidInet4Address(ipAddr1) && inetValidator.isValidInet4Address(ipAddr2)){
            			   isValidV4Address = true;
            		   }else{
            			   isValidV4Address =false;
            		   }
        	   }   	   
           }
       }
       return isValidV4Address;	

	}
	public static String extractIPv6AddressFromIPv6WithCIDR(
			String ipAddressString) {
		String ipAddress = null;

		if (isValidString(ipAddressString)
				&& ipAddressString.contains(CIDR_NOTATION)) {
			ipAddress = ipAddressString.split(CIDR_NOTATION)[0];
		}
		return ipAddress;
	}
	public static String extractCIDRFromIpv6WithCIDR(String ipAddressString) {
		String cidr = null;

		if (isValidString(ipAddressString)
				&& ipAddressString.contains(CIDR_NOTATION)) {
			int indexOfSlash = ipAddressString.indexOf('/');
			cidr = ipAddressString.substring(indexOfSlash + 1);
		}
		return cidr;
	}
    public static String extractIPv6AddressFromIPv6WithZoneIndex(String ipAddressString){
 	   String ipAddress = ipAddressString;
 	   if(isValidString(ipAddressString)&& ipAddressString.contains(ZONE_INDEX_DELIMITER)){
 	      ipAddress= ipAddressString.split(ZONE_INDEX_DELIMITER)[0]; 
 	   }
 	   return ipAddress;
 	}
    public static String extractZoneIdFromIPv6WithZoneIndex(String ipAddressString){
	   String zoneId = null;
	   if(isValidString(ipAddressString)&& ipAddressString.contains(ZONE_INDEX_NOTATION)){
	      int indexOfDelimeter = ipAddressString.indexOf('%');
	      zoneId= ipAddressString.substring(indexOfDelimeter+1);
	   }   
	   return zoneId;
	}

    /**
     * Removes the scope ID ('%' and everything after it) from an IPv6 address.
     * The address is returned unchanged if it has no scope ID.
     *
     * @param ipv6Address - String containing an IPv6 address
     * @return the IPv6 address without the scope ID
     */
    public static String removeScopeIDFromIPv6Address(String ipv6Address) {
    	String result = ipv6Address;
    	if (ipv6Address != null) {
    		int scopeIdDelimiter = ipv6Address.indexOf('%');
    		// A '%' at index 0 leaves the string unchanged, since that would leave an empty
    		// address.
    		if (scopeIdDelimiter > 0) {
    			result = ipv6Address.substring(0, scopeIdDelimiter);
    		}
    	}
    	return result;
    }

    /**
     * This method extracts and returns an IPv6 address starting from '['
     * Assumptions: 
     * 		a. There are no IPv6 addresses with '[' character prior to the one 
     * 		   starting from '['
     * 		b. After extracting the string starting immediately after '['
     * 		   and ending at index preceding ']', this string can be 
     * 		   an IPv6 address.
     * 		
     * Example:
     * 	Input1:	[2001:db8::1]:8080
     * 	Output1: 2001:db8::1
     * 	
     * 	Input2:	[2001:db8:85a3::8a2e:370:7334]:8080
     * 	Output2: 2001:db8:85a3::8a2e:370:7334
     * 
     * @param ipAddressString - 
     * 		String containing the host part of the URL enclosed within
     * 		'[' and ']'
     * @return - String containing the IPv6 address
     */  
     
    public static String extractIPv6AddressFromIPv6WithSquareBraces(
			String ipAddressString) {
		String ipAddr = null;
		if (isValidString(ipAddressString)) {
			int indexOfOpeningParen = ipAddressString.indexOf('[');
			int indexOfClosingParen = ipAddressString.indexOf(']');
			// Uses the first '[' and first ']'; a ']' before the '[' makes substring throw
			// StringIndexOutOfBoundsException.
			if (indexOfOpeningParen != -1 && indexOfClosingParen != -1) {
				ipAddr = ipAddressString.substring(indexOfOpeningParen + 1,
						indexOfClosingParen);
			}
		}
		return ipAddr;
	}

	public static boolean isValidString(String inputString){
        boolean validString = false;
        if(inputString != null && inputString.trim().length()!=0){
            validString = true;
        }
        return validString;
        }

	public static String extractPortFromIpv6WithSquareBraces(
			String ipAddressString) {
		String portNum = null;
		int indexOfClosingParen = ipAddressString.indexOf(']');
		// The port is recognized only when the last ':' comes right after ']', so "[::1]:8080"
		// gives "8080" and "[::1]" gives null.
		int indexOfPortSeparator = ipAddressString.lastIndexOf(':');
		if (indexOfClosingParen != -1 && indexOfPortSeparator != -1
				&& indexOfPortSeparator == (indexOfClosingParen + 1)) {
			/*
			 * if there's a ']' followed by an immediate ':'
			 * then there's likely a port number
			 */
			portNum = ipAddressString.substring(indexOfPortSeparator + 1);
			// we should not validate for port here.
		}
		return portNum;
	}

	public static boolean isValidIPv4Address(String ipAddress) {
		return inetValidator.isValidInet4Address(ipAddress);
	}
    /**
	 * This method validates an IPv6 address of a URL where the address portion is separated 
	 * by '[' ']' characters. The port part is separated by ':'.
	 * 
	 * @param ipv6AddressString - URL containing an IPv6 address in the form [ipv6Address]:portNum
	 * 
	 * @return true if valid; false otherwise
	 */
	public static boolean isValidIPv6AddressAndPortWithSquareBrackets(
			String ipv6AddressString) {
		boolean isValidV6Address = false;
		/*
		 * Extract the IPv6 address.
		 * Assumptions:
		 * This string will not contain other characters apart from the IPv6 address 
		 */
		String ipAddress = extractIPv6AddressFromIPv6WithSquareBraces(ipv6AddressString);
		String port = extractPortFromIpv6WithSquareBraces(ipv6AddressString);
		
		int closeBracesIndex = ipv6AddressString.indexOf(']');
		String delimiterWithPortData = ipv6AddressString
				.substring(closeBracesIndex + 1);
		
		/*
		 * Anything after the ']' must either be empty or a ':' followed by
		 * port data. Otherwise, flag an error.
		 */
		if(!(!isValidString(delimiterWithPortData)|| 
				(delimiterWithPortData.contains(":") && delimiterWithPortData.length() != 1))){
			return isValidV6Address;
		}
		
		if(isValidString(port)){
			// check for IPv6 addr and port validity
			isValidV6Address = isValidIPv6AddressWithZoneIndex(ipAddress) && isValidPort(port);
		}else{
	        // port is absent. So, only a valid IPv6 address should yield a positive
			isValidV6Address = isValidIPv6AddressWithZoneIndex(ipAddress);
		}
		
		return isValidV6Address;
	}
    public static boolean isValidIPv6AddressLength(String ipv6Address){
    	boolean validLength = true;
    	// Null or blank strings count as a valid length; emptiness is checked by the callers.
    	if(isValidString(ipv6Address) && (ipv6Address.length() > IPv6_LENGTH)){
    		validLength = false;
    	}
    	return validLength;
    }
	public static boolean isValidIPv4AddressLength(String ipv4Address){
		boolean validLength = true;
		if(isValidString(ipv4Address) && (ipv4Address.length() > IPv4_LENGTH)){
			validLength = false;
		}
		return validLength;
	}

    public static boolean isValidPort(String portNum){
    	boolean valid = false;
    	try{
    		// The port is trimmed before parsing; non-numeric text gives false, and a null
    		// argument throws NullPointerException because only NumberFormatException is caught.
    		int port =  Integer.parseInt(portNum.trim());
    		valid = isValidPort(port);
    	}catch(NumberFormatException nfe){
    		// already valid = false will be returned.
    	}
    	
        return valid;
	}
    public static boolean isValidPort(int port){
    	boolean valid =false;
		// Port 0 is rejected, so valid ports are 1..65535.
		if (port > 0 && port <= PORT_LIMIT) {
			valid = true;
		}
    	return valid;
	}

    public static boolean isValidIPv6RangeForCIDR(String cidrString){
    	boolean valid = false;
    	try{
    		int cidrVal = Integer.parseInt(cidrString);
    		valid = isValidIPv6RangeForCIDR(cidrVal);
    	}catch(NumberFormatException nfe){
    		// already valid = false will be returned.
    	}
    	
        return valid;
	}

	public static boolean isValidIPv4RangeForCIDR(String cidrString) {
		boolean valid = false;
		try {
			int cidrVal = Integer.parseInt(cidrString);
			valid = isValidIPv4RangeForCIDR(cidrVal);
		} catch (NumberFormatException nfe) {
			// already valid = false will be returned.
		}

		return valid;
	}
    public static boolean isValidIPv6RangeForCIDR(int cidrVal){
    	boolean valid =false;
		// A prefix of 0 is rejected, so CIDR values must be 1..128 for IPv6 and 1..32 for IPv4.
		if (cidrVal > 0 && cidrVal <= IPv6_CIDR_LENGTH) {
			valid = true;
		}
    	return valid;
	}

	public static boolean isValidIPv4RangeForCIDR(int cidrVal) {
		boolean valid = false;
		if (cidrVal > 0 && cidrVal <= IPv4_CIDR_LENGTH) {
			valid = true;
		}
		return valid;
	}
	
	public static boolean isValidScopeId(String valueToCheck) {
		// A scope ID must be non-blank, contain no space, and be at most 32 characters long.
		return (isValidString(valueToCheck)
				&& (-1 == valueToCheck.indexOf(' '))
				&& (valueToCheck.length() > 0) && (valueToCheck.length() <= 32));
	}

	public static boolean isValidDomainName(String domainName) {
		return isValidString(domainName) ? domainValidator.isValid(domainName) : false;
	}

	/**
	 * API to check if the string is a valid domain name or a valid host name
	 *
	 * @param address
	 * @return
	 */
	public static boolean isValidDomainNameorHostName(String address) {
		if (IPAddressUtil.isValidDomainName(address)) {
			return true;
		} else if (IPAddressUtil.isValidHostName(address)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * API to check if the string is valid IP address or a valid domain name or host name
	 *
	 * @param address
	 * @return
	 */
	public static boolean isValidIPAddressOrDomainNameorHostName(String address) {
		if (IPAddressUtil.isValidDomainName(address)) {
			return true;
		} else if (IPAddressUtil.isValidHostName(address)) {
			return true;
		} else {
			return isValidIPAddress(address);
		}
	}

	public static boolean isValidIPV4AddressOrDomainNameorHostName(
			String address) {
		if (IPAddressUtil.isValidDomainName(address)) {
			return true;
		} else if (IPAddressUtil.isValidHostName(address)) {
			return true;
		} else
			return isValidIPv4Address(address);
	}
	
	public static boolean isValidIPV6AddressOrDomainNameorHostName(
			String address) {
		if (IPAddressUtil.isValidDomainName(address)) {
			return true;
		} else if (IPAddressUtil.isValidHostName(address)) {
			return true;
		} else
			return isValidIPv6Address(address);
	}

	public static boolean isValidIPAddressOrDomainWithPort(
			String address) {
		if (IPAddressUtil.isValidDomainNameWithPort(address)) {
			return true;
		} else
			return isValidIPv4OrIPv6AddressWithPort(address);
	}

	

	  /**
	   * API to validate the Domain Name with port
	   *
	   * @param address
	   * @return
	   */
	  public static boolean isValidDomainNameWithPort(String address) {
	    boolean valid = true;
	    String domain = null;
	    String port = null;
	    // The matcher runs before the null check, so a null address throws NullPointerException
	    // instead of returning false.
	    Matcher domainMatcher =  domainPatternWithPort.matcher(address);
	    boolean matchesDomain = domainMatcher.matches();
	    if (!isValidString(address) || !matchesDomain) {
	      return valid = false;
	    }
	    if (address.contains(":")) {
	      // Only the first two ':'-separated parts are used; anything after a second ':' is
	      // ignored.
	      String[] ipString1 = address.split(":");
	      domain = ipString1[0];
	      port = ipString1[1];
	    }
	    //now the host name has to be in form of <domain-name>:port
	    if (isValidString(port)) {
	      if (!domainValidator.isValid(domain)
	          || !isValidPort(port)) {
	        valid = false;
	      }

	    } else {
	      valid = domainValidator.isValid(address);
	    }
	    return valid;
	  }

	  /**
	   * API to check if the string is an IPv4 or IPv6 address with an optional port
	   *
	   * @param address
	   * @return
	   */
	  public static boolean isValidIPv4OrIPv6AddressWithPort(
	      String address) {
	    int indexOfOpeningParen = address.indexOf('[');
	    int indexOfClosingParen = address.indexOf(']');
	    // Any '[' with a ']' is treated as bracketed IPv6; everything else must match the
	    // IPv4-with-port pattern or returns false.
	    if (indexOfOpeningParen != -1 && indexOfClosingParen != -1) {
	      //probably an IPv6 string
	      return isValidIPv6AddressAndPortWithSquareBrackets(address);
	    } else//check for ipv4 address
	    {
	      Matcher ip4Matcher =  ipv4PatternWithPort.matcher(address);
	      boolean matchesIpv4Address = ip4Matcher.matches();
	      if (matchesIpv4Address) {
	        return isValidIPv4AddressAndPort(address);
	      }
	    }
	    return false;
	  } 

	  public static boolean isValidIPv4AddressAndPort(String ipv4AddressString) {
	    boolean isValidV4Address = false;
	    /*
	     * Extract the IPv4 address.
	     * Assumptions:
	     * IPv4 address string will appear in the format = "X.X.X.X" where X =[0..255]
	     * This string will not contain other characters apart from the IPv4 address 
	     */
	    String ipAddress = extractIpv4AddressFromIpv4WithPort(ipv4AddressString);
	    String port = extractPortFromIPv4AddressWithPort(ipv4AddressString);

	    if (!isValidIPv4AddressLength(ipAddress)) {
	      return isValidV4Address;
	    }

	    if (isValidString(port)) {
	      // check for IPv4 addr and port validity
	      isValidV4Address = inetValidator.isValidInet4Address(ipAddress) && isValidPort(port);
	    } else {
	      // port is absent. So, only a valid IPv4 address should yield a positive
	      isValidV4Address = inetValidator.isValidInet4Address(ipAddress);
	    }

	    return isValidV4Address;
	  }

	  public static String extractPortFromIPv4AddressWithPort(String ipv4AddressString) {
	    String port = null;
	    if (isValidString(ipv4AddressString)) {
	      // With no ':' only one part exists and the port stays null.
	      String[] addressParts = ipv4AddressString.split(":");
	      if (addressParts.length > 1) {
	        port = addressParts[1];
	      }
	    }
	    return port;
	  }

	  public static String extractIpv4AddressFromIpv4WithPort(
	      String ipv4AddressString) {
	    String ipv4Address = null;
	    if (isValidString(ipv4AddressString)) {
	      ipv4Address = ipv4AddressString.split(":")[0];
	    }
	    return ipv4Address;
	  }

  //Strings made up only of digits, dots, commas, slashes and spaces are
  //checked as IP addresses instead of host names
  public static boolean isValidHostName(String hostname){
	  String onlyIpRegex = "[0-9, /.]+";
	  if(hostname.indexOf(".")  >0 && hostname.matches(onlyIpRegex)){
		   return isValidIPAddress(hostname);
	  }else{
		  return hostnameRegex.isValid(hostname);
	  }
  }
	/**
	 * This function checks if the passed IPv6 is a valid link-local IPv6 address
	 * @param ipv6AddressString - String containing an IPv6 address 
	 * @return - true if a valid link-local address; false otherwise
	 * @throws UnknownHostException - Thrown when the IP address is invalid
	 */
	public static boolean isLinkLocalIPv6Address(String ipv6AddressString) throws UnknownHostException {
	    boolean result = false;	    
	    // Only addresses starting with the link-local prefix "fe80" are resolved and checked.
	    if ((ipv6AddressString != null) && ipv6AddressString.toLowerCase().startsWith("fe80")) {
	    	InetAddress ipAddress = InetAddress.getByName(ipv6AddressString);
	    	result = isLinkLocalIPv6Address(ipAddress);
	    }
	    
	    return result;
	}

	/**
	 * This function checks if the passed IPv6 address is a valid link-local IPv6 address
	 * @param ipv6Address - IPv6 address
	 * @return - true if a valid link-local address; false otherwise.
	 */
	public static boolean isLinkLocalIPv6Address(InetAddress ipv6Address) {
		boolean result = false;
	    if ((ipv6Address != null) && (ipv6Address instanceof Inet6Address)) {
	       result = ipv6Address.isLinkLocalAddress();
	    }
		
		return result;
	}

	/**
	 * This function returns the MAC address String from its byte array
	 * @param hardwareAddrBytes
	 * @return
	 */
	public static String getMACAddressString (byte[] hardwareAddrBytes) {
	    if (hardwareAddrBytes == null) {
	          return null;
	    }
	          
	    String haStr = "";
	    for (Byte ha: hardwareAddrBytes) {
	    	// Masking with 0xFF keeps negative bytes unsigned, and single digits are padded, so
	    	// byte -1 gives "ff" and 5 gives "05".
	    	String haByteStr = Integer.toHexString(ha.intValue() & 0xFF);
	    	if (haByteStr.length() == 1) {
	    		haByteStr =  "0" + haByteStr;
	        }
	        
	        haStr += (haByteStr + ":");
	    }
			          
	    // Just remove the last ":"
	    haStr = haStr.substring(0, haStr.length() - 1);
	    return haStr;
	}
	
	/**
	 * Validates if an IP address (IPv4 or IPv6) is in the range identified by another IP address and subnet or prefix length.
	 * @param clientIPAddressString - IP address of the client.
	 * @param rangeIPAddressString - IP address of the range.
	 * @param maskOrPrefixLength - Subnet mask or prefix length.
	 * @return true is IP address is in the range; false otherwise.
	 */
	public static boolean isIPAddressInRange(String clientIPAddressString, String rangeIPAddressString, String maskOrPrefixLength){
	  	boolean result = false;
		// IPv4 is tried first and only when both addresses are IPv4; in the IPv6 branch the third
		// argument is read as a prefix length. Mixed families give false.
		if(isValidIPv4Address(clientIPAddressString) && isValidIPv4Address(rangeIPAddressString)){
      		result = isIPv4AddressInRange(clientIPAddressString, rangeIPAddressString, maskOrPrefixLength);
		}else if(isValidIPv6AddressWithZoneIndex(clientIPAddressString) &&
				 isValidIPv6AddressWithZoneIndex(rangeIPAddressString)){
		   // subnet mask variable contains prefix length in string form
			result = isIPv6AddressInRange(clientIPAddressString, rangeIPAddressString, maskOrPrefixLength);
		}
		return result;
	}
	
	/**
	 * Validates if an IPv4 address is in the range identified by another IPv4 address and subnet.
	 * @param clientIPv4AddressString - IPv4 address of the client.
	 * @param rangeIPv4AddressString - IPv4 address of the range.
	 * @param mask - Subnet mask
	 * @return true is IPv4 address is in the range; false otherwise.
	 */
	public static boolean isIPv4AddressInRange(String clientIPv4AddressString, String rangeIPv4AddressString, String mask) {
		long maskInt = parseMask(mask);

		boolean result = false;
		
		long ipInt = parseIPv4AsLong(clientIPv4AddressString);
		long rangeAddressInt = parseIPv4AsLong(rangeIPv4AddressString);
		long rangeInt = ipInt & maskInt;
		// Both addresses are masked with the same value and compared, so only the network bits
		// decide the result; the extra high bits from parseMask are zero in both operands because
		// parsed addresses fit in 32 bits.
		if ((maskInt & rangeAddressInt) == rangeInt) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Converts a IPv4 address to a long int.
	 * @param ipV4Address - IPv4 address to be converted.
	 * @return - IPv4 address represented as a long integer.
	 */
	public static long parseIPv4AsLong(String ipV4Address) {
		String[] elements = ipV4Address.split("\\.");
		
		if (elements.length != IPV4_ADDRESS_BYTES_LENGTH) {
			throw new IllegalArgumentException("Invalid IPv4 address " + ipV4Address);
		}
		
		long result = Long.parseLong(elements[0]) << 24;
		result += Long.parseLong(elements[1]) << 16;
		result += Long.parseLong(elements[2]) << 8;	
		result += Long.parseLong(elements[3]);
		
		return result;
	}
	
	/**
	 * Converts a subnet mask value to a long integer.
	 * @param mask
	 * @return long integer representation
	 */
	public static long parseMask(String mask) {
		long tempMask = 0xFFFFFFFFL;
		long result = 0;
		if (mask.contains(".")) {
			result = parseIPv4AsLong(mask);
		} else {
			long shift = Long.parseLong(mask);
			// The shift binds as 32 - shift, so a prefix of 24 gives 0xFFFFFFFF << 8 = 0xFFFFFF00
			// for the low 32 bits, with the bits shifted past bit 31 kept in the long.
			result = (tempMask << 32 - shift);
		}
		
		return result;
	}
	
	/**
	 * Validates if IPv6 address is in the range identified by another IPv6 address and prefix length.
	 * @param clientIPv6AddressString - IPv6 address of the client.
	 * @param rangeIPv6AddressString - IPv6 address of the range.
	 * @param prefixLengthString - prefix length
	 * @return true is IPv6 address is in the range; false otherwise.
	 */
	public static boolean isIPv6AddressInRange(String clientIPv6AddressString, String rangeIPv6AddressString, String prefixLengthString) {
		byte[] clientIPAddressBytes = getIPv6AddressBytes(clientIPv6AddressString);
		byte[] rangeIpAddressBytes = getIPv6AddressBytes(rangeIPv6AddressString);
		if(clientIPAddressBytes == null || clientIPAddressBytes.length == 0 ||
				rangeIpAddressBytes == null || rangeIpAddressBytes.length  == 0){
			throw new IllegalArgumentException( "At least one invalid IPv6 address : " + clientIPv6AddressString + " or " +
						rangeIPv6AddressString);
		}
		int prefixLength = Integer.parseInt(prefixLengthString);
		return isIPv6AddressInRange(clientIPAddressBytes, rangeIpAddressBytes, prefixLength);
	}
	
	/**
	 * Validates if IPv6 address is in the range identified by another IPv6 address and prefix length.
	 * @param clientIPAddress - IPv6 address of client
	 * @param rangeIpAddress - IPv6 address of the range.
	 * @param prefixLength - prefix length
	 * @return true is IPv6 address is in the range; false otherwise
	 */
	public static boolean isIPv6AddressInRange(Inet6Address clientIPAddress, Inet6Address rangeIpAddress, int prefixLength) {
		byte[] clientIPAddressBytes = clientIPAddress.getAddress();
		byte[] rangeIpAddressBytes = rangeIpAddress.getAddress();
		
		if(clientIPAddressBytes == null || clientIPAddressBytes.length == 0 ||
				rangeIpAddressBytes == null || rangeIpAddressBytes.length  == 0){
			throw new IllegalArgumentException( "At least one invalid IPv6 address : " + clientIPAddressBytes.toString() + " or " +
						rangeIpAddress.toString());
		}
		
		return isIPv6AddressInRange(clientIPAddressBytes, rangeIpAddressBytes, prefixLength);
	}

	/**
	 * Validates if IPv6 address is in the range identified by another IPv6 address and prefix length.
	 * @param clientIPAddressBytes - bytes representing IPv6 address of client
	 * @param rangeIpAddressBytes - bytes representing IPv6 address of the range.
	 * @param prefixLength - prefix length
	 * @return true is IPv6 address is in the range; false otherwise
	 */
	public static boolean isIPv6AddressInRange(byte[] clientIPAddressBytes,
			byte[] rangeIpAddressBytes, int prefixLength) {
		// The prefix must lie in 0..128; 0 makes networkAddressBytes 0 and the loop empty, so any
		// two addresses match.
		if (prefixLength > IPV6_ADDRESS_BYTES_LENGTH * 8 || prefixLength < 0) {
			throw new IllegalArgumentException("Invalid prefix length " + prefixLength);
		}
		
		boolean result = false;
		int networkAddressBytes = prefixLength / 8;
		int bytesMatched = 0;
		for (int i = 0; i < networkAddressBytes; i++) {
			if (clientIPAddressBytes[i] == rangeIpAddressBytes[i]) {
				bytesMatched++;
			} else {
				break;
			}
		}
		
		// If valid network address bytes match then check remaining bits network address
		if (bytesMatched == networkAddressBytes) {
			// Only reached when every whole prefix byte matched, so bytesMatched equals
			// networkAddressBytes and indexes the byte holding the partial prefix bits; a prefix
			// of 128 leaves no remaining bits and that index is never read.
			int remainingBits = prefixLength - networkAddressBytes * 8;
			if(remainingBits > 0){
				// Builds a mask of the top remainingBits bits of one byte; for a prefix of 20,
				// networkAddressBytes is 2, remainingBits is 4 and the mask is ((1<<4)-1)<<4 =
				// 0xF0.
				int mask =  ( (1 << remainingBits) - 1) << (8 - remainingBits);
				if ((clientIPAddressBytes[bytesMatched] & mask) == (rangeIpAddressBytes[bytesMatched] & mask)) {
					result = true;
				}
			}else{
				result = true;
			}
			
		}
		
		return result;
	}
    /**
     * this will return IPAddress bytes if its valid IP4 or IPv6 
     * @param ipAddress
     * @return
     */
	public static byte[] getIPAddressBytes(String ipAddress) {
		if (isValidIPv4Address(ipAddress)) {
			return getIPv4AddressBytes(ipAddress);
		} else if(isValidIPv6Address(ipAddress)){
			return getIPv6AddressBytes(ipAddress);
		}
		return null;
	}
	/**
	 * This function converts an IPv4 address in string form into its byte 
	 * array representation.
	 * 
	 * @param ipv4Address - String containing an IPv4 address
	 * @return byte array representing the IPv4 address
	 */
	public static byte[] getIPv4AddressBytes(String ipv4Address) {
		// Check if input string is valid IPv4 address else throw an exception
		if (!isValidIPv4Address(ipv4Address)) {
			throw new IllegalArgumentException("Invalid IPv4 address = " + ipv4Address);
		}
		
		byte[] addressBytes = new byte[IPV4_ADDRESS_BYTES_LENGTH]; // Byte array to hold the address bytes.
		// Initialize the byte array.
		Arrays.fill(addressBytes, (byte) 0x00);
				
		// Split out the four parts
		String ipv4AddressParts[] = ipv4Address.split("\\.");
		
		// Parse out each address part and convert it in to actual byte.
		for (int i=0; i < ipv4AddressParts.length; i++) {
			addressBytes[i] = (byte) Integer.parseInt(ipv4AddressParts[i]);
		}
		
		return addressBytes;
	}
	/**
	 * This function converts an IPv6 address in string form into its byte 
	 * array representation.
	 * 
	 * @param ipv6Address - String containing an IPv6 address
	 * @return byte array representing the IPv6 address
	 */
	public static byte[] getIPv6AddressBytes(String ipv6Address) {
		// Check if input string is valid IPv6 address else throw an exception
		if (!isValidIPv6Address(ipv6Address)) {
			throw new IllegalArgumentException("Invalid IPv6 address = " + ipv6Address);
		}
		
		if (ipv6Address.startsWith("[") && ipv6Address.endsWith("]")) {
			ipv6Address = ipv6Address.substring(1, ipv6Address.length() - 1);
		}
		// Drop the scope ID and expand the shorthand "::" notation
		ipv6Address = getPartiallyExpandedIPv6Address(removeScopeIDFromIPv6Address(ipv6Address));
		
		// Check if the partially expanded string is of proper length
		String ipv6AddressParts[] = ipv6Address.split(":");
		// After expansion exactly eight groups are needed to fill 16 bytes; an embedded IPv4 tail
		// or any other count ends in an IllegalArgumentException.
		if (ipv6AddressParts.length != 8) {
			throw new IllegalArgumentException("Invalid IPv6 address " + ipv6Address);
		}
		
		byte[] addressBytes = new byte[IPV6_ADDRESS_BYTES_LENGTH]; // Byte array to hold the address bytes.
		// Initialize the byte array.
		Arrays.fill(addressBytes, (byte) 0x00);
		int byteCounter = 0;
		
		for (String currAddressPart: ipv6AddressParts) {
			// Groups shorter than four digits are zero padded so that the first two hex digits
			// always form the high byte, e.g. "1" becomes "0001" giving bytes 0x00 and 0x01.
			if (currAddressPart.length() < 4) {
				int currAddressPartInt = Integer.parseInt(currAddressPart, 16);
				currAddressPart = String.format("%04x", currAddressPartInt) ;
			}
			addressBytes[byteCounter++] = (byte) Integer.parseInt(currAddressPart.substring(0, 2), 16);
			addressBytes[byteCounter++] = (byte) Integer.parseInt(currAddressPart.substring(2, 4), 16);
		}
		
		return addressBytes;
	}

	/**
	 * This function returns the number of instances of ':' in the String
	 * passed for the IPv6 address string.
	 * 
	 * @param text - String for which colons have to be counted
	 * @return number of instances of ':' in the text
	 */
	private static int getColonCount(String text) {
		int colonCount=0; // Number of colons in the input string.
		for (int i=0; i < text.length(); i++) {
			if (text.charAt(i) == ':') {
				colonCount++;
			}
		}
		
		return colonCount;
	}
	
	/**
	 * This function converts a valid IPv6 address string (in any format) into a 
	 * standard IPv6 address string (non-compressed). For example, if the passed
	 * address string is "::1" then the returned address will be 
	 * "0000:0000:0000:0000:0000:0000:0000:0001".
	 * 
	 * @param ipv6Address - String containing the IPv6 address. The address may 
	 * 						refer to any accepted format of IPv6 addresses.
	 * 						A zone index of the address is appended to the result.
	 * @return Standard expanded IPv6 address string
	 */
	public static String getExpandedIPv6Address(String ipv6Address) {
		// Check if this is a valid IPv6 address. If not, throw an exception.
		if (!isValidIPv6Address(ipv6Address)) {
			throw new IllegalArgumentException("Invalid IPv6 address " + ipv6Address);
		}
		
		// Get the zone index of the IPv6 address, if any
		String zoneIndex = extractZoneIdFromIPv6WithZoneIndex(ipv6Address);
		
		StringBuilder expandedAddress = new StringBuilder();
		expandedAddress.append(ipv6AddressBytesToString(getIPv6AddressBytes(ipv6Address)));
		if ((zoneIndex != null) && (zoneIndex.length() > 0)) {
			expandedAddress.append(ZONE_INDEX_DELIMITER + zoneIndex);
		}
			
		return expandedAddress.toString();
	}
	
	/**
	 * This function converts a 4 byte IPv4 address to string in the IPv4 address format.
	 * 
	 * @param ipv4AddressBytes - 4 byte array IPv4 address
	 * @return String containing the IPv4 address represented by the bytes passed.
	 */
	public static String ipv4AddressBytesToString(byte[] ipv4AddressBytes) {
		// Check if the input byte array is the correct size
		if ((ipv4AddressBytes == null) || (ipv4AddressBytes.length != IPV4_ADDRESS_BYTES_LENGTH)) {
			throw new IllegalArgumentException("Invalid IPv4 address byte array. Input array null or " +
					"array length not " + IPV6_ADDRESS_BYTES_LENGTH + ". Actual array length = " +
					((ipv4AddressBytes != null) ? ipv4AddressBytes.length : "0"));
		}
				
		// Join the unsigned byte values with dots
		StringBuilder sb = new StringBuilder();
		// A '.' is written before each byte and the first one is cut off by substring(1); & 0xFF
		// prints bytes above 127 as 128..255.
		for (byte ipv4Byte: ipv4AddressBytes) {
			sb.append(".");
			sb.append(ipv4Byte & 0xFF);
		}
		
		return sb.toString().substring(1);
	}
	
	/**
	 * This function converts a 16 byte IPv6 address to string in a standard IPv6
	 * address format.
	 * 
	 * @param ipv6AddressBytes - 16 byte array IPv6 address
	 * @return String containing the IPv6 address represented by the bytes passed.
	 */
	public static String ipv6AddressBytesToString(byte[] ipv6AddressBytes) {
		// Check if the input byte array is the correct size
		if ((ipv6AddressBytes == null) || (ipv6AddressBytes.length != IPV6_ADDRESS_BYTES_LENGTH)) {
			throw new IllegalArgumentException("Invalid IPv6 address byte array. Input array null or " +
					"array length not " + IPV6_ADDRESS_BYTES_LENGTH + ". Actual array length = " +
					((ipv6AddressBytes != null) ? ipv6AddressBytes.length : "0"));
		}
				
		// Write two hex digits per byte, with a ':' after every two bytes
		 StringBuilder sb = new StringBuilder();
		  for (int i = 0; i < ipv6AddressBytes.length; i++) {
			  // Each byte is written as two lowercase hex digits with a ':' before every even
			  // index after the first, so 16 bytes give 8 groups of four digits, e.g. bytes 00 01
			  // at index 14 and 15 become ":0001".
			  sb.append(String.format("%s%02x", i > 0 && i % 2 == 0 ? ":" : "", ipv6AddressBytes[i]));
		  }
		  
		return sb.toString();
	}
	
	/**
	 * This function replaces the "::" of a compressed IPv6 address string with
	 * the missing zero groups. For instance if the passed address string is
	 * "::1", then the function returns "0:0:0:0:0:0:0:1".
	 * 
	 * @param ipv6Address
	 * @return
	 */
	public static String getPartiallyExpandedIPv6Address(String ipv6Address) {
		
		// Only a string containing "::" is compressed and needs to be expanded.
		// Otherwise the string is returned as is.
		int indexOfDoubleColon = ipv6Address.indexOf("::");
		if (indexOfDoubleColon >= 0) {
			// The IPv6 address needs to be expanded.
			String partialAddress1 = ipv6Address.substring(0, indexOfDoubleColon);
			// A leading "::" leaves an empty first part, which is replaced by "0" so the result
			// does not start with ':'.
			if (partialAddress1.length() == 0) {
				partialAddress1 = "0";
			}
			// The second part starts at the second colon of "::", so it keeps one leading ':' that
			// separates it from the inserted zero groups.
			String partialAddress2 = ipv6Address.substring(indexOfDoubleColon + 1);
			// A trailing "::" leaves only ":", which is turned into ":0" so the last group is not
			// empty.
			if (partialAddress2.equals(":")) {
				partialAddress2 = ":0";
			}
			
			int colonCounter1 = getColonCount(partialAddress1);
			int colonCounter2 = getColonCount(partialAddress2);
			
			// A full address has 7 colons; the missing groups are 7 minus the colons already
			// present, e.g. "1::2" splits into "1" and ":2" with 0 and 1 colons, so 6 ":0" groups
			// are inserted to give "1:0:0:0:0:0:0:2".
			int counter = 7 - (colonCounter1 + colonCounter2);
			
			// Append 0 for each extension
			StringBuilder expandedIPv6Address = new StringBuilder();
			expandedIPv6Address.append(partialAddress1);
			
			for (int i=0; i < counter; i++) {
				expandedIPv6Address.append(":0");
			}
			expandedIPv6Address.append(partialAddress2);
			
			ipv6Address = expandedIPv6Address.toString();
		} 
		
		return ipv6Address;
	}

	/**
	 * This function checks the equality of IP addresses.
	 * 
	 * @param ipAddress1 - String containing one IP address
	 * @param ipAddress2 - String containing the other IP address.
	 * 
	 * @return true if the IP addresses are equal; false otherwise
	 */
	public static boolean areIPAddressesEqual(String ipAddress1,
			String ipAddress2) {
		boolean result=false;
		
		// Check for null values
		if ((ipAddress1 == null) && (ipAddress2 == null)) {
			return true;
		} else if ((ipAddress1 == null) || (ipAddress2 == null)) {
			return false;
		}
		
		// Normalize the ip address arguments
		ipAddress1 = ipAddress1.trim().toLowerCase();
		ipAddress2 = ipAddress2.trim().toLowerCase();
		
		if (ipAddress1.equals(ipAddress2)) {
			result = true;
		} else {
			// Different IPv6 strings may represent the same address, so their
			// byte representations are compared. IPv4 addresses are compared as numbers.
			if ((ipAddress1.indexOf(':') >= 0) && (ipAddress2.indexOf(':') >= 0)) {
				// We need to consider the case of IPv4-Mapped IPv6 address here.
				// In this case, the IP address is IPv4 and should be converted accordingly.
				result = areIPv6AddressesEqual(ipAddress1, ipAddress2);
			} else if ((ipAddress1.indexOf('.') > 0) && (ipAddress2.indexOf('.') > 0)) {
				// The address is IPv4. Convert into long and then compare if they are equal.
				result = areIPv4AddressesEqual(ipAddress1, ipAddress2);
			}
		}
		
		return result;
	}
	
	/*
	 * Checks if the non-null IPv6 addresses are equal or not
	 */
	private static boolean areIPv6AddressesEqual(String ipAddress1,
			String ipAddress2) {
		boolean result = false;

		// Check if its an IPv4-Mapped ipv6 address.
		// In that case, use the IPv4 address only.
		if (isIPv4MappedIPv6Address(ipAddress1)) {
			if (isIPv4MappedIPv6Address(ipAddress2)) {
				ipAddress1 = extractIPv4AddressFromMappedAddress(ipAddress1);
				ipAddress2 = extractIPv4AddressFromMappedAddress(ipAddress2);
			}
			// When only one side is IPv4-mapped, neither is converted and the normalized strings
			// are compared as they are.
			if (ipAddress1.equals(ipAddress2)) {
				result = true;
			}
		} else if (!ipAddress2.contains(".")) {

			byte[] ip1Bytes = getIPv6AddressBytes(ipAddress1);
			byte[] ip2Bytes = getIPv6AddressBytes(ipAddress2);
			result = java.util.Arrays.equals(ip1Bytes, ip2Bytes);
			
			// Equal bytes are not enough: the zone IDs must also match case-insensitively, and an
			// address with a zone never equals one without.
			if (result) { // Both the IP addresses are equal -> Now check for zone index values
				String zoneId1 = extractZoneIdFromIPv6WithZoneIndex(ipAddress1);
				String zoneId2 = extractZoneIdFromIPv6WithZoneIndex(ipAddress2);
				if (zoneId1 != null) {
					// Both may not have the same case. So use ignore case comparison.
					result = zoneId1.equalsIgnoreCase(zoneId2);
				} else if (zoneId2 == null) { // Zone id is null for both
					result = true;
				} else {
					result=false; // zoneId2 not null, but zoneId1 is null
				}
			}
		}

		return result;
	}

	/*
	 * Checks if the non-null IPv4 addresses are equal or not
	 */
	private static boolean areIPv4AddressesEqual(String ipAddress1,
			String ipAddress2) {
		boolean result = false;
		long ip1AsNumber = parseIPv4AsLong(ipAddress1);
		long ip2AsNumber = parseIPv4AsLong(ipAddress2);
		if (ip1AsNumber == ip2AsNumber) {
			result = true;
		}

		return result;
	}
	
	/**
	 * Checks if the passed IPv6 address is in the format of an IPv4 mapped 
	 * IPv6 address which can be : <prefix>:<IPv4Address>. For example, 
	 * ::FFFF:192.168.0.1.
	 *   
	 * @param ipAddress - IPv6 address (which may be an IPv4 mapped address)
	 * @return true - if string is of the format described above; false otherwise.
	 */
	public static boolean isIPv4MappedIPv6Address(String ipAddress) {
		// Only the textual form is tested: any string starting with "::" and containing '.'
		// counts, whatever prefix precedes the dotted part.
		return ipAddress.startsWith("::") && ipAddress.contains(".");
	}
	
	/**
	 * Extracts out the IPv4 part out of the passed IPv4 mapped IPv6 address.
	 * If the passed string is not an IPv4 mapped IPv6, then it is returned 
	 * as is.
	 *  
	 * @param ipv4MappedIPv6Address - String containing the IPv4 mapped IPv6 address 
	 * @return the non-null/empty IPv4 part of the address 
	 */
	public static String extractIPv4AddressFromMappedAddress(String ipv4MappedIPv6Address) {
		String result = ipv4MappedIPv6Address;
		if (isIPv4MappedIPv6Address(ipv4MappedIPv6Address)) {
			// The IPv4 part follows the last ':'
			int index = ipv4MappedIPv6Address.lastIndexOf(':');
			// The IPv4 part is everything after the last ':'.
			result = ipv4MappedIPv6Address.substring(index+1);
		}
		
		return result;
	}

	/**
	 * Checks the normalized value of an IP address. Normalization involves 
	 * expanding out the IP address string (in case its shorthand notation
	 * is in use) and then compressing the address string.
	 * @param ipAddress - String containing the IP address to be normalized.
	 * @return String containing the normalized value of the IP address.
	 */
	public static String getNormalizedIPAddress(String ipAddress) {
		String result = ipAddress;
		
		try {
		// getExpandedIPv6Address throws IllegalArgumentException for anything that is not IPv6, so
		// IPv4 and other strings come back unchanged.
		String expandedIpAddress = getExpandedIPv6Address(ipAddress);
		result = getCompressedIpv6Format(expandedIpAddress);
		} catch (IllegalArgumentException iae) {
			// not a valid IP address - move on and return the IP address as is.
		}
		
		return result;
	}
	/** 
	 * This function verifies if an IP address (ipv4 or ipv6) is contained in a 
	 * collection. IPv6 addresses are matched against their equivalent 
	 * representations (compressed/non-compressed).
	 * 
	 * @param collection - Collection object containing the IP addresses.
	 * @param ipAddress - String containing the IP address
	 * @return true if IP address in Collection; false otherwise.
	 */
	public static boolean isIPAddressInCollection (Collection<String> collection, String ipAddress) {
		boolean result = false;
		
		// Null arguments throw; an empty collection returns false without classifying the address.
		if ((ipAddress == null) || (collection == null)) {
			throw new IllegalArgumentException("Input arguments cannot be null.");
		}
		
		if (!collection.isEmpty()) {
			IPAddressType inputIPAddressType = null;
			try {
				inputIPAddressType = IPAddressType.getIPAddressType(ipAddress);
			} catch (IllegalArgumentException e) {
				// Ignore as this returns false
				return result;
			}
			
			// if input IP address is IPv4 then it can be checked using the contains
			// method of the Collection object.
			if (inputIPAddressType == IPAddressType.IPv4) {
				// IPv4 entries are matched by exact string, so a differently written but equal
				// IPv4 string is not found.
				result = collection.contains(ipAddress);
			} else if (inputIPAddressType == IPAddressType.IPv6) {
				// IPv6 address may have multiple representation strings of the same address
				// So we need to check for equality of addresses and not just the strings
				// stored in the collection.
				for (String exisitingIPAddress : collection) {
					// Entries without ':' cannot be IPv6 and are skipped before the byte-level
					// comparison.
					if ((!exisitingIPAddress.contains(":"))) {
						continue;
					}
					if (areIPv6AddressesEqual(exisitingIPAddress, ipAddress)) {
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * This function can be used to check if at least one of the interfaces on the machine 
	 * has an IPv6 address.
	 * @return - true if at least one of the interfaces has an IPv6 address; false otherwise.
	 * @throws - SocketException if an I/O error occurs.
	 */
	public static boolean isIPV6Configured () throws SocketException {
		// Stops at the first Inet6Address on any interface, including loopback and link-local
		// ones.
		boolean isIPV6Configured = false;
		
		// Get all the network interfaces
		List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
		for (NetworkInterface networkInterface : networkInterfaceList) {
			List<InetAddress> inetAddresses = Collections.list(networkInterface.getInetAddresses());
			for (InetAddress inetAddress : inetAddresses) {
				if (inetAddress instanceof Inet6Address) {
					isIPV6Configured = true;
					break;
				}
			}
			
			if (isIPV6Configured) {
				break;
			}
		}
		
		return isIPV6Configured;
	}
	
     /**
     * Method validates a Teredo address by checking for the 2001:0000::/32 prefix.
     * 
     * @return true indicates IP address is Teredo; false otherwise.
     * 
     */
    public static boolean isTeredoAddress (Inet6Address ip) {
    	boolean isTeredoAddress = false;
    	// Getting the full 16 bytes of IPv6
    	byte[] bytes = ip.getAddress();
    	// Compares the first four bytes with the prefix 2001:0000; the other 12 bytes are ignored.
    	if (bytes[0] == (byte) 0x20 && bytes[1] == (byte)0x01 &&
    		bytes[2] == 0x00 && bytes[3] == 0x00) {
    		   isTeredoAddress = true;
    	}
    	return isTeredoAddress;
    }
}
