/*
 * Builds one titled section of a sectioned RecyclerView that shows capped course cards drawn from
 * a list of HotBean, SelBean or NewsBean entries. The constructor picks the section layouts by
 * title, and only the 私人订制 title gets a footer. The library then calls getContentItemsTotal, the
 * holder factories and the bind methods. Item binding fills the title, cover, view count, price
 * and type badge from whichever bean the row holds, and a tap on a card routes through ARouter by
 * course type and media type. The header shows the title, an icon and a more button whose target
 * also depends on the title, while the footer loads an optional image set through setFooterImg.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.HotClassActivty;
import com.meltelix.business.school.activity.PersonalClassActivty;
import com.meltelix.business.school.activity.PersonalNoSignClassActivty;
import com.meltelix.business.school.activity.PersonaltailorActivity;
import com.meltelix.business.school.activity.ProblemActivity;
import com.meltelix.business.school.activity.SelectedcoursesActivity;
import com.meltelix.business.school.bean.HotBean;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.utils.ShareUserInfo;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * The type parameter is unbounded, so binding and click code test each element with instanceof. An
 * element that is none of the three bean kinds gets a blank title and does nothing when tapped.
 */
public class PrivateSectionImageView<T> extends Section {
    Context context;
    String title;
    List<T> list;
    SectionedRecyclerViewAdapter adapter;
    /**
     * mHotBean, mSelBean and newsBean hold the bean of the most recent tap of each kind; the click
     * handlers set them, and binding does not.
     */
    HotBean mHotBean;
    SelBean mSelBean;
    NewsBean newsBean;
    /**
     * Holds the footer image path, which is later appended to the image host prefix. It stays null
     * until setFooterImg is called, and while it is null the footer binding skips the image load.
     */
    private String footUrl;
    private ImageLoader loader;
    MyApplication myApplication;
    /**
     * The title chooses the layouts through getBuild, and later the header icon, the more-button
     * target and the footer behaviour, so it must equal one of the literal titles exactly for
     * those branches to apply. The application context must be a MyApplication, because the cast
     * below supplies the image display options used during binding.
     */
    public PrivateSectionImageView(Context context, String title, List<T> list, SectionedRecyclerViewAdapter sectionedAdapter) {
        super(getBuild(title));
        this.title = title;
        this.list = list;
        this.context = context;
        this.adapter = sectionedAdapter;
        // The loader is the process-wide Universal Image Loader singleton, which must be
        // initialised before the first bind calls displayImage.
        loader = ImageLoader.getInstance();
        myApplication = (MyApplication) context.getApplicationContext();
    }

    /**
     * Static because it runs inside the super call, before the instance exists, so it can use only
     * the title. Both branches share the same item and header layouts. Only a title equal to 私人订制
     * adds the footer layout, and without one the library creates no footer for the section.
     */
    private static SectionParameters getBuild(String mTitle) {
        SectionParameters sectionParameters;
        if (mTitle.equals("私人订制")){
                sectionParameters = new SectionParameters.Builder(R.layout.iten_curriculun_course)
                .headerResourceId(R.layout.header_curriculum)
                    .footerResourceId(R.layout.footer_curriculum)
                .build();
        }else {
            sectionParameters = new SectionParameters.Builder(R.layout.iten_curriculun_course)
                    .headerResourceId(R.layout.header_curriculum)
                    .build();
        }
        return sectionParameters;
    }

