/*
 * Declares the three typed views of the dialog_message_for_invisible_user layout and static
 * factories for creating its binding. Inflating goes through ViewDataBinding.inflateInternal with
 * R.layout.dialog_message_for_invisible_user, and binding an existing view goes through the base
 * bind with that same id. Unlike the other message dialogs, it has no title view, only a close
 * control, a second action row and the message text. The concrete subclass is created by the data
 * binding runtime, not here.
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

public abstract class DialogMessageForInvisibleUserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dlgMsgForInvisibleUserCloseImgLyt;

  @NonNull
  public final LinearLayout dlgMsgForInvisibleUserKnowLyt;

  @NonNull
  public final TextView dlgMsgText;

  /**
   * Receives its three views already looked up by a subclass; the base constructor runs first with
   * the component, root and count of observed fields.
   */
  protected DialogMessageForInvisibleUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dlgMsgForInvisibleUserCloseImgLyt,
      LinearLayout dlgMsgForInvisibleUserKnowLyt, TextView dlgMsgText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlgMsgForInvisibleUserCloseImgLyt = dlgMsgForInvisibleUserCloseImgLyt;
    this.dlgMsgForInvisibleUserKnowLyt = dlgMsgForInvisibleUserKnowLyt;
    this.dlgMsgText = dlgMsgText;
  }

  @NonNull
  public static DialogMessageForInvisibleUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the root and attach flag are passed through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageForInvisibleUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be a usable parent for the inflated view.
    return ViewDataBinding.<DialogMessageForInvisibleUserBinding>inflateInternal(inflater, R.layout.dialog_message_for_invisible_user, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageForInvisibleUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the root-taking overload with a null root and false, via the deprecated variant
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMessageForInvisibleUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMessageForInvisibleUserBinding>inflateInternal(inflater, R.layout.dialog_message_for_invisible_user, null, false, component);
  }

  public static DialogMessageForInvisibleUserBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageForInvisibleUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from dialog_message_for_invisible_user, because the base bind
    // picks the binding type from that layout id.
    return (DialogMessageForInvisibleUserBinding)bind(component, view, R.layout.dialog_message_for_invisible_user);
  }
}
