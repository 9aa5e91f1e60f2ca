/*
 * Shows the course categories in an animated grid, loaded by a background task that downloads and
 * parses JSON from URL, plus a header count filled by a separate xUtils POST. getJsonData appends
 * each parsed category to newsBeanList and returns that same list, so the grid adapter and the
 * item click handler read one shared list. A click on a grid item starts UpActivty with that
 * item's id and category name. A click on the classs row starts UpActivty with an empty cid and a
 * fixed category label.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.MyAdapters;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.utils.AnimationItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint("ResourceAsColor")
public class ClassificationActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Written by getJsonData on the AsyncTask's worker thread and read on the UI thread by the
     * adapter and the click handler; items are only appended, so each call of getJsonData adds to
     * what is already here.
     */
    List<MyClasss> newsBeanList = new ArrayList<>();
    private GridView mGridView;
    private AnimationItem mSelectedItem;
    private AnimationItem[] mAnimationItems;
    private TextView allclass;
    RelativeLayout layout;
    private TextView getCourseCount;
    private ImageView im_getCourseCount;
    private RelativeLayout classs;

    ProgressBar progressBar;
    /**
     * Fetched with a plain GET through URL.openStream in getJsonData, while the course count uses
     * its own endpoint through an xUtils POST.
     */
    private static String URL = "https://www.school-api.example//api/v2/getCourseCategoryN.jspx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classification_item);

        // getAnimationItems must return at least one item, because index 0 is taken
        // unconditionally as the selected animation.
        mAnimationItems = getAnimationItems();
        mSelectedItem = mAnimationItems[0];

        initView();

        // Only schedules the animation; it runs on the grid's next layout pass, which happens once
        // the adapter is set in onPostExecute.
        runLayoutAnimation(mGridView, mSelectedItem);
        // Runs in parallel with the course-count request started from initView, so either response
        // may arrive first.
        new NewsAsyncTask().execute(URL);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes newsBeanList directly; this works because onPostExecute
                // hands the adapter that same list, so row order and list order match.
                MyClasss news = newsBeanList.get(position);

                Intent intent = new Intent(ClassificationActivity.this, UpActivty.class);
                intent.putExtra("cid", news.getCid());
                intent.putExtra("category",news.getT_num());
                startActivity(intent);
            }
        });
    }


    /**
     * Protected so a subclass can supply other animations; the single entry here scales the grid
     * items in.
     */
    protected AnimationItem[] getAnimationItems() {
        return new AnimationItem[]{
                new AnimationItem("Scale", R.anim.grid_layout_animation_scale),
        };
    }

    /**
     * Loads the layout animation resource named by the item and attaches it to the grid, so each
     * child animates as it is laid out.
     */
    private void runLayoutAnimation(final GridView gridView, final AnimationItem item) {

        final Context context = gridView.getContext();

        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, item.getResourceId());

        gridView.setLayoutAnimation(controller);
        gridView.scheduleLayoutAnimation();
    }

    private void initView() {
        mGridView = findViewById(R.id.my_gridView);
        // A ColorDrawable with colour 0 is fully transparent, which hides the grid's default
        // highlight on press.
        mGridView.setSelector(new ColorDrawable(0));
        layout = findViewById(R.id.rl_bar);
        getCourseCount = findViewById(R.id.getCourseCount);
        im_getCourseCount = (ImageView) findViewById(R.id.im_getCourseCount);
        allclass = (TextView) findViewById(R.id.allclass);
        classs = (RelativeLayout)findViewById(R.id.classs);
        // The classs row always opens the same listing, with an empty cid and a fixed category
        // label instead of a category from the grid.
        classs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassificationActivity.this, UpActivty.class);
                intent.putExtra("cid", "");
                intent.putExtra("category", "全部课程");
                startActivity(intent);
            }
        });

        // Must run after getCourseCount has been found above, because onSuccess writes into that
        // view.
        getCourseCount();
    }

    /**
     * Posts with no parameters and shows the response's body string as-is. A JSON error is only
     * printed, and the error, cancel and finish callbacks do nothing, so on failure the view keeps
     * its layout text.
     */
    public void getCourseCount() {
        RequestParams requestParams = new RequestParams("https://www.school-api.example//api/v2/getCourseCountN.jspx");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String body = jsonObject.getString("body");
                    getCourseCount.setText(body);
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

    /**
     * Moves the blocking download in getJsonData off the UI thread and builds the grid adapter
     * from the result back on the UI thread.
     */
    class NewsAsyncTask extends AsyncTask<String, Void, List<MyClasss>> {

        @Override
        protected List<MyClasss> doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            return getJsonData(params[0]);
        }

        @Override
        protected void onPostExecute(List<MyClasss> newsBeans) {
            super.onPostExecute(newsBeans);
            // newsBeans is the newsBeanList instance returned by getJsonData, possibly empty after
            // a network or parse error, in which case the grid shows nothing.
            MyAdapters adapter = new MyAdapters(ClassificationActivity.this, newsBeans);
            mGridView.setAdapter(adapter);
        }
    }

    /**
     * 从服务器获取json数据并解析
     */
    private List<MyClasss> getJsonData(String url) {
        String jsonString = null;
        try {
            URL url1 = new URL(url);
            // Opens a GET connection synchronously, so this must not run on the UI thread; the
            // finally block closes the stream even if reading fails.
            InputStream is = url1.openStream();
            try {
                jsonString = readStream(is);
            } finally {
                is.close();
            }
            JSONObject jsonObject;
            JSONArray jsonArray;
            try {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("body");
                // The empty-result banner rl_bar is shown only when the server returns an empty
                // body array. A download or parse failure skips this and leaves the banner hidden.
                if (jsonArray.length() == 0) {
                    // views may only be changed on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // A missing key in any element throws JSONException and stops the loop, so the
                // elements parsed before it stay in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    MyClasss newsBean = new MyClasss();
                    // Maps server fields to MyClasss: courseNum to t_class, category to t_num
                    // (later sent as the category extra), id to cid, and categoryimage to
                    // newsIconUrl.
                    newsBean.t_class = jsonObject.getString("courseNum");
                    newsBean.t_num = jsonObject.getString("category");
                    newsBean.cid = jsonObject.getString("id");
                    newsBean.newsIconUrl = jsonObject.getString("categoryimage");
                    newsBeanList.add(newsBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned on every path, including after caught exceptions, so the caller never gets
        // null.
        return newsBeanList;
    }

    /**
     * 把网页解析成字符串，以便分析json数据
     */
    private String readStream(InputStream is) {
        InputStreamReader isr;
        // Starts empty and grows by one line per read; readLine strips line terminators, so the
        // joined text has no line breaks, which JSON parsing does not need.
        String result = "";
        try {
            String line = "";
            // Decodes as UTF-8. An IOException in mid-read is printed and the text read so far is
            // returned, which then usually fails JSON parsing in getJsonData.
            isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                result += line;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Public and taking a View, the signature that a layout's android:onClick attribute needs.
     */
    public void Back(View view) {
        this.finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getActivtyTitle() {
        // Supplies the page title to AutoLayoutActivity, which declares this hook.
        return "课程分类页面";
    }

}
