/*
 * Shows a settings screen that displays the app version and the size of the image loader's disk
 * cache, checks a remote endpoint for a newer version code, and routes taps to other screens or to
 * a logout sequence. onCreate wires the views and computes the cache size once, and onMoonEvent
 * later zeroes or recomputes that label when a ClearEvent arrives, so the activity stays
 * registered with EventBus from onCreate until onDestroy. onResume loads the "info" preferences
 * into ferences, which the logout branch of onClick relies on, and runs a silent update check.
 * Tapping the version row repeats that check with the dialog and toast enabled. Static helpers
 * walk directories to sum or delete files and turn byte counts into readable text.
 */
package com.meltelix.business.school.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.superLei.aoparms.annotation.Safe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.downloader.DownloadService;
import com.meltelix.business.school.utils.AppUtils;
import com.meltelix.business.school.utils.ClearEvent;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.MessageEvent;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * ARouter registers this activity under this path, so other modules can open it by the path string
 * without referring to the class.
 */
@Route(path = "/module_integral/SettingActivity")
public class SettingActivity extends AutoLayoutActivity implements View.OnClickListener {

    private  RelativeLayout Rlayout_loacl;
    private TextView text_loacl_version;
    private SharedPreferences ferences;
    private RelativeLayout clear;
    private Button clearcash;
    private  String tmp_version;
    private String true_id;
    private String local_Version;
    private String app_url;
    private String des;
    /**
     * Directory under external storage that the logout branch deletes recursively when it exists.
     */
    private String SDCard = Environment.getExternalStorageDirectory() + "/DemoAppPic";
    private RelativeLayout about_r;
    private TextView textdone;
    private RelativeLayout about_rl;
    /**
     * greenDAO access to the stored class records; their cid values are collected at logout.
     */
    MyClasssDao myClasssDao;
    private RelativeLayout rl_rl;
    private RelativeLayout rl_account_security;
    private RelativeLayout help_rl;
    private RelativeLayout feedback;
    /**
     * Appended to at logout as "cid," for each record, so records with cids 3 and 7 give "3,7,".
     */
    StringBuilder stringBuilder=new StringBuilder();
    TextView sise;
    String formattedSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_item);
        // Required for onMoonEvent to receive ClearEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        about_r= findViewById(R.id.about_r);
        sise=findViewById(R.id.sise);
        clear=findViewById(R.id.clear);
        textdone= findViewById(R.id.text_done);
        clearcash= findViewById(R.id.clearcash);
        about_rl= findViewById(R.id.about_rl111);
        text_loacl_version= findViewById(R.id.loacl_version);
        Rlayout_loacl= findViewById(R.id.loacl_versionss);
        rl_account_security= findViewById(R.id.rl_account_security);
        feedback= findViewById(R.id.feedback);
        help_rl= findViewById(R.id.help_rl);
        // Looking up the version name can throw; the label then keeps its layout text.
        try {
            text_loacl_version.setText(AppUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        about_rl.setOnClickListener(this);
        clearcash.setOnClickListener(this);
        Rlayout_loacl.setOnClickListener(this);
        feedback.setOnClickListener(this);
        help_rl.setOnClickListener(this);
        clear.setOnClickListener(this);
        about_r.setOnClickListener(this);
        // Account security opens by ARouter path through this lambda rather than through onClick.
        rl_account_security.setOnClickListener(view -> ARouter.getInstance().build("/module_user/AccountSecurityActivity").navigation());
        tmp_version="";
        app_url="";
        // The DAO comes from the session held by the GreenDaoManager singleton.
        myClasssDao= GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
        // The size shown is that of Universal Image Loader's disk cache directory, counted
        // recursively.
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        try {
            getFileSizes(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getFileSizes throws, formattedSize keeps its previous value.
        long size = 0;
        try {
            size = getFileSizes(file);
            formattedSize = FormetFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sise.setText(formattedSize);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so it can set the TextView directly. A message of "clear" sets
     * the label to 0B without rescanning; any other message rescans the cache directory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ClearEvent event) {
        if(event.getMessage().equals("clear")){
            sise.setText("0B");
        }else {
            File file = ImageLoader.getInstance().getDiskCache().getDirectory();
            try {
                getFileSizes(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long size = 0;
            try {
                size = getFileSizes(file);
                formattedSize = FormetFileSize(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sise.setText(formattedSize);
        }
    }
    /**
     * 取得文件夹大小
     */
    public static long getFileSizes(File f) throws Exception {
        // Recursive sum: subdirectories recurse and plain files go through getFileSize, so a
        // folder with files of 100 and 200 bytes plus a subfolder holding 50 bytes returns 350. If
        // f is not a readable directory, listFiles gives null and the loop throws; every caller
        // wraps the call in a try block.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }
    /**
     * 取得文件大小
     */
    public static long getFileSize(File f) throws Exception {
        // The size is the stream's available() count taken right after opening, and the finally
        // block closes the stream even if that call throws.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and counts as 0 bytes.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
    /**
     * 转换文件大小
     */
    public static String FormetFileSize(long fileS) {
        // The pattern #.00 always prints two decimals, so 512 gives "512.00B", 1536 gives
        // 1536/1024 = "1.50KB" and 5242880 gives "5.00MB". The thresholds are 1024, 1024² and
        // 1024³.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero returns early as "0B", the same text onMoonEvent sets for a clear event.
        if (fileS == 0) {
            return "0B";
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
     * Dispatches by view id for every row registered with this listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_security://账户安全
                KLog.e("sadaksjhdaksdhaksdhajks");
                break;
            case R.id.about_r:
                startActivity(new Intent(this,GroupActivity.class));
                break;
            case R.id.about_rl111:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            // Manual check: both flags are true, so the user gets a dialog if a newer version
            // exists or a toast if not.
            case R.id.loacl_versionss:
                local_Version = getString(R.string.local_Version);
                updateCheck(true, true);
                break;
            // This branch logs the user out: it deletes the SDCard folder, notifies other
            // components over EventBus, clears the stored user data, stops downloads and returns
            // to the main activity.
            case R.id.clearcash:
                File file = new File(SDCard);
                if (file.exists()) {
                    deleteDir(SDCard);
                }
                // With stored class records, their comma-joined cids go out in a MessageEvent;
                // with none, a TanEvent is posted instead.
                if(myClasssDao.loadAll().size()>0){
                    for (int i=0;i<myClasssDao.loadAll().size();i++){
                        String cid = myClasssDao.loadAll().get(i).cid;
                        stringBuilder.append(cid + ",");
                    }
                    EventBus.getDefault().post(new MessageEvent(stringBuilder.toString()));
                }else {
                    EventBus.getDefault().post(new Event.TanEvent());
                }
                // ferences is assigned in onResume, which always runs before the screen can take a
                // tap.
                ferences.edit().remove("username").commit();
                ferences.edit().remove("user").commit();
                ShareUserInfo.getInstance(SettingActivity.this).clearData();
                Toast.makeText(SettingActivity.this, "成功退出", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new Event.BarColorEvent());
                // The download service is stopped and FileDownloader unbound before its task data
                // is cleared.
                stopService(new Intent(SettingActivity.this, DownloadService.class));
                FileDownloader.getImpl().unBindService();
                FileDownloadServiceProxy.getImpl().clearAllTaskData();
                ARouter.getInstance().build("/module_integral/MainActivity").navigation();
                SettingActivity.this.finish();
                clearcash.setVisibility(View.VISIBLE);
                break;
            case R.id.clear:
                startActivity(new Intent(this,ClearCacheActivity.class));
                break;
            case R.id.help_rl:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            default:
                break;
        }
    }

    public static void deleteDir(String path) {
        deleteDirWihtFile(new File(path));
    }

    /**
     * Depth-first deletion: files first, then subfolders through recursion, then the directory
     * itself, because File.delete removes a directory only once it is empty.
     */
    @Safe
    public static void deleteDirWihtFile(File dir) {
        // Null, missing or non-directory input returns without deleting anything.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Runs on each return to the screen: it reloads the "info" preferences, hides the logout
     * button when no user id is stored, and runs a silent update check that only refreshes the
     * text_done label.
     */
    @Override
    public void onResume() {
        super.onResume();
        ferences = getSharedPreferences("info", MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        if(true_id==null||true_id.equals("")){
            clearcash.setVisibility(View.GONE);
        }
        updateCheck(false, false);
    }

    /**
     * Posts tool=2 and reads body, code and, when newer, appurl and des from the JSON reply. With
     * local version code 5 and server code 6 the label reads 有更新 and, if hasNew, the upgrade
     * dialog opens; with server code 5 and hasOld, a toast says the app is current.
     */
    private void updateCheck(final boolean hasNew, final boolean hasOld) {
        final String url = "https://www.school-app.example//api/v2/getSchoolVersion.jspx";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("tool", "2");

        // The callback runs later, so the preference check after this call runs before any
        // response arrives.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // A missing key makes getString or getInt throw JSONException, which is caught
                    // below, leaving the label unchanged.
                    String state = jsonObject.getString("body");
                    int code = jsonObject.getInt("code");
                    local_Version = getString(R.string.local_Version);
                    tmp_version= state;
                    if (AppUtils.getVersionCode(SettingActivity.this) < code) {
                        textdone.setText("有更新");
                        app_url = jsonObject.getString("appurl");
                        des = jsonObject.getString("des");
                        if (hasNew) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                            builder.setTitle("版本升级 ");
                            builder.setMessage("检测到新版本，请及时更新！");
                            builder.setPositiveButton("更  新 ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ValidatorVersion receives the download url and the
                                    // description taken from this response.
                                    Intent intent = new Intent(SettingActivity.this, ValidatorVersion.class);
                                    intent.putExtra("url", app_url);
                                    intent.putExtra("des", des);
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    } else {
                        if (hasOld) {
                            Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
        // Hides the logout button when the stored user id is empty, the same test onResume makes.
        ferences = getSharedPreferences("info", MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        if(true_id==null||true_id.equals("")){
            clearcash.setVisibility(View.GONE);
        }
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "设置页面";
    }
}
