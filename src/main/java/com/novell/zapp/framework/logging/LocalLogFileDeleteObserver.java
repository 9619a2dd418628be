package com.novell.zapp.framework.logging;

import android.os.FileObserver;
import android.util.Log;

import com.novell.zapp.framework.utility.ZENLoggerInitializer;

/***
 * This is a File Observer class.This will observe the local log file provided while constructing and
 * it will listen for attribute change events, which are raised when the file is deleted.
 * When zapp.log is deleted it will fire onEvent and we will reconfigure the logger
 *
 *
 */
public class LocalLogFileDeleteObserver extends FileObserver {

    // prestored tag
    private static final String TAG = "LocalLogFileDelObserver";

    // absolute file path
    public String absolutePath;

    /**
     * constructor will take local log file absolute path
     */
    public LocalLogFileDeleteObserver(String localLogFilePath) {
        // Only attribute changes are watched, so the observer fires on deletion but not on
        // ordinary writes to the log.
        super(localLogFilePath, FileObserver.ATTRIB);
    }

    /***
     * overrided to reconfigure the logger when local log file is deleted.
     */
    @Override
    public void onEvent(int event, String path) {

        // The event is a bit mask, so other bits may be set alongside the attribute bit.
        if ((FileObserver.ATTRIB & event) != 0) {
            Log.d(TAG, "Logger Re-Configuration Start");
            //local log file is deleted => reconfigure the logger.
            ZENLoggerInitializer.initilizeZenLogger();
            Log.d(TAG, "Logger Re-Configuration End");
        }

    }
}
