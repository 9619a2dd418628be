/*
 * Tests ArchiveUtil on archives built in temp directories. It checks that a zipped folder extracts
 * back whole, that zip and tar entries whose paths climb out of the target are refused, and that
 * tar archives are read through gzip or bzip2. writeTgz and writeTar build one-entry tar archives
 * whose entry holds a single byte.
 */
package com.novell.zenworks.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.bzip2.CBZip2OutputStream;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Test;

public class ArchiveUtilTest {

    @Test
    public void zippedFolderExtractsWhole() throws Exception {
        File dir = Files.createTempDirectory("archive").toFile();
        File src = new File(dir, "src");
        new File(src, "sub").mkdirs();
        Files.write(new File(src, "sub/a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        File zip = new File(dir, "src.zip");

        // Paths are stored relative to src, so the file is expected back at dest/sub/a.txt.
        assertTrue(ArchiveUtil.zipDir(src.getPath(), zip.getPath()));
        File dest = new File(dir, "dest");
        // Validation runs before extraction, while dest does not exist yet.
        assertTrue(ArchiveUtil.validateZipFile(zip, dest));
        assertTrue(ArchiveUtil.extractFile(zip, dest));
        assertEquals("alpha", FileUtil.readFileIntoString(FileUtil.combinePaths(dest.getPath(), "sub", "a.txt")).trim());
    }

    @Test
    public void entriesLeavingTheTargetAreRefused() throws Exception {
        File dir = Files.createTempDirectory("archive").toFile();
        File zip = new File(dir, "slip.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // Extracted into dir/dest, the entry name "../evil.txt" would resolve to dir/evil.txt,
            // one level above the target.
            zos.putNextEntry(new ZipEntry("../evil.txt"));
            zos.write(1);
            zos.closeEntry();
        }
        File dest = new File(dir, "dest");
        assertFalse(ArchiveUtil.validateZipFile(zip, dest));
        // Both calls must return false, and the next check confirms that nothing was written
        // outside dest.
        assertFalse(ArchiveUtil.extractFile(zip, dest));
        assertFalse(new File(dir, "evil.txt").exists());

        File good = new File(dir, "good.tgz");
        File bad = new File(dir, "bad.tar.gz");
        writeTgz(good, "conf/settings.xml");
        // "../../etc/passwd" climbs two levels above dir, while "conf/settings.xml" stays inside
        // it, so only this archive is expected to fail validation.
        writeTgz(bad, "../../etc/passwd");
        // Both archives are gzip tars, named with the .tgz and the .tar.gz suffix respectively.
        assertTrue(ArchiveUtil.validateTarFile(good, dir));
        assertFalse(ArchiveUtil.validateTarFile(bad, dir));
    }

    @Test
    public void bzip2TarArchivesAreRead() throws Exception {
        File dir = Files.createTempDirectory("archive").toFile();
        File archive = new File(dir, "conf.tar.bz2");
        try (FileOutputStream out = new FileOutputStream(archive)) {
            // The "BZ" magic is written by hand because Ant's CBZip2OutputStream writes the
            // compressed data without those two bytes.
            out.write(new byte[] { 'B', 'Z' });
            writeTar(new CBZip2OutputStream(out), "conf/settings.xml");
        }
        // The name ends in .tar.bz2, and validateTarFile is expected to read the archive through
        // bzip2.
        assertTrue(ArchiveUtil.validateTarFile(archive, dir));
    }

    private static void writeTgz(File file, String entryName) throws Exception {
        writeTar(new GZIPOutputStream(new FileOutputStream(file)), entryName);
    }

    /**
     * Try-with-resources closes the TarOutputStream, and closing it also closes the wrapped
     * compression stream and the file.
     */
    private static void writeTar(OutputStream out, String entryName) throws Exception {
        try (TarOutputStream tar = new TarOutputStream(out)) {
            TarEntry entry = new TarEntry(entryName);
            // The size goes into the entry header, so it is set before putNextEntry and matches
            // the one byte written.
            entry.setSize(1);
            tar.putNextEntry(entry);
            tar.write(new byte[] { 'x' });
            tar.closeEntry();
        }
    }
}
