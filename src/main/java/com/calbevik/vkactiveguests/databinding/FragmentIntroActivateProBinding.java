package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.intro.activate_pro.IntroActivateProViewModel;

/**
 * Views of fragment_intro_activate_pro and the bound IntroActivateProViewModel. The layout is
 * not in DataBinderMapperImpl, so inflate and bind build the Impl directly.
 */
public abstract class FragmentIntroActivateProBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout introActivateMainLyt;

  @NonNull
  public final LinearLayout introActivateProCloseLyt;

  @NonNull
  public final TextView introActivateProDescriptionTxt;

  @NonNull
  public final TextView introActivateProPriceTxt;

  /**
   * The Impl's click callbacks read this field at click time. Replacing it redirects clicks
   * without reattaching listeners.
   */
  @Bindable
  protected IntroActivateProViewModel mViewModel;

  protected FragmentIntroActivateProBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout introActivateMainLyt,
      LinearLayout introActivateProCloseLyt, TextView introActivateProDescriptionTxt,
      TextView introActivateProPriceTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introActivateMainLyt = introActivateMainLyt;
    this.introActivateProCloseLyt = introActivateProCloseLyt;
    this.introActivateProDescriptionTxt = introActivateProDescriptionTxt;
    this.introActivateProPriceTxt = introActivateProPriceTxt;
  }

  public abstract void setViewModel(@Nullable IntroActivateProViewModel viewModel);

  @Nullable
  public IntroActivateProViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentIntroActivateProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroActivateProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // fragment_intro_activate_pro is not registered in DataBinderMapperImpl, so inflateInternal
    // would return null for it. The view is inflated plainly and bound here instead.
    View view = inflater.inflate(R.layout.fragment_intro_activate_pro, root, false);
    // root must be non-null when attachToRoot is true. Inflating detached and then adding means
    // bind receives the inflated view, not root.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view, component);
  }

  @NonNull
  public static FragmentIntroActivateProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroActivateProBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false, component);
  }

  public static FragmentIntroActivateProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntroActivateProBinding bind(@NonNull View view, @Nullable Object component) {
    // A view that is already bound keeps its binding.
    ViewDataBinding existing = DataBindingUtil.getBinding(view);
    // This relies on setRootTag in the Impl constructor. A second bind on the same view returns
    // the first binding; the cast throws ClassCastException if that binding has another type.
    if (existing != null) {
      return (FragmentIntroActivateProBinding)existing;
    }
    // component may be null. A non-null object that is not a DataBindingComponent makes this cast
    // throw.
    return new FragmentIntroActivateProBindingImpl((DataBindingComponent)component, view);
  }
}
