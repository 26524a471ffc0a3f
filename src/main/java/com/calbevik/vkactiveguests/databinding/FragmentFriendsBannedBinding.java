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
 * Views of fragment_friends_banned. The layout declares no variables; the fragment fills
 * the list itself.
 */
public abstract class FragmentFriendsBannedBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped for id friendsBannedRecyclerView, and never
   * replaced afterwards.
   */
  @NonNull
  public final RecyclerView friendsBannedRecyclerView;

  protected FragmentFriendsBannedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView friendsBannedRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendsBannedRecyclerView = friendsBannedRecyclerView;
  }

  @NonNull
  public static FragmentFriendsBannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsBannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding mapper, so the result is the binding registered for
    // fragment_friends_banned. Unless attachToRoot is true, root only supplies layout params.
    return ViewDataBinding.<FragmentFriendsBannedBinding>inflateInternal(inflater, R.layout.fragment_friends_banned, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsBannedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsBannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and stays detached.
    return ViewDataBinding.<FragmentFriendsBannedBinding>inflateInternal(inflater, R.layout.fragment_friends_banned, null, false, component);
  }

  public static FragmentFriendsBannedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsBannedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding belongs to another layout.
    return (FragmentFriendsBannedBinding)bind(component, view, R.layout.fragment_friends_banned);
  }
}
