package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbevik.vkactiveguests.R;

/**
 * Holds typed references to the views of fragment_fans. The layout declares no binding variables,
 * so there is no view model accessor.
 */
public abstract class FragmentFansBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout fansMainLyt;

  @NonNull
  public final RecyclerView fansRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fansRefresh;

  @NonNull
  public final LinearLayout fansShareLyt;

  @NonNull
  public final LinearLayout fansShowAllFans;

  @NonNull
  public final RelativeLayout fansTopViewsLyt;

  /**
   * Each of the first, second and third fan slots has the same five views: a crown layout, a
   * crown, a photo, an online indicator and a name.
   */
  @NonNull
  public final ImageView firstFanCrown;

  @NonNull
  public final RelativeLayout firstFanCrownLyt;

  @NonNull
  public final LinearLayout firstFanLyt;

  @NonNull
  public final TextView firstFanName;

  @NonNull
  public final ImageView firstFanOnlineIndicator;

  @NonNull
  public final ImageView firstFanPhoto;

  @NonNull
  public final ImageView secondFanCrown;

  @NonNull
  public final RelativeLayout secondFanCrownLyt;

  @NonNull
  public final LinearLayout secondFanLyt;

  @NonNull
  public final TextView secondFanName;

  @NonNull
  public final ImageView secondFanOnlineIndicator;

  @NonNull
  public final ImageView secondFanPhoto;

  @NonNull
  public final ImageView thirdFanCrown;

  @NonNull
  public final RelativeLayout thirdFanCrownLyt;

  @NonNull
  public final LinearLayout thirdFanLyt;

  @NonNull
  public final TextView thirdFanName;

  @NonNull
  public final ImageView thirdFanOnlineIndicator;

  @NonNull
  public final ImageView thirdFanPhoto;

  /**
   * The parameter order must match the casts in the subclass. Swapping two views of the same type
   * would compile and then bind the wrong view.
   */
  protected FragmentFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fansMainLyt, RecyclerView fansRecyclerView, SwipeRefreshLayout fansRefresh,
      LinearLayout fansShareLyt, LinearLayout fansShowAllFans, RelativeLayout fansTopViewsLyt,
      ImageView firstFanCrown, RelativeLayout firstFanCrownLyt, LinearLayout firstFanLyt,
      TextView firstFanName, ImageView firstFanOnlineIndicator, ImageView firstFanPhoto,
      ImageView secondFanCrown, RelativeLayout secondFanCrownLyt, LinearLayout secondFanLyt,
      TextView secondFanName, ImageView secondFanOnlineIndicator, ImageView secondFanPhoto,
      ImageView thirdFanCrown, RelativeLayout thirdFanCrownLyt, LinearLayout thirdFanLyt,
      TextView thirdFanName, ImageView thirdFanOnlineIndicator, ImageView thirdFanPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fansMainLyt = fansMainLyt;
    this.fansRecyclerView = fansRecyclerView;
    this.fansRefresh = fansRefresh;
    this.fansShareLyt = fansShareLyt;
    this.fansShowAllFans = fansShowAllFans;
    this.fansTopViewsLyt = fansTopViewsLyt;
    this.firstFanCrown = firstFanCrown;
    this.firstFanCrownLyt = firstFanCrownLyt;
    this.firstFanLyt = firstFanLyt;
    this.firstFanName = firstFanName;
    this.firstFanOnlineIndicator = firstFanOnlineIndicator;
    this.firstFanPhoto = firstFanPhoto;
    this.secondFanCrown = secondFanCrown;
    this.secondFanCrownLyt = secondFanCrownLyt;
    this.secondFanLyt = secondFanLyt;
    this.secondFanName = secondFanName;
    this.secondFanOnlineIndicator = secondFanOnlineIndicator;
    this.secondFanPhoto = secondFanPhoto;
    this.thirdFanCrown = thirdFanCrown;
    this.thirdFanCrownLyt = thirdFanCrownLyt;
    this.thirdFanLyt = thirdFanLyt;
    this.thirdFanName = thirdFanName;
    this.thirdFanOnlineIndicator = thirdFanOnlineIndicator;
    this.thirdFanPhoto = thirdFanPhoto;
  }

  @NonNull
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use DataBinding.
   * The DataBindingComponent instance has to be forward through from the various inflate methods
   * in the DataBinding library that receive a DataBindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this class, so R.layout.fragment_fans and this binding must stay
    // paired.
    return ViewDataBinding.<FragmentFansBinding>inflateInternal(inflater, R.layout.fragment_fans, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use DataBinding.
   * The DataBindingComponent instance has to be forward through from the various inflate methods
   * in the DataBinding library that receive a DataBindingComponent parameter.
   */
  @NonNull
  @Deprecated
  public static FragmentFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves attaching to the caller.
    return ViewDataBinding.<FragmentFansBinding>inflateInternal(inflater, R.layout.fragment_fans, null, false, component);
  }

  public static FragmentFansBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; it must come from fragment_fans.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use DataBinding.
   * The DataBindingComponent instance has to be forward through from the various inflate methods
   * in the DataBinding library that receive a DataBindingComponent parameter.
   */
  @Deprecated
  public static FragmentFansBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from another layout fails this cast.
    return (FragmentFansBinding)bind(component, view, R.layout.fragment_fans);
  }
}
