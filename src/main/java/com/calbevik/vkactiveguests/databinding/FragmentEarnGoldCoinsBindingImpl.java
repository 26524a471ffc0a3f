/*
 * Concrete binding for fragment_earn_gold_coins; it wires three clickable layouts to
 * EarnGoldCoinsViewModel. mapBindings fills twelve slots: 0 for the root, 1–3 for the clickable
 * layouts, and 4–11 for the ids listed in sViewsWithIds. The constructor hands these to the parent
 * class and creates one click listener per clickable layout, each with its own source id.
 * executeBindings attaches the listeners only on a full rebind (bit 0x2), and each click comes
 * back to _internalCallbackOnClick, which reads the current view model and calls the matching
 * method when the model is non-null.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class FragmentEarnGoldCoinsBindingImpl extends FragmentEarnGoldCoinsBinding implements com.calbevik.vkactiveguests.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = null;
    }

    /**
     * Maps view id to binding slot for the views with no expressions; slots 0–3 are found by
     * layout tag instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.earnGoldCoinsProgressLyt, 4);
        sViewsWithIds.put(R.id.followBonusSeekBar, 5);
        sViewsWithIds.put(R.id.earnGoldCoinsBonusIcon, 6);

        sViewsWithIds.put(R.id.fragment_like, 7);
        sViewsWithIds.put(R.id.earnGoldCoinsUserPhoto, 8);
        sViewsWithIds.put(R.id.earnGoldCoinsUserName, 9);
        sViewsWithIds.put(R.id.earnGoldCoinsActionLyt, 10);

        sViewsWithIds.put(R.id.earnGoldCoinsIconForAnim, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener per clickable layout; the source id given at creation tells
     * _internalCallbackOnClick which layout was clicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public FragmentEarnGoldCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus three tagged layouts plus eight ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentEarnGoldCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed and onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.SeekBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Puts back the layouts' own tags after mapping has used them; the skip layout ends up
        // with no tag.
        this.earnGoldCoinsBonusLyt.setTag("img_bonus_gold");
        this.earnGoldCoinsSkipLyt.setTag(null);
        this.earnGoldCoinsSubscribeLyt.setTag("btn_add_follower");
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 2);
        // Sets 0x2 so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the full-rebind bit alone.
                mDirtyFlags = 0x2L;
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
        // 9 is the BR id of viewModel, the same constant passed to notifyPropertyChanged below;
        // any other id returns false.
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel ViewModel) {
        // Sets bit 0x1, but executeBindings acts only on 0x2, so listeners are not re-attached.
        // They read mViewModel when clicked, so a new model takes effect at the next click.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 9 first, then schedules a rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel viewModel = mViewModel;
        // Example: after the constructor the mask is 0x2, so the listeners are attached; after a
        // later setViewModel it is only 0x1, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.earnGoldCoinsBonusLyt.setOnClickListener(mCallback10);
            this.earnGoldCoinsSkipLyt.setOnClickListener(mCallback12);
            this.earnGoldCoinsSubscribeLyt.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the listener when it was created; an unknown id does
        // nothing.
        switch(sourceId) {
            case 3: {
                // Reads the model at click time; while it is null, a click on the skip layout is
                // ignored.
                com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSkipClicked();
                }
                break;
            }
            case 1: {
                // Same null check: a bonus click is dropped until a model is set.
                com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setGetBonusClicked();
                }
                break;
            }
            case 2: {
                // Same null check: a subscribe click is dropped until a model is set.
                com.calbevik.vkactiveguests.followers.earn_coins.EarnGoldCoinsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSubscribeClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* 0x1L: viewModel, 0x2L: full rebind (click listeners) */
}
