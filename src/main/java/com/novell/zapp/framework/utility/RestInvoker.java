/*
 * Sends HTTPS requests to the server and turns each reply into a RestResponseHolder, renewing auth
 * tokens and retrying where needed. An invoke overload checks the network, createConnection
 * installs the TLS setup once and builds a connection with method, timeout, auth headers, caller
 * headers and body, and handleConnection reads the status and body and maps the code through
 * getCustomErrorCode. A 503 or 909 reply, or a timeout, is retried, with retryCount capping
 * attempts at five across nested calls. A 480 reply with detail code 902 or 911 renews tokens,
 * first by session token and then by signature, and replays the request. The instance keeps the
 * last request body or bytes so that replays can resend them.
 */
package com.novell.zapp.framework.utility;

import android.content.Context;

import com.novell.zapp.R;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.enterprise.utils.EnterpriseUtil;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.objects.RestResponseHolder;
import com.novell.zapp.ssl.ZAPPHostNameVerifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * @purpose This is utility class to make a rest call and get the http response.
 *          It takes server uri, http request mode, request header and request body as input and returns rest response. 
 */
public class RestInvoker {
	/**
	 * TLS context built once by initializeRequiredFields around ZenTrustManager; its socket
	 * factory becomes the process-wide default for HttpsURLConnection.
	 */
	private SSLContext sslContext;
	private X509TrustManager trustManager;
	/**
	 * Read each time a connection is built for the Auth-Token and ownerid headers, so tokens saved
	 * by getTokensFromResponseAndSave apply to the next connection.
	 */
	private ConfigManager configManager = ConfigManager.getInstance();
	/**
	 * Attempts made by retryConnection for the current top-level request; nested retries share it,
	 * so the cap of 5 counts all of them together.
	 */
	private int retryCount;
	/**
	 * Shared Jackson mapper for error details, tokens and the signature request; handleConnection
	 * turns off failing on unknown properties before using it.
	 */
	private ObjectMapper mapper = new ObjectMapper();
	/**
	 * Set only after the TLS setup succeeds, so a failed setup is tried again on the next
	 * connection.
	 */
	private boolean initialized = false;
	public static final String TAG = "RestInvoker"; 
	/**
	 * Body of the last request other than the two token renewals, resent by replayConnection.
	 */
	private String httpRequestBody = "";
	/**
	 * Set by the byte-array invoke and not cleared in this class; while true, replayConnection
	 * also writes httpRequestAsByteStream to each new connection.
	 */
	private boolean isHttpRequestAsByteStream = false;
	private byte[] httpRequestAsByteStream;
	/**
	 * Used only to resolve log message strings.
	 */
	private Context context = ZENworksApp.getInstance().getContext();
	/**
	 * Source of the isNetworkConnected checks; the second constructor lets a caller supply its own
	 * Helper.
	 */
	private Helper helper;
	
	public RestInvoker(){
		helper =   Helper.getInstance();
	}

	public RestInvoker(Helper helper) { 
	   this.helper = helper;
	}

