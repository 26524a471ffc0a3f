/*
 * Declares the typed view holder for the general promotion layout. It exposes twenty-eight views
 * as public final fields, plus static factories that inflate fragment_promotion_general or wrap a
 * view that was already inflated. Factories without a component argument pass the default
 * component on to their Object-typed twins, which call into ViewDataBinding with this layout
 * resource. A concrete subclass supplies the views through the protected constructor, which stores
 * each one exactly once.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.vkactiveguests.R;
import com.jaygoo.widget.RangeSeekBar;

public abstract class FragmentPromotionGeneralBinding extends ViewDataBinding {
  /**
   * Like every field below, this one is set once in the constructor and marked non-null, so
   * callers read it without null checks.
   */
  @NonNull
  public final ImageView howImg2;

  @NonNull
  public final ImageView howImg3;

  @NonNull
  public final ImageView howImgL;

  /**
   * A LinearLayout rather than a button, so any click handling is attached to the container
   * itself.
   */
  @NonNull
  public final LinearLayout promotionGeneralAddCountries;

  @NonNull
  public final ImageButton promotionGeneralAddPrice;

  @NonNull
  public final RadioButton promotionGeneralAllGender;

  @NonNull
  public final TextView promotionGeneralAttention;

  @NonNull
  public final TextView promotionGeneralCovPercent;

  @NonNull
  public final TextView promotionGeneralExpectedGuest;

  @NonNull
  public final RadioButton promotionGeneralFemaleGender;

  @NonNull
  public final RadioButton promotionGeneralMaleGender;

  @NonNull
  public final TextView promotionGeneralNotAllowed;

  @NonNull
  public final TextView promotionGeneralPackBonus;

  @NonNull
  public final TextView promotionGeneralPackPrice;

  @NonNull
  public final LinearLayout promotionGeneralPackPurchaseLyt;

  @NonNull
  public final TextView promotionGeneralPolicy;

  /**
   * The radio group and its three RadioButton fields are exposed separately, so a caller can read
   * the group's checked id or act on one button directly.
   */
  @NonNull
  public final RadioGroup promotionGeneralRadioGroup;

  /**
   * A RangeSeekBar from the com.jaygoo.widget library, so its listeners and value calls follow
   * that library rather than the platform.
   */
  @NonNull
  public final RangeSeekBar promotionGeneralRangeBar;

  /**
   * The RecyclerView arrives without an adapter or layout manager. Whoever uses the binding must
   * set both before items can show.
   */
  @NonNull
  public final RecyclerView promotionGeneralRecyclerView;

  /**
   * Exposed so callers can scroll the content programmatically, for example to bring a particular
   * view into sight.
   */
  @NonNull
  public final ScrollView promotionGeneralScrollView;

  /**
   * A platform SeekBar, separate from the RangeSeekBar field, with its own progress range and
   * listener.
   */
  @NonNull
  public final SeekBar promotionGeneralSeekBar;

  @NonNull
  public final TextView promotionGeneralShowsTotal;

  @NonNull
  public final ImageButton promotionGeneralSubPrice;

  @NonNull
  public final TextView promotionGeneralTxt1;

  @NonNull
  public final TextView promotionGeneralUserName;

  @NonNull
  public final TextView promotionGeneralUserNameAfter;

  @NonNull
  public final ImageView promotionGeneralUserPhoto;

  @NonNull
  public final ImageView promotionGeneralUserPhotoAfter;

  /**
   * Parameters run in alphabetical order of field name. Eleven are TextView and five are
   * ImageView, so a subclass passing them out of order would still compile but put views in the
   * wrong fields.
   */
  protected FragmentPromotionGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView howImg2, ImageView howImg3, ImageView howImgL,
      LinearLayout promotionGeneralAddCountries, ImageButton promotionGeneralAddPrice,
      RadioButton promotionGeneralAllGender, TextView promotionGeneralAttention,
      TextView promotionGeneralCovPercent, TextView promotionGeneralExpectedGuest,
      RadioButton promotionGeneralFemaleGender, RadioButton promotionGeneralMaleGender,
      TextView promotionGeneralNotAllowed, TextView promotionGeneralPackBonus,
      TextView promotionGeneralPackPrice, LinearLayout promotionGeneralPackPurchaseLyt,
      TextView promotionGeneralPolicy, RadioGroup promotionGeneralRadioGroup,
      RangeSeekBar promotionGeneralRangeBar, RecyclerView promotionGeneralRecyclerView,
      ScrollView promotionGeneralScrollView, SeekBar promotionGeneralSeekBar,
      TextView promotionGeneralShowsTotal, ImageButton promotionGeneralSubPrice,
      TextView promotionGeneralTxt1, TextView promotionGeneralUserName,
      TextView promotionGeneralUserNameAfter, ImageView promotionGeneralUserPhoto,
      ImageView promotionGeneralUserPhotoAfter) {
    // Base class setup runs first. _localFieldCount tells it how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.howImg2 = howImg2;
    this.howImg3 = howImg3;
    this.howImgL = howImgL;
    this.promotionGeneralAddCountries = promotionGeneralAddCountries;
    this.promotionGeneralAddPrice = promotionGeneralAddPrice;
    this.promotionGeneralAllGender = promotionGeneralAllGender;
    this.promotionGeneralAttention = promotionGeneralAttention;
    this.promotionGeneralCovPercent = promotionGeneralCovPercent;
    this.promotionGeneralExpectedGuest = promotionGeneralExpectedGuest;
    this.promotionGeneralFemaleGender = promotionGeneralFemaleGender;
    this.promotionGeneralMaleGender = promotionGeneralMaleGender;
    this.promotionGeneralNotAllowed = promotionGeneralNotAllowed;
    this.promotionGeneralPackBonus = promotionGeneralPackBonus;
    this.promotionGeneralPackPrice = promotionGeneralPackPrice;
    this.promotionGeneralPackPurchaseLyt = promotionGeneralPackPurchaseLyt;
    this.promotionGeneralPolicy = promotionGeneralPolicy;
    this.promotionGeneralRadioGroup = promotionGeneralRadioGroup;
    this.promotionGeneralRangeBar = promotionGeneralRangeBar;
    this.promotionGeneralRecyclerView = promotionGeneralRecyclerView;
    this.promotionGeneralScrollView = promotionGeneralScrollView;
    this.promotionGeneralSeekBar = promotionGeneralSeekBar;
    this.promotionGeneralShowsTotal = promotionGeneralShowsTotal;
    this.promotionGeneralSubPrice = promotionGeneralSubPrice;
    this.promotionGeneralTxt1 = promotionGeneralTxt1;
    this.promotionGeneralUserName = promotionGeneralUserName;
    this.promotionGeneralUserNameAfter = promotionGeneralUserNameAfter;
    this.promotionGeneralUserPhoto = promotionGeneralUserPhoto;
    this.promotionGeneralUserPhotoAfter = promotionGeneralUserPhotoAfter;
  }

  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the layout root are ignored and the
    // caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns its binding cast to this type.
    // attachToRoot is false because there is no parent to attach to.
    return ViewDataBinding.<FragmentPromotionGeneralBinding>inflateInternal(inflater, R.layout.fragment_promotion_general, null, false, component);
  }

  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller pass a parent for layout parameters while still using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPromotionGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null for the view to be added. When it is false,
    // root only shapes layout parameters.
    return ViewDataBinding.<FragmentPromotionGeneralBinding>inflateInternal(inflater, R.layout.fragment_promotion_general, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionGeneralBinding bind(@NonNull View view) {
    // Adopts a view already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPromotionGeneralBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or builds the binding for view against this layout id. The cast holds only if the view
    // came from fragment_promotion_general.
    return (FragmentPromotionGeneralBinding)bind(component, view, R.layout.fragment_promotion_general);
  }
}
