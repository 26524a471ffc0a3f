package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.model.LikeOrderInfo;

/**
 * Views of like_order_cell with the bound LikeOrderInfo.
 */
public abstract class LikeOrderCellBinding extends ViewDataBinding {
  /**
   * Only views with ids are exposed; the image and text views filled from LikeOrderInfo stay
   * private in the subclass.
   */
  @NonNull
  public final LinearLayout likeOrdersStateLyt;

  @NonNull
  public final LinearLayout likeOrdersStatusCellDeleteLyt;

  /**
   * Null until setLikeOrderInfo is called; while null, every adapter in the subclass receives
   * nulls.
   */
  @Bindable
  protected LikeOrderInfo mLikeOrderInfo;

  protected LikeOrderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout likeOrdersStateLyt, LinearLayout likeOrdersStatusCellDeleteLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeOrdersStateLyt = likeOrdersStateLyt;
    this.likeOrdersStatusCellDeleteLyt = likeOrdersStatusCellDeleteLyt;
  }

  /**
   * Each call triggers a full rebind of the row, even for the same instance.
   */
  public abstract void setLikeOrderInfo(@Nullable LikeOrderInfo likeOrderInfo);

  @Nullable
  public LikeOrderInfo getLikeOrderInfo() {
    return mLikeOrderInfo;
  }

  @NonNull
  public static LikeOrderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LikeOrderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; when attachToRoot is true the inflated view is also added to
    // it.
    return ViewDataBinding.<LikeOrderCellBinding>inflateInternal(inflater, R.layout.like_order_cell, root, attachToRoot, component);
  }

  @NonNull
  public static LikeOrderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LikeOrderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LikeOrderCellBinding>inflateInternal(inflater, R.layout.like_order_cell, null, false, component);
  }

  public static LikeOrderCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LikeOrderCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class, so the cast holds only for views inflated from
    // like_order_cell.
    return (LikeOrderCellBinding)bind(component, view, R.layout.like_order_cell);
  }
}
