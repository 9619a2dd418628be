/*
 * Shared constants for mobile device management code: policy type names, relative client URI
 * segments, security-policy setting keys with a parallel "AE"-prefixed set, e-mail profile keys,
 * device actions and statuses, dotted version strings, and Wi-Fi, compliance, sync and ownership
 * codes. Because it is an interface, every field is implicitly public static final and every
 * nested type implicitly public and static, so any class can read the values or implement the
 * interface to use them unqualified. The eight Android settings enums each pair a constant with a
 * profile template key, override toString to return that key, mirror the keys in a nested
 * Constants class and build key lists on demand. Four of them also carry a parent flag that splits
 * their keys into two groups. The only shared structure is SyncType's lookup map, filled once
 * during class initialization and then only read.
 */
package com.novell.zenworks.mobile.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The String fields are compile-time constants, so the compiler copies their values into every
 * class that reads them; after changing a value, rebuild those classes or they keep the old text.
 * Explicit public, static or final modifiers on some lines change nothing here.
 */
public interface MobileConstants {

	/**
	 * Four distinct policy type names, compared as exact, case-sensitive strings.
	 */
	public String		MOBILEPOLICYTYPE_DEVICECONTROLPOLICY	= "DeviceControlPolicy";
	public String		MOBILEPOLICYTYPE_MOBILEENROLLMENTPOLICY	= "MobileEnrollmentPolicy";
	public String		MOBILEPOLICYTYPE_MOBILESECURITYPOLICY	= "MobileSecurityPolicy";
	public String		MOBILEPOLICYTYPE_MOBILEEMAILPOLICY		= "MobileEmailPolicy";

	/**
	 * Relative segments with no leading slash; PATH_SEPARATOR + SCEP_CLIENT_URI gives "/scep".
	 * Values mix lowercase and camelCase ("inventoryClosureForIOS", "allAppsForInventory"), so
	 * copy them exactly.
	 */
	public String		UPDATE_MDM_IDENTITY_CLIENT_URI			= "updatemdmidentity";
	public String		MDM_IDENTITY_CLIENT_URI					= "mdmidentity";
	public String		MDM_SETTINGS_CLIENT_URI					= "mdmsettings";
	public String		SCEP_CLIENT_URI							= "scep";
	public String		REMINT_CLIENT_URI						= "remint";
	public String		INVENTORY_CLIENT_URI					= "inventory";
	public String		IOS_INVENTORY_CLOSURE_CLIENT_URI		= "inventoryClosureForIOS";
	public String		GET_INSTALLEDAPPS_CLIENT_URI			= "installedapps";
	public String	GET_AVAILABLE_IOS_OS_UPDATES_CLIENT_URI	= "availableiososupdates";
	public String		GET_ALLAPPSFORINVENTORY_CLIENT_URI		= "allAppsForInventory";
	public String		SCHEDULE_OS_UPDATE_CLIENT_URI			= "scheduleosupdates";
	public String		REMOVE_CA								= "removeCA";
	public String		UPDATE_OTA_IDENTITY_CLIENT_URI			= "updateotaidentity";
	public String		OTA_IDENTITY_CLIENT_URI					= "otaidentity";
	public String		PUSH_NOTIFICATION_CLIENT_URI			= "pushnotification";

	public String		BASIC_DEVICE_INFO_CLIENT_URI			= "deviceinfo";

	public String		REFRESH_SSL_CONTEXT						= "Certificate_Changed";

	public String		MOBILE_DEVICE_DELETE_EVENT				= "Mobile_Device_Delete";

	/**
	 * Declared short, so they widen to int silently in comparisons; only the codes 0 and 1 are
	 * defined.
	 */
	public short	DEVICE_SIZE_SM							= 0;
	public short	DEVICE_SIZE_LG							= 1;

	/**
	 * Held as a String, not a number, so Integer.parseInt is needed before using it as a socket or
	 * URL port; 443 is the standard HTTPS port.
	 */
	public String		DEFAULT_SERVER_SSL_PORT					= "443";

	public String		EVENT_ID_ASYNC_POLICY_CHANGE			= "EVENT_ID_ASYNC_POLICY_CHANGE";

	// Mobile Security Policy constants

	// Android Password Expressions
	public String		MSP_ANDROID_PWD_QUALITY_NONE			= "UnSpecified";
	/**
	 * Android password quality names. Each has an AE-prefixed twin further down ("Numeric" and
	 * "AENumeric"), and the unspecified level is spelled "UnSpecified" with a capital S, so match
	 * case exactly.
	 */
	public String		MSP_ANDROID_PWD_QUALITY_SOMETHING		= "Something";
	public String		MSP_ANDROID_PWD_QUALITY_BIOMETRIC_WEAK	= "BiometricWeak";
	public String		MSP_ANDROID_PWD_QUALITY_NUMERIC			= "Numeric";
	public String		MSP_ANDROID_PWD_QUALITY_NUMERIC_COMPLEX	= "NumericComplex";
	public String		MSP_ANDROID_PWD_QUALITY_ALPHABETIC		= "Alphabetic";
	public String		MSP_ANDROID_PWD_QUALITY_ALPHANUMERIC	= "AlphaNumeric";
	public String		MSP_ANDROID_PWD_QUALITY_COMPLEX			= "Complex";

	/**
	 * Security policy setting keys. Joining two quality names with MSP_ANDROID_PQ_SEPARATOR, a
	 * semicolon, gives "Numeric;Alphabetic".
	 */
	public String		MSP_REQUIRE_PASSWORD					= "RequirePassword";
	public String		MSP_ANDROID_ORDERED_PWD_QUALITY			= "OrderedPasswordQuality";
	public String		MSP_ANDROID_PQ_SEPARATOR				= ";";
	public String		MSP_MIN_PASSWORD_LENGTH					= "MinimumPasswordLength";
	public String		MSP_REQ_BIOMETRIC_WEAK					= "RequireBiometricWeak";
	public String		MSP_REQ_NUMERIC_PASSWORD				= "RequireNumericPassword";
	public String		MSP_REQ_NUMERIC_COMPLEX_PASSWORD		= "RequireNumericComplexPassword";
	public String		MSP_REQ_ALPHABETIC_PASSWORD				= "RequireAlphabeticPassword";
	public String		MSP_REQ_ALPHANUMERIC_PASSWORD			= "RequireAlphaNumericPassword";
	public String		MSP_MAX_UNLOCK_ATTEMPTS					= "MaxUnlockAttempts";
	public String		MSP_PASSWORD_HISTORY					= "PasswordHistory";
	/**
	 * The unit is part of the key: expiration is in days and the lock timeout in minutes.
	 * Multiplying by DAY_IN_MILLISECONDS turns 3 days into 259,200,000 ms.
	 */
	public String		MSP_PASSWORD_EXPIRATION_DAYS			= "PasswordExpirationDays";
	public String		MSP_INACTIVE_DEVICE_LOCK_TIMEOUT		= "InactiveDeviceLockTimeoutMins";
	public String		MSP_REQ_COMPLEX_PASSWORD				= "RequireComplexPassword";
	public String		MSP_MAX_GRACE_PERIOD					= "MaxGracePeriod";
	public String		MSP_ALLOW_SIMPLE_PASSWORD				= "AllowSimplePassword";
	public String		MSP_MIN_UPPERCASE_LETTERS_REQ			= "MinimumUpperCaseLettersRequired";
	public String		MSP_MIN_LOWERCASE_LETTERS_REQ			= "MinimumLowerCaseLettersRequired";
	public String		MSP_MIN_LETTERS_REQ						= "MinimumLettersRequired";
	public String		MSP_MIN_NUMBERS_REQ						= "MinimumNumbersRequired";
	public String		MSP_MIN_SYMBOLS_REQ						= "MinimumSymbolsRequired";
	public String		MSP_MIN_NONLETTERS_REQ					= "MinimumNonLettersRequired";
	public String		MSP_MIN_COMPLEX_CHARACTER_TYPES			= "MinimumComplexCharacterTypes";

