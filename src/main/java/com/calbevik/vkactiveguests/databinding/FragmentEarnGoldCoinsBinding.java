/*
 * Declares typed fields for the views of fragment_earn_gold_coins, plus the bindable
 * EarnGoldCoinsViewModel that the layout reads. A subclass passes the views in through the
 * constructor and implements setViewModel. getViewModel returns whatever was last set, which may
 * be null. Every inflate and bind overload resolves the binding through ViewDataBinding by layout
 * id, using DataBindingUtil's default component when none is passed.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentEarnGoldCoinsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout earnGoldCoinsActionLyt;

  @NonNull
  public final ImageView earnGoldCoinsBonusIcon;

  @NonNull
  public final LinearLayout earnGoldCoinsBonusLyt;

  @NonNull
  public final ImageView earnGoldCoinsIconForAnim;

  @NonNull
  public final LinearLayout earnGoldCoinsProgressLyt;

  @NonNull
  public final LinearLayout earnGoldCoinsSkipLyt;

  @NonNull
  public final LinearLayout earnGoldCoinsSubscribeLyt;

  @NonNull
  public final TextView earnGoldCoinsUserName;

  @NonNull
  public final ImageView earnGoldCoinsUserPhoto;

  @NonNull
  public final SeekBar followBonusSeekBar;

  /**
   * A ConstraintLayout inside the layout, not the root view.
   */
  @NonNull
  public final ConstraintLayout fragmentLike;

  @Bindable
  protected EarnGoldCoinsViewModel mViewModel;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields, and supplies each
   * view from its mapped slot.
   */
  protected FragmentEarnGoldCoinsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout earnGoldCoinsActionLyt, ImageView earnGoldCoinsBonusIcon,
      LinearLayout earnGoldCoinsBonusLyt, ImageView earnGoldCoinsIconForAnim,
      LinearLayout earnGoldCoinsProgressLyt, LinearLayout earnGoldCoinsSkipLyt,
      LinearLayout earnGoldCoinsSubscribeLyt, TextView earnGoldCoinsUserName,
      ImageView earnGoldCoinsUserPhoto, SeekBar followBonusSeekBar,
      ConstraintLayout fragmentLike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.earnGoldCoinsActionLyt = earnGoldCoinsActionLyt;
    this.earnGoldCoinsBonusIcon = earnGoldCoinsBonusIcon;
    this.earnGoldCoinsBonusLyt = earnGoldCoinsBonusLyt;
    this.earnGoldCoinsIconForAnim = earnGoldCoinsIconForAnim;
    this.earnGoldCoinsProgressLyt = earnGoldCoinsProgressLyt;
    this.earnGoldCoinsSkipLyt = earnGoldCoinsSkipLyt;
    this.earnGoldCoinsSubscribeLyt = earnGoldCoinsSubscribeLyt;
    this.earnGoldCoinsUserName = earnGoldCoinsUserName;
    this.earnGoldCoinsUserPhoto = earnGoldCoinsUserPhoto;
    this.followBonusSeekBar = followBonusSeekBar;
    this.fragmentLike = fragmentLike;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable EarnGoldCoinsViewModel viewModel);

  /**
   * Null until setViewModel has been called.
   */
  @Nullable
  public EarnGoldCoinsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEarnGoldCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result matches what DataBindingUtil would build for this
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarnGoldCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, but the binding returned is still for the
    // layout's own root.
    return ViewDataBinding.<FragmentEarnGoldCoinsBinding>inflateInternal(inflater, R.layout.fragment_earn_gold_coins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarnGoldCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarnGoldCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller adds getRoot() to a container.
    return ViewDataBinding.<FragmentEarnGoldCoinsBinding>inflateInternal(inflater, R.layout.fragment_earn_gold_coins, null, false, component);
  }

  public static FragmentEarnGoldCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarnGoldCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_earn_gold_coins, because the binding class is
    // chosen by that layout id.
    return (FragmentEarnGoldCoinsBinding)bind(component, view, R.layout.fragment_earn_gold_coins);
  }
}
