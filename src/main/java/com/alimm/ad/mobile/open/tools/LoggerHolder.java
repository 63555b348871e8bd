/*
 * Holds the process-wide logger that SDK errors go through, starting with logcat and replaceable
 * via setLogger.
 */
package com.alimm.ad.mobile.open.tools;

/**
 * logger holder
 */
public final class LoggerHolder {
    private static IAdLogger logger = new LogcatLogger();    
    
    /**
     * support to switch log mode
     * 
     * @param newLogger
     */
    public static void setLogger(IAdLogger newLogger) {
        logger = newLogger;
    }
    
    /**
     * log an error through the current logger
     * 
     * @param error
     */
    public static void logError(String error) {
        // Every error uses the same fixed tag, whatever the caller.
        logger.e("alimm_video_ad", error);
    }
    
}
