/*
 * Collects device and app values into a map: OS, IMEI, manufacturer, package name and, at encode
 * time, the Wi-Fi MAC. It then serialises them as a key=value query fragment. The constructor
 * fills the fixed values once per instance; encodeStatistics refreshes the MAC on every call and
 * joins the map.
 */
package com.alimm.ad.mobile.open.model;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.alimm.ad.mobile.open.statistics.StatisticsEncoder;
import com.alimm.ad.mobile.open.tools.ContextUtils;

import java.util.HashMap;
import java.util.Iterator;

public final class DeviceParams implements StatisticsEncoder {
    /**
     * Guards initParams so the fixed values are written only once per instance; the lock on
     * initParams makes the check-and-set atomic.
     */
    private boolean initialized = false;
    
    /**
     * Raw map whose casts in encodeStatistics rely on only String keys and values being put here.
     */
    private HashMap params = new HashMap();

    public DeviceParams(Context context) {
        initParams(context);
    }

    private synchronized void initParams(Context context) {
        if (!initialized) {
            // init statistics params only once
            initialized = true;
            
            params.put("os", "android");
        
            params.put("imei", getIMEI(context));
            
            params.put("brand", Build.MANUFACTURER);
            
            params.put("pkn", ContextUtils.getAppPackageName(context));
        }        
    }
    
    @Override
    public final String encodeStatistics(Context context) {
        // The MAC is read on each call rather than at construction, so each encode sees the
        // current Wi-Fi connection state.
        params.put("mac", getMac(context));
        
        // merge the statistics into a string.
        Iterator iterator = null;
        
        if (params.size() > 0) {
            iterator = params.keySet().iterator();
        }
        
        if (iterator != null) {
            StringBuilder builder = new StringBuilder();
            
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                String value = (String)params.get(key);
                
                // HashMap gives no fixed key order, so pair order can vary; a null value is
                // appended as the text null.
                builder.append(key).append("=").append(value).append("&");
            }
            
            // Drops the trailing '&'; e.g. os=android&mac=x& becomes os=android&mac=x.
            return builder.substring(0, builder.length() - 1);
        }
        
        return "";
    }

    /**
     * get IMEI
     * 
     * @param context
     * @return String 返回IMEI，如果未授予权限，返回空
     */
    private String getIMEI(Context context) {
        // get IMEI
        String imei = "";

        // Without READ_PHONE_STATE the IMEI stays empty instead of the lookup being attempted.
        if (context != null
                && ContextUtils.hasPermission(context,
                        Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }

        return imei;
    }
    
    /**
     * get Mac
     * 
     * @param context
     * @return String 返回MacAddress，如果未授予权限，返回空
     */
    private String getMac(Context context) {
        String mac = "";

        if (context != null
                && ContextUtils.hasPermission(context,
                        Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        }

        return mac;
    }

    
}
