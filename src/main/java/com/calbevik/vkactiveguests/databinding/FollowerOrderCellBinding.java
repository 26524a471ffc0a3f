/*
 * Declares the view handles and the follower order info variable for the follower order cell
 * layout. Its static inflate and bind entry points all resolve R.layout.follower_order_cell. The
 * abstract setter lets the implementing class store the value and schedule the views for refresh.
 * getFollowerOrderInfo reads back the stored field.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.model.FollowerOrderInfo;

@SuppressWarnings("unused")
public abstract class FollowerOrderCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView followerOrderCellDeleteImg;

  @NonNull
  public final ImageView followerOrderCellOrderImage;

  @NonNull
  public final LinearLayout followerOrderCellStateLyt;

  @NonNull
  public final TextView followerOrdersStatusCellOrderDate;

  @NonNull
  public final TextView followerOrdersStatusCellOrderInfo;

  /**
   * The last value given to the setter; it stays null until set. A null value leads the next
   * binding pass to hand null to every bound view.
   */
  @Bindable
  protected FollowerOrderInfo mFollowerOrderInfo;

  protected FollowerOrderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView followerOrderCellDeleteImg, ImageView followerOrderCellOrderImage,
      LinearLayout followerOrderCellStateLyt, TextView followerOrdersStatusCellOrderDate,
      TextView followerOrdersStatusCellOrderInfo) {
    // The subclass finds these views and passes them in this order; it passes 0 for
    // _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.followerOrderCellDeleteImg = followerOrderCellDeleteImg;
    this.followerOrderCellOrderImage = followerOrderCellOrderImage;
    this.followerOrderCellStateLyt = followerOrderCellStateLyt;
    this.followerOrdersStatusCellOrderDate = followerOrdersStatusCellOrderDate;
    this.followerOrdersStatusCellOrderInfo = followerOrdersStatusCellOrderInfo;
  }

  public abstract void setFollowerOrderInfo(@Nullable FollowerOrderInfo followerOrderInfo);

  @Nullable
  public FollowerOrderInfo getFollowerOrderInfo() {
    return mFollowerOrderInfo;
  }

  @NonNull
  public static FollowerOrderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowerOrderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: the view joins root only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.follower_order_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FollowerOrderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view stays detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowerOrderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FollowerOrderCellBinding>inflateInternal(inflater, R.layout.follower_order_cell, null, false, component);
  }

  @NonNull
  public static FollowerOrderCellBinding bind(@NonNull View view) {
    // Wraps a view already inflated from follower_order_cell, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowerOrderCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for views inflated from that layout.
    return (FollowerOrderCellBinding)bind(component, view, R.layout.follower_order_cell);
  }
}
