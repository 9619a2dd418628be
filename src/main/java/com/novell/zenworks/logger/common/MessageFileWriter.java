/*
 * Stores each non-empty message string as its own UTF-8 file in a store directory. The constructor
 * checks that the directory exists and keeps a copy of the suffix with its dashes removed.
 * writeToStore then picks a free name from the current second, a four-digit counter and that
 * suffix. It writes the text to a .tmp file, and only after the write and flush succeed does it
 * rename that file to .log, so a reader of .log files does not see a half-written message.
 */
package com.novell.zenworks.logger.common;

import com.novell.zenworks.logger.MessageLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class MessageFileWriter
{
	private String storeLocation = null;
    private static String tempFileExtension = ".tmp";
    private static String finalFileExtension = ".log";
    /**
     * Upper bound for the name search. Messages are dropped once the counter passes 9999, which
     * keeps the counter field at four digits.
     */
    private static int MAX_COUNT = 10000;
    protected String fileNameSuffix = null;

    public MessageFileWriter(File storeLocation,String fileNameSuffix) throws StoreNotFoundException, InvalidFileSuffixException
    {
        if (storeLocation.exists() == false)
        {
            throw new StoreNotFoundException("Store Location is not configured properly as the location of the store passed is invalid");
        }
        this.storeLocation = storeLocation.getAbsolutePath();

        if (fileNameSuffix==null||fileNameSuffix.isEmpty())
            throw new InvalidFileSuffixException("File Suffix passed is incorrect. Pass a device Guid as File Suffix");
        // Dashes are stripped so the suffix cannot add separators to the name: "ab-cd" yields
        // names ending in "-abcd".
        this.fileNameSuffix = fileNameSuffix.replaceAll("-", "");
    }

    public void writeToStore(String messageXml)
    {
        // Null or empty messages create no file at all.
        if (messageXml == null || messageXml.isEmpty())
        {
            return;
        }
        CreateAndWriteToFile(messageXml);
    }

    private void CreateAndWriteToFile(String messageXml)
    {
        int fileSuffixCounter = 0;

        // Seconds since the epoch, zero-padded to ten digits. For example, 42 seconds gives
        // "0000000042", so counter 0 and suffix "abcd" give 0000000042-0000-abcd.tmp and
        // 0000000042-0000-abcd.log.
        String timeStr = String.format("%010d", System.currentTimeMillis()/1000);
        timeStr = timeStr.substring(0, 10);
        String tempFileName = String.format("%s-%04d-%s", timeStr, fileSuffixCounter, fileNameSuffix);
        String tempFileFullPath = this.storeLocation + File.separatorChar + tempFileName.toString() + tempFileExtension; //as it is not yet been written
        String finalFileFullPath = this.storeLocation + File.separatorChar + tempFileName.toString() + finalFileExtension;
        
        // Find a file name that is not yet taken by a pending or finished file
        while (fileSuffixCounter <= MAX_COUNT && ((new File(tempFileFullPath).exists()) || (new File(finalFileFullPath).exists())))
        {
	        fileSuffixCounter++;
	        // The clock is read again on each try, so a later candidate may carry a newer second
	        // than the first one did.
	        timeStr = String.format("%010d", System.currentTimeMillis()/1000);
	        tempFileName = String.format("%s-%04d-%s", timeStr, fileSuffixCounter, fileNameSuffix);
	        tempFileFullPath = this.storeLocation + File.separatorChar + tempFileName.toString() + tempFileExtension; //as it is not yet been written
	        finalFileFullPath = this.storeLocation + File.separatorChar + tempFileName.toString() + finalFileExtension;
        }

        // Only a counter that ran past the four-digit range drops the message, and the drop is
        // logged at debug level instead of being written.
        if (fileSuffixCounter > 9999)
        {
            MessageLogger.debug("MessageLogger","Message is dropped as File: " + tempFileFullPath + " already exists " + messageXml);
        }
        else
        {
        	BufferedWriter writer = null;
        	try {
        		// Writing under the .tmp name first means the .log name is assigned only after the
        		// whole text has been written and flushed.
        		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFileFullPath), "UTF-8"));
        		writer.write(messageXml);
        		writer.flush();
        	}catch(Exception e){
        		MessageLogger.debug("MessageLogger",this.getClass().getName()+ ": WriteToStore()- Not able to write message to file" + e);
        		MessageLogger.debug("MessageLogger",this.getClass().getName()+ ": WriteToStore()- Not able to write message to file" + e);
        		return;
        	}finally{
        		if(writer != null){
        			try {writer.close();}catch(Exception e){MessageLogger.debug("MessageLogger",e);}
        		}
        	}
            // The rename runs only if the write succeeded; a failed write leaves the
            // temporary file under its temporary name.
            RenameFile(tempFileFullPath, finalFileFullPath);
        }
    }

    /**
     * If a .log file of the same name appeared after the name search, the new temp file is deleted
     * and the message is lost. The boolean results of delete and renameTo are not checked.
     */
    private void RenameFile(String tempFileFullPath, String finalFileFullPath)
    {
    	try {
    		File tmpFile = new File(tempFileFullPath);
    		File destFile = new File(finalFileFullPath);
	        if(destFile.exists()){
	        	MessageLogger.debug("MessageLogger","Cannot rename the file as the file already existes");
	        	tmpFile.delete();
	        }
	        else{
	        	tmpFile.renameTo(destFile);
	        }
    	} catch(Exception e) {
    		MessageLogger.debug("MessageLogger",e);
    	}
    }
}
