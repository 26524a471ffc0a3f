package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * The order button and the earn-coins layout call the view model through click callbacks,
 * which read mViewModel when the click happens.
 */
public class FragmentFollowersOrderRegisterBindingImpl extends FragmentFollowersOrderRegisterBinding implements com.calbevik.vkactiveguests.generated.callback.OnClickListener.Listener {

    /**
     * sViewsWithIds maps view ids to slots of the bindings array; slots 0 to 2 are found by their
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.followersOrderRegisterFollowersCountText, 3);
        sViewsWithIds.put(R.id.followersOrderRegisterPrice, 4);
        sViewsWithIds.put(R.id.followersOrderRegisterSeekBar, 5);
        sViewsWithIds.put(R.id.followersOrderRegisterRadioGroup, 6);
        sViewsWithIds.put(R.id.followersOrderRegisterAllGender, 7);
        sViewsWithIds.put(R.id.followersOrderRegisterMaleGender, 8);
        sViewsWithIds.put(R.id.followersOrderRegisterFemaleGender, 9);
        sViewsWithIds.put(R.id.followersOrderRegisterRangeBar, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentFollowersOrderRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of slots, indexes 0 to 10, and must exceed the highest index used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFollowersOrderRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: this layout observes no LiveData, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioGroup) bindings[6]
            , (com.jaygoo.widget.RangeSeekBar) bindings[10]
            , (android.widget.SeekBar) bindings[5]
            );
        this.followersOrderRegisterEarnCoinsLyt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2 so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2; no view shows a value of the model, so the model flag 0x1 is not
                // needed for a full rebind.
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
        // 9 is the viewModel variable id; any other id is refused with false.
        if (9 == variableId) {
            setViewModel((com.calbevik.vkactiveguests.followers.order_register.FollowerOrderRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calbevik.vkactiveguests.followers.order_register.FollowerOrderRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only 0x1 is set, which executeBindings ignores; listeners stay as they are and read
            // the new model at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after a full invalidate, never after a model change alone.
        if ((dirtyFlags & 0x2L) != 0) {

            this.followersOrderRegisterEarnCoinsLyt.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once so the null check and the call use the same model; with no model set a click
        // does nothing.
        com.calbevik.vkactiveguests.followers.order_register.FollowerOrderRegisterViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setOrderClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.earnCoinsClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
