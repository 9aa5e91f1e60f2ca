/*
 * Shows a list of question titles fetched from the server, with a search bar that opens
 * WentiListActivity for the typed query. onCreate wires the views, attaches an empty
 * ProblemAdapter so runLayoutAnimation can play its from-bottom animation, and then calls getPro.
 * BannerCache parses the reply into BannerBean items and swaps in a new adapter. The header
 * switches between title mode (title and search icon visible) and search mode (input row and
 * cancel visible); pressing Enter submits and returns to title mode. getData, the MyInTerface
 * callback handed to each adapter, reruns getPro.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ProblemAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BannerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.AnimationItem;
import com.meltelix.business.school.utils.MyInTerface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ProblemActivity extends AutoLayoutActivity implements  MyInTerface,View.OnClickListener{
    private RecyclerView recyclerView;
    /**
     * Raw list of BannerBean items; each load replaces it with a new list instead of clearing it.
     */
    private List imageUrls =new ArrayList<>();
    private LinearLayout ll_so;
    private ImageView img_so,clearSearchButton;
    private TextView  title,cancel;
    private EditText editText;
    /**
     * getAnimationItems defines a single item, so index 0 is the only choice.
     */
    private AnimationItem[] mAnimationItems;
    private AnimationItem mSelectedItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        mAnimationItems = getAnimationItems();
        mSelectedItem = mAnimationItems[0];
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(ProblemActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter must exist before runLayoutAnimation, which calls
        // getAdapter().notifyDataSetChanged() on it.
        recyclerView.setAdapter(new ProblemAdapter(ProblemActivity.this, imageUrls,this));
        ll_so = (LinearLayout)findViewById(R.id.ll_so);
        img_so = (ImageView)findViewById(R.id.img_so);
        editText  = (EditText)findViewById(R.id.world_shopping_search_input);
        clearSearchButton = (ImageView)findViewById(R.id.xxx);
        title = (TextView)findViewById(R.id.tv_name);
        cancel = (TextView)findViewById(R.id.cancel);
        img_so.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        cancel.setOnClickListener(this);
        runLayoutAnimation(recyclerView, mSelectedItem);
        editText.setOnKeyListener(onKeyListener);
        // The clear button is shown only when the trimmed text is non-empty, so "  " counts as
        // empty; this check runs once here and again on every text change.
        if(editText.getText().toString().trim().isEmpty()) {
            clearSearchButton.setVisibility(View.INVISIBLE);
        } else {
            clearSearchButton.setVisibility(View.VISIBLE);

        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(editText.getText().toString().trim().isEmpty()) {
                    clearSearchButton.setVisibility(View.INVISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        getPro();

    }

    /**
     * Sets the animation loaded from the item's resource as the layout animation, then notifies
     * and schedules it so it plays on the next layout pass; only onCreate calls this, so later
     * adapter swaps don't replay it.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView, AnimationItem item) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, item.getResourceId());
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
    protected AnimationItem[] getAnimationItems() {
        return new AnimationItem[] {
                new AnimationItem("Scale", R.anim.layout_animation_from_bottom),
        };
    }
    /**
     * Public with a single View parameter, the shape Android needs for a click handler named in a
     * layout.
     */
    public void Back(View view) {
        this.finish();
    }
    /**
     * On failure or bad JSON the list shown stays unchanged.
     */
    public void getPro() {
        RequestParams entity = new RequestParams("https://www.school-api.example//api/v2/getQa.jspx");
        MyXtulis.getInstance().post(entity, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    BannerCache(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    /**
     * Throws JSONException if "body", "id" or "title" is missing; the adapter is replaced only
     * after the loop, so a failure leaves the old list on screen.
     */
    public void BannerCache(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        JSONArray  bodyArray = jsonObject.getJSONArray("body");
        imageUrls = new ArrayList<>();
        for (int i = 0; i < bodyArray.length(); i++) {
            BannerBean bannerBeans =new BannerBean();
            JSONObject js =bodyArray.getJSONObject(i);
            // The question id is kept in the belongType field of BannerBean.
            bannerBeans.belongType = js.getString("id");
            bannerBeans.title = js.getString("title");
            imageUrls.add(bannerBeans);
        }
        recyclerView.setAdapter(new ProblemAdapter(ProblemActivity.this, imageUrls,this));
    }
    private View.OnKeyListener onKeyListener=new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN keeps the key release from firing a second search.
            if (keyCode == KeyEvent.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_DOWN) {
                // 先隐藏键盘
                InputMethodManager imm = (InputMethodManager) ProblemActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                Intent intent = new Intent(ProblemActivity.this, WentiListActivity.class);
                // The query is read before setText("") clears the field; in reverse order an empty
                // string would be sent. The text is passed untrimmed and may be empty.
                intent.putExtra("so",editText.getText().toString());
                editText.setText("");
                // Back to title mode, so returning from the results screen shows the plain header.
                ll_so.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                img_so.setVisibility(View.VISIBLE);
                ProblemActivity.this.startActivity(intent);
                // Returning true consumes Enter, so no newline goes into the field.
                return true;

            }
            return false;
        }

    };


    @Override
    public void getData() {
        getPro();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_so:
                ll_so.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                img_so.setVisibility(View.GONE);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard for the newly focused input when it is
                // hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.xxx:
                // Clearing the text fires the watcher, which then hides this button.
                editText.setText("");
                break;
            case R.id.cancel:
                ll_so.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                img_so.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only while the input method is active, and is closed
                // using the tapped view's window token.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "你可能遇见的问题";
    }
}
