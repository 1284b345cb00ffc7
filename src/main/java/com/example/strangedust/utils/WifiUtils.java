/*
 * Location helpers: one checks whether the GPS or the network location provider is enabled, and
 * the other opens the system location settings screen so the user can turn one on.
 */
package com.example.strangedust.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class WifiUtils {

    /**
     * 定位是否打开（GPS 或网络定位任一即可），9.0 以上读 Wifi 名称需要
     */
    public static boolean isLocationEnabled(Context context) {
        // isProviderEnabled reports the user's settings, not whether a location fix has been
        // obtained.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * 打开系统定位设置页
     */
    public static void openGps(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
