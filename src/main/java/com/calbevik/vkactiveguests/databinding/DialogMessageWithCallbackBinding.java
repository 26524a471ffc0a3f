/*
 * Declares the seven typed views of the dialog_message_with_callback layout and static factories
 * for creating its binding. Besides a title and message text, the layout has separate OK and
 * cancel buttons, each with its own surrounding layout, plus a close layout. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.dialog_message_with_callback.
 * Every bind overload ends in the base bind with that same id, and the data binding runtime builds
 * the concrete subclass. The fields are public and final, so callers attach listeners to them
 * directly.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public abstract class DialogMessageWithCallbackBinding extends ViewDataBinding {
  @NonNull
  public final Button dlgMsgWithCallbackCancelBtn;

  @NonNull
  public final LinearLayout dlgMsgWithCallbackCancelLyt;

  @NonNull
  public final LinearLayout dlgMsgWithCallbackCloseImgLyt;

  @NonNull
  public final Button dlgMsgWithCallbackOkBtn;

  @NonNull
  public final LinearLayout dlgMsgWithCallbackOkLyt;

  @NonNull
  public final TextView dlgMsgWithCallbackText;

  @NonNull
  public final TextView dlgMsgWithCallbackTitle;

  /**
   * Only a subclass calls this; it passes the component, root and observed-field count to the base
   * class, then stores the seven views in parameter order.
   */
  protected DialogMessageWithCallbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button dlgMsgWithCallbackCancelBtn,
      LinearLayout dlgMsgWithCallbackCancelLyt, LinearLayout dlgMsgWithCallbackCloseImgLyt,
      Button dlgMsgWithCallbackOkBtn, LinearLayout dlgMsgWithCallbackOkLyt,
      TextView dlgMsgWithCallbackText, TextView dlgMsgWithCallbackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The cancel and OK buttons are kept as separate fields from their layouts, so callers can act
    // on either the button or the area around it.
    this.dlgMsgWithCallbackCancelBtn = dlgMsgWithCallbackCancelBtn;
    this.dlgMsgWithCallbackCancelLyt = dlgMsgWithCallbackCancelLyt;
    this.dlgMsgWithCallbackCloseImgLyt = dlgMsgWithCallbackCloseImgLyt;
    this.dlgMsgWithCallbackOkBtn = dlgMsgWithCallbackOkBtn;
    this.dlgMsgWithCallbackOkLyt = dlgMsgWithCallbackOkLyt;
    this.dlgMsgWithCallbackText = dlgMsgWithCallbackText;
    this.dlgMsgWithCallbackTitle = dlgMsgWithCallbackTitle;
  }

  @NonNull
  public static DialogMessageWithCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageWithCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<DialogMessageWithCallbackBinding>inflateInternal(inflater, R.layout.dialog_message_with_callback, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageWithCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and false, through the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageWithCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means layout params from the layout file are not applied until the view is added
    // to a parent.
    return ViewDataBinding.<DialogMessageWithCallbackBinding>inflateInternal(inflater, R.layout.dialog_message_with_callback, null, false, component);
  }

  public static DialogMessageWithCallbackBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageWithCallbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_message_with_callback; the base bind
    // chooses the binding type from that layout id.
    return (DialogMessageWithCallbackBinding)bind(component, view, R.layout.dialog_message_with_callback);
  }
}
