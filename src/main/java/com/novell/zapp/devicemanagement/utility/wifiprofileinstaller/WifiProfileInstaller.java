/*
 * Installs and removes Wi-Fi network profiles described by mobile bundles, and records the
 * outcome. installWifiProfile binds the bundle data to WifiBundleData. It refuses to overwrite a
 * same-SSID network unless that network is this app's, then builds a WifiConfiguration with open,
 * enterprise or personal security plus proxy settings, and adds or updates it through WifiManager.
 * Caught failures become an Error status carrying a failure-reason string. ConfigManager holds
 * shared state: per bundle identifier, the SSID; per quoted SSID, the managed status; and a
 * semicolon-separated identifier list.
 */
package com.novell.zapp.devicemanagement.utility.wifiprofileinstaller;

import android.content.Context;
import android.net.ProxyInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.zapp.ZENworksApp;
import com.novell.zapp.devicemanagement.handlers.BundleStatusStorer;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.framework.utility.CertificateUtil;
import com.novell.zenworks.admin.extensions.actions.wifi.WifiBundleData;
import com.novell.zenworks.mobile.MobileBundleDataBean;
import com.novell.zenworks.mobile.bundles.MobileBundleStatusBean;
import com.novell.zenworks.mobile.constants.MobileConstants;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiProfileInstaller {
	public static final String TAG = "WifiProfileInstaller";

    /**
     * Builds one status bean for the bundle. Success and every caught exception both end with the
     * bean stored under the bundle identifier at the end.
     */
    public static void installWifiProfile(MobileBundleDataBean mobileBundleDataBean, BundleStatusStorer bundleDataStorer, String bundleID) {
        MobileBundleStatusBean mobileBundleStatusBean = new MobileBundleStatusBean();
        mobileBundleStatusBean.setBundleGuid(bundleID);
        try {
            WifiBundleData wifiBundleData = getWifiBundleData(mobileBundleDataBean);
            
            if (wifiBundleData == null) {
            	throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_DETAILS_NOT_AVAILABLE.getFailureReason());
			}
            
			// getSystemService can return null, which is reported as WIFI_MANAGER_NOT_FOUND rather
			// than failing later.
			WifiManager wifiManager = (WifiManager) ZENworksApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			if (wifiManager == null) {
				throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_MANAGER_NOT_FOUND.getFailureReason());
			}

			// WifiConfiguration keeps SSIDs wrapped in double quotes, so Office is looked up as
			// "Office". A result of -1 means no saved network has that SSID.
			int networkId = getNetworkIdBasedOnSSID(wifiManager, "\"" + wifiBundleData.getSSID() + "\"");
			
			// An existing network that this app may not manage is marked
			// UnmanagedButUserInstalled. Later ownership checks then return false for it, and this
			// install fails with WIFI_MANUALLY_CONFIGURED.
			if (!(networkId == -1) && !canZenworksConfigureThisProfileInDevice("\"" + wifiBundleData.getSSID() + "\"")) {
				saveToSharedPreference(mobileBundleDataBean.getIdentifier(), wifiBundleData.getSSID(), "UnmanagedButUserInstalled");
				throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_MANUALLY_CONFIGURED.getFailureReason());
			}
			
			WifiConfiguration wifiConfiguration = new WifiConfiguration();
			// For a new network this stays -1, which makes saveWifiConfiguration add rather than
			// update.
			wifiConfiguration.networkId = networkId; //With this networkId configuration will be updated for the same networkId
			wifiConfiguration.SSID = "\"" + wifiBundleData.getSSID() + "\"";
			wifiConfiguration.hiddenSSID = wifiBundleData.getHiddenNetwork();

			// If security type is None then set key management to None
			if (wifiBundleData.getSecurityTypeNone() != null && !wifiBundleData.getSecurityTypeNone().isEmpty()) {
				wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			}

			else if (wifiBundleData.getEnterpriseSecurity() != null) {
				setEnterpriseSecurity(wifiBundleData, wifiConfiguration);
			} else if (wifiBundleData.getPersonalSecurity() != null) {
				setPersonalSecurity(wifiBundleData, wifiConfiguration);
			}

			setWifiProxy(wifiBundleData, wifiConfiguration);
			saveWifiConfiguration(wifiManager, wifiConfiguration);
			// saveWifiConfiguration has already written the real network id back into
			// wifiConfiguration. Passing false to enableNetwork leaves other saved networks
			// enabled.
			if (wifiBundleData.isAutoJoin()) {
				// Enable the saved network when auto-join is set
				if (wifiConfiguration.networkId != -1) {
					wifiManager.enableNetwork(wifiConfiguration.networkId, false);
				}
			}
			// Recording the SSID as Managed lets later installs of the same bundle pass
			// canZenworksConfigureThisProfileInDevice and update the network in place.
			mobileBundleStatusBean.setStatus("Managed");
			mobileBundleStatusBean.setReason("Novell.Zenworks.Mobile.INSTALL_SUCCESS");
			saveToSharedPreference(mobileBundleDataBean.getIdentifier(), wifiBundleData.getSSID(), "Managed");
        } catch (WifiProfileInstallException wifiInstallException) {
        	ZENLogger.error(TAG, "Unable to install profile", wifiInstallException);
			mobileBundleStatusBean.setStatus("Error");
        	mobileBundleStatusBean.setReason(wifiInstallException.getMessage());
        }
        catch (Exception e) {
			ZENLogger.error(TAG, "Error while installing Wifi profile", e);
			mobileBundleStatusBean.setStatus("Error");
			mobileBundleStatusBean.setReason(MobileConstants.WifiBundleFailureReason.WIFI_GENERAL_ERROR.getFailureReason());
        }
        bundleDataStorer.setBundleStatusBean(mobileBundleDataBean.getIdentifier(), mobileBundleStatusBean);
    }
    
    /**
     * Expects the quoted SSID. It returns true when no saved network matches. When the
     * configuration's text has a cname= entry, it returns true only if the creator is
     * com.novell.zapp. Otherwise it falls back to the stored status, and a missing entry defaults
     * to the empty string, which gives false.
     */
    public static boolean canZenworksConfigureThisProfileInDevice(String SSID) {
		WifiManager wifiManager = (WifiManager) ZENworksApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration wifiConfiguration = getNetworkConfigurationBasedOnSSID(wifiManager, SSID);

		boolean isNetworkConfiguredByZENworks = false;
		if (wifiConfiguration == null) {
			isNetworkConfiguredByZENworks = true; // No existing WIFI Profile present, so we can create the WIFI profile
		} else {
			// Ownership is read from the text form of the configuration, so this depends on
			// WifiConfiguration.toString including a cname= field.
			String wifiConfAsString = wifiConfiguration.toString();
			int index = wifiConfAsString.indexOf("cname=");
			if (index != -1) {
				if (wifiConfAsString.contains("cname=com.novell.zapp"))
					isNetworkConfiguredByZENworks = true; // If creator name is ZENworks. which means profile is configured by ZENworks
			} else {
				// No creator name available, so rely on the stored status of this SSID
				String SSIDFromSP = ConfigManager.getInstance().retrieveString(SSID, ""); 
				if (SSIDFromSP.equalsIgnoreCase("Managed")) { 
					isNetworkConfiguredByZENworks = true; // If the status of this SSID is managed, then existing profile is configured by ZENworks
				}
			}
		}
		return isNetworkConfiguredByZENworks;
	}

	/**
	 * Writes three entries: the identifier mapped to the unquoted SSID, the quoted SSID mapped to
	 * the status, and the identifier list. A new identifier is put in front of the list; for
	 * example, adding b2 to b1; gives b2;b1;. A first identifier b1 gives b1;.
	 */
	private static void saveToSharedPreference(String identifier, String SSID, String wifiBundleStatus) {
		ConfigManager.getInstance().setString(identifier, SSID);
		ConfigManager.getInstance().setString("\"" + SSID + "\"", wifiBundleStatus); // Status is stored under the quoted SSID, as used when checking
		
		String identifers = ConfigManager.getInstance().retrieveString("wifi_configuration_identifiers", null);
		if (identifers != null && !identifers.contains(identifier))
			identifers = identifier + ";" + identifers;
		else if (identifers == null)
			identifers = identifier + ";";
		
		ConfigManager.getInstance().setString("wifi_configuration_identifiers", identifers);
	}

	/**
	 * SDK_INT above N_MR1 means API 26 or higher. A manual proxy takes precedence over an
	 * automatic PAC URL.
	 */
	private static void setWifiProxy(WifiBundleData wifiBundleData, WifiConfiguration wifiConfiguration) {
		// Setting up the Wi-Fi Proxy for API 26 or higher. If no proxy is
		// configured, the proxy is cleared
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			ProxyInfo proxyInfo = null;
			if (wifiBundleData.getManualProxy() != null) {
				proxyInfo = ProxyInfo.buildDirectProxy(wifiBundleData.getManualProxy().getServer(), Integer.valueOf(wifiBundleData.getManualProxy().getPort()));
			} else if (wifiBundleData.getAutomaticProxy() != null) {
				proxyInfo = ProxyInfo.buildPacProxy(Uri.parse(wifiBundleData.getAutomaticProxy().getProxyURL()));
			}
			wifiConfiguration.setHttpProxy(proxyInfo);
		}
	}

	/**
	 * Round-trips the generic bundle data object through JSON bytes to bind it to WifiBundleData.
	 * Unknown properties are ignored so that extra fields do not fail the binding. A null data
	 * object serializes as JSON null and reads back as null, which the caller reports as
	 * WIFI_DETAILS_NOT_AVAILABLE.
	 */
	private static WifiBundleData getWifiBundleData(MobileBundleDataBean mobileBundleDataBean) throws WifiProfileInstallException {
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			byte[] bytesForbundleDataObject = mapper.writeValueAsBytes(mobileBundleDataBean.getBundleDataObject());
			return mapper.readValue(bytesForbundleDataObject, WifiBundleData.class);
		} catch (IOException e) {
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_DETAILS_NOT_AVAILABLE.getFailureReason());
		}
	}

	/**
	 * WEP cannot be combined with enterprise security. The EAP method is resolved before the phase
	 * 2 method and the anonymous identity are set, because both depend on it. An empty username or
	 * password leaves that field unset.
	 */
	private static void setEnterpriseSecurity(WifiBundleData wifiBundleData, WifiConfiguration wifiConfiguration) throws WifiProfileInstallException {

		if ("WEP".equalsIgnoreCase(wifiBundleData.getEncryptionType())) {
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_WEP_WITH_ENTERPRISE_NOT_SUPPORTED.getFailureReason());
		}
		wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        
		WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
		int eapMethod = getEAPProtocol(wifiBundleData.getEnterpriseSecurity().getAuthenticationProtocol());
		enterpriseConfig.setEapMethod(eapMethod);
		setPhase2Method(wifiBundleData, enterpriseConfig, eapMethod);		
		
		final String username = wifiBundleData.getEnterpriseSecurity().getUsername();
		if (username != null && !username.isEmpty()) {
			enterpriseConfig.setIdentity(username);
		}		
		
		final String password = wifiBundleData.getEnterpriseSecurity().getPassword();
		if (password != null && !password.isEmpty()) {
			enterpriseConfig.setPassword(password);
		}		
		
		setAnonymousIdentity(wifiBundleData.getEnterpriseSecurity().getOuterIdentity(), enterpriseConfig, eapMethod);		
		
		// The trust certificates can replace or clear the CA certificate. The enterprise config is
		// attached to the network only after every step has succeeded.
		setCertificatesToEnterpriseConfig(enterpriseConfig, wifiBundleData.getCertificates().getTrustCertificate());
		
		wifiConfiguration.enterpriseConfig = enterpriseConfig;
	}

	/**
	 * An anonymous outer identity is applied only for PEAP or TTLS. For any other EAP method it is
	 * ignored without error.
	 */
	private static void setAnonymousIdentity(String anonymousIdentity, WifiEnterpriseConfig enterpriseConfig, int eapMethod) throws WifiProfileInstallException {
		if (anonymousIdentity != null && !anonymousIdentity.isEmpty() && (eapMethod == WifiEnterpriseConfig.Eap.PEAP || eapMethod == WifiEnterpriseConfig.Eap.TTLS)) {
			enterpriseConfig.setAnonymousIdentity(anonymousIdentity);
		}
	}

	/**
	 * Phase 2 applies only to PEAP or TTLS with a non-empty inner authentication name. For
	 * example, PAP is accepted under TTLS but rejected under PEAP with WIFI_INVALID_PHASE2_METHOD.
	 */
	private static void setPhase2Method(WifiBundleData wifiBundleData, WifiEnterpriseConfig enterpriseConfig, int eapMethod) throws WifiProfileInstallException {
		String innerAuth = wifiBundleData.getEnterpriseSecurity().getInnerAuthentication();
		if (innerAuth != null && !innerAuth.isEmpty() && (eapMethod == WifiEnterpriseConfig.Eap.PEAP || eapMethod == WifiEnterpriseConfig.Eap.TTLS)) {
			int phase2 = getPhase2Auth(innerAuth);
			if (!isValidPhase2AuthValue(phase2, eapMethod)) {
				throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_INVALID_PHASE2_METHOD.getFailureReason());
			}
			enterpriseConfig.setPhase2Method(phase2);
		}
	}

	/**
	 * A phase2 value of -1 means getPhase2Auth did not recognise the name. A recognised value must
	 * also be in the allowed list for the EAP method.
	 */
	private static boolean isValidPhase2AuthValue(int phase2, int eapMethod) {
		boolean isValidPhase2AuthValue = true;
		if (phase2 == -1) {
			isValidPhase2AuthValue = false;
		} else if (eapMethod == WifiEnterpriseConfig.Eap.PEAP && !isPEAPSupportedPhase2AuthType(phase2)) {
			isValidPhase2AuthValue = false;
		} else if (eapMethod == WifiEnterpriseConfig.Eap.TTLS && !isTTLSSupportedPhase2AuthType(phase2)) {
			isValidPhase2AuthValue = false;
		}
		return isValidPhase2AuthValue;
	}

	/**
	 * TTLS accepts every phase 2 value that getPhase2Auth can produce.
	 */
	private static boolean isTTLSSupportedPhase2AuthType(int phase2) {
		return Arrays.asList(WifiEnterpriseConfig.Phase2.NONE, WifiEnterpriseConfig.Phase2.GTC, WifiEnterpriseConfig.Phase2.MSCHAP, WifiEnterpriseConfig.Phase2.MSCHAPV2, WifiEnterpriseConfig.Phase2.PAP).contains(phase2);
	}

	/**
	 * PEAP excludes MSCHAP and PAP.
	 */
	private static boolean isPEAPSupportedPhase2AuthType(int phase2) {
		return Arrays.asList(WifiEnterpriseConfig.Phase2.NONE, WifiEnterpriseConfig.Phase2.GTC, WifiEnterpriseConfig.Phase2.MSCHAPV2).contains(phase2);
	}

	/**
	 * Matches case-sensitively against the WifiPhase2Method constant names, so mschapv2 maps to
	 * -1.
	 */
	private static int getPhase2Auth(String innerAuth) {
		int phase2 = -1;
		if (innerAuth.equals(MobileConstants.WifiPhase2Method.MSCHAP.name())) {
			phase2 = WifiEnterpriseConfig.Phase2.MSCHAP;
		} else if (innerAuth.equals(MobileConstants.WifiPhase2Method.MSCHAPV2.name())) {
			phase2 = WifiEnterpriseConfig.Phase2.MSCHAPV2;
		} else if (innerAuth.equals(MobileConstants.WifiPhase2Method.PAP.name())) {
			phase2 = WifiEnterpriseConfig.Phase2.PAP;
		} else if (innerAuth.equals(MobileConstants.WifiPhase2Method.GTC.name())) {
			phase2 = WifiEnterpriseConfig.Phase2.GTC;
		} else if (innerAuth.equals(MobileConstants.WifiPhase2Method.NONE.name())) {
			phase2 = WifiEnterpriseConfig.Phase2.NONE;
		}
		return phase2;
	}

	/**
	 * Each entry is decoded from base64. Any decoding or setter failure becomes
	 * WIFI_CERTIFICATE_INSTALLATION_ERROR. A null or empty array clears the CA certificate.
	 */
	private static void setCertificatesToEnterpriseConfig(WifiEnterpriseConfig enterpriseConfig, String[] certificates) throws WifiProfileInstallException {
		try {
			if (certificates != null && certificates.length != 0) {
				List<X509Certificate> x509Certificates = new ArrayList<>();
				for (String eachCert : certificates) {
					X509Certificate x509Certificate = CertificateUtil.getCertificateFromBase64String(eachCert);
					x509Certificates.add(x509Certificate);
				}
				// API 24 and above takes the whole chain. Older versions can hold only one CA, so
				// only the first certificate is used.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					enterpriseConfig.setCaCertificates(x509Certificates.toArray(new X509Certificate[x509Certificates.size()]));
				} else {
					enterpriseConfig.setCaCertificate(x509Certificates.get(0));
				}
			} else {
				enterpriseConfig.setCaCertificate(null);
			}
		} catch (Exception e) {
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_CERTIFICATE_INSTALLATION_ERROR.getFailureReason());
		}
	}

	/**
	 * Maps the protocol name case-sensitively onto a WifiEnterpriseConfig.Eap constant. A null
	 * name fails as not selected, and an unrecognised name fails as not supported.
	 */
	private static int getEAPProtocol(String authenticationProtocol) throws WifiProfileInstallException {		
		int eap;
		if (authenticationProtocol == null) {
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_EAP_PROTOCOL_NOT_SELECTED.getFailureReason());
		} else if (authenticationProtocol.equals(MobileConstants.WifiEapProtocol.PEAP.name())) {
			eap = WifiEnterpriseConfig.Eap.PEAP;
		} else if (authenticationProtocol.equals(MobileConstants.WifiEapProtocol.PWD.name())) {
			eap = WifiEnterpriseConfig.Eap.PWD;
		} else if (authenticationProtocol.equals(MobileConstants.WifiEapProtocol.EAP_SIM.name())) {
			eap = WifiEnterpriseConfig.Eap.SIM;
		} else if (authenticationProtocol.equals(MobileConstants.WifiEapProtocol.EAP_AKA.name())) {
			eap = WifiEnterpriseConfig.Eap.AKA;
		} else if (authenticationProtocol.equals(MobileConstants.WifiEapProtocol.AKA_PRIME.name())) { //AKA_PRIME is supported only in and above 23 
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				eap = WifiEnterpriseConfig.Eap.AKA_PRIME;
			} else {
				throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_EAP_AKA_PRIME_API_VERSION.getFailureReason());
			}
		} else if (authenticationProtocol.equals(MobileConstants.WifiEapProtocol.TTLS.name())) {
			eap = WifiEnterpriseConfig.Eap.TTLS;
		} else {
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_EAP_PROTOCOL_NOT_SUPPORTED.getFailureReason());
		}
		return eap;
	}

	/**
	 * Any encryption type other than WEP, including null, is set up as WPA-PSK.
	 */
	private static void setPersonalSecurity(WifiBundleData wifiBundleData, WifiConfiguration wifiConfiguration) throws WifiProfileInstallException {
		if("WEP".equalsIgnoreCase(wifiBundleData.getEncryptionType())) {
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			
			wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			// The WEP key must be hexadecimal, with an optional leading minus. For example,
			// A1B2C3D4E5 is accepted and secret is rejected with WIFI_WEP_INVALID_PASSKEY.
			if (wifiBundleData.getPersonalSecurity().getPassword().matches("-?[0-9a-fA-F]+")) {
				wifiConfiguration.wepKeys[0] = wifiBundleData.getPersonalSecurity().getPassword();
			} else {
				// Only hexadecimal passkeys are accepted for personal WEP security
				throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_WEP_INVALID_PASSKEY.getFailureReason());
			}
			
			wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			
			// Key slot 0 is the only one filled, so it must also be the transmit key.
			wifiConfiguration.wepTxKeyIndex = 0;
		}
		else {
			wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			// Quoting the key marks it as an ASCII passphrase rather than a raw hex key.
			wifiConfiguration.preSharedKey = "\"" + wifiBundleData.getPersonalSecurity().getPassword() + "\"";
		}
	}

	/**
	 * Adds the network when its id is -1 and updates it otherwise. The resulting id is written
	 * back into the configuration for the caller. A result of -1 from either call fails with
	 * WIFI_PROFILE_ADD_FAILURE.
	 */
	public static void saveWifiConfiguration(WifiManager wifiManager, WifiConfiguration wifiConfiguration) throws WifiProfileInstallException {
		int networkId = wifiConfiguration.networkId;
		if (networkId == -1) {
			ZENLogger.debug(TAG, "Adding WiFi Network with SSID: " + wifiConfiguration.SSID);
			networkId = wifiManager.addNetwork(wifiConfiguration);
		}
		else {
			ZENLogger.debug(TAG, "Updating WiFi Network with SSID: " + wifiConfiguration.SSID);
			networkId = wifiManager.updateNetwork(wifiConfiguration);
		}
			
		wifiConfiguration.networkId = networkId;
		if (networkId == -1) {
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_PROFILE_ADD_FAILURE.getFailureReason());
		}
		// The configuration is saved explicitly only below API 26
		else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !wifiManager.saveConfiguration()) { 
			// If the explicit save fails, the just-added or updated network is removed before
			// WIFI_PROFILE_SAVE_FAILURE is raised.
			wifiManager.removeNetwork(networkId);
			throw new WifiProfileInstallException(MobileConstants.WifiBundleFailureReason.WIFI_PROFILE_SAVE_FAILURE.getFailureReason());
		}
	}

	/**
	 * Returns -1 when no saved network has the given SSID.
	 */
	public static int getNetworkIdBasedOnSSID(WifiManager wifiManager, String ssid) {
		WifiConfiguration wifiConfiguration = getNetworkConfigurationBasedOnSSID(wifiManager, ssid);
		return (wifiConfiguration == null) ? -1 : wifiConfiguration.networkId;
	}

	/**
	 * Compares case-insensitively against the stored SSID, so the argument must include the
	 * surrounding quotes. The first match wins.
	 */
	protected static WifiConfiguration getNetworkConfigurationBasedOnSSID(WifiManager wifiManager, String ssid) {
		WifiConfiguration matchingConfiguration = null;
		List<WifiConfiguration> availableConfiguration = wifiManager.getConfiguredNetworks();
		// A null result from getConfiguredNetworks, e.g. with Wi-Fi switched off, means no match.
		if (availableConfiguration == null) {
			return null;
		}
		for (WifiConfiguration wifiConfiguration : availableConfiguration) {
			if (ssid.equalsIgnoreCase(wifiConfiguration.SSID)) {
				matchingConfiguration = wifiConfiguration;
				break;
			}
		}
		return matchingConfiguration;
	}

	/**
	 * Uses the SSID exactly as given. Unlike unInstallWifiProfile, this overload adds no quotes.
	 */
	public static int getNetworkIdBasedOnSSID(String ssid) {
		WifiManager wifiManager = (WifiManager) ZENworksApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		return getNetworkIdBasedOnSSID(wifiManager, ssid);
	}

	/**
	 * Takes an unquoted SSID and quotes it before the lookup. Nothing is removed when no saved
	 * network matches.
	 */
	public static void unInstallWifiProfile(String ssid) {
		WifiManager wifiManager = (WifiManager) ZENworksApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int networkId = getNetworkIdBasedOnSSID(wifiManager, "\"" + ssid + "\"");
		if (networkId != -1) {
			wifiManager.removeNetwork(networkId);
		}
	}
}
