/*
 * Shows a past quiz attempt one page at a time. initData posts the user and record ids, getViews
 * turns each returned question into an inflated read-only page, and the ViewPager displays those
 * pages. While building pages it fills per-page lists: ListId holds each question's correctness
 * flag and mLists holds its related courses, and the answer-card dialog and onItemClick later read
 * both by page index. pagerCurrent, updated by onPageSelected, is the shared cursor that the
 * next/previous buttons and the course clicks rely on. The answer card, opened from
 * ll_answer_card, counts right and wrong answers and jumps to a chosen question.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.AnswerAdapter;
import com.meltelix.business.school.adapter.AnswerJiLuAdapters;
import com.meltelix.business.school.adapter.JIXIAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.AnswerJiluBean;
import com.meltelix.business.school.bean.BankBean;
import com.meltelix.business.school.bean.IsdoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.ListViewForScrollView;
import com.meltelix.business.school.weight.NewPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AnswerRecordAnalysisActivity extends AutoLayoutActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    @BindView(R.id.ans_viewpager)
    ViewPager mAnsViewpager;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.SubmitLayout)
    LinearLayout mSubmitLayout;
    @BindView(R.id.changePager)
    TextView mChangePager;
    /**
     * One inflated page per question, in response order; null until the first response arrives,
     * which dibuDialog checks for.
     */
    private List<View> mViewList;
    /**
     * Holds the parsed response first, then is overwritten with each question object inside
     * getViews' loop.
     */
    JSONObject object;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Option letters; index e pairs num[e] with resourceids[e] for an unselected option and
     * nresourceids[e] for the user's chosen one, so all three arrays allow at most seven options
     * per question.
     */
    String[] num = {"A", "B", "C", "D", "E", "F", "G"};
    int[] resourceids = {R.drawable.abd, R.drawable.bbd, R.drawable.cbd, R.drawable.dbd, R.drawable.ebd, R.drawable.fbd, R.drawable.gbd};
    int[] nresourceids = {R.drawable.adj, R.drawable.bdj, R.drawable.cdj, R.drawable.ddj, R.drawable.edj, R.drawable.fdj, R.drawable.gdj};
    /**
     * After getViews, holds the holder of the last page built; each page gets its own holder while
     * it is built.
     */
    ViewHolder viewHolder;
    /**
     * Index of the page on screen; onPageSelected keeps it, and the next/previous buttons and the
     * course-list clicks read it.
     */
    private int pagerCurrent = 0;
    NewPopupWindow popupwindow;
    private BankBean bankBean;
    IsdoBean mIsdoBean;
    @BindView(R.id.ll_answer_card)
    LinearLayout mLlAnswerCard;
    /**
     * Right and wrong counters in the answer card; dibuDialog reassigns them each time it inflates
     * a new card.
     */
    TextView dadui, dacuo;
    JIXIAdapter adapters;
    @Autowired
    OpenCourseService openCourseService;//课程
    GridView gridView;
    List mSetAns = new ArrayList<>();
    Map map = new HashMap<>();
    /**
     * The most recent answer-card dialog, kept so that onItemClick can dismiss it after a jump.
     */
    Dialog dialog;
    /**
     * The iscorrect value of each question, appended in page order, so entry i belongs to page i.
     */
    List<String> ListId = new ArrayList<>();
    List<AnswerJiluBean> mAnswerBeen;
    List<BankBean> mList;
    /**
     * One related-course list per page, empty when the question has none, so
     * mLists.get(pagerCurrent) gives the courses of the visible page.
     */
    List<List<BankBean>> mLists = new ArrayList<>();
    /**
     * Grid entries for the answer card, rebuilt from ListId by MapKeys; getViews' local list of
     * views is a separate variable.
     */
    List<IsdoBean> list = new ArrayList<>();
    List<String> rightMarks = new ArrayList<>();
    List<String> wrongMarks = new ArrayList<>();
    String Titleid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ansrecord);
        // ButterKnife.bind must follow setContentView because it looks up the @BindView ids in the
        // content just set; the ARouter injection fills openCourseService before any course click
        // can reach onItemClick.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        mAppTitle.setText("答题记录解析");
        mAnsViewpager.addOnPageChangeListener(this);
        initData();
    }

    /**
     * Loads the record asynchronously; pages, counter and adapter are set only in onResponse, so a
     * failed request leaves the pager empty and mViewList null.
     */
    private void initData() {
        RequestParams params = new RequestParams("https://school-api.example//api/v2/getUserRecord.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        // The record id comes from the "id" extra of the launching intent.
        params.addBodyParameter("recordid", getIntent().getStringExtra("id"));
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                mViewList = getViews(result);
                mAnswerAdapter = new AnswerAdapter(mViewList, AnswerRecordAnalysisActivity.this);
                mAnsViewpager.setAdapter(mAnswerAdapter);
                // Starts the counter at page 1, e.g. "1/5" for five questions; onPageSelected
                // keeps it current afterwards.
                mChangePager.setText("1/" + mViewList.size());
                // no page was built when the response had no questions
                if (viewHolder == null) {
                    return;
                }
                // viewHolder is the last page's holder, so with a single page this hides that
                // page's next button.
                if (mViewList.size() == 1) {
                    viewHolder.nextLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.nextLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String result) {

            }

        });
    }

    /**
     * Builds one read-only page for each element of the response's body array when success is "1";
     * any other value yields an empty list. A JSONException ends the loop and returns the pages
     * built so far. Along the way it appends to ListId and mLists and attaches listeners that read
     * pagerCurrent.
     */
    private List<View> getViews(String result) {
        List<View> list = new ArrayList<>();
        try {
            object = new JSONObject(result);
            if (object.getString("success").equals("1")) {
                JSONArray array = object.getJSONArray("body");
                for (int i = 0; i < array.length(); i++) {
                    mList = new ArrayList<>();
                    object = array.getJSONObject(i);
                    new AnswerJiluBean();
                    // Inflated with no parent; the ViewPager adapter attaches it later.
                    View view = LayoutInflater.from(this).inflate(R.layout.view_jiexi, null);
                    viewHolder = new ViewHolder(view);
                    String title;
                    JSONObject cutxt = object.getJSONObject("optionvalues");
                    Titleid = object.getString("titleid");
                    // Recorded for the answer card's right/wrong tally.
                    ListId.add(object.getString("iscorrect"));
                    viewHolder.sureAnwer.setText(object.getString("correctoptions"));//正确答案
                    // An empty wrongrate hides the difficulty label; otherwise the rate is shown
                    // in hardText.
                    if (object.getString("wrongrate").isEmpty()) {
                        viewHolder.nandutext.setVisibility(View.GONE);
                    } else {
                        viewHolder.nandutext.setVisibility(View.VISIBLE);
                        viewHolder.hardText.setText(object.getString("wrongrate"));//难易度
                    }
                    //解析答案
                    if (object.getString("knowledgepoint").isEmpty()) {
                        viewHolder.jiexiText.setVisibility(View.GONE);
                        viewHolder.zhishidin.setVisibility(View.GONE);
                    } else {
                        viewHolder.jiexiText.setVisibility(View.VISIBLE);
                        viewHolder.zhishidin.setVisibility(View.VISIBLE);
                        viewHolder.jiexiText.setText("　　" + object.getString("knowledgepoint"));
                    }
                    //相关课程
                    if (object.getString("relatecourses").equals("") && object.getString("relatecourses").length() == 0 ) {
                        mLists.add(mList);
                        viewHolder.xiangguan.setVisibility(View.GONE);
                        viewHolder.xgTv.setText(object.getString("relatecourses"));
                    }else{
                        viewHolder.xiangguan.setVisibility(View.VISIBLE);
                    JSONArray courses = object.getJSONArray("relatecourses");
                    for (int v = 0; v < courses.length(); v++) {
                        JSONObject Course = courses.getJSONObject(v);
                        // onItemClick later passes the stored type, courseMediaType and id of the
                        // tapped course to openCoursePage.
                        bankBean = new BankBean();
                        bankBean.bankFName = Course.getString("courseMediaType");
                        bankBean.bankName = Course.getString("name");//名字
                        bankBean.bankId = Course.getString("id");
                        bankBean.ismodule = Course.getString("ismodule");
                        bankBean.bankMiniCode = Course.getString("type");//类型
                        mList.add(bankBean);
                    }
                    mLists.add(mList);
                    adapters = new JIXIAdapter(this, mList);
                    viewHolder.mListView.setAdapter(adapters);
                    // Every page shares this activity as its item listener; onItemClick tells
                    // course lists apart from the answer-card grid by the adapter's type.
                    viewHolder.mListView.setOnItemClickListener(this);
                   }
                    // Both buttons read pagerCurrent at click time, so they move relative to the
                    // page on screen, not the page they were built for; onPageSelected hides them
                    // at the ends.
                    viewHolder.nextLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAnsViewpager.setCurrentItem(pagerCurrent + 1);
                        }
                    });
                    viewHolder.upLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAnsViewpager.setCurrentItem(pagerCurrent - 1);
                        }
                    });
                    // selection "1" builds a single-choice page with radio buttons; any other
                    // value builds a multiple-choice page with check boxes.
                    if (object.getString("selection").equals("1")) {
                        // Numbers the question from 1, e.g. i = 0 with title "X" gives "  1.X".
                        title = "  " + (i + 1) + "." + object.getString("title");
                        viewHolder.mImageView.setImageResource(R.drawable.danxuan);
                        viewHolder.tv_content.setText("　　" + "  " + title);
                        viewHolder.rg_group.setVisibility(View.VISIBLE);
                        viewHolder.ll_multiple.setVisibility(View.GONE);
                        List<RadioButton> rb_list = new ArrayList<>();
                        // One option per entry of optionvalues, looked up by letter, so the keys
                        // must run A, B, C and so on without gaps; a missing letter makes
                        // cutxt.get throw a JSONException, which ends getViews.
                        for (int e = 0; e < cutxt.length(); e++) {
                            String id = Titleid;
                            final String answer = num[e];
                            RadioButton item = new RadioButton(this);
                            rb_list.add(item);
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(30, 50, 50, 50);
                            item.setPadding(30, 30, 30, 30);
                            item.setButtonDrawable(resourceids[e]);
                            // Strips every "++%++" marker from the option text.
                            item.setText(cutxt.get(answer).toString().replace("++%++", ""));
                            item.setTextColor(getResources().getColor(R.color.text_color));
                            try {
                                // Every option is disabled, which makes the page read-only; only
                                // the option whose letter equals chooseanswer, e.g. "B" at e = 1,
                                // gets the chosen drawable nresourceids[1].
                                if (num[e].equals(object.getString("chooseanswer"))) {
                                    item.setEnabled(false);
                                    rb_list.get(e).setButtonDrawable(nresourceids[e]);
                                } else {
                                    item.setEnabled(false);
                                    rb_list.get(e).setButtonDrawable(resourceids[e]);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            viewHolder.rg_group.addView(item);

                        }
                    } else {
                        viewHolder.rg_group.setVisibility(View.GONE);
                        viewHolder.ll_multiple.setVisibility(View.VISIBLE);
                        viewHolder.mImageView.setImageResource(R.drawable.duoxuan);
                        title = "  " + (i + 1) + "." + object.getString("title");
                        viewHolder.tv_content.setText("　　" + "  " + title);
                        List<CheckBox> rb_list = new ArrayList<>();
                        for (int e = 0; e < cutxt.length(); e++) {
                            String id = Titleid;
                            final String answer = num[e];
                            CheckBox item = new CheckBox(this);
                            rb_list.add(item);
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(30, 50, 50, 50);
                            item.setPadding(30, 30, 30, 30);
                            item.setButtonDrawable(resourceids[e]);
                            item.setText(cutxt.get(answer).toString().replace("++%++", ""));
                            item.setTextColor(getResources().getColor(R.color.text_color));
                            item.setEnabled(false);
                            // chooseanswer is a comma-separated list such as "A,C"; an option is
                            // highlighted when any entry contains its letter, so for "A,C" options
                            // A (e = 0) and C (e = 2) get nresourceids.
                            String areas[] = object.getString("chooseanswer").split(",");
                            final List<String> chooseList = new ArrayList<>();
                            for (int t = 0; t < areas.length; t++) {
                                chooseList.add(areas[t]);
                            }
                            for (int k = 0; k < chooseList.size(); k++) {
                                if (chooseList.get(k).contains(num[e])) {
                                    item.setEnabled(false);
                                    rb_list.get(e).setButtonDrawable(nresourceids[e]);
                                }
                            }
                            viewHolder.ll_multiple.addView(item);
                        }
                    }
                    // Pages are added in body order, matching the indexes of ListId and mLists.
                    list.add(view);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only the back button and the answer-card row act here; tvSubmit and SubmitLayout fall to the
     * default branch.
     */
    @OnClick({R.id.BackAc, R.id.tvSubmit, R.id.SubmitLayout, R.id.ll_answer_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BackAc:
                finish();
                break;
            case R.id.ll_answer_card:
                dibuDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 底部弹窗
     */
    private void dibuDialog() {
        // Returns until a response has produced the page list, so the card does not open before
        // the data has loaded.
        if (mViewList == null) {
            return;
        }
        // Each click builds a new dialog; the field keeps the latest one so onItemClick can
        // dismiss it.
        dialog = new Dialog(this, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.answerkapian, null, false);
        // A minimum width of 10000 px, wider than the screen, makes the sheet fill the available
        // width.
        layout.setMinimumWidth(10000);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Bottom gravity anchors the sheet to the bottom edge; the attributes are applied through
        // onWindowAttributesChanged before show.
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        TextView datikaNum = layout.findViewById(R.id.datikaNum);
        dadui = layout.findViewById(R.id.daduiText);
        dacuo = layout.findViewById(R.id.dacuoText);
        LinearLayout lljilu = layout.findViewById(R.id.lljilu);
        lljilu.setVisibility(View.VISIBLE);
        // Shows the current position, e.g. "3/10" when pagerCurrent is 2 and there are ten pages.
        datikaNum.setText((pagerCurrent + 1) + "/" + mViewList.size());
        gridView = layout.findViewById(R.id.myAns_gridView);
        gridView.setOnItemClickListener(this);
        // Must run after dadui, dacuo and gridView are taken from the new layout, because it
        // writes into them.
        MapKeys();
    }

    /**
     * Rebuilds the answer-card grid from ListId. Clearing the three lists first stops counts from
     * adding up across repeated openings; e.g. ListId ["0", "1", "0"] shows 2 in dadui and 1 in
     * dacuo.
     */
    private void MapKeys() {
        list.clear();
        rightMarks.clear();
        wrongMarks.clear();
        for (int i = 0; i < ListId.size(); i++) {
            mIsdoBean = new IsdoBean();
            // "0" sets isdo false and is counted into rightMarks, shown in dadui. Any other value is
            // counted into wrongMarks, shown in dacuo.
            if (ListId.get(i).equals("0")) {
                mIsdoBean.isdo = false;
                rightMarks.add("1");
            } else {
                mIsdoBean.isdo = true;
                wrongMarks.add("1");
            }

            // Grid labels are 1-based (i = 0 gives "1"), while grid position i stays the 0-based
            // page index that onItemClick jumps to.
            mIsdoBean.nums = i + 1 + "";
            list.add(mIsdoBean);
        }
        dadui.setText(rightMarks.size() + "");
        dacuo.setText(wrongMarks.size() + "");
        AnswerJiLuAdapters jiLuAdapters = new AnswerJiLuAdapters(this, list);
        gridView.setAdapter(jiLuAdapters);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // E.g. position 2 of five pages shows "3/5".
        mChangePager.setText((position + 1) + "/" + mViewList.size());
        pagerCurrent = position;
        // Looks up the buttons on the selected page's own view, because each page has separate
        // copies.
        View upLayout = mViewList.get(position).findViewById(R.id.upLayout);
        View nextLayout = mViewList.get(position).findViewById(R.id.nextLayout);
        // The first page hides previous and the last page hides next, so the buttons are hidden
        // where they would move past either end.
        if (position == 0) {
            upLayout.setVisibility(View.GONE);
        } else {
            upLayout.setVisibility(View.VISIBLE);
        }
        if (mViewList.size() - 1 == position) {
            nextLayout.setVisibility(View.GONE);
        } else {
            nextLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles clicks from two kinds of list: the answer-card grid jumps the pager to the tapped
     * question and closes the card, while a page's related-course list opens the tapped course.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() instanceof AnswerJiLuAdapters) {
            mAnsViewpager.setCurrentItem(position);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // The course list belongs to the page on screen, so pagerCurrent picks that page's
            // list from mLists and position picks the course within it.
            String dotanum = mLists.get(pagerCurrent).get(position).bankMiniCode;
            String Fname = mLists.get(pagerCurrent).get(position).bankFName;
            String id1 = mLists.get(pagerCurrent).get(position).bankId;
            openCourseService.openCoursePage(dotanum, Fname, id1);
        }
    }

    /**
     * Holds one page's views, looked up by id on that page's inflated layout; getViews creates a
     * fresh holder for each question.
     */
    static class ViewHolder {
        View mView;
        LinearLayout nextLayout;
        LinearLayout upLayout;
        TextView upAnswer;
        TextView sureAnwer;
        TextView hardText;
        TextView jiexiText;
        TextView xgTv;
        ImageView mImageView;
        TextView tv_content;
        RadioGroup rg_group;
        LinearLayout ll_multiple;
        ListViewForScrollView mListView;
        TextView nandutext, xiangguan, zhishidin;

        ViewHolder(View view) {
            this.mView = view;
            ButterKnife.bind(this, view);
            mImageView = view.findViewById(R.id.im_type);
            tv_content = view.findViewById(R.id.tv_content);
            rg_group = view.findViewById(R.id.rg_group);
            ll_multiple = view.findViewById(R.id.ll_multiple);
            nextLayout = view.findViewById(R.id.nextLayout);
            upLayout = view.findViewById(R.id.upLayout);
            sureAnwer = view.findViewById(R.id.sureAnwer);
            hardText = view.findViewById(R.id.hardText);
            jiexiText = view.findViewById(R.id.jiexiText);
            xgTv = view.findViewById(R.id.xgTv);
            mListView = view.findViewById(R.id.listJiexi);
            nandutext = view.findViewById(R.id.nandutext);
            upAnswer = view.findViewById(R.id.upAnswer);
            xiangguan = view.findViewById(R.id.xiangguan);
            zhishidin = view.findViewById(R.id.zhishidin);
        }
    }

    /**
     * Returns the same title that initView sets on mAppTitle.
     */
    @Override
    protected String getActivtyTitle() {
        return "答题记录解析";
    }
}
