/*
 * Shows a paged list of featured series courses, loaded twelve at a time from a JSON endpoint,
 * with pull-down refresh and pull-up load-more. onCreate sets up the views and calls
 * initData(false). onRefresh and onLoadMore adjust pageSize and call initData again. The request
 * callback parses the body into LecturerBean rows and appends them to newsBeanList, the same list
 * the nested SeriesCourseAdapter renders. The callback and the pull handlers share the first-load
 * and first-init flags, pageSize and the footer visibility, and the callback undoes a load-more's
 * page step when that request fails. A row's image or button opens a course or share screen, with
 * extras taken from that row.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.FlexibleRoundedBitmapDisplayer;
import com.meltelix.business.school.utils.NiceImageView;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AcSeriesCourse extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {


    @BindView(R.id.BackAc)
    RelativeLayout BackAc;
    @BindView(R.id.appTitle)
    TextView appTitle;
    private PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    /**
     * Text inside the inflated footer. It becomes visible to mark that no more pages are expected,
     * and it is hidden again at the start of every pull.
     */
    private View mFooter;
    private View mFooterParent;
    /**
     * Empty-state view, shown when the first successful response has no rows or when page 1 fails.
     */
    private RelativeLayout layout;
    /**
     * This is the same list instance handed to SeriesCourseAdapter, so rows added here show up after
     * notifyDataSetChanged.
     */
    List<LecturerBean> newsBeanList = new ArrayList<LecturerBean>();
    SeriesCourseAdapter adapter;
    LecturerBean lecturerBean;
    JSONArray array;
    /**
     * Set once the adapter has been created and attached, so later responses only call
     * notifyDataSetChanged.
     */
    boolean isFristInit;

    /**
     * Despite its name, this is the 1-based page number sent as pagenum; the page size itself is
     * fixed at 12 in initData.
     */
    int pageSize = 1;
    int lastPostion;

    /**
     * Guards the empty-state check so it runs only on the first successful response. Nothing here
     * sets it back, so a later refresh that returns no rows leaves the empty-state view hidden.
     */
    boolean isFristLoad = false;

    /**
     * True while a pull gesture waits for its response.
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_seriescourse);
        // Binding must happen before initView, which writes to appTitle.
        ButterKnife.bind(this);
        initView();
        initData(false);
    }

    private void initView() {
        appTitle.setText("主推系列课程");

        // Both pull directions are enabled, and this activity receives the onRefresh and
        // onLoadMore callbacks.
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);

        listView = (PullableListView) findViewById(R.id.lv_lec);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_lec);

        listView.setOnItemClickListener(this);
        // The footer is added as not selectable and its text starts invisible, so it sits at the
        // end of the list without responding to taps.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }

    private void initData(final boolean isLoadMore) {
        // The request asks for page pageSize with 12 rows; this 12 and the 12 in the short-page
        // check below must stay equal, or the footer appears at the wrong time.
        RequestParams params = new RequestParams("https://www.course-host.example//api/v2/mianProductList.jspx");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String jsonData) {
                // A refresh clears the list before the body is parsed, so the old rows are gone
                // even if this response turns out to be a failure. A load-more keeps them and
                // appends.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                KLog.e("主推课程系列" + jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // getString and getJSONArray throw JSONException on a missing key, which sends
                    // the whole response to the catch block below, as does any row lacking one of
                    // the fields read in the loop.
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        layout.setVisibility(View.GONE);
                        JSONArray body = jsonObject.getJSONArray("body");
                        if (isFristLoad == false) {
                            if (body == null || body.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A short page means there is nothing more to load
                        if (body.length() < 12) {
                            // For example, a page of 7 rows shows the footer, while exactly 12
                            // rows leave it hidden even if no further page exists.
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page ends the pull as succeeded and returns before
                        // the adapter is touched, so pageSize keeps its incremented value.
                        if (isLoadMore && body.length() == 0) {
                            pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                            return;
                        }
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject object = body.getJSONObject(i);
                            // Each row's fields map directly from JSON keys, except that the title
                            // key is stored in isnext. All are read as strings, so prices arrive
                            // as text and are parsed by the adapter.
                            LecturerBean lecturerBean = new LecturerBean();
                            lecturerBean.newsIconUrl = object.getString("img");
                            lecturerBean.id = object.getString("id");
                            lecturerBean.isnext = object.getString("title");
                            lecturerBean.name = object.getString("name");
                            lecturerBean.h5Url = object.getString("h5Url");
                            lecturerBean.itcPrizeNum = object.getString("itcPrizeNum");
                            lecturerBean.orderBy = object.getString("orderBy");
                            lecturerBean.pid = object.getString("pid");
                            lecturerBean.pointPrizeNum = object.getString("pointPrizeNum");
                            lecturerBean.productPrice = object.getString("productPrice");
                            lecturerBean.productIsOffline = object.getString("productIsOffline");
                            lecturerBean.productDetail = object.getString("productDetail");
                            lecturerBean.cxprice = object.getString("cxprice");

                            newsBeanList.add(lecturerBean);
                        }
                        // The adapter is built over newsBeanList itself, so later appends and
                        // clears only need notifyDataSetChanged.
                        if (!isFristInit) {
                            adapter = new SeriesCourseAdapter(AcSeriesCourse.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                    } else {
                        // A response whose success is not "1" shows the empty-state view on page 1
                        // and the end footer on later pages.
                        if (pageSize == 1)
                            layout.setVisibility(View.VISIBLE);
                        else
                            mFooter.setVisibility(View.VISIBLE);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // Rolling back the page step lets the next pull-up ask for the same page.
                        // For example, a failed request for page 3 leaves pageSize at 2, so the
                        // next load-more requests page 3 again.
                        if (isLoadMore)
                            pageSize -= 1;
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                    }
                } catch (JSONException e) {
                    // A parse failure always shows the footer and refreshes the adapter, since a
                    // refresh may already have cleared the list.
                    mFooter.setVisibility(View.VISIBLE);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    e.printStackTrace();
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFail(String error) {
                // A network failure leaves the list untouched and only undoes a load-more's page
                // step.
                if (isLoadMore)
                    pageSize -= 1;
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden at the start of every pull and shown again only if this response is
        // short or fails.
        mFooter.setVisibility(View.INVISIBLE);
        // The catch covers only exceptions thrown while building and posting the request; response
        // errors arrive through onResponse or onFail.
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // pageSize is stepped before the request so initData asks for the next page, and the
            // catch steps it back if posting throws. lastPostion records the row count before new
            // rows are appended.
            pageSize += 1;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pageSize -= 1;
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.BackAc)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "证书系列课程";
    }

    /**
     * Renders each LecturerBean as a course row with a rounded image, name, detail text and price,
     * and routes taps on the row to other activities.
     */
    public static class SeriesCourseAdapter extends BaseAdapter {
        private List<LecturerBean> mList;
        private LayoutInflater inflater;
        private ImageLoader loader;
        private MyApplication application;
        private AcSeriesCourse acSeriesCourse;

        /**
         * The context must be an AcSeriesCourse, because it is cast and kept for starting
         * activities from row taps; any other context throws ClassCastException.
         */
        public SeriesCourseAdapter(Context context, List<LecturerBean> mList) {
            this.mList = mList;
            inflater = LayoutInflater.from(context);
            loader = ImageLoader.getInstance();
            application = (MyApplication) context.getApplicationContext();
            acSeriesCourse = (AcSeriesCourse) context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public List<LecturerBean> getList() {
            return this.mList;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change when rows are cleared or reordered.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // A new row is inflated once and its child views are cached in a ViewHolder on the
            // tag; recycled rows reuse that holder.
            if (convertView == null) {

                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ad_course, null);
                viewHolder.teacherImageView = (NiceImageView) convertView.findViewById(R.id.teacherImageView);
                viewHolder.CouseImagview = (ImageView) convertView.findViewById(R.id.feni);
                viewHolder.button_context = (Button) convertView.findViewById(R.id.button_context);
                viewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                viewHolder.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.cxPrice = (TextView) convertView.findViewById(R.id.cxPrice);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Listeners are set on every call, not only on inflation, because a recycled row now
            // shows a different position. Each listener reads the final position it captured.
            viewHolder.CouseImagview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the extra named pid carries the row's id and jrid carries its pid,
                    // unlike the AcHtmlCourse intents below, where pid carries the row's pid.
                    Intent intent = new Intent(acSeriesCourse, Share2Other.class);
                    intent.putExtra("courseName", mList.get(position).name);
                    intent.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + mList.get(position).name + BusConstants.str_content_end);
                    intent.putExtra("uid", ShareUserInfo.getInstance(acSeriesCourse).getUserId());
                    intent.putExtra("type", "CourseBuyMainActivity");
                    intent.putExtra("pid", mList.get(position).id);
                    intent.putExtra("jrid", mList.get(position).pid);
                    intent.putExtra("h5Url", mList.get(position).h5Url);
                    acSeriesCourse.startActivity(intent);
                }

            });

            // The image and the button below open AcHtmlCourse with identical extras, so a change
            // to one should be made to both.
            viewHolder.teacherImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(acSeriesCourse, AcHtmlCourse.class);
                    intent.putExtra("pid", mList.get(position).pid);
                    intent.putExtra("name", mList.get(position).name);
                    intent.putExtra("img", mList.get(position).newsIconUrl);
                    intent.putExtra("productDetail", mList.get(position).productDetail);
                    intent.putExtra("id", mList.get(position).id);
                    intent.putExtra("productPrice", mList.get(position).productPrice);
                    intent.putExtra("h5Url", mList.get(position).h5Url);
                    acSeriesCourse.startActivity(intent);
                }
            });

            viewHolder.button_context.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(acSeriesCourse, AcHtmlCourse.class);
                    intent.putExtra("pid", mList.get(position).pid);
                    intent.putExtra("name", mList.get(position).name);
                    intent.putExtra("img", mList.get(position).newsIconUrl);
                    intent.putExtra("productDetail", mList.get(position).productDetail);
                    intent.putExtra("id", mList.get(position).id);
                    intent.putExtra("productPrice", mList.get(position).productPrice);
                    intent.putExtra("h5Url", mList.get(position).h5Url);
                    acSeriesCourse.startActivity(intent);
                }
            });
            // With a promotional price, show it and strike through the regular price
            if (Double.valueOf(Double.parseDouble(mList.get(position).cxprice)) > 0) {
                viewHolder.productPrice.setText("¥ " + mList.get(position).cxprice);
                viewHolder.cxPrice.setText("¥ " + mList.get(position).productPrice);
                viewHolder.cxPrice.getPaint().setFlags(viewHolder.cxPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.cxPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.productPrice.setText("¥ " + mList.get(position).productPrice);
                // A recycled row keeps the strike-through flag on its paint, but the view is
                // hidden here and the flag is set again before the view is shown.
                viewHolder.cxPrice.setVisibility(View.GONE);
            }
            String imgUrl = mList.get(position).newsIconUrl;
            viewHolder.tv_context.setText(mList.get(position).productDetail);

            // The tag holds the same full URL that is passed to the loader, with the relative img
            // path appended to the host root.
            viewHolder.teacherImageView.setTag("https://www.course-host.example/" + imgUrl);
            setRoundedImage("https://www.course-host.example/" + imgUrl, 20, 15, R.drawable.weichengg, viewHolder.teacherImageView);
            viewHolder.tv_name.setText(mList.get(position).name);

            return convertView;
        }

        /**
         * Builds fresh options on every call. The placeholder covers loading, an empty URI and
         * failure, images are cached in memory and on disk, and round and margin go to
         * FlexibleRoundedBitmapDisplayer.
         */
        public void setRoundedImage(String url, int round, int margin,
                                    int placeholder, ImageView imageView) {
            ImageLoader.getInstance().displayImage(url, imageView,
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(placeholder)
                            .showStubImage(placeholder)
                            .showImageForEmptyUri(placeholder)
                            .showImageOnFail(placeholder).cacheInMemory()
                            .cacheOnDisc()
                            .displayer(new FlexibleRoundedBitmapDisplayer(round, margin))
                            .build());
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is inflated.
         */
        class ViewHolder {

            private ImageView teacherImageView;
            private ImageView CouseImagview;
            private TextView tv_context, tv_name, productPrice, cxPrice;
            private Button button_context;
        }
    }

}
