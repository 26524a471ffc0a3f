package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.vkactiveguests.R;

/**
 * Views of fragment_friends_active. The layout declares no variables; the fragment fills
 * the list itself.
 */
public abstract class FragmentFriendsActiveBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped for id friendsActiveRecyclerView, and never
   * replaced afterwards.
   */
  @NonNull
  public final RecyclerView friendsActiveRecyclerView;

  protected FragmentFriendsActiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView friendsActiveRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendsActiveRecyclerView = friendsActiveRecyclerView;
  }

  @NonNull
  public static FragmentFriendsActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding mapper, so the result is the binding registered for
    // fragment_friends_active. Unless attachToRoot is true, root only supplies layout params.
    return ViewDataBinding.<FragmentFriendsActiveBinding>inflateInternal(inflater, R.layout.fragment_friends_active, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and stays detached.
    return ViewDataBinding.<FragmentFriendsActiveBinding>inflateInternal(inflater, R.layout.fragment_friends_active, null, false, component);
  }

  public static FragmentFriendsActiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsActiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding belongs to another layout.
    return (FragmentFriendsActiveBinding)bind(component, view, R.layout.fragment_friends_active);
  }
}
