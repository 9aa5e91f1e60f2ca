/*
 * Exposes @JavascriptInterface methods that a WebView page can call once this object is registered
 * with addJavascriptInterface. Most methods turn a call into an Intent started from the hosting
 * activity, or into an EventBus post for other screens to handle. toAppLogin signs in with a GET
 * request when credentials are stored, and opens the sign-in screen when they are not. WXtoPay
 * fetches server-made payment fields in commitWx and passes them to toPayWx, which sends a WeChat
 * payment request.
 */
package com.meltelix.business.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.utils.Base64;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ShareYesUserId;
import com.meltelix.business.school.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.net.URLEncoder;

/***
 * 供网页 JavaScript 调用的接口
 */
public class JavaScriptinterface {
    /**
     * Refers to the same object as activity; kept as a Context for building Intents and calling
     * the preference helpers.
     */
    private Context mContext;
    Activity activity;

    /**
     * The context must be an Activity, because it is cast here and startActivity and finish are
     * later called on the cast; any other Context throws ClassCastException at this line.
     */
    public JavaScriptinterface(Context context) {
        mContext = context;
        activity = (Activity) mContext;
    }

    /*
     * 分享文章到第三方  这个是分享图片视频的
     *
     */
    @JavascriptInterface
    public void showToast(String picVideo, String courseName, String content) {
        /*
         * picVideo   分享图片地址
         * courseName 名称
         * content    内容
         */
        Intent intent = new Intent();
        // Despite the method name, this opens Share2Other with the image or video address, the
        // title and the content, flagged with isMember "yes".
        intent.setClass(mContext, Share2Other.class);
        intent.putExtra("isMember", "yes");
        intent.putExtra("courseName", courseName);
        intent.putExtra(Share2Other.CONTENT, content);
        intent.putExtra(Share2Other.PIC_VIDEO, picVideo);
        activity.startActivity(intent);
    }

    /***
     * 该方法现在只做检测  如果有账号密码就统一处理为登录过
     * @param url 登录后要打开的链接
     */

