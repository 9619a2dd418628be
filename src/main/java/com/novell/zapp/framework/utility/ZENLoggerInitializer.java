/*
 * Configures the app's logback logging off the main thread and removes its log files.
 * initilizeZenLogger starts LoggerAsyncTask on the shared thread pool. Its onPreExecute takes the
 * logback LoggerContext from SLF4J, then doInBackground builds a LoggerConfigBean (log paths under
 * the app's external Documents directory, process id and name, rolling pattern), hands it to
 * LoggerConfigurator and records whether WRITE_EXTERNAL_STORAGE is granted.
 * conditionallyInitializeZENLogger compares that stored flag with the current grant and
 * reconfigures only when it differs. The delete helpers clear logback.xml, the central log, and
 * the local log with its rolled files.
 */
package com.novell.zapp.framework.utility;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import ch.qos.logback.classic.LoggerContext;

import com.novell.zapp.ZENworksApp;
import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.logging.LoggerConfigBean;
import com.novell.zapp.framework.logging.LoggerConfigurator;
import com.novell.zapp.framework.logging.ZENLogger;

import java.io.File;
import java.io.FilenameFilter;

import org.slf4j.LoggerFactory;

public class ZENLoggerInitializer {

    private static final String TAG = "ZENworksApp";

    /**
     * Initialize logger
     */
    public static void initilizeZenLogger(){
        LoggerAsyncTask loggerAsyncTask = new LoggerAsyncTask();
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queueing behind
        // them on the default serial executor.
        loggerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void conditionallyInitializeZENLogger(){
        ConfigManager configManager = ConfigManager.getInstance();
        // This flag is the one LoggerAsyncTask stores, with the permission name as its key. It
        // defaults to false, so on first run a granted permission counts as a change and triggers
        // configuration, while a denied one does not.
        boolean oldWriteExernalStoragePermission = configManager.retrieveBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                false);
        boolean newWriteExternalStoragePermission = Util.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if(oldWriteExernalStoragePermission != newWriteExternalStoragePermission){
            //re-initialize the zenlogger
            Log.d(TAG, "Write External Storage value changed from: "+oldWriteExernalStoragePermission +" to: "+newWriteExternalStoragePermission);
            initilizeZenLogger();
        }
    }

    /**
     * Beside the local log file, as zapp-central.log in external Documents.
     * getExternalFilesDir can return null, and concatenation would then give "null/zapp-central.log".
     */
    private static String getCentralLogFileLocation(){
        String path = "";
        File centralLogFile = ZENworksApp.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        path = centralLogFile + File.separator + "zapp-central.log" ;
        Log.d(TAG, "getCentralLogFileLocation Path=" + path);

        return path;
    }

    private static String getLocalLogFileLocation(){
        String path = "";
        File localLogFile = ZENworksApp.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        path = localLogFile + File.separator + "zapp.log" ;
        Log.d(TAG, "getLocalLogFileLocation Path=" + path);

        return path;
    }

    private static String getLocalLogFileDir(){
        String path = "";
        File localLogFileDir = ZENworksApp.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        path = localLogFileDir.getPath();
        Log.d(TAG, "getLocalLogFileDir Path=" + path);

        return path;
    }

    private static String getRollingFilePattern(){
        String path = "";
        File localLogFile = ZENworksApp.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // %i is the rolling index placeholder, so rolled files come out as zapp.1.log, zapp.2.log
        // and so on beside zapp.log.
        path = localLogFile + File.separator + "zapp.%i.log" ;
        Log.d(TAG, "getRollingFilePattern Path=" + path);

        return path;
    }


    private static LoggerConfigBean getLoggerConfigurationBean(){

        Log.d(TAG, "Getting Logger Configuration Bean");

        LoggerConfigBean loggerConfigBean = new LoggerConfigBean();
        loggerConfigBean.setCentralLogFile(getCentralLogFileLocation());
        loggerConfigBean.setLocalLogFile(getLocalLogFileLocation());

        // The process id and name come from the process running this task, so each app process
        // configures logging with its own identity.
        int pid = android.os.Process.myPid();
        loggerConfigBean.setProcessId(String.valueOf(pid));

        String name = getAppNameByPID(ZENworksApp.getInstance().getContext(), pid);
        loggerConfigBean.setProcessName(name);

        //Rolling file pattern
        loggerConfigBean.setLocalRollingFileNamePattern(getRollingFilePattern());

        Log.d(TAG, "Logger Config Bean=" + loggerConfigBean);

        return loggerConfigBean;
    }


