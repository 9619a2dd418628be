package com.novell.zenworks.utils.common;

import com.novell.zenworks.exception.InvalidArchiveException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.tools.bzip2.CBZip2InputStream;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

/**
 * This class has the util functions to zip directories, extract zip files and validate zip and tar files
 */
public class ArchiveUtil {
    private static final String ARCHIVEUTIL_LOGGER_NAME = ArchiveUtil.class.getName();

    private static Logger getLogger() {
        return (Logger) LogManager.getLogger(ARCHIVEUTIL_LOGGER_NAME);
    }

    /**
     * Function to zip contents of a directory to a file.
     * 
     * @param directory
     *            : Directory path which contents are to be zipped.
     * @param zipName
     *            : Name of the zip file
     * @return true if the zip file exists
     * @throws IOException
     */
    public static boolean zipDir(String directory, String zipName) throws IOException {
        // Overwrites any existing file; entry paths start empty so they are relative to directory.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipName));
        String path = "";
        zipDir(directory, zos, path);
        // close the stream
        zos.close();
        // The result only reports that the file exists, not that every entry was written.
        return new File(zipName).exists();

    }

    public static void zipDir(String directory, ZipOutputStream zos, String path) throws IOException {
        File zipDir = new File(directory);
        // get a listing of the directory content
        String[] dirList = zipDir.list();
        byte[] readBuffer = new byte[2156];
        int bytesIn = 0;
        // loop through dirList, and zip the files
        for (int i = 0; i < dirList.length; i++) {
            File f = new File(zipDir, dirList[i]);
            if (f.isDirectory()) {
                String filePath = f.getPath();
                // Recurses with the path prefix extended by the folder name and "/", so entries
                // keep the tree layout; empty folders produce no entry.
                zipDir(filePath, zos, path + f.getName() + "/");
                // loop again
                continue;
            }
            FileInputStream fis = new FileInputStream(f);
            try {
                ZipEntry anEntry = new ZipEntry(path + f.getName());
                anEntry.setTime(f.lastModified());
                // place the zip entry in the ZipOutputStream object
                zos.putNextEntry(anEntry);
                // now write the content of the file to the ZipOutputStream
                bytesIn = fis.read(readBuffer);
                while (bytesIn != -1) {
                    zos.write(readBuffer, 0, bytesIn);
                    bytesIn = fis.read(readBuffer);
                }
            } finally {
                // close the Stream
                fis.close();
            }
        }
    }

