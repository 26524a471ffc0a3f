/*
 * Declares the typed view references of the one-button callback dialog and the static factories
 * that produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * dialog_message_with_callback_one_button layout, and both bind overloads go through
 * ViewDataBinding.bind with the same layout. A caller therefore gets a binding whose four view
 * fields were filled by a subclass constructor such as
 * DialogMessageWithCallbackOneButtonBindingImpl. The public forms without a component argument
 * fall back to DataBindingUtil.getDefaultComponent().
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

@SuppressWarnings("unused")
public abstract class DialogMessageWithCallbackOneButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dlgMsgWithCallbackOneBtnCloseImgLyt;

  @NonNull
  public final Button dlgMsgWithCallbackOneBtnOkBtn;

  @NonNull
  public final TextView dlgMsgWithCallbackOneBtnText;

  @NonNull
  public final TextView dlgMsgWithCallbackOneBtnTitle;

  /**
   * Only subclasses construct this; the four views are stored as final fields, and
   * _localFieldCount is forwarded to ViewDataBinding, which the shown subclass sets to 0.
   */
  protected DialogMessageWithCallbackOneButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dlgMsgWithCallbackOneBtnCloseImgLyt, Button dlgMsgWithCallbackOneBtnOkBtn,
      TextView dlgMsgWithCallbackOneBtnText, TextView dlgMsgWithCallbackOneBtnTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlgMsgWithCallbackOneBtnCloseImgLyt = dlgMsgWithCallbackOneBtnCloseImgLyt;
    this.dlgMsgWithCallbackOneBtnOkBtn = dlgMsgWithCallbackOneBtnOkBtn;
    this.dlgMsgWithCallbackOneBtnText = dlgMsgWithCallbackOneBtnText;
    this.dlgMsgWithCallbackOneBtnTitle = dlgMsgWithCallbackOneBtnTitle;
  }

  @NonNull
  public static DialogMessageWithCallbackOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMessageWithCallbackOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMessageWithCallbackOneButtonBinding>inflateInternal(inflater, R.layout.dialog_message_with_callback_one_button, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageWithCallbackOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMessageWithCallbackOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent, so the root comes back detached and the caller adds it to a
    // hierarchy if needed.
    return ViewDataBinding.<DialogMessageWithCallbackOneButtonBinding>inflateInternal(inflater, R.layout.dialog_message_with_callback_one_button, null, false, component);
  }

  @NonNull
  public static DialogMessageWithCallbackOneButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMessageWithCallbackOneButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library mapping this layout to a subclass of this type.
    return (DialogMessageWithCallbackOneButtonBinding)bind(component, view, R.layout.dialog_message_with_callback_one_button);
  }
}
