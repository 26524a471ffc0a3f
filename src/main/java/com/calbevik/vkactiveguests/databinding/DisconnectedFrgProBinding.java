/*
 * Declares the typed binding for the disconnected_frg_pro layout under the data binding library.
 * It exposes the report-error text, the ConstraintLayout disconnectedScreen and the image
 * container as final fields, filled by the protected constructor. The static inflate and bind
 * overloads pass the fixed layout id to ViewDataBinding, with the default component unless a
 * caller supplies one, and cast what comes back to this type.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public abstract class DisconnectedFrgProBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView disconnectedReportError;

  @NonNull
  public final ConstraintLayout disconnectedScreen;

  @NonNull
  public final LinearLayout disconnectedScreenImgLyt;

  protected DisconnectedFrgProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView disconnectedReportError, ConstraintLayout disconnectedScreen,
      LinearLayout disconnectedScreenImgLyt) {
    // The base class receives the component, root and local field count. The three views are then
    // stored unchanged, so they are exactly what the subclass passed in.
    super(_bindingComponent, _root, _localFieldCount);
    this.disconnectedReportError = disconnectedReportError;
    this.disconnectedScreen = disconnectedScreen;
    this.disconnectedScreenImgLyt = disconnectedScreenImgLyt;
  }

  @NonNull
  public static DisconnectedFrgProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component stands in when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisconnectedFrgProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both this overload and the parentless one below inflate disconnected_frg_pro; only the
    // parent and attach arguments differ.
    return ViewDataBinding.<DisconnectedFrgProBinding>inflateInternal(inflater, R.layout.disconnected_frg_pro, root, attachToRoot, component);
  }

  @NonNull
  public static DisconnectedFrgProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisconnectedFrgProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root comes back detached for the caller to place.
    return ViewDataBinding.<DisconnectedFrgProBinding>inflateInternal(inflater, R.layout.disconnected_frg_pro, null, false, component);
  }

  public static DisconnectedFrgProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DisconnectedFrgProBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind producing a binding of this type for the
    // disconnected_frg_pro layout id.
    return (DisconnectedFrgProBinding)bind(component, view, R.layout.disconnected_frg_pro);
  }
}
