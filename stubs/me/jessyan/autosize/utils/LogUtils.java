// Stand-in for the screen-adaptation library's log helper (library not served): error lines go to logcat.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void e(String message) {
        // This stub always writes the line. The library's LogUtils only logs once its log switch
        // has been turned on.
        Log.e(TAG, String.valueOf(message));
    }
}
