/*
 * Shows the courses contained in one course package and opens the right screen for a tapped
 * course, with a login and payment check first. newInstance stores an Intent under ARGUMENT.
 * onCreateView reads that Intent back, together with the user id from the host activity's intent;
 * setUserid can replace that id later. The list stays empty until setData is called with a
 * PackageBean, which builds PackageCourseAdapter over its packcourselist and installs the click
 * handler. The adapter renders each course's image, title, state, view count, price or mianfei
 * label, and type icon.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.adapter.ChapterAdaperIncrease;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.bean.PackageBean;
import com.meltelix.business.school.bean.Video;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends BaseFragment {
    private ListView listView;
    private PackageCourseAdapter adapter;
    /**
     * Bundle key under which newInstance stores the Intent and onCreateView reads it back.
     */
    public static final String ARGUMENT = "intent";
    private String subid;
    private String leanrn_subId;
    private VideoBean videoBean;
    List<VideoBean> beanList;
    List<LecturerBean> newsBeanList = new ArrayList<>();
    private Context context;
    ChapterAdaperIncrease increaseAdpter;
    Intent intent;
    /**
     * Null means no logged-in user for the click check in setData. It is read from the host
     * activity's "userId" extra in onCreateView, or set through setUserid.
     */
    String userId;
    boolean isFirst;

    EmptyLayout mEmptyLayout;
    Video mVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_item, container, false);
        // EmptyLayout wraps the root view, and getmEmptyLayout hands it to callers.
        mEmptyLayout = new EmptyLayout(view);
        context=getActivity();
        // Reads the activity's intent, not the fragment arguments, so the value is whatever the
        // host activity was started with.
        userId = getActivity().getIntent().getStringExtra("userId");
        Bundle arguments = getArguments();
        if(arguments != null) {
            intent = arguments.getParcelable(ARGUMENT);
        }
        initView(view);
        return view;
    }

    public void initView(View view){
        listView = (ListView) view.findViewById(R.id.chapter_lv);
    }

    /**
     * Packs the Intent into the arguments bundle, so it is present again whenever the fragment is
     * rebuilt from its arguments.
     */
    public static SpecialFragment newInstance(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT, intent);
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "课程包";
    }

    /**
     * listView is assigned only in initView, so this must run after onCreateView. The click
     * listener captures data and packcourselist, so later clicks use the package passed to the
     * most recent call.
     */
    public void setData(final PackageBean data){
        final List<PackageBean.PackcourselistBean> packcourselist = data.packcourselist;
        adapter = new PackageCourseAdapter(getActivity(), packcourselist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PackageBean.PackcourselistBean bean = packcourselist.get(i);//该包下第i课
                // The check applies only when the package's isfree is "0". With no user id, the
                // user is sent to SignInActivity with login_type "finsh" and nothing opens. A user
                // without iswatch gets a toast instead. When isfree has any other value, every
                // course opens.
                if (data.body.isfree.equals("0")){
                    if (userId==null){
                        Intent intent = new Intent(SpecialFragment.this.getActivity(), SignInActivity.class);
                        intent.putExtra("login_type", "finsh");
                        startActivity(intent);
                        return;
                    }else if (!data.iswatch){
                        ToastUtil.show(getActivity(),"请付费后学习完整内容!");
                        return;
                    }

                }

                IntentData intentData = new IntentData();
                intentData.cid = bean.id;
                intentData.isfree=bean.isfree+"";
                intentData.coursetype=bean.coursetype+"";
                intentData.newcoursesimgIcon=bean.img;
                // Routing uses string type values. coursetype "0" is a single course: type "3"
                // opens the text course screen, "5" the audio course screen, anything else the
                // video course screen. Any other coursetype is a package: "5" opens the audio
                // package screen, anything else the video package screen.
                if (bean.coursetype.equals("0")){
                    if (bean.type.equals("3")){
                        ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id", bean.id).navigation();
                    }else if (bean.type.equals("5")){
                        ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", bean.id).navigation();
                    }else {
                        ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id", bean.id).navigation();
                    }

                }else {
                    if (bean.type.equals("5")){
                        ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id", bean.id).navigation();
                    }else {
                        ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id", bean.id).navigation();
                    }

                }

            }
        });
    }

    public EmptyLayout getmEmptyLayout(){
        return mEmptyLayout;
    }

    /**
     * Row adapter over a package's course list using the view-holder pattern; getItemId is simply
     * the position.
     */
    public static class PackageCourseAdapter extends BaseAdapter {
        // 上下文
        private Context context;
        // 数据源
        private List<PackageBean.PackcourselistBean> mList;
        // 视图构造器
        private LayoutInflater inflater;
        private ImageLoader loader;
        private MyApplication application;

        // 自定义控件集合
        class ViewHolder {
            private ImageView iv_icon;
            private TextView person_title;
            private TextView tv_money;
            private ImageView type_person;
            private TextView jian_money;
            private TextView lt_text;
            private TextView mianfei;
            private TextView see;
        }

        public PackageCourseAdapter(Context context, List<PackageBean.PackcourselistBean> mList) {
            this.context = context;
            this.mList = mList;
            inflater = LayoutInflater.from(this.context);
            // The image loader and the application's display options are fetched once per adapter
            // and reused for every row.
            loader=ImageLoader.getInstance();
            application = ((MyApplication) context.getApplicationContext());
        }

        @Override
        public int getCount() {
            return mList.size();//课程数量
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);//返回指定位置的课程
        }

        /**
         * Returns the same list the adapter was built with, so changes to it affect the rows
         * shown.
         */
        public List<PackageBean.PackcourselistBean> getList(){
            return mList;
        }

        @Override
        public long getItemId(int position) {
            return  position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // A new row is inflated and its child views are cached in a ViewHolder stored as the
            // view's tag. A recycled convertView reuses that holder, so every field below is set
            // on each call to overwrite values left from the previous row.
            if (convertView == null) {
                view = inflater.inflate(R.layout.adapter, parent,false);
                holder = new ViewHolder();
                holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.person_title = (TextView) view.findViewById(R.id.person_title);
                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                holder.type_person = (ImageView) view.findViewById(R.id.type_person);
                holder.jian_money = (TextView) view.findViewById(R.id.jian_money);
                holder.lt_text = (TextView) view.findViewById(R.id.lt_text);
                holder.mianfei = (TextView) view.findViewById(R.id.mianfei);
                holder.see = (TextView) view.findViewById(R.id.see);
                view.setTag(holder);//给该视图设置tag,相当于一个专属id

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The placeholder is set first, so a recycled row does not keep showing the previous
            // course's image while the new one loads.
            holder.iv_icon.setImageResource(R.drawable.weichengg);
            String img = mList.get(position).img;
            holder.iv_icon.setTag("https://www.school-host.example/" + img);
            loader.displayImage("https://www.school-host.example/" + img, holder.iv_icon,application .getOptions());
            holder.person_title.setText(mList.get(position).name);
            holder.lt_text.setText(mList.get(position).state);
            PackageBean.PackcourselistBean data = mList.get(position);
            holder.see.setText(data.views + "人观看");
            // isfree "0" hides mianfei and shows prices. With a non-empty promotionid, tv_money
            // shows proprice and jian_money shows price struck through; for example, proprice 9
            // and price 19 give ￥9 next to a struck ￥19. Without a promotionid only ￥price shows.
            // Any other isfree value shows mianfei and hides both prices.
            if (mList.get(position).isfree.equals("0")){
                holder.mianfei.setVisibility(View.GONE);
                // The strike-through flag is combined with OR, keeping the view's other paint
                // flags.
                holder.jian_money.setPaintFlags(holder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_money.setTextColor(context.getResources().getColor(R.color.bfooo8));
                if (!TextUtils.isEmpty(mList.get(position).promotionid)){
                    holder.tv_money.setVisibility(View.VISIBLE);
                    holder.jian_money.setVisibility(View.VISIBLE);
                    holder.tv_money.setText("￥" + data.proprice);
                    holder.jian_money.setText("￥" + data.price);
                }else {
                    holder.tv_money.setVisibility(View.VISIBLE);
                    holder.jian_money.setVisibility(View.GONE);
                    holder.tv_money.setText("￥" + data.price);
                }
            }else {
                holder.mianfei.setVisibility(View.VISIBLE);
                holder.tv_money.setVisibility(View.GONE);
                holder.jian_money.setVisibility(View.GONE);
            }
            // The icon follows the same codes as the click routing. Any coursetype other than "0"
            // gets kcp; a single course gets wenben for type "3", xlb for "5" and bofang
            // otherwise.
            if (!mList.get(position).coursetype.equals("0")){
                holder.type_person.setBackgroundResource(R.drawable.kcp);
            }else {
                if (mList.get(position).type.equals("3")){
                    holder.type_person.setBackgroundResource(R.drawable.wenben);
                }else if (mList.get(position).type.equals("5")){
                    holder.type_person.setBackgroundResource(R.drawable.xlb);
                }else {
                    holder.type_person.setBackgroundResource(R.drawable.bofang);
                }
            }
            return view;
        }

    }

    /**
     * Replaces the user id read in onCreateView. The click check in setData reads this field when
     * the row is tapped, so the new value applies to later clicks.
     */
    public void setUserid(String userid) {
        this.userId=userid;
    }


}
