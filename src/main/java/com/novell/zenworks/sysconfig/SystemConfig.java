/*
 * Works out, for the host it runs on, the directories the rest of the program uses and exposes
 * each one through a static getter. initialize detects the OS and whether the host is a primary
 * server. On a primary server it reads the first line of version.txt to choose between the newer
 * and the older path set. It fills static File fields in one pass: the OS branch first, then the
 * paths shared by all systems. Most getters run initialize lazily while isInitialized is false, so
 * the first such call does the full detection. The class also caches and stores the device ID in
 * the configuration directory. Nested enums build pre-agent package paths under the install
 * directory.
 */
package com.novell.zenworks.sysconfig;

import com.novell.zenworks.utils.common.VersionComparator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Properties;

/**
 * This class contains useful system configuration information (operating system, file paths, etc.)
 *
 * This will determine all the paths based on the Operating System.
 * On a primary server the version.txt of the ZENworks home directory is read, and based on that version
 * either the newer or the older set of paths is used.
 * Otherwise the paths are taken from the environment variables and system properties.
 */
public class SystemConfig {
	
	/**
	 * Set by initialize: X86 by default, X86_64 when the detected CPU string contains "64".
	 */
	public enum Architecture {X86, X86_64};

	// flags for pre-agent packages
	public static final int COMPLETE = 2;
	/**
	 * Bit values for PRE_AGENT_CONFIG_TYPE flags. DOT_NET is bit 0x01, tested by hasDotNet.
	 * COMPLETE is bit 0x02, tested by hasPackages. AgentCompleteDotNet carries both bits, so its
	 * flags are 3.
	 */
	public static final int DOT_NET = 1;

	/**
	 * Cache for getAgentVersion; stays null until a version file yields a first line.
	 */
	private static String agentVersion;

	// constants for Version
	private static final String ZEN_VERSION_20U2 = "20.2";

	// constants for Operating Systems
	public static int OS_UNKNOWN = -1;
	/**
	 * initialize stores one of these in os. An os.name it does not recognise raises an Error
	 * instead of storing OS_UNKNOWN.
	 */
	public static int OS_LINUX = 0;
	public static int OS_WINDOWS = 1;
	public static int OS_MAC = 2;

	/**
	 * Set true at the very start of initialize and reset to false if an Error escapes it. While it
	 * is false, each lazy getter calls initialize again.
	 */
	private static boolean isInitialized = false;
	/**
	 * Set only by initializeNewLine; no method here reads it.
	 */
	private static boolean isInitializedNewLine = false;
	/**
	 * The old* fields mirror the current ones but always point into the older layout. On managed
	 * Linux and Mac hosts both sets hold the same paths.
	 */
	private static File zenworksHomeDir;
	private static File oldZenworksHomeDir;
	private static File binDir;
	private static File oldBinDir;
	private static File confDir;
	private static File oldConfDir;
	private static File securityDir;
	private static File oldSecurityDir;
	private static File localStateDir;
	private static File oldLocalStateDir;
	private static File cacheDir;
	private static File collectionDir;
	private static File logDir;
	private static File oldLogDir;
	private static File tmpDir;
	private static File libDir;
	private static File oldShareDir;
	private static File shareDir;
	private static File zenserverHomeShareDir;
	private static File installDir;
	private static File oldInstallDir;
	private static File discoveryWorkDir;
	private static File databaseDir;
	private static File newDatabaseDir;
	private static File servicesDir;
	private static File zenServerServiceDir;
	private static File zenServerServiceTempDir;
	private static File zenServerServiceConfDir;
	private static File antimalwareServiceDir;
	private static File antimalwareConfDir;
	private static File antimalwareLogDir;
	/**
	 * Remains null until initialize succeeds.
	 */
	private static Architecture arch;
	
	private static File javaLibDir;
	private static File wssdkLibDir;
	private static File mdtImagesDir;
	private static File datamodelCacheDir;
	
	private static File contentRepoDir;
	private static File contentDir;
	private static File contentTempDir;
	private static File imagesDir;
	private static File znewsDir;
	
	private static File casaAuthConfDir;
	/**
	 * Filled by initialize except on managed Linux and Mac hosts. There getNewlineString falls
	 * back to line.separator.
	 */
	private static String newlineString;
	private static File mdmDir;
	private static File mdmCheckinDir;
	private static File dockerImageDir;
	private static File dockerComposeDir;
	
	/**
	 * Holds OS_WINDOWS, OS_LINUX or OS_MAC once initialize has run.
	 */
	private static int os;
	/**
	 * Assigned only on primary servers. It is null elsewhere, or when version.txt is absent or
	 * empty.
	 */
	private static String CURRENT_VERSION;
	/**
	 * Cache for getDeviceID. A null result is not cached, so later calls read the files again.
	 */
	private static String deviceID;
	private static ZENInfo zenInfo;
	
	private static File javaDir;
	private static File oldJavaDir;
	/**
	 * Both backup paths are assigned only in the Linux/Mac primary-server branch; they stay null
	 * otherwise.
	 */
	private static File postgresBackupDir;
	private static File oldPostgresBackupDir;


	/**
	 * Rethrows any Error raised during detection, so callers either get true or an Error.
	 */
	public static boolean initialize() {
		return initialize(true);
	}

	/**
	 * Returns null on non-primary hosts because CURRENT_VERSION is only read there.
	 */
	public static String getCurrentVersion() {
		if(!isInitialized)
			initialize();
		return CURRENT_VERSION;
	}
	
