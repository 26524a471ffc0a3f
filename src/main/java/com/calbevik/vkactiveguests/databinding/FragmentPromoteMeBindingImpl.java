/*
 * Holds an ImageView and a TextView of its layout through the superclass and runs a rebind cycle
 * driven by one dirty flag. mapBindings fills a three-slot array, with slot 0 as the root and
 * slots 1 and 2 from sViewsWithIds; the private constructor casts them and passes them up.
 * invalidateAll sets the flag and requests a rebind, and executeBindings just clears it, since
 * nothing in the layout is bound to data.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import com.calbevik.vkactiveguests.R;

public class FragmentPromoteMeBindingImpl extends FragmentPromoteMeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promoteMeUserPhoto, 1);
        sViewsWithIds.put(R.id.tvUserName, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPromoteMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the highest id slot is 2, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPromoteMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 must be a ConstraintLayout; if the layout root changes type, this cast throws
        // ClassCastException.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks the binding dirty; the superclass was
        // told of zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
