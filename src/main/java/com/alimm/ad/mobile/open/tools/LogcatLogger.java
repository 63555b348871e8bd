/*
 * Default logger that forwards info and error messages to Android logcat under the caller's tag.
 */
package com.alimm.ad.mobile.open.tools;

import android.util.Log;

/**
 * log all platform internal debug information through system logcat
 */
final class LogcatLogger implements IAdLogger {

    /**
     * info logger simple log out.
     * 
     * @param tag
     * @param info The message you would like logged.
     */
    @Override
    public final void i(String tag, String info) {
        // No filtering by level is done here, so every message reaches logcat.
        Log.i(tag, info);
    }

    /**
     * error logger simple log out.
     * 
     * @param tag
     * @param error The message you would like logged.
     */
    @Override
    public final void e(String tag, String error) {
        Log.e(tag, error);
    }
}
