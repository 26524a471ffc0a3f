/*
 * Declares the typed surface for the disconnected_frg_default layout under the data binding
 * library: a report-error text and an image container. The class is abstract. Its inflate and bind
 * overloads forward to ViewDataBinding with this layout id and either the default component or a
 * caller-supplied one. Which concrete binding comes back is left to that library, and the result
 * is cast to this type.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public abstract class DisconnectedFrgDefaultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView disconnectedReportError;

  @NonNull
  public final LinearLayout disconnectedScreenImgLyt;

  /**
   * _localFieldCount goes straight to ViewDataBinding; a subclass passes the number of observable
   * fields it tracks.
   */
  protected DisconnectedFrgDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView disconnectedReportError, LinearLayout disconnectedScreenImgLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disconnectedReportError = disconnectedReportError;
    this.disconnectedScreenImgLyt = disconnectedScreenImgLyt;
  }

  @NonNull
  public static DisconnectedFrgDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component from DataBindingUtil, so callers who never set
    // one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisconnectedFrgDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every overload inflates disconnected_frg_default; root and
    // attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<DisconnectedFrgDefaultBinding>inflateInternal(inflater, R.layout.disconnected_frg_default, root, attachToRoot, component);
  }

  @NonNull
  public static DisconnectedFrgDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DisconnectedFrgDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller places the returned root.
    return ViewDataBinding.<DisconnectedFrgDefaultBinding>inflateInternal(inflater, R.layout.disconnected_frg_default, null, false, component);
  }

  public static DisconnectedFrgDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DisconnectedFrgDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind selects the binding for the given layout id; the cast assumes it
    // returns a binding of this type.
    return (DisconnectedFrgDefaultBinding)bind(component, view, R.layout.disconnected_frg_default);
  }
}
