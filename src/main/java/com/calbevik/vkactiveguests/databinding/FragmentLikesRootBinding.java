/*
 * Gives typed access to the three views of the likes root screen layout: a tab row, the top
 * container holding it, and a view pager. It also holds a bindable view model. The static inflate
 * and bind factories pass R.layout.fragment_likes_root to the data binding library and cast the
 * returned binding to this type. The view fields are final and set once through the constructor,
 * and the subclass supplies setViewModel.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.likes.LikesRootViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentLikesRootBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout likesRootTabLayout;

    @NonNull
    public final LinearLayout likesRootTopLyt;

    @NonNull
    public final ViewPager likesRootViewPager;

    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    @Bindable
    protected LikesRootViewModel mViewModel;

    /**
     * The concrete class passes 0 for _localFieldCount because it observes no LiveData or
     * observable fields.
     */
    protected FragmentLikesRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TabLayout likesRootTabLayout, LinearLayout likesRootTopLyt, ViewPager likesRootViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likesRootTabLayout = likesRootTabLayout;
        this.likesRootTopLyt = likesRootTopLyt;
        this.likesRootViewPager = likesRootViewPager;
    }

    public abstract void setViewModel(@Nullable LikesRootViewModel viewModel);

    @Nullable
    public LikesRootViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLikesRootBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLikesRootBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on fragment_likes_root mapping to a subclass of this binding type.
        return (FragmentLikesRootBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_likes_root, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLikesRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLikesRootBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Returns a detached root, since no parent is given and attachToRoot is false.
        return (FragmentLikesRootBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_likes_root, null, false, component);
    }

    public static FragmentLikesRootBinding bind(@NonNull View view) {
        // Expects the root view of an already inflated fragment_likes_root, otherwise the cast
        // below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLikesRootBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLikesRootBinding)bind(component, view, R.layout.fragment_likes_root);
    }
}
