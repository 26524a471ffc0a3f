/*
 * Abstract data binding for the friend_history_cell layout: it exposes the unsubscribe/delete
 * layout view and holds the FriendHistoryInfo variable, while the subclass supplies the setter and
 * the work of updating the views. Each static inflate and bind factory ends in a ViewDataBinding
 * helper given R.layout.friend_history_cell. The overloads without a component fill one in from
 * DataBindingUtil's default component.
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
import com.calbevik.vkactiveguests.model.FriendHistoryInfo;

public abstract class FriendHistoryCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout friendsHistoryCellDeleteLyt;

  /**
   * Protected so the implementing subclass can read it when applying bindings.
   * getFriendHistoryInfo returns the last value set, or null before any set.
   */
  @Bindable
  protected FriendHistoryInfo mFriendHistoryInfo;

  protected FriendHistoryCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout friendsHistoryCellDeleteLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendsHistoryCellDeleteLyt = friendsHistoryCellDeleteLyt;
  }

  /**
   * FriendHistoryCellBindingImpl stores the value, marks it dirty and requests a rebind; the views
   * change only when the rebind runs.
   */
  public abstract void setFriendHistoryInfo(@Nullable FriendHistoryInfo friendHistoryInfo);

  @Nullable
  public FriendHistoryInfo getFriendHistoryInfo() {
    return mFriendHistoryInfo;
  }

  @NonNull
  public static FriendHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.friend_history_cell and binds it in one step, using root
    // and attachToRoot for the inflation.
    return ViewDataBinding.<FriendHistoryCellBinding>inflateInternal(inflater, R.layout.friend_history_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FriendHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the resulting root
    // view to a container itself.
    return ViewDataBinding.<FriendHistoryCellBinding>inflateInternal(inflater, R.layout.friend_history_cell, null, false, component);
  }

  @NonNull
  public static FriendHistoryCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendHistoryCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the base bind creates, which is what makes the cast
    // to FriendHistoryCellBinding hold.
    return (FriendHistoryCellBinding)bind(component, view, R.layout.friend_history_cell);
  }
}