    public static String getAppNameByPID(Context context, int pid) {
        Log.d(TAG, "getAppNameByPID PID=" + pid);
        String processName = "";

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first process with a matching pid wins. If none matches, the empty string is
        // returned.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        Log.d(TAG, "getAppNameByPID processName=" + processName);
        return processName;
    }

    public static boolean deleteLogbackXml(){
        // logback.xml lives in the app's private data directory, not beside the log files in
        // external Documents.
        String filePath = ZENworksApp.getInstance().getContext().getApplicationInfo().dataDir + File.separator + "logback.xml";
        return deleteFile(filePath);
    }

    public static boolean deleteCentralLog(){
        return deleteFile(getCentralLogFileLocation());
    }

    public static boolean deleteLocalLog(){
        String rollingFilePatternStr = "zapp.%i.log";
        // Find files based on the rollingfile pattern

        File localLogFileDir = new File(getLocalLogFileDir());

        // Rolled files are listed before zapp.log is deleted. The filter turns "%i" into "\d*", so
        // names like zapp.1.log or zapp.12.log match.
        File[] localLogFiles = localLogFileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches(rollingFilePatternStr.replace("%i", "\\d*"));
            }
        });

        boolean deleteStatus = deleteFile(getLocalLogFileLocation());

        if(localLogFiles != null){
            for(File fileName : localLogFiles){
                // Once any deletion fails, the result stays false, and later successes cannot turn
                // it back to true. If the directory cannot be listed, only the zapp.log deletion
                // decides the result.
                deleteStatus = deleteFile(fileName) == false ? false: deleteStatus ;
            }
        }
        return deleteStatus;
    }

    private static boolean deleteFile(String filePath){
        File file = new File(filePath);
        boolean deleteStatus = true;
        // A file that does not exist counts as deleted, so the result is true when there was
        // nothing to remove.
        if(file.exists()){
            deleteStatus = file.delete();
        }

        ZENLogger.debug(TAG, "{0},  delete status: {1} ", filePath, deleteStatus);
        return deleteStatus;
    }

    private static boolean deleteFile(File file){
        boolean deleteStatus = true;
        if(file.exists()){
            deleteStatus = file.delete();
        }

        ZENLogger.debug(TAG, "{0},  delete status: {1} ", file, deleteStatus);
        return deleteStatus;
    }

    static class LoggerAsyncTask extends AsyncTask<Void, Void, Boolean>{
        LoggerContext context;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the thread that starts the task, so the context is fetched
            // there and read later by doInBackground. The cast requires SLF4J to be bound to
            // logback.
            context = (LoggerContext) LoggerFactory.getILoggerFactory();
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            Log.d(TAG, "initilizedZenLogger Starts");
            LoggerConfigurator.getInstance().setConfigBean(getLoggerConfigurationBean());
            LoggerConfigurator.getInstance().doConfiguration(true, context);
            //Set whether the application has the write external permission
            ConfigManager configManager = getConfigManager();
            // Without a ConfigManager the logger is still configured, but the permission flag is
            // not stored. The next conditionallyInitializeZENLogger call then compares against the
            // old value.
            if(configManager != null){
                boolean writeExernalStoragePermission = Util.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                configManager.setBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, writeExernalStoragePermission);
            }
            Log.d(TAG, "initilizedZenLogger Ends");
            return true;
        }

        @Nullable
        private ConfigManager getConfigManager(){
            ConfigManager configManager = null;
            try{
                configManager = ConfigManager.getInstance();
            } catch (IllegalStateException ise){
                ZENLogger.debug(TAG, "Exception while getting ConfigManager object. Device might be in Direct boot mode.");
            }

            return configManager;
        }
    }

}