    /**
     * Function to extract the content of the zip file to a directory.
     *
     * @param zipFile
     *            : Zip file that contents are to be extracted.
     * @param destPath
     *            : Directory path to which files are to be extracted .
     * @return true if the file is extracted false otherwise
     */
    public static boolean extractFile(File zipFile, File destPath) {
        boolean zIsExtracted = false;
        ZipFile zip = null;
        // Fails early when either argument is null, the archive is missing, or the target cannot
        // be created.
        if (zipFile == null || destPath == null || !zipFile.exists() || (!destPath.exists() && !destPath.mkdirs())) {
            return false;
        }
        InputStream is = null;
        try {
            zip = new ZipFile(zipFile);
            String newPath;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Backslash separators are normalised so archives built on Windows extract into
                // nested folders.
                entryName = entryName.replace("\\", File.separator);
                if (entry.isDirectory()) {
                    newPath = FileUtil.combinePaths(destPath.getAbsolutePath(), entryName);
                    // Every entry path is canonicalised and must stay under destPath; an entry
                    // such as "../x" aborts the whole extraction.
                    if (!isInsideDir(destPath, newPath)) {
                        throw new ZipException("Entry is outside of the target dir: " + entry.getName());
                    }
                    (new File(newPath)).mkdirs();
                    continue;
                }
                newPath = FileUtil.combinePaths(destPath.getAbsolutePath(), entryName);
                if (!isInsideDir(destPath, newPath)) {
                    throw new ZipException("Entry is outside of the target dir: " + entry.getName());
                }
                File newFile = new File(newPath);
                // If the parent folder is not yet created; create all the folders
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                is = zip.getInputStream(entry);
                FileUtil.copyInputStream(is, new BufferedOutputStream(new FileOutputStream(newPath)));
            }
            // Set only after all entries are written; any failure returns false, leaving files
            // already extracted in place.
            zIsExtracted = true;
        } catch (ZipException e) {
            getLogger().debug("Exception occurred:" + e);
        } catch (IOException e) {
            getLogger().debug("IOException occurred:" + e);
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                //not interested
            }
        }

        return zIsExtracted;
    }

    private static boolean isInsideDir(File dir, String path) throws IOException {
        String canonicalDir = dir.getCanonicalPath();
        String canonicalPath = new File(path).getCanonicalPath();
        // Comparing with a trailing separator keeps "/a/bc" from passing as inside "/a/b".
        return canonicalPath.equals(canonicalDir) || canonicalPath.startsWith(canonicalDir + File.separator);
    }

    /**
     * Function to validate the zip file for extraction
     * 
     * @param sourceZipFile
     *            File that contents are to be validated for extraction
     * @param destinationDir
     *            : Directory path to which files are to be extracted
     * @return true if the input zip file path contents are readable and can be extracted false
     *         otherwise
     */
    public static boolean validateZipFile(File sourceZipFile, File destinationDir) {
        boolean success = false;
        ZipFile zipFile = null;
        try {
            if (destinationDir == null || !destinationDir.exists()) {
                // A missing destination falls back to the working directory, so validation still
                // checks for escaping paths.
                destinationDir = new File(".");
            }
            if (!sourceZipFile.exists()) {
                return success;
            }
            zipFile = new ZipFile(sourceZipFile);
            Enumeration<?> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry e = (ZipEntry) zipEntries.nextElement();
                /* Check for file is not in another directory. */
                String canonicalDestinationDirPath = destinationDir.getCanonicalPath();
                File destinationfile = new File(destinationDir, e.getName());
                String canonicalDestinationFile = destinationfile.getCanonicalPath();
                // Unlike isInsideDir, an entry that resolves to the destination itself is rejected
                // here.
                if (!canonicalDestinationFile.startsWith(canonicalDestinationDirPath + File.separator)) {
                    throw new InvalidArchiveException("Entry is outside of the target dir: " + e.getName());
                }
            }
            success = true;
        } catch (Exception e) {
            getLogger().debug("Exception while reading archive:" + e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    //not interested
                }
            }
        }
        return success;
    }

    /**
     * Function to validate the tar file for extraction
     * 
     * @param sourceTarFile
     *            : File that contents are to be validated for extraction
     * @param destinationDir
     *            : Directory path to which files are to be extracted
     * @return true if the input tar file path contents are readable and can be extracted false
     *         otherwise
     */
    public static boolean validateTarFile(File sourceTarFile, File destinationDir) {
        boolean success = false;
        TarInputStream tarInputStream = null;
        try {
            if (destinationDir == null || !destinationDir.exists()) {
                destinationDir = new File(".");
            }
            if (!sourceTarFile.exists()) {
                return success;
            }
            // Never null here, so the null check below always passes.
            tarInputStream = getTarInputStream(sourceTarFile);
            if (tarInputStream != null) {
                TarEntry tarEntry = tarInputStream.getNextEntry();
                while (tarEntry != null) {
                    /* Check for file is not in another directory. */
                    String canonicalDestinationDirPath = destinationDir.getCanonicalPath();
                    File destinationfile = new File(destinationDir, tarEntry.getName());
                    String canonicalDestinationFile = destinationfile.getCanonicalPath();
                    // Same containment rule as for zip entries: each name must resolve strictly
                    // below the destination.
                    if (!canonicalDestinationFile.startsWith(canonicalDestinationDirPath + File.separator)) {
                        throw new InvalidArchiveException("Entry is outside of the target dir: " + tarEntry.getName());
                    }

                    tarEntry = tarInputStream.getNextEntry();
                }
            }
            success = true;
        } catch (Exception e) {
            getLogger().debug("Exception while reading archive:" + e);
        } finally {
            if (tarInputStream != null) {
                try {
                    tarInputStream.close();
                } catch (IOException e) {
                    //not interested
                }
            }
        }
        return success;
    }

    private static TarInputStream getTarInputStream(File sourceTarFile) throws IOException {
        TarInputStream tarInputStream;
        // Compression is chosen only by file name suffix, case-insensitively; any other name is
        // read as a plain tar.
        String sourceTarFileName = sourceTarFile.getName().toLowerCase();
        if (sourceTarFileName.endsWith(".tar.gz") || sourceTarFileName.endsWith(".tgz")) {
            tarInputStream = new TarInputStream(new GZIPInputStream(new FileInputStream(sourceTarFile.getAbsolutePath())));
        } else if (sourceTarFileName.endsWith(".tar.bz2") || sourceTarFileName.endsWith(".tbz2")) {
            FileInputStream bzip2Stream = new FileInputStream(sourceTarFile.getAbsolutePath());
            bzip2Stream.skip(2); // CBZip2InputStream reads on after the "BZ" signature
            tarInputStream = new TarInputStream(new CBZip2InputStream(bzip2Stream));
        } else {
            tarInputStream = new TarInputStream(new FileInputStream(sourceTarFile.getAbsolutePath()));
        }
        return tarInputStream;
    }

}
