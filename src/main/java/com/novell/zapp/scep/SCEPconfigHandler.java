/*
 * Fetches the SCEP configuration from the server over REST and turns the JSON body into a
 * SCEPConfigBean. getSCEPconfig issues a GET through its RestInvoker. A non-success status is
 * passed to handleErrorResponse, which only logs it, and then a generic exception is thrown. A
 * null or empty body also throws, so callers either get a parsed bean or an exception.
 */
package com.novell.zapp.scep;

import com.novell.zapp.R;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.framework.objects.ZENResponseException;
import com.novell.zapp.framework.utility.Helper;
import com.novell.zapp.framework.utility.RestInvoker;
import com.novell.zapp.framework.utility.StatusCode;
import com.novell.zenworks.scep.objects.SCEPConfigBean;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class SCEPconfigHandler {

    private final String TAG = "SCEPconfigHandler";
    RestInvoker restInvoker = new RestInvoker();

    public SCEPConfigBean getSCEPconfig(String serverUri) throws Exception {
        ObjectMapper objectMapper = null;
        String responseBody;
        RestResponseHolder response = restInvoker.invoke(serverUri, "GET", null );
        StatusCode errCode = response.getStatusCode();
        if (errCode != StatusCode.SUCCESS) {
            handleErrorResponse(response);
            throw new Exception("Failed to retrieve Scep configuration from server");
        } else {
            responseBody = response.getResponseBody();
        }

        if (responseBody != null && !responseBody.isEmpty()) {
            objectMapper = new ObjectMapper();
            // Unknown JSON fields are ignored, so extra properties from the server do not fail
            // parsing; a body that cannot map to the bean still throws from readValue.
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            SCEPConfigBean scepConfig = objectMapper.readValue(responseBody, SCEPConfigBean.class);
            return scepConfig;
        } else {
            ZENLogger.debug(TAG,"Got an empty response from server !!!");
            throw new Exception("Failed to retrieve Scep configuration from server");
        }
    }

    /**
     * Only logs a reason chosen by status code and returns nothing. For a ZENEXCEPTION status the
     * body is parsed as a ZENResponseException; if that parse fails, the Jackson exception leaves
     * getSCEPconfig in place of the generic exception thrown after this call.
     */
    private void handleErrorResponse(RestResponseHolder response)
                    throws IOException, JsonParseException,
                    JsonMappingException {
        ZENLogger.debug(TAG,"Failed to get scep configuration");
        StatusCode errCode = response.getStatusCode();
        if (errCode == StatusCode.NO_NETWORK) {
            ZENLogger.error(TAG,R.string.failed_to_scep, "No Network");

        } else if (errCode == StatusCode.GENERIC_FAILURE) {
            // String.valueOf writes "null" when the response holds no exception.
            ZENLogger.error(TAG,R.string.failed_to_scep, String.valueOf(response.getException()));

        } else if( errCode == StatusCode.ZENEXCEPTION)  {

            ObjectMapper mapper = new ObjectMapper();
            String zenErrorResponse = response.getResponseBody();
            if(zenErrorResponse!= null && !zenErrorResponse.isEmpty()){
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);
                ZENResponseException zenException = mapper.readValue(zenErrorResponse ,ZENResponseException.class);
                ZENLogger.debug(TAG,"Failure Reason is: {0}",Helper.getInstance().parseError(zenException));
            } else {
                ZENLogger.debug(TAG,String.format("ZENException is thrown without any data!!!"));
            }
        } else {
            // Any other non-success status is logged by its enum name.
            ZENLogger.debug(TAG,"Failure Reason is: {0}", errCode.toString());
        }
    }

}