	/**
	 * AE twins of the keys above: each value is the unprefixed value with "AE" in front, the same
	 * text as MSP_ANDROID_PROFILE_KEY_IDENTIFIER. For example, "AE" + "MinimumPasswordLength"
	 * equals MSP_AE_MIN_PASSWORD_LENGTH. Adding a key to one set without the other leaves the two
	 * sets out of step.
	 */
	public String		MSP_AE_REQUIRE_PASSWORD					= "AERequirePassword";
	public String		MSP_AE_ANDROID_ORDERED_PWD_QUALITY		= "AEOrderedPasswordQuality";
	public String		MSP_AE_MIN_PASSWORD_LENGTH				= "AEMinimumPasswordLength";
	public String		MSP_AE_REQ_BIOMETRIC_WEAK				= "AERequireBiometricWeak";
	public String		MSP_AE_REQ_NUMERIC_PASSWORD				= "AERequireNumericPassword";
	public String		MSP_AE_REQ_NUMERIC_COMPLEX_PASSWORD		= "AERequireNumericComplexPassword";
	public String		MSP_AE_REQ_ALPHABETIC_PASSWORD			= "AERequireAlphabeticPassword";
	public String		MSP_AE_REQ_ALPHANUMERIC_PASSWORD		= "AERequireAlphaNumericPassword";
	public String		MSP_AE_MAX_UNLOCK_ATTEMPTS				= "AEMaxUnlockAttempts";
	public String		MSP_AE_PASSWORD_HISTORY					= "AEPasswordHistory";
	public String		MSP_AE_PASSWORD_EXPIRATION_DAYS			= "AEPasswordExpirationDays";
	public String		MSP_AE_INACTIVE_DEVICE_LOCK_TIMEOUT		= "AEInactiveDeviceLockTimeoutMins";
	public String		MSP_AE_REQ_COMPLEX_PASSWORD				= "AERequireComplexPassword";
	public String		MSP_AE_MAX_GRACE_PERIOD					= "AEMaxGracePeriod";
	public String		MSP_AE_ALLOW_SIMPLE_PASSWORD			= "AEAllowSimplePassword";
	public String		MSP_AE_MIN_UPPERCASE_LETTERS_REQ		= "AEMinimumUpperCaseLettersRequired";
	public String		MSP_AE_MIN_LOWERCASE_LETTERS_REQ		= "AEMinimumLowerCaseLettersRequired";
	public String		MSP_AE_MIN_LETTERS_REQ					= "AEMinimumLettersRequired";
	public String		MSP_AE_MIN_NUMBERS_REQ					= "AEMinimumNumbersRequired";
	public String		MSP_AE_MIN_SYMBOLS_REQ					= "AEMinimumSymbolsRequired";
	public String		MSP_AE_MIN_NONLETTERS_REQ				= "AEMinimumNonLettersRequired";
	public String		MSP_AE_MIN_COMPLEX_CHARACTER_TYPES		= "AEMinimumComplexCharacterTypes";

	/**
	 * Status key rather than a setting key; its AE counterpart follows at
	 * MSP_AE_STATUS_IS_PASSWORD_SUFFICIENT.
	 */
	public String		MSP_STATUS_IS_PASSWORD_SUFFICIENT		= "IsPasswordSufficient";

	/**
	 * Unlike the keys around it, this AE key has no unprefixed twin in this interface.
	 */
	public String		MSP_AE_USE_SINGLE_SIGNON				= "AEUseSingleSignOn";
	public String		MSP_AE_ANDROID_PWD_QUALITY_NONE			= "AEUnSpecified";
	public String		MSP_AE_ANDROID_PWD_QUALITY_COMPLEX		= "AEComplex";
	public String		MSP_AE_ANDROID_PWD_QUALITY_SOMETHING	= "AESomething";
	public String		MSP_AE_ANDROID_PWD_QUALITY_BIOMETRIC_WEAK	= "AEBiometricWeak";
	public String		MSP_AE_ANDROID_PWD_QUALITY_NUMERIC		= "AENumeric";
	public String		MSP_AE_ANDROID_PWD_QUALITY_NUMERIC_COMPLEX	= "AENumericComplex";
	public String		MSP_AE_ANDROID_PWD_QUALITY_ALPHABETIC	= "AEAlphabetic";
	public String		MSP_AE_ANDROID_PWD_QUALITY_ALPHANUMERIC	= "AEAlphaNumeric";
	/**
	 * This AE status key breaks the prefix pattern: "AE" sits after "Is", so "AE" +
	 * "IsPasswordSufficient" does not produce it.
	 */
	public String		MSP_AE_STATUS_IS_PASSWORD_SUFFICIENT	= "IsAEPasswordSufficient";

	/**
	 * Dotted keys ending in ".label" rather than display text; all three share the
	 * mobileCompliancePolicy prefix.
	 */
	public String		COMPLIANCE_REMEDIATION_TYPE_FACTORY_RESET_MANAGED_DEVICE	= "mobileCompliancePolicy.remediationType.factoryResetDevice.label";
	public String		COMPLIANCE_REMEDIATION_TYPE_REMOVE_AFWPROFILE = "mobileCompliancePolicy.remediationType.removeAFWProfile.label";
	public String		COMPLIANCE_RESTRICTION_TYPE = "mobileCompliancePolicy.restrictionType.restrictWorkApps.label";
	/**
	 * Holder for header key names and layout sizes; nested in an interface, it is implicitly
	 * public and static.
	 */
	public static class CollectionHeaderConstants {

		/**
		 * The private constructor blocks instances, so members are read only as static fields.
		 */
		private CollectionHeaderConstants() {

		}

		/**
		 * Joining keys with SEPARATOR gives "version~timestamp"; a value that itself contains "~"
		 * would split into extra parts when the text is broken apart on it.
		 */
		public static final String	VERSION_KEY		= "version";
		public static final String	TIMESTAMP_KEY	= "timestamp";
		public static final String	CHECKSUM_KEY	= "checksum";
		public static final String	DEVICE_GUID_KEY	= "deviceguid";
		public static final String	SEPARATOR		= "~";

		// Version Details
		public static final String	COMPONENT		= "SecureHeader";
		/**
		 * VERSION_NO is a short, and VERSION_SIZE of 2 matches a short's width in bytes.
		 * MARKER_SIZE of 4 equals the length of MARKER_STRING "clhd"; change the marker and its
		 * size together.
		 */
		public static final short	VERSION_NO		= 1;
		public static final int		MARKER_SIZE		= 4;
		public static final String	MARKER_STRING	= "clhd";
		public static final int		VERSION_SIZE	= 2;
		public static final int		SIZE_LENGTH		= 4;
		/**
		 * Standard Java algorithm name accepted by MessageDigest.getInstance; SHA-512 digests are
		 * 64 bytes.
		 */
		public static final String	SHA_512			= "SHA-512";

	}

	// Quick task status
	public enum QT_STATUS {
		/**
		 * Codes 0 to 3 stored as long (the trailing l marks a long literal). APPLIED, NOTAPPLIED
		 * and ASSIGNED carry the same numbers as QT_STATUS_SUCCESS, QT_STATUS_FAILURE and
		 * QT_STATUS_ASSIGNED below, so ASSIGNED.getValue() == QT_STATUS_ASSIGNED is true.
		 * APPDONOTSUPPORT (3) has no long twin.
		 */
		APPLIED(0l), NOTAPPLIED(1l), ASSIGNED(2l), APPDONOTSUPPORT(3l);

		/**
		 * Not final, yet only the constructor assigns it, so each constant's code stays fixed
		 * after creation.
		 */
		private long value;

		private QT_STATUS(long value) {
			this.value = value;
		}

		public long getValue() {
			return value;

		}

	};

	// Policy status
	public enum POLICY_STATUS {
		/**
		 * No explicit codes, so name() and ordinal() are the only built-in forms. Inserting or
		 * reordering constants changes ordinal(); IGNORED is 4 as declared.
		 */
		SUCCESS, FAILURE, NOTSUPPORTED, APPNOTSUPPORTED, IGNORED

	};

