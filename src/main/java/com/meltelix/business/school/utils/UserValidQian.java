/*
 * Runs the same five-request account check chain as UserValid, with the same endpoints, prompts
 * and InformationActivity extras, but puts a non-cancelable "正在加载..." progress dialog around the
 * last two requests. isBindCard opens one spinner and closes it as soon as its response or failure
 * arrives. When the card is bound, userValid opens a second spinner that stays until the final
 * body has been handed to the callback. The first three checks run with no progress indicator. Its
 * InVilidInterface is a separate nested type, so a callback built for UserValid.InVilidInterface
 * cannot be passed here.
 */
package com.meltelix.business.school.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.InformationActivity;
import com.meltelix.business.school.net.MyXtulis;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserValidQian {
    private static int progress;

    /**
     * The callback for the end of the chain. It receives the raw userValid body and is never
     * called after a prompt, a JSON error or a failed request.
     */
    public interface InVilidInterface {
        void success(String s);

    }

    // Checks bound phone, real name, pay password and bound card in turn; the first missing one shows its dialog.
    public static void isUserValid(final Context context, String userid, final InVilidInterface anInterface) {
        // The first request sends the id as the form field "userid", as every later step does.
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/isBoundMobile.jspx");
        params.addBodyParameter("userid", userid);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("success");
                    // Only the exact string "0" means no phone is bound. Any other value
                    // continues, and a missing "success" key throws JSONException, which stops the
                    // chain.
                    if (success.equals("0")) {
                        // An inline prompt with the same structure as the helpers below. The
                        // Context must be an Activity, both for showing the Dialog and for
                        // startActivity without a new-task flag.
                        final Dialog mDialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
                        View view = LayoutInflater.from(context).inflate(R.layout.send_tel_dailog, null);
                        mDialog.setContentView(view);
                        mDialog.setCanceledOnTouchOutside(true);
                        mDialog.show();
                        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.dailog_doit);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, InformationActivity.class);
                                // "phone" is the extra that marks this launch, in place of
                                // "shimin", "mima" or "car" in the other prompts.
                                intent.putExtra("phone","phone");
                                context.startActivity(intent);
                                mDialog.dismiss();
                            }
                        });
                        RelativeLayout btnCan = (RelativeLayout) view.findViewById(R.id.dailog_ikonw);
                        btnCan.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                mDialog.dismiss();
                            }
                        });
                        // The chain ends here with no callback and no spinner. The caller has to
                        // restart isUserValid once the phone is bound.
                        return;
                    }
                    // Reached only when the phone check passes. The id and callback are forwarded
                    // unchanged.
                    isNameSet(context, userid, anInterface);
                } catch (JSONException e) {
                    // A malformed body is logged and the chain stops with no visible result.
                    e.printStackTrace();
                }
            }

            // This failure is silent: no spinner is open at this step to close, and the callback
            // is not called.
            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Card prompt. Only the layout and the "car" extra differ from the other prompts.
     */
    private static void isBindCardDailog(final Context context) {
        final Dialog mDialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.send_tel_dailog_iscar,
                null);
        mDialog.setContentView(view);
        // Touching outside closes it like the dailog_ikonw button, without opening
        // InformationActivity.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.dailog_doit);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("car","car");
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        RelativeLayout btnCan = (RelativeLayout) view.findViewById(R.id.dailog_ikonw);
        btnCan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Real-name prompt. Confirming starts InformationActivity with "shimin" and closes the dialog.
     */
    private static void nameDailog(final Context context) {
        final Dialog mDialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.send_isname,
                null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.dailog_doit);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("shimin","shimin");
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        RelativeLayout btnCan = (RelativeLayout) view.findViewById(R.id.dailog_ikonw);
        btnCan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Pay-password prompt. Confirming starts InformationActivity with "mima" and closes the
     * dialog.
     */
    private static void passDailog(final Context context) {
        final Dialog mDialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.send_tel_dailog_is, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        RelativeLayout button = (RelativeLayout) view.findViewById(R.id.dailog_doit);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("mima","mima");
                context.startActivity(intent);
                mDialog.dismiss();
            }
        });
        RelativeLayout btnCan = (RelativeLayout) view.findViewById(R.id.dailog_ikonw);
        btnCan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Final step. It shows its own spinner, passes the raw body to the callback without parsing,
     * and can be called directly to skip the four checks.
     */
    public static void userValid(Context context, String s, final InVilidInterface activityClass) {
        // Indeterminate and not cancelable, so the back key cannot close it. Only the request
        // handlers below dismiss it.
        final ProgressDialog finalDialog = ProgressDialog.show(context, null, "正在加载...", true, false);

        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/userValid.jspx");
        params.addBodyParameter("userid", s);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // success runs while the spinner is still on screen. The dismiss comes only after
                // the callback returns.
                activityClass.success(s);
                // The isShowing guard in both handlers means whichever of onResponse or onFail
                // runs closes the spinner just once.
                if (finalDialog != null && finalDialog.isShowing())
                    finalDialog.dismiss();
            }

            @Override
            public void onFail(String s) {
                // On failure the spinner closes but the callback is not called, so the caller gets
                // nothing back.
                if (finalDialog != null && finalDialog.isShowing())
                    finalDialog.dismiss();
            }
        });
    }

    /**
     * Second step. It reads body.realname, and a missing "body" or "realname" key throws
     * JSONException and stops the chain.
     */
    public static void isNameSet(final Context context, final String true_id, final InVilidInterface activityClass) {
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getNameCid.jspx");
        params.addBodyParameter("userid", true_id);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject body = jsonObject.getJSONObject("body");
                    String realname = body.getString("realname");
                    // Only an exact empty string triggers the prompt; " " passes as a name.
                    if (realname.isEmpty()) {
                        nameDailog(context);
                        return;
                    }
                    isPassSet(context, true_id, activityClass);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Third step. It uses the same "0" rule as the phone check and runs without a spinner.
     */
    public static void isPassSet(final Context context, final String true_id, final InVilidInterface activityClass) {
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/isSetPayPassword.jspx");
        params.addBodyParameter("userid", true_id);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("success");
                    if (success.equals("0")) {
                        passDailog(context);
                        return;
                    }
                    // With the pay password set, the chain goes to the card check, the first step
                    // that shows a spinner.
                    isBindCard(context, true_id, activityClass);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }


    /**
     * Fourth step, and the only check with a progress dialog.
     */
    public static void isBindCard(final Context context, String true_id, final InVilidInterface activityClass) {
        // Shown before the request is posted, so the spinner covers the whole round trip of the
        // card check.
        final ProgressDialog dialog = ProgressDialog.show(context, null, "正在加载...", true, false);
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/isBoundCard.jspx");
        params.addBodyParameter("userid", true_id);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // Dismissed first, before any parsing, so neither a JSONException nor the card
                // prompt below leaves the spinner on screen.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("success");
                    if (success.equals("0")) {
                        isBindCardDailog(context);
                        return;
                    }
                    // userValid opens a fresh spinner, so on success the user sees this one close
                    // and another one open.
                    userValid(context, true_id, activityClass);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure here still clears the spinner, but the callback is not called.
            @Override
            public void onFail(String s) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }


}
