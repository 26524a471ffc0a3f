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
import com.calbevik.vkactiveguests.model.PhotoInfo;

/**
 * Binding for photo_cell with the bound PhotoInfo.
 */
public abstract class PhotoCellBinding extends ViewDataBinding {
  /**
   * Stays null until setPhotoInfo is called, and the getter returns it unchanged.
   */
  @Bindable
  protected PhotoInfo mPhotoInfo;

  /**
   * No views are exposed as fields, so callers reach the cell's views only through the root.
   */
  protected PhotoCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPhotoInfo(@Nullable PhotoInfo photoInfo);

  @Nullable
  public PhotoInfo getPhotoInfo() {
    return mPhotoInfo;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters and does not receive the new
   * view.
   */
  @NonNull
  public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhotoCellBinding>inflateInternal(inflater, R.layout.photo_cell, root, attachToRoot, component);
  }

  @NonNull
  public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PhotoCellBinding>inflateInternal(inflater, R.layout.photo_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated photo_cell, because the result is cast to this type.
   */
  public static PhotoCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotoCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (PhotoCellBinding)bind(component, view, R.layout.photo_cell);
  }
}
