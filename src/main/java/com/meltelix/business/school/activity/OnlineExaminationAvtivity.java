/*
 * Shows a paged, pull-to-refresh list of exams fetched from the server twelve at a time, and when
 * one is tapped asks the server whether the current user may take it. initView wires the pull
 * layout and list, then calls initData(false). onRefresh resets pageSize to 1 and onLoadMore
 * increments it before calling initData(true); a failed load-more rolls the increment back. Parsed
 * rows go into mSelBeen, which backs an adapter that is created once and afterwards only notified.
 * The access check either opens ExaminationNotesActivity with the returned details, shows a plain
 * message dialog, or fills mBeen and shows a dialog naming the required types, clearing mBeen and
 * mList when that dialog closes.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.OnlineDialogAdapter;
import com.meltelix.business.school.adapter.OnlinerAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.OnLineBean;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OnlineExaminationAvtivity extends AutoLayoutActivity
        implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;

    private RelativeLayout layout;
    PullableListView listView;


    private PullToRefreshLayout pullToRefreshLayout;
    OnlinerAdapter adapter;
    List<SelBean> mSelBeen = new ArrayList<>();
    List<OnLineBean> mBeen = new ArrayList<>();
    /**
     * Page number sent as "pagenum", starting at 1; it is not the number of rows per page, which
     * is fixed at 12.
     */
    int pageSize = 1;
    String type;
    /**
     * Stays false until the first successful response, so an empty body can show the empty-state
     * layout on that first load only.
     */
    boolean isFristLoad = false;
    private View mFooterParent;
    private View mFooter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_onlinex);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAppTitle.setText("在线考试");
        pullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);
        // The footer starts invisible and is shown when a page comes back short, signalling that
        // there is nothing more to load.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // The footer is added as non-selectable, so taps on it never reach onItemClick, and list
        // positions map straight onto mSelBeen.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_up);
        listView.setOnItemClickListener(this);
        initData(false);
    }

    @Override
    protected String getActivtyTitle() {
        return "在线考试";
    }

    OnlineDialogAdapter adapters;


    public void initData(final boolean isLoadMore) {
        RequestParams entity = new RequestParams("https://api.school.example//api/v2/getTestList.jspx");
        entity.addBodyParameter("pagenum", pageSize + "");
        entity.addBodyParameter("pagesize", 12 + "");
        MyXtulis.getInstance().get(entity, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull indicator is finished before parsing, so it stops even if the body
                // turns out to be malformed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A refresh drops the old rows before new ones are appended; a load-more keeps
                // them and adds to the end.
                if (!isLoadMore) { // 刷新
                    mSelBeen.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("success").equals("1")) {
                        JSONArray body = object.getJSONArray("body");
                        if (body.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad) {
                            if (body.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A page shorter than 12 means the last page was reached, e.g. 30 exams
                        // give pages of 12, 12 and 6, and the third shows the footer.
                        if (body.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page leaves the list untouched and skips the adapter
                        // update.
                        if (isLoadMore && body.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject object1 = body.getJSONObject(i);
                            SelBean bean = new SelBean();
                            String pro = object1.getString("pic");
                            String url = object1.getString("jurisdiction");
                            String name = object1.getString("name");
                            String id = object1.getString("id");
                            String paperid = object1.getString("paperid");
                            bean.image = pro;
                            bean.jurisdiction = url;
                            bean.SelName = name;
                            bean.id = id;
                            bean.paperid = paperid;
                            mSelBeen.add(bean);
                        }
                        // The adapter holds mSelBeen itself, so after the first page later changes
                        // only need notifyDataSetChanged.
                        if (!isFristInit) {
                            adapter = new OnlinerAdapter(OnlineExaminationAvtivity.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-"1" reply, the first page shows the empty-state layout and
                        // later pages show the end-of-list footer instead.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Undoes onLoadMore's increment so the next pull asks for the same page again,
                // e.g. 3 becomes 4 and then returns to 3 after a failure.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @OnClick({R.id.BackAc})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the tapped exam's id to the access check, which decides what opens next.
        String testid = mSelBeen.get(position).id;
        initgetUserTest(testid);
    }

    private void initgetUserTest(final String id) {
        RequestParams params = new RequestParams("https://api.school.example//api/v2/getUserTest.jspx");
        // The user id comes from ShareUserInfo, so the server answers for the signed-in user and
        // the chosen test.
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("testid", id);
        MyXtulis.getInstance().get(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    Intent intent;
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    String message = object.getString("message");
                    // On success, twelve fields from "details" are passed on as string extras
                    // under the same key names they had in the reply.
                    if (success.equals("1")) {
                        JSONObject details = object.getJSONObject("details");
                        String answerTime = details.getString("answertime");
                        String totalCount = details.getString("totalcount");
                        String poorsPoint = details.getString("poorspoint");
                        String poorePoint = details.getString("poorepoint");
                        String passsPoint = details.getString("passspoint");
                        String passePoint = details.getString("passepoint");
                        String goodsPoint = details.getString("goodspoint");
                        String goodePoint = details.getString("goodepoint");
                        String excesPoint = details.getString("excespoint");
                        String exceePoint = details.getString("exceepoint");
                        String recomPoint = details.getString("recompoint");
                        String paperid = details.getString("paperid");
                        intent = new Intent(OnlineExaminationAvtivity.this, ExaminationNotesActivity.class);
                        intent.putExtra("answertime", answerTime);
                        intent.putExtra("totalcount", totalCount);
                        intent.putExtra("poorspoint", poorsPoint);
                        intent.putExtra("poorepoint", poorePoint);
                        intent.putExtra("passspoint", passsPoint);
                        intent.putExtra("passepoint", passePoint);
                        intent.putExtra("goodspoint", goodsPoint);
                        intent.putExtra("goodepoint", goodePoint);
                        intent.putExtra("excespoint", excesPoint);
                        intent.putExtra("exceepoint", exceePoint);
                        intent.putExtra("recompoint", recomPoint);
                        intent.putExtra("paperid", paperid);
                        startActivity(intent);
                    } else {
                        // Kept in a field because showExamAccessDialog reads it to decide whether
                        // the detail list is shown; an empty type means only a message is
                        // displayed.
                        type = object.getString("type");
                        if (type.isEmpty()) {
                            showMessageDialog(message);
                        } else {
                            // Each body entry becomes an OnLineBean appended to mBeen, and that
                            // list is handed to the dialog, which clears it on close.
                            JSONArray body = object.getJSONArray("body");
                            for (int i = 0; i < body.length(); i++) {
                                JSONObject jsonObject = body.getJSONObject(i);
                                OnLineBean bean = new OnLineBean();
                                String des = jsonObject.getString("des");
                                String title = jsonObject.getString("title");
                                String typename = jsonObject.getString("typename");
                                bean.des = des;
                                bean.title = title;
                                bean.typename = typename;
                                mBeen.add(bean);
                            }
                            showExamAccessDialog(mBeen);
                        }
                    }
                } catch (JSONException e) {
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hides the end-of-list footer before reloading from page 1, since a fresh first page may
        // no longer be short.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    int lastPostion;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // The page is advanced before the request; initData's onFail moves it back if the
            // request fails.
            pageSize++;
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Shows the server's message in a dialog that closes on its button or on a touch outside.
     */
    public void showMessageDialog(String des) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialogall, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Dialog width is 92% of the display width, e.g. 1080 pixels gives (int) 993.6 = 993.
        p.width = (int) (d.getWidth() * 0.92);
        dialogWindow.setAttributes(p);
        RelativeLayout dailogworkdoit = (RelativeLayout) view.findViewById(R.id.dailog_doit);
        TextView textView = (TextView) view.findViewById(R.id.weiDao);
        textView.setText(des);
        dailogworkdoit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Type names collected for the access prompt; cleared when the dialog closes so names from an
     * earlier tap are not repeated.
     */
    List<String> mList = new ArrayList<>();

    public void showExamAccessDialog(List<OnLineBean> been) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.ac_onlinedialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.92);
        dialogWindow.setAttributes(p);
        TextView typename = (TextView) view.findViewById(R.id.typename);
        for (int i = 0; i < been.size(); i++) {
            String typenames1 = been.get(i).typename;
            mList.add(typenames1);
        }
        // List.toString wraps the names as "[A, BC]", so dropping the first and last characters
        // leaves "A, BC".
        String s = mList.toString().substring(1, mList.toString().length() - 1);
        String url = "目前考试系统仅对购买" + s + "开放，你还没有权限哟~";
        // The names start right after the ten-character lead-in of the prompt, so "A, BC" (length
        // 5) is coloured over characters 10 to 15.
        int textLenth = s.length();
        SpannableString builder = new SpannableString(url);
        // highlight the type names that follow the 10-character prefix
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bfooo8)), 10, textLenth + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typename.setText(builder);
        ListView lvOnlineDialog = (ListView) view.findViewById(R.id.lv_onlineDialog);
        View views = findViewById(R.id.Views);
        adapters = new OnlineDialogAdapter(this, been);
        LinearLayout llFinsh = (LinearLayout) view.findViewById(R.id.llFinsh);
        // Dismissing also fires the dismiss listener below, so both lists are cleared on every way
        // out, including a touch outside.
        llFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                been.clear();
                mList.clear();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                been.clear();
                mList.clear();
            }
        });

        // Type "5" hides the detail list and the view next to it, leaving only the highlighted
        // prompt text.
        if (type.equals("5")){
            lvOnlineDialog.setVisibility(View.GONE);
            views.setVisibility(View.GONE);
        }else{
            lvOnlineDialog.setVisibility(View.VISIBLE);
            views.setVisibility(View.VISIBLE);
        }
        // The adapter is attached even when the list is hidden, so its rows are ready whenever the
        // list becomes visible.
        lvOnlineDialog.setAdapter(adapters);
    }

    /**
     * False until the first successful parse has created and attached the list adapter.
     */
    boolean isFristInit;
}
