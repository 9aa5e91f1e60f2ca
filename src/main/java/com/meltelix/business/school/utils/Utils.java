/*
 * Static helpers for an Android app. The network, service and process checks read system services
 * through the Context they are given. The storage helpers query StatFs and format byte counts. The
 * rest convert values: dp to px, digit strings to Chinese numerals, and millisecond durations to
 * mm:ss text. The methods share no state except lastClickTime, which isFastClick reads and
 * overwrites on every call. getRingDuring returns a duration as a string of milliseconds, which a
 * caller can parse and pass to timeParse.
 */
package com.meltelix.business.school.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class Utils {

    /**
     * 判断wifi是否连接上
     *
     * @param context
     * @return
     */
    public static final boolean hasWifiConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only Wi-Fi is checked, and a network that is still connecting also counts. When the
        // device reports no Wi-Fi info, the result is false.
        return (wifiNetworkInfo != null) && wifiNetworkInfo.isConnectedOrConnecting();
    }


    public static String getCurrentTime(String df) {
        // yyyy-MM-dd-hh-mm-ss-ms
        Date date = new Date();
        // A new formatter is built on each call, in the device locale. df is any SimpleDateFormat
        // pattern, and an invalid pattern throws.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(df, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 得到当前日期和时间
     *
     * @return
     */

    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: at density
        // 1.5, 15dp gives 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 数字翻译成汉字
     *
     * @param num
     * @return
     */
    public static String toChinese(String num) {
        String[] hanArr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] unitArr = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

        // Expects only the characters 0 to 9; any other char gives an index outside hanArr and
        // throws. unitArr is indexed by the digit's place minus one, so at most 12 digits fit and
        // longer input throws.
        int lengthnum = num.length();
        String result = "";
        for (int i = 0; i < lengthnum; i++) {
            int point = num.charAt(i) - 48;
            // A zero is dropped when it is last or is followed by another zero, so a run of zeros
            // collapses to one 零: "105" gives 一百零五, "100" gives 一百 and "10" gives 一十. A lone "0"
            // is kept as 零.
            if (point == 0 && lengthnum > 1 && (i == lengthnum - 1 || num.charAt(i + 1) == '0')) {
                continue;
            }
            if ((i == lengthnum - 1) || point == 0) {
                result += hanArr[point];
            } else {
                result += hanArr[point] + unitArr[lengthnum - 2 - i];
            }
            System.out.println("  " + result);
        }
        return result;
    }

    /**
     * 检查服务相关传入的参数为服务名字
     *
     * @param mContext
     * @param serviceName
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are returned, and a match needs the exact fully qualified
        // class name.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * 判断进程是否存在
     */
    public static boolean isProessRunning(Context context, String proessName) {

        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // The whole list is scanned with no early exit, and a match needs the exact process name.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 判断距上次点击是否已超过间隔
     *
     * @return true 已超过间隔   false  快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // True means at least 1000 ms have passed since the previous call. The time is stored even
        // when false is returned, so taps that keep coming less than a second apart keep returning
        // false. The first call returns true because lastClickTime starts at 0.
        boolean flag = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String FormetFileSize(long fileS) {
        // Units step by 1024, and "#.00" always prints two decimals: 512 gives "512.00B", 1536
        // gives 1.5 and so "1.50KB", and 3 * 1048576 gives "3.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = null;
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取手机总内存
     *
     * @return
     * @throws IOException
     */
    public static String getTotalMemory() throws FileNotFoundException, IOException {
        String meminfoPath = "/proc/meminfo";// 系统内存信息文件
        String memTotal;
        Properties meminfo = new Properties();
        FileInputStream in = new FileInputStream(meminfoPath);
        try {
            // Properties splits each line at the colon, so MemTotal holds the rest of its line
            // with the number and unit together, such as "3882404 kB". The result is null if the
            // key is missing.
            meminfo.load(in);
        } finally {
            in.close();
        }
        memTotal = meminfo.getProperty("MemTotal");
        return memTotal;
    }


    /**
     * 获取手机sd卡总容量
     *
     * @return
     */
    public static String getSdTotalSize(Context context) {
        // Reads the fixed path /mnt/sdcard. The block count and block size are held in long
        // variables before they are multiplied, so the product is computed as a long.
        StatFs stat = new StatFs("/mnt/sdcard");
        // 获取sdcard的总容量大小
        long totalBlocks = stat.getBlockCount();
        // 获取每个block的大小
        long blocksize = stat.getBlockSize();
        return Formatter.formatFileSize(context, totalBlocks * blocksize);

    }

    /**
     * 获取sd卡可用容量
     *
     * @return
     */
    public static String getSdAvailableSize(Context context) {
        StatFs stat = new StatFs("/mnt/sdcard");
        // 获取可见的sd卡可用的block数目
        long availableBlocks = stat.getAvailableBlocks();
        // 获取每个block的大小
        long blocksize = stat.getBlockSize();
        return Formatter.formatFileSize(context, blocksize * availableBlocks);
    }

    /**
     * 缓存目录所在分区的总容量
     *
     * @return
     */
    public static String getDataTotalSize(Context context) {
        // 获取缓存目录
        File path = context.getCacheDir();
        // 单独获取 data的容量
        StatFs stat = new StatFs(path.getAbsolutePath());
        // The cast makes the product a long; multiplying the two int values first could overflow
        // past 2 GB.
        long totalSize = (long) stat.getBlockCount() * stat.getBlockSize();
        return Formatter.formatFileSize(context, totalSize);
    }

    /**
     * 获取音频时长
     *
     * @param filePath            音频路径，String类型
     * @return
     */
    public static String getRingDuring(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        try {
            // With a null path no data source is set. Any exception from setting the source or
            // reading the metadata makes the method return null.
            if (filePath != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
               headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(filePath, headers);
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration;
        } catch (Exception ex) {
            return null;
        } finally {
            // Runs on every path, including the early return and the catch. release() declares
            // IOException since API 29.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String timeParse(long duration) {
        String time = "";
        // Adding 500 rounds to the nearest second before the split: 65400 ms becomes 65900, which
        // is 1 minute and 5900 ms, so "01:05". Minutes are not capped at 60, so 3725000 ms gives
        // "62:05".
        long minute = (duration + 500) / 60000;
        long seconds = (duration + 500) % 60000;
        long second = seconds / 1000;

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;

    }

}