	/**
	 * Detects only Windows and Linux, with a case-sensitive substring test, so a Mac name ends in
	 * an Error here.
	 */
	public static boolean initializeNewLine() {
		isInitializedNewLine = true;

		// Get the OS name
		String osString = System.getProperty("os.name");

		if (osString.indexOf("Windows") != -1) {
			os = OS_WINDOWS;
		} else if (osString.indexOf("Linux") != -1) {
			os = OS_LINUX;
		} else {
			throw new Error("Failed to determine the OS: "+osString);
		}

		// isLinux and isWindows run the full initialize first if it has not yet run, which
		// reassigns os. The newline chosen here therefore follows initialize's own detection.
		if (isLinux()) {
			newlineString = "\n";
		} else if (isWindows()) {
			newlineString = "\r\n";
		}
		
		return isInitializedNewLine;
	}
	/**
	 * This initializes all the global constants that we need.
	 * 
	 * @return true if successful, false if not
	 */
	public static boolean initialize(boolean throwException) {
		// Failures below are raised as Error, including the wrapped architecture failure and
		// getEnv's lookup failure. That is how this handler catches them.
		try {
			// Set before any work because isLinux, isMac, isWindows and isRunningOnPrimaryServer
			// are called below. Each of them calls initialize while the flag is false, and without
			// this the method would recurse.
			isInitialized = true;

			// Get the OS name
			String osString = System.getProperty("os.name").toLowerCase();

			// Determine the correct OS
			if (osString.contains("windows")) {
				os = OS_WINDOWS;
			} else if (osString.contains("linux")) {
				os = OS_LINUX;
			} else if (osString.contains("mac")) {
				os = OS_MAC;
			} else {
				throw new Error("Failed to determine the OS: " + osString);
			}

			// fill in the values for the various directories
			// Linux and mac have very similar structure, so they're handled in the same block
			if (isLinux() || isMac()) {
				File versionFile;
				
				// If the current host is the primary server
				if (isRunningOnPrimaryServer()) {
					// Determine from the installed version which set of paths should be used
					String home=System.getProperty("zenworks.rootdir");
					File versionDir = new File(home, "/etc/opt/microfocus/zenworks");
					versionFile = new File(versionDir, "version.txt");
					// Falls back to version.txt in the older configuration directory when the
					// newer one has none.
					if(!versionFile.exists()){
						versionDir = new File(home, "/etc/opt/novell/zenworks");
						versionFile = new File(versionDir, "version.txt");
					}
					// readFile yields only the first line, or null if the file is missing, empty
					// or unreadable.
					CURRENT_VERSION = readFile(versionFile);
					// Checked at an absolute path, not under zenworks.rootdir.
					File datamodelFile = new File("/etc/opt/microfocus/zenworks/datamodel/zdm.xml");
					
					// The newer path set is chosen when the version is unknown (null), compares at
					// or above ZEN_VERSION_20U2, or the newer datamodel file exists. An appliance
					// migration that has not yet produced that datamodel overrides all three. For
					// example, a missing version.txt gives null, which selects the newer set.
					if((CURRENT_VERSION == null || VersionComparator.compareVersion(CURRENT_VERSION, ZEN_VERSION_20U2) >= 0 || datamodelFile.exists()) && !shouldUseNovellPathDuringApplianceMigration()) {
						zenworksHomeDir=new File(home, "/opt/microfocus/zenworks");
						confDir = new File(home, "/etc/opt/microfocus/zenworks");
						localStateDir = new File(home, "/var/opt/microfocus/zenworks");
						logDir = new File(home, "/var/opt/microfocus/log/zenworks");
					} else {
						zenworksHomeDir = new File(home, "/opt/novell/zenworks");
						confDir = new File(home, "/etc/opt/novell/zenworks");
						localStateDir = new File(home, "/var/opt/novell/zenworks");
						logDir = new File(home, "/var/opt/novell/log/zenworks");
					}
					// These old and backup locations are fixed whichever set was chosen above, so
					// migration code can read from the older tree.
					postgresBackupDir = new File(home, "/var/opt/microfocus/zenworks/pgsql");
					oldPostgresBackupDir = new File(home, "/var/opt/novell/zenworks/pgsql"); 
					oldLogDir = new File(home, "/var/opt/novell/log/zenworks");
					oldZenworksHomeDir = new File(home, "/opt/novell/zenworks");
					oldConfDir = new File(home, "/etc/opt/novell/zenworks");
					oldLocalStateDir = new File(home, "/var/opt/novell/zenworks");

					// From here on, paths derive from whichever confDir, localStateDir and logDir
					// were chosen above.
					datamodelCacheDir=new File(confDir, "datamodel/caching");

					tmpDir = new File(localStateDir, "tmp");
					databaseDir = new File(localStateDir, "database");

					javaLibDir = new File(zenworksHomeDir, "java/lib");
					// Absolute paths, independent of zenworks.rootdir.
					wssdkLibDir = new File("/opt/microfocus/extend/Common/WSSDK/lib");
					newlineString = "\n";

					casaAuthConfDir = new File("/etc/CASA/authtoken/svc");

					shareDir=new File(zenworksHomeDir, "share");
					oldShareDir=new File(oldZenworksHomeDir, "share");
					// On Linux the service temp directory is the system /var/tmp. On Windows it
					// lies under the services tree.
					zenServerServiceTempDir = new File("/var/tmp");
					zenServerServiceDir = new File(shareDir, "tomcat");
					zenServerServiceConfDir = new File(zenServerServiceDir, "conf");
					antimalwareConfDir=new File(confDir, "antimalware");
					mdtImagesDir = new File("/srv/tftp/mdt");
					antimalwareLogDir = new File(logDir,"antimalware");


				} else {
					// Set paths for managed linux system
					zenworksHomeDir = new File("/opt/novell/zenworks");
					// Mac hosts always take this branch because isRunningOnPrimaryServer returns
					// false for them. tmpDir, databaseDir, javaLibDir, wssdkLibDir, the service
					// directories and postgresBackupDir are left null here, so their getters
					// return null on such hosts.
					confDir = new File("/etc/opt/novell/zenworks");
					localStateDir = new File("/var/opt/novell/zenworks");
					logDir = new File("/var/opt/novell/log/zenworks");
					oldLogDir = new File("/var/opt/novell/log/zenworks");
					oldZenworksHomeDir = new File("/opt/novell/zenworks");
					oldConfDir = new File("/etc/opt/novell/zenworks");
					oldLocalStateDir = new File("/var/opt/novell/zenworks");
					shareDir=new File("/opt/novell/zenworks/share");
					oldShareDir=new File("/opt/novell/zenworks/share");
					antimalwareLogDir = new File(logDir,"antimalware");
				}

				// determine the architecture
				arch=Architecture.X86;
				// first determine which command (location of arch)
				String archCmd=null;
				String params = null;
				// Prefers /bin/arch, then /usr/bin/arch, and otherwise runs /bin/uname with -m.
				if (new File("/bin/arch").exists()) {
					archCmd="/bin/arch";
				} else if (new File("/usr/bin/arch").exists()) {
					archCmd="/usr/bin/arch";
				} else {
					archCmd="/bin/uname";
					params="-m";
				}

				// run the command to get the cpuString
				StringBuffer cpuString;
				try {
					cpuString = new StringBuffer();
					// The output collected in cpuString is accepted only if it is non-blank and
					// the returned code is 0. For example, "x86_64" with code 0 gives X86_64, and
					// "i686" stays X86.
					int retCode = NativeLauncher.runCommand(archCmd,
							params,
							cpuString,null);
					if ((cpuString != null) && 
							(cpuString.toString().trim().length() != 0) &&
							(retCode == 0)) {
						if(cpuString.toString().contains("64")) {
							arch=Architecture.X86_64;
						}
					} else {
						// Thrown so the catch below converts it, like any launcher failure, into
						// an Error. The outer handler then sees it.
						throw new Exception("Exception while running native code : cpuString = [" + cpuString + "], return code : [" + retCode + "]");
					}
				} catch (Exception e) {
					throw new Error("Failed to determine the Architecture: ", e);
				}
			} else if (isWindows()) {
				// Starts from the system property. A primary server replaces it with the value
				// resolved by getEnv.
				String zenserverHome=System.getProperty("ZENSERVER_HOME");
				// If the current host is the primary server
				if (isRunningOnPrimaryServer()) {
					// getEnv raises an Error when ZENSERVER_HOME is found in none of its three
					// sources, so initialization fails on such a primary server.
					String newHome=getEnv("ZENSERVER_HOME");
					zenserverHome=newHome;
					zenworksHomeDir=new File(newHome);

					// ZENWORKS_HOME is required as well on a primary server and always becomes
					// oldZenworksHomeDir.
					String oldHome=getEnv("ZENWORKS_HOME");
					oldZenworksHomeDir = new File(oldHome);

					// version.txt is looked for in the new home first, then in the old one.
					File versionFile=new File(zenworksHomeDir, "version.txt");
					if(!versionFile.exists()){
						versionFile=new File(oldZenworksHomeDir, "version.txt");
					}
					CURRENT_VERSION=readFile(versionFile);
					// Same rule as the Linux branch but without the appliance-migration check. The
					// datamodel file is checked under the new home's conf directory. Otherwise
					// zenworksHomeDir switches to the old home.
					if(CURRENT_VERSION==null||VersionComparator.compareVersion(CURRENT_VERSION, ZEN_VERSION_20U2)>=0||new File(zenworksHomeDir, "conf\\datamodel\\zdm.xml").exists()) {
						zenworksHomeDir=new File(newHome);
					} else {
						zenworksHomeDir = new File(oldHome);
					}
				} else {
					// Without the ZENWORKS_HOME environment variable, the homes come only from
					// system properties. Either may stay null, and new File(null, "conf") below
					// then yields relative paths such as "conf".
					if (System.getenv("ZENWORKS_HOME") == null) {
						if (zenserverHome != null) {
							zenworksHomeDir = new File(zenserverHome);
						}
						if (System.getProperty("ZENWORKS_HOME")!=null) {
							oldZenworksHomeDir = new File(System.getProperty("ZENWORKS_HOME"));
						}
					} else {
						// With the environment variable set, the current and old homes are the
						// same directory.
						String home=System.getenv("ZENWORKS_HOME");
						zenworksHomeDir = new File(home);
						oldZenworksHomeDir = new File(home);
					}
				}
				// Window specific paths
				confDir = new File(zenworksHomeDir, "conf");
				oldConfDir = new File(oldZenworksHomeDir,"conf");
				localStateDir = new File(zenworksHomeDir, "work");
				oldLocalStateDir = new File(oldZenworksHomeDir,"work");

				logDir = new File(zenworksHomeDir, "logs");
				oldLogDir = new File(oldZenworksHomeDir,"logs");
				tmpDir = new File(zenworksHomeDir,"temp");
				databaseDir = new File(zenworksHomeDir, "database");

				// Assigned only on primary servers; getZenServerDatabaseDir returns null
				// elsewhere.
				if (isRunningOnPrimaryServer()) {
					newDatabaseDir = new File(getEnv("ZENSERVER_HOME"), "database");
				}

				// Backslash separators in the child string suit the Windows file system this
				// branch runs on.
				javaLibDir= new File(zenworksHomeDir, "lib\\java\\common");
				wssdkLibDir = new File(javaLibDir, "wssdk");
				newlineString = "\r\n";

				casaAuthConfDir = new File(zenworksHomeDir, "share\\ats\\etc\\svc");
				shareDir = new File(zenworksHomeDir, "share");
				oldShareDir = new File(oldZenworksHomeDir, "share");

				// On a primary server this is built from the resolved ZENSERVER_HOME. Elsewhere it
				// comes from the system property, which may be null, so the result is then a
				// relative "share" path.
				zenserverHomeShareDir = new File(zenserverHome, "share");
				mdtImagesDir = new File(shareDir, "tftp\\mdt");
				datamodelCacheDir=new File(zenworksHomeDir, "conf\\datamodel\\caching");

				// determine the architecture
				arch=Architecture.X86;
				// No native command is run on Windows. An unset PROCESSOR_IDENTIFIER leaves X86,
				// and one containing "64" gives X86_64.
				String cpuString=System.getenv("PROCESSOR_IDENTIFIER");
				if(cpuString!=null) {
					if(cpuString.contains("64")) {
						arch=Architecture.X86_64;
					}
				}
				// The services tree exists only in this branch, so servicesDir and
				// antimalwareServiceDir are null on Linux and Mac.
				servicesDir = new File(zenworksHomeDir, "services");
				zenServerServiceDir = new File(servicesDir, "zenserver");
				zenServerServiceConfDir = new File(zenServerServiceDir, "conf");
				zenServerServiceTempDir = new File(zenServerServiceDir, "temp");
				antimalwareServiceDir = new File(servicesDir, "antimalware");
				antimalwareConfDir = new File(antimalwareServiceDir, "conf");
				antimalwareLogDir = new File(logDir,"antimalware");
			}

			// These can basically be the same
			binDir = new File(zenworksHomeDir, "bin");
			oldBinDir = new File(oldZenworksHomeDir, "bin");
			libDir = new File(zenworksHomeDir, "lib");
			// javaDir lives under shareDir rather than directly under the home directory.
			javaDir = new File(shareDir, "java");
			oldJavaDir = new File(oldShareDir, "java");
			cacheDir = new File(localStateDir, "cache");
			collectionDir = new File(localStateDir, "collection");
			// The content, temp, images and znews directories all sit inside the content
			// repository under localStateDir.
			contentRepoDir = new File(localStateDir, "content-repo");
			contentDir = new File(contentRepoDir, "content");
			contentTempDir = new File(contentRepoDir, "tmp");
			imagesDir = new File(contentRepoDir, "images");
			znewsDir = new File(contentRepoDir, "znews");
			discoveryWorkDir = new File(localStateDir, "discovery");

			installDir = new File(zenworksHomeDir, "install");
			oldInstallDir = new File(oldZenworksHomeDir, "install");
			securityDir = new File(confDir, "security");
			oldSecurityDir = new File(oldConfDir, "security");
			mdmDir = new File(localStateDir, "mdm");
			mdmCheckinDir = new File(mdmDir, "checkin");

			dockerImageDir = new File(zenworksHomeDir, "docker-images");
			dockerComposeDir = new File(shareDir, "compose");
		} catch (Error e) {
			// Reset so the next lazy getter retries. When throwException is false the method
			// returns false, and fields set before the failure keep their values.
			isInitialized = false;
			if (throwException) {
				throw e;
			}
		}

		return isInitialized;
	}
	
