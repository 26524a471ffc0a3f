/*
 * Declares typed handles for the views of the order_posts_cell layout together with one bindable
 * PostInfo model. The protected constructor stores ten views that a subclass has already looked
 * up. getPostInfo reads mPostInfo, which subclasses write through the abstract setPostInfo. The
 * static inflate and bind overloads forward to ViewDataBinding for R.layout.order_posts_cell,
 * using DataBindingUtil's default component when none is given.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.model.PostInfo;

public abstract class OrderPostsCellBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, so it keeps pointing at the same
   * view for the life of the binding.
   */
  @NonNull
  public final LinearLayout orderPostsCell;

  @NonNull
  public final ImageView orderPostsCellBlueLayer;

  @NonNull
  public final TextView orderPostsCellDescription;

  @NonNull
  public final ImageView orderPostsCellLockIcon;

  @NonNull
  public final ImageView orderPostsCellMusicIcon;

  @NonNull
  public final ImageView orderPostsCellPostImage;

  @NonNull
  public final RelativeLayout orderPostsCellPostImageLayout;

  @NonNull
  public final ImageView orderPostsCellSelectedView;

  @NonNull
  public final ImageView orderPostsCellTextIcon;

  @NonNull
  public final ImageView orderPostsCellVideoIcon;

  @Bindable
  protected PostInfo mPostInfo;

  /**
   * Parameters follow the fields' alphabetical order, and a subclass must pass its views in
   * exactly this order.
   */
  protected OrderPostsCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout orderPostsCell, ImageView orderPostsCellBlueLayer,
      TextView orderPostsCellDescription, ImageView orderPostsCellLockIcon,
      ImageView orderPostsCellMusicIcon, ImageView orderPostsCellPostImage,
      RelativeLayout orderPostsCellPostImageLayout, ImageView orderPostsCellSelectedView,
      ImageView orderPostsCellTextIcon, ImageView orderPostsCellVideoIcon) {
    // The local field count is forwarded unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.orderPostsCell = orderPostsCell;
    this.orderPostsCellBlueLayer = orderPostsCellBlueLayer;
    this.orderPostsCellDescription = orderPostsCellDescription;
    this.orderPostsCellLockIcon = orderPostsCellLockIcon;
    this.orderPostsCellMusicIcon = orderPostsCellMusicIcon;
    this.orderPostsCellPostImage = orderPostsCellPostImage;
    this.orderPostsCellPostImageLayout = orderPostsCellPostImageLayout;
    this.orderPostsCellSelectedView = orderPostsCellSelectedView;
    this.orderPostsCellTextIcon = orderPostsCellTextIcon;
    this.orderPostsCellVideoIcon = orderPostsCellVideoIcon;
  }

  @Nullable
  public PostInfo getPostInfo() {
    // Returns null until a subclass has stored a model in mPostInfo.
    return mPostInfo;
  }

  /**
   * Implementations must store the value in mPostInfo for getPostInfo to return it; null is
   * accepted.
   */
  public abstract void setPostInfo(@Nullable PostInfo postInfo);

  @NonNull
  public static OrderPostsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is the same as in {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static OrderPostsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates order_posts_cell and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<OrderPostsCellBinding>inflateInternal(inflater, R.layout.order_posts_cell, root, attachToRoot, component);
  }

  @NonNull
  public static OrderPostsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is the same as in {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static OrderPostsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<OrderPostsCellBinding>inflateInternal(inflater, R.layout.order_posts_cell, null, false, component);
  }

  @NonNull
  public static OrderPostsCellBinding bind(@NonNull View view) {
    // Meant for a view already inflated from order_posts_cell.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is the same as in {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static OrderPostsCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for this view under R.layout.order_posts_cell and casts it to
    // this type.
    return (OrderPostsCellBinding)bind(component, view, R.layout.order_posts_cell);
  }
}
