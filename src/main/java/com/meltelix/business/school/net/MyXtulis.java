/*
 * Sends xUtils HTTP POST and GET requests through one lazily created shared instance and hands the
 * raw response string to a caller-supplied XCallBack. Each request can optionally show an
 * indeterminate progress dialog, and every callback path closes it if it is still showing. Before
 * sending, both request methods set a cache max age and a connect timeout of 15000 on the caller's
 * params. On error, a toast appears when the network is unavailable and onFail receives the
 * exception message. Cancellation shows the same toast but calls neither XCallBack method.
 */
package com.meltelix.business.school.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyXtulis {

    private Handler handler;

    /**
     * volatile is needed for double-checked locking, so another thread never sees a reference to a
     * half-built instance.
     */
    private volatile static MyXtulis instance;

    private MyXtulis() {

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static MyXtulis getInstance() {
        if (instance == null) {
            synchronized (MyXtulis.class) {
                if (instance == null) {
                    instance = new MyXtulis();
                }
            }
        }
        return instance;
    }

    /**
     * Both request methods pass the body to onResponse as a String, so T is effectively String
     * here.
     */
    public interface XCallBack<T> {
        void onResponse(T t);

        void onFail(String error);
    }

    /**
     * The context is used to build the dialog and, on error or cancel, to check the network, so it
     * must be usable whenever dialog is true.
     */
    public void post(RequestParams params, final XCallBack xCallBack, boolean dialog, final Context context) {
        final ProgressDialog progressDialog;
        if (dialog) {
            // The dialog has no title, is indeterminate and cannot be cancelled, so only these
            // callbacks can close it.
            progressDialog = ProgressDialog.show(context, null, "正在加载...", true, false);
        } else {
            // A null dialog means no dialog, and each callback checks for null before dismissing.
            progressDialog = null;
        }
        // These setters change the caller's params object itself, so reusing it carries the same
        // settings forward.
        params.setCacheMaxAge(15000);
        params.setConnectTimeout(15000);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // onFinished also tries to dismiss, so the isShowing guard keeps that second
                // attempt from touching a dialog that is already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                xCallBack.onResponse(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!DvAppUtil.isNetworkAvailable(context)) {
                    ToastUtils.show(context, "当前网络不给力");
                }
                // Only the message is forwarded, and it can be null for exceptions created without
                // one.
                xCallBack.onFail(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!DvAppUtil.isNetworkAvailable(context)) {
                    ToastUtils.show(context, "当前网络不给力");
                }
            }

            @Override
            public void onFinished() {
                // Runs after the other callbacks as a final fallback that closes the dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * @param r
     * @Description: POST请求 默认提醒为false
     */

    public void post(RequestParams params, final XCallBack r) {

        // Shortcut with no dialog and a null context.
        post(params, r, false, null);
    }


    /**
     * Same flow as the four-argument post, but sent through x.http().get.
     */
    public void get(RequestParams params, final XCallBack xCallBack, boolean dialog, final Context context) {
        final ProgressDialog progressDialog;
        if (dialog) {
            progressDialog = ProgressDialog.show(context, null, "正在加载...", true, false);
        } else {
            progressDialog = null;
        }
        params.setCacheMaxAge(15000);
        params.setConnectTimeout(15000);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                xCallBack.onResponse(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!DvAppUtil.isNetworkAvailable(context)) {
                    ToastUtils.show(context, "当前网络不给力");
                }
                xCallBack.onFail(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!DvAppUtil.isNetworkAvailable(context)) {
                    ToastUtils.show(context, "当前网络不给力");
                }
            }

            @Override
            public void onFinished() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * @param r
     * @Description: POST请求 默认提醒为false
     */

    public void get(RequestParams params, final XCallBack r) {

        post(params, r, false, null);
    }



}
