package com.novell.zenworks.utils.common;

import com.novell.zenworks.sysconfig.NativeLauncher;
import com.novell.zenworks.sysconfig.SystemConfig;
import com.novell.zenworks.sysconfig.Version;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;

public class FileUtil {
    // 2 Kilo Byte Limit
    static final int BUFFER = 2048;

    private static final String DriveSpecifier = ":";

    private static final String BACKSLASH = "\\";

    private static final String SLASH = "/";

    private static final String COMPONENT_NAME = "FileUtil";
    private static final String FILEUTIL_LOGGER_NAME = "com.novell.zenworks.sysconfig.FileUtil";

    private final static String QUOTATION_MARK = "\"";

    private static Logger getLogger() {
        return (Logger) LogManager.getLogger(FILEUTIL_LOGGER_NAME);
    }

    /***
     * Purpose : This method replaces the '\' with '/' to avoid the inconsistencies with paths like 'c:/JRE' and 'c:\JRE' and 
     *       : then this method will see if absoluteFilename starts with absolutePath
     * 
     * @param absolutePath 
     * @param absoluteFilename
     * @return true if absoluteFilename lies under absolutePath
     */
    public static boolean pathContains(String absolutePath, String absoluteFilename) {
        String localAbsolutePath = absolutePath.replace(BACKSLASH, SLASH);
        String localAbsoluteFilename = absoluteFilename.replace(BACKSLASH, SLASH);

        // A path that opens with a quote loses it, and the closing quote is dropped only when one
        // is there.
        if (localAbsolutePath.startsWith(QUOTATION_MARK)) {
            if (localAbsolutePath.endsWith(QUOTATION_MARK)) {
                localAbsolutePath = removeFirstAndLastCharacter(localAbsolutePath);
            }
            else {
                localAbsolutePath = removeFirstCharacter(localAbsolutePath);
            }
        }

        if (localAbsoluteFilename.startsWith(QUOTATION_MARK)) {
            if (localAbsoluteFilename.endsWith(QUOTATION_MARK)) {
                localAbsoluteFilename = removeFirstAndLastCharacter(localAbsoluteFilename);
            }
            else {
                localAbsoluteFilename = removeFirstCharacter(localAbsoluteFilename);
            }
        }

        // The trailing slash stops a sibling with a common prefix from matching; without it
        // "c:/JRE" would contain "c:/JRE7/bin".
        if (!localAbsolutePath.endsWith(SLASH)) {
            localAbsolutePath = localAbsolutePath.concat(SLASH);
        }

        return localAbsoluteFilename.startsWith(localAbsolutePath);
    }

    /***
     * Purpose : This method concats basePath and filename into a single string and returns it.
     * 
     * @param basePath 
     * @param filename
     * @return string 'basePath' . File.separator . 'filename
     */
    public static String buildFilePath(String basePath, String filename) {
        // Backslashes in the file name become forward slashes on every platform, while the base
        // path keeps its own separators apart from the last one.
        String localFilename = filename.replace(BACKSLASH, SLASH);

        if (basePath.startsWith(QUOTATION_MARK)) {
            if (basePath.endsWith(QUOTATION_MARK)) {
                basePath = removeFirstAndLastCharacter(basePath);
            }
            else {
                basePath = removeFirstCharacter(basePath);
            }
        }

        // A trailing separator of the other platform is swapped for the native one, so "c:\dir\"
        // on a forward-slash system ends in "/".
        if ( (basePath.endsWith(BACKSLASH) && !File.separator.equals(BACKSLASH)) || 
                (basePath.endsWith(SLASH) && !File.separator.equals(SLASH)) ) {
            basePath = removeLastCharacter(basePath).concat(File.separator);
        }

        if (!basePath.endsWith(File.separator)) {
            basePath = basePath.concat(File.separator);
        }

        if (localFilename.startsWith(QUOTATION_MARK)) {
            if (localFilename.endsWith(QUOTATION_MARK)) {
                localFilename = removeFirstAndLastCharacter(localFilename);
            }
            else {
                localFilename = removeFirstCharacter(localFilename);
            }
        }

        // Only one leading slash is removed from the file name, so "//a" is joined as "base/" +
        // "/a".
        return basePath.concat(localFilename.startsWith(BACKSLASH) || localFilename.startsWith(SLASH) ? 
                               removeFirstCharacter(localFilename) : localFilename);
    }

    private static String removeFirstCharacter(String string) {
        return string.substring(1);
    }

    private static String removeLastCharacter(String string) {
        return string.substring(0, string.length() - 1);
    }

    private static String removeFirstAndLastCharacter(String string) {
        return string.substring(1, string.length() - 1);
    }

