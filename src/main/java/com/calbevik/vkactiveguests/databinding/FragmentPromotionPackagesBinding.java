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
import com.calbevik.vkactiveguests.promotion.packages.PromotionPackagesViewModel;

/**
 * Views of fragment_promotion_packages and the bound PromotionPackagesViewModel.
 */
public abstract class FragmentPromotionPackagesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView promotionPackagesRecyclerView;

  /**
   * Null until setViewModel is called; the subclass writes it and schedules the rebind.
   */
  @Bindable
  protected PromotionPackagesViewModel mViewModel;

  protected FragmentPromotionPackagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView promotionPackagesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promotionPackagesRecyclerView = promotionPackagesRecyclerView;
  }

  /**
   * Storing a model marks it dirty and requests a rebind even if the same instance is passed
   * again.
   */
  public abstract void setViewModel(@Nullable PromotionPackagesViewModel viewModel);

  @Nullable
  public PromotionPackagesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPromotionPackagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromotionPackagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; when attachToRoot is true the inflated view is also added to
    // it.
    return ViewDataBinding.<FragmentPromotionPackagesBinding>inflateInternal(inflater, R.layout.fragment_promotion_packages, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromotionPackagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPromotionPackagesBinding>inflateInternal(inflater, R.layout.fragment_promotion_packages, null, false, component);
  }

  public static FragmentPromotionPackagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPromotionPackagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class, so the cast holds only for views inflated from
    // fragment_promotion_packages.
    return (FragmentPromotionPackagesBinding)bind(component, view, R.layout.fragment_promotion_packages);
  }
}
