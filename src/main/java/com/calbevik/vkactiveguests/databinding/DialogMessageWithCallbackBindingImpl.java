/*
 * Wires an already inflated dialog view tree to typed view references for a message dialog with OK
 * and cancel controls. The public constructor calls mapBindings to collect views into an 8-slot
 * array using the static ID-to-slot table. The private constructor then casts each slot and hands
 * it to the superclass. Binding state is one dirty-flag word guarded by synchronized blocks:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class DialogMessageWithCallbackBindingImpl extends DialogMessageWithCallbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the seven named views take slots 1 to 7, which is
        // why mapBindings is told there are 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dlgMsgWithCallbackTitle, 1);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackCloseImgLyt, 2);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackText, 3);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackOkLyt, 4);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackOkBtn, 5);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackCancelLyt, 6);
        sViewsWithIds.put(R.id.dlgMsgWithCallbackCancelBtn, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMessageWithCallbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogMessageWithCallbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor, not slot order; for example the
        // title sits in slot 1 but is passed last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1
     * before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