	/**
	 * getEnv looks for the environment variable in a specific order
	 * 1. System environment variable 
	 * 2. The Java system property of the same name
	 * 3. The zenworks.properties file in the Windows directory
	 * 4. If none of the above can be found, we throw an exception (Error)
	 * @param property e.g. ZENSERVER_HOME, ZENWORKS_HOME
	 * 
	 */
	private static String getEnv(String property) {
		String home;
		// An environment variable set to an empty string counts as unset.
		if (((home = System.getenv(property)) == null) || "".equals(home)) {

			// The environment value is null or empty here, so this default matters only as a last
			// fallback.
			home = System.getProperty(property,  System.getenv(property));

			if (home == null || "".equals(home)) {
				try {
					// Any failure to open or load the properties file is swallowed and treated as
					// no value, leaving the final check to decide.
					try (FileInputStream fis = new FileInputStream(System.getenv("WINDIR") +"/zenworks.properties")) {
						Properties zenProps = new Properties();
						zenProps.load(fis);
						home=(String)zenProps.get(property);
					}
				} catch (Exception e) {
					// ignore
				}
				// All three sources missing or empty leaves nothing to build paths on, so the
				// lookup aborts with an Error.
				if ((home == null) || "".equals(home)) {
					// We can't go any further.
					throw new Error("Failed to determine the ZENworks home directory.  Make sure the "+ property
							+" environment variable is set.");
				}
			}
		}
		return home;
	}
	
