/*
 * Gives typed access to the messenger screen's conversation list, its pull-to-refresh container
 * and its search box, and holds a bindable view model. The static inflate and bind factories pass
 * R.layout.fragment_messenger to the data binding library and cast the result to this type. The
 * view references are final and set once in the constructor. The subclass's setViewModel is the
 * only writer of the view model field.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.messenger.MessengerViewModel;

public abstract class FragmentMessengerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView messengerRecyclerView;

    @NonNull
    public final SwipeRefreshLayout messengerRefreshLyt;

    @NonNull
    public final SearchView messengerSearchView;

    @Bindable
    protected MessengerViewModel mViewModel;

    /**
     * The concrete class passes 1 for _localFieldCount, for the single conversations-list LiveData
     * it observes.
     */
    protected FragmentMessengerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView messengerRecyclerView, SwipeRefreshLayout messengerRefreshLyt,
        SearchView messengerSearchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messengerRecyclerView = messengerRecyclerView;
        this.messengerRefreshLyt = messengerRefreshLyt;
        this.messengerSearchView = messengerSearchView;
    }

    /**
     * The implementation marks the binding dirty. The list is re-read on the next binding pass,
     * not during this call.
     */
    public abstract void setViewModel(@Nullable MessengerViewModel viewModel);

    @Nullable
    public MessengerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because fragment_messenger maps to a subclass of this binding.
        return (FragmentMessengerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messenger, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller gets a detached root to place
        // itself.
        return (FragmentMessengerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messenger, null, false, component);
    }

    public static FragmentMessengerBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_messenger, or the cast in the overload
        // below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMessengerBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMessengerBinding)bind(component, view, R.layout.fragment_messenger);
    }
}
