/*
 * Declares the view handles and the fan info variable for the fan cell layout, and offers static
 * inflate and bind entry points. Every inflate overload ends in inflateInternal with
 * R.layout.fan_cell, and bind wraps an existing view against the same layout, so callers get the
 * concrete subclass while holding this abstract type. The setter is abstract, so the implementing
 * class decides how a new value is stored and whether it triggers a refresh.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.model.FanInfo;

@SuppressWarnings("unused")
public abstract class FanCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fanCellCrownImg;

  @NonNull
  public final TextView fanCellNumber;

  @NonNull
  public final ImageView fanCellOnlineIndicator;

  @NonNull
  public final ImageView fanCellPhoto;

  @NonNull
  public final LinearLayout fanCellTopLyt;

  @NonNull
  public final View fansCellDivider;

  @NonNull
  public final TextView fansCellFirstName;

  @NonNull
  public final TextView fansCellOnlineDescr;

  /**
   * Holds whatever the subclass setter last stored; getFanInfo returns it and gives null until a
   * value is set.
   */
  @Bindable
  protected FanInfo mFanInfo;

  protected FanCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fanCellCrownImg, TextView fanCellNumber, ImageView fanCellOnlineIndicator,
      ImageView fanCellPhoto, LinearLayout fanCellTopLyt, View fansCellDivider,
      TextView fansCellFirstName, TextView fansCellOnlineDescr) {
    // The subclass supplies the views it found, in this parameter order; its _localFieldCount is
    // the number of observable fields it tracks, and the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.fanCellCrownImg = fanCellCrownImg;
    this.fanCellNumber = fanCellNumber;
    this.fanCellOnlineIndicator = fanCellOnlineIndicator;
    this.fanCellPhoto = fanCellPhoto;
    this.fanCellTopLyt = fanCellTopLyt;
    this.fansCellDivider = fansCellDivider;
    this.fansCellFirstName = fansCellFirstName;
    this.fansCellOnlineDescr = fansCellOnlineDescr;
  }

  public abstract void setFanInfo(@Nullable FanInfo fanInfo);

  @Nullable
  public FanInfo getFanInfo() {
    return mFanInfo;
  }

  @NonNull
  public static FanCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FanCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: root can supply layout parameters,
    // and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fan_cell, root, attachToRoot, component);
  }

  @NonNull
  public static FanCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FanCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FanCellBinding>inflateInternal(inflater, R.layout.fan_cell, null, false, component);
  }

  @NonNull
  public static FanCellBinding bind(@NonNull View view) {
    // For a view already inflated from fan_cell, such as a recycled cell, wrapped with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FanCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from the fan_cell layout.
    return (FanCellBinding)bind(component, view, R.layout.fan_cell);
  }
}