    /***
     * Purpose : Copies source file to a destination file.  First tries a channel transfer; if that
             does not copy the whole file, falls back to a stream copy.
     * 
     * @param String source - file path to copy from
     * @param String destination - file path to copy to
     * @exception IOException
     * @return boolean value - true = success, false = failed
     */
    public static boolean copyFile(String source, String destination)
        throws IOException
    {
        boolean success = false;
        FileChannel srcChan = null;
        FileChannel dstChan = null;

        try
        {
            srcChan = new FileInputStream(source).getChannel();
            dstChan = new FileOutputStream(destination).getChannel();
            long srcbytes = srcChan.size();
            long n = 0L;
            while (n < srcbytes)
            {
                // transferFrom may move fewer bytes than asked, so the loop keeps advancing the
                // position until the whole source size has been written.
                long bytestransferred = dstChan.transferFrom(srcChan, n, srcbytes - n);
                getLogger().debug("Bytes transferred=" + bytestransferred + ",total bytes=" + srcbytes);
                n += bytestransferred;
                getLogger().debug("Index=" + n);
            }
            getLogger().debug("Total bytes transferred=" + n);
            // The stream copy below only runs when this channel pass fails to move every byte or
            // throws; it reopens the destination, truncating any partial output.
            if (n == srcbytes)
            {
                success = true;
            }
        }
        catch (Throwable t)
        {
            getLogger().debug("Exception while copying file through channels:" + t);
        }
        finally
        {
            if (dstChan != null)
            {
                try
                {
                    dstChan.close();
                }
                catch (IOException e)
                {
                    getLogger().debug("Exception while closing destination channel:" + e);
                }
            }
            if (srcChan != null)
            {
                try
                {
                    srcChan.close();
                }
                catch (IOException e)
                {
                    getLogger().debug("Exception while closing source channel:" + e);
                }
            }
        }

        // Exceptions from the stream copy are not caught here and reach the caller, while failures
        // of the channel attempt were only logged.
        if (!success)
        {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try
            {
                fis = new FileInputStream(source);
                fos = new FileOutputStream(destination);
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, bytesRead);
                }
                success = true;
            }
            finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        getLogger().debug("Exception while closing input stream:" + e);
                    }
                }
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        getLogger().debug("Exception while closing output stream:" + e);
                    }
                }
            }
        }
        return success;
    }

    /***
     * Purpose : Moves source file to another destination file.  
     * 
     * @param String source - source file
     * @param String destination - destination file
     * @exception IOException
     * @return true if successfully moved the file else false
     */
    public static boolean moveFile(String source, String destination)
        throws IOException
    {
        File sourceFile = new File(source);
        File destnFile = new File(destination);

        // renameTo may fail when the file is moved across file systems, in which case false is
        // returned and nothing is copied.
        boolean fileMoved =  sourceFile.renameTo(destnFile);

        return fileMoved;
    }
    
    /***
     * Purpose : Retrieves the file name from a provided file path.
     * 
     * @param String filePath - specified file path
     * @return string containing a file name or null
     */
    public static String getFileName(String filePath)
    {
        String fileName = null;

        // Check for a valid input
        if((filePath != null) && (!(filePath.equals(SLASH))))
        {
            filePath = filePath.replace(BACKSLASH, SLASH);
            fileName = filePath;
            // Get the last slash
            int lastSlashIndex = filePath.lastIndexOf(SLASH);
            int lastCharIndex = filePath.length();

            // A single trailing slash is skipped so "a/b/" yields "b"; the search restarts two
            // characters from the end to pass over it.
            if(lastSlashIndex == filePath.length() - 1)
            {
                lastSlashIndex = filePath.lastIndexOf(SLASH, filePath.length() - 2);
                lastCharIndex = filePath.length() - 1;
            }

            // Check for a valid response
            if(lastSlashIndex != -1)
            {
                // Parse and retrieve the filename from the file path
                fileName = filePath.substring(lastSlashIndex + 1, lastCharIndex);
            }
        }

        return fileName;
    }

    /***
     * Purpose : attempts to delete the specified file.  It returns true if
     * the file was deleted, false otherwise
     * 
     * @param strFile The file to be deleted.
     */
    public static boolean deleteFiles(String strFile)
    {
        return deleteFiles(new File(strFile));
    }

    /***
     * Purpose : attempts to delete the specified File object.  It returns true
     * if the file was deleted, false otherwise
     * 
     * @param file The file object that is to be deleted.
     */
    public static boolean deleteFiles(File file)
    {
        return deleteFiles(file, true);
    }

    /***
     * Purpose : attempts to delete the specified file. It returns true if
     * the file was deleted, false otherwise
     * 
     * @param strFile The file to be deleted.
     * @param continueOnFailure Indicates whether or not the deletion should continue
     *                          if any of the deletions fail
     */
    public static boolean deleteFiles(String strFile, boolean continueOnFailure)
    {
        return deleteFiles(new File(strFile), continueOnFailure);
    }
    /***
     * Purpose : attempts to delete the specified File object. It returns true
     * if the file was deleted, false otherwise
     * 
     * @param file The file object that is to be deleted.
     * @param continueOnFailure Indicates whether or not the deletion should continue
     *                          if any of the deletions fail
     */
    public static boolean deleteFiles(File file, boolean continueOnFailure)
    {
        boolean isDeleted = false;
        if (file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();
            boolean success = true;
            // listFiles returns null when the directory cannot be read, which makes this loop
            // throw a NullPointerException.
            for (File child : children) {
                success = deleteFiles(child, continueOnFailure);
                // When not continuing on failure, the method returns false at the first child that
                // could not be removed and the directory itself is left in place.
                if (!success && !continueOnFailure) {
                    return isDeleted;
                }
            }
        }

        // After the children are gone the directory is empty, so delete can succeed; a missing
        // file returns false.
        if (file.exists()) {
            if (file.delete()) {
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    /**
     * Purpose: Read the contents of the file specified by the given path
     * Parameters:
     *		path: full path to the file
     *		encoding: use UTF-8 when null is passed in
     * Return: String containing the contents
     * @throws IOException
     */
    public static String readFromFile(String path, String encoding) throws IOException {

        if (encoding == null)
            encoding = "utf-8";

        File file = new File(path);
        String lineSeparator = System.getProperty("line.separator");
        BufferedReader input =  new BufferedReader(
                                    new InputStreamReader(
                                    new FileInputStream(file), encoding));
        try {
            StringBuffer stringBuffer = new StringBuffer();
            String line = input.readLine();
            // A leading byte order mark on the first line is dropped so it does not show up in the
            // returned text.
            if (line != null && line.length() > 0 && line.charAt(0) == '\uFEFF') {
                line = line.substring(1);
            }
            while (line != null) {
                stringBuffer.append(line);
                // Every line, including the last, is followed by the platform line separator,
                // whatever line endings the file used.
                stringBuffer.append(lineSeparator);
                line = input.readLine();
            }
            return stringBuffer.toString();
        } finally {
            input.close();
        }
    }

    /**
     * Purpose: Write the new contents to the file specified by the given path
     * Parameters:
     *		path: full path to the file
     *		encoding: use UTF-8 when null is passed in
     *      useGzip: write the file with GZIP compression
     * Return: void
     * @throws IOException
     */
    public static void writeToFile(String path, String contents, String encoding, boolean useGzip) throws IOException {
        if (encoding == null)
            encoding = "utf-8";
        File file = createNewFile(path);

        OutputStream out_stream = new FileOutputStream(file);

        if (useGzip) {
            // The GZIP stream wraps the file stream before the writer, so closing the writer
            // finishes the compressed data as well.
            out_stream = new GZIPOutputStream(out_stream);
        }

        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(out_stream, encoding));
        try {
            output.append(contents);
        } finally {
            output.close();
        }
    }

    public static File createNewFile(String path) throws IOException {
        File file = new File(path);
        File parentDir = file.getParentFile();
        // Check if the parent dir structure has been created or not.
        if (!parentDir.exists()) {
            // parent dir doesn't exist. try creating it.
            if(!parentDir.mkdirs()) {
                // this could happen if we don't have permission to create the directory
                throw new IOException("Could not create directory: " + parentDir.getAbsolutePath());
            }
        }
        // createNewFile is called only when the file already exists, where it creates nothing; a
        // new file is made later by the stream that opens the path.
        if (file.exists()) {
            file.createNewFile();
        }
        return file;
    }
    
    public static void saveStringToFile(String fileName, String contents,
            boolean appendFile) throws IOException {
    
        BufferedWriter writer = null;
    
        try {
            File temp = new File(fileName);
    
            if (temp.getParentFile() != null)
                temp.getParentFile().mkdirs();
    
            writer = new BufferedWriter(new FileWriter(fileName, appendFile));
    
            writer.write(contents);
    
        } finally {
            if (writer != null)
                writer.close();
        }
    
    
    }

    /***
     * Purpose : This method will set owner, group and permission for the provided file (non-recursively).
     *   This is done by running the native linux "chown" and "chmod" command using the NativeLauncher
     *   The Permissions must be between 0 and 7:
     *      7    = rwx (read, write and execute permissions)
     *      6    = rw- (read and write permissions)
     *      5    = r-x (read and execute permissions)
     *      4    = r-- (read only permissions)
     *      etc.
     * @param file
     *            the file to have owner, etc. set on it.
     * @param owner
     *            the user name/uid that will be set as the owner of the file. If
     *            null, the owner name will not be modified.
     * @param group
     *            the group name/gid that will be set as the group of the file.
     *            If null, the group will not be modified.
     * @param permissionOwner
     *            the file permission for the owner of the file
     * @param permissionGroup
     *            the file permission for the group
     * @param permissionOther
     *            the file permission for everyone else.
     */
    public static void setFileAttributes(File file, String owner, String group, int permissionOwner, int permissionGroup, int permissionOther) 
        throws Exception {
        if (SystemConfig.isLinux()) {
        	// Ownership changes only when an owner or group is given; the permission bits are set
        	// in every case.
        	if ( owner != null || group != null ) {
        		setFileOwnership(file,owner,group);
        	}
            setFileAttributes(file, permissionOwner, permissionGroup, permissionOther);
        }
    }

    /***
     * Purpose : This method will set the permission bits (only) for the provided file (non-recursively).
     *   This is done by running the native linux "chmod" command using the NativeLauncher
     *   The Permissions must be between 0 and 7:
     *      7    = rwx (read, write and execute permissions)
     *      6    = rw- (read and write permissions)
     *      5    = r-x (read and execute permissions)
     *      4    = r-- (read only permissions)
     *      etc.
     * @param file
     *            the file to have permissions set on it.
     * @param permissionOwner
     *            the file permission for the owner of the file
     * @param permissionGroup
     *            the file permission for the group
     * @param permissionOther
     *            the file permission for everyone else.
     */
    public static void setFileAttributes(File file, int permissionOwner, int permissionGroup, int permissionOther) 
        throws Exception {
        if (SystemConfig.isLinux()) {
            // Each digit is checked to be between 0 and 7 before the command is built, so one bad
            // value stops the command from running.
            if (permissionOwner > 7 || permissionOwner < 0 ||  
                permissionGroup > 7 || permissionGroup < 0 ||
                permissionOther > 7 || permissionOther < 0) {
                throw new IllegalArgumentException("Illegal permission mask");
            }
        	
			// The three digits form an octal mode; owner 7, group 5, other 0 gives "750".
			String[] args = { "/bin/chmod",
							  "" + permissionOwner + permissionGroup + permissionOther,
							  file.getAbsolutePath() };
            NativeLauncher.runCommand(args, null, null, null);
		}
	}

	/***
     * Purpose : This method will set the permission bits (only) for the provided file (non-recursively).
     * Parameters:
     *      permission: file permission as passed to "chmod"
     */
    public static void setPermission(String fileName, String permission) {
    	if (SystemConfig.isLinux()) {
			try {
			    String[] cmd = { "/bin/chmod", permission, fileName };
				NativeLauncher.runCommand(cmd, null, null, null);
			}
			catch (Exception e) {
				// Failures are logged at debug level and not thrown to the caller.
				getLogger().debug("Exception while setting permission for " + fileName + " as " + permission+ ". Will try on next log request.");
			}
		}

    }

    /**
     * will run the following command on the following parameters. example /bin/chown zsystem:zodgroup <file>
     * will ignore group if group is null.
     *      
     * @throws Exception
     */
    public static void setFileOwnership(File file, String owner, String group) throws Exception {
        setFileOwnership(file,owner,group,false);
    }

    /**
     * will run the following command on the provided file. example /bin/chown zsystem:zodgroup <file>
     * will ignore group if group is null. if recursive, file must be a folder, and recursion will apply the
     * ownership to files and subfolders
     *      
     * @throws Exception
     */
    public static void setFileOwnership(File file, String owner, String group, boolean recursive) throws Exception {
        if (SystemConfig.isLinux()) {
            if ( owner != null || group != null ) {
                String[] args;
                // With no owner, chgrp changes just the group; with an owner, chown takes
                // "owner:group" or only "owner".
                if(owner == null) {
                    // change group only
                    if(!recursive) {
                        args = new String[] { "/bin/chgrp",
                                group,
                                file.getAbsolutePath() };
                    }
                    else {
                        // The -R flag makes the command apply to everything under the folder.
                        args = new String[] { "/bin/chgrp",
                                "-R",
                                group,
                                file.getAbsolutePath() };
                    }
                }
                else {
                    if(!recursive) {
                        args = new String[] { "/bin/chown",
                                group != null ? owner + ":" + group : owner, 
                                file.getAbsolutePath() };
                    }
                    else {
                        args = new String[] { "/bin/chown",
                                "-R",
                                group != null ? owner + ":" + group : owner, 
                                file.getAbsolutePath() };
                    }
                }

                NativeLauncher.runCommand(args, null, null, null);
            }
        }
    }

    /***
     * Purpose : Moves a file, copying it and deleting the source when a rename is not possible.
     * 
     * @param src
     * @param dst
     * @throws IOException 
     */
    public static Boolean MoveFileTo(File src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        Boolean status = false;

        try {
            //Make sure the target location exists. It's okay to attempt
            //this even if the target does exist.
            dst.getParentFile().mkdirs();

            //Attempt to use native move first.
            if (!src.renameTo(dst)) {
                
                //Create the destination file if it doesn't exist yet.
                if (!dst.exists()) {
                    dst.createNewFile();
                }
                
                //If we get here, we didn't rename the file, we'll forced to copy it instead
                in = new FileInputStream(src);
                out = new FileOutputStream(dst);
                                
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            
            status = true;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        
        //Only delete a file if it successfully copied.
        if (status) {
            //Delete the source for the copy
            src.delete();
        }

        return status;
    }

    /***
     * Purpose : Recursively adds all the files found in the specified folder to
     *           the given vector
     * 
     * @param directory
     * @param v
     */
    private static final void listFilesR(File directory, Vector<File> v) {
        File files[]=directory.listFiles();
        if (files!=null)
        {
            for (int i=0; i<files.length; ++i)
            {
                if (files[i].isDirectory())
                {
                    listFilesR(files[i], v);
                }
                else
                {
                    v.addElement(files[i]);
                }
            }
        }
    }

    /**
     * Purpose : Adds the sub-directories found in the specified folder to the given vector,
     *           descending into them when recursive is set
     * @param directory
     * @param v
     */
    private static final void listDirR(File directory, Vector<File> v, boolean recursive) {
        File files[]=directory.listFiles();
        if (files!=null)
        {
            for (int i=0; i<files.length; ++i)
            {
                if (files[i].isDirectory())
                {
                    v.addElement(files[i]);
                    // Each folder is added before its own subfolders, so parents always come ahead
                    // of their children.
                    if(recursive) listDirR(files[i], v, recursive);
                }
            }
        }
    }

    /***
     * Purpose : Lists the files of a directory; when recursive, the files of all sub-directories
     *           without the directories themselves.
     * 
     * @param directory
     * @param recursive
     * @return the files found
     */
    public static File[] getAllFiles(File directory, boolean recursive) {
        // A directory that cannot be listed gives null when not recursive and an empty array when
        // recursive.
        File[] res;
        if (!recursive)
            res = directory.listFiles();
        else
        {
            Vector<File> v = new Vector<File>();
            listFilesR(directory, v);
            res = new File[v.size()];
            v.copyInto(res);
        }
        
        return res;
    }
    
    /* ****************************************************************
     * Purpose : 
     *     This method will scan a folder to find all the subfolders either recursively or just once. 
     *     All the subfolders found will be added to the vector, and returned as an array.
     * Parameters : 
     *     directory : The base folder in which we want to scan the directory tree
     *     recursive : Flag to denote whether to scan the subfolders, and subfolders of subfolders. (i.e. the entire directory tree)
     * Returns : 
     *     Array of File objects that match the given parameters
     **************************************************************** */    
     public static File[] getAllDirectories(File directory, boolean recursive)
     {
         Vector<File> v = new Vector<File>();
        listDirR(directory, v, recursive);
        File[] res = new File[v.size()];
        v.copyInto(res);
        return res;
    }

    /**
     * Deletes all the files and sub-directories inside the given directory, keeping the directory itself.
     * @param path
     */
    public static void cleanDirectory(File path) {
        try {
            if (path.exists()) {
                File[] files = path.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            FileUtil.deleteDirectory(files[i]);
                        } else {
                            files[i].delete();
                        }
                    }
                }
            }
        } catch (Exception e) { }
    }

    /**
     * Copies the input stream to the output stream and closes both.
     * @param in
     * @param out
     * @throws IOException
     */
    public static final void copyInputStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        // read returns 0 only for a zero-length request, so testing for end of stream with >= 0
        // still stops at -1.
        while ((len = in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
        }
        // Both streams are closed only on success; when read or write throws they stay open for
        // the caller.
        in.close();
        out.close();
    }

    /**
     * PURPOSE:   Deletes a filesystem item: first as a file, and if that fails, as a directory.
     */
    public static void safeDeleteFsObj(String strPath) {
        File fsObj = new File(strPath);

        // deleteFile touches only regular files, so a directory falls through to the recursive
        // directory delete.
        if (!FileUtil.deleteFile(fsObj)) {
            FileUtil.deleteDirectory(fsObj);
        }
    }

    /**
     * Combines the given path portions
     * @param paths
     * @return the combined path, or null if paths is null
     */
    public static String combinePaths(String... paths) {
        String combinedPath = null;
        
        // An empty array falls through every branch and also returns null.
        if (paths == null) {
            combinedPath = null;
        }
        else if (paths.length == 1) {
            combinedPath = paths[0];
        }
        else if (paths.length > 1) {
            combinedPath = paths[0];
            for (int i = 1; i < paths.length; i++) {
                // Each portion is folded into the result so far with the two-argument overload; a
                // later absolute portion replaces everything before it.
                combinedPath = combinePaths(combinedPath, paths[i]);
            }
        }
        
        return combinedPath;
    }
    
	/**
	 * A simple null-safe combination of a path and a file name / relative path.<br/>
	 * This method should return correct results when given a path and a file name / relative path.<br/>
	 * <br/>
	 * i.e.<br/>
	 *   input  = (/opt/novell/zenworks/, scripts/common.nss)<br/>
	 *   output = /opt/novell/zenworks/scripts/common.nss<br/>
	 *   <br/>
	 *   input  = (/opt/novell/zenworks, scripts/common.nss)<br/>
	 *   output = /opt/novell/zenworks/scripts/common.nss<br/>
	 *   <br/>
	 *   input  = (/opt/novell/zenworks, /etc/shells)<br/>
	 *   output = /etc/shells<br/>
	 * @param path1 
	 * @param path2
	 * @return the combined path, or null if any of the paths is null
	 */
	public static String combinePaths(String path1, String path2) {
		// The null result is returned through the second parameter, so any null argument gives
		// null.
		if (path1 == null || path2 == null) {
			path2 = null;
		}
		else {
			// The second path is kept as it stands when it carries a drive letter in its second
			// character (as in "C:x"), begins with the platform separator, or the first path is
			// empty.
			if( !((path2.length() > 1 && path2.substring(1).startsWith(":")) || 
					        path2.startsWith(File.separator) || "".equals(path1)) ) { 
				if (path1.endsWith(File.separator)) {
					path2 = path1 + path2;
				}
				else {
					path2 = path1 + File.separator + path2;
				}
			}
		}
		
		return path2;
	}
    
    /**
     * Check is the String is valid/well-formed file path(or URL).
     * @param path file path or URL.
     * @return true if path is valid else false.
     */
    public static boolean isValidLocalFilePath(String path) {
        boolean isValid = false;
        File file  = null;
        
        try {
            file = new File(path);
            // getCanonicalPath throws IOException for a path that cannot be resolved, and that is
            // taken to mean the path is invalid.
            file.getCanonicalPath(); // throws exception if path is invalid else returns valid normalized path.
            isValid = true;
        }
        catch (IOException e) {
            isValid = false;
        }

        return isValid;
    }
    
    /**
     * To check whether the given file name or wild character pattern exists or not.
     * @param fileName name of the file or wild characters
     * @return true if file exists else false.
     */
    public static boolean isFilePatternExists(String fileName) {
        File dir = null;
        boolean exists = false;
        String parent = null;
        File[] files = null;
        
        try {
            File f = new File(fileName);
            
            parent = f.getParent();
            // A bare pattern with no directory part is matched in the current working directory.
            if ( parent == null ) {
                parent = ".";
            }
            String pattern = f.getName();
            dir = new File(parent);
            
            // The last name part may hold wildcards such as "*" and "?"; the directory part is
            // used as written.
            WildcardFileFilter fileFilter = new WildcardFileFilter(pattern);
            files = dir.listFiles((FileFilter) fileFilter);
            if (null!=files && files.length > 0) {
                exists = true;
            }
        }
        catch (Exception e) {
            exists = false;
        }
        
        return exists;
    }
    /**
     * Load the given file's contents into a UTF8 string and return.
     * @param filePath
     * @return the file contents, or an empty string if the file is missing and no exception is requested
     * @throws IOException 
     */
    public static String loadFileToUTF8String(String filePath, boolean isExceptionOnMissingFile) throws IOException {
        
        BufferedReader reader   = null;
        String fileContents     = null;
        File file = new File(filePath);
        
        // A missing file gives an empty string unless the caller asked for an exception.
        if (!file.exists()) {
            if (isExceptionOnMissingFile) {
                throw new IOException("File not found: " + file.getAbsolutePath());
            }
            fileContents = "";
        }
        else {
            try {
                int temp;
                StringBuffer buffer = new StringBuffer();
    
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF8"));
                
                // Characters are read one at a time, so the contents keep their line endings
                // exactly.
                while ((temp = reader.read()) != -1) {
                    buffer.append((char) temp);
                }
                
                fileContents = buffer.toString();
            }
            finally {
                if (reader != null) {
                    reader.close();    
                }
            }
        }
        
        return fileContents;
    }
    
    
    
    /**
     * Copies a file from source to destination using URLConnection. A source without a scheme is
     * treated as a local file path.
     * 
     * @param srcFile
     *            - The source file names.
     * @param destFile
     *            - The destination file name.
     * @throws IOException
     */
    public static void copyFileToUsingURLConnection(String srcFile, String destFile) throws IOException {
        //	Create the url connection to source path.
        String correcteSrcPath = srcFile;
        if (srcFile.indexOf("://") == -1) {
            correcteSrcPath = "file://" + srcFile;
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        int len = 0;
        boolean fileReadSuccess = true;
        try {
            URL url = new URL(correcteSrcPath);
            URLConnection urlc = url.openConnection();

            bis = new BufferedInputStream(urlc.getInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(destFile));

            byte[] data = new byte[FileUtil.BUFFER];
            fileReadSuccess = false;
            while (-1 != (len = bis.read(data, 0, FileUtil.BUFFER))) {
                bos.write(data, 0, len);
            }
            fileReadSuccess = true;
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
            if (null != bos) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
            // The flag is cleared just before the copy loop and set again only after it, so a
            // failure while opening the source or during the transfer removes the partial
            // destination file.
            if (fileReadSuccess == false) {
                FileUtil.deleteFile(new File(destFile));
            }
        }
    }
    
    /***
     * Purpose: Deletes the contents of an entire directory structure at a given path.
     * @param strPath
     * @return true if the directory was deleted
     */
    public static boolean deleteDirectory(String strPath) {
    	return FileUtil.deleteDirectory(new File(strPath));
    }
    /***
     * Purpose : Creates a directory at the specified location in the file system.
     * @param dirPathName
     * @return true if the directory was created
     */
    public static boolean createDirectory(String dirPathName)
    {
    	boolean status=false;
    	
    	  File directory = new File (dirPathName);
          if (!directory.exists())
          {
              // Returns false when the directory already exists as well as when it cannot be
              // created.
              status=directory.mkdirs();
          }
    	
    	return status;
    }
	 /***
     * Purpose : Returns the JVM's temp directory
     */
    public static String getSystemTempPath()
    {
        // The temp directory is read from the system property on every call.
        return System.getProperty("java.io.tmpdir");
    }
    
    /***
     * Purpose : To read the contents of the given file as a byte array.
     * @param file 
     * @return byte array read from the file
     * @throws IOException
     */
    public static byte[] getBytesFromFile(File file) throws IOException {

        InputStream is = null;
        try{
            is = new FileInputStream(file);
    
            // Get the size of the file
            long length = file.length();
    
            // Create the byte array to hold the data
            byte[] bytes = new byte[(int)length];
    
            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            while (offset < bytes.length
                   && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
    
            // Ensure all the bytes have been read in
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file "+file.getName());
            }
    
            return bytes;
        }finally{
            if (is != null) {
                is.close();
            }
        }
    }
	
	public static Boolean copyFileTo(File src, File dst) throws IOException {

		FileChannel inChannel = null;
		FileChannel outChannel = null;
		Boolean status = false;
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			is = new FileInputStream(src);
			os = new FileOutputStream(dst);

			inChannel = is.getChannel();
			outChannel = os.getChannel();

			long inChannelSize = inChannel.size();
			long bytesTransferred = 0;
			while (bytesTransferred < inChannelSize) {
				// transferTo is given the full size as count, not the remaining bytes; it only
				// ever copies up to end of file, so each pass moves what is left from the current
				// position.
				bytesTransferred += inChannel.transferTo(bytesTransferred,
						inChannelSize, outChannel);
			}

			getLogger().info("source file size = " + inChannelSize
					+ " bytes, no of bytes transferred = "
					+ bytesTransferred + " bytes");

			if (inChannelSize == bytesTransferred) {
				status = true;
			}

		} finally {
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
			if (is != null) {
				is.close();
			}
			// The channels are closed before their streams; closing either one also closes the
			// other.
			if (os != null) {
				os.close();
			}
		}
		return status;
	}
	
    /**
     * PURPOSE:    deletes the specified file
     * @param  fileName -  path to file that has to be deleted
     */
    public static boolean deleteFile(String fileName)
    {
        return FileUtil.deleteFile(new File(fileName));
    }
    
    /**
     * PURPOSE:    deletes the specified file
     * @param  fp -  file that has to be deleted
     */
    public static boolean deleteFile(File fp)
    {
        boolean deleted = false;
        try
        {
            // Directories and missing paths are not deleted and give false.
            if(fp.isFile())
            {
                deleted = fp.delete();
            }
        }
        catch(Exception e) {}
        return deleted;
    }
    
    
   /**
    * PURPOSE:    deletes the specified directory and all of its sub-directories.
    * @param  path -  path to directory that has to be deleted
    */
   public static boolean deleteDirectory(File path) 
   {
       boolean deleted = false;
       try {
           //Remove all files inside the directory
           if (path.exists()) {
               File[] files = path.listFiles();
               // A directory whose listing returns null throws here; the catch below swallows it
               // and false is returned.
               for (int i=0; i<files.length; i++) {
                   if (files[i].isDirectory()) {
                       FileUtil.deleteDirectory(files[i]);
                   } else {
                       files[i].delete();
                   }
               }
           }
         
           // if the contents of the directory all got deleted successfully, the directory will now be empty
           deleted = path.delete();
       } catch (Exception e) { }
       return deleted;
   }

   /***
    * List the files that match the given extn.
    * @param dir
    * @param fileExtn
    * @return the matching files, or null if dir is not a directory
    */
   public static File[] listFiles(File dir, final String fileExtn) {

       File[] files = null;
       if (dir.exists() && dir.isDirectory()) {
           files = dir.listFiles(new FileFilter() {
               public boolean accept(File f) {
                   // This is a plain suffix match, so "txt" also matches "foo.mytxt".
                   return f.getName().endsWith(fileExtn);
               }
           });
       }
       return files;
   }
   /***
    * List the file or files whose names start with the given file name.
    * @param dir
    * @param fileName
    * @return the matching files, or null if dir is not a directory
    */
   public static File[] listFilesWithName(File dir, final String fileName) {

       File[] files = null;
       if (dir.exists() && dir.isDirectory()) {
           files = dir.listFiles(new FileFilter() {
               public boolean accept(File f) {
                   return f.getName().startsWith(fileName);
               }
           });
       }
       return files;
   }
	
   /***
    * This function will return the list of files/directory that will match the given pattern.
    * @param dir
    * @param pattern
    * @return the matching files, or null if dir is not a directory
    */
   public static File[] listFilesMatchingName(File dir, final String pattern) {
  	
       File[] files = null;
       if (dir.exists() && dir.isDirectory()) {
           files = dir.listFiles(new FileFilter() {
               public boolean accept(File f) {
                   // The pattern is a Java regular expression that must match the whole name, not
                   // a wildcard.
                   return f.getName().matches(pattern);
               }
           }); 
       }
       return files;
   }
   
  /***
   * Purpose : This method creates the parent directory tree for the given file path
   * @param path file path
   * @return true if the parent directory exists or has been created, false otherwise
   */
  public static boolean createParentDir(String path)
  {
      boolean status = false;
      try
      {
          String dirPath = (new File(path)).getParent();
          if(dirPath != null)
          {
              File fp = new File(dirPath);
              // An existing directory counts as success; a path with no parent part gives false.
              if(!fp.exists())
              {
                  status = fp.mkdirs();
              }
              else
              {
                  status = true;
              }
          }
      }
      catch(Exception e) {}
      return status;
  }
   
   /** 
	 * Checks whether the specified parameter is a local directory path or a URL Path
	 * @param file
	 * @return true if the path is local
	 */
    public static boolean isLocal(String file) {
    	boolean local = true;
		// A name with no slash of either kind counts as local.
		if ((file.indexOf(BACKSLASH) != -1) || (file.indexOf(SLASH) != -1)) {
			if (File.separatorChar == '/') {
				if (file.startsWith("http") || IsUnc(file)) {
				     local = false;
				} else if (file.startsWith(SLASH)) {
				     local = true;
				}
			} else {
				if (file.startsWith("http") || IsUnc(file)) {
					// If file is an URL then mark flag isLocal to false
				     local = false;
				} else if ((file.charAt(1) == ':') || file.startsWith("file:")) {
				     local = true;
				} else if (file.startsWith(BACKSLASH)) {
				     local = true;
				    // Two leading backslashes mark a UNC share, which counts as not local.
				    if (file.charAt(1) == BACKSLASH.charAt(0)) {
				     // File is probably of the form \\host\resource\...
				     local = false;
				    }
				}
			}
		}
		return local;
	}
    
    /**
     * A name that starts with two backslashes is turned into an smb URL with forward slashes.
     */
    public static String AsSmbUrl(String path) {
        if((null != path) && path.startsWith("\\\\")) {
            String returnPath = "smb:";
            returnPath += path.replace(BACKSLASH, SLASH);
            return returnPath;
        }
        return path;
    }
    
    /**
     * A name counts as UNC when it starts with two backslashes or with "smb:".
     */
    public static boolean IsUnc(String fileName) {
        boolean isUnc = false;
        if (fileName.startsWith("\\\\") || fileName.startsWith("smb:")) {
            isUnc = true;
        }
        return isUnc;
    }
    
    public static String getUNCURL(String source) {

        if(source.startsWith("file:")) {
            source = source.replaceFirst("file", "smb");
        }

        if(source.startsWith("\\\\")) {
            source = "smb:" + source.replace("\\", "/");
        } else if(!source.startsWith("smb:")) {
            // A source with no smb prefix gets one put in front of the text as it stands.
            source = "smb:" + source;
        }

        return source;
    }
    public static void saveUTF8StringToFile(String contents,
            String fileName)
    throws IOException
{

BufferedWriter writer = null;

try
{
    File temp = new File(fileName);

    if (temp.getParentFile() != null)
        temp.getParentFile().mkdirs();

    writer = new BufferedWriter(
            new OutputStreamWriter(
                    new FileOutputStream(fileName), "UTF8"));

    writer.write(contents);

}
finally
{
    if (writer != null)
        writer.close();
}


}
    /***
     * Finds an available file name based on the passed in filename.  It will append .bak<x>
     * to file name, where <X> will be numeric and will be appended until a file name does
     * not exist of the name + .bak<x>
     * 
     * @param filename
     * @return The string for an available backup name.
     */
    public static String findBackupName(String filename) {
    	int count = 1;
    	// Numbering starts at 1, so the first free name is "name.bak1", then "name.bak2" and so
    	// on.
    	while (new File(filename + ".bak" + count).exists()) { 
    		count++;
    	}
    	return filename + ".bak" + count;
    }
    
    
    /**
     * Reads the entire contents of the given file into a string and returns it.
     * @param fileName Name of the File including the path.
     * @return String containing the entire contents of the file.
     */
    public static String readFileIntoString(String fileName ) {
	    FileReader reader = null;
	    
	    try {
	       // A missing file or a read failure gives null rather than an exception.
	       reader = new FileReader(fileName);
	    } catch ( FileNotFoundException fnfe ) {
	       return null;
	    }
	    BufferedReader breader = new BufferedReader(reader);
	    String line, fileContent = "";
	    // Lines are trimmed and joined with no separator, so line breaks and leading or trailing
	    // spaces on each line are lost.
	    try {
	        while ((line = breader.readLine()) != null) {
	           fileContent += line.trim();
	        }
	    } catch ( IOException ioe ) {
	       return null;
	    } finally {
	       if ( breader != null ) {
              try {
			breader.close();
              }
              catch (IOException e) {
                 //ignore
		    }
           }
	    }
	    return fileContent;
    }

    /***
     * Purpose : Gets a list files that match the given patterns list.
     * 			Returns null if the directory does not exist.
     * 
     * @param directory
     * @param patternList List of Strings that will used for searching files
     * @return array of matching files
     */
	public static File[] getFilesMatchingPatterns(File directory, List<String> patternList) {
		
		File[] files = null;
		if (directory.exists() && directory.isDirectory()) {
			WildcardFileFilter fileFilter = new WildcardFileFilter(patternList);
			files = directory.listFiles((FileFilter) fileFilter);
		}
		return files;
	}

	/***
	 * Creates a new file at the given path creating the parent directories if required
	 * @param file
	 * @throws Exception
	 */
	public static void createFile(File file) throws Exception {
		File parentDir = file.getParentFile();
		// A file name with no directory part has no parent, so only the file is created.
		if (parentDir != null ) {
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
		}
		if(!file.exists()) {
			file.createNewFile();
		}
	}

	/**
	 * Reads the comment lines from the properties files and returns them as a String
	 * @param propFile
	 * @return the comment lines, each followed by a newline
	 * @throws IOException 
	 */
	public static String readCommentsToStringFromPropsFile(File propFile) throws IOException {
		StringBuffer commentsBuffer = new StringBuffer();
		// read the properties files for comments and save them
		try(BufferedReader reader = new BufferedReader(
				new FileReader(propFile.getAbsolutePath()));
		){
			String currentLine;
			while ((currentLine = reader.readLine()) != null)
			{
				// Only lines whose first character is '#' are kept; lines starting with '!' or
				// indented comments are left out.
				if(currentLine.startsWith("#")){
					commentsBuffer.append(currentLine + "\n");
				}

			}
		}
		
		return commentsBuffer.toString();
	}
	
	public static String getLatestVersion(String installFileLocation,
			final String installFilePattern,
			final String unsupportedFilePattern, 
			final boolean isVersion64Bit,
			final boolean isWindows, java.util.logging.Logger logger) {
		String installFilePath = installFileLocation;
		File installDir = new File(installFilePath);
		// listFiles returns null when the folder is missing, and the loop below would then throw.
		File[] listOfFiles = installDir.listFiles(new FilenameFilter() {
			
			public boolean accept(File dir, String name) {
				boolean ret = false;
				if (name.contains(installFilePattern)
						&& (unsupportedFilePattern == null || !name.contains(unsupportedFilePattern))) {
					// A 64-bit MSI is recognised by "x86_64" in its name; any other MSI counts as
					// 32-bit.
					if (isWindows && name.endsWith("msi")) {
						boolean is32BitMSIAndExepected32Bit = !isVersion64Bit
								&& !name.contains("x86_64");
						boolean is64BitMSIAndExepected64Bit = isVersion64Bit
								&& name.contains("x86_64");
						if (is32BitMSIAndExepected32Bit || is64BitMSIAndExepected64Bit) {
							ret = true;
						}
					} else
					if (name.endsWith("rpm")) {
						boolean is32BitRPMAndExepected32Bit = !isVersion64Bit
								&& name.contains("i586");
						boolean is64BitRPMAndExepected64Bit = isVersion64Bit
								&& name.contains("x86_64");
						if (is32BitRPMAndExepected32Bit || is64BitRPMAndExepected64Bit) {
							ret = true;
						}
					}
				}
				return ret;
			}
		});
		String installFileExt = getFileExtension(isVersion64Bit,isWindows);
		String filename;
		String latest_version = null;

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()
					&& null != listOfFiles[i].getName()
					&& listOfFiles[i].getName().startsWith(installFilePattern)
					&& listOfFiles[i].getName().endsWith(installFileExt)) {
				filename = listOfFiles[i].getName();
				if(logger!=null){
					logger.log(Level.FINER,"Filename is:"+filename);
				}
				// The version is the text between the pattern and the extension; for the pattern
				// "agent-" and the extension ".x86_64.rpm", "agent-1.2.x86_64.rpm" gives "1.2".
				String version = filename.substring(filename
						.indexOf(installFilePattern) + installFilePattern.length(),
						filename.indexOf(installFileExt));
				// The first match is taken as it is and later ones replace it only when
				// Version.compare ranks them higher.
				if (latest_version == null) {
					latest_version = version;
				} else if (version != null && (Version.compare(version, latest_version) > 0)) {
					latest_version = version;
				}
			}
		}
		return latest_version;
	}
	

	/**
	 * 
	 * @param isVersion64Bit
	 * @param isWindows
	 * @return RPM/MSI file extension
	 */
	public static String getFileExtension(boolean isVersion64Bit,	boolean isWindows) {
		String fileExt = null;
		if (isWindows) {
			fileExt = ".msi";
		} else {
			fileExt = ".rpm";
		}
		// 64-bit adds ".x86_64" on both platforms, while 32-bit adds ".i586" only for RPM, so a
		// 32-bit MSI is plain ".msi".
		if (isVersion64Bit) {
			fileExt = ".x86_64" + fileExt;
		} else if (!isWindows) {
			fileExt = ".i586" + fileExt;
		}
		return fileExt;
	}
}