	/**
	 * Codes are 2 for CORPORATE and 1 for PERSONAL, not in declaration order, so ordinal() (0 and
	 * 1) must not stand in for getValue().
	 */
	public enum OWNERSHIP {
		CORPORATE(2),PERSONAL(1);
		private int ownership;

		private OWNERSHIP(int value) {
			ownership = value;
		}

		public int getValue() {
			return ownership;
		}

		/**
		 * Scans values() in order and returns the upper-case constant name: 2 gives "CORPORATE",
		 * not the mixed-case OWNERSHIP_CORPORATE text "Corporate". Any other code, such as 0,
		 * falls through to null, which callers must handle.
		 */
		public static String getEnumByValue(int code) {
			for (OWNERSHIP e : OWNERSHIP.values()) {
				if (code == e.getValue()) {
					return e.name();
				}
			}
			return null;
		}
	}
	/**
	 * Five outcomes crossing supported or not with low, same or high; only the supported branch
	 * has a same-version state. Without a modifier it is still public because it is nested in an
	 * interface.
	 */
	enum ProtocolVersionStatus
	{
		ProtocolSupportedLowVersion, ProtocolSupportedSameVersion, ProtocolSupportedHighVersion, ProtocolNotSupportedLowVersion, ProtocolNotSupportedHighVersion;
	}

	/**
	 * Pairs each constant with a wire string; SYNC's value "sync" equals the SYNC field declared
	 * further down.
	 */
	enum SyncType {
		SYNC("sync"),
		COMPLIANCE("compliance-sync"),
		QUICKTASK("quicktask-sync");

		/**
		 * Reverse lookup from wire string to constant. In an enum the static block runs after all
		 * constants exist, so values() is complete when the map is filled.
		 */
		private static final Map<String, SyncType> map = new HashMap<String, SyncType>();
		static {
			for (SyncType litype : SyncType.values()) {
				// Values must stay unique: a duplicate would make put overwrite the earlier
				// constant, and getEnum would then return only the later one.
				map.put(litype.getValue(), litype);
			}
		}
		private String value;

		SyncType(String value) {
			this.value = value;
		}

		/**
		 * Exact, case-sensitive lookup: "compliance-sync" gives COMPLIANCE. "COMPLIANCE", an
		 * unknown string or null all return null, since HashMap.get finds no mapping for them.
		 */
		public static SyncType getEnum(String value) {
			return map.get(value);
		}

		public String getValue() {
			return value;
		}
	};

	enum COMPLIANCE_POLICY_SETTING {
		APPLY,
		REMOVE;
	}

	/**
	 * FAILURE here is a different constant from POLICY_STATUS.FAILURE; the two enums are not
	 * interchangeable even where names match.
	 */
	enum COMPLIANCE_POLICY_STATUS {
		APPLIED_SUCCESS, FAILURE, REMOVED_SUCCESS;
	}
	// default email address for android
	String	DEFAULT_ADMIN_MAIL_ADDRESS	= "do-not-reply-administrator@domain.com";

	/**
	 * E-mail profile setting keys. Only EMAIL_PORT ("EmailPort") and EMAIL_SYNC_PERIOD
	 * ("EmailSyncPeriod") carry an Email prefix in the value, so the field name is no guide to the
	 * text.
	 */
	String	EMAIL_ACCOUNT_NAME			= "AccountName";
	String	EMAIL_HOST					= "Host";
	String	EMAIL_SSL					= "SSL";
	String	EMAIL_PORT					= "EmailPort";
	String	EMAIL_USER_NAME				= "UserName";
	String	EMAIL_ADDRESS				= "EmailAddress";
	String	EMAIL_DOMAIN				= "Domain";
	String	EMAIL_ALLOW_RECENT_ADDRESS_SYNC		= "AllowRecentAddressSync";
	String	EMAIL_DONT_USE_SERVER_AS_PROXY		= "DontUseServerAsProxy";
	String	EMAIL_USE_ONLY_IN_MAIL		= "UseOnlyInMail";
	String	EMAIL_USER_AUTHENTICATION_FORMAT	= "AuthenticationFormat";
	String	EMAIL_ALLOW_MAIL_DROP		= "AllowMailDrop";
	String	EMAIL_ALLOW_MSG_MOVE		= "AllowMessagesToBeMoved";
	String	EMAIL_SYNC_PERIOD			= "EmailSyncPeriod";

	// time units
	long	MILLISECONDS				= 1000;
	/**
	 * Evaluated at compile time as 1000 × 60 × 60 × 24 = 86,400,000. The arithmetic is long
	 * because MILLISECONDS is long, so 30 days (2,592,000,000) does not overflow as it would in
	 * int.
	 */
	long	DAY_IN_MILLISECONDS			= MILLISECONDS * 60 * 60 * 24;

	// notifications
	String	POLICY_ID					= "policyID";

	// HTTP Methods
	String	HGET								= "HGET";
	/**
	 * These tokens, with HGET above, carry an H or C prefix as part of the value, so none equals a
	 * standard method name such as "GET".
	 */
	String	HPOST								= "HPOST";
	String	HDELETE								= "HDELETE";
	String	CDELETE								= "CDELETE";

	// JSON Responses
	String	BOOLEAN_TRUE			= "true";
	/**
	 * Same text as Boolean.toString(false). Boolean.parseBoolean maps "true", in any case, to true
	 * and every other string, including this one, to false.
	 */
	String	BOOLEAN_FALSE			= "false";

	String	COLON							= ":";

	// Android Device Ownership
	String	OWNERSHIP_CORPORATE			= "Corporate";
	/**
	 * Mixed-case ownership names, distinct from the upper-case names that OWNERSHIP.getEnumByValue
	 * returns: "Corporate".equals("CORPORATE") is false, while equalsIgnoreCase is true.
	 */
	String	OWNERSHIP_PERSONAL			= "Personal";

	/**
	 * A system property key, not the separator itself: System.getProperty(LINE_SEPARATOR) returns
	 * the platform's line separator.
	 */
	String	LINE_SEPARATOR							= "line.separator";

	/**
	 * Both prefixes end in "id=", so appending an app package name supplies the id parameter. This
	 * one is a web address; the next uses the market scheme.
	 */
	String	PLAYSTORE_HTTPS_URL			= "https://play.google.com/store/apps/details?id=";
	String	PLAYSTORE_APP_URL			= "market://details?id=";

	// DEVICE ACTIONS
	public final static String	ACTION_LOCK								= "lock";
	/**
	 * Action names are lowercase single words; compare them exactly.
	 */
	public final static String	ACTION_UNENROLL							= "unenroll";
	public final static String	ACTION_FULL_WIPE						= "fullwipe";
	public final static String	ACTION_CLEARPASSCODE					= "clearpasscode";
	public final static String	ACTION_LOCATE							= "locate";

	public final static String	DELETE_DEVICE		= "delete";
	public final static String	RETIRE_DEVICE		= "retire";

	// DEVICE STATUS
	String	DEVICE_STATUS_ENROLLMENT_PENDING	= "Enrollment Pending";
	/**
	 * Some status texts contain spaces ("Enrollment Pending", "Wipe Pending"), so they need
	 * encoding before use in a URL.
	 */
	String	DEVICE_STATUS_ACTIVE				= "Active";
	String	DEVICE_STATUS_RETIRED				= "Retired";
	String	DEVICE_STATUS_WIPE_PENDING			= "Wipe Pending";
	String	DEVICE_STATUS_LOST					= "Lost";

	// URL / FILE PATH CONSTANTS

	String	PATH_SEPARATOR			= "/";
	/**
	 * Query building blocks: PATH_QM + PATH_POLICYTYPE + PATH_EQUALS +
	 * MOBILEPOLICYTYPE_MOBILESECURITYPOLICY gives "?policytype=MobileSecurityPolicy", and each
	 * further pair starts with PATH_AMPERSAND. PATH_PARAM_OWNERGUID holds "ownerid", not
	 * "ownerguid".
	 */
	String	PATH_QM					= "?";
	String	PATH_AMPERSAND			= "&";
	String	PATH_EQUALS				= "=";
	String	PATH_POLICYTYPE			= "policytype";
	String	PATH_PARAM_DEVICEID		= "deviceid";
	String	PATH_PARAM_OWNERGUID	= "ownerid";

