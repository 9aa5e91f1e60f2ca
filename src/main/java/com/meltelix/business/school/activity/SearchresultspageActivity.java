/*
 * Shows search results in two pager tabs, one for courses and one for lecturers, and lets the user
 * run new searches from an edit box. The starting query arrives as the "title" intent extra. It
 * fills the edit box and is handed to both fragments as their "typeid" argument. On the keyboard's
 * search action, the trimmed query is saved to a per-user, comma-separated history in shared
 * preferences and posted as a SearchEvent on the default EventBus. The tab indicator and the
 * ViewPager drive each other through onIndicatorSelected and onPageSelected.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.SearchClassFragment;
import com.meltelix.business.school.fragment.SearchLecturerFragment;
import com.meltelix.business.school.utils.SearchEvent;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareSearchInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SearchresultspageActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener, ViewPager.OnPageChangeListener {

    private TopIndicator_of indicatorHelp;
    private ViewPager vp_pager;
    /**
     * Tab fragments in pager order: index 0 is the course fragment and index 1 the lecturer
     * fragment, matching the order of the indicator labels.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Holds the matcher from the latest input check and is replaced on every text change.
     */
    Matcher m;

    @BindView(R.id.eidtrestul)
    EditText mEidtrestul;
    private SharedPreferences mPref;
    /**
     * Preference key for the search history. onCreate appends the user id to it, so each user id
     * gets its own entry in the "input" preferences.
     */
    public String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private ImageView backButton;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresult);
        ButterKnife.bind(this);
        // This must run before any save(), or the history would be read and written under the key
        // without the user id.
        KEY_SEARCH_HISTORY_KEYWORD += ShareUserInfo.getInstance(this).getUserId();
        initView();

    }


    private void initView() {
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        vp_pager = findViewById(R.id.vp_pager);
        backButton = findViewById(R.id.xxx);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        indicatorHelp = (TopIndicator_of) findViewById(R.id.indicator);
        indicatorHelp.setmLabels(new CharSequence[]{"课程", "讲师"});
        indicatorHelp.setOnTopIndicatorListener(this);
        vp_pager.setOnPageChangeListener(this);
        // initData fills list before the adapter is set, because the adapter reads its count and
        // fragments straight from list.
        initData();
        vp_pager.setAdapter(new TabChangeAdapter(getSupportFragmentManager()));

        // When a starting query was passed, it is shown in the box with the cursor after its last
        // character.
        if (getIntent().getStringExtra("title") != null) {
            String str = getIntent().getStringExtra("title");
            mEidtrestul.setText(str);
            mEidtrestul.setSelection(str.length());
        }

        mEidtrestul.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit. When the trimmed text contains any of the listed ASCII or
                // full-width punctuation, it only shows a toast; the text is left unchanged and
                // searching is not blocked.
                Pattern pattern = Pattern
                        .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

                m = pattern.matcher(mEidtrestul.getText().toString().trim());

                if (m.find()) {
                    Toast.makeText(SearchresultspageActivity.this, "非法字符", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mEidtrestul.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    // Blank or whitespace-only input is neither saved nor posted; the user gets a
                    // prompt toast instead, so save() only ever sees a non-empty query.
                    if (!mEidtrestul.getText().toString().trim().isEmpty()) {
                        save();
                        EventBus.getDefault().post(new SearchEvent(mEidtrestul.getText().toString().trim()));
                    } else {

                        ToastUtil.show(SearchresultspageActivity.this,"请输入搜索内容");
                    }


                    // Returning true consumes the search action. Every other action reaches return
                    // false, so the editor's default handling still applies.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Moves or adds the current query to the front of the history string, in which every entry is
     * followed by a comma. Example: with history "a,b," and query "b", the string contains the
     * query, split gives [a, b], b is removed and re-added first, and the result is "b,a,". With
     * query "c" the else branch stores "c,a,b,", and with an empty history it stores "c,".
     */
    private void save() {
        String searchKey = mEidtrestul.getText().toString().trim();//获取editText中的搜索词
        String key = "";
        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");//获取搜索历史文字
        //搜索词为空或已包含在搜索历史中时，把它移到历史记录顶部
        if (TextUtils.isEmpty(searchKey) || history.equals(searchKey) || (history.contains(searchKey))) {
            //获取搜索历史根据“,”分离出单个的搜索词放到list集合中，然后调用list.remove(searchKey)
            //移除list集合中和editText中搜索词一样的项，避免重复

            //再把editText中的搜索词放到集合顶部，按历史记录排好放置
            key = mPref.getString(this.KEY_SEARCH_HISTORY_KEYWORD, "");
            // The containment test runs on the whole string, so a query that is only part of an
            // entry (for example "ab" against "abc,") also reaches this branch; remove then finds
            // no exact match and the query is simply inserted first.
            if (!TextUtils.isEmpty(key)) {
                LinkedList<String> list = new LinkedList<>();//集合linkedList
                // split drops the trailing empty piece left by the final comma, so no blank entry
                // is written back.
                String[] toList = key.split(",");//把搜索关键搜索词以“，”分离出来
                for (String s : toList) {
                    list.add(s);
                }
                list.remove(searchKey);
                list.addFirst(searchKey);//在顶部插入
                //遍历输出顺序经过移除后的顺序
                Iterator<String> iterator = list.iterator();
                // Rebuilds the string with a comma after every entry, the same format the else
                // branch writes.
                String str = "";
                while (iterator.hasNext()) {
                    str += iterator.next() + ",";
                }
                SharedPreferences.Editor editor = mPref.edit();
                editor.putString(this.KEY_SEARCH_HISTORY_KEYWORD, str);
                editor.commit();
            }
        } else {//否则直接把editText中的文本加到搜索历史前面
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(this.KEY_SEARCH_HISTORY_KEYWORD, searchKey + "," + history);
            editor.commit();
        }
    }

    /**
     * Both fragments receive the raw "title" extra under "typeid"; it is null when the activity
     * was started without that extra.
     */
    private void initData() {
        SearchClassFragment searchClassFragment = new SearchClassFragment();
        Bundle bundleOne = new Bundle();
        bundleOne.putString("typeid", getIntent().getStringExtra("title"));
        searchClassFragment.setArguments(bundleOne);
        SearchLecturerFragment searchLecturerFragment = new SearchLecturerFragment();
        Bundle bundleTwo = new Bundle();
        bundleTwo.putString("typeid", getIntent().getStringExtra("title"));
        searchLecturerFragment.setArguments(bundleTwo);
        list.add(searchClassFragment);
        list.add(searchLecturerFragment);
    }

    /**
     * A tab tap moves the pager; the resulting page change calls onPageSelected, which redraws the
     * indicator.
     */
    @Override
    public void onIndicatorSelected(int index) {
        vp_pager.setCurrentItem(index);
    }

    @Override
    public void onPageSelected(int position) {
        //切换的逻辑实现
        indicatorHelp.setTabsDisplay(this, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pager adapter that returns the fragments already built in list instead of creating new ones
     * in getItem.
     */
    class TabChangeAdapter extends FragmentStatePagerAdapter {

        public TabChangeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * 结束时清除存储的数据
     */
    @Override
    protected void onDestroy() {

        // Clears the ShareDexInfo and ShareSearchInfo stores before the superclass teardown.
        ShareDexInfo.getInstance(this).clearData();
        ShareSearchInfo.getInstance(this).clearData();
        super.onDestroy();
    }

    @Override
    protected String getActivtyTitle() {
        return "搜索结果页";
    }

    /**
     * Clears the same stores as onDestroy, then registers this activity with the application
     * object and calls its exit method.
     */
    public void Back(View view) {
        ShareDexInfo.getInstance(this).clearData();
        ShareSearchInfo.getInstance(this).clearData();
        ((MyApplication) getApplication()).addActivity(this);
        ((MyApplication) getApplication()).exit();
    }

}
