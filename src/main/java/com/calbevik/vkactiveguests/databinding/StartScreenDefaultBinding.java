package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Views of start_screen_default. The layout declares no variables.
 */
public abstract class StartScreenDefaultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout defaultStartScreenAppNameLyt;

  @NonNull
  public final LinearLayout defaultStartScreenImgLyt;

  @NonNull
  public final LinearLayout defaultStartScreenProgressLyt;

  @NonNull
  public final LinearLayout defaultStartScreenReportBtn;

  @NonNull
  public final LinearLayout defaultStartScreenReportLyt;

  /**
   * _localFieldCount counts observed fields; StartScreenDefaultBindingImpl passes 0, as this
   * layout observes nothing.
   */
  protected StartScreenDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout defaultStartScreenAppNameLyt, LinearLayout defaultStartScreenImgLyt,
      LinearLayout defaultStartScreenProgressLyt, LinearLayout defaultStartScreenReportBtn,
      LinearLayout defaultStartScreenReportLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultStartScreenAppNameLyt = defaultStartScreenAppNameLyt;
    this.defaultStartScreenImgLyt = defaultStartScreenImgLyt;
    this.defaultStartScreenProgressLyt = defaultStartScreenProgressLyt;
    this.defaultStartScreenReportBtn = defaultStartScreenReportBtn;
    this.defaultStartScreenReportLyt = defaultStartScreenReportLyt;
  }

  @NonNull
  public static StartScreenDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default component from DataBindingUtil each time, so a later change of default
    // applies to later inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StartScreenDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflater does the attaching here, adding the new view to root only when attachToRoot is
    // true.
    return ViewDataBinding.<StartScreenDefaultBinding>inflateInternal(inflater, R.layout.start_screen_default, root, attachToRoot, component);
  }

  @NonNull
  public static StartScreenDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StartScreenDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root to a container.
    return ViewDataBinding.<StartScreenDefaultBinding>inflateInternal(inflater, R.layout.start_screen_default, null, false, component);
  }

  public static StartScreenDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StartScreenDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from start_screen_default; the layout id decides
    // which binding is created.
    return (StartScreenDefaultBinding)bind(component, view, R.layout.start_screen_default);
  }
}
