/*
 * Entry point that lets callers swap the SDK logger and turn a pre-roll media file into its list
 * of report URLs. The URL rewriting is left to the report URL builder.
 */
package com.alimm.ad.mobile.open;

import android.content.Context;

import com.alimm.ad.mobile.open.model.MediaFile;
import com.alimm.ad.mobile.open.statistics.ReportUrlBuilder;
import com.alimm.ad.mobile.open.tools.IAdLogger;
import com.alimm.ad.mobile.open.tools.LoggerHolder;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class AdLogic {

    /**
     * Replaces the logger used by the SDK.
     * 
     * @param logger
     */
    public void setAdLogger(IAdLogger logger) {
        // The logger is held statically, so the change applies to every later error log in the
        // process, not just to this instance.
        LoggerHolder.setLogger(logger);
    }

    /**
     * Builds the report urls of a pre-roll media file.
     * 
     * @param context
     * @param mediaFile 
     * @return the report urls, or null if context or mediaFile is null
     */
    public static ArrayList getPreRollStaticUrl(Context context,
            MediaFile mediaFile) {
        if (context == null || mediaFile == null) {
            return null;
        }
        
        return ReportUrlBuilder.buildReportUrls(context, mediaFile);
    }
}
