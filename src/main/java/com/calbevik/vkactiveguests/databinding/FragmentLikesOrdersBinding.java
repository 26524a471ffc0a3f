/*
 * Gives typed access to the views of the likes-orders screen layout and holds the view model that
 * the concrete binding subclass reads when it rebinds. The static inflate and bind factories pass
 * R.layout.fragment_likes_orders to the data binding library. The library then returns a subclass
 * instance, which each factory casts to this type. Every view field is final and is set once in
 * the constructor. The view model is the only mutable state, and only the subclass's setViewModel
 * writes it.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.likes.orders.LikesOrdersViewModel;

public abstract class FragmentLikesOrdersBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout likesOrdersActionsLyt;

    @NonNull
    public final View likesOrdersDividerView;

    @NonNull
    public final TextView likesOrdersStatusEmptyView;

    @NonNull
    public final RecyclerView likesOrdersStatusRecyclerView;

    @NonNull
    public final SwipeRefreshLayout likesOrdersStatusRefresh;

    @NonNull
    public final CheckBox likesOrdersStatusShowOnlyActives;

    @NonNull
    public final CheckBox likesOrdersStatusShowOnlyPhotos;

    @NonNull
    public final CheckBox likesOrdersStatusShowOnlyPosts;

    @NonNull
    public final TextView likesOrdersTxt;

    @Bindable
    protected LikesOrdersViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The concrete class
     * passes 2, one for the orders list LiveData and one for the has-orders flag LiveData. The
     * view arguments arrive already cast from the subclass's mapped view array.
     */
    protected FragmentLikesOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout likesOrdersActionsLyt, View likesOrdersDividerView, TextView likesOrdersStatusEmptyView,
        RecyclerView likesOrdersStatusRecyclerView, SwipeRefreshLayout likesOrdersStatusRefresh,
        CheckBox likesOrdersStatusShowOnlyActives, CheckBox likesOrdersStatusShowOnlyPhotos,
        CheckBox likesOrdersStatusShowOnlyPosts, TextView likesOrdersTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likesOrdersActionsLyt = likesOrdersActionsLyt;
        this.likesOrdersDividerView = likesOrdersDividerView;
        this.likesOrdersStatusEmptyView = likesOrdersStatusEmptyView;
        this.likesOrdersStatusRecyclerView = likesOrdersStatusRecyclerView;
        this.likesOrdersStatusRefresh = likesOrdersStatusRefresh;
        this.likesOrdersStatusShowOnlyActives = likesOrdersStatusShowOnlyActives;
        this.likesOrdersStatusShowOnlyPhotos = likesOrdersStatusShowOnlyPhotos;
        this.likesOrdersStatusShowOnlyPosts = likesOrdersStatusShowOnlyPosts;
        this.likesOrdersTxt = likesOrdersTxt;
    }

    /**
     * The implementation stores the model, marks it dirty and schedules a rebind. The new value
     * reaches the views only after the next binding pass, not during this call.
     */
    public abstract void setViewModel(@Nullable LikesOrdersViewModel viewModel);

    @Nullable
    public LikesOrdersViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLikesOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument form, but passes DataBindingUtil's default component instead
        // of an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLikesOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding. The cast succeeds only
        // because this layout id maps to a subclass of this type.
        return (FragmentLikesOrdersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_likes_orders, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLikesOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLikesOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached. The
        // caller must add it to a hierarchy itself.
        return (FragmentLikesOrdersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_likes_orders, null, false, component);
    }

    public static FragmentLikesOrdersBinding bind(@NonNull View view) {
        // Used when the layout was inflated elsewhere. The view must be the root of
        // fragment_likes_orders, or the cast in the overload below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLikesOrdersBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLikesOrdersBinding)bind(component, view, R.layout.fragment_likes_orders);
    }
}
