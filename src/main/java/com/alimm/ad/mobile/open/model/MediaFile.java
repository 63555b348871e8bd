/*
 * Holds one media file of a video ad: the URLs its ad events are reported to and the event that
 * triggered the report. The list and the status are stored as passed, and both feed the statistics
 * interface so report URLs can be rebuilt from them.
 */
package com.alimm.ad.mobile.open.model;

import android.content.Context;

import com.alimm.ad.mobile.open.statistics.IVideoAdStatistics;

import java.util.ArrayList;

/**
 * a media file of a video ad, with its report urls and its status
 */
public class MediaFile implements IVideoAdStatistics {
    /**
     * Stored as passed, with no copy; may be null or empty, and the report tests expect no URLs in
     * either case.
     */
    private ArrayList<String> reportUrls;
    
    /**
     * Compared without regard to case in the report tests: "CLICK" behaves like "click".
     */
    private String status;

    /**
     * @param reportUrls the report urls of the media file
     * @param status the ad event, such as "start", "impression" or "click"
     */
    public MediaFile(ArrayList<String> reportUrls, String status) {
        this.reportUrls = reportUrls;
        this.status = status;
    }

    @Override
    public ArrayList<String> getReportUrls() {
        return reportUrls;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String encodeStatistics(Context context) {
        // Adds only the status pair; the report tests expect it after the device pairs, giving a
        // payload that ends with "&status=start".
        return "status=" + status;
    }
}
