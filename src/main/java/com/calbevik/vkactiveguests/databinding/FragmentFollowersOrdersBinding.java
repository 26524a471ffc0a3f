package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.followers.orders.FollowersOrdersViewModel;

/**
 * Views of fragment_followers_orders and the bound FollowersOrdersViewModel.
 */
public abstract class FragmentFollowersOrdersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView followersOrdersRecyclerView;

  @NonNull
  public final SwipeRefreshLayout followersOrdersRefresh;

  @NonNull
  public final CheckBox followersOrdersShowOnlyActives;

  /**
   * Written only through setViewModel in the subclass; getViewModel returns null until a model is
   * set.
   */
  @Bindable
  protected FollowersOrdersViewModel mViewModel;

  protected FragmentFollowersOrdersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView followersOrdersRecyclerView,
      SwipeRefreshLayout followersOrdersRefresh, CheckBox followersOrdersShowOnlyActives) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followersOrdersRecyclerView = followersOrdersRecyclerView;
    this.followersOrdersRefresh = followersOrdersRefresh;
    this.followersOrdersShowOnlyActives = followersOrdersShowOnlyActives;
  }

  public abstract void setViewModel(@Nullable FollowersOrdersViewModel viewModel);

  @Nullable
  public FollowersOrdersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFollowersOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads pass the default component; inflateInternal uses the layout id
    // to choose this binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowersOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowersOrdersBinding>inflateInternal(inflater, R.layout.fragment_followers_orders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowersOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowersOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so layout parameters of the root element are not applied until it
    // is added to one.
    return ViewDataBinding.<FragmentFollowersOrdersBinding>inflateInternal(inflater, R.layout.fragment_followers_orders, null, false, component);
  }

  public static FragmentFollowersOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowersOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose root is the fragment_followers_orders layout.
    return (FragmentFollowersOrdersBinding)bind(component, view, R.layout.fragment_followers_orders);
  }
}
