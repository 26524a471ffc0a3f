package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.friends.offline.FriendsOfflineViewModel;

/**
 * Views of fragment_friends_offline and the bound FriendsOfflineViewModel.
 */
public abstract class FragmentFriendsOfflineBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView friendsOfflineRecyclerView;

  /**
   * Only the Impl's setViewModel assigns this field. That setter also marks it dirty and schedules
   * a rebind, so writing the field directly would not refresh the list.
   */
  @Bindable
  protected FriendsOfflineViewModel mViewModel;

  protected FragmentFriendsOfflineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView friendsOfflineRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendsOfflineRecyclerView = friendsOfflineRecyclerView;
  }

  /**
   * Null is accepted. The list adapter then receives a null list.
   */
  public abstract void setViewModel(@Nullable FriendsOfflineViewModel viewModel);

  @Nullable
  public FriendsOfflineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFriendsOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding mapper, so the result is the binding registered for
    // fragment_friends_offline. Unless attachToRoot is true, root only supplies layout params.
    return ViewDataBinding.<FragmentFriendsOfflineBinding>inflateInternal(inflater, R.layout.fragment_friends_offline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFriendsOfflineBinding>inflateInternal(inflater, R.layout.fragment_friends_offline, null, false, component);
  }

  public static FragmentFriendsOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding belongs to another layout.
    return (FragmentFriendsOfflineBinding)bind(component, view, R.layout.fragment_friends_offline);
  }
}
