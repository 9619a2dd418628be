package com.novell.zapp.devicemanagement.handlers;

import com.novell.zenworks.mobile.bundles.MobileBundleStatusBean;

import java.util.HashMap;

/**
 * This class is for storing bundle status operation against a bundle
 * which would be used for bundle status UI
 *
 */
public class BundleStatusStorer {

	/**
	 * Singleton instance
	 */
	private static BundleStatusStorer instance = null;

	/**
	 * Map to store the bundle id vs bundle status
	 */
	private HashMap<String, MobileBundleStatusBean> bundleStatus = new HashMap<String, MobileBundleStatusBean>();
	
	/**
	 * Private constructor 
	 */
	private BundleStatusStorer() {
		
	}
	
	/**
	 * Method to get the single instance of the bundle status
	 * 
	 * @return bundle status storer
	 */
	public static synchronized BundleStatusStorer getInstance() {
		// Lazy creation. The synchronized getter stops two threads from building separate
		// instances.
		if (instance == null) {
			instance = new BundleStatusStorer();
		}

		return instance;
	}
	
	/**
	 * Method to get the bundle status object from the bundle status map.
	 * If there is no entry of any bundle unique id, it will return null 
	 * 
	 * @param bundleId unique bundle id 
	 * @return bundle status bean if bundle id is existing, else null 
	 */
	public MobileBundleStatusBean getBundleStatusBean(String bundleId) {
		
		MobileBundleStatusBean prevStatus = null;
		// The map is not synchronized, so concurrent set and get calls from several threads are
		// not guarded.
		if (bundleStatus.containsKey(bundleId)) {
			prevStatus = bundleStatus.get(bundleId);
		}
		
		return prevStatus;
	}

	/**
	 * Method to set the bundle status when some bundle operation is
	 * in progress
	 * 
	 * @param bundleId unique bundle id
	 * @param status bundle status
	 */
	public void setBundleStatusBean(String bundleId, MobileBundleStatusBean status) {
		// Replaces any earlier status for the same bundleId. A null status makes the get return
		// null, the same as a missing entry.
		bundleStatus.put(bundleId, status);
	}
}
