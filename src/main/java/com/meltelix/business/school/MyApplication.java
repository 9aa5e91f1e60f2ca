package com.meltelix.business.school;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.liulishuo.filedownloader.FileDownloader;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.module.config.ConfigApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用的Application：主模块，做全应用的初始化（网络、图片加载、下载、数据库），
 * 并记录打开的页面，供 exit() 一起关闭。
 */
public class MyApplication extends ConfigApplication {

    public static MyApplication myApplication;
    /**
     * 普通用户为 true（RequestNet、StudyFrgament 设置），SurePayActivity 读取并清除。
     */
    public static boolean userType;

    private static Context context;

    private final List<Activity> activityList = new LinkedList<>();
    private Bitmap bitmap;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsHead;
    private DisplayImageOptions optionsPlay;

    public static Context getContext() {
        return context;
    }

    @Override
    public boolean onHostModule() {
        return true;
    }

    @Override
    public void onStructure(Application application) {
        myApplication = this;
        context = getApplicationContext();
        super.onStructure(application);
        x.Ext.init(this);
        GreenDaoManager.init(this);
        FileDownloader.setupOnApplicationOnCreate(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭 addActivity 记录的所有页面。
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public DisplayImageOptions getOptions() {
        if (options == null) {
            options = imageOptions().build();
        }
        return options;
    }

    /**
     * 头像：圆形显示。
     */
    public DisplayImageOptions getOptions_head() {
        if (optionsHead == null) {
            optionsHead = imageOptions().displayer(new CircleBitmapDisplayer()).build();
        }
        return optionsHead;
    }

    /**
     * 音频播放页的封面：加载时保留上一张图。
     */
    public DisplayImageOptions getOptionsPlay() {
        if (optionsPlay == null) {
            optionsPlay = imageOptions().showImageOnLoading(0).resetViewBeforeLoading(false).build();
        }
        return optionsPlay;
    }

    private static DisplayImageOptions.Builder imageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder)
                .showImageForEmptyUri(R.drawable.img_placeholder)
                .showImageOnFail(R.drawable.img_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