	/**
	 * Builds a TLS context whose only trust manager is ZenTrustManager, then installs its socket
	 * factory and ZAPPHostNameVerifier as defaults for every HttpsURLConnection opened later;
	 * failures are logged and rethrown so createConnection returns null.
	 */
	private void initializeRequiredFields() throws GeneralSecurityException {
		try {
			sslContext = SSLContext.getInstance("TLS");
			
            trustManager = ZenTrustManager.getInstance();
            
			// Null key managers mean no client certificate is offered; null randomness lets the
			// provider pick its default source.
			sslContext.init(null, new TrustManager[] { trustManager }, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			ZAPPHostNameVerifier hostnameVerifier = ZAPPHostNameVerifier.getInstance();
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			initialized = true;
		}  catch (KeyManagementException | NoSuchAlgorithmException e) {
			ZENLogger.error(TAG,R.string.bad_http_request);
			throw e;
		} 
	}
	
	/**
	 * 
	 * @param serverUri
	 * @param mode
	 * @param headers
	 * @return RestResponseHolder
	 * 			This is an public method and return <tt>RestResponseHolder</tt> class object.
	 * 	 			
	 */
	public RestResponseHolder invoke(String serverUri, String mode,
			Map<String, String> headers){
		
		// A null body writes nothing; addRequestBody still records null as the body to replay.
		return invoke(serverUri, mode,headers,null);
		
		
	}

	/**
	 * Returns a configured connection that has not yet read a response, or null when the TLS
	 * setup, URL parsing or opening fails before a connection exists; errors are logged, never
	 * thrown.
	 */
	HttpsURLConnection createConnection(String serverUri, String mode,
			Map<String, String> headers,String requestBody) {
		HttpsURLConnection uc = null;
		try {

			// The default socket factory must be installed before openConnection, since a new
			// HttpsURLConnection takes the default in force when it is created.
			if (!initialized) {
				initializeRequiredFields();
			}
			ZENLogger.debug(TAG, "Establishing connection to server uri:{0} ",
					serverUri);
			URL url = new URL(serverUri);
			 uc = (HttpsURLConnection) url
					.openConnection();
			// The method is set first because addHttpParams and addHeaders read it back to choose
			// doOutput and default headers.
			uc.setRequestMethod(mode);
			addHttpParams(uc);
			addAuthTokenHeader(uc);
			addHeaders(uc, headers);
			// The body goes last: getOutputStream connects, and request properties can no longer
			// be added once connected.
			addRequestBody(uc,requestBody);

		} catch (MalformedURLException | ProtocolException e) {
			ZENLogger.error(TAG, R.string.bad_http_request);
		} catch (IOException e) {
			ZENLogger.debug(TAG, context.getString(R.string.io_exception));
		} catch (GeneralSecurityException e) {
			ZENLogger.error(TAG, R.string.bad_http_request);
		}
		return uc;
	}

	/**
	 * 
	 * @param serverUri
	 * @param mode
	 * @param headers
	 * @param requestBody
	 * @return RestResponseHolder 
	 * 			This is an public method and return <tt>RestResponseHolder</tt> class object.
	 */
	
	public RestResponseHolder invoke(String serverUri, String mode,
			Map<String, String> headers, String requestBody) 
	{
		
		ZENLogger.debug(TAG, "Checking for network connection using Helper");
		// Checked before building a connection, so an offline device gets NO_NETWORK without
		// touching the TLS setup.
		if(!helper.isNetworkConnected()){
			ZENLogger.debug(TAG, context.getString(R.string.network_disconnected));
			return new RestResponseHolder(StatusCode.NO_NETWORK, null);
		}

		// A null connection from createConnection becomes GENERIC_FAILURE in
		// invoke(HttpsURLConnection, Map).
		HttpsURLConnection uc = createConnection(serverUri, mode, headers,requestBody);
		return invoke(uc, headers);

	}

	
	
	/**
	 * Records the body for replays, then writes it as text with the platform default charset.
	 */
	public void addRequestBody(HttpsURLConnection uc,String requestBody){
			try {
				String newAuthTokenURL = uc.getURL().toString();
				if (!newAuthTokenURL.equalsIgnoreCase(ZENworksApp.getInstance()
						.getNewAuthTokenURI()) && !newAuthTokenURL.equalsIgnoreCase(ZENworksApp.getInstance()
						.getNewTokensBySCEPURI())) {
					// The body of every request except the two token renewal calls is kept for
					// this instance. executeRequestAfterTokensRenewed replays this body after new
					// tokens are obtained.
					httpRequestBody = requestBody;
				}
			} catch (Exception e1) {
				ZENLogger.debug(TAG, "Exception in addRequestBody",e1);
			}

		
		
		ZENLogger.debug(TAG, "Adding request body to the request");
		// An empty string counts as no body, which the byte-array invoke relies on by passing ""
		// and writing its bytes separately.
		if (requestBody != null && !requestBody.isEmpty()) {
			try {
				OutputStreamWriter wr = new OutputStreamWriter(
						uc.getOutputStream());
				wr.write(requestBody);
				wr.flush();
			} catch (IOException e) {
				ZENLogger.debug(TAG, context.getString(R.string.io_exception));
			} catch (Exception e) {
				ZENLogger.debug(TAG, "Exception in addRequestBody",e);
			}
		} else {
			ZENLogger.debug(TAG, "The request body was either null or empty");
		}
	}
	
	/**
	 * 
	 * @param uc
	 */
	public void addAuthTokenHeader(HttpsURLConnection uc){
		// Values come from ConfigManager at the moment the connection is built; with nothing
		// stored, retrieveString is given null as the value to return.
		uc.addRequestProperty("Auth-Token", configManager.retrieveString("authToken", null));	
		uc.addRequestProperty("ownerid", configManager.retrieveString("ownerGuid", null));
		String mobileAppMode = EnterpriseUtil.getInstance().getMobileAppMode();
		uc.addRequestProperty("mobileDeviceMode", mobileAppMode);
		
	}
	/**
	 * Caller headers replace the defaults entirely. Without headers, GET gets JSON Content-Type
	 * and Accept, POST gets JSON Content-Type, and other methods get neither.
	 */
	public void addHeaders(HttpsURLConnection uc,Map<String,String> headers){
		ZENLogger.debug(TAG, "Adding Headers to the request");
		if(headers != null && !headers.isEmpty()){
			Set<Entry<String, String>> set = headers.entrySet();
			Iterator<Entry<String,String>> iterator = set.iterator();
			while(iterator.hasNext()){
				Entry<String,String> entry = iterator.next();
				uc.addRequestProperty(entry.getKey(), entry.getValue());
			}
		} else {
			if(uc.getRequestMethod().equals("GET") ){
				uc.addRequestProperty("Content-Type", "application/json");
				uc.addRequestProperty("Accept", "application/json");
			} else if(uc.getRequestMethod().equals("POST") ) { 
				uc.addRequestProperty("Content-Type", "application/json");
			}
		}
	}
	
	/**
	 * Output is enabled for POST only, which getOutputStream needs before a body can be written;
	 * the connect timeout is 100000 ms, that is 100 seconds.
	 */
	public void addHttpParams(HttpsURLConnection uc){
		ZENLogger.debug(TAG, "Addding Http parameters to the request");
		uc.setDoInput(true);
	
		if(uc.getRequestMethod().equals("POST")){
			uc.setDoOutput(true);
		}
		uc.setConnectTimeout(100000);
		
	}

	/**
	 * 
	 * @param httpsUrlConnection
	 * @param headers
	 * @return <tt>RestResponseHolder</tt>
	 * 			This methods get an <tt>https connection</tt> and <tt>headers</tt> and returns <tt>RestResponseHolder</tt> object.
	 */
	 RestResponseHolder invoke(HttpsURLConnection httpsUrlConnection, Map<String,String> headers) {
		RestResponseHolder restReponseHolder = null;
		if (httpsUrlConnection != null) {
			// Each top-level request starts with a fresh retry budget; nested retries keep
			// counting from here.
			retryCount = 0;
			restReponseHolder = handleConnection(httpsUrlConnection, headers);
		} else {
			restReponseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE);
		}

		return restReponseHolder;

	}

