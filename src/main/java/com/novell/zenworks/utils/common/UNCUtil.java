package com.novell.zenworks.utils.common;

import com.novell.zenworks.utils.common.ipaddress.IPAddressUtil;

/*
 * This class provides methods to validate a UNC path:
 * 
 * 1. The server name must be a valid internet address and contain no ':' or '%'
 * 2. The path must not contain * ? < > | "
 * 3. Path length and the length of each path part are limited
 * 
 */
public class UNCUtil {

   /**
     * Validate the UNC Path
     *
     * @param uncPath The UNCpath
     * @return boolean True if valid UNC path, else return false
     */
    public static boolean validateUNCPath( String uncPath )
    {
        // The server name is taken from the third character on, so the path must begin with two
        // backslashes before any other check runs.
        boolean isValid = isStartWithDoubleBackslash( uncPath );
        
        if( isValid )
        {
            String serverName = getServerName( uncPath );
            
            // Any Internet address with ':' or '%' in it (ex, IPv6 address) fails the check.
            // The URL-safe IPv6 literal format can be used instead.
            if ( containsColon( serverName ) || containsPercentSign( serverName ) )
            {
            	isValid =  false;
            }
            else
            {
            	isValid = true;
            }
            
            // Validate the format of the server name.  It can IPv4, IPv6 and DNS name
            if( isValid )
            {
            	// Validate IPv6 URL-safe literal format: If the server name is in IPv6 literal format, let's convert it back to IPv6 address.
              	if( isIPv6LiteralFormat( serverName ) )
                {
                	// The literal form has no ':' in it, which lets it pass the colon check above;
                	// it is converted to the colon form only for address validation.
                	serverName = convertLiteralFormatToIPv6Address( serverName );
                }

            	// Validate the Internet address.  It can be domain name, host name, IPv4, IPv6.
            	if ( IPAddressUtil.isValidIPAddressOrDomainNameorHostName( serverName ) )
                {
		            // Now let's validate the path against other validations
		            // Characters - * ? < > | " are not allowed
		            if( isAnyInvalidCharacters( uncPath ) )
		            {
		                // Validate max path length <= 260
		                if( validateMaxPathLength( uncPath ) )
		                {
		                    // Validate max file length >= 1 <= 255
		                    if( validateMaxFileName( uncPath ) )
		                    {
		                        isValid = true;
		                    }
		                    else 
		                    {
		                        isValid = false;
		                    }
		                }
		                else
		                {
		                    isValid = false;
		                }
		            }
		            else
		            {
		                isValid = false;
		            }
                }
            	else
            	{
            		isValid = false;
            	}              	
            }
        }
        
        return isValid;
    }

    public static String convertLiteralFormatToIPv6Address( String internetAddress )
    {
        // Convert string to lower cases, strip the literal suffix, replace '-' with ':', replace the first 's' with '%'
        return internetAddress.toLowerCase().replaceAll(".ipv6-literal.net", "").replaceAll("-", ":").replaceFirst("s", "%");
    }
    
    public static boolean containsColon( String serverName ) 
    {
    	return serverName.contains(":");
    }

    public static boolean containsPercentSign( String serverName ) 
    {
    	return serverName.contains("%");
    }
     
    public static boolean isIPv6LiteralFormat( String internetAddress ) 
    {
    	return ( ! containsColon( internetAddress ) && internetAddress.endsWith(".ipv6-literal.net") );
    }    
    
    public static String getServerName( String uncPath )
    {
        // Split the unc string to peices, it should be in servername\sharename format
        String[] tokens = uncPath.substring( 2 ).split( "\\\\", 2 );
               
        //Get Server Name;
        String serverName="";
        
        if( tokens.length>0)
        {
        	serverName = tokens[0];
        }
        return serverName;
    }
    
    public static boolean isStartWithDoubleBackslash( String uncPath )
    {
    	return uncPath.startsWith( "\\\\" );
    }

    public static boolean isAnyInvalidCharacters( String uncPath )
    {
        boolean isValid = true;
        
        //Characters - * ? < > | " are not allowed
        char[] commonInvalidChars = {'*', '?', '<', '>', '|', '\"'};
        
        for( int i = 0; i < commonInvalidChars.length; i++ )
        {
            // Find any invalid chars in string
            if( uncPath.indexOf( commonInvalidChars[i] ) > -1 )
            {
                isValid = false;
                break;
            }
        }
        
        return isValid;
    }

    public static boolean validateMaxPathLength( String uncPath )
    {
        boolean isValid = true;
        
        // Remove '\\' and check path length
        if( uncPath.substring(2).length() > 260 )
        {
            isValid = false;
        }
        
        return isValid;
    }

    public static boolean validateMaxFileName( String uncPath )
    {
        boolean isValid = true;

        // Split the unc string to peices
        String[] tokens = uncPath.substring(2).split("\\\\");

        // No early exit, but the result is the same: any bad segment makes the path invalid.
        for( int i=0; i < tokens.length; i++ )
        {
            int length = tokens[i].length();
            //maximum 255 characters, minimum 1 character
            if( length < 1 || length > 255 )
            {
                isValid = false;
            }
        }
        
        return isValid;
    }
}