	/**
	 * The install and remove URIs are the base segment plus a "-install" or "-remove" suffix.
	 */
	String	APPSTORE_APP_CLIENT_URI		= "appStoreAppBundle";
	String	APPSTORE_APP_INSTALL_CLIENT_URI		= "appStoreAppBundle-install";
	String	APPSTORE_APP_REMOVE_CLIENT_URI		= "appStoreAppBundle-remove";
	
	/**
	 * These three share no common pattern ("vppBundle", "InstallVPPBundle",
	 * "vpp-bundle-remove-client-uri"), so none can be built from another.
	 */
	String	VPP_BUNDLE_CLIENT_URI			= "vppBundle";
	String	VPP_INSTALL_BUNDLE_CLIENT_URI			= "InstallVPPBundle";
	String	VPP_BUNDLE_REMOVE_CLIENT_URI	= "vpp-bundle-remove-client-uri";
	
	String	IS_APP_COMPATIBLE_SUPPORTED		= "isAppCompatibleVerSupported";
	
	//WIFI Profile URIs
	String	WIFI_PROFILE_INSTALLER_URI			= "wifiprofileinstaller";
	/**
	 * Installer, uninstaller and listing segments for Wi-Fi profiles, all lowercase.
	 */
	String	WIFI_PROFILE_UNINSTALLER_URI		= "wifiprofileuninstaller";
	String	WIFI_PROFILE_INSTALLED_URI			= "wifiprofiles";
	
	//iOS Profiles
	String iOSProfile_CLIENT_URI = "profile";
	/**
	 * Profile segments; install and remove add a verb in front of "profile" rather than a suffix.
	 */
	String iOSProfile_INSTALL_CLIENT_URI = "installprofile";
	String iOSProfile_REMOVE_CLIENT_URI = "removeprofile";
	
	public int	MSP_CONSTANT_ZERO			= 0;

	// Quick task status values
	long	QT_STATUS_SUCCESS			= 0L;
	/**
	 * Long status codes with the same numbers as QT_STATUS.APPLIED, NOTAPPLIED and ASSIGNED.
	 */
	long	QT_STATUS_FAILURE			= 1L;
	long	QT_STATUS_ASSIGNED			= 2L;

	// VPP Bundle assignment status
	String BUNDLE_STATUS_UNMANAGED_INSTALLED_BY_USER = "UnmanagedButUserInstalled";
	String BUNDLE_STATUS_MANAGED					= "Managed";
	String BUNDLE_STATUS_MANAGEDBUTUNINSTALLED		= "ManagedButUninstalled";
	String BUNDLE_STATUS_ERROR					= "Error";
	/**
	 * Unlike the three plain status words above, this is a dotted message key.
	 */
	String BUNDLE_INSTALL_SUCCESS				= "Novell.Zenworks.Mobile.INSTALL_SUCCESS";

	// Platform Paramter to identify device platform
	String	DEVICE_PLATFORM_PARAM				= "platform";

	// DCP base node constants

	String	DCP_ALLOW_STORAGECARD					= "allowStorageCard";
	/**
	 * Casing differs within this group ("allowStorageCard" versus "AllowSDCard" and "AllowWifi"),
	 * so match these keys exactly as written.
	 */
	String	DCP_ALLOWIRDA								= "allowIrDA";
	String	DCP_ALLOWBLUETOOTH									= "allowBluetooth";
	String	DCP_ALLOWTEXTMESSAGING								= "allowTextMessaging";
	String	DCP_ALLOWBROWSER									= "allowBrowser";
	String	DCP_ALLOWSDCARD										= "AllowSDCard";
	String	DCP_ALLOWWIFI										= "AllowWifi";

	// DCP runtime permission policy values
	String	DCP_PERMISSION_POLICY_AUTO_DENY			= "autoDeny";
	/**
	 * The three permission policy values are camelCase words.
	 */
	String	DCP_PERMISSION_POLICY_AUTO_GRANT		= "autoGrant";
	String	DCP_PERMISSION_POLICY_PROMPT			= "prompt";

	public static final int MSP_ANDROID_MIN_PWD_LENGTH_LIMIT    = 4;

	// Mobile Security Policy constants
	String	MSP_ANDROID_PROFILE_MSG_BEGINER		= "Profile ";
	/**
	 * Equals the prefix on every MSP_AE_ key except MSP_AE_STATUS_IS_PASSWORD_SUFFICIENT.
	 * MSP_ANDROID_PROFILE_MSG_BEGINER ends in a space, so "Profile " + "X" reads "Profile X".
	 */
	String	MSP_ANDROID_PROFILE_KEY_IDENTIFIER	= "AE";

	// ENCRYPTION CONSTANTS

	String	MSP_REQ_ENCRYPTION_ON_SD_CARD		= "RequireEncryptionOnSDCard";
	/**
	 * Separate keys for card and device encryption; MSP_STATUS_IS_ENCRYPTION_ACTIVE below is a
	 * status key, not a setting.
	 */
	String	MSP_REQ_ENCRYPTION_ON_DEVICE		= "RequireEncryptionOnDevice";

	String	MSP_STATUS_IS_ENCRYPTION_ACTIVE		= "IsEncryptionActive";

	/**
	 * Each _NAME field is a key and each _VALUE a dotted version. The current "5.0.0" equals
	 * APP_VERSION_SECURE_INVENTORY, and the minimum "2.0.0" equals APP_VERSION_AFW_SUPPORT.
	 */
	String	CURRENT_APP_COMPATIBLE_VER_NAME		= "currentAppCompatibleVersion";
	String	CURRENT_APP_COMPATIBLE_VER_VALUE	= "5.0.0";
	String	MIN_APP_COMPATIBLE_VER_NAME			= "minAppCompatibleVersion";
	String	MIN_APP_COMPATIBLE_VER_VALUE		= "2.0.0";
	String	APP_PARAM_VALUE_OS_VERSION_CHANGED	= "osversionchanged";
	String	APP_PARAM_VALUE_APP_VER_CHANGED		= "appversionchanged";
	String	APP_PARAM_NAME_FLAGS				= "flags";
	String	USER_FULL_DN						= "userFullDN";
	String	APP_NOT_SUPPORTED					= "Novell.Zenworks.Mobile.APP_NOT_SUPPORTED";

	/**
	 * Dotted three-part versions; order them part by part as numbers, since String.compareTo ranks
	 * "10.0.0" below "2.0.0". APP_VERSION_GEOLOCATION_SUPPORT, APP_VERSION_WORK_MANAGED_SUPPORT
	 * and SERVER_VERSION_SUPPORTING_WORK_MANAGED_MODE all hold "3.0.0".
	 */
	String	APP_VERSION_INITIAL					= "1.0.0";
	String	APP_VERSION_FCM_SUPPORT				= "1.1.0";
	String	APP_VERSION_GEOLOCATION_SUPPORT		= "3.0.0";
	String	APP_VERSION_WORK_MANAGED_SUPPORT	= "3.0.0";
	String	APP_VERSION_AFW_SUPPORT				= "2.0.0";
	String	SERVER_VERSION_SUPPORTING_WORK_MANAGED_MODE			= "3.0.0";
	String	APP_VERSION_DENY_BASIC_MODE_ENROLLMENT				= "4.0.0";
	String	APP_VERSION_SECURE_INVENTORY		= "5.0.0";

