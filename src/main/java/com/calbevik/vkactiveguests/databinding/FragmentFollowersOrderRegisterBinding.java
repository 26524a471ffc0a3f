package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.followers.order_register.FollowerOrderRegisterViewModel;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Holds typed references to the views of fragment_followers_order_register. The subclass
 * implements setViewModel.
 */
public abstract class FragmentFollowersOrderRegisterBinding extends ViewDataBinding {

  @NonNull
  public final RadioButton followersOrderRegisterAllGender;

  @NonNull
  public final LinearLayout followersOrderRegisterEarnCoinsLyt;

  @NonNull
  public final RadioButton followersOrderRegisterFemaleGender;

  @NonNull
  public final TextView followersOrderRegisterFollowersCountText;

  @NonNull
  public final RadioButton followersOrderRegisterMaleGender;

  @NonNull
  public final TextView followersOrderRegisterPrice;

  @NonNull
  public final RadioGroup followersOrderRegisterRadioGroup;

  /**
   * This is the jaygoo RangeSeekBar, not the platform SeekBar used by
   * followersOrderRegisterSeekBar.
   */
  @NonNull
  public final RangeSeekBar followersOrderRegisterRangeBar;

  @NonNull
  public final SeekBar followersOrderRegisterSeekBar;

  @Bindable
  protected FollowerOrderRegisterViewModel mViewModel;

  /**
   * The parameter order must match the casts in the subclass. The three RadioButtons share a type,
   * so swapping them would compile and then bind the wrong view.
   */
  protected FragmentFollowersOrderRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton followersOrderRegisterAllGender,
      LinearLayout followersOrderRegisterEarnCoinsLyt, RadioButton followersOrderRegisterFemaleGender,
      TextView followersOrderRegisterFollowersCountText, RadioButton followersOrderRegisterMaleGender,
      TextView followersOrderRegisterPrice, RadioGroup followersOrderRegisterRadioGroup,
      RangeSeekBar followersOrderRegisterRangeBar, SeekBar followersOrderRegisterSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followersOrderRegisterAllGender = followersOrderRegisterAllGender;
    this.followersOrderRegisterEarnCoinsLyt = followersOrderRegisterEarnCoinsLyt;
    this.followersOrderRegisterFemaleGender = followersOrderRegisterFemaleGender;
    this.followersOrderRegisterFollowersCountText = followersOrderRegisterFollowersCountText;
    this.followersOrderRegisterMaleGender = followersOrderRegisterMaleGender;
    this.followersOrderRegisterPrice = followersOrderRegisterPrice;
    this.followersOrderRegisterRadioGroup = followersOrderRegisterRadioGroup;
    this.followersOrderRegisterRangeBar = followersOrderRegisterRangeBar;
    this.followersOrderRegisterSeekBar = followersOrderRegisterSeekBar;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable FollowerOrderRegisterViewModel viewModel);

  @Nullable
  public FollowerOrderRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFollowersOrderRegisterBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentFollowersOrderRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this class, so the layout and this binding must stay paired.
    return ViewDataBinding.<FragmentFollowersOrderRegisterBinding>inflateInternal(inflater, R.layout.fragment_followers_order_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowersOrderRegisterBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentFollowersOrderRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached.
    return ViewDataBinding.<FragmentFollowersOrderRegisterBinding>inflateInternal(inflater, R.layout.fragment_followers_order_register, null, false, component);
  }

  public static FragmentFollowersOrderRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use DataBinding.
   * The DataBindingComponent instance has to be forward through from the various inflate methods
   * in the DataBinding library that receive a DataBindingComponent parameter.
   */
  @Deprecated
  public static FragmentFollowersOrderRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_followers_order_register, or this cast fails.
    return (FragmentFollowersOrderRegisterBinding)bind(component, view, R.layout.fragment_followers_order_register);
  }
}
