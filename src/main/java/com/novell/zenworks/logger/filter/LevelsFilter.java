/*
 * Log4j filter that checks whether an event's level appears in a configured array and turns that
 * into ACCEPT, DENY or NEUTRAL. The setters configure the array and the acceptOnMatch mode. With
 * no array set, every event passes as NEUTRAL.
 */
package com.novell.zenworks.logger.filter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.filter.AbstractFilter;

/**
 * <code>LevelsFilter</code> decides on a LogEvent by whether its level is one
 * of the configured levels.
 */
public class LevelsFilter extends AbstractFilter {
    boolean acceptOnMatch = true;
    Level[] acceptMatchLevels = null;
    
    public void setLevelsToMatch(Level[] level) {
    	acceptMatchLevels = level;
    }
    
    public Level[] getLevelsToMatch(){
    	return acceptMatchLevels;
    }
    
    public void setAcceptOnMatch(boolean value) {
    	acceptOnMatch = value;
    }
    
    @Override
    public Filter.Result filter(LogEvent event) {
    	boolean matchOccured = false;
    	if (acceptMatchLevels != null){
    		for (int i = 0;i < acceptMatchLevels.length; i++){
	    		if (event.getLevel().equals(acceptMatchLevels[i])){
	    			matchOccured = true;
	    			break;
	    		}
    		}
	        // With levels {ERROR} and acceptOnMatch true, ERROR gives ACCEPT and WARN gives DENY.
	        // With acceptOnMatch false, ERROR gives DENY and WARN gives NEUTRAL.
	        return ((matchOccured) ? (acceptOnMatch ? Filter.Result.ACCEPT : Filter.Result.DENY) : ((!acceptOnMatch && !matchOccured) ? Filter.Result.NEUTRAL : Filter.Result.DENY));
    	}else{
            return Filter.Result.NEUTRAL;
    	}
    }
}
