/*
 * Downloads a fixed PDF to external storage on a background thread as soon as the screen opens,
 * and holds the user on the screen until the download ends. The worker writes the progress field
 * and posts message codes to mHandler. mHandler moves the progress bar on the UI thread and, on
 * DOWN_OVER or DOWN_FAIL, sets is and enables the confirm button, whose click then finishes the
 * activity. onKeyDown consumes back, volume and several other keys, so the confirm button is the
 * intended way out.
 */
package com.meltelix.business.school.activity;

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

public class PatternPdf extends AutoLayoutActivity {
    /**
     * Stays null until mHandler sets it to true at the end of the download; the click handler
     * unboxes it.
     */
    Boolean is;
    TextView txt_new_version, txt_update_log, txt_title_update, txt_win_title;
    String SureDownload, versionobj = "";
    Button confirm_btn;
    private int progress;
    private Thread downLoadThread;//下载线程
    public static String INTENT_VERSION_OBJECT = "INTENT_VERSION_OBJECT";
    /**
     * Read by the copy loop after each chunk; when true, the loop stops without sending DOWN_OVER
     * or DOWN_FAIL.
     */
    private boolean interceptFlag = false;// 用户取消下载

    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAIL = 3;
    private ProgressBar mProgress;
    /**
     * The file name is fixed, so each download overwrites the file written by the previous run.
     */
    private final String savePath = Environment.getExternalStorageDirectory() + "/亚财商学院模式解读/";
    private final String saveFileName = savePath
            + "yacaischool.pdf";


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // progress is written by the worker thread and only read here.
                    mProgress.setProgress(progress);
                    break;
                // Marks the end of the download, finished or failed, and enables the button. Only
                // the end-of-stream path in the download loop sends DOWN_OVER.
                case DOWN_OVER:
                case DOWN_FAIL:
                    Toast.makeText(PatternPdf.this, msg.what == DOWN_OVER ? "下载成功" : "下载失败", Toast.LENGTH_LONG).show();
                    is = true;
                    confirm_btn.setEnabled(true);
                    confirm_btn.setBackgroundResource(R.drawable.getpdf_dialog_check_right_btn);
                    confirm_btn.setTextColor(getResources().getColor(R.color.btntextcolor));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    int thisversion = 0;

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


        // Starting the thread before disabling the button is harmless, because queued messages are
        // handled only after onCreate returns.
        downloadApk();
        confirm_btn.setEnabled(false);
        confirm_btn.setBackgroundResource(R.drawable.dialog_check_right_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The button stays disabled until DOWN_OVER or DOWN_FAIL sets is, so this runs
                // only after the download ends.
                if (is) {

                    finish();
                }

            }
        });


    }

    /*
     * 启动下载线程
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 下载 pdf 文件到 savePath
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url;
            HttpURLConnection conn = null;
            // This local InputStream shadows the Boolean field is inside run.
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL("https://www.school-host.example//html/app/pdf/model_decipher.pdf");
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength is -1 when the size is unknown; the guard below then leaves
                // progress at 0. For example, 512000 of 1024000 bytes gives 50.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File ApkFile = new File(saveFileName);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                while (true) {
                    // read returns -1 at end of stream, and Math.max keeps that value from
                    // lowering count. DOWN_UPDATE is sent for every chunk, including the final
                    // empty read.
                    int readnum = is.read(buf);
                    count += Math.max(readnum, 0);
                    if (length > 0) {
                        progress = (int) (((float) count / (float) length) * 100);
                    }
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (readnum <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, readnum);
                    if (interceptFlag) {
                        break;
                    }
                }
                // These explicit closes cover the normal path; finally closes the streams again
                // quietly and disconnects on every path.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                CommonUtil.closeQuietly(fos);
                CommonUtil.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Returning true consumes these keys, so they do nothing on this screen; every
                // other key goes to the default handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getActivtyTitle() {
        return "亚财商学院模式解读";
    }
}
