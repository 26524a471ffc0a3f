/*
 * Connects the edit-order layout's fifteen named views and root ConstraintLayout to the typed
 * fields of its abstract binding, with no data variables. A static id table gives each view a
 * slot. The public constructor has the base class fill a 16-slot array from the view tree, and the
 * private constructor casts the slots into the superclass fields. invalidateAll raises a dirty
 * mark and requests a rebind, and executeBindings only clears it.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentPromotionEditOrderBindingImpl extends FragmentPromotionEditOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 1 to 15 each point to one view, and 0 stays free for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promotionEditOrderTitleLyt, 1);
        // Traced through: the view under this id goes to bindings[2], is cast to LinearLayout, and
        // fills the third superclass parameter, promotionEditOrderBack.
        sViewsWithIds.put(R.id.promotionEditOrderBack, 2);
        sViewsWithIds.put(R.id.promotionEditOrderPhoto, 3);
        sViewsWithIds.put(R.id.promotionEditOrderDivider, 4);
        sViewsWithIds.put(R.id.promotionEditOrderCovPercent, 5);
        sViewsWithIds.put(R.id.promotionEditOrderRadioGroup, 6);
        sViewsWithIds.put(R.id.promotionEditOrderAllGender, 7);
        sViewsWithIds.put(R.id.promotionEditOrderMaleGender, 8);
        sViewsWithIds.put(R.id.promotionEditOrderFemaleGender, 9);
        sViewsWithIds.put(R.id.promotionEditOrderRangeBar, 10);
        sViewsWithIds.put(R.id.promotionEditOrderRecyclerView, 11);
        sViewsWithIds.put(R.id.promotionEditOrderAddCountries, 12);
        sViewsWithIds.put(R.id.promotionEditOrderShowChangeLyt, 13);
        sViewsWithIds.put(R.id.promotionEditOrderShowChangeText, 14);
        sViewsWithIds.put(R.id.promotionEditOrderSaveLyt, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPromotionEditOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one slot for each of the 15 ids in the table plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPromotionEditOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, which is alphabetical by field name, so the
        // slot numbers appear out of sequence.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RadioGroup) bindings[6]
            , (com.jaygoo.widget.RangeSeekBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Slot 0 is the root ConstraintLayout, kept here rather than in a superclass field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so a rebind pass is requested from the outset.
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
            // True from invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, and any id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no view values to set, so the pass only resets the flag under the same lock
        // that invalidateAll and hasPendingBindings use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
