/*
 * Keeps the app's own keystore in a private app file and builds from it the X509TrustManager that
 * ZenTrustManager falls back on. The singleton constructor creates an empty keystore file on first
 * run, then loads it. Each change (adding or deleting certificates, adding a private key entry)
 * edits the in-memory KeyStore, writes the whole store back to the file with the fixed password,
 * and rebuilds appTrustManager, so the trust manager reflects the change at once.
 * createTrustStore(byte[]) instead replaces the file with supplied bytes and reloads from disk.
 * Both writing and reading use the platform's default keystore type.
 */
package com.novell.zapp.framework.utility;

import android.content.Context;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.logging.ZENLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class ZenTrustStore {
	/**
	 * Relative name resolved inside the app's private files directory by the Context file methods.
	 */
	private String trustStorePath = "TrustStore.bks";
	private char[] trustStorePassword = "changeit".toCharArray();
	private KeyStore trustStore;
	private X509TrustManager appTrustManager = null;
	/**
	 * Read at construction, so the application object must already have a context before the first
	 * getInstance call.
	 */
	private Context context = ZENworksApp.getInstance().getContext();
	static ZenTrustStore instance = null;
	private static Object instancelockerObj = new Object();
	private final String TAG = "ZenTrustStore";

	/**
	 * Failures are only logged; the instance is still created, and if loading failed
	 * appTrustManager stays null and getTrustManager returns null.
	 */
	private ZenTrustStore() {
		File file = context.getFileStreamPath(trustStorePath);
		try {
			if (!file.exists()) {
				createTrustStore();
			}
			loadTrustManager();
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception while creating the trust store ",
					e);
		}

	}

	/**
	 * load(null) makes an empty keystore; storing it right away gives loadTrustManager a file it
	 * can open with the same password.
	 */
	private void createTrustStore() throws Exception {

		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = context.openFileOutput(trustStorePath,
					Context.MODE_PRIVATE);
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null);
			trustStore.store(fileOutputStream, trustStorePassword);
		} finally {
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
	}

	/**
	 * The bytes must already be a default-type keystore protected by trustStorePassword; otherwise
	 * loading fails after the file has been overwritten, the previous appTrustManager is kept, and
	 * trustStore is left as a fresh, unloaded instance.
	 */
	public void createTrustStore(byte[] trustStoreContent) throws Exception {
		writeToTrustStoreFile(trustStoreContent);
		loadTrustManager();
	}

	private void writeToTrustStoreFile(byte[] trustStoreContent)
			throws IOException {
		FileOutputStream fileOutputStream = null;
		try {
			// Opens through the application context instead of the cached field; MODE_PRIVATE
			// replaces any existing file contents.
			fileOutputStream = ZENworksApp.getInstance()
					.getContext()
					.openFileOutput(trustStorePath, Context.MODE_PRIVATE);
			fileOutputStream.write(trustStoreContent);
		} finally {
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
	}

	/**
	 * Rewrites the entire file from the in-memory store; every caller then calls
	 * reloadTrustManager so the trust manager matches what was saved.
	 */
	private void saveTrustStore() throws Exception {
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = context.openFileOutput(trustStorePath,
					Context.MODE_PRIVATE);
			trustStore.store(fileOutputStream, trustStorePassword);
		} finally {
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
	}

	/**
	 * Unlike reloadTrustManager this rereads the file, replacing the in-memory trustStore before
	 * building the manager from it.
	 */
	private void loadTrustManager() throws Exception {
		FileInputStream inputFile = null;
		try {
			inputFile = context.openFileInput(trustStorePath);
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(inputFile, trustStorePassword);
			X509TrustManager x509TrustManager = getX509TrustManager(trustStore);
			if (x509TrustManager == null) {
				throw new Exception("ZenTrustStore could not be inited.");
			}
			appTrustManager = x509TrustManager;

		} finally {
			if (inputFile != null)
				inputFile.close();
		}
	}

	/**
	 * Rebuilds from the in-memory trustStore without touching the file; each edit method calls it
	 * after saving so the manager is built from the edited store.
	 */
	public void reloadTrustManager() throws Exception {
		X509TrustManager x509TrustManager = getX509TrustManager(trustStore);
		if (x509TrustManager == null) {
			throw new Exception("ZenTrustManager could not be reloaded.");
		}
		appTrustManager = x509TrustManager;
	}

	/**
	 * Returns the first X509TrustManager the factory yields, or null if there is none; both
	 * callers turn null into an exception.
	 */
	private X509TrustManager getX509TrustManager(KeyStore trstStore)
			throws Exception {
		TrustManagerFactory tmfactory = TrustManagerFactory
				.getInstance("X509");
		tmfactory.init(trstStore);
		TrustManager tmans[] = tmfactory.getTrustManagers();
		X509TrustManager x509TrustManager = null;
		for (TrustManager tm : tmans) {
			if (tm instanceof X509TrustManager) {
				x509TrustManager = (X509TrustManager) tm;
				break;
			}
		}
		return x509TrustManager;
	}

	public static ZenTrustStore getInstance() {
		// Creation happens under instancelockerObj, so concurrent first calls build only one
		// instance and run the file setup once.
		synchronized (instancelockerObj) {
			if (instance == null) {
				instance = new ZenTrustStore();
			}
		}

		return instance;
	}

	public X509TrustManager getTrustManager() {
		return appTrustManager;
	}

	/**
	 * Removes every entry, private key entries included, then saves and reloads; errors are
	 * logged, not thrown.
	 */
	public void deleteAllCerts() {
		try {
			Enumeration<String> enuAliases = null;
			enuAliases = trustStore.aliases();
			while (enuAliases.hasMoreElements()) { // we are now iterating over
													// every alias in the
													// keystore
				String alias = enuAliases.nextElement(); // get alias name
				trustStore.deleteEntry(alias);

			}
			this.saveTrustStore();
			this.reloadTrustManager();
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception in deleteAllCerts:", e);
		}
	}

	/**
	 * An existing trusted-certificate entry with the same alias is overwritten by
	 * setCertificateEntry.
	 */
	public void addCertToTrustStore(String certAlias, Certificate certToAdd)
			throws Exception {
		ZENLogger.debug(TAG,
				"Adding the cert to store with Alias:{0} ", certAlias);
		trustStore.setCertificateEntry(certAlias, certToAdd);
		this.saveTrustStore();
		this.reloadTrustManager();
		ZENLogger.debug(TAG,
				"Added the cert to store with Alias:{0} ",certAlias);
	}

	public void addCertToTrustStore(X509Certificate certToAdd)
			throws Exception {
		// The alias comes from CertificateUtil, so callers need not choose one.
		String certAlias = CertificateUtil
				.getCertAliasFromX509Certificate(certToAdd);
		this.addCertToTrustStore(certAlias, certToAdd);
	}

	/**
	 * The key entry is protected with the same password as the file, which getPrivateKeyEntry uses
	 * to read it back.
	 */
	public void addPrivateKeyEntry(String alias, PrivateKey privateKey,
			Certificate[] certificateChain) throws Exception {

		trustStore.setEntry(alias, new KeyStore.PrivateKeyEntry(privateKey,
				certificateChain), new KeyStore.PasswordProtection(
				this.trustStorePassword));
		this.saveTrustStore();
		this.reloadTrustManager();
	}

	/**
	 * Returns null when the alias is absent, since KeyStore.getEntry yields null then, and also
	 * after any of the caught exceptions.
	 */
	public KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {
		try {
			return (KeyStore.PrivateKeyEntry) trustStore.getEntry(alias,
					new KeyStore.PasswordProtection(this.trustStorePassword));
		} catch (NoSuchAlgorithmException e) {
			ZENLogger.debug(TAG,
					"Exception while adding private key entry ", e);
		} catch (UnrecoverableEntryException e) {
			ZENLogger.debug(TAG,
					"Exception while adding private key entry ", e);
		} catch (KeyStoreException e) {
			ZENLogger.debug(TAG,
					"Exception while getting private key entry ", e);
		}
		return null;
	}

	/**
	 * Stops at the first exact alias match; if none matches, the file is still rewritten and the
	 * trust manager rebuilt.
	 */
	public void deleteParticularCert(String deleteCertAlias) {
		try {
			Enumeration<String> enuAliases = null;
			enuAliases = trustStore.aliases();
			while (enuAliases.hasMoreElements()) {
				String alias = enuAliases.nextElement();
				if (alias.equals(deleteCertAlias)) {
					trustStore.deleteEntry(alias);
					break;
				}
			}

			this.saveTrustStore();
			this.reloadTrustManager();
		} catch (Exception e) {
			ZENLogger.debug(TAG, "Exception in deleteParticularCert:", e);
		}
	}

	public Enumeration<String> getAliases() throws KeyStoreException {
		return trustStore.aliases();
	}

	public Certificate getCertificate(String alias) throws KeyStoreException {
		return trustStore.getCertificate(alias);
	}

	/**
	 * Reads the file on disk rather than the in-memory store, so it reflects the last save;
	 * returns null if reading fails.
	 */
	public byte[] getTrustStoreBytesAsBase64Encoded() {
		byte[] bytes = null;
		try {
			bytes = IOUtils.toByteArray(context.openFileInput(trustStorePath));
			bytes = Base64.encodeBase64(bytes);
		} catch (IOException ioe) {
			ZENLogger.error(TAG, "Unable to read the TrustStore", ioe);
		}
		return bytes;
	}

}
