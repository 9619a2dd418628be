package com.novell.zenworks.mobile.quicktasks;

/**
 * Why a quick task ended as it did. Every reason but DEFAULT is an error, with a code above 0.
 */
public enum QuickTaskStatusReason {
	DEFAULT(0),
	LOCATION_SERVICES_NOT_ENABLED(1),
	LOCATION_PERMISSION_NOT_GRANTED(2);

	/**
	 * The stated code, not the ordinal, is what counts. A new reason needs its own code above 0.
	 */
	private final long reasonCode;

	QuickTaskStatusReason(long reasonCode) {
		this.reasonCode = reasonCode;
	}

	public long reasonCode() {
		return reasonCode;
	}
}
