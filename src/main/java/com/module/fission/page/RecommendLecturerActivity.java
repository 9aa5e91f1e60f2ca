/*
 * Screen listing the lecturers the current user has recommended, with a headline count above a
 * pull-to-refresh list. It reads user_id from the SHARE_LOCAL_USER preferences, then asks
 * RecommendLecturerPresenter for the count and for page pageNum of the list. The presenter answers
 * through the RecommendLecturerObserver callbacks on the main thread. Pulling down resets pageNum
 * to 1 and fetches both again, while load-more raises pageNum and fetches only the next page.
 * lecturerList is shared with the adapter, so each list callback changes it in place and then
 * notifies the adapter.
 */
package com.module.fission.page;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.base.frame.BaseActivity;
import com.module.config.view.HeaderView;
import com.module.fission.R;
import com.module.fission.R2;
import com.module.fission.bean.RecommendLecturerBean;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

@Route(path = "/module_fission/RecommendLecturerActivity")
public class RecommendLecturerActivity extends BaseActivity<RecommendLecturerPresenter> implements SmoothRefreshLayout.OnRefreshListener, RecommendLecturerObserver {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.tv_recommend_lecturer_num)
    TextView tvRecommendLecturerNum;
    @BindView(R2.id.lv_lecturer_list)
    ListView lvLecturerList;
    @BindView(R2.id.refreshLayout)
    SmoothRefreshLayout refreshLayout;
    private ClassicHeader mClassicHeader;
    private ClassicFooter mClassicFooter;
    /**
     * Cleared and appended in place, never reassigned, so the instance handed to the adapter in
     * initView stays the one being changed.
     */
    private List<RecommendLecturerBean.BodyBean> lecturerList = new ArrayList<>();
    private RecommendLecturerAdapter lecturerAdapter;
    private String user_id;
    /**
     * One-based page index sent to the presenter. onRefreshing resets it, onLoadingMore raises it,
     * and onRequestLecturerListError lowers it again after a failed fetch.
     */
    private int pageNum = 1;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_recommend_lecturer;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar.fitsSystemWindows(true).navigationBarEnable(false).statusBarDarkFont(true, 0.4f).init();
    }

    @Override
    protected void initView() {
        headerView.initLeftImage(R.mipmap.icon_back)
                .initCenterText("推荐讲师")
                .onClickFinish();
        lecturerAdapter = new RecommendLecturerAdapter(this, lecturerList);
        lvLecturerList.setAdapter(lecturerAdapter);
        mClassicHeader = new ClassicHeader<>(this);
        mClassicHeader.setLastUpdateTimeKey("header_last_update_time");
        mClassicFooter = new ClassicFooter<>(this);
        mClassicFooter.setLastUpdateTimeKey("footer_last_update_time");
        mClassicHeader.setStyle(3);
        mClassicFooter.setStyle(3);
        refreshLayout.setHeaderView(mClassicHeader);
        refreshLayout.setFooterView(mClassicFooter);
        refreshLayout.setEnableKeepRefreshView(true);
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefreshing() {
        // Reset before requesting so that onRequestLecturerListFinish sees pageNum == 1 and
        // replaces the old rows instead of appending to them.
        pageNum = 1;
        presenter.requestRecommendLecturerNum(user_id);
        presenter.requestLecturerDetail(user_id, pageNum);
    }

    @Override
    public void onLoadingMore() {
        // Raised first so the request asks for the next page; if that fetch fails,
        // onRequestLecturerListError steps it back.
        pageNum++;
        presenter.requestLecturerDetail(user_id, pageNum);
    }

    @Override
    protected void initData() {
        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", 0);
        // Falls back to an empty string when no user has been saved, and that value is passed to
        // both requests as is.
        user_id = preferences.getString("user_id", "");
        presenter.requestLecturerDetail(user_id, pageNum);
        presenter.requestRecommendLecturerNum(user_id);
    }

    @Override
    public void onRequestLecturerNumFinish(String num) {
        KLog.e("我过来了" + num);
        tvRecommendLecturerNum.setVisibility(View.VISIBLE);
        // The prefix 您已推荐 is four characters, so the number starts at index 4. For num "12",
        // numEnd is 6 and both spans cover indices 4 and 5, the whole number.
        String userName = "您已推荐" + num + "个讲师";
        SpannableString spannableString1 = new SpannableString(userName);
        // highlight the whole number that follows the 4-character prefix
        int numEnd = 4 + num.length();
        // Size 50 is in pixels, because the one-argument AbsoluteSizeSpan constructor does not use
        // dip.
        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50);
        spannableString1.setSpan(sizeSpan, 4, numEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int color = Color.parseColor("#D70707");
        spannableString1.setSpan(new ForegroundColorSpan(color), 4, numEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRecommendLecturerNum.setText(spannableString1);
    }

    @Override
    public void onRequestLecturerNumError(String str) {
        // Any failure, including an empty count, hides the headline rather than showing blank
        // text.
        tvRecommendLecturerNum.setVisibility(View.GONE);
    }

    @Override
    public void onRequestLecturerListFinish(List<RecommendLecturerBean.BodyBean> list) {
        // Stops whichever indicator started this fetch, refresh or load-more.
        refreshLayout.refreshComplete();
        // Page 1 replaces the list and later pages are appended. A null body adds nothing, but the
        // adapter is still notified, so a cleared first page shows as empty.
        if (pageNum == 1) {
            lecturerList.clear();
        }
        if (list != null) {
            lecturerList.addAll(list);
        }
        lecturerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestLecturerListError(String str) {
        refreshLayout.refreshComplete();
        // Undoes the increment from onLoadingMore so that the next load-more asks for the same
        // page again.
        pageNum--;
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

    }
}
