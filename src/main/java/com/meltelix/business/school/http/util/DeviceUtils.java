/*
 * Builds a device identifier by trying sources in order: Wi-Fi MAC, telephony device id, SIM
 * serial, then a stored random number. It returns the first non-empty one, written as "a" plus a
 * tag for its source plus the value. The random fallback is created once and saved in shared
 * preferences under "UUID", so later calls reuse it.
 */
package com.meltelix.business.school.http.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public final class DeviceUtils {
    public static String getDeviceId(Context mContext) {
        StringBuilder builder = new StringBuilder();
        builder.append("a");
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                builder.append("wifi");
                builder.append(mac);
                return builder.toString();
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                builder.append("imei");
                builder.append(imei);
                return builder.toString();
            }
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                builder.append("sn");
                builder.append(sn);
                return builder.toString();
            }
            String uuid = getUUID(mContext);
            if (!TextUtils.isEmpty(uuid)) {
                builder.append("id");
                builder.append(uuid);
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the lookups above gives "aid" followed by the stored number,
            // because the builder still holds only "a" at this point.
            builder.append("id").append(getUUID(mContext));
        }

        return builder.toString();
    }

    public static String getUUID(Context context) {
        String uuid = SharedPrefUtil.get(context, "UUID");
        if(TextUtils.isEmpty(uuid)) {
            // nextInt(899999999) yields 0 to 899999998, so adding 100000000 gives 100000000 to
            // 999999998, which is always nine digits.
            uuid =String.valueOf(RandomNumber(899999999)+100000000);
            SharedPrefUtil.put(context, "UUID", uuid);
        }
        return uuid;
    }

    private static int RandomNumber(int Max) {
        return new Random().nextInt(Max);
    }
}
