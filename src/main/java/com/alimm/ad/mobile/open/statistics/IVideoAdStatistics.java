/*
 * Ad report data: URLs to notify, a status that decides rewriting, and a statistics fragment to
 * encrypt.
 */
package com.alimm.ad.mobile.open.statistics;

import java.util.ArrayList;

public interface IVideoAdStatistics extends StatisticsEncoder {
    /**
     * get the report url list
     * 
     * @return ArrayList<String>
     */
    ArrayList<String> getReportUrls();
    
    /**
     * get the ad status
     * 
     * @return String
     */
    String getStatus();
}
