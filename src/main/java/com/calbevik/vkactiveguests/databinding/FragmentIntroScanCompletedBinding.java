/*
 * Abstract binding for the fragment_intro_scan_completed layout: it exposes six views as public
 * final fields and offers static inflate and bind entry points. The non-deprecated overloads fill
 * in DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. The concrete subclass
 * supplies the views from its mapped bindings array, so each field is set once in the constructor
 * and is final afterwards.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentIntroScanCompletedBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout scanCompletedBtnLyt;
    @NonNull
    public final android.widget.LinearLayout scanCompletedImgLyt;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scanCompletedMainLyt;
    @NonNull
    public final android.widget.LinearLayout scanCompletedNextLyt;
    @NonNull
    public final android.widget.LinearLayout scanCompletedProgressLyt;
    @NonNull
    public final android.widget.ImageView scanCompletedUserPhoto;

    /**
     * _localFieldCount goes to the base class as the number of observed local fields; the subclass
     * shown passes 0 because it observes nothing.
     */
    protected FragmentIntroScanCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout scanCompletedBtnLyt
        , android.widget.LinearLayout scanCompletedImgLyt
        , androidx.constraintlayout.widget.ConstraintLayout scanCompletedMainLyt
        , android.widget.LinearLayout scanCompletedNextLyt
        , android.widget.LinearLayout scanCompletedProgressLyt
        , android.widget.ImageView scanCompletedUserPhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanCompletedBtnLyt = scanCompletedBtnLyt;
        this.scanCompletedImgLyt = scanCompletedImgLyt;
        this.scanCompletedMainLyt = scanCompletedMainLyt;
        this.scanCompletedNextLyt = scanCompletedNextLyt;
        this.scanCompletedProgressLyt = scanCompletedProgressLyt;
        this.scanCompletedUserPhoto = scanCompletedUserPhoto;
    }
    @NonNull
    public static FragmentIntroScanCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentIntroScanCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is attached to root, and the binding for it
        // is returned either way.
        return androidx.databinding.ViewDataBinding.<FragmentIntroScanCompletedBinding>inflateInternal(inflater, com.calbevik.vkactiveguests.R.layout.fragment_intro_scan_completed, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentIntroScanCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the view is created detached, because the delegate passes a null root
        // and false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentIntroScanCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root means the layout params declared on the layout's root element are not
        // applied.
        return androidx.databinding.ViewDataBinding.<FragmentIntroScanCompletedBinding>inflateInternal(inflater, com.calbevik.vkactiveguests.R.layout.fragment_intro_scan_completed, null, false, component);
    }
    public static FragmentIntroScanCompletedBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentIntroScanCompletedBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The result is cast to this type, so view should be the root of a
        // fragment_intro_scan_completed inflation.
        return (FragmentIntroScanCompletedBinding)bind(component, view, com.calbevik.vkactiveguests.R.layout.fragment_intro_scan_completed);
    }
}
