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

/**
 * Views of start_screen_pro. The layout declares no variables.
 */
public abstract class StartScreenProBinding extends ViewDataBinding {
  @NonNull
  public final TextView proStartScreenAppName;

  @NonNull
  public final LinearLayout proStartScreenAppNameLyt;

  @NonNull
  public final LinearLayout proStartScreenImgLyt;

  @NonNull
  public final LinearLayout proStartScreenProgressLyt;

  @NonNull
  public final LinearLayout startScreenProReportBtn;

  @NonNull
  public final LinearLayout startScreenProReportLyt;

  /**
   * _localFieldCount is how many observable fields are tracked; StartScreenProBindingImpl passes
   * 0.
   */
  protected StartScreenProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView proStartScreenAppName, LinearLayout proStartScreenAppNameLyt,
      LinearLayout proStartScreenImgLyt, LinearLayout proStartScreenProgressLyt,
      LinearLayout startScreenProReportBtn, LinearLayout startScreenProReportLyt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.proStartScreenAppName = proStartScreenAppName;
    this.proStartScreenAppNameLyt = proStartScreenAppNameLyt;
    this.proStartScreenImgLyt = proStartScreenImgLyt;
    this.proStartScreenProgressLyt = proStartScreenProgressLyt;
    this.startScreenProReportBtn = startScreenProReportBtn;
    this.startScreenProReportLyt = startScreenProReportLyt;
  }

  @NonNull
  public static StartScreenProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component from DataBindingUtil at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StartScreenProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaching to root is done by the inflater when attachToRoot is true, not by this class.
    return ViewDataBinding.<StartScreenProBinding>inflateInternal(inflater, R.layout.start_screen_pro, root, attachToRoot, component);
  }

  @NonNull
  public static StartScreenProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StartScreenProBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, no attaching: the root's layout params stay unset until a container adds it.
    return ViewDataBinding.<StartScreenProBinding>inflateInternal(inflater, R.layout.start_screen_pro, null, false, component);
  }

  public static StartScreenProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StartScreenProBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class to build; the cast holds only for a start_screen_pro
    // root.
    return (StartScreenProBinding)bind(component, view, R.layout.start_screen_pro);
  }
}
