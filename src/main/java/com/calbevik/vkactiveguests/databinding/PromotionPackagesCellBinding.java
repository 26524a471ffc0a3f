package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Views of promotion_packages_cell. BR has no package variable, so the adapter fills these
 * views itself (the package* binding adapters take a view and a value).
 */
public abstract class PromotionPackagesCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView promotionPackagesCellDiscount;

  @NonNull
  public final TextView promotionPackagesCellName;

  @NonNull
  public final TextView promotionPackagesCellPrice;

  @NonNull
  public final TextView promotionPackagesCellShows;

  @NonNull
  public final LinearLayout promotionPackagesCellStarsLyt;

  /**
   * _localFieldCount is the number of observable fields the binding watches.
   * PromotionPackagesCellBindingImpl passes 0, since nothing is observed.
   */
  protected PromotionPackagesCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView promotionPackagesCellDiscount,
      TextView promotionPackagesCellName, TextView promotionPackagesCellPrice,
      TextView promotionPackagesCellShows, LinearLayout promotionPackagesCellStarsLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promotionPackagesCellDiscount = promotionPackagesCellDiscount;
    this.promotionPackagesCellName = promotionPackagesCellName;
    this.promotionPackagesCellPrice = promotionPackagesCellPrice;
    this.promotionPackagesCellShows = promotionPackagesCellShows;
    this.promotionPackagesCellStarsLyt = promotionPackagesCellStarsLyt;
  }

  @NonNull
  public static PromotionPackagesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whichever component DataBindingUtil holds as the default at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromotionPackagesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike PromotionHistoryCellBinding, attaching is left to the inflater, which adds the new
    // view to root when attachToRoot is true.
    return ViewDataBinding.<PromotionPackagesCellBinding>inflateInternal(inflater, R.layout.promotion_packages_cell, root, attachToRoot, component);
  }

  @NonNull
  public static PromotionPackagesCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromotionPackagesCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout_* attributes are not turned into layout params
    // here.
    return ViewDataBinding.<PromotionPackagesCellBinding>inflateInternal(inflater, R.layout.promotion_packages_cell, null, false, component);
  }

  public static PromotionPackagesCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromotionPackagesCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class is built. The cast relies on view being the root of
    // promotion_packages_cell.
    return (PromotionPackagesCellBinding)bind(component, view, R.layout.promotion_packages_cell);
  }
}
