/*
 * Downloads an agreement PDF from a path given in the "path" extra to a fixed file on external
 * storage. onCreate starts a worker thread for the download. The worker reports through mHandler
 * using DOWN_UPDATE, DOWN_OVER and DOWN_ERROR, and the shared progress field carries the
 * percentage. The confirm button stays disabled until DOWN_OVER or DOWN_ERROR arrives, then it
 * closes the screen. Back, volume and several other keys are consumed meanwhile, so the confirm
 * button is the way out.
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

public class PaymentgetPdf extends AutoLayoutActivity {


    public static String INTENT_VERSION_OBJECT = "INTENT_VERSION_OBJECT";

    /**
     * Message codes the download thread posts to mHandler. Only DOWN_UPDATE reads the shared
     * progress field.
     */
    private static final int DOWN_UPDATE = 1;// 更新下载
    private static final int DOWN_OVER = 2;// 下载完成
    private static final int DOWN_ERROR = 3;// 下载失败

    // 下载路径
    private final String saveFileName = Environment.getExternalStorageDirectory() + "/示例学堂支付协议/demoschool.pdf";
    /**
     * The folder that contains saveFileName. Every download writes the same demoschool.pdf,
     * replacing any earlier copy.
     */
    private final String savePath = Environment.getExternalStorageDirectory() + "/示例学堂支付协议/";

    String versionobj = "";
    TextView txt_new_version;
    TextView txt_update_log;
    TextView txt_title_update;
    TextView txt_win_title;
    Button confirm_btn;
    String SureDownload;
    private ProgressBar mProgress;

    private Thread downLoadThread; // 下载线程

    /**
     * Checked after each chunk is written. Setting it ends the loop without DOWN_OVER, so the
     * confirm button would stay disabled.
     */
    private boolean interceptFlag = false; // 中断下载

    /**
     * 进度
     */
    private int progress;

    /**
     * 地址
     */
    private String urlPath;
    /**
     * 标题
     */
    private String title;
    /**
     * 是否下载成功
     */
    Boolean downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_force_more_validator_version);

        txt_new_version = (TextView) findViewById(R.id.txt_new_version);
        txt_update_log = (TextView) findViewById(R.id.txt_update_log);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        txt_title_update = (TextView) findViewById(R.id.txt_title_update);
        txt_win_title=(TextView) findViewById(R.id.txt_win_title);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        title = getIntent().getStringExtra("data");
        txt_win_title.setText(title);

        urlPath = getIntent().getStringExtra("path");
        // The thread starts before the button is disabled. This is fine because handler messages
        // are handled on the main thread only after onCreate returns, so no DOWN_OVER can
        // re-enable the button first.
        downloadApk();
        confirm_btn.setEnabled(false);
        confirm_btn.setBackgroundResource(R.drawable.dialog_check_right_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // downloaded is null until the handler sets it. The button is disabled until then,
                // so this unboxing only ever sees true.
                if (downloaded) {
                    finish();
                }
            }
        });

    }


    // 开线程下载
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * Created on the main thread during construction, so its messages run there and may touch
     * views. This is why the worker thread never updates the UI directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);

                    break;
                case DOWN_OVER:
                case DOWN_ERROR:
                    Toast.makeText(PaymentgetPdf.this, msg.what == DOWN_OVER ? "下载成功" : "下载失败", Toast.LENGTH_LONG).show();
                    // A failed download also marks downloaded and enables the button, so the user
                    // can leave either way. Only the toast text differs.
                    downloaded = true;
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
    private Runnable mdownApkRunnable = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // urlPath is appended to a fixed host. A missing "path" extra turns into the
                // literal text "null".
                URL url = new URL("https://www.school.example/" + urlPath);
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // getContentLength returns -1 when the server gives no length, which makes the
                // computed progress negative. For example, with a known length of 2048, a count of
                // 512 gives 25.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File ApkFile = new File(saveFileName);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    // Math.max keeps the -1 returned at end of stream from lowering count before
                    // the last progress update.
                    count += Math.max(numread, 0);
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // A read of 0 or -1 counts as completion. DOWN_OVER is posted after that final
                    // DOWN_UPDATE.
                    if (numread <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);

                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_ERROR);
            } finally {
                // The finally block runs on success and on both failure paths, so the streams and
                // connection are released even when an exception skips the explicit closes.
                CommonUtil.closeQuietly(fos);
                CommonUtil.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * 屏蔽Home、返回、拨号、星号、符号及音量键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys means the back key cannot leave during the download. Only the
        // confirm button, enabled after completion or failure, closes the screen.
        if (keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_CALL
                || keyCode == KeyEvent.KEYCODE_STAR
                || keyCode == KeyEvent.KEYCODE_SYM
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            return true;// 消费事件
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getActivtyTitle() {
        return "示例学堂支付协议";
    }
}