	// Stored version keys
	String	STORED_OS_VERSION						= "storedOSVersion";
	String	STORED_APP_VERSION						= "storedAppVersion";
	String	STORED_APP_CURRENT_COMPATIBLE_VERSION	= "storedCurrentAppCompatibleVer";
	String	STORED_APP_MIN_COMPATIBLE_VERSION		= "storedMinAppCompatibleVer";

	
	/**
	 * Each reason wraps a dotted message key, read through getFailureReason; the final field is
	 * set once per constant by the constructor.
	 */
	enum WifiBundleFailureReason {
		WIFI_MANAGER_NOT_FOUND("Novell.Zenworks.Mobile.WIFI_MANAGER_NOT_FOUND"),
		WIFI_DETAILS_NOT_AVAILABLE("Novell.Zenworks.Mobile.WIFI_DETAILS_NOT_AVAILABLE"),
		WIFI_WEP_WITH_ENTERPRISE_NOT_SUPPORTED("Novell.Zenworks.Mobile.WIFI_WEP_WITH_ENTERPRISE_NOT_SUPPORTED"),
		WIFI_WEP_INVALID_PASSKEY("Novell.Zenworks.Mobile.WIFI_WEP_INVALID_PASSKEY"),
		WIFI_PROFILE_ADD_FAILURE("Novell.Zenworks.Mobile.WIFI_PROFILE_ADD_FAILURE"),
		WIFI_PROFILE_SAVE_FAILURE("Novell.Zenworks.Mobile.WIFI_PROFILE_SAVE_FAILURE"),
		WIFI_EAP_AKA_PRIME_API_VERSION("Novell.Zenworks.Mobile.WIFI_EAP_AKA_PRIME_API_VERSION"),
		WIFI_EAP_PROTOCOL_NOT_SELECTED("Novell.Zenworks.Mobile.WIFI_EAP_PROTOCOL_NOT_SELECTED"),
		WIFI_EAP_PROTOCOL_NOT_SUPPORTED("Novell.Zenworks.Mobile.WIFI_EAP_PROTOCOL_NOT_SUPPORTED"),
		WIFI_INVALID_PHASE2_METHOD("Novell.Zenworks.Mobile.WIFI_INVALID_PHASE2_METHOD"),
		WIFI_CERTIFICATE_INSTALLATION_ERROR("Novell.Zenworks.Mobile.WIFI_CERTIFICATE_INSTALLATION_ERROR"),
		WIFI_GENERAL_ERROR("Novell.Zenworks.Mobile.WIFI_GENERAL_ERROR"),
		/**
		 * Reuses APP_NOT_SUPPORTED, the same string that
		 * SystemAppsBundleFailureReason.SYSTEM_APP_NOT_SUPPORTED returns, so the key alone does
		 * not show which enum reported it.
		 */
		WIFI_APP_NOT_SUPPORTED(MobileConstants.APP_NOT_SUPPORTED),		
		WIFI_INNER_AUTHENTICATION_NOT_SUPPORTED("Novell.Zenworks.Mobile.WIFI_INNER_AUTHENTICATION_NOT_SUPPORTED"),
		WIFI_ADDITIONAL_IDENTITY_NOT_SUPPORTED("Novell.Zenworks.Mobile.WIFI_ADDITIONAL_IDENTITY_NOT_SUPPORTED"),
		WIFI_MANUALLY_CONFIGURED("Novell.Zenworks.Mobile.WIFI_MANUALLY_CONFIGURED"),
		WIFI_NETWORK_FORGOTTEN("Novell.Zenworks.Mobile.WIFI_NETWORK_FORGOTTEN");
		private final String failureReason;
		WifiBundleFailureReason(String reason) {
			failureReason = reason;
		}
		public String getFailureReason() {
			return this.failureReason;
		}
	}
	
	/**
	 * The non-compliant-device reason maps to a key ending DEVICE_NOT_COMPLIANT, and the install
	 * failure key uses a different dotted prefix from the other two.
	 */
	enum SystemAppsBundleFailureReason {
		SYSTEM_APP_NOT_SUPPORTED(MobileConstants.APP_NOT_SUPPORTED),
		SYSTEM_APP_NOT_INSTALLED_ON_NON_COMPLAINT_DEVICE("Novell.Zenworks.Mobile.DEVICE_NOT_COMPLIANT"),
		SYSTEM_APPS_INSTALL_FAILURE("AndroidEnterprise.ANDROID_SYSTEM_APPS_BUNDLE_INSTALL_FAILURE_STATUS");
		private final String failureReason;
		SystemAppsBundleFailureReason(String reason) {
			failureReason = reason;
		}
		public String getFailureReason() {
			return this.failureReason;
		}
	}
	
	/**
	 * Display strings differ from constant names for EAP_FAST ("EAP-FAST"), EAP_SIM and EAP_AKA,
	 * which are hyphenated, while AKA_PRIME keeps its underscore; match input against
	 * getWifiEapProtocol(), not name().
	 */
	enum WifiEapProtocol {
		LEAP ("LEAP"),
		PEAP ("PEAP"),
		EAP_FAST("EAP-FAST"),
		PWD ("PWD"),
		EAP_SIM ("EAP-SIM"),
		EAP_AKA ("EAP-AKA"),
		AKA_PRIME ("AKA_PRIME"),
		TTLS("TTLS");
		private final String wifiEapProtocol;
		WifiEapProtocol(String protocol){
			wifiEapProtocol = protocol;
		};
		public String getWifiEapProtocol() {
			return wifiEapProtocol;
		}
	}
	/**
	 * MSCHAPV2 maps to "MSCHAPv2" with a lowercase v, so an equals check against name() would miss
	 * it; NONE is a real constant, distinct from null.
	 */
	enum WifiPhase2Method {
		CHAP("CHAP"),
		MSCHAP("MSCHAP"),
		MSCHAPV2("MSCHAPv2"),
		PAP("PAP"),
		EA("EA"),
		GTC("GTC"),
		NONE("NONE");
		private final String wifiPhase2Method;
		WifiPhase2Method(String protocol){
			wifiPhase2Method = protocol;
		};
		public String getWifiPhase2Method() {
			return wifiPhase2Method;
		}
	}
	
	// Compliance URL
	String	COMPONENT_NAME_MOBILEMANAGEMENT	= "mobilemanagement";
	/**
	 * SYNC equals SyncType.SYNC.getValue(); SYNC_TYPE holds "alertcode", so its value does not
	 * follow its field name.
	 */
	String	SYNC							= "sync";
	String	SYNC_TYPE						= "alertcode";

	String FRESH_ENROLLEMENT_FROM_DEVICE_PERSPECTIVE = "FreshEnrollmentFromDevicePerspective";
	
	String ACTIVE_SYNC_EVENT_REMOTE_WIPE = "Remote_Wipe";
	String ACTIVE_SYNC_EVENT_POLICY_CHANGED = "Policy_Changed";

	/**
	 * Three mail type names in PascalCase; compare them case-sensitively.
	 */
	public static final String AS_MAIL_TYPE_NORMAL = "Normal";
	public static final String AS_MAIL_TYPE_COMPLETE_ENROLLMENT = "CompleteEnrollment";
	public static final String AS_MAIL_TYPE_MAIL_STOPPED = "MailStopped";

	/**
	 * Five screen size names, all lowercase, with "undefined" as an explicit value rather than
	 * null.
	 */
	String	SCREEN_SIZE_UNDEFINED				= "undefined";
	String	SCREEN_SIZE_SMALL					= "small";
	String	SCREEN_SIZE_NORMAL					= "normal";
	String	SCREEN_SIZE_LARGE					= "large";
	String	SCREEN_SIZE_XLARGE					= "xlarge";

	
	
	/**
	 * Each constant carries a profile template key. Because toString returns that key,
	 * String.valueOf(DCP_ALLOW_VERIFY_APPS) gives "allowVerifyApps", while name() and valueOf
	 * still use the constant name.
	 */
	public enum AndroidAppSettingsConstants {
		DCP_RUNTIME_PERMISSIONS("runTimePermissions"),
		DCP_ALLOW_MODIFY_ACCOUNTS("allowModifyAccounts"),
		DCP_ALLOW_PUBLIC_PLAY_STORE_ACCESS("allowPublicPlayStoreAccess"),
		DCP_ALLOW_VERIFY_APPS("allowVerifyApps"),
		DCP_ALLOW_UNINSTALL_APPS("allowUninstallApps"),
		DCP_ALLOW_APP_DATA_MODIFICATION("allowAppDataModification");

