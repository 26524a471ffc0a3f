/*
 * Exposes five final view references from fragment_promote_friend and static factories that
 * produce a binding for that layout. inflate builds a new view tree, and bind wraps a tree that
 * already exists. Each short overload fills in DataBindingUtil's default component and forwards to
 * a deprecated overload. That overload calls ViewDataBinding's inflateInternal or bind with the
 * layout id and casts the result to this type.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Binds the views within the layout file R.layout.fragment_promote_friend.
 */
public abstract class FragmentPromoteFriendBinding extends ViewDataBinding {
    //final views
    public final android.widget.LinearLayout llChangeFriend;
    public final android.widget.LinearLayout promoteFriendAddLyt;
    public final android.widget.LinearLayout promoteFriendInfoLyt;
    public final android.widget.TextView promoteFriendUserName;
    public final android.widget.ImageView promoteFriendUserPhoto;

    /**
     * FragmentPromoteFriendBindingImpl calls this with views cast from its mapped slots, in
     * exactly this parameter order; the fields are final and never reassigned.
     */
    protected FragmentPromoteFriendBinding(Object _bindingComponent, View _root, int _localFieldCount
                , android.widget.LinearLayout _llChangeFriend
                , android.widget.LinearLayout _promoteFriendAddLyt
                , android.widget.LinearLayout _promoteFriendInfoLyt
                , android.widget.TextView _promoteFriendUserName
                , android.widget.ImageView _promoteFriendUserPhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.llChangeFriend = _llChangeFriend;
            this.promoteFriendAddLyt = _promoteFriendAddLyt;
            this.promoteFriendInfoLyt = _promoteFriendInfoLyt;
            this.promoteFriendUserName = _promoteFriendUserName;
            this.promoteFriendUserPhoto = _promoteFriendUserPhoto;
    }

    /**
     * With attachToParent true the inflated root is added to container; with false, container only
     * supplies layout params for the root.
     */
    public static FragmentPromoteFriendBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is typed Object and goes to inflateInternal unchanged; a binding of another
     * type makes this cast throw ClassCastException.
     */
    @Deprecated
    public static FragmentPromoteFriendBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
        return (FragmentPromoteFriendBinding)inflateInternal(inflater, R.layout.fragment_promote_friend, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the XML root.
     */
    public static FragmentPromoteFriendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPromoteFriendBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentPromoteFriendBinding)inflateInternal(inflater, R.layout.fragment_promote_friend, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from fragment_promote_friend instead of inflating a new
     * one; pass that tree's root.
     */
    public static FragmentPromoteFriendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPromoteFriendBinding bind(View view, Object bindingComponent) {
        return (FragmentPromoteFriendBinding)bind(bindingComponent, view, R.layout.fragment_promote_friend);
    }
}
