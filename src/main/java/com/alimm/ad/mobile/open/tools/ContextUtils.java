/*
 * Small static helpers on a Context: a permission check, a blank-string test and a package name
 * lookup.
 */
package com.alimm.ad.mobile.open.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public final class ContextUtils {
    /**
     * A null context counts as not granted, and the check is made against this app's own package.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context != null
                && context.getPackageManager().checkPermission(permission,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * Whitespace-only text counts as empty, so " " is treated like null.
     */
    public static boolean isEmpty(String text) {
        if (text == null || text.trim().length() <= 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns an empty string for a null context or when the package info cannot be found, logging
     * the latter case.
     */
    public static String getAppPackageName(Context context) {
        String packageName = "";

        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                        
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                }
            }
            catch (NameNotFoundException e) {
                LoggerHolder.logError(e.toString());
            }
        }

        return packageName;
    }
    
}
