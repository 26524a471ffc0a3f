/*
 * Fills the six view fields of FragmentIntroScanCompletedBinding from a 6-slot array built by
 * mapBindings. It tracks pending rebinds with a dirty flag and binds no variables. Slot 0 is the
 * root, which doubles as scanCompletedMainLyt, and slots 1 to 5 come from the id table.
 * invalidateAll, called at the end of construction, sets the flag and requests a rebind, and
 * executeBindings only clears it.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentIntroScanCompletedBindingImpl extends FragmentIntroScanCompletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must agree with the casts in the private constructor. For example,
        // scanCompletedBtnLyt at slot 4 is cast to LinearLayout and passed as the first view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scanCompletedImgLyt, 1);
        sViewsWithIds.put(R.id.scanCompletedUserPhoto, 2);
        sViewsWithIds.put(R.id.scanCompletedProgressLyt, 3);
        sViewsWithIds.put(R.id.scanCompletedBtnLyt, 4);
        sViewsWithIds.put(R.id.scanCompletedNextLyt, 5);
    }

    public FragmentIntroScanCompletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentIntroScanCompletedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // The root is reached through the parent's scanCompletedMainLyt field, so this class keeps
        // no separate root field; its tag is cleared after mapping.
        this.scanCompletedMainLyt.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
