/*
 * Connects the earn-silver-coins layout to its view fields and turns taps on three layouts into
 * view-model calls. The constructor pulls views out of a 13-slot array, stores three click
 * wrappers and calls invalidateAll, which marks bit 0x2 dirty and asks for a rebind.
 * executeBindings later clears the flags under the lock and, when 0x2 was set, attaches the
 * wrappers. A tap reaches _internalCallbackOnClick with the wrapper's id, which reads mViewModel
 * at that moment, so a view model set after the listeners were attached still receives the call.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.generated.callback.OnClickListener;

public class FragmentEarnSilverCoinsBindingImpl extends FragmentEarnSilverCoinsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the array that mapBindings fills. Slots 0 to 3 (root, bonus,
        // like and skip layouts) are absent here, and the constructor resets the tags of exactly
        // those four views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.earnSilverCoinsProgressLyt, 4);
        sViewsWithIds.put(R.id.earnSilverCoinsBonusSeekBar, 5);
        sViewsWithIds.put(R.id.earnSilverCoinsBonusIcon, 6);
        sViewsWithIds.put(R.id.earnSilverCoinsPostLyt, 7);
        sViewsWithIds.put(R.id.earnSilverCoinsPostTxt, 8);
        sViewsWithIds.put(R.id.earnSilverCoinsUserPhoto, 9);
        sViewsWithIds.put(R.id.earnSilverCoinsUserName, 10);
        sViewsWithIds.put(R.id.earnSilverCoinsActionLyt, 11);
        sViewsWithIds.put(R.id.earnSilverCoinsIconForAnim, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 right away.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 13 covers slots 0 to 12, the highest index the private constructor casts.
     */
    public FragmentEarnSilverCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEarnSilverCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        // The bonus layout gets a fixed string tag rather than null, so anything that finds it by
        // tag still can after binding.
        this.earnSilverCoinsBonusLyt.setTag("img_bonus_silver");
        this.earnSilverCoinsLikeLyt.setTag(null);
        this.earnSilverCoinsSkipLyt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 3);
        // Ids 1, 2 and 3 are the case labels in _internalCallbackOnClick: 1 goes to the bonus
        // layout, 2 to like and 3 to skip in executeBindings.
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setViewModel is dropped;
                // executeBindings acts only on 0x2, so nothing is lost.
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
        // 9 is the variable id of viewModel
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsViewModel) variable);
        }
        else {
            // Any other id returns false so the caller knows this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks a new view model, though executeBindings tests only 0x2; clicks use the new
            // model anyway because the callback reads the field on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was built with 0 local fields, so there is nothing observed that could report a
        // change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a flag set while views are updated below
            // stays in mDirtyFlags for the next pass.
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsViewModel viewModel = mViewModel;
        // Flags are 0 after a pass until invalidateAll runs again, so listeners are attached once
        // per invalidation, not on each view-model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.earnSilverCoinsBonusLyt.setOnClickListener(mCallback5);
            this.earnSilverCoinsLikeLyt.setOnClickListener(mCallback6);
            this.earnSilverCoinsSkipLyt.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.calbevik.vkactiveguests.likes.earn_coins.EarnSilverCoinsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model the tap is ignored; the other two cases behave the same way.
                if (viewModelJavaLangObjectNull) {




                    viewModel.setGetBonusClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setLikeClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setSkipClicked();
                }
                break;
            }
        }
    }
}
