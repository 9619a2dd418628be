/*
 * Integer codes for mobile operations, plus a ReconciliationStatusCode enum that pairs a status
 * number with an optional description string. The plain constants and the enum share one number
 * space with no check. 1015 and 1019 each appear both as a plain constant and as an enum code, so
 * the number alone does not identify which condition it came from.
 */
package com.novell.zenworks.mobile.constants;

public class ErrorCodes {

	public static final int SYNC_NOT_FOUND = 1000;
	public static final int OBJECT_NOT_FOUND = 1001;
	public static final int ENROLLMENT_FAILED = 1002;
	public static final int INVALID_QUERY_PARAMS = 1003;
	public static final int STANDARD_DATAMODEL_EXCEPTION = 1004;
	public static final int GENERIC_FAILURE = 1005;
	public static final int ILLEGAL_ARGUMENT = 1006;
	public static final int EMAIL_NOT_CONFIGURED = 1007;
	public static final int SYNC_FAILED = 1008;
	public static final int ENROLLMENT_POLICY_NOT_ASSIGNED = 1009;
	public static final int ENROLLMENT_VIA_APP_NOT_ALLOWED = 1010;
	public static final int ENROLLMENT_FAILURE_RECONCILIATION_BLOCKED = 1011;
 	/**
 	 * 1012 is not a plain constant here. It belongs to
 	 * ENROLLMENT_FAILURE_ALREADY_ENROLLED_WITH_OTHER_USER in the enum below.
 	 */
 	public static final int APP_COMPATIBLE_VERSION_NOT_SUPPORTED_LOWER = 1013;
	public static final int APP_COMPATIBLE_VERSION_NOT_SUPPORTED_HIGHER = 1014;
	public static final int FIREBASE_NOT_REGISTERED = 1019;
	public static final int FIREBASE_DETAILS_NOT_FOUND = 1020;
	public static final int AE_ENROLLMENT_POLICY_NOT_ASSIGNED = 1021;
 
	public static final int ENROLLMENT_FAILURE_RECONCILIATION_FROM_DIFT_SERVER = 1015;
	
	public enum ReconciliationStatusCode {
		
		ENROLLMENT_FAILURE_ALREADY_ENROLLED_WITH_OTHER_USER(1012, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_ENROLLED_WITH_DIFF_USER"),
		RECONCILIATION_FAILURE_DEVICE_WIPE_PENDING(1015, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_WIPE_PENDING"),
		RECONCILIATION_FAILURE_DEVICE_RETIRED(1016, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_RETIRED"),
		RECONCILIATION_FAILURE_ALREADY_ENROLLED_WITH_DIFF_SERVER(1017, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_ENROLLED_WITH_DIFF_SERVER"),
		RECONCILIATION_FAILURE_DEVICE_TOBEDELETED(1018, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_DEVICE_TOBEDELETED"),
		RECONCILIATION_FAILURE_DEVICE_NOT_COMPLIANT(1019, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_NOT_COMPLIANT"),
		RECONCILIATION_FAILURE(500, "Novell.Zenworks.Mobile.DEVICE_STOP_RECONCILE_INTERNAL_SERVER_ERROR"),
		/**
		 * Built with the one-argument constructor, so getDescription returns null for it, while
		 * every other constant carries a description.
		 */
		RECONCILIATION_SUCCESS(200);
		

		/**
		 * Only statusCode is final. description is assigned only by the two-argument constructor
		 * and has no setter.
		 */
		private final int statusCode;
		private String description;

		ReconciliationStatusCode(int statusCode) {
			this.statusCode = statusCode;
		}

		ReconciliationStatusCode(int statusCode, String description) {
			this.statusCode = statusCode;
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public int getStatusCode() {
			return statusCode;
		}

	}
}
