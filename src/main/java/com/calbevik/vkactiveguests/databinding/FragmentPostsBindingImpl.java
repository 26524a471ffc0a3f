/*
 * Connects a PostsViewModel to the fragment_posts views. It observes the posts LiveData, feeds its
 * current list to the RecyclerView through bindPostsListRecyclerView, and sends clicks on the next
 * layout to onNextClicked. setViewModel, invalidateAll and LiveData callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock and
 * applies them.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentPostsBindingImpl extends FragmentPostsBinding implements com.calbevik.vkactiveguests.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots in the array that mapBindings fills: 3 for the prompt text, 4 for the refresh
        // layout, 5 for the button; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photosChoosePostTxt, 3);
        sViewsWithIds.put(R.id.postsRefresh, 4);
        sViewsWithIds.put(R.id.orderPostsSelectBtn, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created in the constructor and attached on the initial bind; its clicks arrive as source id
     * 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mNextClickCallback;
    // dirty flags: 0x1 postsList, 0x2 viewModel, 0x4 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPostsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array, indices 0 to 5, which the private constructor casts to
        // each view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPostsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.postsNextLyt.setTag(null);
        this.postsRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mNextClickCallback = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 1);
        // Sets the initial-bind bit, so the first pass attaches the click listener even with no
        // view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: pending bits collapse to 0x4, which the 0x7 mask in
            // executeBindings still treats as a full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings, since the flags start nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is routed to setViewModel; other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.likes.posts.PostsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calbevik.vkactiveguests.likes.posts.PostsViewModel ViewModel) {
        // Written before the flag is set, so a pass that sees 0x2 reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the posts LiveData, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPostsList((androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.PostInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPostsList(androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.PostInfo>> ViewModelPostsList, int fieldId) {
        // On fieldId 0 it sets the postsList bit and returns true to report the change as handled.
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
            // Taking and clearing the flags in one locked step keeps changes made during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.likes.posts.PostsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.ArrayList<com.calbevik.vkactiveguests.model.PostInfo>> viewModelPostsList = null;
        java.util.ArrayList<com.calbevik.vkactiveguests.model.PostInfo> viewModelPostsListGetValue = null;

        // For example, a LiveData update sets 0x1, and 0x1 & 0x7 = 1, so the list is reread and
        // pushed again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.postsList
                    viewModelPostsList = viewModel.getPostsList();
                }
                // Runs even with a null LiveData, so a dropped view model stops being observed.
                updateLiveDataRegistration(0, viewModelPostsList);


                if (viewModelPostsList != null) {
                    // read viewModel.postsList.getValue()
                    viewModelPostsListGetValue = viewModelPostsList.getValue();
                }
        }
        // Attached only on the initial bind; the callback reads mViewModel on each click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.postsNextLyt.setOnClickListener(mNextClickCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when there is no view model or no LiveData.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostsListRecyclerView(this.postsRecyclerView, viewModelPostsListGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.calbevik.vkactiveguests.likes.posts.PostsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // There is no switch on sourceId, since only id 1 is ever created; a click before a view
        // model is set is ignored.
        if (viewModelJavaLangObjectNull) {



            viewModel.onNextClicked(callbackArg_0);
        }
    }
}
