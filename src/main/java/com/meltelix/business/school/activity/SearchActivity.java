/*
 * Search screen. The user types a term, taps a hot keyword or taps a past term; the term is
 * recorded in a per-user, comma-separated history in SharedPreferences, and
 * SearchresultspageActivity is opened with the term as its "title" extra. History lives in the
 * "input" preferences file under a key suffixed with the user id. initSearchHistory loads it into
 * mHistoryKeywords and draws up to eight labels, and it runs again on each resume so that newly
 * saved terms appear. Hot keywords come from a network call in onFeed. Every entry point either
 * moves an existing term to the front of the history or prepends a new one.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.FlowLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Relies on ButterKnife field binding for the flow layouts, the history container, the clear icon
 * and the clear text, while init() looks up the input field by hand.
 */
public class SearchActivity extends AutoLayoutActivity {

	public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
	public static final String EXTRA_KEY_TYPE = "extra_key_type";
	@BindView(R.id.flowLayout)
	FlowLayout mFlowLayout;
	@BindView(R.id.xxx)
	ImageView mClearInput;
	@BindView(R.id.flowLayouthis)
	FlowLayout mFlowLayouthis;
    @BindView(R.id.mSearchHistoryLl)
    LinearLayout mMSearchHistoryLl;
    private EditText world_shopping_search_input;
    private SharedPreferences mPref;
	private String mType;
	/**
	 * In-memory copy of the history terms in stored order, newest first. initSearchHistory reloads
	 * it, the save paths append to it, and its size enforces the 100-term limit.
	 */
	private LinkedList<String> mHistoryKeywords;
    private LayoutInflater mInflater;
    /**
     * Set by the text watcher on each change and reused by the search action. It stays null until
     * the text has changed at least once.
     */
    Matcher illegalCharMatcher;
    String bankname;
    @BindView(R.id.clear)
    TextView mClear;
    String bankKey = "1";
    /**
     * Base preference key. onCreate appends the user id, so each user reads a separate history;
     * for example, user 42 uses "key_search_history_keyword42".
     */
    public String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Binding must happen before init(), because init() and initSearchHistory() use the bound
        // views mClearInput, mFlowLayouthis and mMSearchHistoryLl.
        ButterKnife.bind(this);

        // The key must carry its suffix before init() runs, because init() loads the history with
        // it.
        KEY_SEARCH_HISTORY_KEYWORD = KEY_SEARCH_HISTORY_KEYWORD + ShareUserInfo.getInstance(this).getUserId();

