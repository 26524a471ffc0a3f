/*
 * Declares the typed views of the dialog_message layout on top of the data binding base class and
 * offers static factories that create it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_message. Every bind overload ends in the
 * base bind call with the same layout id, so the data binding runtime builds the concrete
 * subclass.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public abstract class DialogMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dlgMsgCloseImgLyt;

  @NonNull
  public final LinearLayout dlgMsgOkLyt;

  @NonNull
  public final TextView dlgMsgText;

  @NonNull
  public final TextView dlgMsgTitleTxt;

  /**
   * Protected, so only a subclass builds it; the four views arrive already found, and
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected DialogMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dlgMsgCloseImgLyt, LinearLayout dlgMsgOkLyt, TextView dlgMsgText,
      TextView dlgMsgTitleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlgMsgCloseImgLyt = dlgMsgCloseImgLyt;
    this.dlgMsgOkLyt = dlgMsgOkLyt;
    this.dlgMsgText = dlgMsgText;
    this.dlgMsgTitleTxt = dlgMsgTitleTxt;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMessageBinding>inflateInternal(inflater, R.layout.dialog_message, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is built unattached.
    return ViewDataBinding.<DialogMessageBinding>inflateInternal(inflater, R.layout.dialog_message, null, false, component);
  }

  public static DialogMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_message, because the base bind call picks
    // the binding type from that layout id.
    return (DialogMessageBinding)bind(component, view, R.layout.dialog_message);
  }
}
