package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentPromotionGeneralBindingImpl extends FragmentPromotionGeneralBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.promotionGeneralScrollView, 1);
        sViewsWithIds.put(R.id.promotionGeneralTxt1, 2);
        sViewsWithIds.put(R.id.howImgL, 3);
        sViewsWithIds.put(R.id.howImg2, 4);
        sViewsWithIds.put(R.id.howImg3, 5);
        sViewsWithIds.put(R.id.promotionGeneralUserPhoto, 6);
        sViewsWithIds.put(R.id.promotionGeneralUserName, 7);
        sViewsWithIds.put(R.id.promotionGeneralUserPhotoAfter, 8);
        sViewsWithIds.put(R.id.promotionGeneralUserNameAfter, 9);
        sViewsWithIds.put(R.id.promotionGeneralRadioGroup, 10);
        sViewsWithIds.put(R.id.promotionGeneralAllGender, 11);
        sViewsWithIds.put(R.id.promotionGeneralMaleGender, 12);
        sViewsWithIds.put(R.id.promotionGeneralFemaleGender, 13);
        sViewsWithIds.put(R.id.promotionGeneralRangeBar, 14);
        sViewsWithIds.put(R.id.promotionGeneralAddCountries, 15);
        sViewsWithIds.put(R.id.promotionGeneralRecyclerView, 16);
        sViewsWithIds.put(R.id.promotionGeneralSubPrice, 17);
        sViewsWithIds.put(R.id.promotionGeneralSeekBar, 18);
        sViewsWithIds.put(R.id.promotionGeneralAddPrice, 19);
        sViewsWithIds.put(R.id.promotionGeneralPackPrice, 20);
        sViewsWithIds.put(R.id.promotionGeneralPackBonus, 21);
        sViewsWithIds.put(R.id.promotionGeneralShowsTotal, 22);
        sViewsWithIds.put(R.id.promotionGeneralCovPercent, 23);
        sViewsWithIds.put(R.id.promotionGeneralExpectedGuest, 24);
        sViewsWithIds.put(R.id.promotionGeneralAttention, 25);
        sViewsWithIds.put(R.id.promotionGeneralPackPurchaseLyt, 26);
        sViewsWithIds.put(R.id.promotionGeneralPolicy, 27);
        // Ids map to indexes 1 to 28 and the root takes index 0, so mapBindings is given 29 slots.
        // Adding another id-only view needs a new index and a larger count.
        sViewsWithIds.put(R.id.promotionGeneralNotAllowed, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPromotionGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentPromotionGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so they follow the superclass constructor's parameter order,
        // not index order. For example, the first argument is index 4, howImg2. A wrong index
        // passes the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RadioGroup) bindings[10]
            , (com.jaygoo.widget.RangeSeekBar) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on it. The reverse order
        // would wipe the binding tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because the layout has no variables. Setting it just
                // asks for a pass that clears it.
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
            // There is nothing to bind. Clearing the flag is what lets hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