        init();
        onFeed();
	}


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history on return from the results page so the term saved before leaving
        // appears. initSearchHistory clears first, so this second load after init() adds no
        // duplicates.
        initSearchHistory();
    }

    @Override
    protected String getActivtyTitle() {
        return "标签云页面";
    }

    public void init() {
        mInflater = LayoutInflater.from(this);
        world_shopping_search_input = (EditText) findViewById(R.id.world_shopping_search_input);
        // This is the same preferences file that cleanHistory reopens; all history reads and
        // writes go through it.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);

        mHistoryKeywords = new LinkedList<String>();
        world_shopping_search_input.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Character class of ASCII and full-width punctuation. Any one of these anywhere
                // in the trimmed text counts as illegal input.
                String alllegal = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern p_all = Pattern.compile(alllegal);
                illegalCharMatcher = p_all.matcher(world_shopping_search_input.getText().toString().trim());
                // On illegal input only the toast is shown, and the clear icon and history
                // visibility keep their previous state.
                if(illegalCharMatcher.find()){
                    Toast.makeText(SearchActivity.this,"非法字符",Toast.LENGTH_SHORT).show();
                }else{
                    if (TextUtils.isEmpty(world_shopping_search_input.getText().toString().trim())) {

                        mClearInput.setVisibility(View.GONE);
                    } else {

                        mClearInput.setVisibility(View.VISIBLE);
                    }
                    // Uses the same rule as initSearchHistory: the history panels are visible only
                    // when mHistoryKeywords has entries.
                    if (mHistoryKeywords.size() > 0) {
                        mMSearchHistoryLl.setVisibility(View.VISIBLE);
                        mFlowLayouthis.setVisibility(View.VISIBLE);
                    } else {
                        mMSearchHistoryLl.setVisibility(View.GONE);
                        mFlowLayouthis.setVisibility(View.GONE);
                    }
                }
            }
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {

            }
            public void afterTextChanged(Editable arg0) {
            }
        });
        //内部搜索弹窗中软键盘中的点击查询自动化完成功能
        world_shopping_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled. It hides the keyboard, rejects empty
                // or illegal text, and otherwise saves and searches. Returning true consumes the
                // action; any other action returns false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if(world_shopping_search_input.getText().toString().trim().isEmpty()==false){
                        // search again from the start of the text
                        if(illegalCharMatcher.reset().find()){
                            Toast.makeText(SearchActivity.this,"非法字符",Toast.LENGTH_SHORT).show();
                        }else{
                              //跳转搜索结果页面
                              save();
                        }
                    }else{
                        ToastUtil.show(SearchActivity.this, "请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
        initSearchHistory();
    }

    private void initSearchHistory() {
        // Clearing both the list and the labels first keeps repeated calls from stacking duplicate
        // entries.
        mHistoryKeywords.clear();
        mFlowLayouthis.removeAllViews();
        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(history)) {
            // The stored form is terms joined by commas, often with a trailing comma. split drops
            // the trailing empty piece, so "go,java," yields exactly two terms.
            String[] spilt = history.split(",");

            for (String text : spilt) {
                mHistoryKeywords.add(text);
            }
        }
        if (mHistoryKeywords.size() > 0) {
            mMSearchHistoryLl.setVisibility(View.VISIBLE);
            mFlowLayouthis.setVisibility(View.VISIBLE);
        } else {
            mMSearchHistoryLl.setVisibility(View.GONE);
            mFlowLayouthis.setVisibility(View.GONE);
        }
        for (int i = 0; i < mHistoryKeywords.size(); i++) {
            // Only the first eight terms get labels; any further terms remain in mHistoryKeywords
            // only.
            if (i < 8) {

                TextView view = (TextView) mInflater.inflate(R.layout.search_label, mFlowLayouthis, false);
                final String per = mHistoryKeywords.get(i);

                // Labels longer than six characters show the first six plus "...", so "abcdefgh"
                // displays as "abcdef...". The click handler keeps using the full term per.
                if (per.length() > 6) {
                    String hard = per.substring(0, 6) + "...";
                    view.setText(hard);
                } else {
                    view.setText(per);
                }

                view.getText().toString();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //步骤1：从SharedPreferences中取出字符串信息
                        String search_history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
                        // Moves the tapped term to the front. For example, history "a,b,c," and a
                        // tap on b gives tags [a,b,c], removal leaves [a,c], and the rewrite
                        // stores "b,a,c,".
                        if (!TextUtils.isEmpty(search_history)) {
                            //步骤2：用","将search_history字符串分割，分割放到linkedlist中
                            LinkedList<String> tags = new LinkedList<>();
                            String[] strings = search_history.split(",");
                            for (String historyTerm : strings) {
                                tags.add(historyTerm);
                            }
                            //步骤3：删除和keyword一样的item
                            tags.remove(per);
                            //步骤4：将keyword添加到linkedlist的最前端
                            tags.addFirst(per);
                            //步骤5：将linkedlist中的数据用","分割开，保存成一个string字符串
                            Iterator<String> iterator = tags.iterator();
                            String finalstring = "";
                            while (iterator.hasNext()) {
                                finalstring += iterator.next() + ",";
                            }
                            //步骤6：将finalstring存入手机中
                            SharedPreferences.Editor edit = mPref.edit();
                            edit.putString(KEY_SEARCH_HISTORY_KEYWORD, finalstring);
                            edit.commit();
                        }
                        // The results page receives the full stored term as its "title" extra.
                        Intent SearchItent = new Intent(SearchActivity.this, SearchresultspageActivity.class);
                        String tag = per;
                        tag = tag.replace("...", "");
                        SearchItent.putExtra("title", tag);
                        startActivity(SearchItent);
                        ((MyApplication) getApplication()).addActivity(SearchActivity.this);
                    }
                });
                mFlowLayouthis.addView(view);
            }

        }
    }


    /**
     * Records the typed term and opens the results page. If the stored string contains the term
     * anywhere, even inside another term, the history is rewritten with the term at the front.
     * Otherwise the term is prepended, subject to the 100-entry in-memory count.
     */
    private void save() {
        // 1. get terms
        String newTerm = world_shopping_search_input.getText().toString().trim();
        //步骤1：从SharedPreferences中取出字符串信息
        String search_history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        // Example: history "java,python," with term "java" gives tags [java, python], removal
        // leaves [python], and the rewrite stores "java,python,". "py" also matches through
        // contains, so it is added at the front as "py,java,python,".
        if (TextUtils.isEmpty(newTerm) || search_history.equals(newTerm) || search_history.contains(newTerm)) {


            String search_history2 = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
            if (!TextUtils.isEmpty(search_history2)) {
                //步骤2：用","将search_history2字符串分割，分割放到linkedlist中
                LinkedList<String> tags = new LinkedList<>();
                String[] strings = search_history2.split(",");
                for (String historyTerm : strings) {
                    tags.add(historyTerm);
                }
                //步骤3：删除和newTerm一样的item
                tags.remove(newTerm);
                //步骤4：将newTerm添加到linkedlist的最前端
                tags.addFirst(newTerm);
                //步骤5：将linkedlist中的数据用","分割开，保存成一个string字符串
                Iterator<String> iterator = tags.iterator();
                String finalstring = "";
                while (iterator.hasNext()) {
                    finalstring += iterator.next() + ",";
                }
                //步骤6：将finalstring存入手机中
                SharedPreferences.Editor edit = mPref.edit();
                edit.putString(KEY_SEARCH_HISTORY_KEYWORD, finalstring);
                edit.commit();
            }
        } else {
                // The cap counts mHistoryKeywords, not the stored string. At 100 or more a new
                // term is not stored, but the search still opens.
                if (mHistoryKeywords.size() < 100) {
                    //组装成String进行保存
                    SharedPreferences.Editor edit = mPref.edit();
                    // Prepends without re-splitting: "go" onto "java,python," stores
                    // "go,java,python,", and onto an empty history it stores "go,".
                    edit.putString(KEY_SEARCH_HISTORY_KEYWORD, newTerm + "," + search_history);
                    edit.commit();
                    mHistoryKeywords.add(newTerm);
                }
            }

        //  结果
        Intent SearchItent = new Intent(SearchActivity.this, SearchresultspageActivity.class);
        // The results page opens whether or not the term was saved.
        SearchItent.putExtra("title", newTerm);
        startActivity(SearchItent);
        ((MyApplication) getApplication()).addActivity(SearchActivity.this);
    }

    /**
     * Removes the current user's stored history and hides both panels. The old label views stay
     * inside mFlowLayouthis until the next initSearchHistory.
     */
    public void cleanHistory() {
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        mHistoryKeywords.clear();
        mMSearchHistoryLl.setVisibility(View.GONE);
        mFlowLayouthis.setVisibility(View.GONE);
    }

    //该方法用于添加热搜接口数据
    public void onFeed() {
        // Asks for eight hot keywords. The response's "body" array holds objects, each with a
        // "keyWord" string.
        RequestParams params = new RequestParams("https://www.app-host.example//api/v2/getKeywords.jspx");
        params.addBodyParameter("size", 8 + "");

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("body");
                    // Adds one label per returned keyword, using the same six-character truncation
                    // as the history labels.
                    for (int i = 0; i < array.length(); i++) {

                        TextView view = (TextView) mInflater.inflate(R.layout.search_label, mFlowLayout,
                                false);
                        final String finalS = array.getJSONObject(i).getString("keyWord");

                        if (finalS.length() > 6) {
                            String hard = finalS.substring(0, 6) + "...";
                            view.setText(hard);
                        } else {
                            view.setText(finalS);
                        }
                        // keywordText is the displayed, possibly truncated, label. History and
                        // the result page receive the full keyword finalS.
                        final String keywordText = view.getText().toString();
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String keyword = finalS;
                                //步骤1：从SharedPreferences中取出字符串信息
                                String search_history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
                                // Applies the same save rule as save(), but to the tapped hot
                                // keyword instead of typed text, so contains-matching and the
                                // 100-entry cap behave identically.
                                if (TextUtils.isEmpty(keyword) || search_history.equals(keyword) || search_history.contains(keyword)) {


                                    String search_history2 = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
                                    if (!TextUtils.isEmpty(search_history2)) {
                                        //步骤2：用","将search_history2字符串分割，分割放到linkedlist中
                                        LinkedList<String> tags = new LinkedList<>();
                                        String[] strings = search_history2.split(",");
                                        for (String historyTerm : strings) {
                                            tags.add(historyTerm);
                                        }
                                        //步骤3：删除和keyword一样的item
                                        tags.remove(keyword);
                                        //步骤4：将keyword添加到linkedlist的最前端
                                        tags.addFirst(keyword);
                                        //步骤5：将linkedlist中的数据用","分割开，保存成一个string字符串
                                        Iterator<String> iterator = tags.iterator();
                                        String finalstring = "";
                                        while (iterator.hasNext()) {
                                            finalstring += iterator.next() + ",";
                                        }
                                        //步骤6：将finalstring存入手机中
                                        SharedPreferences.Editor edit = mPref.edit();
                                        edit.putString(KEY_SEARCH_HISTORY_KEYWORD, finalstring);
                                        edit.commit();
                                    }
                                } else {
                                    if (mHistoryKeywords.size() < 100) {
                                        //组装成String进行保存
                                        SharedPreferences.Editor edit = mPref.edit();
                                        edit.putString(KEY_SEARCH_HISTORY_KEYWORD, keyword + "," + search_history);
                                        edit.commit();
                                        mHistoryKeywords.add(keyword);
                                    }
                                }

                                // As in save(), the results page opens after the history step,
                                // whichever branch ran.
                                Intent SearchItent = new Intent(SearchActivity.this, SearchresultspageActivity.class);
                                String tag = keywordText;
                                tag = tag.replace("...", "");
                                SearchItent.putExtra("title", finalS);
                                startActivity(SearchItent);
                                ((MyApplication) getApplication()).addActivity(SearchActivity.this);
                            }
                        });
                        mFlowLayout.addView(view);
                    }
                } catch (JSONException j) {
                    // A malformed response or missing key stops label creation at that point;
                    // labels already added stay visible.
                    j.printStackTrace();
                }
            }

            // On failure the hot keyword area stays empty and no retry is made.
            @Override
            public void onFail(String message) {

            }


        });
    }

    public void Back(View view) {
        finish();
    }

    /**
     * Empties the input only when it holds non-blank text. The text watcher then sees empty text
     * and hides the clear icon.
     */
    @OnClick(R.id.xxx)
    public void onViewClicked() {
        if (world_shopping_search_input.getText().toString().trim().isEmpty() == false) {
            world_shopping_search_input.getText().clear();
        }
    }

    @OnClick(R.id.flowLayouthis)
    public void onViewClickhis() {
    }
    /**
     * Connected to the clear text view by the binding class, which wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.clear)
    public void onViewClickedText() {
        cleanHistory();
    }
}
