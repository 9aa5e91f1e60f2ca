/*
 * Shows one topic's detail page. The topic's counts and mobile page path come from the server,
 * that page loads in a WebView, and once the page finishes loading the status bar and comment area
 * appear and the comments are fetched. Comments come five per request, and pageSize selects which
 * page is fetched. Pull-up raises pageSize, and a failed or empty load-more lowers it again.
 * Pull-to-refresh, a finished page load and a sent comment each reload the list from scratch.
 * Sending a comment or liking needs a stored user id; without one the sign-in screen opens
 * instead.
 */
package com.meltelix.business.school.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.module.base.storage.PreferenceUtils;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.CommentAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.CommentBean;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.ListViewForScrollView;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullToRefreshLayoutMain;
import com.meltelix.business.school.weight.StickyScrollView;
import com.meltelix.business.school.weight.TitleView;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评论界面
 */
public class CommentActivity extends AutoLayoutActivity implements View.OnClickListener, PullToRefreshLayoutMain.OnRefreshListener {
    private ProgressDialog dialog;
    /**
     * User id read from the "info" preferences under "user"; an empty value counts as signed out
     * and sends onSend and onClick to SignInActivity.
     */
    private String true_id;
    /**
     * detailid identifies the topic in every request, and type is sent with each request as
     * "acttype".
     */
    private String detailid,type,img;
    public TextView tv_viewnum;
    public ImageView iv_support,iv_no_support;
    public TextView tv_support_num,tv_no_support_num;
    public ImageView iv_comment;
    public TextView tv_commet_num;
    public TextView tv_commetn_count;
    public TextView tv_createTime,tv_onlookers;
    public TextView tv_topics;
    public ImageView iv_topics;
    private WebView webView;
    private TitleView titleView;
    LinkedList<CommentBean> list;
    private CommentAdapter adapter;
    private StickyScrollView scroll;
    private LinearLayout ll,ll_state;
    private String viewNum;
    /**
     * Whether the current user has liked the topic; initDetail sets it from the server, clickTopic
     * flips it after a successful post, and onClick refuses another like while it is true.
     */
    private boolean  userIsSupport;
    private String supportNum;
    private boolean isClickSuppor;
    private boolean  userIsNoSupport;
    private String noSupportNum;
    private TextView tv_txt_count;
    private boolean isClickNoSuppor;
    /**
     * Integer copies of the server counts, so clickTopic can step the shown like count by one
     * without fetching the detail again.
     */
    private int suNum=0,noSupNum=0;
    private RelativeLayout rl_send;
    private EditText editText;
    private LinearLayout rl_dianzans;
    private Button btn_send;
    private String title;

    private final static  String APP_CACAHE_DIRNAME = "/webcache";
    private PullToRefreshLayoutMain pullToRefreshLayout;
    ListViewForScrollView listView;
    /**
     * One-based page number sent as "pagenum", not a size; each page holds five comments, so a
     * value of 3 asks for comments 11 to 15.
     */
    int pageSize=1;
    /**
     * Set only by the pull callbacks, so onFinished closes the pull indicator for those loads and
     * not for loads started by the page or by sending.
     */
    private boolean isPulling;

    private String tostMessg = "您已经赞过！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        list=new LinkedList<>();
        // The topic id is taken from "detailid", then "cid" if that is empty, and a data URI
        // overrides both.
        detailid = getIntent().getStringExtra("detailid");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        if (TextUtils.isEmpty(detailid)){
            detailid = getIntent().getStringExtra("cid");
        }
        KLog.e("TAG","我进来了"+detailid);
        //通过链接打开时，从uri的参数中取cid
        Uri uri = getIntent().getData();
        // Whenever a data URI is present its "cid" query value replaces any id taken from the
        // extras.
        if (uri!=null){
            detailid = uri.getQueryParameter("cid");
        }
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        true_id = sp.getString("user","");
        pullToRefreshLayout = (PullToRefreshLayoutMain) findViewById(R.id.pull_view);
        // Pull-down is switched off and pull-up switched on; this activity handles both callbacks.
        pullToRefreshLayout.setIsPullDown(false);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setRefreshIdentity(false);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView= (ListViewForScrollView) findViewById(R.id.lv_comment) ;
        btn_send= (Button) findViewById(R.id.btn_send);
        tv_txt_count= (TextView) findViewById(R.id.tv_txt_count);
        rl_send= (RelativeLayout) findViewById(R.id.rl_send);