	/**
	 * Checks if the constants have been initialized.
	 * 
	 * @return true if they have been intialized, false if not
	 */
	public static boolean isInitialized() {
		// initialize() rethrows on failure, so this either returns true or throws.
		if(!isInitialized) {
			initialize();
		}
		return isInitialized;
	}

	/**
	 * A convenience method to check if the current server is running a linux operating system
	 * @return true if linux, false if not
	 */
	public static boolean isLinux() {
		// Each lazy getter follows this pattern, so the first query on a host triggers full
		// detection and may throw an Error.
		if(!isInitialized) {
			initialize();
		}
		return os == OS_LINUX;
	}

	/**
	 * A convenience method to check if the current server is running a Windows operating system
	 * @return true if Windows, false if not
	 */
	public static boolean isWindows() {
		if(!isInitialized) {
			initialize();
		}
		return os == OS_WINDOWS;
	}

	/**
	 * A convenience method to check if the current server is running a Mac operating system
	 * @return true if Mac, false if not
	 */
	public static boolean isMac() {
		if(!isInitialized) {
			initialize();
		}
		return os == OS_MAC;
	}

	public static boolean isAppliance() {
		// Linux plus the release marker file.
		return isLinux() && new File("/etc/Novell-VA-release").exists();
	}

	private static boolean isApplianceMigration() {
		// Marker file at an absolute path, not under zenworks.rootdir.
		File migrationFile = new File("/opt/microfocus/zenworks/Appliance_Migration");
		return isAppliance() && migrationFile.exists();
	}

	/**
	 * During an appliance migration the Novell paths are used as long as the datamodel
	 * does not exist under the Micro Focus configuration path.
	 */
	private static boolean shouldUseNovellPathDuringApplianceMigration() {
		// True only while a migration is pending and the newer datamodel file is still absent.
		// That keeps the older paths in use.
		return isApplianceMigration() && !new File("/etc/opt/microfocus/zenworks/datamodel/zdm.xml").exists();
	}
	
