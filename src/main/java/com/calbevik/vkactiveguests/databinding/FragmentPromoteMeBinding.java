/*
 * Exposes an ImageView and a TextView from fragment_promote_me as final fields, plus static
 * factories that produce a binding for that layout. Each non-deprecated overload fills in
 * DataBindingUtil's default component and forwards to a deprecated overload. That overload calls
 * ViewDataBinding's inflateInternal or bind with the layout id and casts the result.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Binds the views within the layout file R.layout.fragment_promote_me.
 */
public abstract class FragmentPromoteMeBinding extends ViewDataBinding {
    //final views
    public final android.widget.ImageView promoteMeUserPhoto;
    public final android.widget.TextView tvUserName;

    /**
     * A subclass passes the views it located; each is stored once in a final field.
     */
    protected FragmentPromoteMeBinding(Object _bindingComponent, View _root, int _localFieldCount
                , android.widget.ImageView _promoteMeUserPhoto
                , android.widget.TextView _tvUserName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.promoteMeUserPhoto = _promoteMeUserPhoto;
            this.tvUserName = _tvUserName;
    }

    public static FragmentPromoteMeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPromoteMeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
        return (FragmentPromoteMeBinding)inflateInternal(inflater, R.layout.fragment_promote_me, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so LayoutInflater ignores the layout_
     * attributes on the XML root.
     */
    public static FragmentPromoteMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPromoteMeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentPromoteMeBinding)inflateInternal(inflater, R.layout.fragment_promote_me, null, false, bindingComponent);
    }
    /**
     * Expects the root of a tree already inflated from fragment_promote_me; the cast throws
     * ClassCastException if the binding returned is of another type.
     */
    public static FragmentPromoteMeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPromoteMeBinding bind(View view, Object bindingComponent) {
        return (FragmentPromoteMeBinding)bind(bindingComponent, view, R.layout.fragment_promote_me);
    }
}
