/*
 * Produces a login-style signature proving the enrolled device's identity. It signs "<device
 * GUID>/<current time in milliseconds>" with the IDENTITY private key from ZenTrustStore, using
 * SHA256withRSA inside a CMS structure that also carries the device certificate. The result is the
 * Base64 CMS data, a colon, then the plain message. It returns null when no device GUID is stored
 * or when any step throws.
 */
package com.novell.zapp.framework.utility;

import android.util.Base64;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSTypedData;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.Store;

/**
 *  Offers function for signature generation using registered device certificate
 **/

public class SignatureGenerator {

	private static final String TAG = "SignatureGenerator";

	/**
	 * This method returns signature using registered device certificate
	 *
	 * @return signed message which has content as deviceguid and timestamp
	 *
	 */
	public static String generateSignature() {
		// With no stored enrollment GUID there is nothing to sign, so the method returns null
		// before touching the key store.
		String deviceguid = ConfigManager.getInstance().retrieveString("enrollDeviceGuid", null);
		String signature = null;
		String signedEncodedData = null;
		if (deviceguid == null){
			return signature;
		}
		long sysTime = new Date().getTime();
		// For example, GUID "g1" at time 5000 gives the message "g1/5000".
		String unsignedString = deviceguid + "/" + sysTime;						//Message taking to be signed i.e; deviceguid/current timestamp
		try {
			//get identity key entry from the trust store
			KeyStore.PrivateKeyEntry privateKeyEntry = ZenTrustStore.getInstance().getPrivateKeyEntry("IDENTITY");
			PrivateKey privKey = privateKeyEntry.getPrivateKey();
			X509Certificate deviceCert = (X509Certificate)privateKeyEntry.getCertificate();

			List<X509Certificate> certList = new ArrayList<>();
			CMSTypedData msg = new CMSProcessableByteArray(unsignedString.getBytes());
			certList.add(deviceCert);
			Store certs = new JcaCertStore(certList);
			//generate signature
			CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
			// The signer and the certificate added below come from the same key entry, so the
			// signer info names the certificate that verifies it.
			ContentSigner contentSigner = new JcaContentSignerBuilder("SHA256withRSA").build(privKey);
			gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
					new JcaDigestCalculatorProviderBuilder().build()).build(contentSigner, deviceCert));
			gen.addCertificates(certs);
			// Passing false produces detached signed data without the message inside, which is why
			// the plain message is appended after the colon for the receiver to verify against.
			CMSSignedData sigData = gen.generate(msg, false);
			// Base64.DEFAULT wraps lines and ends with a newline, so the encoded part contains
			// line breaks before the colon.
			signedEncodedData = android.util.Base64.encodeToString(sigData.getEncoded(), Base64.DEFAULT);
			signature = signedEncodedData + ":" + unsignedString;

		} catch (Exception e) {
			// Any exception during key lookup, certificate handling or signing is logged and
			// turned into a null result.
			ZENLogger.debug(TAG,"Failed to generate signature :"+e);
			return null;
		}
		return signature.toString();
	}



}
