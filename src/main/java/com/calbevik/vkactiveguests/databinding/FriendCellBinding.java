/*
 * Abstract data binding for the friend_cell layout: it exposes the delete layout view and holds
 * the FriendInfo variable, while the subclass supplies setFriendInfo and the work of updating the
 * views. Every static inflate and bind factory ends in a ViewDataBinding helper given
 * R.layout.friend_cell. The overloads without a component fill one in from DataBindingUtil's
 * default component.
 */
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
import com.calbevik.vkactiveguests.model.FriendInfo;

public abstract class FriendCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout friendCellDeleteLyt;

  /**
   * Protected so the implementing subclass can read it when it applies bindings. getFriendInfo
   * returns the last value set, or null before any set.
   */
  @Bindable
  protected FriendInfo mFriendInfo;

  protected FriendCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout friendCellDeleteLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendCellDeleteLyt = friendCellDeleteLyt;
  }

  /**
   * FriendCellBindingImpl stores the value, marks it dirty and requests a rebind rather than
   * updating views at once.
   */
  public abstract void setFriendInfo(@Nullable FriendInfo friendInfo);

  @Nullable
  public FriendInfo getFriendInfo() {
    return mFriendInfo;
  }

  @NonNull
  public static FriendCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.friend_cell and binds it in one step, using root and
    // attachToRoot for the inflation.
    return ViewDataBinding.<FriendCellBinding>inflateInternal(inflater, R.layout.friend_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FriendCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the resulting root
    // view in a container.
    return ViewDataBinding.<FriendCellBinding>inflateInternal(inflater, R.layout.friend_cell, null, false, component);
  }

  @NonNull
  public static FriendCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the base bind creates for the view, which is what
    // makes the cast to FriendCellBinding hold.
    return (FriendCellBinding)bind(component, view, R.layout.friend_cell);
  }
}
