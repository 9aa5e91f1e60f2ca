/*
 * Downloads a PDF from a server path given in the "path" intent extra into a fixed file on
 * external storage, showing progress while most hardware keys are blocked. onCreate reads the
 * title and path and starts a background thread right away. That thread streams the response to
 * disk and reports through mHandler with DOWN_UPDATE, DOWN_OVER or DOWN_ERROR, so all UI changes
 * happen on the main thread. The confirm button becomes enabled and able to close the screen only
 * after the handler receives DOWN_OVER or DOWN_ERROR. Date posts the stored user id to a getPdf
 * endpoint and keeps the returned body in urlPath.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*获取PDF文件*/
public class GetPdf extends AutoLayoutActivity {

    String SureDownload;
    public static String INTENT_VERSION_OBJECT = "INTENT_VERSION_OBJECT";
    private String title;
    private String urlPath;
    TextView txt_new_version;
    TextView txt_update_log;
    private ProgressBar mProgress;
    /**
     * Every download writes to the same demoacademy.pdf in this folder, replacing any earlier
     * copy.
     */
    private final String savePath = Environment.getExternalStorageDirectory() + "/示例学院收款确认书/";
    private final String saveFileName = savePath + "demoacademy.pdf";
    String versionobj = "";
    TextView txt_title_update, txt_win_title;
    Button confirm_btn;
    /* 下载中 */
    private static final int DOWN_UPDATE = 1;
    /* 下载结束 */
    private static final int DOWN_OVER = 2;
    /* 下载失败 */
    private static final int DOWN_ERROR = 3;
    /**
     * Percentage from 0 to 100, written by the download thread and read by the handler on the main
     * thread.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * Checked after each chunk is written; when true the loop stops early without sending
     * DOWN_OVER.
     */
    private boolean interceptFlag = false;
    /**
     * Stays null until the handler sets it; the confirm button is disabled until that point.
     */
    Boolean is;
    /**
     * Created on the main thread, so handleMessage runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                case DOWN_ERROR:
                    // Success and failure both re-enable the button, so the user can leave in
                    // either case.
                    Toast.makeText(GetPdf.this, msg.what == DOWN_OVER ? "下载成功" : "下载失败", Toast.LENGTH_LONG).show();
                    is = true;
                    confirm_btn.setEnabled(true);
                    confirm_btn.setBackgroundResource(R.drawable.getpdf_dialog_check_right_btn);
                    confirm_btn.setTextColor(getResources().getColor(R.color.btntextcolor));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_force_more_validator_version);
        txt_new_version = (TextView) findViewById(R.id.txt_new_version);
        txt_update_log = (TextView) findViewById(R.id.txt_update_log);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        txt_title_update = (TextView) findViewById(R.id.txt_title_update);
        txt_win_title = (TextView) findViewById(R.id.txt_win_title);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        title = getIntent().getStringExtra("data");
        txt_win_title.setText(title);
        urlPath = getIntent().getStringExtra("path");
        donwLoad();
    }
    private void donwLoad(){
        // Starting the thread before the button is disabled is harmless, because the handler
        // cannot process messages until onCreate returns on the main thread.
        downloadApk();
        confirm_btn.setEnabled(false);//先把状态设为false
        confirm_btn.setBackgroundResource(R.drawable.dialog_check_right_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(is){
                    finish();
                }
            }
        });
    }
    private Runnable mdownApkRunnable = new Runnable() {
        public void run() {
            HttpURLConnection conn = null;
            InputStream ins = null;
            FileOutputStream outs = null;
            try {

                URL url = new URL("http://203.0.113.10:8080"+urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Total byte count used for the percentage; the server has to report it for
                // progress to be meaningful.
                int length = conn.getContentLength();
                ins = conn.getInputStream();
                File file = new File(savePath);
                // mkdir creates only the last folder level, so the external storage root must
                // already exist.
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                outs = new FileOutputStream(apkFile);
                int count = 0;
                int numread = 0;
                byte buf[] = new byte[1024];

                // Reads 1024-byte chunks until read returns 0 or -1. Example with a length of
                // 2048: the first read gives 50, the second gives 100, and the third returns -1,
                // which max clamps to 0 so the count stays 2048 and 100 is sent once more before
                // DOWN_OVER.
                for (; ; ) {
                    numread = ins.read(buf);
                    count += Math.max(numread, 0);
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    outs.write(buf, 0, numread);
                    if (interceptFlag) {
                        break;
                    }
                }
                outs.close();
                ins.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Any open or read failure posts DOWN_ERROR, which still unlocks the confirm
                // button.
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } finally {
                // The streams are closed again here, and the connection is disconnected whether or
                // not the download succeeded.
                CommonUtil.closeQuietly(outs);
                CommonUtil.closeQuietly(ins);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /*拦截部分按键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so for example back cannot close the screen while
        // the download runs.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_STAR
                || keyCode == KeyEvent.KEYCODE_SYM || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void Date() {
        // The user id comes from the "info" preferences and defaults to an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("info",
                Context.MODE_PRIVATE);
        String user = sharedPreferences.getString("user", "");

        RequestParams params = new RequestParams("https://www.school.example//api/v2/getPdf.jspx");
        params.addBodyParameter("userid", user);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject jsonobject = new JSONObject(arg0);
                    String success = jsonobject.getString("success");
                    String message = jsonobject.getString("message");
                    // Shows the raw "success" value as a toast, then replaces urlPath with "body";
                    // a missing key throws JSONException, which is only printed.
                    Toast.makeText(GetPdf.this, success, Toast.LENGTH_LONG).show();
                    urlPath = jsonobject.getString("body");
                    if (success.equals("1")) {
                        //body不为空的情况
                        if (urlPath != null && urlPath.length() != 0) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override

    protected String getActivtyTitle() {
        return "示例学院收款确认书页面";
    }

}
