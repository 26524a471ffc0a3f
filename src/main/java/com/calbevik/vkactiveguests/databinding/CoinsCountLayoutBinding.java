/*
 * Declares the data-binding type for the coin counter layout, with its gold and silver count
 * texts, the silver count row, and the reward video row and image. Unlike the view bindings above
 * it has no lookup code of its own: inflate and bind delegate to ViewDataBinding, which builds a
 * concrete subclass for R.layout.coins_count_layout. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Abstract, so instances are always concrete subclasses that locate the views and pass them to the
 * constructor.
 */
public abstract class CoinsCountLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView goldCoinsCount;

  @NonNull
  public final ImageView imgWatchRewVideo;

  @NonNull
  public final TextView silverCoinsCount;

  @NonNull
  public final LinearLayout silverCoinsCountLyt;

  @NonNull
  public final LinearLayout watchRewVideo;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected CoinsCountLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goldCoinsCount, ImageView imgWatchRewVideo, TextView silverCoinsCount,
      LinearLayout silverCoinsCountLyt, LinearLayout watchRewVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goldCoinsCount = goldCoinsCount;
    this.imgWatchRewVideo = imgWatchRewVideo;
    this.silverCoinsCount = silverCoinsCount;
    this.silverCoinsCountLyt = silverCoinsCountLyt;
    this.watchRewVideo = watchRewVideo;
  }

  @NonNull
  public static CoinsCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload, so every inflate path ends in inflateInternal with this
    // layout id.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.coins_count_layout and binds it, attaching to parent only
    // when attachToParent is true.
    return ViewDataBinding.<CoinsCountLayoutBinding>inflateInternal(inflater, R.layout.coins_count_layout, parent, attachToParent, component);
  }

  @NonNull
  public static CoinsCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CoinsCountLayoutBinding>inflateInternal(inflater, R.layout.coins_count_layout, null, false, component);
  }

  @NonNull
  public static CoinsCountLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoinsCountLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class from the layout id given, and the result is
    // cast to this type.
    return (CoinsCountLayoutBinding)bind(component, view, R.layout.coins_count_layout);
  }
}