		// Android App Settings constants
		public static class Constants {
			/**
			 * Mirrors the enum keys as compile-time String constants, which a switch case label or
			 * annotation attribute can use and an enum getter cannot; keep both lists in step when
			 * adding a key.
			 */
			private Constants(){}
			public static final String 	DCP_RUNTIME_PERMISSIONS = "runTimePermissions";
			public static final String 	DCP_ALLOW_MODIFY_ACCOUNTS = "allowModifyAccounts";
			public static final String 	DCP_ALLOW_PUBLIC_PLAY_STORE_ACCESS = "allowPublicPlayStoreAccess";
			public static final String 	DCP_ALLOW_VERIFY_APPS = "allowVerifyApps";
			public static final String 	DCP_ALLOW_UNINSTALL_APPS = "allowUninstallApps";
			public static final String 	DCP_ALLOW_APP_DATA_MODIFICATION = "allowAppDataModification";
		}
		/**
		 * The null initializer is overwritten by the constructor before any constant is reachable.
		 */
		private String	appSettingsConstants		= null;

		// Constructor to set the enum value
		private AndroidAppSettingsConstants(String androidAppSettingsConstants) {
			this.appSettingsConstants = androidAppSettingsConstants;
		}

		/** This method is used to get the android app setting element in the Profile template */
		public String getAndroidAppSettingsConstants() {
			return this.appSettingsConstants;
		}

		@Override
		public String toString() {
			return this.appSettingsConstants;
		}
		
		/**
		 * Builds a new ArrayList of keys in declaration order on each call, six entries here, so
		 * callers may change it without affecting the enum.
		 */
		public static List<String> getAllConstantValues(){
			List<String> constantValues = new ArrayList<String>();
			for (AndroidAppSettingsConstants androidAppSettingsConstants : values()) {
				constantValues.add(androidAppSettingsConstants.getAndroidAppSettingsConstants());
			}
			return constantValues;
		}
	}


	/** Enum for Date Settings */
	public enum AndroidDateSettingsConstants {
		DCP_CONFIGURE_DATE_TIME_TIMEZONE("allowDateTimeTimezone"),
		DCP_SET_AUTO_TIME_REQUIRED("setAutoTimeRequired"),
		DCP_AUTO_TIME("autoTime"),
		DCP_AUTO_TIME_ZONE("autoTimeZone");
		

		/**
		 * Set only by the constructor; getter and toString return the same key.
		 */
		private String	dateSettingsConstants		= null;

		// Constructor to set the enum value
		private AndroidDateSettingsConstants(String androidDateSettingsConstants) {
			this.dateSettingsConstants = androidDateSettingsConstants;
		}

		/** This method is used to get the android time setting element in the Profile template */
		public String getAndroidDateSettingsConstants() {
			return this.dateSettingsConstants;
		}

		@Override
		public String toString() {
			// String.valueOf(DCP_AUTO_TIME) therefore gives "autoTime", not "DCP_AUTO_TIME".
			return this.dateSettingsConstants;
		}

		// Android Date Settings constants
		public static class Constants {
			private Constants(){}
			public static final String 	DCP_CONFIGURE_DATE_TIME_TIMEZONE = "allowDateTimeTimezone";
			public static final String 	DCP_SET_AUTO_TIME_REQUIRED = "setAutoTimeRequired";
			public static final String 	DCP_AUTO_TIME = "autoTime";
			public static final String 	DCP_AUTO_TIME_ZONE = "autoTimeZone";
		}
		
		/**
		 * Four keys in declaration order; index 0 is "allowDateTimeTimezone".
		 */
		public static List<String> getAllConstantValues(){
			List<String> constantValues = new ArrayList<String>();
			for(AndroidDateSettingsConstants androidDateSettingsConstants : values()) {
				constantValues.add(androidDateSettingsConstants.getAndroidDateSettingsConstants());
			}
			return constantValues;
		}
	
	}

	/**
	 * The second constructor argument marks parent settings: five constants are true and only
	 * DCP_SCREEN_BRIGHTNESS_PERCENTAGE is false.
	 */
	public enum AndroidDisplaySettingsConstants {
		DCP_ALLOW_CONFIGURE_AMBIENT_DISPLAY("allowConfigAmbientDisplay", true),
		DCP_ALLOW_CONFIGURE_SCREEN_BRIGHTNESS("allowConfigScreenBrightness", true),
		DCP_SCREEN_BRIGHTNESS_MODE("screenBrightnessMode", true),
		DCP_CONFIGURE_SCREEN_BRIGHTNESS_PERCENTAGE("configureScreenBrightnessPercentage", true),
		DCP_SCREEN_BRIGHTNESS_PERCENTAGE("screenBrightnessPercentage",false),
		DCP_ALLOW_CONFIGURE_SCREEN_TIMEOUT("allowConfigScreenTimeout", true);

		// Android Display Settings constants
		public static class Constants {
			private Constants(){}
			public static final String 	DCP_ALLOW_CONFIGURE_AMBIENT_DISPLAY = "allowConfigAmbientDisplay";
			public static final String 	DCP_ALLOW_CONFIGURE_SCREEN_BRIGHTNESS = "allowConfigScreenBrightness";
			public static final String 	DCP_SCREEN_BRIGHTNESS_MODE = "screenBrightnessMode";
			public static final String 	DCP_CONFIGURE_SCREEN_BRIGHTNESS_PERCENTAGE = "configureScreenBrightnessPercentage";
			public static final String 	DCP_SCREEN_BRIGHTNESS_PERCENTAGE = "screenBrightnessPercentage";
			public static final String 	DCP_ALLOW_CONFIGURE_SCREEN_TIMEOUT = "allowConfigScreenTimeout";
		}
		
		private String	displaySettingsConstants		= null;
		/**
		 * Fixed per constant by the constructor; read through isParentSetting.
		 */
		private boolean isParent=false;
		// Constructor to set the enum value
		private AndroidDisplaySettingsConstants(String androidDisplaySettingsConstants, boolean isParent) {
			this.displaySettingsConstants = androidDisplaySettingsConstants;
			this.isParent = isParent;
		}

		/** This method is used to get the android Display setting element in the Profile template */
		public String getAndroidDisplaySettingsConstants() {
			return this.displaySettingsConstants;
		}

		/** Method to check the given display settings is independent element or not*/
		public boolean isParentSetting(){
			return isParent;
		}
		
