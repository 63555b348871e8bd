/*
 * Turns an ad's report URLs into the URLs to request. URLs on the tracking host whose status is
 * not impression or click are rewritten. Their query, the device statistics and the ad's own
 * statistics are joined, AES-encrypted and Base64-encoded into an e parameter, with stage and pid
 * copied in the clear. All other parseable URLs pass through unchanged.
 */
package com.alimm.ad.mobile.open.statistics;

import android.content.Context;
import android.util.Base64;

import com.alimm.ad.mobile.open.crypto.AesEncryptor;
import com.alimm.ad.mobile.open.model.DeviceParams;
import com.alimm.ad.mobile.open.tools.ContextUtils;
import com.alimm.ad.mobile.open.tools.LoggerHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ReportUrlBuilder {
    /**
     * report url builder
     * 
     * @param context
     * @param reportData
     * @return ArrayList<String> the report urls, or null if there is nothing to report
     */
    public static ArrayList<String> buildReportUrls(Context context,
            IVideoAdStatistics reportData) {
        if (context == null || reportData == null) {
            // context or reportData must not null
            return null;
        }

        ArrayList<String> reportUrls = reportData.getReportUrls();
        // No URLs means nothing to report, so null rather than an empty list is returned.
        if (reportUrls == null || reportUrls.size() <= 0) {
            return null;
        }

        // only urls of the tracking host get the statistics appended
        ArrayList<String> merged = new ArrayList<String>();
        URL u = null;
        String url = "", protocolAndAddressAndPath = "", anchor = "";
        String query = "", stage = "", pid = "", params = "";

        for (String r : reportUrls) {
            url = r;
            // Blank entries are dropped from the result.
            if (!ContextUtils.isEmpty(url)) {
                try {
                    u = new URL(url);

                    // The host is matched by suffix, so any subdomain of the tracking domain also
                    // counts.
                    boolean isTrackingHost = u.getHost().endsWith("stats.adtrack.example");
                    boolean isNormalStatus = false;

                    String status = reportData.getStatus();
                    // A blank status, or impression or click in any letter case, leaves the URL as
                    // it is.
                    if (!ContextUtils.isEmpty(status)
                            && !status.equalsIgnoreCase("impression")
                            && !status.equalsIgnoreCase("click")) {
                        isNormalStatus = true;
                    }

                    // only rewrite tracking host urls whose status is not impression/click
                    if (isTrackingHost && isNormalStatus) {
                        // Keeps scheme, authority (host and port) and path but drops the original
                        // query, which is re-sent only inside the encrypted payload and as the
                        // plain stage and pid pairs.
                        protocolAndAddressAndPath =
                                new StringBuilder().append(u.getProtocol())
                                        .append("://").append(u.getAuthority())
                                        .append(u.getPath()).append("?")
                                        .toString();

                        anchor =
                            ContextUtils.isEmpty(u.getRef()) ? "" 
                                : new StringBuilder("#").append(u.getRef()).toString();

                        query = u.getQuery() == null ? "" : u.getQuery();
                        int start = -1;
                        int end = -1;
                        String queryString = "";

                        // Takes the first stage= pair up to the next '&' or the end; e.g. query
                        // pid=7&stage=2&a=b gives stage=2 here and pid=7 below.
                        start = query.indexOf("stage=");
                        end = start != -1 ? query.indexOf("&", start) : -1;
                        stage = start == -1 ? "" : query.substring(start, end == -1 ? query.length() : end);

                        start = query.indexOf("pid=");
                        end = start != -1 ? query.indexOf("&", start) : -1;
                        pid = start == -1 ? "" : query.substring(start, end == -1 ? query.length() : end);
                        
                        // Device statistics come from a fresh DeviceParams each time, so its fixed
                        // values are re-read for every rewritten URL.
                        queryString = query + "&" + 
                                new DeviceParams(context).encodeStatistics(context) + "&" + 
                                reportData.encodeStatistics(context);
                        
                        String encrypted = "";
                        byte[] aes = AesEncryptor.encrypt(queryString);
                        // If encryption fails the URL is still sent, with an empty e value.
                        if (aes != null) {
                            String encoded = new String(Base64.encode(aes, Base64.DEFAULT));
                            // strip the whitespace and line breaks added by Base64
                            encrypted = Pattern.compile("\\s*|\t|\r|\n").matcher(encoded).replaceAll("");
                        }
                        
                        params = 
                            new StringBuilder().append(ContextUtils.isEmpty(stage) ? "" : stage + "&")
                                               .append(ContextUtils.isEmpty(pid) ? "" : pid + "&")
                                               .append("v=1&e=")
                                               .append(encrypted)
                                               .toString();
                        
                        url =
                            new StringBuilder().append(protocolAndAddressAndPath)
                                               .append(params)
                                               .append(anchor)
                                               .toString();
                    }
                    
                    merged.add(url);
                }
                catch (MalformedURLException e) {
                    LoggerHolder.logError(e.toString());
                }
                catch (Exception e) {
                    LoggerHolder.logError(e.toString());
                }
            }
        }
        
        return merged;
    }
}
