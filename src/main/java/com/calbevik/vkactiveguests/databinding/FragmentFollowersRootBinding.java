package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.vkactiveguests.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_followers_root. The layout declares no variables.
 */
public abstract class FragmentFollowersRootBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout followersRootTabLayout;

  @NonNull
  public final ViewPager followersRootViewPager;

  /**
   * The local field count comes from the subclass; this layout observes nothing, so it passes 0.
   */
  protected FragmentFollowersRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout followersRootTabLayout, ViewPager followersRootViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followersRootTabLayout = followersRootTabLayout;
    this.followersRootViewPager = followersRootViewPager;
  }

  @NonNull
  public static FragmentFollowersRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowersRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout
    // parameters.
    return ViewDataBinding.<FragmentFollowersRootBinding>inflateInternal(inflater, R.layout.fragment_followers_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowersRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowersRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so layout parameters of the root element are not applied.
    return ViewDataBinding.<FragmentFollowersRootBinding>inflateInternal(inflater, R.layout.fragment_followers_root, null, false, component);
  }

  public static FragmentFollowersRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowersRootBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose root is the fragment_followers_root layout.
    return (FragmentFollowersRootBinding)bind(component, view, R.layout.fragment_followers_root);
  }
}
