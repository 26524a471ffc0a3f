package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Hands viewModel.offlineFriendsList (local field 0) to the offlineFriends adapter.
 */
public class FragmentFriendsOfflineBindingImpl extends FragmentFriendsOfflineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id-only entry. The list carries a binding expression, so mapBindings
        // finds it by its binding tag at index 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFriendsOfflineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentFriendsOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means slot 0 watches viewModel.offlineFriendsList.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The tags mapBindings read are cleared once the views are mapped. The root is cleared
        // before setRootTag stores this binding on it.
        this.friendsOfflineRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. executeBindings tests it together with the other two
                // bits through mask 0x7.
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
        // 9 is the id this layout uses for viewModel. Any other id is rejected by returning false.
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.friends.offline.FriendsOfflineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calbevik.vkactiveguests.friends.offline.FriendsOfflineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This marks viewModel dirty and notifies id 9 before the rebind is scheduled, so
            // listeners on this binding see the new value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOfflineFriendsList((androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.FriendInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOfflineFriendsList(androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.FriendInfo>> ViewModelOfflineFriendsList, int fieldId) {
        // Only fieldId 0 marks the list dirty. Other ids are reported as unhandled, so they
        // request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.friends.offline.FriendsOfflineViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.FriendInfo>> viewModelOfflineFriendsList = null;
        java.util.ArrayList<com.calbevik.vkactiveguests.model.FriendInfo> viewModelOfflineFriendsListGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.offlineFriendsList
                    viewModelOfflineFriendsList = viewModel.getOfflineFriendsList();
                }
                // This also runs when the LiveData is null, which drops the observer on the
                // previous list. For example, setViewModel(null) stops updates from the old model.
                updateLiveDataRegistration(0, viewModelOfflineFriendsList);

                if (viewModelOfflineFriendsList != null) {
                    // read viewModel.offlineFriendsList.getValue()
                    viewModelOfflineFriendsListGetValue = viewModelOfflineFriendsList.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Called whenever any bit is dirty. It receives null when the view model, its LiveData
            // or the LiveData's value is null.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindOfflineFriendsRecyclerView(this.friendsOfflineRecyclerView, viewModelOfflineFriendsListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.offlineFriendsList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
