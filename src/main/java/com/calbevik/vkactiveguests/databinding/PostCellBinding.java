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
import com.calbevik.vkactiveguests.model.PostInfo;

/**
 * Binding for post_cell with the bound PostInfo.
 */
public abstract class PostCellBinding extends ViewDataBinding {
  /**
   * Stays null until setPostInfo is called, and the getter returns it unchanged.
   */
  @Bindable
  protected PostInfo mPostInfo;

  /**
   * No views are exposed as fields, so callers reach the cell's views only through the root.
   */
  protected PostCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPostInfo(@Nullable PostInfo postInfo);

  @Nullable
  public PostInfo getPostInfo() {
    return mPostInfo;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters and does not receive the new
   * view.
   */
  @NonNull
  public static PostCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PostCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PostCellBinding>inflateInternal(inflater, R.layout.post_cell, root, attachToRoot, component);
  }

  @NonNull
  public static PostCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PostCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PostCellBinding>inflateInternal(inflater, R.layout.post_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated post_cell, because the result is cast to this type.
   */
  public static PostCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (PostCellBinding)bind(component, view, R.layout.post_cell);
  }
}
