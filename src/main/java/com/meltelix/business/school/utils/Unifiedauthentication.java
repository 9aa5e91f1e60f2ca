/*
 * Sends account-binding requests as POST form bodies through MyXtulis: mobile number, real name
 * with identity number, payment password, and bank card. Each method builds RequestParams, posts
 * them, and passes the raw response string to the caller's InVilidInterface.success. onFail is
 * empty, so when a request fails no callback reaches the caller.
 */
package com.meltelix.business.school.utils;

import com.meltelix.business.school.net.MyXtulis;

import org.xutils.http.RequestParams;

public class Unifiedauthentication {



    /**
     * Maps its arguments as userid = edittextss, phone = bindPhone and captcha = trimss, so
     * callers must pass them in that order.
     */
    public static void  userValid(String bindPhone,String edittextss, String trimss, final InVilidInterface activityClass){

        RequestParams requestParams =new RequestParams("https://www.learning.example//api/v2/boundMobile.jspx");
        requestParams.addBodyParameter("userid",edittextss);
        requestParams.addBodyParameter("phone",bindPhone);
        requestParams.addBodyParameter("captcha",trimss);
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                activityClass.success(result);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }
    /**
     * Sends userid = edittextss, realname = realName and cid = edittextsss.
     */
    public static void  userValids(String realName,String edittextss, String edittextsss, final InVilidInterface activityClass){

        RequestParams requestParams =new RequestParams("https://www.learning.example//api/v2/boundCid.jspx");
        requestParams.addBodyParameter("userid",edittextss);
        requestParams.addBodyParameter("realname",realName);
        requestParams.addBodyParameter("cid",edittextsss);
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                activityClass.success(result);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * The argument order differs from userValid: bindPhone is sent as captcha and trimss as
     * userid, while edittextss is the new password.
     */
    public static void  userValidpassword(String bindPhone,String edittextss, String trimss, final InVilidInterface activityClass){

        RequestParams requestParams =new RequestParams("https://www.learning.example//api/v2/setPayPass.jspx");
        requestParams.addBodyParameter("captcha",bindPhone);
        requestParams.addBodyParameter("userid",trimss);
        try {
            // The password is sent DES-encrypted. If encryption throws, the trace is printed and
            // the request goes out without a newpassword field.
            String encryptString = DES.encryptString(edittextss);
            requestParams.addBodyParameter("newpassword",encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                activityClass.success(result);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * Six fields map in order, from edittextss through trim: userid, bankname, bankinfo, bankcode,
     * banklocation and bankword.
     */
    public static void  userValidbindCar(String edittextss, String tv_text1, String always, String lianxiphon,String yzmtext,String trim, final InVilidInterface activityClass){

        RequestParams requestParams =new RequestParams("https://www.learning.example//api/v2/boundCard.jspx");
        requestParams.addBodyParameter("userid",edittextss);
        requestParams.addBodyParameter("bankname",tv_text1);
        requestParams.addBodyParameter("bankinfo",always);
        requestParams.addBodyParameter("bankcode",lianxiphon);
        requestParams.addBodyParameter("banklocation",yzmtext);
        requestParams.addBodyParameter("bankword",trim);
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                activityClass.success(result);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * Receives only the raw response body; parsing it is up to the implementer.
     */
    public interface InVilidInterface {
        void success(String message);
    }

}
