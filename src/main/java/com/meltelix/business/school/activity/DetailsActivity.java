/*
 * Shows one activity's details: a web page with its content, counts of likes, views and comments,
 * a paged comment list, a comment box and a like button. onCreate takes the id from the "cid"
 * extra or from a deep-link query, then initDetail posts getTopic to fill the counters and, on its
 * first call, to load the page URL into the WebView. When that page finishes loading, the
 * WebViewClient calls initData, which fetches the first page of comments. initData, onRefresh,
 * onLoadMore and onSend all share the paging state in pageSize and list. Posting a comment or
 * liking needs a stored user id, and without one the sign-in screen opens instead.
 */
package com.meltelix.business.school.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.base.storage.PreferenceUtils;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.OnlineAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.DetailBean;
import com.meltelix.business.school.bean.UpUp_online;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.ListViewForScrollView;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullToRefreshLayoutMain;
import com.meltelix.business.school.weight.StickyScrollView;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailsActivity extends AutoLayoutActivity implements PullToRefreshLayoutMain.OnRefreshListener, View.OnClickListener {
    /**
     * Counts from the last getTopic response, kept as the server's strings; supportNums is later
     * parsed to work out the new like count.
     */
    String conmment;
    String nsupportNum;
    String supportNums;
    String viewNum;
    /**
     * Last item read from the getTopic body. It stays null until the first successful response,
     * and onClick ignores like taps while it is null.
     */
    UpUp_online liebiao;
    ListViewForScrollView listView;
    private PullToRefreshLayoutMain pullToRefreshLayout;
    private StickyScrollView scroll;
    private ImageView nosupportNum;
    private ImageView supportNum;
    private LinearLayout rl_dianzan;
    private Button btnSend;
    private EditText editText;
    private TextView txCount;
    /**
     * Replaced with a new adapter on every successful comment page rather than reused.
     */
    private OnlineAdapter adapter;
    private ProgressDialog dialog;
    private String detailid;
    private WebView webView;
    /**
     * Signed-in user id; an empty string means the user is signed out.
     */
    private String true_id;
    private LinearLayout ll_common;
    private TextView tv_quxiao;
    private RelativeLayout rl_send;
    private ImageView share;
    private LinearLayout ll_state_up;
    private TextView tv_weiguan;
    private TextView tv_dianzanshu;
    private TextView tv_pinglun;
    private TextView tv_commetn_detail;


    /**
     * Comments gathered across pages: cleared on a fresh load and appended to on load-more.
     */
    LinkedList<DetailBean> list = new LinkedList<>();
    /**
     * Despite its name this is the page number sent as "pagenum", starting at 1. onLoadMore raises
     * it, and it is lowered again when a load-more page comes back empty or fails.
     */
    int pageSize = 1;
    /**
     * List size recorded just before a load-more request.
     */
    int lastPostion;
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_item_online);
        Intent intent = getIntent();
        // Writes false to "shenfen" while this screen is open; onStop writes true back.
        PreferenceUtils.getInstance().saveParam("shenfen", false);
        detailid = intent.getStringExtra("cid");
        // When opened from a URI, its cid query parameter replaces the extra; if the URI has no
        // cid, detailid becomes null.
        Uri data = getIntent().getData();
        if (data != null) {
            String cid = data.getQueryParameter("cid");
            detailid = cid;
        }

        // The "user" entry of the "info" preferences, defaulting to empty when no one has signed
        // in.
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        true_id = preferences.getString("user", "");


        pullToRefreshLayout = (PullToRefreshLayoutMain) findViewById(R.id.pull_view_detail);

        pullToRefreshLayout.setIsPullDown(false);
        pullToRefreshLayout.setIsPullUp(false);
        //设置下拉刷新监听器
        pullToRefreshLayout.setOnRefreshListener(this);

        listView = (ListViewForScrollView) findViewById(R.id.lv_online_up);
        ll_common = (LinearLayout) findViewById(R.id.ll_online);
        editText = (EditText) findViewById(R.id.et_txt_online);
        btnSend = (Button) findViewById(R.id.onSend_online);
        txCount = (TextView) findViewById(R.id.tv_txt_count_online);
        rl_send = (RelativeLayout) findViewById(R.id.rl_send_online);
        share = (ImageView) findViewById(R.id.iv_right_frist);

        // Keeps the character counter and the send controls in step with the box: empty text shows
        // the edit icon and hides and disables sending, any text does the reverse.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw text including spaces, so whitespace-only input enables Send but is
                // then rejected by onSend's trimmed check.
                txCount.setText(editText.getText().toString().length() + "");
                if (editText.getText().toString().length() == 0) {
                    btnSend.setBackgroundResource(R.drawable.shape_gray_pressed);
                    Drawable drawable = getResources().getDrawable(R.drawable.edit);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    editText.setCompoundDrawables(drawable, null, null, null);
                    rl_send.setVisibility(View.GONE);
                    btnSend.setEnabled(false);

                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                    rl_send.setVisibility(View.VISIBLE);
                    btnSend.setBackgroundResource(R.drawable.btn_border_radius);
                    btnSend.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Passes the launch extras "name" and "img", a share text built from the name, and this
        // detail id to Share2Other.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsActivity.this, Share2Other.class);
                intent.putExtra("courseName", getIntent().getStringExtra("name"));
                intent.putExtra(Share2Other.PIC_VIDEO, getIntent().getStringExtra("img"));
                intent.putExtra(Share2Other.CONTENT, "我正在使用示例应用参加活动\"" + getIntent().getStringExtra("name") + "\"");
                intent.putExtra("type", "FunctionActiviy");
                intent.putExtra("courseid", detailid);
                startActivity(intent);

            }
        });

        scroll = (StickyScrollView) findViewById(R.id.sc);
        ll_common = (LinearLayout) findViewById(R.id.ll_online);
        ll_state_up = (LinearLayout) findViewById(R.id.ll_state_up);

        // Must run before initDetail, because initDetail's callback writes to the counter views
        // and the WebView that initHeader looks up.
        initHeader();
        // true, so that the first getTopic response also loads the page into the WebView.
        initDetail(true);

    }

    /**
     * Binds the counter views, then sets up the WebView so that a finished page reveals the
     * comment area and triggers the first comment load.
     */
    private void initHeader() {
        initheader();

        webView = (WebView) findViewById(R.id.wv_show_upss);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_DEFAULT lets the WebView use its cache as the HTTP headers allow.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebViewClient wvc = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Comments are fetched only once the page has loaded. initData(false) clears the list
            // first, so a repeated finish event reloads page one without doubling entries.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ll_state_up.setVisibility(View.VISIBLE);
                ll_common.setVisibility(View.VISIBLE);
                initData(false);

            }
        };
        webView.setWebViewClient(wvc);
    }

    /**
     * Looks up the like, view and comment counters; taps on the like row go to onClick.
     */
    private void initheader() {
        supportNum = (ImageView) findViewById(R.id.im_dianzan);
        tv_commetn_detail = (TextView) findViewById(R.id.tv_commetn_detail);
        tv_dianzanshu = (TextView) findViewById(R.id.tv_dianzanshu);
        tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);
        tv_weiguan = (TextView) findViewById(R.id.tv_weiguan);
        rl_dianzan = (LinearLayout) findViewById(R.id.rl_dianzan);
        rl_dianzan.setOnClickListener(this);

    }

    /**
     * Posts getTopic with the detail id, the user id and acttype "2". loadURL is true only from
     * onCreate; after a comment is posted, false refreshes the counts without reloading the page.
     */
    private void initDetail(final boolean loadURL) {

        RequestParams params = new RequestParams("https://www.campus.example//api/v2/getTopic.jspx");
        params.addBodyParameter("detailid", detailid);
        params.addBodyParameter("userid", true_id);
        params.addBodyParameter("acttype", "2");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray("body");
                    // Each body entry overwrites liebiao and the counters, so the last entry wins;
                    // an empty body changes nothing and leaves liebiao null.
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject jo = body.getJSONObject(i);

                        //评论
                        liebiao = new UpUp_online();
                        liebiao.conmment = jo.getString("commentNum");
                        liebiao.nsupportNum = jo.getString("noSupportNum");
                        liebiao.supportNum = jo.getString("supportNum");
                        liebiao.viewNum = jo.getString("viewNum");
                        liebiao.userIsSupport = jo.getString("userIsSupport");
                        liebiao.userIsNoSupport = jo.getString("userIsNoSupport");
                        liebiao.userIsBrowse = jo.getString("userIsBrowse");
                        String mobileUrl = jo.getString("mobileUrl");
                        // Only the exact string "false" shows the plain like icon; any other
                        // value, including "true", shows the pressed icon.
                        if (liebiao.userIsSupport.equals("false")) {

                            supportNum.setBackgroundResource(R.drawable.like);
                        } else {
                            supportNum.setBackgroundResource(R.drawable.like_pressed);
                        }
                        conmment = jo.getString("commentNum");
                        supportNums = jo.getString("supportNum");
                        viewNum = jo.getString("viewNum");
                        tv_dianzanshu.setText(supportNums);
                        tv_weiguan.setText(viewNum);
                        tv_pinglun.setText(conmment);
                        // The comment count appears in two places, and both are set from the same
                        // value.
                        tv_commetn_detail.setText(conmment);
                        if (loadURL)
                            webView.loadUrl("https://www.campus.example/" + mobileUrl);


                    }

                } catch (JSONException e) {
                    // A missing key ends the loop at that entry; views already set by earlier
                    // entries keep their values.
                    e.printStackTrace();
                }

            }

            // Network failures are silent, so the counters keep whatever the layout or a previous
            // response showed.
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
    }


    /**
     * Fetches page pageSize of comments. With loadMore false it first empties list and notifies
     * any adapter, so old comments vanish before the request.
     */
    private void initData(final boolean loadMore) {

        if (!loadMore) {
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        RequestParams params = new RequestParams("https://www.campus.example//api/v2/commentList.jspx");
        params.addBodyParameter("detailid", detailid);
        // Six comments per page; the page index comes from pageSize.
        params.addBodyParameter("pagesize", "6");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("acttype", "2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            // Set only by onError and read in onFinished, which reports 1 for failure and 0 for
            // success to finishPull.
            boolean failed;

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray("body");
                    // An empty load-more page steps the page back so the next pull asks for it
                    // again, e.g. pages 1–2 loaded, a pull makes 3, 3 is empty, so it returns to
                    // 2.
                    if (loadMore) {
                        if (body.length() == 0) {
                            pageSize--;
                        }
                    }
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject jsonObject1 = body.getJSONObject(i);
                        DetailBean detailBean = new DetailBean();
                        detailBean.commentContent = jsonObject1.getString("commentContent");
                        detailBean.id = jsonObject1.getString("id");
                        detailBean.dateStr = jsonObject1.getString("dateStr");
                        detailBean.username = jsonObject1.getString("username");
                        detailBean.userimg = jsonObject1.getString("userimg");
                        list.add(detailBean);
                    }
                    // A new adapter is built over the same list on each success, covering both
                    // fresh and appended loads.
                    adapter = new OnlineAdapter(DetailsActivity.this, list);

                    listView.setAdapter(adapter);
                    // After load-more the scroll view is re-laid out, then scrolled to the bottom
                    // 200 ms later so that the new comments come into view once the relayout is
                    // done.
                    if (loadMore) {
                        scroll.requestLayout();
                        scroll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 200);
                    } else {
                        // A fresh load selects position 1 instead.
                        listView.setSelection(1);
                    }
                } catch (JSONException e) {
                    // Comments added before the parse error stopped the loop are still shown
                    // through the existing adapter.
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                failed = true;
                if (loadMore) {
                    // Undoes onLoadMore's increment so a retry asks for the same page.
                    pageSize--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error alike, so the pull animation always ends.
                pullToRefreshLayout.finishPull(failed ? 1 : 0);
            }
        });
    }


    /**
     * Sends the typed comment. A signed-out user is sent to sign-in, and blank text after trimming
     * only shows a toast. Otherwise the keyboard is hidden and addComment is posted.
     */
    public void onSend(View view) {
        if (TextUtils.isEmpty(true_id)) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.show(this, "请输入评论内容！");
            } else {
                hideSolf();

                RequestParams params = new RequestParams("https://www.campus.example//api/v2/addComment.jspx");
                params.addBodyParameter("detailid", detailid);
                params.addBodyParameter("userid", true_id);
                params.addBodyParameter("content", editText.getText().toString().trim());
                params.addBodyParameter("acttype", "2");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Success means the "success" field is the string "1"; optString gives
                            // "" for a missing field, which counts as failure.
                            if (!"1".equals(new JSONObject(result).optString("success"))) {
                                Toast.makeText(DetailsActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DetailsActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        DetailBean detailBean = new DetailBean();
                        detailBean.commentContent = editText.getText().toString().trim();
                        // Reloading from page 1 makes the new comment appear; initDetail(false)
                        // then refreshes the counts without reloading the web page.
                        pageSize = 1;
                        initData(false);

                        initDetail(false);
                        // Clearing the box fires the TextWatcher, which hides the send row and
                        // resets the counter to 0.
                        editText.setText("");
                        Toast.makeText(DetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        btnSend.setEnabled(true);
                    }


                    // Network errors show nothing, and the typed text stays in the box.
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
            }
        }

    }

    //收起键盘
    public void hideSolf() {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
    }

    /**
     * Opens MainActivity before finishing when the screen was launched with "from" true or from a
     * deep link; the two checks are separate.
     */
    public void Back(View view) {
        if (getIntent().getBooleanExtra("from", false)) {
            startActivity(new Intent(DetailsActivity.this, MainActivity.class));
        }
        if (getIntent().getData() != null) {
            startActivity(new Intent(DetailsActivity.this, MainActivity.class));
        }
        finish();
    }


    /**
     * Toast text shown when the user taps like after already liking.
     */
    String tostMess = "您已经赞过！";

    /**
     * Handles taps on the like row only. Signed-out users go to sign-in, taps before getTopic has
     * answered are ignored, and a repeat like only shows a toast. Otherwise clickTopic is posted
     * with clicktype "1".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_dianzan) {
            if (true_id.equals("") || true_id == null) {
                startActivity(new Intent(DetailsActivity.this, SignInActivity.class));

            } else {
                if (liebiao == null) {
                    return;
                }
                if (liebiao.userIsSupport.equals("true")) {
                    ToastUtils.show(DetailsActivity.this, tostMess);
                } else {
                    RequestParams params = new RequestParams("https://www.campus.example//api/v2/clickTopic.jspx");
                    params.addBodyParameter("detailid", detailid);
                    params.addBodyParameter("userid", true_id);
                    params.addBodyParameter("acttype", "2");
                    params.addBodyParameter("clicktype", "1");
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String success = jsonObject.getString("success");
                                if (success.equals("1")) {
                                    // The new count comes from the last fetched supportNums, e.g.
                                    // "12" shows 13. supportNums itself is not updated, but
                                    // userIsSupport becomes "true", so a second tap shows the
                                    // toast instead of sending again.
                                    int num = Integer.parseInt(supportNums);
                                    num = num + 1;
                                    tv_dianzanshu.setText(String.valueOf(num));
                                    supportNum.setBackgroundResource(R.drawable.like_pressed);
                                    liebiao.userIsSupport = "true";
                                } else {
                                    Toast.makeText(DetailsActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();

                                }


                            } catch (JSONException e) {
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
                }

            }
        }

    }

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayoutMain pullToRefreshLayout) {
        // 下拉刷新操作
        try {
            // Pull-to-refresh starts again at page 1 with a fresh list; initData(false) then
            // builds a new adapter over that list.
            pageSize = 1;
            list = new LinkedList<DetailBean>();
            initData(false);
        } catch (Exception e) {
            // Catches only exceptions thrown while the request is being started; later network
            // failures reach onFinished instead.
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    //加载更多
    @Override
    public void onLoadMore(PullToRefreshLayoutMain pullToRefreshLayout) {
        // 加载操作
        try {
            // Moves to the next page before asking for it; initData rolls this back if the page is
            // empty or the request fails.
            pageSize++;
            lastPostion = list.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }


    @Override
    public void onBackPressed() {
        // Same return-to-MainActivity rule as Back, checked in the opposite order, before the
        // normal back handling.
        if (getIntent().getData() != null) {
            startActivity(new Intent(DetailsActivity.this, MainActivity.class));
        }
        if (getIntent().getBooleanExtra("from", false)) {
            startActivity(new Intent(DetailsActivity.this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Puts "shenfen" back to true when the screen stops, pairing with the false written in
        // onCreate.
        PreferenceUtils.getInstance().saveParam("shenfen", true);
    }

    @Override
    protected String getActivtyTitle() {
        return "活动详情页面";
    }
}
