/*
 * Declares the typed views of the dialog_message_email layout and static factories that build or
 * attach a binding for it. The inflate overloads funnel into ViewDataBinding.inflateInternal with
 * R.layout.dialog_message_email. The bind overloads pass the same id to the base bind, which
 * decides which concrete binding to create. The close control here is emailCloseImgLyt, while the
 * OK, text and title views share their names with dialog_message.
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

public abstract class DialogMessageEmailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dlgMsgOkLyt;

  @NonNull
  public final TextView dlgMsgText;

  @NonNull
  public final TextView dlgMsgTitleTxt;

  @NonNull
  public final LinearLayout emailCloseImgLyt;

  /**
   * Only subclasses call this, with the four views already resolved; it stores them in parameter
   * order after the base class is set up.
   */
  protected DialogMessageEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dlgMsgOkLyt, TextView dlgMsgText, TextView dlgMsgTitleTxt,
      LinearLayout emailCloseImgLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlgMsgOkLyt = dlgMsgOkLyt;
    this.dlgMsgText = dlgMsgText;
    this.dlgMsgTitleTxt = dlgMsgTitleTxt;
    this.emailCloseImgLyt = emailCloseImgLyt;
  }

  @NonNull
  public static DialogMessageEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The variant without a component uses DataBindingUtil's default component and keeps the
    // caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMessageEmailBinding>inflateInternal(inflater, R.layout.dialog_message_email, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a root, the view is inflated unattached, and the layout params from the layout file
    // are not applied until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMessageEmailBinding>inflateInternal(inflater, R.layout.dialog_message_email, null, false, component);
  }

  public static DialogMessageEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from dialog_message_email; any other layout makes the
    // base bind produce a different binding type.
    return (DialogMessageEmailBinding)bind(component, view, R.layout.dialog_message_email);
  }
}
