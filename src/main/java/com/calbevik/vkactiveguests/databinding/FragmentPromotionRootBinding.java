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
 * Views of fragment_promotion_root. The layout declares no variables.
 */
public abstract class FragmentPromotionRootBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout promotionRootTabLayout;

  @NonNull
  public final ViewPager promotionRootViewPager;

  /**
   * _localFieldCount comes from the subclass; it is 0 here because the layout has nothing to
   * observe.
   */
  protected FragmentPromotionRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout promotionRootTabLayout, ViewPager promotionRootViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promotionRootTabLayout = promotionRootTabLayout;
    this.promotionRootViewPager = promotionRootViewPager;
  }

  @NonNull
  public static FragmentPromotionRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromotionRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; when attachToRoot is true the inflated view is also added to
    // it.
    return ViewDataBinding.<FragmentPromotionRootBinding>inflateInternal(inflater, R.layout.fragment_promotion_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromotionRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPromotionRootBinding>inflateInternal(inflater, R.layout.fragment_promotion_root, null, false, component);
  }

  public static FragmentPromotionRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPromotionRootBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class, so the cast holds only for views inflated from
    // fragment_promotion_root.
    return (FragmentPromotionRootBinding)bind(component, view, R.layout.fragment_promotion_root);
  }
}
