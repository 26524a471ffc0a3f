/*
 * Binds the promotion-create layout's 29 named views and its root ConstraintLayout, with no data
 * variables to push. A static table gives each view resource id a slot. The public constructor has
 * the base class walk the view tree into a 30-slot array, and the private constructor casts each
 * slot and hands the views to the superclass. The constructor ends in invalidateAll, which raises
 * a dirty mark and requests a rebind. executeBindings only clears that mark, so hasPendingBindings
 * is true just between those two steps.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentPromotionCreateBindingImpl extends FragmentPromotionCreateBinding {

    /**
     * Null because the layout pulls in no included layouts whose bindings would need slots of
     * their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view resource id to its index in the bindings array. Indices run 1 to 29
        // without gaps because index 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view found under this id lands in bindings[1] and is passed on as a
        // ScrollView.
        sViewsWithIds.put(R.id.promotionCreateScrollView, 1);
        sViewsWithIds.put(R.id.promotionCreateTabLayout, 2);
        sViewsWithIds.put(R.id.promotionCreateViewPager, 3);
        sViewsWithIds.put(R.id.promotionCreateLastNameCheckBox, 4);
        sViewsWithIds.put(R.id.promotionCreateAgeCheckBox, 5);
        sViewsWithIds.put(R.id.promotionCreateSubscribeCheckBox, 6);
        sViewsWithIds.put(R.id.promotionCreateUserPhotoCardView, 7);
        sViewsWithIds.put(R.id.promotionCreateUserPhoto, 8);
        sViewsWithIds.put(R.id.promotionCreateUserName, 9);
        sViewsWithIds.put(R.id.promotionCreateUserAge, 10);
        sViewsWithIds.put(R.id.promotionCreateSubscribe, 11);
        sViewsWithIds.put(R.id.promotionCreateCovPercent, 12);
        sViewsWithIds.put(R.id.promotionCreateRadioGroup, 13);
        sViewsWithIds.put(R.id.promotionCreateAllGender, 14);
        sViewsWithIds.put(R.id.promotionCreateMaleGender, 15);
        sViewsWithIds.put(R.id.promotionCreateFemaleGender, 16);
        sViewsWithIds.put(R.id.promotionCreateRangeBar, 17);
        sViewsWithIds.put(R.id.promotionCreateRecyclerView, 18);
        sViewsWithIds.put(R.id.promotionCreateAddCountries, 19);
        sViewsWithIds.put(R.id.promotionCreateSubPrice, 20);
        sViewsWithIds.put(R.id.promotionCreatePackPrice, 21);
        sViewsWithIds.put(R.id.promotionCreatePackBonus, 22);
        sViewsWithIds.put(R.id.promotionCreateAddPrice, 23);
        sViewsWithIds.put(R.id.promotionCreateSeekBar, 24);
        sViewsWithIds.put(R.id.promotionCreateShowsTotal, 25);
        sViewsWithIds.put(R.id.promotionCreateExpectedGuest, 26);
        sViewsWithIds.put(R.id.promotionCreatePackPurchaseLyt, 27);
        sViewsWithIds.put(R.id.promotionCreatePackPurchase, 28);
        sViewsWithIds.put(R.id.promotionCreatePolicy, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The 30 passed to mapBindings is the array size: slot 0 for the root plus the 29 slots in the
     * table. A smaller number would leave the higher indices out of range.
     */
    public FragmentPromotionCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentPromotionCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast picks the
        // slot meant for that parameter. The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RadioGroup) bindings[13]
            , (com.jaygoo.widget.RangeSeekBar) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.CheckBox) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        // Slot 0 holds the layout root, which has no entry in the id table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write to mDirtyFlags from interleaving with the reads and resets in
        // hasPendingBindings and executeBindings on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind was requested and executeBindings has not yet
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views. The pass only resets the dirty mark, so
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
