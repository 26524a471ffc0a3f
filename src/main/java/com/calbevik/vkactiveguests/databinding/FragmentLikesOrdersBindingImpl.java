/*
 * Binds the likes-orders layout to its view model by tracking three sources of change as bits in
 * mDirtyFlags: the orders-list LiveData (0x1), the has-orders LiveData (0x2) and the view model
 * itself (0x4), plus a full-invalidate bit (0x8). setViewModel and onFieldChange only set bits and
 * request a rebind. executeBindings later takes a snapshot of the bits and clears them. It
 * re-reads only the affected LiveData, re-registers its observers, and then pushes the list to the
 * RecyclerView binding adapter and sets the empty-view visibility. The checkboxes, refresh layout,
 * divider and title are mapped to fields but not bound to data here.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentLikesOrdersBindingImpl extends FragmentLikesOrdersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the null is passed straight into mapBindings.
        sIncludes = null;
        // Maps view ids to slots 3–9 of the bindings array. Slots 0–2 (root, RecyclerView, empty
        // text) are not in this map, so they are found through their view tags, which the
        // constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.likesOrdersTxt, 3);
        sViewsWithIds.put(R.id.likesOrdersActionsLyt, 4);
        sViewsWithIds.put(R.id.likesOrdersStatusShowOnlyActives, 5);
        sViewsWithIds.put(R.id.likesOrdersStatusShowOnlyPhotos, 6);
        sViewsWithIds.put(R.id.likesOrdersStatusShowOnlyPosts, 7);
        sViewsWithIds.put(R.id.likesOrdersDividerView, 8);
        sViewsWithIds.put(R.id.likesOrdersStatusRefresh, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentLikesOrdersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 covers slots 0 through 9, matching the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLikesOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData registration slots, 0 and 1, used in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that were used only to locate these views, leaving the tag free for
        // other use.
        this.likesOrdersStatusEmptyView.setTag(null);
        this.likesOrdersStatusRecyclerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that later bind calls on the same view can find
        // it.
        setRootTag(root);
        // Sets 0x8, which lies inside both masks 0xd and 0xe. The first binding pass therefore
        // runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so any partial bits are replaced by the one bit that
                // forces every branch.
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
        // Returns false for any id other than the view model's, so callers can tell that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 9 is the id of the "viewModel" variable
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.likes.orders.LikesOrdersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calbevik.vkactiveguests.likes.orders.LikesOrdersViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new view model re-reads both LiveData and moves both
            // observer registrations to the new model's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot number given to updateLiveDataRegistration: 0 for the
                // orders list and 1 for the has-orders flag.
                return onChangeViewModelLikeOrdersList((androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.LikeOrderInfo>>) object, fieldId);
            case 1 :
                return onChangeViewModelHasOrders((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLikeOrdersList(androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.LikeOrderInfo>> ViewModelLikeOrdersList, int fieldId) {
        // field id 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the binding is dirty and needs a rebind.
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasOrders(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasOrders, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies only in mask 0xe, so a has-orders change updates the empty view and
                    // leaves the RecyclerView untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasOrders = null;
        int viewModelHasOrdersViewVISIBLEViewGONE = 0;
        java.util.ArrayList<com.calbevik.vkactiveguests.model.LikeOrderInfo> viewModelLikeOrdersListGetValue = null;
        boolean viewModelHasOrdersGetValueViewModelHasOrdersSafeUnboxViewModelHasOrdersGetValue = false;
        com.calbevik.vkactiveguests.likes.orders.LikesOrdersViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.LikeOrderInfo>> viewModelLikeOrdersList = null;

        // 0xd = 0x1 | 0x4 | 0x8: the list changed, the view model changed, or everything was
        // invalidated.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.likeOrdersList
                    viewModelLikeOrdersList = viewModel.getLikeOrdersList();
                }
                // Runs even when the view model is null, so slot 0 is always pointed at the
                // current LiveData or at nothing.
                updateLiveDataRegistration(0, viewModelLikeOrdersList);


                // If the view model or its LiveData is null, the list stays null, and null is what
                // the binding adapter receives.
                if (viewModelLikeOrdersList != null) {
                    // read viewModel.likeOrdersList.getValue()
                    viewModelLikeOrdersListGetValue = viewModelLikeOrdersList.getValue();
                }
        }
        // 0xe = 0x2 | 0x4 | 0x8: the has-orders flag changed, the view model changed, or
        // everything was invalidated.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasOrders
                    viewModelHasOrders = viewModel.getHasOrders();
                }
                updateLiveDataRegistration(1, viewModelHasOrders);


                // safeUnbox turns a missing or null Boolean into false.
                if (viewModelHasOrders != null) {
                    // read viewModel.hasOrders.getValue()
                    viewModelHasOrdersGetValueViewModelHasOrdersSafeUnboxViewModelHasOrdersGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasOrders.getValue());
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelHasOrdersGetValueViewModelHasOrdersSafeUnboxViewModelHasOrdersGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read !viewModel.hasOrders.getValue()
                viewModelHasOrdersGetValueViewModelHasOrdersSafeUnboxViewModelHasOrdersGetValue = !viewModelHasOrdersGetValueViewModelHasOrdersSafeUnboxViewModelHasOrdersGetValue;
            // read !viewModel.hasOrders.getValue() ? View.VISIBLE : View.GONE
            viewModelHasOrdersViewVISIBLEViewGONE = ((viewModelHasOrdersGetValueViewModelHasOrdersSafeUnboxViewModelHasOrdersGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.likesOrdersStatusEmptyView.setVisibility(viewModelHasOrdersViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The list, which may be null, goes to a Kotlin binding adapter that fills the
            // RecyclerView.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrdersListRecyclerView(this.likesOrdersStatusRecyclerView, viewModelLikeOrdersListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.likeOrdersList
        flag 1 (0x2L): viewModel.hasOrders
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): !viewModel.hasOrders.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): !viewModel.hasOrders.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
