/*
 * Binds the messenger layout's RecyclerView to the view model's conversations LiveData. Three
 * dirty bits track the list contents (0x1), the view model (0x2) and a full invalidation (0x4).
 * Setting the model or a LiveData emission only sets a bit and requests a rebind. executeBindings
 * takes a snapshot of the bits, clears them, re-reads and re-registers the LiveData, and passes
 * its value to a Kotlin binding adapter. The search view and refresh layout are mapped to fields
 * but have no data bound to them.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentMessengerBindingImpl extends FragmentMessengerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are looked up by id. Slots 0 and 1 (root and RecyclerView) are found
        // through their tags, which the constructor clears.
        sViewsWithIds.put(R.id.messengerSearchView, 2);
        sViewsWithIds.put(R.id.messengerRefreshLyt, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentMessengerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 covers slots 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMessengerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single LiveData registration slot, 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.SearchView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messengerRecyclerView.setTag(null);
        // Attaching this binding to the root lets a later bind on the same view find it again.
        setRootTag(root);
        // Sets 0x4, which is inside mask 0x7, so the first pass binds the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 9 is the id of the "viewModel" variable
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.messenger.MessengerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calbevik.vkactiveguests.messenger.MessengerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers a re-read from the new model and moves the slot-0 observer to that
            // model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the conversations list registered in executeBindings; any other slot
                // is reported as no change.
                return onChangeViewModelConversationsList((androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.MessengerInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConversationsList(androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.MessengerInfo>> ViewModelConversationsList, int fieldId) {
        // field id 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true marks the binding dirty so a rebind follows.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps changes that arrive mid-pass as fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.calbevik.vkactiveguests.model.MessengerInfo> viewModelConversationsListGetValue = null;
        com.calbevik.vkactiveguests.messenger.MessengerViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.MessengerInfo>> viewModelConversationsList = null;

        // 0x7 covers all three bits, so any change re-reads the list.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.conversationsList
                    viewModelConversationsList = viewModel.getConversationsList();
                }
                // Runs even with a null view model, so slot 0 always tracks the current LiveData
                // or nothing.
                updateLiveDataRegistration(0, viewModelConversationsList);


                // A null model, a null LiveData or an unset value all leave the list null for the
                // adapter.
                if (viewModelConversationsList != null) {
                    // read viewModel.conversationsList.getValue()
                    viewModelConversationsListGetValue = viewModelConversationsList.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the list, possibly null, to the adapter function that fills the RecyclerView.
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindConversationsRecyclerView(this.messengerRecyclerView, viewModelConversationsListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.conversationsList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
