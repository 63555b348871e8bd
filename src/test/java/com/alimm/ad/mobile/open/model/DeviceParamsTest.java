/*
 * Checks the device pairs reported with each event. Without permissions, imei and mac stay empty.
 * Once both permissions are requested and granted in the Robolectric shadows, the stubbed device
 * id and the device MAC are filled in.
 */
package com.alimm.ad.mobile.open.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceParamsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imeiAndMacAreEmptyWithoutPermissions() {
        assertEquals("pkn=org.robolectric.default&os=android&imei=&brand=robolectric&mac=",
                new DeviceParams(app).encodeStatistics(app));
    }

    @Test
    public void imeiAndMacAreReportedWithPermissions() {
        // grant both permissions as the host app's manifest and user would
        String[] permissions = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE };
        // Marks the permissions as requested and granted in the package info. The later grant on
        // the application alone may not cover checks made through the package manager.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags =
                new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED };
        shadowOf(app).grantPermissions(permissions);
        // Stubs the value expected back as imei.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");

        assertEquals("pkn=org.robolectric.default&os=android&imei=490154203237518&brand=robolectric"
                + "&mac=02:00:00:00:00:00", new DeviceParams(app).encodeStatistics(app));
    }
}