		@Override
		public String toString() {
			return this.displaySettingsConstants;
		}

		
		/**
		 * Returns all six keys in declaration order, ignoring the parent flag.
		 */
		public static List<String> getAllConstantValues() {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidDisplaySettingsConstants androidDisplaySettingsConstants : values()) {
				constantValues.add(androidDisplaySettingsConstants.getAndroidDisplaySettingsConstants());
			}
		return constantValues;
		}
		/**
		 * Keeps only keys whose flag equals the argument: true returns five keys in declaration
		 * order and false returns ["screenBrightnessPercentage"]. Together the two lists hold the
		 * same keys as getAllConstantValues().
		 */
		public static List<String> getAllConstantValuesBasedOnMode(boolean isParent) {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidDisplaySettingsConstants androidDisplaySettingsConstants : values()) {
				if(androidDisplaySettingsConstants.isParentSetting()==isParent)
					constantValues.add(androidDisplaySettingsConstants.getAndroidDisplaySettingsConstants());
			}
		return constantValues;
		}

	}

	/**
	 * Three keys with no parent flag, so only getAllConstantValues is offered.
	 */
	public enum AndroidAudioSettingsConstants {
		DCP_SET_MASTER_VOLUME_MUTED("setMasterVolumeMuted"),
		DCP_ALLOW_ADJUST_VOLUME("allowAdjustVolume"),
		DCP_ALLOW_UNMUTE_MICROPHONE("allowUnmuteMicrophone");
		

		// Android Audio Settings constants
		public static class Constants {
			private Constants(){}
			public static final String 	DCP_SET_MASTER_VOLUME_MUTED = "setMasterVolumeMuted";
			public static final String 	DCP_ALLOW_ADJUST_VOLUME = "allowAdjustVolume";
			public static final String 	DCP_ALLOW_UNMUTE_MICROPHONE = "allowUnmuteMicrophone";
		}
		private String	audioSettingsConstants		= null;
		// Constructor to set the enum value
		private AndroidAudioSettingsConstants(String androidAudioSettingsConstants) {
			this.audioSettingsConstants = androidAudioSettingsConstants;
		}

		/** This method is used to get the android Audio setting element in the Profile template */
		public String getAndroidAudioSettingsConstants() {
			return this.audioSettingsConstants;
		}

		@Override
		public String toString() {
			return this.audioSettingsConstants;
		}
		
		public static List<String> getAllConstantValues(){
			List<String> constantValues = new ArrayList<String>();
			for (AndroidAudioSettingsConstants androidAudioSettingsConstants : values()) {
				constantValues.add(androidAudioSettingsConstants.getAndroidAudioSettingsConstants());
			}
			return constantValues;
		}

	}
	/**
	 * Twelve keys with no parent flag. DCP_ALLOW_DATA_ROAMING maps to "allowConfigDataRoaming", so
	 * field name and key differ.
	 */
	public enum AndroidCellularNetworkSettingsConstants {
		DCP_ALLOW_CONFIG_CELL_BROADCASTS("allowConfigCellBroadcasts"),
		DCP_ALLOW_CONFIG_MOBILE_NETWORKS("allowConfigMobileNetworks"),
		DCP_ALLOW_NETWORK_RESET("allowNetworkReset"),
		DCP_ALLOW_DATA_ROAMING("allowConfigDataRoaming"),
		DCP_ALLOW_OUTGOING_CALLS("allowOutgoingCalls"),
		DCP_ALLOW_SMS("allowSMS"),
		DCP_ALLOW_CONFIG_TETHERING("allowConfigTethering"),		
		DCP_ALLOW_WIFI_TIMEOUT("allowWifiTimeout"),
		DCP_ALLOW_CONFIG_BLUETOOTH("allowConfigBluetooth"),
		DCP_ALLOW_WIFI_LOCKDOWN("allowWiFiLockdown"),
		DCP_ALLOW_WIFI_CONFIGURATION("allowWiFiConfiguration"),
	    DCP_ALLOW_AIRPLANE_MODE("allowAirplaneMode");
		

		// Android Cellular Network Settings Constants
		public static class Constants {
			private Constants(){}
			public static final String 	DCP_ALLOW_CONFIG_CELL_BROADCASTS = "allowConfigCellBroadcasts";
			public static final String 	DCP_ALLOW_CONFIG_MOBILE_NETWORKS = "allowConfigMobileNetworks";
			public static final String 	DCP_ALLOW_NETWORK_RESET = "allowNetworkReset";
			public static final String 	DCP_ALLOW_DATA_ROAMING = "allowConfigDataRoaming";
			public static final String 	DCP_ALLOW_OUTGOING_CALLS = "allowOutgoingCalls";
			public static final String 	DCP_ALLOW_SMS = "allowSMS";
			public static final String 	DCP_ALLOW_CONFIG_TETHERING = "allowConfigTethering";
			public static final String 	DCP_ALLOW_WIFI_TIMEOUT = "allowWifiTimeout";
			public static final String 	DCP_ALLOW_CONFIG_BLUETOOTH = "allowConfigBluetooth";
			public static final String 	DCP_ALLOW_WIFI_LOCKDOWN = "allowWiFiLockdown";
			public static final String 	DCP_ALLOW_WIFI_CONFIGURATION = "allowWiFiConfiguration";
			public static final String 	DCP_ALLOW_AIRPLANE_MODE = "allowAirplaneMode";
		}
		private String	cellularNetworkSettingsConstants	= null;

		// Constructor to set the enum value
		private AndroidCellularNetworkSettingsConstants(
				String androidCellularNetworkSettingsConstants) {
			this.cellularNetworkSettingsConstants = androidCellularNetworkSettingsConstants;
		}

		/**
		 * This method is used to get the android Cellular Network setting element in the Profile
		 * template
		 */
		public String getAndroidCellularNetworkSettingsConstants() {
			return this.cellularNetworkSettingsConstants;
		}
		@Override
		public String toString() {
			return this.cellularNetworkSettingsConstants;
		}
		
		/**
		 * Returns the twelve keys in declaration order in a new list on each call.
		 */
		public static List<String> getAllConstantValues() {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidCellularNetworkSettingsConstants androidCellularNetworkSettingsConstants : values()) {
				constantValues.add(androidCellularNetworkSettingsConstants.getAndroidCellularNetworkSettingsConstants());
			}
		return constantValues;
		}

	}
	
	/**
	 * Only DCP_ALLOW_SYSTEM_UPDATE is marked parent. The two time keys use an underscore form
	 * ("su_startTime"), unlike the camelCase keys elsewhere.
	 */
	public enum AndroidSystemUpdateSettingsConstants {
		DCP_ALLOW_SYSTEM_UPDATE("allowSystemUpdate", true),
		DCP_SU_START_TIME("su_startTime",false),
		DCP_SU_END_TIME("su_endTime",false);
	
		public static class Constants {
			private Constants(){}
			public static final String DCP_ALLOW_SYSTEM_UPDATE = "allowSystemUpdate";
			public static final String DCP_SU_START_TIME = "su_startTime";
			public static final String DCP_SU_END_TIME = "su_endTime";
		}
	
		private String systemUpdateSettingsConstants	= null;
		private boolean isParent=false;
		// Constructor to set the enum value
		private AndroidSystemUpdateSettingsConstants(
				String androidSystemUpdateSettingsConstants, boolean isParent) {
			this.systemUpdateSettingsConstants = androidSystemUpdateSettingsConstants;
			this.isParent = isParent;
		}
	
		/**
		 * This method is used to get the android SystemUpdate setting element in the Profile
		 * template
		 */
		public String getAndroidSystemUpdateSettingsConstants() {
			return this.systemUpdateSettingsConstants;
		}
		
		/** Method to check the given system update settings is independent element or not*/
	    public boolean isParentSetting(){
		  return isParent;
	    }
		
		@Override
		public String toString() {
			return this.systemUpdateSettingsConstants;
		}
		
		/**
		 * Returns all three keys regardless of the parent flag.
		 */
		public static List<String> getAllConstantValues() {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidSystemUpdateSettingsConstants systemUpdateSettingsConstants : values()) {
				constantValues.add(systemUpdateSettingsConstants.getAndroidSystemUpdateSettingsConstants());
			}
		return constantValues;
		}
	
		/**
		 * true gives ["allowSystemUpdate"]; false gives ["su_startTime", "su_endTime"] in
		 * declaration order.
		 */
		public static List<String> getAllConstantValuesBasedOnMode(boolean isParent) {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidSystemUpdateSettingsConstants systemUpdateSettingsConstants : values()) {
				if(systemUpdateSettingsConstants.isParentSetting()==isParent)
					constantValues.add(systemUpdateSettingsConstants.getAndroidSystemUpdateSettingsConstants());
			}
		return constantValues;
		}
	}

	/**
	 * Nineteen constants; only DCP_FACTORY_RESET_PROTECTION_ACCOUNTS is not a parent setting.
	 */
	public enum AndroidDeviceSettingsConstants {
		DCP_ALLOWCAMERA("allowCamera", true),
		DCP_ALLOW_INSTALL_FROM_UNKNOWN_SOURCES("allowInstallFromUnknownSources", true),
		DCP_ALLOWDEBUGGING("allowDebugging", true),
		DCP_ALLOW_SCREENSHOTS("allowScreenShots", true),
		DCP_ALLOW_COPYPASTE("allowCopyPaste", true),
		DCP_ALLOW_USER_FACTORY_RESET_DEVICE("allowUserFactoryResetDevice", true),
		DCP_ALLOW_FACTORY_RESET_PROTECTION("allowFactoryResetProtection", true),
		DCP_FACTORY_RESET_PROTECTION_ACCOUNTS("factoryResetProtectionAccounts", false),
		DCP_ALLOW_MOUNT_PHYSICAL_MEDIA("allowMountPhysicalMedia", true),
		DCP_ALLOW_OUTGOING_BEAM("allowOutgoingBeam", true),
		DCP_ALLOW_USB_FILE_TRANSFER("allowUSBFileTransfer", true),
		DCP_ALLOW_USB_STORAGE("allowUSBStorage", true),
		DCP_ALLOW_CROSS_PROFILE_CONTACT_SEARCH("allowCrossProfileContactSearch", true),
		DCP_ALLOW_CROSS_PROFILE_CALLER_ID_LOOKUP("allowCrossProfileCallerIDLookup", true),
		DCP_ALLOW_BLUETOOTH_CONTACT_SHARING("allowBluetoothContactSharing", true),
		DCP_ALLOW_DEVICE_LOCATION_CONFIGURATION("allowLocationConfiguration", true),
		DCP_ALLOW_DEVICE_LOCATION_SERVICE("allowDeviceLocationService", true),
		DCP_ALLOW_PRINTING("allowPrinting", true),
		DCP_ALLOW_SHARING_USER_DATA("allowSharingUserData", true);
		

		// Android Device Settings constants
		public static class Constants {
			private Constants(){}
			public static final String DCP_ALLOWCAMERA = "allowCamera";
			public static final String  DCP_ALLOW_INSTALL_FROM_UNKNOWN_SOURCES = "allowInstallFromUnknownSources";
			public static final String  DCP_ALLOWDEBUGGING = "allowDebugging";
			public static final String  DCP_ALLOW_SCREENSHOTS = "allowScreenShots";
			public static final String  DCP_ALLOW_COPYPASTE = "allowCopyPaste";
			public static final String  DCP_ALLOW_USER_FACTORY_RESET_DEVICE = "allowUserFactoryResetDevice";
			public static final String  DCP_ALLOW_FACTORY_RESET_PROTECTION = "allowFactoryResetProtection";
			public static final String  DCP_FACTORY_RESET_PROTECTION_ACCOUNTS = "factoryResetProtectionAccounts";
			public static final String  DCP_ALLOW_MOUNT_PHYSICAL_MEDIA = "allowMountPhysicalMedia";
			public static final String  DCP_ALLOW_OUTGOING_BEAM = "allowOutgoingBeam";
			public static final String  DCP_ALLOW_USB_FILE_TRANSFER = "allowUSBFileTransfer";
			public static final String  DCP_ALLOW_USB_STORAGE = "allowUSBStorage";
			public static final String  DCP_ALLOW_CROSS_PROFILE_CONTACT_SEARCH = "allowCrossProfileContactSearch";
			public static final String  DCP_ALLOW_CROSS_PROFILE_CALLER_ID_LOOKUP = "allowCrossProfileCallerIDLookup";
			public static final String  DCP_ALLOW_BLUETOOTH_CONTACT_SHARING = "allowBluetoothContactSharing";
			public static final String  DCP_ALLOW_DEVICE_LOCATION_CONFIGURATION = "allowLocationConfiguration";
			public static final String  DCP_ALLOW_DEVICE_LOCATION_SERVICE = "allowDeviceLocationService";
			public static final String  DCP_ALLOW_PRINTING = "allowPrinting";
			public static final String  DCP_ALLOW_SHARING_USER_DATA = "allowSharingUserData";

		}
		
		private String	deviceSettingsConstants		= null;
		private boolean isParent =false;
		// Constructor to set the enum value
		private AndroidDeviceSettingsConstants(String androidDeviceSettingsConstants, boolean isParent) {
			this.deviceSettingsConstants = androidDeviceSettingsConstants;
			this.isParent =isParent;
		}

		/** This method is used to get the android Device setting element in the Profile template */
		public String getAndroidDeviceSettingsConstants() {
			return this.deviceSettingsConstants;
		}
		
		/** Method to check the given device settings is independent element or not*/
		public boolean isParentSetting(){
			return isParent;
		}

		@Override
		public String toString() {
			return this.deviceSettingsConstants;
		}
		
		/**
		 * Returns all nineteen keys in declaration order.
		 */
		public static List<String> getAllConstantValues() {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidDeviceSettingsConstants androidDeviceSettingsConstants : values()) {
			    constantValues.add(androidDeviceSettingsConstants.getAndroidDeviceSettingsConstants());
			}
		return constantValues;
		}
		/**
		 * true returns eighteen keys; false returns only ["factoryResetProtectionAccounts"].
		 */
		public static List<String> getAllConstantValuesBasedOnMode(boolean isParent) {
			List<String> constantValues = new ArrayList<String>();
			for(AndroidDeviceSettingsConstants androidDeviceSettingsConstants : values()) {
			    
			    if(androidDeviceSettingsConstants.isParentSetting()==isParent)
			    	constantValues.add(androidDeviceSettingsConstants.getAndroidDeviceSettingsConstants());
			}
		return constantValues;
		}
	}
	
	
	
