package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

/**
 * View binding for promotion_history_cell. PromotionHistoryRva fills every view itself.
 */
public final class PromotionHistoryCellBinding implements ViewBinding {
  /**
   * rootView is kept private and exposed only through getRoot, so callers get it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final LinearLayout promotionHistoryCellEditLyt;

  @NonNull
  public final TextView tvAgeEndRange;

  @NonNull
  public final TextView tvClicks;

  @NonNull
  public final TextView tvCountries;

  @NonNull
  public final TextView tvGenderScope;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvRepeat;

  /**
   * Private: instances come only from bind, once every child view has been found.
   */
  private PromotionHistoryCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivRepeat, @NonNull LinearLayout promotionHistoryCellEditLyt,
      @NonNull TextView tvAgeEndRange, @NonNull TextView tvClicks, @NonNull TextView tvCountries,
      @NonNull TextView tvGenderScope, @NonNull TextView tvOrderDate,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRepeat = ivRepeat;
    this.promotionHistoryCellEditLyt = promotionHistoryCellEditLyt;
    this.tvAgeEndRange = tvAgeEndRange;
    this.tvClicks = tvClicks;
    this.tvCountries = tvCountries;
    this.tvGenderScope = tvGenderScope;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML attributes until some container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. Attaching is done
    // below, so attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.promotion_history_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionHistoryCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When one misses, break leaves the block with id
    // still naming that view, which skips the return.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_repeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.promotionHistoryCellEditLyt;
      LinearLayout promotionHistoryCellEditLyt = ViewBindings.findChildViewById(rootView, id);
      if (promotionHistoryCellEditLyt == null) {
        break missingId;
      }

      id = R.id.tv_age_end_range;
      TextView tvAgeEndRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeEndRange == null) {
        break missingId;
      }

      id = R.id.tv_clicks;
      TextView tvClicks = ViewBindings.findChildViewById(rootView, id);
      if (tvClicks == null) {
        break missingId;
      }

      id = R.id.tv_countries;
      TextView tvCountries = ViewBindings.findChildViewById(rootView, id);
      if (tvCountries == null) {
        break missingId;
      }

      id = R.id.tv_gender_scope;
      TextView tvGenderScope = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderScope == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a LinearLayout; binding any other root view
      // throws ClassCastException here.
      return new PromotionHistoryCellBinding((LinearLayout) rootView, ivAvatar, ivRepeat,
          promotionHistoryCellEditLyt, tvAgeEndRange, tvClicks, tvCountries, tvGenderScope,
          tvOrderDate, tvOrderStatus, tvRepeat);
    }
    // getResourceName gives the full package, type and entry name, so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
