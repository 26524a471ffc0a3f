package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsViewModel;

/**
 * Holds typed references to the views of fragment_earn_silver_coins. The subclass supplies
 * setViewModel and the binding logic, including the click wiring.
 */
public abstract class FragmentEarnSilverCoinsBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout earnSilverCoinsActionLyt;

  @NonNull
  public final ImageView earnSilverCoinsBonusIcon;

  @NonNull
  public final LinearLayout earnSilverCoinsBonusLyt;

  @NonNull
  public final SeekBar earnSilverCoinsBonusSeekBar;

  @NonNull
  public final ImageView earnSilverCoinsIconForAnim;

  @NonNull
  public final LinearLayout earnSilverCoinsLikeLyt;

  @NonNull
  public final ScrollView earnSilverCoinsPostLyt;

  @NonNull
  public final TextView earnSilverCoinsPostTxt;

  @NonNull
  public final LinearLayout earnSilverCoinsProgressLyt;

  @NonNull
  public final LinearLayout earnSilverCoinsSkipLyt;

  @NonNull
  public final TextView earnSilverCoinsUserName;

  @NonNull
  public final ImageView earnSilverCoinsUserPhoto;

  @Bindable
  protected EarnSilverCoinsViewModel mViewModel;

  /**
   * The parameter order must match the casts from the bindings array in the subclass. A mismatch
   * fails at runtime with a ClassCastException, not at compile time.
   */
  protected FragmentEarnSilverCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout earnSilverCoinsActionLyt, ImageView earnSilverCoinsBonusIcon,
      LinearLayout earnSilverCoinsBonusLyt, SeekBar earnSilverCoinsBonusSeekBar,
      ImageView earnSilverCoinsIconForAnim, LinearLayout earnSilverCoinsLikeLyt,
      ScrollView earnSilverCoinsPostLyt, TextView earnSilverCoinsPostTxt,
      LinearLayout earnSilverCoinsProgressLyt, LinearLayout earnSilverCoinsSkipLyt,
      TextView earnSilverCoinsUserName, ImageView earnSilverCoinsUserPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.earnSilverCoinsActionLyt = earnSilverCoinsActionLyt;
    this.earnSilverCoinsBonusIcon = earnSilverCoinsBonusIcon;
    this.earnSilverCoinsBonusLyt = earnSilverCoinsBonusLyt;
    this.earnSilverCoinsBonusSeekBar = earnSilverCoinsBonusSeekBar;
    this.earnSilverCoinsIconForAnim = earnSilverCoinsIconForAnim;
    this.earnSilverCoinsLikeLyt = earnSilverCoinsLikeLyt;
    this.earnSilverCoinsPostLyt = earnSilverCoinsPostLyt;
    this.earnSilverCoinsPostTxt = earnSilverCoinsPostTxt;
    this.earnSilverCoinsProgressLyt = earnSilverCoinsProgressLyt;
    this.earnSilverCoinsSkipLyt = earnSilverCoinsSkipLyt;
    this.earnSilverCoinsUserName = earnSilverCoinsUserName;
    this.earnSilverCoinsUserPhoto = earnSilverCoinsUserPhoto;
  }

  /**
   * The implementation stores the model and schedules a rebind. Null is accepted, and clicks are
   * then ignored.
   */
  public abstract void setViewModel(@Nullable EarnSilverCoinsViewModel viewModel);

  @Nullable
  public EarnSilverCoinsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEarnSilverCoinsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentEarnSilverCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated. The result is cast to this class, so the layout
    // and the binding class must stay paired.
    return ViewDataBinding.<FragmentEarnSilverCoinsBinding>inflateInternal(inflater, R.layout.fragment_earn_silver_coins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarnSilverCoinsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentEarnSilverCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached. Parent-derived
    // layout params are not applied.
    return ViewDataBinding.<FragmentEarnSilverCoinsBinding>inflateInternal(inflater, R.layout.fragment_earn_silver_coins, null, false, component);
  }

  public static FragmentEarnSilverCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing linking error to apps that don't use DataBinding.
   * The DataBindingComponent instance has to be forward through from the various inflate methods
   * in the DataBinding library that receive a DataBindingComponent parameter.
   */
  @Deprecated
  public static FragmentEarnSilverCoinsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_earn_silver_coins. A view from another layout fails the
    // cast.
    return (FragmentEarnSilverCoinsBinding)bind(component, view, R.layout.fragment_earn_silver_coins);
  }
}
