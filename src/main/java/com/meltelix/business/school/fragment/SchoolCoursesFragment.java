/*
 * Shows a list of course and package cards and opens the matching screen when one is tapped.
 * onCreateView must run first, because it finds the list view that setData later fills. setData
 * wraps the given list in a new SchoolCourseAdapter, and the click handler and the adapter read
 * that same list by position, so on-screen row N is element N of beanList. A tap on an item whose
 * isfree is 0 goes to sign-in when no user id is stored. Every other tap is routed through ARouter
 * by the item's coursetype and type.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.SchoolDetailBean;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.List;

public class SchoolCoursesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView lv;
    private SchoolCourseAdapter adapter;
    /**
     * Holds the list passed to setData. The adapter is given this same reference, so click
     * positions index it directly.
     */
    private List<SchoolDetailBean.BodyBean.CourseBean> beanList;
    private List<SchoolDetailBean.BodyBean.CourseBean> videoBeans;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container as the parent for layout params but does not attach it,
        // because the fragment manager attaches the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_school_course, container, false);
        context = getActivity();

        initView(view);

        return view;
    }



    public static SchoolCoursesFragment newInstance() {
        Bundle args = new Bundle();
        SchoolCoursesFragment fragment = new SchoolCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before setData, which dereferences lv. The fragment itself is the list's click
     * listener.
     */
    private void initView(View view) {
        lv = (ListView) view.findViewById(R.id.lv_myjifen);
        lv.setOnItemClickListener(this);
    }

    /**
     * Takes a raw List and stores it as course beans without a check, so a wrong element type only
     * fails at the cast in onItemClick or getView. Each call builds a fresh adapter, so a second
     * call replaces the rows instead of appending.
     */
    public void setData(List beanList) {
        this.beanList = beanList;


        adapter = new SchoolCourseAdapter(getActivity(),this.beanList);
        lv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight to the list index because initView adds no header views.
        SchoolDetailBean.BodyBean.CourseBean bean = beanList.get(position);
        // Only items with isfree 0 need a signed-in user. A null user id sends the tap to sign-in,
        // and nothing else opens.
        if(bean.isfree == 0 && ShareUserInfo.getInstance(getActivity()).getUserId() == null){
            Intent intent = new Intent(getActivity() , SignInActivity.class);
            getActivity().startActivity(intent);
        }else {
            final IntentData data = new IntentData();
            data.cid = bean.id;
            data.isfree = "" + bean.isfree;
            data.coursetype = "" + bean.coursetype;
            data.newcoursesimgIcon = "" + bean.img;

            // coursetype 0 marks a single course, routed by type with a course_id extra. Any other
            // coursetype is a package, routed with package_id. Example: coursetype 0 with type 5
            // opens the music course route, while coursetype 1 with type 5 opens the music package
            // route.
            if(bean.coursetype == 0){
                switch (bean.type){
                    case 3://文本课程
                        ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id",bean.id).navigation();

                        break;
                    case 5://音频课程
                        ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id",bean.id).navigation();

                        break;
                    // Types 0, 1, 2 and 4 and any unknown type all fall to the video route.
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    default:
                        ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id",bean.id).navigation();
                        break;
                }
            }else {
                switch (bean.type){
                    case 5:
                        ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id",bean.id).navigation();
                        break;
                    case 3:
                    case 0:
                    case 1:
                    case 2:
                    default:
                        ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id",bean.id).navigation();
                        break;
                }
            }
        }

    }


    /**
     * Binds each CourseBean to a card. It keeps the caller's list reference, so later changes to
     * that list appear after notifyDataSetChanged.
     */
    public static class SchoolCourseAdapter extends BaseAdapter {
        private Context ctx;

        private List<SchoolDetailBean.BodyBean.CourseBean> list;

        public SchoolCourseAdapter(Context ctx, List<SchoolDetailBean.BodyBean.CourseBean> list) {
            super();
            this.ctx = ctx;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable when the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycles rows. A new view gets a ViewHolder stored as its tag, and a reused view
            // hands that holder back, so the child lookups run once per created row.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.adapte_school, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            SchoolDetailBean.BodyBean.CourseBean bean = list.get(position);
            // The bean's image path is appended to a fixed host prefix. Display options come from
            // the application object, so ctx's application context must be a MyApplication or this
            // cast throws.
            ImageLoader.getInstance().displayImage("https://www.school-host.example/"+bean.img,holder.iv_icon,((MyApplication)ctx.getApplicationContext()).getOptions());
            holder.person_title.setText(bean.name);
            // Picks the type icon with the same coursetype/type split as onItemClick: any non-zero
            // coursetype gets the single package icon.
            if(bean.coursetype == 0){//单课卡片
                switch (bean.type){
                    case 3://文本
                        holder.type_person.setBackgroundResource(R.drawable.wenben);
                        break;
                    case 5://音频
                        holder.type_person.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 0:
                    case 1:
                    case 2:
                    default:
                        holder.type_person.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            }else {//套课卡片
                holder.type_person.setBackgroundResource(R.drawable.kcp);
            }

            holder.see.setText(bean.views+"人观看");

            // Every branch sets jian_money's visibility, so a recycled row never keeps the
            // previous item's second price showing.
            if(bean.isfree == 1){
                holder.tv_money.setText("免费");
                holder.tv_money.setTextColor(ctx.getResources().getColor(R.color.ff6633));
                holder.jian_money.setVisibility(View.GONE);
                // Returns early and leaves the strike-through flag as it was. That flag cannot be
                // seen here because jian_money is hidden.
                return convertView;
            }else{

                // A non-empty promotionid shows the promotional price, with the regular price
                // struck through beside it. Example: price 99 and proprice 59 give tv_money ￥59
                // and jian_money ￥99 with a line through it. Without a promotionid, only ￥99
                // shows.
                if(!TextUtils.isEmpty(bean.promotionid)) {
                    holder.jian_money.setVisibility(View.VISIBLE);
                    holder.tv_money.setVisibility(View.VISIBLE);
                    holder.tv_money.setText("￥"+bean.proprice);
                    holder.jian_money.setText("￥"+bean.price);
                }else {
                    holder.tv_money.setText("￥"+bean.price);
                    holder.jian_money.setVisibility(View.GONE);
                }
                holder.tv_money.setTextColor(ctx.getResources().getColor(R.color.bfooo8));
                // OR-ing the flag is idempotent, so re-binding a recycled row does not stack
                // anything.
                holder.jian_money.setPaintFlags(holder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            return convertView;
        }

        /**
         * Caches each card's child views once, at row creation. A layout lacking one of the ids
         * getView uses leaves that field null, and getView then throws.
         */
        class ViewHolder {
            View mView;
            ImageView iv_icon;
            TextView see;
            ImageView type_person;
            TextView person_title;
            TextView tv_money;
            TextView jian_money;
            TextView lt_text;

            ViewHolder(View view) {
                this.mView = view;
                this.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                this.see = (TextView) view.findViewById(R.id.see);
                this.type_person = (ImageView) view.findViewById(R.id.type_person);
                this.person_title = (TextView) view.findViewById(R.id.person_title);
                this.tv_money = (TextView) view.findViewById(R.id.tv_money);
                this.jian_money = (TextView) view.findViewById(R.id.jian_money);
                this.lt_text = (TextView) view.findViewById(R.id.lt_text);
            }
        }
    }
}