	/**
	 * 
	 * @param httpsUrlConnection - Https connection.
	 * @param headers - Http headers.
	 * @return RestResponseHolder
	 */
	private RestResponseHolder handleConnection(HttpsURLConnection httpsUrlConnection,Map<String,String> headers){
		// Reads the response code, wraps status, body, headers and URL path, then acts on the HTTP
		// status: 403 becomes GENERIC_FAILURE, 503 and 909 retry on a new connection, and 480 is
		// decoded for enrollment or renewal codes.
		RestResponseHolder responseHolder = null;
		HttpsURLConnection createZENAuthTokenHttpURLConnection = null;
		HttpsURLConnection  renewTokenByScepIdentityHttpURLConnection = null;
	
		ZENLogger.debug(TAG,
				"Invoke request called for request with URI:{0} ",
				httpsUrlConnection.getURL());
		// Lets ErrorJSONResponse parsing ignore fields the server adds.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		ZENLogger.debug(TAG, "Checking for network connection using Helper");
		// Re-checked on every entry, retries included, so a lost network ends the chain with
		// NO_NETWORK.
		if(!helper.isNetworkConnected()){
			ZENLogger.debug(TAG, context.getString(R.string.network_disconnected));
			return new RestResponseHolder(StatusCode.NO_NETWORK);
		}
		int httpStatusCode;
		String responseBody;
		try {
			// getResponseCode sends the request and waits for the reply; a timeout here is caught
			// below and retried.
			httpStatusCode = httpsUrlConnection.getResponseCode();
			responseBody = getResponseBody(httpsUrlConnection, httpStatusCode);
			responseHolder = new RestResponseHolder(
					getCustomErrorCode(httpStatusCode), responseBody,
					httpsUrlConnection.getHeaderFields(),httpStatusCode,new Object[]{httpsUrlConnection.getURL().getPath()});
			// The holder built above carried AUTHENTICATION_FAILED; callers instead see
			// GENERIC_FAILURE with an empty body and HTTP status 403.
			if(responseHolder.getHttpStatusCode() == 403){
				ZENLogger.debug(TAG, "Error 403, Access Denied");
				responseHolder = new RestResponseHolder(
						StatusCode.GENERIC_FAILURE, "", responseHolder.getHttpStatusCode());
			} else {
				// The retried result then falls through to the 480 check below, so a retry that
				// gets 480 is still decoded.
				if (responseHolder.getStatusCode().equals(StatusCode.SERVER_BUSY)) {
					ZENLogger.debug(TAG, context.getString(R.string.server_busy));
					responseHolder = retryOnNewConnection(httpsUrlConnection, headers);
				}
				if (responseHolder.getHttpStatusCode() == 480) {
					String respBody = responseHolder.getResponseBody();
					// A 480 body is a JSON error whose detail.errorCode is a numeric string; a
					// missing detail, an unreadable body or a non-numeric code throws and ends in
					// the generic catch as GENERIC_FAILURE.
					ErrorJSONResponse respIfAuthTokenExpired = mapper.readValue(respBody, ErrorJSONResponse.class);
					int detaildErrorCode = Integer.parseInt(respIfAuthTokenExpired.getDetail().getErrorCode());
					ZENLogger.debug(TAG, "Detail error code received in response:" + detaildErrorCode);
					// 1010 and 1009 map to enrollment statuses, 902 and 911 start token renewal,
					// and any other code returns the 480 holder as is.
					if (detaildErrorCode == 1010) {
						responseHolder = new RestResponseHolder(StatusCode.ENROLLMENT_VIA_APP_NOT_ALLOWED);
					} else if (detaildErrorCode == 1009) {
						responseHolder = new RestResponseHolder(StatusCode.ENROLLMENT_POLICY_NOT_ASSIGNED);
					} else if ((detaildErrorCode == 902)
							|| (detaildErrorCode == 911)) {
						String sessionToken = ConfigManager.getInstance().retrieveString("sessionToken", null);
						// With no stored session token, no renewal is tried and the 480 holder is
						// returned.
						if (sessionToken != null) {
							ZENLogger.debug(TAG, "Creating serverUri {0}",ZENworksApp.getInstance().getNewAuthTokenURI());
							try {
								String serverUri = ZENworksApp.getInstance().getNewAuthTokenURI();
								String sessionTokenJSON = "{\"sessionToken\":\"" + sessionToken + "\"}";
								// Null headers give this POST the default JSON Content-Type from
								// addHeaders.
								createZENAuthTokenHttpURLConnection = createConnection(serverUri, "POST", null,
										sessionTokenJSON);
								if (createZENAuthTokenHttpURLConnection == null) {
									responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE);
								} else {
									httpStatusCode = createZENAuthTokenHttpURLConnection.getResponseCode();
									responseBody = getResponseBody(createZENAuthTokenHttpURLConnection, httpStatusCode);
									responseHolder = new RestResponseHolder(getCustomErrorCode(httpStatusCode), responseBody,
											httpStatusCode,new Object[]{createZENAuthTokenHttpURLConnection.getURL().getPath()});
									// Tokens must be saved before the replay, because the replayed
									// connection reads Auth-Token from ConfigManager when it is
									// built.
									if (httpStatusCode == 200) {
										getTokensFromResponseAndSave(responseHolder);
										responseHolder = executeRequestAfterTokensRenewed(httpsUrlConnection, headers);
									} else if (responseHolder.getHttpStatusCode() == 480) {
										// check whether session token is expired or
										// not.
										ZENLogger.debug(TAG,"Session token expired/invalid.Going to get new tokens based on scep certificate signature.");
										String stexpiredRespBody = responseHolder.getResponseBody();
										ErrorJSONResponse respIfSessionTokenExpired = mapper.readValue(stexpiredRespBody,
												ErrorJSONResponse.class);
										int errorCode = Integer.parseInt(respIfSessionTokenExpired.getDetail().getErrorCode());
										ZENLogger.debug(TAG, "Session token expired/ivalid. Error Code:" + errorCode
																+ ".Going to get new tokens based on scep certificate signature.");
										// Only a session token rejected with 902 or 911 falls back
										// to signature renewal; other codes leave this 480 holder
										// as the result.
										if ((errorCode == 902)
												|| (errorCode == 911)) 
										{
											String signature = SignatureGenerator.generateSignature();
											// A null signature returns UNAUTHORIZED without
											// sending the renewal request.
											if (signature == null) {
												responseHolder = new RestResponseHolder(StatusCode.UNAUTHORIZED);
											} else {
												ZENworksSignature zeNworksSignature = new ZENworksSignature();
												zeNworksSignature.setSignature(signature);
												// The renewal body carries the signature and the
												// stored androidId as mobileUID.
												zeNworksSignature.setMobileUID(ConfigManager.getInstance().retrieveString("androidId", null));
												String zeNworksSignatureJSON = mapper.writeValueAsString(zeNworksSignature);
												renewTokenByScepIdentityHttpURLConnection = createConnection(ZENworksApp.getInstance()
																							.getNewTokensBySCEPURI(), "POST", null,zeNworksSignatureJSON);
												if (renewTokenByScepIdentityHttpURLConnection == null) {
													responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE);
												} else {
													httpStatusCode = renewTokenByScepIdentityHttpURLConnection.getResponseCode();
													responseBody = getResponseBody(renewTokenByScepIdentityHttpURLConnection, httpStatusCode);
													responseHolder = new RestResponseHolder(getCustomErrorCode(httpStatusCode), responseBody,
															httpStatusCode,new Object[]{renewTokenByScepIdentityHttpURLConnection.getURL().getPath()});
													if (responseHolder.getHttpStatusCode() == 200) {
														getTokensFromResponseAndSave(responseHolder);
														ZENLogger.debug(TAG,"Got the new tokens by passing the scep identity certifiacte. updating the authtoken and sessionToken in preferences. ");
														responseHolder = executeRequestAfterTokensRenewed(httpsUrlConnection, headers);
													} else if (responseHolder.getHttpStatusCode() == 480) {
														String invalidAppSignaureBody = responseHolder.getResponseBody();
														ErrorJSONResponse invalidAppSignaureResponse = mapper.readValue(invalidAppSignaureBody,ErrorJSONResponse.class);
														int errorCodeInvalidSig = Integer.parseInt(invalidAppSignaureResponse.getDetail().getErrorCode());
														// 918 is only logged; for any 480 here the caller
														// receives the 480 holder from the signature call.
														if (errorCodeInvalidSig == 918) {
															ZENLogger.debug(TAG,"Invalid App Signature.");
														}
													}
												}
											}
										}
									}
								}
							} catch (MalformedURLException e) {
								ZENLogger.error(TAG, R.string.bad_http_request);
								responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE,
										e);
							} catch (IOException ioe) {
								// SocketTimeoutException is an IOException, so a timeout during
								// renewal lands here as GENERIC_FAILURE rather than in the outer
								// retry path.
								ZENLogger.debug(TAG, context.getString(R.string.io_exception));
								responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE,
										ioe);
							}
						}

					}
				} else if (responseHolder.getHttpStatusCode() == 909) {
					// A 909 response retries on a new connection, which carries the auth headers
					// from the current config.
					responseHolder = retryOnNewConnection(httpsUrlConnection, headers);
				}
			}
		} catch (SocketTimeoutException e) {
			ZENLogger.debug(TAG, "Request was timed out");
			// If every attempt times out, retryCount rises from 1 to 5 through nested
			// retryConnection and handleConnection calls, and the innermost retryConnection,
			// finding 5, returns MAX_RETRIES_FAILED back up the chain.
			responseHolder = retryConnection(httpsUrlConnection, headers);
		} catch (SocketException se) {
			ZENLogger
					.debug(TAG, context.getString(R.string.socket_exception),
							se);
			// A socket error with the network gone is reported as NO_NETWORK instead of
			// GENERIC_FAILURE.
			if(!helper.isNetworkConnected()){
				return new RestResponseHolder(StatusCode.NO_NETWORK);
				
			}
			responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE,
					se);
		} catch (IOException ioe) {
			ZENLogger.debug(TAG, context.getString(R.string.io_exception), ioe);
			responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE,
					ioe);
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception occurred:",e);
			responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE, e);
		} finally {
			// Runs on every exit, including the returns inside catch blocks, so the original and
			// both renewal connections are released.
			if (httpsUrlConnection != null) {
				httpsUrlConnection.disconnect();
			}
			if(createZENAuthTokenHttpURLConnection != null){
				createZENAuthTokenHttpURLConnection.disconnect();
			}
			
			if(renewTokenByScepIdentityHttpURLConnection != null){
				renewTokenByScepIdentityHttpURLConnection.disconnect();
				
			}
		}

		return responseHolder;
	}

	/**
	 * 
	 * @param httpsUrlConnection
	 * @param headers
	 * @return RestResponseHolder
	 */
	public RestResponseHolder retryConnection(
			HttpsURLConnection httpsUrlConnection,Map<String,String> headers) {
		// Calls handleConnection on the given connection until it yields a holder, each call
		// counting against the shared limit; once retryCount is 5 it returns MAX_RETRIES_FAILED
		// without another call.
		RestResponseHolder responseHolder;
		while (retryCount < 5) {
			retryCount++;
			ZENLogger.debug(TAG, "Retrying ,retry count is:{0} ", retryCount);
			responseHolder = handleConnection(httpsUrlConnection,headers);
			if (responseHolder != null) {
				return responseHolder;
			}
		}
		responseHolder = new RestResponseHolder(
				StatusCode.MAX_RETRIES_FAILED);
		return responseHolder;
	}

	/**
	 * Used for 503 and 909: a connection sends its request once, so a fresh one is built and
	 * handed to retryConnection. A server answering 503 every time gets the original request plus
	 * five retries, then MAX_RETRIES_FAILED.
	 */
	private RestResponseHolder retryOnNewConnection(HttpsURLConnection httpsUrlConnection, Map<String,String> headers) {
		if (retryCount >= 5) {
			return new RestResponseHolder(StatusCode.MAX_RETRIES_FAILED);
		}
		HttpsURLConnection uc = replayConnection(httpsUrlConnection, headers);
		if (uc == null) {
			return new RestResponseHolder(StatusCode.GENERIC_FAILURE);
		}
		return retryConnection(uc, headers);
	}

	/**
	 * A new connection that sends again the request of the given one, or null when it cannot be
	 * created.
	 */
	private HttpsURLConnection replayConnection(HttpsURLConnection httpsUrlConnection, Map<String,String> headers) {
		// Reuses the URL and method with the stored httpRequestBody; createConnection adds auth
		// headers freshly read from ConfigManager.
		HttpsURLConnection uc = createConnection(httpsUrlConnection.getURL().toString(),
				httpsUrlConnection.getRequestMethod(), headers, httpRequestBody);
		// The empty text body stored by the byte-array invoke writes nothing, so the output stream
		// carries only these bytes.
		if (uc != null && isHttpRequestAsByteStream) {
			writeHttpRequestAsByteStream(httpRequestAsByteStream, uc);
		}
		return uc;
	}
	
	/**
	 * 
	 * @param httpsUrlConnection
	 * @param httpStatusCode
	 * 
	 * @return <tt>String</tt> 
	 * 			Respose Body
	 * @throws SocketException, SocketTimeoutException 
	 */
	public String getResponseBody(HttpsURLConnection httpsUrlConnection,
			int httpStatusCode) throws SocketException,SocketTimeoutException {
		// Codes mapped to SUCCESS (200, 204) are read from the input stream and all others from
		// the error stream. Lines are joined with '\r' and the last one removed, so "a\nb\n"
		// becomes "a\rb".
		StringBuffer response = new StringBuffer();
		StatusCode statusCode = getCustomErrorCode(httpStatusCode);
		String output;
		try {

			InputStream is;
			if (statusCode.toString().equals(StatusCode.SUCCESS.toString())) {
				is = httpsUrlConnection.getInputStream();
			} else {
				is = httpsUrlConnection.getErrorStream();
			}
			// A null stream gives a null body rather than an empty string.
			if (is == null) {
				return null;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			while ((output = br.readLine()) != null) {
				response = response.append(output);

				response.append('\r');
			}
			if (response.length() > 0) {
				response.deleteCharAt(response.length() - 1);
			}
		}  catch (SocketException e){
			// Socket errors are rethrown so callers can retry a timeout or check the network;
			// other I/O errors return their message as the body.
			throw new SocketException();
			
		}catch(SocketTimeoutException e){
			throw new SocketTimeoutException();
		}
		
		catch (IOException ioe) {

			ZENLogger.debug(TAG, "Exception in getResponseBody:", ioe);
			return ioe.getMessage();
		} 
		
		return response.toString();
	}

	
	/**
	 * 
	 * @param httpStatusCode
	 * @return StatusCode
	 */
	public StatusCode getCustomErrorCode(int httpStatusCode) {
		ZENLogger.debug(TAG, "Http Status Code:" + httpStatusCode);
		StatusCode status;
		// Only 200, 204, 403, 480, 408 and 503 have their own status; anything else, such as 201,
		// 500 or 909, becomes HTTPEXCEPTION, so handleConnection tests 909 on the raw HTTP code.
		switch (httpStatusCode) {

		case 200:
		case 204:{
			status = StatusCode.SUCCESS;
			break;
		}
		case 403:{
			status = StatusCode.AUTHENTICATION_FAILED;
			break;
		}
		case 480:{
			status = StatusCode.ZENEXCEPTION;
			break;
		}
		case 408:{
			status = StatusCode.REQUEST_TIMEOUT;
			break;
		}
		case 503:{
			status = StatusCode.SERVER_BUSY;
			break;
		}
		default:{
			ZENLogger.debug(TAG, context.getString(R.string.bad_http_request));
			status = StatusCode.HTTPEXCEPTION;
			break;
		}
		}
		return status;
	}
	public int getRetryCount() {
		return retryCount;
	}
	/**
	 * invoke(HttpsURLConnection, Map) resets this to 0 before the first attempt, so a value set
	 * here lasts only until the next top-level request.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	
	/**
	 * Parses ZENToken from the renewal reply and stores authToken and sessionToken; a parse
	 * failure is only logged, so the replay that follows uses the tokens already stored.
	 */
	private void getTokensFromResponseAndSave(RestResponseHolder responseHolder){
		ZENToken zenToken;
		try {
			String zentokenRespBody = responseHolder.getResponseBody();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,false);
			zenToken = mapper.readValue(zentokenRespBody, ZENToken.class);
			ZENLogger.debug(TAG, "Got the new tokens. Saving them to preferences ");
			ConfigManager configurationManager = ConfigManager.getInstance();
			configurationManager.setString("authToken", zenToken.getAuthToken());
			configurationManager.setString("sessionToken",zenToken.getSessionToken());
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception while parsing the response: ", e);
		}

	}
	
	
	/**
	 * Replays the original request with the renewed tokens and reads it once. A null replay
	 * connection throws on getResponseCode and ends as GENERIC_FAILURE; a timeout falls back to
	 * retryConnection on the original connection.
	 */
	private RestResponseHolder executeRequestAfterTokensRenewed(HttpsURLConnection httpsUrlConnection, Map<String,String> headers){
		RestResponseHolder responseHolder = null;
		try {
			HttpsURLConnection uc = replayConnection(httpsUrlConnection, headers);
			int httpStatusCode = uc.getResponseCode();
			String responseBody = getResponseBody(uc, httpStatusCode);
			responseHolder = new RestResponseHolder(getCustomErrorCode(httpStatusCode),
					responseBody, httpStatusCode,new Object[]{uc.getURL().getPath()});
		} catch (SocketTimeoutException e) {
			ZENLogger.debug(TAG, "Request was timed out");
			responseHolder = retryConnection(httpsUrlConnection, headers);
		} catch (SocketException se) {
			ZENLogger.debug(TAG, context.getString(R.string.socket_exception),
					se);
			if(!helper.isNetworkConnected()){
				return new RestResponseHolder(StatusCode.NO_NETWORK);
			}
			responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE, se);
		} catch (IOException ioe) {
			ZENLogger.debug(TAG, context.getString(R.string.io_exception), ioe);
			responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE,
					ioe);
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception occurred:",e);
			responseHolder = new RestResponseHolder(StatusCode.GENERIC_FAILURE, e);
		}
		return responseHolder;

	}
	
	/**
	 * Sends the given bytes as an octet stream request body.
	 * 
	 * @param httpRequestAsByteStream
	 * @param serverUri
	 * @param mode
	 * @param headers
	 * @return RestResponseHolder 
	 */
	public RestResponseHolder invoke(byte[] httpRequestAsByteStream,String serverUri, String mode,
			Map<String, String> headers)
	{
		ZENLogger.debug(TAG, "Checking for network connection using Helper");
		if(!helper.isNetworkConnected()){
			ZENLogger.debug(TAG, context.getString(R.string.network_disconnected));
			return new RestResponseHolder(StatusCode.NO_NETWORK, null);
		}

		// These headers go to createConnection and to any replay, so the JSON defaults of
		// addHeaders are never applied to this request.
		Map<String, String> headersForLogSaving = new HashMap<String, String>();
		headersForLogSaving.put("Content-Type", "APPLICATION_OCTET_STREAM");
		HttpsURLConnection conn = createConnection(serverUri, mode,
				headersForLogSaving, "");
		if (conn != null) {
			writeHttpRequestAsByteStream(httpRequestAsByteStream, conn);
		}
		// Stored after createConnection; from now on replays on this instance rewrite these bytes.
		this.httpRequestAsByteStream = httpRequestAsByteStream;
		isHttpRequestAsByteStream = true;
		return invoke(conn, headersForLogSaving);
	}
	/**
	 * 
	 * @param httpRequestAsByteStream
	 * @param conn
	 */
	private void writeHttpRequestAsByteStream(
			byte[] httpRequestAsByteStream, HttpsURLConnection conn) {
		try {
			
			// The bytes go out when handleConnection reads the response; a write failure is only
			// logged and not reported to the caller.
			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(httpRequestAsByteStream);
		} catch (IOException e) {
			ZENLogger.debug(TAG, "Exception while invoking the end point.", e);
		}
	}


}
