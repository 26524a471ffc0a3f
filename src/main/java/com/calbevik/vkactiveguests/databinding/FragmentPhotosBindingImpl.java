/*
 * Connects a PhotosViewModel to the fragment_photos views. It observes the view model's photo
 * LiveData, pushes its current list into the RecyclerView through bindPhotoListRecyclerView, and
 * routes clicks on the next and earn-coins layouts back to the view model. setViewModel,
 * invalidateAll and LiveData change callbacks record work as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits and clears them under the lock, then applies
 * them. Click handling reads mViewModel when the click happens, so a new view model takes effect
 * without re-registering listeners.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentPhotosBindingImpl extends FragmentPhotosBinding implements com.calbevik.vkactiveguests.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives views found only by id fixed slots in the array that mapBindings fills: 4 for the
        // prompt text, 5 for the refresh layout, 6 for the button. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photosChoosePhotoTxt, 4);
        sViewsWithIds.put(R.id.photosRefresh, 5);
        sViewsWithIds.put(R.id.orderPhotosSelectBtn, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and attached on the initial bind; its clicks reach
     * _internalCallbackOnClick as source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mNextClickCallback;
    /**
     * Same scheme as the next callback, but arriving as source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mEarnCoinsClickCallback;
    // dirty flags: 0x1 photosList, 0x2 viewModel, 0x4 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array, indices 0 to 6, which the private
        // constructor casts to each view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observed-field count; field 0 is the photos LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photosEarnCoinsLyt.setTag(null);
        this.photosNextLyt.setTag(null);
        this.photosRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mNextClickCallback = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 1);
        mEarnCoinsClickCallback = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 2);
        // Marks the initial-bind bit, so the first executeBindings attaches the click listeners
        // even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: the all-ones starting value and any pending bits collapse to 0x4
            // alone. executeBindings still rereads everything, because its 0x7 mask includes 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the flags start
            // nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted and routed to setViewModel, and any other id returns false. A
        // value of the wrong type fails with ClassCastException.
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.likes.photos.PhotosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calbevik.vkactiveguests.likes.photos.PhotosViewModel ViewModel) {
        // The field is written before the flag is set, so a pass that sees 0x2 reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's observers under the same id 9 that setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the photos LiveData, is observed; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhotosList((androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.PhotoInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhotosList(androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.PhotoInfo>> ViewModelPhotosList, int fieldId) {
        // On fieldId 0 it sets the photosList bit and returns true to report the change as
        // handled.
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
            // Taking and clearing the flags in one locked step means changes that arrive while the
            // rest of this method runs set fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.likes.photos.PhotosViewModel viewModel = mViewModel;
        java.util.ArrayList<com.calbevik.vkactiveguests.model.PhotoInfo> viewModelPhotosListGetValue = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.PhotoInfo>> viewModelPhotosList = null;

        // Any of the three bits rereads the list. For example, after setViewModel the flags are
        // 0x2, and 0x2 & 0x7 = 2, which is nonzero, so the LiveData is fetched again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.photosList
                    viewModelPhotosList = viewModel.getPhotosList();
                }
                // Runs even when the LiveData is null, so a removed or replaced view model stops
                // being observed; the new registration makes later value changes set bit 0x1.
                updateLiveDataRegistration(0, viewModelPhotosList);


                // With no view model or no LiveData, the list stays null, and that null is passed
                // on to bindPhotoListRecyclerView.
                if (viewModelPhotosList != null) {
                    // read viewModel.photosList.getValue()
                    viewModelPhotosListGetValue = viewModelPhotosList.getValue();
                }
        }
        // Listeners are attached only on the initial bind; because they look up mViewModel on
        // every click, a later view model change needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.photosEarnCoinsLyt.setOnClickListener(mEarnCoinsClickCallback);
            this.photosNextLyt.setOnClickListener(mNextClickCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPhotoListRecyclerView(this.photosRecyclerView, viewModelPhotosListGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.calbevik.vkactiveguests.likes.photos.PhotosViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;



        // The view model is copied to a local first, so one click uses a single reference; with no
        // view model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {



                    // Only the next handler receives the clicked view; earnCoinsClicked takes no
                    // arguments.
                    viewModel.onNextClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.earnCoinsClicked();
                }
                break;
            }
        }
    }
}