    /**
     * Caps the visible rows by the kind of element 0 alone: SelBean and NewsBean lists show at
     * most 4 rows, and any other kind at most 8. For example, 10 SelBean entries give 4, 10
     * HotBean entries give 8 and 3 NewsBean entries give 3. An empty list gives 0 without calling
     * get(0), and a mixed list is capped by its first element's kind.
     */
    @Override
    public int getContentItemsTotal() {
        int size = 0;
        if(list.size() > 0){
            if(list.get(0) instanceof SelBean){
                size = list.size()<4?list.size():4;
            }else if(list.get(0) instanceof NewsBean){
                size = list.size()<4?list.size():4;
            }else {
                size = list.size()<8?list.size():8;
            }
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * position is relative to this section, so it indexes list directly and stays below the cap
     * from getContentItemsTotal. Holders are recycled across rows of different kinds and prices,
     * so each branch below rewrites the visibility and text of every view it uses.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder)holder;
        // Starts empty so that an element of an unknown kind shows a blank title instead of a
        // recycled row's text.
        String hotStrContent = "";
        if (list.get(position) instanceof HotBean) {
            HotBean hotBean = (HotBean) list.get(position);
            hotStrContent = hotBean.getHotName();
            // The placeholder is set first so a recycled holder does not keep showing the previous
            // row's cover while the new image loads asynchronously.
            itemHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String hotImg = hotBean.HotImg;
            // The bean's image path is appended to the fixed host prefix. The full address is
            // stored as the view's tag and passed to displayImage along with the application's
            // shared display options.
            itemHolder.iv_icon.setTag("https://www.school-images.example/"+hotImg);
            loader.displayImage("https://www.school-images.example/"+hotImg,itemHolder.iv_icon,myApplication.getOptions());
            itemHolder.seeViews.setText(hotBean.getHotSeeViews()+"人观看");
            // Price block: an isfree value of "1" shows the free label and hides both prices.
            // Otherwise, a non-empty promotion id shows the reduced price from getHotLiteMonye
            // with the full price from getHotMonye struck through beside it. With no promotion,
            // only the full price shows, in preferential_price, and now_price is hidden.
            switch (hotBean.Hotifree){
                case "1":
                    itemHolder.mainfei.setText("免费");
                    itemHolder.preferential_price.setVisibility(View.GONE);
                    itemHolder.now_price.setVisibility(View.GONE);
                    break;
                default:
                    if (!TextUtils.isEmpty(hotBean.promotionid)){
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.VISIBLE);
                        itemHolder.preferential_price.setText("￥"+hotBean.getHotLiteMonye());
                        // The strike-through flag is ORed into the existing paint flags and never
                        // cleared. The other branches hide now_price, so a recycled holder never
                        // shows a struck-through price that is out of place.
                        itemHolder.now_price.setText("￥"+hotBean.getHotMonye());
                        //添加删除线
                        itemHolder.now_price.setPaintFlags(itemHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }else {
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.GONE);
                        itemHolder.preferential_price.setText("￥"+hotBean.getHotMonye());
                    }
                    break;
            }
            // Course type "0" marks a single course. Its media type picks the badge: 5 gives the
            // xlb icon, 3 the wenben icon and any other value the bofang icon, while the status
            // text goes into class_num. Any other course type is a package, shown with the kcp
            // icon and its lesson count; for example, a count of 12 reads 12节课.
            String type = hotBean.HotCourseType;
            if (type.equals("0")){
                int naturetype= hotBean.HotType;
                switch (naturetype){
                    case 5:
                        itemHolder.class_num.setText(hotBean.HotStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 3:
                        itemHolder.class_num.setText(hotBean.HotStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.wenben);
                        break;
                    default:
                        itemHolder.class_num.setText(hotBean.HotStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            }else {
                itemHolder.class_num.setText(hotBean.Hotcoursecount+"节课");
                itemHolder.iv_type.setBackgroundResource(R.drawable.kcp);
            }
        }
        // Mirrors the HotBean branch field for field, using getSelLiteMonye and getSelMonye for
        // the two prices and SelType, SelStates and Selcoursecount for the badge.
        if (list.get(position) instanceof SelBean) {
            SelBean selBean = (SelBean) list.get(position);
            hotStrContent = selBean.getSelName();
            itemHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String selImg = selBean.SelImg;
            itemHolder.iv_icon.setTag("https://www.school-images.example/"+selImg);
            loader.displayImage("https://www.school-images.example/"+selImg,itemHolder.iv_icon,myApplication.getOptions());
            itemHolder.seeViews.setText(selBean.getSelSeeViews()+"人观看");
            switch (selBean.isfree){
                case "1":
                    itemHolder.mainfei.setText("免费");
                    itemHolder.preferential_price.setVisibility(View.GONE);
                    itemHolder.now_price.setVisibility(View.GONE);
                    break;
                default:
                    if (!TextUtils.isEmpty(selBean.promotionid)){
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.VISIBLE);
                        itemHolder.preferential_price.setText("￥"+selBean.getSelLiteMonye());
                        itemHolder.now_price.setText("￥"+selBean.getSelMonye());
                        //添加删除线
                        itemHolder.now_price.setPaintFlags(itemHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }else {
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.GONE);
                        itemHolder.preferential_price.setText("￥"+selBean.getSelMonye());
                    }
                    break;
            }
            String type = selBean.SelCourseType;
            if (type.equals("0")){
                int naturetype= selBean.SelType;
                switch (naturetype){
                    case 5:
                        itemHolder.class_num.setText(selBean.SelStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 3:
                        itemHolder.class_num.setText(selBean.SelStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.wenben);
                        break;
                    default:
                        itemHolder.class_num.setText(selBean.SelStates);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            }else {
                itemHolder.class_num.setText(selBean.Selcoursecount+"节课");
                itemHolder.iv_type.setBackgroundResource(R.drawable.kcp);
            }
        }
        // NewsBean uses proprice as the reduced price and price as the full one, and types, states
        // and courseConunts for the badge. Its view count comes straight from the newsViews field.
        if (list.get(position) instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) list.get(position);
            hotStrContent = newsBean.getNewsTitle();
            itemHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String selImg = newsBean.newsIconUrl;
            itemHolder.iv_icon.setTag("https://www.school-images.example/"+selImg);
            loader.displayImage("https://www.school-images.example/"+selImg,itemHolder.iv_icon,myApplication.getOptions());
            itemHolder.seeViews.setText(newsBean.newsViews+"人观看");
            switch (newsBean.isfree){
                case "1":
                    itemHolder.mainfei.setText("免费");
                    itemHolder.preferential_price.setVisibility(View.GONE);
                    itemHolder.now_price.setVisibility(View.GONE);
                    break;
                default:
                    if (!TextUtils.isEmpty(newsBean.promotionid)){
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.VISIBLE);
                        itemHolder.preferential_price.setText("￥"+newsBean.proprice);
                        itemHolder.now_price.setText("￥"+newsBean.price);
                        //添加删除线
                        itemHolder.now_price.setPaintFlags(itemHolder.now_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }else {
                        itemHolder.mainfei.setText("");
                        itemHolder.preferential_price.setVisibility(View.VISIBLE);
                        itemHolder.now_price.setVisibility(View.GONE);
                        itemHolder.preferential_price.setText("￥"+newsBean.price);
                    }
                    break;
            }
            String type = newsBean.Courstype;
            if (type.equals("0")){
                int naturetype= newsBean.types;
                switch (naturetype){
                    case 5:
                        itemHolder.class_num.setText(newsBean.states);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.xlb);
                        break;
                    case 3:
                        itemHolder.class_num.setText(newsBean.states);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.wenben);
                        break;
                    default:
                        itemHolder.class_num.setText(newsBean.states);
                        itemHolder.iv_type.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            }else {
                itemHolder.class_num.setText(newsBean.courseConunts+"节课");
                itemHolder.iv_type.setBackgroundResource(R.drawable.kcp);
            }
        }
        if (list.get(position) instanceof NewsBean) {
            hotStrContent = ((NewsBean) list.get(position)).getNewsTitle();
        }
        if (list.get(position) instanceof HotBean) {
            hotStrContent = ((HotBean) list.get(position)).getHotName();
        }
        if (list.get(position) instanceof SelBean) {
            hotStrContent = ((SelBean) list.get(position)).getSelName();
        }
        // The title text comes from whichever of the kind checks above matched last, or stays
        // empty for an unknown kind.
        itemHolder.tvItem.setText(hotStrContent);
        // The listener captures the section position and reads list only when tapped, so after
        // setData a tap resolves against the new list at that index. Dispatch goes by the
        // element's class, in the same way as the binding branches.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position) instanceof HotBean) {
                    itemClick(position);
                }
                if (list.get(position) instanceof SelBean) {
                    itemClickSel(position);
                }
                if (list.get(position) instanceof NewsBean) {
                    itemClickNew(position);
                }
            }
        });
    }

    /**
     * Routes a HotBean tap with the same codes as the badge. For course type "0", media type 5
     * opens the audio course page, 3 the text course page and any other value the video course
     * page, each with course_id set to the hot id. Any other course type is a package: it opens
     * the video package page when ismodule is "0" and the audio package page otherwise, with
     * package_id set. The navigation calls carry only the id string.
     */
    public void itemClick(int position) {
        mHotBean = (HotBean) list.get(position);
        IntentData data = new IntentData();
        data.cid = mHotBean.getHotid();
        data.isfree = mHotBean.Hotifree;
        data.coursetype = mHotBean.HotCourseType;
        data.newcoursesimgIcon = mHotBean.HotImg;
        if (mHotBean.HotCourseType.equals("0")){
            //课程
            int types = mHotBean.HotType;
            switch (types){
                case 5:
                    //音频
                    ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id",mHotBean.getHotid()).navigation();
                    break;
                case 3:
                    //文本
                    ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id",mHotBean.getHotid()).navigation();
                    break;
                default:
                    //视频
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id",mHotBean.getHotid()).navigation();
                    break;
            }
        }else {
            if(mHotBean.ismodule.equals("0")){
                ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id",mHotBean.getHotid()).navigation();
            }else {
                ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id",mHotBean.getHotid()).navigation();
            }
        }
    }

    /**
     * Same routing as itemClick for a SelBean keyed by its cid, except that every package opens
     * the video package page, because no module flag is checked here.
     */
    public void itemClickSel(int position) {
        mSelBean = (SelBean) list.get(position);
        IntentData data = new IntentData();
        data.cid = mSelBean.getSelCid();
        data.isfree = mSelBean.isfree;
        data.coursetype = mSelBean.SelCourseType;
        data.newcoursesimgIcon = mSelBean.SelImg;
        if (mSelBean.SelCourseType.equals("0")){
            //课程
            int types = mSelBean.SelType;
            switch (types){
                case 5:
                    //音频
                    ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id",mSelBean.getSelCid()).navigation();
                    break;
                case 3:
                    //文本
                    ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id",mSelBean.getSelCid()).navigation();
                    break;
                default:
                    //视频
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id",mSelBean.getSelCid()).navigation();
                    break;
            }
        }else {
            ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id",mSelBean.getSelCid()).navigation();
        }
    }

    /**
     * Same routing for a NewsBean keyed by getCid. Packages likewise always open the video package
     * page.
     */
    public void itemClickNew(int position) {
        newsBean = (NewsBean) list.get(position);
        IntentData data = new IntentData();
        data.cid = newsBean.getCid();
        data.isfree = newsBean.isfree;
        data.coursetype = newsBean.Courstype;
        data.newcoursesimgIcon = newsBean.newsIconUrl;
        if (newsBean.Courstype.equals("0")){
            //课程
            int types = newsBean.types;
            switch (types){
                case 5:
                    //音频
                    ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id",newsBean.getCid()).navigation();
                    break;
                case 3:
                    //文本
                    ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id",newsBean.getCid()).navigation();
                    break;
                default:
                    //视频
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id",newsBean.getCid()).navigation();
                    break;
            }
        }else {
            ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id",newsBean.getCid()).navigation();
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FootHolder(view);
    }

    /**
     * The split line and setting button are shown only when the title equals the private_ string
     * resource. The icon and more-button checks compare against literal titles, and any title
     * other than 热门推荐 or 精选课程 gets the srdz icon.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        headerHolder.tvTitle.setText(title);
        if (title.equals(context.getString(R.string.private_))){
            headerHolder.view_split.setVisibility(View.VISIBLE);
            headerHolder.iv_setting.setVisibility(View.VISIBLE);
        }else {
            headerHolder.view_split.setVisibility(View.GONE);
            headerHolder.iv_setting.setVisibility(View.GONE);
        }
        if (title.equals("热门推荐")){
            headerHolder.iv_srdz.setImageResource(R.drawable.rmtj_left);
        }else if (title.equals("精选课程")){
            headerHolder.iv_srdz.setImageResource(R.drawable.jxkc_left);
        }else {
            headerHolder.iv_srdz.setImageResource(R.drawable.srdz_left);
        }
        // The more button opens HotClassActivty for 热门推荐 and SelectedcoursesActivity for 精选课程. Any
        // other title opens PersonalClassActivty when a stored user id exists and
        // PersonalNoSignClassActivty when it is null. The user id is read at tap time, so signing
        // in after binding changes the target without a rebind.
        headerHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("热门推荐")){
                    Intent intent = new Intent(context, HotClassActivty.class);
                    context.startActivity(intent);
                }else if (title.equals("精选课程")){
                    Intent intent = new Intent(context, SelectedcoursesActivity.class);
                    context.startActivity(intent);
                }else {
                    String user_id = ShareUserInfo.getInstance(context).getUserId();
                    if(user_id != null ){
                        Intent intent = new Intent(context, PersonalClassActivty.class);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, PersonalNoSignClassActivty.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // The listener is attached for every title, but the button is visible, and so tappable,
        // only when the title matches the private_ resource.
        headerHolder.iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonaltailorActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Reached only for the 私人订制 section, since only that title gets a footer layout; the title
     * check repeats that condition before the cast. The footer image is loaded without the shared
     * display options. Because a null footUrl skips the load, setFooterImg must run before the
     * footer binds, or the footer must be rebound, for the image to appear.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindFooterViewHolder(holder);
        if (title.equals("私人订制")){
            FootHolder footHolder = (FootHolder) holder;
            if (footUrl != null) {
                loader.displayImage("https://www.school-images.example/"+footUrl,footHolder.iv_problem);
            }
            footHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProblemActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Replaces only the list reference, and the section reads the new list the next time the
     * adapter asks for counts or bindings, so the caller has to notify the adapter. The raw List
     * parameter accepts any element type, and unknown kinds bind as blank rows.
     */
    public void setData(List mData) {
        this.list = mData;
    }
    /**
     * Only stores the path and loads nothing; the host prefix is added when the footer next binds.
     */
    public void setFooterImg(String url){
        footUrl = url;
    }
    /**
     * Looks up the header views once per holder, so each header bind only sets text, visibility,
     * images and listeners.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_srdz;
        private final TextView tvTitle;
        private final TextView btnMore;
        private final TextView iv_setting;
        private final View view_split;

        HeaderViewHolder(View view) {
            super(view);

            iv_srdz = view.findViewById(R.id.iv_srdz);
            tvTitle = view.findViewById(R.id.sub_title);
            btnMore = view.findViewById(R.id.text_more);
            iv_setting = view.findViewById(R.id.iv_setting);
            view_split = view.findViewById(R.id.view_split);
        }
    }
    /**
     * Caches every view the item binding writes. rootView is the whole card and receives the tap
     * listener.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView tvItem;
        private final ImageView iv_icon;
        private final ImageView iv_type;
        private final TextView seeViews;
        private final TextView preferential_price;
        private final TextView now_price;
        private final TextView class_num;
        private final TextView mainfei;

        ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            tvItem = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_type = view.findViewById(R.id.iv_type);
            seeViews = view.findViewById(R.id.seeViews);
            preferential_price = view.findViewById(R.id.preferential_price);
            now_price = view.findViewById(R.id.now_price);
            class_num = view.findViewById(R.id.class_num);
            mainfei = view.findViewById(R.id.mainfei);
        }
    }

    /**
     * rootView is the whole footer and opens ProblemActivity on tap, and iv_problem receives the
     * optional footer image.
     */
    class FootHolder extends RecyclerView.ViewHolder{
        private View rootView;
        private ImageView iv_problem;

        public  FootHolder(View itemView){
            super(itemView);
            rootView = itemView;
            iv_problem = (ImageView) rootView.findViewById(R.id.iv_problem);
        }
    }
    /**
     * A plain, mutable pair of a name and a category. It is nested as a static class, so it needs
     * no PrivateSectionImageView instance.
     */
    public static class Movie {
        String name;
        String category;

        public Movie(String name, String category) {
            this.name = name;
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
