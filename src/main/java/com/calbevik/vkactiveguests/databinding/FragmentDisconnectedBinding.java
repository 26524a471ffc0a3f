/*
 * Declares the binding type for the fragment_disconnected layout. That layout nests two included
 * layouts, exposed as the child bindings disconnectedDefault and disconnectedPro. Every static
 * inflate and bind overload hands the layout id and a binding component to ViewDataBinding. When
 * no component is given, DataBindingUtil.getDefaultComponent() is used, and the concrete instance
 * comes back from ViewDataBinding.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

@SuppressWarnings("unchecked")
public abstract class FragmentDisconnectedBinding extends ViewDataBinding {
  /**
   * Set once by a subclass constructor from the included layout and never reassigned.
   */
  @NonNull
  public final DisconnectedFrgDefaultBinding disconnectedDefault;

  @NonNull
  public final DisconnectedFrgProBinding disconnectedPro;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the subclass for this
   * layout passes 2, one per included binding.
   */
  protected FragmentDisconnectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DisconnectedFrgDefaultBinding disconnectedDefault, DisconnectedFrgProBinding disconnectedPro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disconnectedDefault = disconnectedDefault;
    this.disconnectedPro = disconnectedPro;
  }

  @NonNull
  public static FragmentDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, but the result is still the
    // binding for the layout itself.
    return ViewDataBinding.<FragmentDisconnectedBinding>inflateInternal(inflater, R.layout.fragment_disconnected, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentDisconnectedBinding>inflateInternal(inflater, R.layout.fragment_disconnected, null, false, component);
  }

  public static FragmentDisconnectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDisconnectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_disconnected, because the binding class
    // is chosen by that layout id.
    return (FragmentDisconnectedBinding)bind(component, view, R.layout.fragment_disconnected);
  }
}
