/*
 * Connects UserAssetsActivity's seven HeaderView fields to views in the inflated layout and wires
 * six rows to the activity's click handlers. Every lookup is required: a missing id or a view of
 * another type throws, and the message quotes the field and method names. Views with listeners are
 * kept in fields so unbind can detach them. The header has no listener, so only its activity field
 * is set. unbind works once; a second call throws.
 */
package com.module.user.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.config.view.HeaderView;
import com.module.user.R;

public class UserAssetsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, where it also serves as the guard against unbinding twice.
   */
  private UserAssetsActivity target;

  /**
   * These view fields exist only so unbind can remove the listener from the same view it was set
   * on.
   */
  private View balanceClickView;
  private View exchangeClickView;
  private View exchangeAssetsClickView;
  private View scoreClickView;
  private View promotionAwardClickView;
  private View recommendLecturerClickView;

  @UiThread
  public UserAssetsActivity_ViewBinding(UserAssetsActivity target) {
    // Searches the whole window decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAssetsActivity_ViewBinding(final UserAssetsActivity target, View source) {
    this.target = target;

    View view;
    // The header is only assigned; it gets no click handling.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    // One lookup serves both the field and the click method. castView then checks that the view is
    // a HeaderView.
    view = Utils.findRequiredView(source, R.id.item_balance, "field 'itemBalance' and method 'onItemBalanceClicked'");
    target.itemBalance = Utils.castView(view, R.id.item_balance, "field 'itemBalance'", HeaderView.class);
    balanceClickView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // which makes a quick double tap less likely to open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemBalanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exchange, "field 'itemExchange' and method 'onItemExchangeClicked'");
    target.itemExchange = Utils.castView(view, R.id.item_exchange, "field 'itemExchange'", HeaderView.class);
    exchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemExchangeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exchange_assets, "field 'itemExchangeAssets' and method 'onItemExchangeAssetsClicked'");
    target.itemExchangeAssets = Utils.castView(view, R.id.item_exchange_assets, "field 'itemExchangeAssets'", HeaderView.class);
    exchangeAssetsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemExchangeAssetsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_score, "field 'itemScore' and method 'onItemScoreClicked'");
    target.itemScore = Utils.castView(view, R.id.item_score, "field 'itemScore'", HeaderView.class);
    scoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemScoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_promotion_award, "field 'itemPromotionAward' and method 'onItemPromotionAwardClicked'");
    target.itemPromotionAward = Utils.castView(view, R.id.item_promotion_award, "field 'itemPromotionAward'", HeaderView.class);
    promotionAwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemPromotionAwardClicked();
      }
    });
    // The quoted name matches the activity's field item_recommend_lecturer exactly as it is
    // written.
    view = Utils.findRequiredView(source, R.id.item_recommend_lecturer, "field 'item_recommend_lecturer' and method 'onItemRecommendLecturerClicked'");
    target.item_recommend_lecturer = Utils.castView(view, R.id.item_recommend_lecturer, "field 'item_recommend_lecturer'", HeaderView.class);
    recommendLecturerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemRecommendLecturerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAssetsActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later call fail here, not
    // partway through the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.itemBalance = null;
    target.itemExchange = null;
    target.itemExchangeAssets = null;
    target.itemScore = null;
    target.itemPromotionAward = null;
    target.item_recommend_lecturer = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    balanceClickView.setOnClickListener(null);
    balanceClickView = null;
    exchangeClickView.setOnClickListener(null);
    exchangeClickView = null;
    exchangeAssetsClickView.setOnClickListener(null);
    exchangeAssetsClickView = null;
    scoreClickView.setOnClickListener(null);
    scoreClickView = null;
    promotionAwardClickView.setOnClickListener(null);
    promotionAwardClickView = null;
    recommendLecturerClickView.setOnClickListener(null);
    recommendLecturerClickView = null;
  }
}
