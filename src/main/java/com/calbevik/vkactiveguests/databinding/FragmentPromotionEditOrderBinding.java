/*
 * Declares the typed view holder for the edit-order layout: fifteen public final views that
 * callers reach directly, plus static factories that either inflate the layout or wrap a view that
 * already exists. Each factory without a component argument fetches the default component and
 * forwards to its Object-typed twin. That twin calls into ViewDataBinding with the
 * fragment_promotion_edit_order resource. A concrete subclass fills the fields once through the
 * protected constructor, and nothing here reassigns them.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.vkactiveguests.R;
import com.jaygoo.widget.RangeSeekBar;

public abstract class FragmentPromotionEditOrderBinding extends ViewDataBinding {
  /**
   * Every view field is public, final and marked non-null, so callers read them without null
   * checks once a binding exists.
   */
  @NonNull
  public final LinearLayout promotionEditOrderAddCountries;

  @NonNull
  public final RadioButton promotionEditOrderAllGender;

  @NonNull
  public final LinearLayout promotionEditOrderBack;

  @NonNull
  public final TextView promotionEditOrderCovPercent;

  @NonNull
  public final View promotionEditOrderDivider;

  @NonNull
  public final RadioButton promotionEditOrderFemaleGender;

  @NonNull
  public final RadioButton promotionEditOrderMaleGender;

  @NonNull
  public final ImageView promotionEditOrderPhoto;

  /**
   * The radio group is exposed alongside its three RadioButton fields, so a caller can read the
   * group's checked id or act on one button directly.
   */
  @NonNull
  public final RadioGroup promotionEditOrderRadioGroup;

  /**
   * RangeSeekBar comes from the com.jaygoo.widget library rather than the platform, so its
   * listener and value calls follow that library.
   */
  @NonNull
  public final RangeSeekBar promotionEditOrderRangeBar;

  @NonNull
  public final RecyclerView promotionEditOrderRecyclerView;

  @NonNull
  public final LinearLayout promotionEditOrderSaveLyt;

  @NonNull
  public final LinearLayout promotionEditOrderShowChangeLyt;

  @NonNull
  public final TextView promotionEditOrderShowChangeText;

  @NonNull
  public final LinearLayout promotionEditOrderTitleLyt;

  /**
   * Views arrive in alphabetical order of field name. Several share a type, so a subclass that
   * swaps two of them would still compile but fill the wrong fields.
   */
  protected FragmentPromotionEditOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout promotionEditOrderAddCountries,
      RadioButton promotionEditOrderAllGender, LinearLayout promotionEditOrderBack,
      TextView promotionEditOrderCovPercent, View promotionEditOrderDivider,
      RadioButton promotionEditOrderFemaleGender, RadioButton promotionEditOrderMaleGender,
      ImageView promotionEditOrderPhoto, RadioGroup promotionEditOrderRadioGroup,
      RangeSeekBar promotionEditOrderRangeBar, RecyclerView promotionEditOrderRecyclerView,
      LinearLayout promotionEditOrderSaveLyt, LinearLayout promotionEditOrderShowChangeLyt,
      TextView promotionEditOrderShowChangeText, LinearLayout promotionEditOrderTitleLyt) {
    // Base class setup runs before any view is stored and receives the count of observable fields
    // to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.promotionEditOrderAddCountries = promotionEditOrderAddCountries;
    this.promotionEditOrderAllGender = promotionEditOrderAllGender;
    this.promotionEditOrderBack = promotionEditOrderBack;
    this.promotionEditOrderCovPercent = promotionEditOrderCovPercent;
    this.promotionEditOrderDivider = promotionEditOrderDivider;
    this.promotionEditOrderFemaleGender = promotionEditOrderFemaleGender;
    this.promotionEditOrderMaleGender = promotionEditOrderMaleGender;
    this.promotionEditOrderPhoto = promotionEditOrderPhoto;
    this.promotionEditOrderRadioGroup = promotionEditOrderRadioGroup;
    this.promotionEditOrderRangeBar = promotionEditOrderRangeBar;
    this.promotionEditOrderRecyclerView = promotionEditOrderRecyclerView;
    this.promotionEditOrderSaveLyt = promotionEditOrderSaveLyt;
    this.promotionEditOrderShowChangeLyt = promotionEditOrderShowChangeLyt;
    this.promotionEditOrderShowChangeText = promotionEditOrderShowChangeText;
    this.promotionEditOrderTitleLyt = promotionEditOrderTitleLyt;
  }

  @NonNull
  public static FragmentPromotionEditOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the layout root are not applied and
    // the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPromotionEditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding made for it, which is
    // cast here to this type.
    return ViewDataBinding.<FragmentPromotionEditOrderBinding>inflateInternal(inflater, R.layout.fragment_promotion_edit_order, null, false, component);
  }

  @NonNull
  public static FragmentPromotionEditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Like the single-argument form, but the caller supplies a parent for layout parameters and
    // chooses whether to attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPromotionEditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentPromotionEditOrderBinding>inflateInternal(inflater, R.layout.fragment_promotion_edit_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionEditOrderBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component instead of inflating anything.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPromotionEditOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up a binding for view against this layout id. The cast assumes the view was inflated
    // from fragment_promotion_edit_order.
    return (FragmentPromotionEditOrderBinding)bind(component, view, R.layout.fragment_promotion_edit_order);
  }
}