/**
 * Here only DCP_KEY_GUARD is marked parent and the other eight constants are false. Its getter is
 * named getAndroidSecuritySettingsConstants, so call it by that name.
 */
public enum AndroidKeyGuardConstants{
		// Keyguard constants
		
		DCP_KEY_GUARD ("keyGuardFeature",true),
		DCP_TRUST_AGENT("trustAgent",false),
		DCP_GOOGLE_SMART_LOCK ("googleSmartLock",false),
		DCP_FINGERPRINT_UNLOCK("fingerPrint",false),
		DCP_UNREDACTED_NOTIFICATION("unredactedNotifications",false),
		DCP_SECURE_CAMERA("secureCamera",false),
		DCP_ALL_NOTIFICATION("allNotification",false),
		DCP_FACE_UNLOCK("faceUnlock",false),
		DCP_IRIS_UNLOCK("irisUnlock",false);
		
		public static class Constants {
			private Constants(){}
			public static final String 	DCP_KEY_GUARD = "keyGuardFeature";
			public static final String 	DCP_TRUST_AGENT = "trustAgent";
			public static final String 	DCP_GOOGLE_SMART_LOCK = "googleSmartLock";
			public static final String DCP_FINGERPRINT_UNLOCK ="fingerPrint";
			public static final String DCP_UNREDACTED_NOTIFICATION="unredactedNotifications";
			public static final String DCP_SECURE_CAMERA="secureCamera";
			public static final String DCP_ALL_NOTIFICATION="allNotification";
			public static final String DCP_FACE_UNLOCK = "faceUnlock";
			public static final String DCP_IRIS_UNLOCK ="irisUnlock";
		}
		
		private String	keyGuardSettingsConstants		= null;
		private boolean isParent	=false;
		// Constructor to set the enum value
		private AndroidKeyGuardConstants(String androidKeyGuardSettingsConstants,boolean isParent) {
			this.keyGuardSettingsConstants = androidKeyGuardSettingsConstants;
			this.isParent=isParent;
			
		}

		/** This method is used to get the android Keyguard setting element in the Profile template */
		public String getAndroidSecuritySettingsConstants() {
			return this.keyGuardSettingsConstants;
		}
		
		/** Method to check the given Keyguard settings is independent element or not*/
		public boolean isParentSetting(){
			return isParent;
		}
		
		@Override
		public String toString() {
			return this.keyGuardSettingsConstants;
		}
		/**
		 * Returns all nine keys in declaration order, starting with "keyGuardFeature".
		 */
		public static List<String> getAllConstantValues(){
			List<String> constantValues = new ArrayList<String>();
			for(AndroidKeyGuardConstants securitySettingsConstants : values()) {
				
				constantValues.add(securitySettingsConstants.getAndroidSecuritySettingsConstants());
			}
		return constantValues;
		}
		
		/**
		 * true gives ["keyGuardFeature"]; false gives the other eight keys, "trustAgent" through
		 * "irisUnlock", in declaration order.
		 */
		public static List<String> getAllConstantValuesBasedOnMode(boolean isParent){
			List<String> constantValues = new ArrayList<String>();
			for(AndroidKeyGuardConstants securitySettingsConstants : values()) {
				if(securitySettingsConstants.isParentSetting()==isParent)
				    constantValues.add(securitySettingsConstants.getAndroidSecuritySettingsConstants());
			}
		return constantValues;
		}

}

}
