/*
 * Wires the views found in its layout into the typed fields of its superclass and runs a rebind
 * cycle that binds no data. The public constructor has mapBindings walk the view tree into an
 * eight-slot array: slot 0 is the root, and slots 1 to 7 are chosen by view id through
 * sViewsWithIds. The private constructor casts each slot and passes it up. mDirtyFlags is the only
 * binding state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import com.calbevik.vkactiveguests.R;

public class FragmentPromoteChooseFriendBindingImpl extends FragmentPromoteChooseFriendBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the size passed to mapBindings is the
     * highest slot plus one, here 7 + 1 = 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promoteChooseFriendTitle, 1);
        sViewsWithIds.put(R.id.promoteChooseFriendUserPhoto, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
        sViewsWithIds.put(R.id.promoteChooseFriendDivider, 4);
        sViewsWithIds.put(R.id.promoteChooseFriendSearchView, 5);
        sViewsWithIds.put(R.id.promoteChooseFriendRefresh, 6);
        sViewsWithIds.put(R.id.promoteChooseFriendRecyclerView, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPromoteChooseFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPromoteChooseFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 4 comes first
        // and slot 3, tvCancel, comes last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.SearchView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag attaches this binding to root so it can be
        // looked up from the view.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to write into views because the layout declares no variables; clearing the
            // flag alone ends the pending rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
