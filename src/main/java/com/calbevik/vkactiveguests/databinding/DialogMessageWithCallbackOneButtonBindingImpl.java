/*
 * Concrete binding for the one-button callback dialog. It maps four named views plus the root into
 * a 5-slot array through the static ID table, casts them into the superclass fields, and records
 * this binding on the root view via setRootTag. Dirty tracking is one long guarded by synchronized
 * blocks; since setVariable stores nothing and onFieldChange reports no change, executeBindings
 * only clears that flag.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class DialogMessageWithCallbackOneButtonBindingImpl extends DialogMessageWithCallbackOneButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dlgMsgWithCallbackOneBtnTitle, 1);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackOneBtnCloseImgLyt, 2);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackOneBtnText, 3);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackOneBtnOkBtn, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMessageWithCallbackOneButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogMessageWithCallbackOneButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts use the slots from the table above; for example the OK button is put in slot 4 and
        // passed second, matching dlgMsgWithCallbackOneBtnOkBtn.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // Reports true from construction until executeBindings resets the flag to 0, since
        // invalidateAll set it to 0x1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps nothing, so no value reaches the views.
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
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
