package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.model.MessengerInfo;

/**
 * Views of messenger_cell with the bound MessengerInfo.
 */
public abstract class MessengerCellBinding extends ViewDataBinding {
  @NonNull
  public final CardView messengerCellCardView;

  @NonNull
  public final TextView messengerCellOutTxt;

  @NonNull
  public final TextView messengerCellText;

  @NonNull
  public final LinearLayout messengerCellTimeLyt;

  /**
   * Holds the bound MessengerInfo. It stays null until setMessengerInfo is called, and the getter
   * returns it unchanged.
   */
  @Bindable
  protected MessengerInfo mMessengerInfo;

  /**
   * The caller supplies the child views already found in the layout, so each can be a final,
   * non-null field that callers use directly.
   */
  protected MessengerCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView messengerCellCardView, TextView messengerCellOutTxt, TextView messengerCellText,
      LinearLayout messengerCellTimeLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messengerCellCardView = messengerCellCardView;
    this.messengerCellOutTxt = messengerCellOutTxt;
    this.messengerCellText = messengerCellText;
    this.messengerCellTimeLyt = messengerCellTimeLyt;
  }

  public abstract void setMessengerInfo(@Nullable MessengerInfo messengerInfo);

  @Nullable
  public MessengerInfo getMessengerInfo() {
    return mMessengerInfo;
  }

  /**
   * With attachToRoot false the root only supplies layout parameters, and the returned binding's
   * root is not added to it.
   */
  @NonNull
  public static MessengerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessengerCellBinding>inflateInternal(inflater, R.layout.messenger_cell, root, attachToRoot, component);
  }

  /**
   * Without a parent the cell is inflated detached and has no parent layout parameters.
   */
  @NonNull
  public static MessengerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessengerCellBinding>inflateInternal(inflater, R.layout.messenger_cell, null, false, component);
  }

  /**
   * The view must be the root of an inflated messenger_cell, because the result is cast to this
   * type.
   */
  public static MessengerCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessengerCellBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessengerCellBinding)bind(component, view, R.layout.messenger_cell);
  }
}
