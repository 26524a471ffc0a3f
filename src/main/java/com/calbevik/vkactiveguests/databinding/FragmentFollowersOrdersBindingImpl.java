package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * The list comes from viewModel.followerOrdersList (local field 0); the empty text is shown
 * while viewModel.hasOrders (local field 1) is not true.
 */
public class FragmentFollowersOrdersBindingImpl extends FragmentFollowersOrdersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by id; slots 0 to 2 are found by their tags.
        sViewsWithIds.put(R.id.followersOrdersShowOnlyActives, 3);
        sViewsWithIds.put(R.id.followersOrdersRefresh, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentFollowersOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, indexes 0 to 4, one more than the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFollowersOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 observes followerOrdersList and slot 1 observes hasOrders, as
        // registered in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            );
        this.followersOrdersRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind flag; both masks 0xd and 0xe contain it, so the list and
                // the empty text are both bound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.followers.orders.FollowersOrdersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calbevik.vkactiveguests.followers.orders.FollowersOrdersViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model rereads and reregisters both LiveData
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFollowerOrdersList((androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.FollowerOrderInfo>>) object, fieldId);
            case 1 :
                return onChangeViewModelHasOrders((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFollowerOrdersList(androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.FollowerOrderInfo>> ViewModelFollowerOrdersList, int fieldId) {
        // fieldId 0 is a change of the LiveData value; any other id causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasOrders(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasOrders, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasOrders = null;
        int viewModelHasOrdersViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasOrdersGetValue = false;
        java.util.ArrayList<com.calbevik.vkactiveguests.model.FollowerOrderInfo> viewModelFollowerOrdersListGetValue = null;
        com.calbevik.vkactiveguests.followers.orders.FollowersOrdersViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.FollowerOrderInfo>> viewModelFollowerOrdersList = null;

        // 0xf covers every flag.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is list 0x1, model 0x4 and full 0x8; a change of hasOrders alone (0x2) skips
            // this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followerOrdersList
                        viewModelFollowerOrdersList = viewModel.getFollowerOrdersList();
                    }
                    // Registering null drops the observer on a previous model's LiveData, so an
                    // old list cannot trigger rebinds.
                    updateLiveDataRegistration(0, viewModelFollowerOrdersList);

                    if (viewModelFollowerOrdersList != null) {
                        // read viewModel.followerOrdersList.getValue()
                        viewModelFollowerOrdersListGetValue = viewModelFollowerOrdersList.getValue();
                    }
            }
            // 0xe is hasOrders 0x2, model 0x4 and full 0x8; a list change alone (0x1) leaves the
            // empty text as it is.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasOrders
                        viewModelHasOrders = viewModel.getHasOrders();
                    }
                    updateLiveDataRegistration(1, viewModelHasOrders);

                    // A missing model, LiveData or value counts as no orders, so the empty text shows.
                    if (viewModelHasOrders != null) {
                        // read viewModel.hasOrders.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelHasOrdersGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasOrders.getValue());
                    }
                    // read !viewModel.hasOrders.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasOrdersViewVISIBLEViewGONE = ((!androidxDatabindingViewDataBindingSafeUnboxViewModelHasOrdersGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // A missing model, LiveData or value passes a null list to the adapter.
            com.calbevik.vkactiveguests.followers.FollowersBindingAdaptersKt.bindOrdersListRecyclerView(this.followersOrdersRecyclerView, viewModelFollowerOrdersListGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(viewModelHasOrdersViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.followerOrdersList
        flag 1 (0x2L): viewModel.hasOrders
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
