/*
 * Decides whether a TLS peer's certificate chain is accepted, combining the platform's default
 * trust anchors with the app's own keystore-backed trust manager from ZenTrustStore. A server
 * check first confirms every certificate is within its validity dates, then tries the system trust
 * manager and falls back to the app store. If both reject, the leaf's details are sent out and the
 * calling thread waits on the shared locker. A missing trust anchor causes the chain's last
 * certificate to be added to the app store and the check returns normally; any other failure ends
 * in a CertificateException.
 */
package com.novell.zapp.framework.utility;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.ZENLogger;
import com.novell.zapp.plugins.ReversePlugin;
import com.novell.zapp.ssl.CertificateDetails;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ZenTrustManager implements X509TrustManager {
	private static final String LOGGER_MODULE = "ZENTrustManager";
	private X509Certificate[] chain = null;
	ConfigManager configManager = ConfigManager.getInstance();
	private boolean isHostNameVerified = false;
	/**
	 * Static and set on every server check, so it holds the leaf of the most recent chain;
	 * promptUserForUntrustedCert reads it to build the details it sends.
	 */
	public static X509Certificate certificate;
	private ZenTrustStore zenTrustStore = ZenTrustStore.getInstance();
	static ZenTrustManager instance = null;
	private static X509TrustManager systemTrustManager = null;

	static {
		// Initialising the factory with a null KeyStore makes it use the platform's default trust
		// anchors, and the first trust manager it returns is taken as the X509 one. On either
		// exception systemTrustManager stays null, and checkServerTrusted then goes straight to
		// the app trust store.
		instance = new ZenTrustManager();
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			systemTrustManager = (X509TrustManager) trustManagerFactory
					.getTrustManagers()[0];
		} catch (NoSuchAlgorithmException e) {
			ZENLogger.debug(LOGGER_MODULE,
					"Exception while initializing Default Trust Manager", e);
			systemTrustManager = null;
		} catch (KeyStoreException e) {
			ZENLogger.debug(LOGGER_MODULE,
					"Exception while initializing Default Trust Manager", e);
			systemTrustManager = null;
		}
	}

	private ZenTrustManager() {
	}

	public static ZenTrustManager getInstance() {

		return instance;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {

		// Client chains are checked only against the app trust store, never the system one.
		zenTrustStore.getTrustManager().checkClientTrusted(chain, authType);

	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		configManager.retrieveString("serverIP", null);
		// Rejected here so that reading chain[0] below cannot fail on an empty array.
		if (chain == null || chain.length == 0) {
			throw new CertificateException(
					"No certificates in certificate chain.");
		}
		try {
			certificate = chain[0];
			// Validity is checked on all certificates before any trust check, so an expired or
			// not-yet-valid certificate is rethrown by the first two catch blocks and never
			// reaches the fallback or the prompt.
			for (X509Certificate cert : chain) {
				// will throw java.security.cert.CertificateExpiredException or
				// a CertificateNotYetValidException exception if fails
				cert.checkValidity();
			}
			if (systemTrustManager != null) {
				systemTrustManager.checkServerTrusted(chain, authType);
			} else {
				zenTrustStore.getTrustManager().checkServerTrusted(chain,
						authType);
			}
		} catch (CertificateExpiredException e) {
			ZENLogger.debug(LOGGER_MODULE,
					"The certificate chain presented contains expired certificates: ",
					e);
			throw e;
		} catch (CertificateNotYetValidException e) {
			ZENLogger.debug(LOGGER_MODULE,
					"The certificate chain presented contains certificates not yet valid: ",
					e);
			throw e;
		} catch (Exception e) {
			try {
				zenTrustStore.getTrustManager().checkServerTrusted(chain,
						authType);
			} catch (Exception exception) {
				// The prompt happens before the cause is inspected, so it runs in both branches
				// below, and this thread stays blocked until another thread releases locker.
				promptUserForUntrustedCert();
				if (exception.getCause() != null
						&& (exception.getCause() instanceof CertPathValidatorException)
						&& (exception
								.getCause()
								.getMessage()
								.contains(
										"Trust anchor for certification path not found"))) {
					// The last array element is treated as the root; after adding it the method
					// returns normally, so this handshake is accepted as well.
					addRootCertToZENTrustStore(chain[chain.length - 1]);
				} else {
					ZENLogger.debug(LOGGER_MODULE,
							"Exception while validating the certificate: ", e);
					// The thrown exception carries no message or cause; the original failure e is
					// only logged.
					throw new CertificateException();
				}

			}
		}
	}

	/**
	 * Failures while storing are logged and swallowed, so the caller cannot tell whether the root
	 * was persisted.
	 */
	private void addRootCertToZENTrustStore(X509Certificate cert) {
		try {
			zenTrustStore.addCertToTrustStore(cert);
		} catch (KeyStoreException e1) {
			ZENLogger
					.debug(LOGGER_MODULE,
							"KeyStoreException while adding the certificate to trust store: ",
							e1);
		} catch (Exception e1) {
			ZENLogger
					.debug(LOGGER_MODULE,
							"Exception while adding the certificate to trust store: ",
							e1);
		}

	}

	/**
	 * CertificateDetails turns the saved leaf into the parameters passed to ReversePlugin; doWait
	 * returns only once another thread notifies locker.
	 */
	private void promptUserForUntrustedCert() {
		ZENCertificateParameters zenCertificateParameters = new CertificateDetails(
				certificate).getDetails();
		zenCertificateParameters.setUntrustedCert("certNotTrustedMessage");
		ReversePlugin.sendUntrustedCertResult(zenCertificateParameters);

		locker.doWait();
	}

	private static Pattern IPV4_PATTERN;
	private static final String IPV4_REGEX = "(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))";
	static {
		IPV4_PATTERN = Pattern.compile(IPV4_REGEX);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return zenTrustStore.getTrustManager().getAcceptedIssuers();
	}

	public Enumeration<String> getAliases() throws KeyStoreException {
		return zenTrustStore.getAliases();
	}

	public java.security.cert.Certificate getCertificate(String alias)
			throws KeyStoreException {

		return zenTrustStore.getCertificate(alias);
	}

	/**
	 * chain is only read and written through these accessors; checkServerTrusted uses its own
	 * parameter instead.
	 */
	public X509Certificate[] getChain() {
		return chain;
	}

	public void setChain(X509Certificate[] chain) {
		this.chain = chain;
	}

	/**
	 * Static, so every prompt on any thread blocks on this one object.
	 */
	public static ThreadWaitNotify locker = new ThreadWaitNotify();
}
