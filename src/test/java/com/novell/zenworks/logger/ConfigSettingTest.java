/*
 * Tests ConfigSetting together with MessageLogger: each test builds a SettingConfiguration
 * document with a name, revision, enabled flag and severity, applies it with configure, then logs
 * and inspects the local log file or the log4j appenders. The static revision counter is shared by
 * all tests, so each configure call gets a higher revision than any before it. Configuring the
 * same revision a second time is expected to change nothing. The first test also registers a
 * MessageFileWriter so that errors reach a central store directory.
 */
package com.novell.zenworks.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.novell.zenworks.logger.common.MessageFileWriter;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class ConfigSettingTest {

    /** Revisions only go up within one run, because ConfigSetting remembers them for good. */
    private static long revision = System.currentTimeMillis();

    /**
     * Builds the settings XML in memory, with BackupFiles fixed at 2 on every call, and parses it
     * with JDOM's SAXBuilder.
     */
    private static Document setting(String name, long revision, boolean enabled, int severity) throws Exception {
        String xml = "<Settings><SettingConfiguration Name=\"" + name + "\" Revision=\"" + revision + "\" Enabled=\"" + enabled
                + "\"><Parameter Name=\"Severity\" Value=\"" + severity + "\"/><Parameter Name=\"BackupFiles\" Value=\"2\"/>"
                + "</SettingConfiguration></Settings>";
        return new SAXBuilder().build(new StringReader(xml));
    }

    /**
     * Reads the whole local log as UTF-8 and returns "" while the file does not exist yet, so the
     * contains checks fail instead of throwing.
     */
    private static String localLog() throws Exception {
        File log = new File(MessageLogger.getLogFileName());
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void configuredLoggerWritesLocalLogAndCentralStore() throws Exception {
        File store = Files.createTempDirectory("store").toFile();
        // The central store writer is registered before configure, so the error logged below is
        // expected both in the local log and in the store.
        assertTrue(ConfigSetting.addDefaultAppenders(new MessageFileWriter(store, "1234-abcd")));
        // Severity ERROR lets errors through, and ++revision keeps this revision above any applied
        // earlier in the run.
        ConfigSetting.configure("localLogging", setting("LocalLog", ++revision, true, Constants.ERROR), "ZENLoader");

        MessageLogger.error("Tester", "TESTS.disk_full", "/var");

        assertTrue(localLog().contains("<MessageId><![CDATA[TESTS.disk_full]]></MessageId>"));
        File[] stored = store.listFiles();
        assertEquals(1, stored.length);
        // The stored file name is expected as ten digits, then "-0000-", then the device id
        // "1234-abcd" with its dash removed, then ".log".
        assertTrue(stored[0].getName().matches("\\d{10}-0000-1234abcd\\.log"));
        String central = new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(central.contains("<Params><![CDATA[/var]]></Params>"));
    }

    @Test
    public void sameRevisionIsSkippedAndDisabledLogKeepsOnlyFatal() throws Exception {
        long first = ++revision;
        // Severity values are added here, ERROR + WARN, so this setting lets both levels into the
        // local log.
        ConfigSetting.configure("localLogging", setting("LocalLog", first, true, Constants.ERROR + Constants.WARN), "ZENLoader");
        // the same revision again is not applied, so warnings still pass
        ConfigSetting.configure("localLogging", setting("LocalLog", first, false, Constants.ERROR), "ZENLoader");
        // Each message id carries the revision, which tells this run's lines apart from lines left
        // in the same log by earlier runs.
        MessageLogger.warn("Tester", "TESTS.kept_" + first);
        assertTrue(localLog().contains("TESTS.kept_" + first));

        // A new revision with Enabled false is applied: ordinary errors are expected to be
        // dropped, while debugAlways output still reaches the log.
        ConfigSetting.configure("localLogging", setting("LocalLog", ++revision, false, Constants.ERROR), "ZENLoader");
        MessageLogger.error("Tester", "TESTS.dropped_" + first);
        MessageLogger.debugAlways("Tester", "always_" + first);
        assertFalse(localLog().contains("TESTS.dropped_" + first));
        assertTrue(localLog().contains("always_" + first));
    }

    @Test
    public void systemLogSettingAttachesTheSyslogAppender() throws Exception {
        ConfigSetting.configure("sysLogging", setting("SystemLog", ++revision, true, Constants.ERROR), "ZENLoader");
        // getAppenders is keyed by appender name, and the SystemLog setting is expected to appear
        // under that name on the local logger.
        Logger local = (Logger) LogManager.getLogger(Constants.MESSAGE_LOGGER_LOCAL_LOGGER_NAME);
        assertNotNull(local.getAppenders().get("SystemLog"));
        MessageLogger.error("Tester", "TESTS.to_syslog");
    }
}
