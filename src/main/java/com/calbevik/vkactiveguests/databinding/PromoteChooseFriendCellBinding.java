package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.model.FriendInfo;

/**
 * Binding for promote_choose_friend_cell with the bound FriendInfo.
 */
public abstract class PromoteChooseFriendCellBinding extends ViewDataBinding {
  /**
   * Stays null until setFriendInfo is called, and the getter returns it unchanged.
   */
  @Bindable
  protected FriendInfo mFriendInfo;

  /**
   * No views are exposed as fields, so callers reach the row's views only through the root.
   */
  protected PromoteChooseFriendCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFriendInfo(@Nullable FriendInfo friendInfo);

  @Nullable
  public FriendInfo getFriendInfo() {
    return mFriendInfo;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters and does not receive the new
   * view.
   */
  @NonNull
  public static PromoteChooseFriendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoteChooseFriendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoteChooseFriendCellBinding>inflateInternal(inflater, R.layout.promote_choose_friend_cell, root, attachToRoot, component);
  }

  @NonNull
  public static PromoteChooseFriendCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoteChooseFriendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PromoteChooseFriendCellBinding>inflateInternal(inflater, R.layout.promote_choose_friend_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated promote_choose_friend_cell, because the result is
   * cast to this type.
   */
  public static PromoteChooseFriendCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoteChooseFriendCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (PromoteChooseFriendCellBinding)bind(component, view, R.layout.promote_choose_friend_cell);
  }
}
