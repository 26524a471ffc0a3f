/*
 * Concrete binding for the fan cell. It finds the root and eight named views through mapBindings
 * and passes the named views to the parent class. setVariable routes variable id 1 to setFanInfo,
 * which only stores the value. executeBindings writes nothing into the views and just clears the
 * dirty flags.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class FanCellBindingImpl extends FanCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 index the bindings array; slot 0 is the root LinearLayout, which is kept in
        // mboundView0.
        sViewsWithIds.put(R.id.fanCellTopLyt, 1);
        sViewsWithIds.put(R.id.fanCellCrownImg, 2);
        sViewsWithIds.put(R.id.fanCellNumber, 3);
        sViewsWithIds.put(R.id.fanCellPhoto, 4);
        sViewsWithIds.put(R.id.fanCellOnlineIndicator, 5);
        sViewsWithIds.put(R.id.fansCellFirstName, 6);
        sViewsWithIds.put(R.id.fansCellOnlineDescr, 7);
        sViewsWithIds.put(R.id.fansCellDivider, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FanCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of nine covers the root plus the eight registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FanCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: for example, slot 2 (crown image)
        // goes first and slot 8 (divider) sixth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to recognise the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; hasPendingBindings stays true until executeBindings
                // zeroes the flags.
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
        // Only id 1 is accepted; any other id returns false, so the caller can tell that this
        // binding does not know the variable.
        if (1 == variableId) {
            setFanInfo((com.calbevik.vkactiveguests.model.FanInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFanInfo(@Nullable com.calbevik.vkactiveguests.model.FanInfo FanInfo) {
        // Stores the value only: no dirty bit is set and no rebind is requested here.
        this.mFanInfo = FanInfo;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound views, a pass consists of resetting the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
