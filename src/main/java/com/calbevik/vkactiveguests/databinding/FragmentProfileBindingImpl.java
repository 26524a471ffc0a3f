/*
 * Concrete binding for the fragment_profile layout: it finds every view with an id once, at
 * construction, and has no binding expressions to evaluate. A static table maps each view id to a
 * slot in an array. The public constructor has mapBindings walk the root and fill a 58-slot array.
 * The private constructor then casts each slot into the matching parent constructor parameter. The
 * dirty-flag methods keep the normal rebind cycle working even though executeBindings only clears
 * the flag, because nothing here reads variables or observed fields.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    /**
     * Null because this layout maps no included layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's R.id to its slot in the bindings array; slots 1 to 57 are assigned here, and
     * slot 0 holds the root, read as mboundView0 below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profileScrollView, 1);
        sViewsWithIds.put(R.id.profileRegisterDate, 2);
        sViewsWithIds.put(R.id.profileStatisticsLayout, 3);
        sViewsWithIds.put(R.id.profileGuestsFemaleChangeCount, 4);
        sViewsWithIds.put(R.id.profileGuestsFemaleCount, 5);
        sViewsWithIds.put(R.id.profileGuestsFemalePercent, 6);
        sViewsWithIds.put(R.id.profileGuestsMaleChangeCount, 7);
        sViewsWithIds.put(R.id.profileGuestsMaleCount, 8);
        sViewsWithIds.put(R.id.profileGuestsMalePercent, 9);
        // Example of the slot link: R.id.pieChartGuests maps to 10, so bindings[10] becomes the
        // pieChartGuests argument in the constructor. Renumbering an entry here means changing the
        // matching bindings index there too.
        sViewsWithIds.put(R.id.pieChartGuests, 10);
        sViewsWithIds.put(R.id.profileGuestsTotalCount, 11);
        sViewsWithIds.put(R.id.profileFriendsFemaleChangeCount, 12);
        sViewsWithIds.put(R.id.profileFriendsFemaleCount, 13);
        sViewsWithIds.put(R.id.profileFriendsFemalePercent, 14);
        sViewsWithIds.put(R.id.profileFriendsMaleChangeCount, 15);
        sViewsWithIds.put(R.id.profileFriendsMaleCount, 16);
        sViewsWithIds.put(R.id.profileFriendsMalePercent, 17);
        sViewsWithIds.put(R.id.pieChartFriends, 18);
        sViewsWithIds.put(R.id.profileFriendsTotalCount, 19);
        sViewsWithIds.put(R.id.profileFollowersFemaleChangeCount, 20);
        sViewsWithIds.put(R.id.profileFollowersFemaleCount, 21);
        sViewsWithIds.put(R.id.profileFollowersFemalePercent, 22);
        sViewsWithIds.put(R.id.profileFollowersMaleChangeCount, 23);
        sViewsWithIds.put(R.id.profileFollowersMaleCount, 24);
        sViewsWithIds.put(R.id.profileFollowersMalePercent, 25);
        sViewsWithIds.put(R.id.pieChartFollowers, 26);
        sViewsWithIds.put(R.id.profileFollowersTotalCount, 27);
        sViewsWithIds.put(R.id.profileShareLyt, 28);
        sViewsWithIds.put(R.id.profileBuyProMainLyt, 29);
        sViewsWithIds.put(R.id.profileBuyProLyt, 30);
        sViewsWithIds.put(R.id.profileActiveProLyt, 31);
        sViewsWithIds.put(R.id.rlProView, 32);
        sViewsWithIds.put(R.id.profileActiveProStatusImgLyt, 33);
        sViewsWithIds.put(R.id.profileActiveProStatusImg, 34);
        sViewsWithIds.put(R.id.profileInvisibleSwitch, 35);
        sViewsWithIds.put(R.id.profileActiveProStatusTxt, 36);
        sViewsWithIds.put(R.id.profileActiveProGuestsTxt, 37);
        sViewsWithIds.put(R.id.ll_pro_alert_yoo, 38);
        sViewsWithIds.put(R.id.tv_pro_descr, 39);
        sViewsWithIds.put(R.id.tv_pro_sub_list, 40);
        sViewsWithIds.put(R.id.tv_pro_amount_descr, 41);
        sViewsWithIds.put(R.id.tv_pro_alert, 42);
        sViewsWithIds.put(R.id.tv_pro_exp_time, 43);
        sViewsWithIds.put(R.id.profileCancelPro, 44);
        sViewsWithIds.put(R.id.tv_pro_cancel_descr, 45);
        sViewsWithIds.put(R.id.tv_cancel_subscr, 46);
        sViewsWithIds.put(R.id.tv_continue_subscr, 47);
        sViewsWithIds.put(R.id.profileUserPhoto, 48);
        sViewsWithIds.put(R.id.profileUserName, 49);
        sViewsWithIds.put(R.id.profileLogOutLyt, 50);
        sViewsWithIds.put(R.id.oneTapBottomSheet, 51);
        sViewsWithIds.put(R.id.profileVkGroup, 52);
        sViewsWithIds.put(R.id.profileSupport, 53);
        sViewsWithIds.put(R.id.profileThirdPartLicense, 54);
        sViewsWithIds.put(R.id.profileTerms, 55);
        sViewsWithIds.put(R.id.profilePrivacy, 56);
        sViewsWithIds.put(R.id.pbProfile, 57);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 58 is the array size: the highest slot, 57, plus one for the root in slot 0. Adding an id to
     * the table with a higher slot requires raising this count to cover it.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is cast to the type its parameter expects. Slots are picked in the parent's
     * parameter order, not in index order; for example the first view argument, llProAlertYoo,
     * comes from slot 38, and the last, tvProSubList, from slot 40.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are registered, which is why onFieldChange
        // never receives an id to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[38]
            , (com.vk.id.onetap.xml.OneTapBottomSheet) bindings[51]
            , (android.widget.ProgressBar) bindings[57]
            , (com.github.mikephil.charting.charts.PieChart) bindings[26]
            , (com.github.mikephil.charting.charts.PieChart) bindings[18]
            , (com.github.mikephil.charting.charts.PieChart) bindings[10]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[35]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[40]
            );
        // The root has no entry in the table, so it is read from slot 0 and kept private instead
        // of being exposed as a field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag the root carried from the layout; setRootTag then records this binding
        // on the root view, where DataBindingUtil.getBinding looks for it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once and resets
        // the flag.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, so it cannot interleave with executeBindings
     * clearing the flags. requestRebind then schedules executeBindings instead of running it
     * inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after each invalidateAll;
     * reading under the same lock as the writers sees their latest value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every variableId and stores nothing, so a caller setting a variable on this
     * binding gets success and no view changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: with zero local fields nothing is observed, so no field change ever asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags, since there are no expressions to push into views;
     * hasPendingBindings returns false afterwards until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
