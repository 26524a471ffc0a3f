/*
 * Collects the five id-tagged views and the root of its layout into typed fields and keeps one
 * dirty flag for the rebind cycle. mapBindings fills a six-slot array, with slot 0 as the
 * ConstraintLayout root and slots 1 to 5 from sViewsWithIds. The private constructor casts the
 * slots in the superclass's parameter order. invalidateAll marks the flag and requests a rebind,
 * and executeBindings only clears it, because the layout has no variables or observed fields.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import com.calbevik.vkactiveguests.R;

public class FragmentPromoteFriendBindingImpl extends FragmentPromoteFriendBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promoteFriendInfoLyt, 1);
        sViewsWithIds.put(R.id.promoteFriendUserPhoto, 2);
        sViewsWithIds.put(R.id.promoteFriendUserName, 3);
        sViewsWithIds.put(R.id.llChangeFriend, 4);
        sViewsWithIds.put(R.id.promoteFriendAddLyt, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPromoteFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the highest id slot is 5, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPromoteFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: llChangeFriend sits in slot 4 yet is the first view argument, while
        // promoteFriendInfoLyt in slot 1 is the third.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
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
        // Accepts any variable id and stores nothing, since the layout has no variables to hold.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