	/**
	 * Get the CPU architecture of the current machine
	 * @return The CPU architecture of the current machine
	 */
	public static Architecture getCPUArchitecture() {
		if(!isInitialized) {
			initialize();
		}
		// Always set once initialize succeeds, since every OS branch assigns it.
		return arch;
	}

	/**
	 * Get the ZENworks home directory
	 * @return The ZENworks home directory
	 */
	public static File getZENworksHomeDir() {
		if(!isInitialized) {
			initialize();
		}
		return zenworksHomeDir;
	}
	
	public static File getOldZENworksHomeDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldZenworksHomeDir;
	}
	
	public static File getBinDir() {
		if(!isInitialized) {
			initialize();
		}
		return binDir;
	}

	public static File getOldBinDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldBinDir;
	}
	
	public static File getConfDir() {
		if(!isInitialized) {
			initialize();
		}
		return confDir;
	}
	
	public static File getOldConfDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldConfDir;
	}
	
	public static File getSecurityDir() {
		if(!isInitialized) {
			initialize();
		}
		return securityDir;
	}
	
	public static File getOldSecurityDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldSecurityDir;
	}
	
	public static File getLocalStateDir() {
		if(!isInitialized) {
			initialize();
		}
		return localStateDir;
	}
	
	public static File getOldLocalStateDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldLocalStateDir;
	}
	
	
	/**
	 * Null on Windows and on managed hosts.
	 */
	public static File getPostgresBackupDir() {
		if(!isInitialized) {
			initialize();
		}
		return postgresBackupDir;
	}
	
	public static File getOldPostgresBackupDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldPostgresBackupDir;
	}
	
	/**
	 * Alias for localStateDir.
	 */
	public static File getWorkingDir() {
		if(!isInitialized) {
			initialize();
		}
		return localStateDir;
	}
	
	public static File getCacheDir() {
		if(!isInitialized) {
			initialize();
		}
		return cacheDir;
	}
	
	public static File getTmpDir() {
		if(!isInitialized) {
			initialize();
		}
		return tmpDir;
	}
	
	public static File getShareDir() {
	    if(!isInitialized) {
			initialize();
		}
		return shareDir;
	}
	
	public static File getOldShareDir() {
	    if(!isInitialized) {
			initialize();
		}
		return oldShareDir;
	}
	
	/**
	 * Set only in the Windows branch; null on Linux and Mac.
	 */
	public static File getZenServerShareDir() {
	    if(!isInitialized) {
	    	initialize();
	    }
		return zenserverHomeShareDir;
	}
	
	/**
	 * Delegates to getZenServerServiceTempDir.
	 */
	public static File getTomcatTempDir() {
		return getZenServerServiceTempDir();
	}
	
	public static File getZenServerServiceTempDir() {
	    if(!isInitialized) {
	    	initialize();
	    }
		return zenServerServiceTempDir;
	}
	
	public static File getZENServerServiceDir() {
	    if(!isInitialized) {
	    	initialize();
	    }

		return zenServerServiceDir;
	}
	
	public static File getZENServerServiceConfDir() {
	    if(!isInitialized) {
	        initialize();
	    }
		return zenServerServiceConfDir;
	}
	
	public static File getAntimalwareConfDir() {
	    if(!isInitialized) {
	    	initialize();
	    }
		return antimalwareConfDir;
	}
	/**
	 * Windows only; null on Linux and Mac.
	 */
	public static File getAntimalwareServiceDir() {
	    if(!isInitialized) {
	    	initialize();
	    }

		return antimalwareServiceDir;
	}
	public static File getAntimalwareLogDir() {
	    if(!isInitialized) {
	    	initialize();
	    }
		return antimalwareLogDir;
	}
	public static File getLogDir() {
		if(!isInitialized) {
			initialize();
		}
		return logDir;
	}
	
	public static File getOldLogDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldLogDir;
	}
	
	public static File getLibDir() {
		if(!isInitialized) {
			initialize();
		}
		return libDir;
	}
	
	public static File getCollectionDir() {
		if(!isInitialized) {
			initialize();
		}
		return collectionDir;
	}
	
	public static File getInstallDir() {
		if(!isInitialized) {
			initialize();
		}
		return installDir;
	}
	
	public static File getOldInstallDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldInstallDir;
	}
	
	public static File getDiscoveryWorkDir() {
		if(!isInitialized) {
			initialize();
		}
		return discoveryWorkDir;
	}
	
	public static File getDatabaseDir() {
		if(!isInitialized) {
			initialize();
		}
		return databaseDir;
	}

	/**
	 * Non-null only on Windows primary servers.
	 */
	public static File getZenServerDatabaseDir() {
		if(!isInitialized) {
			initialize();
		}
		return newDatabaseDir;
	}
	
	public static File getJavaLibDir() {
		if(!isInitialized) {
			initialize();
		}
		return javaLibDir;
	}

	public static File getJavaDir() {
		if(!isInitialized) {
			initialize();
		}
		return javaDir;
	}

	public static File getOldJavaDir() {
		if(!isInitialized) {
			initialize();
		}
		return oldJavaDir;
	}
	
	public static File getWssdkLibDir() {
		if(!isInitialized) {
			initialize();
		}
		return wssdkLibDir;
	}
	
	public static File getContentDir() {
		if(!isInitialized) {
			initialize();
		}
		return contentDir;
	}
	
	public static File getContentRepoDir() {
		if(!isInitialized) {
			initialize();
		}
		return contentRepoDir;
	}
	
	public static File getContentTempDir() {
		if(!isInitialized) {
			initialize();
		}
		return contentTempDir;
	}
	
	public static File getImagesDir() {
		if(!isInitialized) {
			initialize();
		}
		return imagesDir;
	}

	public static File getMDTImagesDir() {
		if(!isInitialized) {
			initialize();
		}
		return mdtImagesDir;
	}

	public static File getZnewsDir() {
		if(!isInitialized) {
			initialize();
		}
		return znewsDir;
	}
	
	public static File getCasaAuthConfDir() {
		if(!isInitialized) {
			initialize();
		}
		return casaAuthConfDir;
	}
	
	public static File getMDMDir(){
		if(!isInitialized) {
			initialize();
		}
		return mdmDir;
	}
	
	public static File getMDMCheckinDir(){
		if(!isInitialized) {
			initialize();
		}
		return mdmCheckinDir;
	}
	
	public static File getDatamodelCacheDir(){
		if(!isInitialized) {
			initialize();
		}
		return datamodelCacheDir;
	}
	
	public static File getDockerImageDir(){
		if(!isInitialized) {
			initialize();
		}
		return dockerImageDir;
	}
	
	public static File getDockerComposeDir(){
		if(!isInitialized) {
			initialize();
		}
		return dockerComposeDir;
	}
	
	/**
	 * Windows only; null on Linux and Mac.
	 */
	public static File getServicesDir(){
		if(!isInitialized) {
			initialize();
		}
		return servicesDir;
	}
	/**
	 * Get the platform-specific new line String
	 */
	public static String getNewlineString() {
		// Covers managed Linux and Mac hosts, where initialize leaves it null, and calls made
		// before initialize.
		if(newlineString == null) {
			newlineString = System.getProperty("line.separator");
		}
		return newlineString;
	}

	public static ZENInfo getZenInfo() {
		if(zenInfo == null) {
			// Created on the first call and reused afterwards.
			zenInfo = new ZENInfo();
		}
		return zenInfo;
	}

	public static String getAgentVersion() {
		if (agentVersion == null) {
			String agentVersionValue = null;
			File versionFile = null;
			// Windows reads version.txt in the home directory and Linux reads it in the
			// configuration directory. On Mac neither branch runs, so the result stays null.
			if (isWindows()) {
				versionFile = new File(getZENworksHomeDir(), "version.txt");
			}
			if (isLinux()) {
				versionFile = new File(getConfDir(), "version.txt");
			}
			if (versionFile != null && versionFile.exists()) {
				agentVersionValue = readFile(versionFile);
			}
			// Only a successful read is cached, so a missing file is looked for again on the next
			// call.
			if (agentVersionValue != null) {
				agentVersion = agentVersionValue;
			}
		}
		return agentVersion;
	}

	public static String getDeviceID(boolean forceRead) {
		// Clearing the cache makes the lookup below read the files again.
		if(forceRead) {
			deviceID = null;
		}
		return getDeviceID();
	}

	/**
	 * Get the Device ID
	 * 
	 * @return The device ID
	 */
	public static String getDeviceID() {
		if(!isInitialized) {
			initialize();
		}

		if(deviceID == null) {
			//Try and get the device ID generated by new agent deployment.
			//If that doesn't exist, try to get the device ID from old location
			deviceID = getDeviceIDFromDeviceGuid();
			if (deviceID != null) {
				return deviceID;
			} else {
				deviceID = getOldDeviceID();
			}
		}

		return deviceID;
	}

	private static String getDeviceIDFromDeviceGuid() {
		String deviceID = null;
		File guidFile = null;
		// The first line of DeviceGuid, lowercased; null when the file is missing or empty.
		guidFile = new File(getConfDir(),"DeviceGuid");
		if (guidFile.exists()) {
			String deviceUID = readFile(guidFile);
			if (deviceUID!=null) {
				deviceID = deviceUID.toLowerCase();
			}
		}
		return deviceID;
	}
	
	public static String getOldDeviceID() {
		if(!isInitialized) {
			initialize();
		}

		// Reads guid.txt and lowercases it; null when the file is missing, empty or unreadable.
		String deviceID = readFile(new File(getConfDir(), "guid.txt"));
		if(deviceID != null) {
			deviceID = deviceID.toLowerCase();
		}
		return deviceID;

	}
	
	public static void setDeviceID(String newID) throws IOException {
		if(!isInitialized) {
			initialize();
		}

		if(newID != null) {
			// Stored lowercased, matching what the readers return.
			newID = newID.toLowerCase();
		}
		// Only guid.txt is written. Because getDeviceID prefers DeviceGuid, a later forced read
		// still returns DeviceGuid's value if that file exists.
		File f = new File(getConfDir(), "guid.txt");
		saveFile(f, newID);
		deviceID = newID;
	}
	

	private static void saveFile(File file, String data) throws IOException {
		// FileWriter creates or truncates the file and no newline is added. A write failure
		// propagates, while a failure on close is ignored.
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		try {
			writer.write(data);
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
	
	public static boolean isSystemCtlEnabled() {
		// Linux plus the presence of the systemctl binary.
		return isLinux() && new File("/usr/bin/systemctl").exists();
	}

	private static String readFile(File file) {
		String data = null;
		// Non-files, including directories and missing paths, give null without opening anything.
		if (file.isFile()){
			try (BufferedReader reader = new BufferedReader(new FileReader(file))){
				// Only the first line is returned. An empty file gives null because readLine
				// returns null at end of stream, and any read error also yields null.
				data = reader.readLine();
			} catch (Exception e) {
				// Ignore
			}
		}
		return data;
	}

	/**
	 * This is an enum used to specify the several different types of pre-agents that can be deployed
	 */
	public enum PRE_AGENT_CONFIG_TYPE {
		/**
		 * Windows, Linux and Mac families, each with a plain constant (flags 0) and a complete
		 * variant (flags 2). Only Windows has the .NET variant (flags 3).
		 */
		Agent("zenworks-managed-win-device,zenworks-managed-zesm-device"),
		AgentComplete("zenworks-managed-win-device,zenworks-managed-zesm-device", 2),
		AgentCompleteDotNet("zenworks-managed-win-device,zenworks-managed-zesm-device", 3),
		AgentLinux("zenworks-managed-lin-device"),
		AgentLinuxComplete("zenworks-managed-lin-device", 2),
		AgentMac("zenworks-managed-mac-device"),
		AgentMacComplete("zenworks-managed-mac-device", 2);
		
		private String bundleNames;
		/**
		 * Always 0, since no constant uses the three-argument constructor.
		 */
		private int base;
		private int flags;	//Specifies if the package contains other packages too - e.g. dotnet or complete package
		
		private PRE_AGENT_CONFIG_TYPE(String bundleNames) {
			this(bundleNames,0);
		}
		
		private PRE_AGENT_CONFIG_TYPE(String bundleNames,int flags) {
			this(bundleNames,flags,0);
		}
		
		private PRE_AGENT_CONFIG_TYPE(String bundleNames,int flags,int base) {
			this.bundleNames=bundleNames;
			this.base=base;
			this.flags=flags;
		}
		
		public String getBundleNames() {
			return bundleNames;
		}
		
		public boolean hasPackages() {
			return (flags & 0x02)>0;
		}
		
		public boolean hasDotNet() {
			return (flags & 0x01)>0;
		}
		
		/**
		 * Finds the constant of the same bundle family with flags 0. For example,
		 * AgentLinuxComplete gives AgentLinux and AgentCompleteDotNet gives Agent. Bundle names
		 * compare by reference, and constants declared with the same string literal share one
		 * interned instance.
		 */
		public PRE_AGENT_CONFIG_TYPE getBase() {
			PRE_AGENT_CONFIG_TYPE t;
			EnumSet<PRE_AGENT_CONFIG_TYPE> all=EnumSet.allOf(PRE_AGENT_CONFIG_TYPE.class);
			for(Iterator<PRE_AGENT_CONFIG_TYPE> i=all.iterator();i.hasNext();) {
				t=i.next();
				if((base==t.base)&&(t.flags==0)&&(bundleNames==t.bundleNames)) {
					return t;
				}
			}
			return null;
			
		}
		
		
		/**
		 * Returns the first constant, in declaration order, of this bundle family with exactly the
		 * given flags, or null. For example, Agent.getType(3) gives AgentCompleteDotNet and
		 * AgentMac.getType(3) gives null.
		 */
		public PRE_AGENT_CONFIG_TYPE getType(int flags) {
			PRE_AGENT_CONFIG_TYPE t;
			EnumSet<PRE_AGENT_CONFIG_TYPE> all=EnumSet.allOf(PRE_AGENT_CONFIG_TYPE.class);
			for(Iterator<PRE_AGENT_CONFIG_TYPE> i=all.iterator();i.hasNext();) {
				t=i.next();
				if((base==t.base)&&(flags==t.flags)&&(bundleNames==t.bundleNames)) {
					return t;
				}
			}
			return null;
		}
		
		public PRE_AGENT_CONFIG_TYPE getType(boolean isComplete) {
			// Only flags 0 or 2 can be requested here, never the .NET variant.
			int flags=0;
			if(isComplete) {
				flags+=2;
			}
			return getType(flags);
		}
		
		private File getWindowsPackage(PRE_AGENT_ARCH arch) {
			return getPackagePathFor(arch, "setup/", ".exe");
		}
		
		private File getBinPackage(PRE_AGENT_ARCH arch) {
			return getPackagePathFor(arch, "setup/", ".bin");
		}
		
		private File getPackagePathFor(PRE_AGENT_ARCH arch, String subdir, String ext) {
			// Reads the static installDir directly; the public wrappers run initialize first. For
			// example, AgentLinux with x64 gives
			// installDir/downloads/setup/x86_64/PreAgentPkg_AgentLinux.bin.
			return new File(SystemConfig.installDir, "downloads/" + subdir + arch.getSubDirName() +"/PreAgentPkg_" + this.toString() + ext);
		}
		
		public static File getPackagePathFor(PRE_AGENT_CONFIG_TYPE bUnit, PRE_AGENT_ARCH arch, String zMSInstallDirPath, String ext) {
			// A trailing slash is added so the arch subdirectory is joined to the given path as a
			// separate path segment: zMSInstallDirPath/x86/PreAgentPkg_Agent.exe.
			if (!zMSInstallDirPath.endsWith("/")) {
				zMSInstallDirPath = zMSInstallDirPath + "/";
			}
			return new File(zMSInstallDirPath + arch.getSubDirName() + "/PreAgentPkg_" + bUnit.toString() + ext);
		}
	}
	
	public enum PRE_AGENT_ARCH {
		/**
		 * x86 and x64 have no explicit subdirectory and use their arch name. all uses "_all", has
		 * no arch name and an empty pattern.
		 */
		x86(null, "x86", "((i\\d)|(x))86"),
		x64(null, "x86_64", "x86_64"),
		all("_all", null, "");

		private String subDirName;
		private String archName;
		private String regEx;
		
		private PRE_AGENT_ARCH(String subDirName, String archName, String regEx) {
			this.subDirName = subDirName;
			this.archName = archName;
			this.regEx = regEx;
		}
		
		public String getRegEx() {
			return regEx;
		}

		public String getSubDirName() {
			// Example: x86 gives "x86", x64 gives "x86_64", all gives "_all".
			return subDirName == null ? archName : subDirName;
		}

		public String getArchName() {
			return archName;
		}
	}
	
	public static File getWindowsPreAgentPackage() { 
		// The no-argument variants pick x86, unlike getPreAgentPackage, which defaults to the
		// "_all" subdirectory.
		return getWindowsPreAgentPackage(PRE_AGENT_CONFIG_TYPE.Agent, PRE_AGENT_ARCH.x86);
	}

	public static File getBinPreAgentPackage() { 
		return getBinPreAgentPackage(PRE_AGENT_CONFIG_TYPE.AgentLinux, PRE_AGENT_ARCH.x86);
	}
	
	public static File getWindowsPreAgentPackage(PRE_AGENT_CONFIG_TYPE bUnit, PRE_AGENT_ARCH arch) {
		if (!isInitialized) {
			initialize();
		}
		return bUnit.getWindowsPackage(arch);
	}

	public static File getBinPreAgentPackage(PRE_AGENT_CONFIG_TYPE bUnit, PRE_AGENT_ARCH arch) {
		if (!isInitialized) {
			initialize();
		}
		return bUnit.getBinPackage(arch);
	}

	public static File getPreAgentPackage(boolean isWindows, PRE_AGENT_CONFIG_TYPE type){
		return getPreAgentPackage(isWindows, type, null);
	}

	public static File getDotNetPackage() {
		// Reads installDir without running initialize, so an earlier call must already have
		// initialized the class.
		return new File(installDir, "downloads/exe/dotnetfx45.exe");
	}

	public static File getPreAgentPackage(boolean isWindows, PRE_AGENT_CONFIG_TYPE type, PRE_AGENT_ARCH arch){
		if(arch == null) {
			// A null arch selects the "_all" subdirectory. For example, (true, Agent) gives
			// installDir/downloads/setup/_all/PreAgentPkg_Agent.exe.
			arch = PRE_AGENT_ARCH.all;
		}
		
		return isWindows ? getWindowsPreAgentPackage(type, arch) : getBinPreAgentPackage(type, arch);
	}
	
	/**
	 * This is an enum used to specify the several different types of Unmanaged agents that can be deployed for Inventory data collection.
	 */
	public enum UNMANAGED_INVENTORY_PLATFORMS {
		OSX("OSX"),
		NETWARE("Netware"),
		WINDOWS("Windows"),
		LINUX("Linux");
		
		private String subDirName;
		
		private UNMANAGED_INVENTORY_PLATFORMS(String subDirName) {
			this.subDirName = subDirName;
		}
		
		public String getSubDirName() {
			return subDirName;
		}
	}	

	public static File getUnmanagedInventoryDir(UNMANAGED_INVENTORY_PLATFORMS platform) {
		if(!isInitialized) {
			initialize();
		}
		// Example: LINUX gives installDir/downloads/inventory/Linux.
		return new File(installDir, "downloads/inventory/" + platform.getSubDirName());
	}

	public static File getTrustedLdapKeyStore() {
		if (!isInitialized) {
			initialize();
		}
		return new File(securityDir, "trusted_ldap_stores.jks");
	}
	
	public static boolean isSles12orAbove() {
		boolean isSles12 = false;
		File f = new File("/etc/os-release");
		if (f.exists()) {
			Properties oSProps = new Properties();

			InputStream input = null;
			try {
				input = new FileInputStream("/etc/os-release");
				// Load System OS operating system properties
				oSProps.load(input);
				// Quotes are stripped, and a name starting with "SUSE" is then checked against
				// VERSION_ID. For example, VERSION_ID "15.3" parses to 15.3, which is at least
				// 12.0, so the result is true. Any exception, including a missing field, leaves
				// false.
				String vendor = oSProps.getProperty("PRETTY_NAME");
				if (vendor != null) {
					vendor = vendor.replaceAll("\"", "");
				}
				if (vendor.startsWith("SUSE")) {
					double osVersion = getOSVersion();
					if (osVersion >= 12.0) {
						isSles12 = true;
					}
				}
			} catch (IOException ex) {
			} catch (Exception ex) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return isSles12;
	}

	private static double getOSVersion() {
		// Stays -1 when the file is absent.
		double osVersion = -1;
		File f = new File("/etc/os-release");
		if (f.exists()) {
			Properties oSProps = new Properties();

			InputStream input = null;
			String osVer = null;
			try {
				input = new FileInputStream("/etc/os-release");
				// Load System OS operating system properties
				oSProps.load(input);
				if (oSProps.containsKey("VERSION_ID")) {
					osVer = oSProps.getProperty("VERSION_ID");
					osVer = osVer.replaceAll("\"", "");
				}
			} catch (IOException ex) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
			// A missing or non-numeric VERSION_ID makes this throw, and isSles12orAbove's catch
			// turns that into false.
			osVersion = Double.parseDouble(osVer);
		}
		return osVersion;
	}
	
	private static boolean isRunningOnPrimaryServer() {
		boolean isPrimary = false;
		// Mac is never treated as a primary server, which sends it down the managed path in
		// initialize.
		if (isMac()) {
			return isPrimary;
		}
		if (isWindows()) {
			String isPrimaryVariable = System.getProperty("IS_PRIMARY");
			// On Windows any one of these marks a primary server: the IS_PRIMARY property,
			// ZENSERVER_HOME as an environment variable or a property, or a non-empty entry in the
			// properties file.
			if (isPrimaryVariable != null || System.getenv("ZENSERVER_HOME") != null || System.getProperty("ZENSERVER_HOME") != null
					|| checkZenworksProperties("ZENSERVER_HOME")) {
				isPrimary = true;
			}
		} else {
			String home = System.getProperty("zenworks.rootdir");
			File oldLoaderConf = new File(home, "/etc/opt/novell/zenworks/loader");
			File newLoaderConf = new File(home, "/etc/opt/microfocus/zenworks/loader");
			String isPrimaryVariable = System.getProperty("IS_PRIMARY");
			// On Linux either loader configuration directory under zenworks.rootdir, or the
			// IS_PRIMARY property, is enough.
			if (oldLoaderConf.exists() || newLoaderConf.exists() || isPrimaryVariable != null) {
				isPrimary = true;
			}
		}
		return isPrimary;
	}

	private static boolean checkZenworksProperties(String property) {
		String home = "";
		String propFile = System.getenv("WINDIR")+"/zenworks.properties";
		File fPropFile = new File(propFile);
		if(fPropFile.exists()){
			try (FileInputStream fis = new FileInputStream(propFile)) {
				Properties zenProps = new Properties();
				zenProps.load(fis);
				home=(String)zenProps.get(property);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// True only for a present, non-empty value. A missing file keeps the empty starting value,
		// and a missing key gives null; both yield false.
		return  home != null && !(home.isEmpty()) ? true : false;
	}
}
