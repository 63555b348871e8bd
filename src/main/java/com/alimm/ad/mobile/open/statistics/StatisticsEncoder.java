/*
 * Declares the one method that turns statistics into an "&"-joined query fragment.
 */
package com.alimm.ad.mobile.open.statistics;

import android.content.Context;

public interface StatisticsEncoder {
    /**
     * encode the statistics as key=value pairs joined by "&"
     * 
     * @param context
     * @return String
     */
    String encodeStatistics(Context context);
}