    @JavascriptInterface
    public void toAppLogin(final String url) {

        // Picks one of three cases: a stored user name with a password, a stored user name with a
        // WX password, or neither, which opens the sign-in screen.
        if (ShareUserInfo.getInstance(mContext).getUserName() != null && ShareUserInfo.getInstance(mContext).getUserPassword() != null) {
            try {
                // Each value is URL-encoded as UTF-8, so characters such as & or = in the password
                // or the target URL cannot break the query string.
                RequestParams params1 = new RequestParams(NetConstant.singin + "?username=" + URLEncoder.encode(ShareUserInfo.getInstance(mContext).getUserName(), "UTF-8") + "&password=" + URLEncoder.encode(ShareUserInfo.getInstance(mContext).getUserPassword(), "UTF-8") + "&appUrl=" + URLEncoder.encode(url, "UTF-8"));
                x.http().get(params1, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Posted for any response the HTTP layer reports as a success, whatever
                        // its body; a failed request posts nothing, so the page gets no notice of
                        // it.
                        EventBus.getDefault().post(new Event.WebUrlEvent(url, Event.WebUrlEvent.LOGIN_CODE));
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ShareUserInfo.getInstance(mContext).getUserName() != null && ShareUserInfo.getInstance(mContext).getUserWXPassword() != null) {
            try {
                String wxpassword = ShareUserInfo.getInstance(mContext).getUserWXPassword();
                byte[] decodedPassword = Base64.decode(wxpassword);
                new String(decodedPassword, "utf-8");
                RequestParams params1 = new RequestParams(NetConstant.singin + "?username=" + URLEncoder.encode(ShareUserInfo.getInstance(mContext).getUserName(), "UTF-8") + "&password=" + URLEncoder.encode(wxpassword, "UTF-8") + "&appUrl=" + URLEncoder.encode(url, "UTF-8"));
                x.http().get(params1, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Same event as in the first branch, so receivers cannot tell which stored
                        // credential was used.
                        EventBus.getDefault().post(new Event.WebUrlEvent(url, Event.WebUrlEvent.LOGIN_CODE));
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no stored credentials, the URL is passed to SignInActivity as webUrl instead of
            // being requested here.
            Intent intent = new Intent();
            intent.setClass(mContext, SignInActivity.class);
            intent.putExtra("webUrl", url);
            activity.startActivity(intent);

        }

    }

    /***
     * 注册绑定手机的页面
     * @param URL
     */

    @JavascriptInterface
    public void toAppBoundPhone(final String URL) {
        Intent intent3 = new Intent();
        intent3.setClass(mContext, SigninActivity_bind.class);
        intent3.putExtra(SigninActivity_bind.INTENT_REQ, SigninActivity_bind.SHOP_BIND);
        intent3.putExtra("webUrl", URL);
        activity.startActivity(intent3);
    }

    // 跳转到个人信息修改界面
    @JavascriptInterface
    public void toPInformation(final String URL) {
        Intent intent4 = new Intent();
        intent4.setClass(mContext, Personalinformation.class);
        intent4.putExtra("webUrl", URL);
        activity.startActivity(intent4);
    }

    @JavascriptInterface
    public void toAppbangzhu(String appUrl) {
        Intent intent2 = new Intent();
        intent2.setClass(mContext, HelpActivity.class);
        activity.startActivity(intent2);

    }

    @JavascriptInterface
    public void back_app() {
        KLog.e("调取到我了  我关闭");
        // Closes the whole activity hosting the WebView, not just the page.
        activity.finish();
    }

    @JavascriptInterface
    public void goback() {
        // Only posts Event.MyEventMoney; what follows depends on its subscribers.
        EventBus.getDefault().post(new Event.MyEventMoney());
    }


    @JavascriptInterface
    public void getDetails() {
        EventBus.getDefault().post(new Event.MyEventZhu());
    }

    @JavascriptInterface
    public void WxShare(String courseName, String courseheadUrl, String h5Url) {
        Intent intent1 = new Intent(mContext, Share2Other.class);
        intent1.putExtra("courseName", courseName);
        intent1.putExtra(Share2Other.PIC_VIDEOH5, courseheadUrl);
        // The share text is the fixed BusConstants.str_content_startname rather than a value from
        // the page; type "H5Activity" and h5Url are sent along with it.
        intent1.putExtra(Share2Other.CONTENT, BusConstants.str_content_startname);
        intent1.putExtra("type", "H5Activity");
        intent1.putExtra("h5Url", h5Url);
        activity.startActivity(intent1);
    }

    /**
     * 根据传过来的订单ID在服务器端生成预支付交易单 返回正确的预支付交易回话标识后再在APP里创建支付会话
     *
     * @param orderId
     * @param id
     */
    @JavascriptInterface
    public void WXtoPay(String orderId, String id) {
        // Saves id through ShareYesUserId before the payment request starts, so it is stored even
        // if the payment never completes.
        ShareYesUserId.getInstance(mContext).addYesShen(id);
        commitWx(orderId);
    }


    /**
     * Despite the parameter name, this receives the order ID from WXtoPay and sends it as orderId.
     */
    private void commitWx(String vipDate) {
        // The progress toast appears before the request is sent; only the two failure paths show a
        // toast of their own.
        ToastUtil.show(mContext, "正在支付中...");
        RequestParams params = new RequestParams("https://mapi.payment.example/pay/app");
        params.addBodyParameter("orderId", vipDate);//订单ID
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // All seven fields must be present; a missing one throws JSONException and
                    // shows the payment-failed toast instead of calling toPayWx.
                    JSONObject object = new JSONObject(result);
                    String appId = object.getString("appid");
                    String prepayId = object.getString("prepayid");
                    String partnerId = object.getString("partnerid");
                    String packageName = object.getString("package");
                    String nonceStr = object.getString("noncestr");
                    String timestamp = object.getString("timestamp");
                    String sign = object.getString("sign");
                    toPayWx(appId, prepayId, partnerId, packageName, nonceStr, timestamp, sign);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(mContext, "支付失败...");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors show the same payment-failed toast as a malformed
                // response.
                ToastUtil.show(mContext, "支付失败...");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 跳入微信APP界面
     */

    private void toPayWx(String appId, String prepayId, String partnerId, String packageName, String nonceStr, String timeStamp, String sign) {

        // Creates a new API instance for each payment and registers it before sendReq is called.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = new PayReq();

        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        // sendReq passes the request to the WeChat app; the payment result comes back through that
        // SDK's callbacks, not through this method.
        iwxapi.sendReq(payReq);
    }

}