        titleView = (TitleView) findViewById(R.id.title_tv);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
        // Sharing needs both a title and an image, so the share icon stays hidden unless both
        // extras are present.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(img)) {
            titleView.getFristImg().setVisibility(View.VISIBLE);
            titleView.getFristImg().setOnClickListener(v -> {
                Intent intent = new Intent(CommentActivity.this, Share2Other.class);
                intent.putExtra("courseName",title);
                intent.putExtra(Share2Other.PIC_VIDEO, img);
                intent.putExtra(Share2Other.CONTENT, "我正在使用示例学院参加活动\"" + title + "\"");
                intent.putExtra("type","FunctionActiviy");
                intent.putExtra("courseid",detailid);
                startActivity(intent);
            });
        }
        titleView.getrlRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the "from" extra is true, MainActivity is started before this screen
                // finishes; onBackPressed does the same.
                if (getIntent().getBooleanExtra("from", false)) {

                    Intent intent = new Intent(CommentActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        editText= (EditText) findViewById(R.id.et_txt);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length; the active button background is set first
                // and then replaced by the gray one when the text is empty.
                tv_txt_count.setText(""+editText.getText().toString().length());
                btn_send.setBackgroundResource(R.drawable.btn_border_radius);
                // Empty text restores the pencil icon, hides the send row and disables the button.
                // Clearing the field after a send passes through here as well.
                if (editText.getText().toString().length()==0){
                    btn_send.setBackgroundResource(R.drawable.shape_gray_pressed);
                    Drawable drawable= getResources().getDrawable(R.drawable.edit);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                    editText.setCompoundDrawables(drawable,null,null,null);
                    rl_send.setVisibility(View.GONE);
                    btn_send.setEnabled(false);
                }else {
                    editText.setCompoundDrawables(null,null,null,null);
                    rl_send.setVisibility(View.VISIBLE);
                    btn_send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        scroll= (StickyScrollView) findViewById(R.id.scrollview);
        ll= (LinearLayout) findViewById(R.id.ll);
        ll_state= (LinearLayout) findViewById(R.id.ll_state);
        // Header views and the WebView must be bound before initDetail, because its response
        // writes to them.
        initHeader();

        // True makes the detail response load the topic page, and that page's finish callback
        // starts the first comment fetch.
        initDetail(true);
    }

    private void initHeader() {
        initheader();
        webView = (WebView) findViewById(R.id.wv_show);
        // 设置是否支持JavaScript
      webView. getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        WebViewClient webViewClient = new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 页面加载完成后显示状态栏和评论区，并加载评论
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load reveals both areas and replaces the comment list with a
                // fresh fetch of page pageSize.
                ll_state.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                initData(false);
            }
        };
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(webViewClient);

    }

    private void initheader() {
        tv_onlookers= (TextView) findViewById(R.id.tv_onlookers);
        tv_viewnum= (TextView) findViewById(R.id.tv_viewnum);
        iv_support= (ImageView) findViewById(R.id.iv_support);
        tv_support_num= (TextView) findViewById(R.id.tv_support_num);
        iv_comment= (ImageView) findViewById(R.id.iv_comment);
        tv_commet_num= (TextView) findViewById(R.id.tv_commet_num);
        tv_commetn_count= (TextView) findViewById(R.id.tv_commetn_count);
        rl_dianzans= (LinearLayout) findViewById(R.id.rl_dianzans);
        rl_dianzans.setOnClickListener(this);

    }

    /**
     * Posts topic, user and act type; the response's body array supplies the counts, the like
     * state and the page path. Every entry writes the same fields and views, so with several
     * entries the last one's values remain.
     */
    private void initDetail(final boolean isLoadURL) {
        RequestParams params=new RequestParams("https://www.campus.example//api/v2/getTopic.jspx");
        params.addBodyParameter("detailid",detailid);
        params.addBodyParameter("userid",true_id);
        params.addBodyParameter("acttype",type);
        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String s) {
                KLog.e("TAG",s);
                try {
                    JSONObject object = new JSONObject(s);
                    // "success" is compared as the string "1"; any other value leaves the screen
                    // unchanged, and a missing key throws JSONException, which is logged below.
                    if (object.getString("success").equals("1")) {
                        JSONArray body = object.getJSONArray("body");
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject ob = body.getJSONObject(i);
                            String mobileUrl = ob.getString("mobileUrl");
                            userIsSupport = ob.getBoolean("userIsSupport");
                            userIsNoSupport = ob.getBoolean("userIsNoSupport");
                            supportNum = ob.getString("supportNum");
                            noSupportNum = ob.getString("supportNum");
                            viewNum = ob.getString("viewNum");
                            viewNum = ob.getString("viewNum");
                            // These integers are what clickTopic later moves up or down by one.
                            suNum = Integer.parseInt(supportNum);
                            noSupNum = Integer.parseInt(noSupportNum);
                            tv_viewnum.setText(viewNum);
                            tv_support_num.setText(ob.getString("supportNum"));
                            tv_commetn_count.setText(ob.getString("commentNum"));
                            tv_commet_num.setText(ob.getString("commentNum"));

                            // The like icon shows the pressed image only when the server reports
                            // that this user already liked the topic.
                            if (userIsSupport) {
                                iv_support.setBackgroundResource(R.drawable.like_pressed);
                            } else {
                                iv_support.setBackgroundResource(R.drawable.like);
                            }

                            // onSend passes false, so counts are refreshed without reloading the
                            // page and without the comment fetch that a page load would trigger.
                            if (isLoadURL) {
                                // The server's relative mobileUrl is appended to the site root.
                                webView.loadUrl("https://www.campus.example/" + mobileUrl);
                            }
                        }
                    }
                }
                catch(JSONException e){
                    KLog.e(e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                KLog.e("TAG","请求失败了"+throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Fetches page pageSize of five comments. A refresh (false) clears the shared list first, and
     * a load-more (true) appends to it.
     */
    private void initData(boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.campus.example//api/v2/commentList.jspx");
        params.addBodyParameter("detailid", detailid);
        params.addBodyParameter("pagesize", "5");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("acttype", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            boolean failed;

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray body = object.getJSONArray("body");
                    // An empty load-more page undoes onLoadMore's increment, so the next pull asks
                    // for the same page: pageSize goes 2 to 3, the body is empty, and pageSize
                    // returns to 2.
                    if (isLoadMore && body.length() == 0) {
                        pageSize--;
                    }
                    // Clearing happens only after the body has parsed, so a malformed response
                    // keeps the previous comments.
                    if (!isLoadMore) {
                        list.clear();
                    }
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject obj = body.getJSONObject(i);
                        CommentBean commentBean = new CommentBean();
                        commentBean.commentContent = obj.getString("commentContent");
                        commentBean.id = obj.getString("id");
                        commentBean.dateStr = obj.getString("dateStr");
                        commentBean.userimg = obj.getString("userimg");
                        commentBean.username = obj.getString("username");
                        list.add(commentBean);
                    }
                    // A new adapter over the shared list is created on every success.
                    adapter = new CommentAdapter(CommentActivity.this, list);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    if (isLoadMore) {
                        // The scroll is posted so it runs after the layout pass that was just
                        // requested, once the appended rows have been measured.
                        scroll.requestLayout();
                        scroll.post(new Runnable() {
                            public void run() {
                                scroll.fullScroll(130);
                            }
                        });
                    } else {
                        // After a full reload the list selects position 1 instead of scrolling to
                        // the end.
                        listView.setSelection(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed load-more lowers pageSize again, just as an empty one does, and failed
                // tells onFinished to report failure.
                failed = true;
                if (isLoadMore) {
                    pageSize--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished follows both success and error; for pull-started loads it closes the
                // indicator with 1 for failure or 0 for success, then clears isPulling.
                if (isPulling) {
                    isPulling = false;
                    pullToRefreshLayout.refreshFinish(failed ? 1 : 0);
                }
            }
        });
    }


    // 发送评论
    public void onSend(View view) {
        // Requires a signed-in user and text that is not blank after trimming. It posts the
        // trimmed text, and on success reloads the comments from page 1 and the counts without the
        // page.
        if (TextUtils.isEmpty(true_id)){
            startActivity(new Intent(this,SignInActivity.class));
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.show(this,"请输入评论内容！");
            return;
        }
        hideSolf();
        RequestParams params = new RequestParams("https://www.campus.example//api/v2/addComment.jspx");
        params.addBodyParameter("detailid", detailid);
        params.addBodyParameter("userid", true_id);
        params.addBodyParameter("content", editText.getText().toString().trim());
        params.addBodyParameter("acttype", type);
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                CommentBean commentBean = new CommentBean();
                commentBean.commentContent=editText.getText().toString().trim();
                // Resetting to page 1 makes the reload drop any pages added by load-more.
                pageSize=1;
                initData(false);
                initDetail(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Clearing the text fires the watcher, which hides the send row and disables the
                // button before the next line enables it again.
                editText.setText("");
                Toast.makeText(CommentActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                btn_send.setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(CommentActivity.this,"评论失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Toggles the soft keyboard through the input method manager, using the HIDE_NOT_ALWAYS flag.
     */
    public void hideSolf() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
    }

    @Override
    public void onClick(View view) {
        // The sign-in check runs before the view id is looked at, so a signed-out tap always opens
        // SignInActivity.
        if (TextUtils.isEmpty(true_id)){
            startActivity(new Intent(this,SignInActivity.class));
            return;
        }
        switch (view.getId()){
            case R.id.rl_dianzans:

                // A like is sent only while the user has not liked the topic; otherwise a toast
                // says it was already liked.
                if (!userIsSupport) {
                    clickTopic("1");
                }else {
                    ToastUtils.show(this,tostMessg);
                }
                break;
        }
    }

    /**
     * Sends a click of type s, where "1" is a like and any other value takes the dislike branch.
     * The response body is ignored, and on success the local counter and icon are stepped by one.
     */
    private void clickTopic(final String s) {
        RequestParams params = new RequestParams("https://www.campus.example//api/v2/clickTopic.jspx");
        params.addBodyParameter("detailid", detailid);
        params.addBodyParameter("userid", true_id);
        params.addBodyParameter("clicktype", s);
        params.addBodyParameter("acttype", type);
        int viewN = suNum;
        int unV = noSupNum;
        x.http().post(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s1) {
                // s is the click type captured from the method parameter; s1 is the unread
                // response body.
                if (s.equals("1")){
                    // The counter moves against the current state and the flag flips afterwards,
                    // so a like with suNum 4 shows 5 and sets userIsSupport to true.
                    if (userIsSupport) {
                        iv_support.setBackgroundResource(R.drawable.like);
                        suNum-=1;
                    }else {
                        iv_support.setBackgroundResource(R.drawable.like_pressed);
                        suNum+=1;
                    }
                    tv_support_num.setText(suNum+"");
                    userIsSupport=!userIsSupport;
                    isClickSuppor=true;
                }else {
                    if (userIsNoSupport) {
                        iv_no_support.setBackgroundResource(R.drawable.dislike);
                        noSupNum-=1;
                    }else {
                        iv_no_support.setBackgroundResource(R.drawable.dislike_pressed);
                        noSupNum+=1;
                    }
                    iv_support.setBackgroundResource(R.drawable.like);
                    userIsNoSupport=!userIsNoSupport;
                }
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
    }

    @Override
    public void onRefresh(PullToRefreshLayoutMain pullToRefreshLayout) {
        try {
            // initData only queues the request, so the catch sees errors raised while queuing;
            // the result is reported when the response arrives.
            pageSize = 1;
            // The list is replaced rather than cleared, and initData's success builds the adapter
            // over whatever list the field holds then.
            list = new LinkedList<>();
            isPulling = true;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
    int lastPostion;
    /**
     * pageSize is raised before the request, and initData lowers it again if the page fails or
     * comes back empty.
     */
    @Override
    public void onLoadMore(PullToRefreshLayoutMain pullToRefreshLayout) {
        try {
            pageSize++;
            lastPostion = list.size();
            isPulling = true;
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }



    @Override
    public void onBackPressed() {
        // Mirrors the title bar's back button: "from" true starts MainActivity before the default
        // back handling closes this screen.
        if (getIntent().getBooleanExtra("from", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the "shenfen" preference as true every time this screen stops.
        PreferenceUtils.getInstance().saveParam("shenfen",true);
    }

    @Override
    protected String getActivtyTitle() {
        return "话题详情";
    }
}
