/*
 * Gives typed access to the views of the fragment_friends_root layout through the data binding
 * library: a tab layout with an `activity` tab item, three badge layouts each with its own text
 * view, a top container and a ViewPager2. Every `inflate` overload ends in
 * `ViewDataBinding.inflateInternal` with this layout id, and every `bind` overload ends in
 * `ViewDataBinding.bind`. The overloads without a component argument pass
 * `DataBindingUtil.getDefaultComponent()`. The concrete subclass fills the view fields from the
 * layout, so this type only declares them and exposes the factories.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calbevik.vkactiveguests.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentFriendsRootBinding extends ViewDataBinding {
  @NonNull
  public final TabItem activity;

  @NonNull
  public final LinearLayout friendAddedBadgeLyt;

  @NonNull
  public final TextView friendAddedBadgeTxt;

  @NonNull
  public final LinearLayout friendBannedBadgeLyt;

  @NonNull
  public final TextView friendBannedBadgeTxt;

  @NonNull
  public final LinearLayout friendDeletedBadgeLyt;

  @NonNull
  public final TextView friendDeletedBadgeTxt;

  @NonNull
  public final TabLayout friendsRootTabLayout;

  @NonNull
  public final RelativeLayout friendsRootTopLyt;

  @NonNull
  public final ViewPager2 friendsRootViewPager;

  /**
   * Subclasses pass views already located in the inflated tree; `_localFieldCount` goes to the
   * base class as the number of observable fields that the binding tracks.
   */
  protected FragmentFriendsRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabItem activity, LinearLayout friendAddedBadgeLyt, TextView friendAddedBadgeTxt,
      LinearLayout friendBannedBadgeLyt, TextView friendBannedBadgeTxt,
      LinearLayout friendDeletedBadgeLyt, TextView friendDeletedBadgeTxt,
      TabLayout friendsRootTabLayout, RelativeLayout friendsRootTopLyt,
      ViewPager2 friendsRootViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activity = activity;
    this.friendAddedBadgeLyt = friendAddedBadgeLyt;
    this.friendAddedBadgeTxt = friendAddedBadgeTxt;
    this.friendBannedBadgeLyt = friendBannedBadgeLyt;
    this.friendBannedBadgeTxt = friendBannedBadgeTxt;
    this.friendDeletedBadgeLyt = friendDeletedBadgeLyt;
    this.friendDeletedBadgeTxt = friendDeletedBadgeTxt;
    this.friendsRootTabLayout = friendsRootTabLayout;
    this.friendsRootTopLyt = friendsRootTopLyt;
    this.friendsRootViewPager = friendsRootViewPager;
  }

  @NonNull
  public static FragmentFriendsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the library's default component, so callers
    // need no binding component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds. The generic type only holds
    // if fragment_friends_root maps to this class. When `root` is given with `attachToRoot` false,
    // it is used only for layout parameters.
    return ViewDataBinding.<FragmentFriendsRootBinding>inflateInternal(inflater, R.layout.fragment_friends_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFriendsRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, just as the three-argument form does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFriendsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the returned root has no parent and no layout
    // parameters from a container; the caller must add it to a view group.
    return ViewDataBinding.<FragmentFriendsRootBinding>inflateInternal(inflater, R.layout.fragment_friends_root, null, false, component);
  }

  public static FragmentFriendsRootBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendsRootBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree came from fragment_friends_root, because the library picks
    // the binding class from that layout id.
    return (FragmentFriendsRootBinding)bind(component, view, R.layout.fragment_friends_root);
  }
}
