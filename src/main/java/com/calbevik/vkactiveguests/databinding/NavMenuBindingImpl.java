/*
 * Concrete binding for the nav_menu layout, which has no variables and no binding expressions. A
 * static table gives each of thirty-five view ids a slot from 1 to 35. The public constructor has
 * mapBindings fill a thirty-six-slot array, with slot 0 holding the root ConstraintLayout, and the
 * private constructor casts the slots and passes them to NavMenuBinding in its parameter order.
 * Dirty flags start set and are set again by invalidateAll, but executeBindings has nothing to
 * write, so a rebind only clears them.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class NavMenuBindingImpl extends NavMenuBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers are the array indices the private constructor reads; slot 0 is absent
        // here because it holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navMenuDivider, 1);
        sViewsWithIds.put(R.id.navMenuGuestsLyt, 2);
        sViewsWithIds.put(R.id.navMenuGuestsImg, 3);
        sViewsWithIds.put(R.id.navMenuGuestsTxt, 4);
        sViewsWithIds.put(R.id.navMenuPromoLyt, 5);
        sViewsWithIds.put(R.id.navMenuPromoImg, 6);
        sViewsWithIds.put(R.id.navMenuPromoTxt, 7);
        sViewsWithIds.put(R.id.navMenuChatsLyt, 8);
        sViewsWithIds.put(R.id.navMenuChatsImgLyt, 9);
        sViewsWithIds.put(R.id.navMenuChatsImg, 10);
        sViewsWithIds.put(R.id.navMenuChatsTxt, 11);
        sViewsWithIds.put(R.id.navMenuChatsBadgeLyt, 12);
        sViewsWithIds.put(R.id.navMenuChatsBadgeTxt, 13);
        sViewsWithIds.put(R.id.navMenuFriendsLyt, 14);
        sViewsWithIds.put(R.id.navMenuFriendsImgLyt, 15);
        sViewsWithIds.put(R.id.navMenuFriendsImg, 16);
        sViewsWithIds.put(R.id.navMenuFriendsTxt, 17);
        sViewsWithIds.put(R.id.navMenuFriendsBadgeLyt, 18);
        sViewsWithIds.put(R.id.navMenuFriendsBadgeTxt, 19);
        sViewsWithIds.put(R.id.navMenuFollowersLyt, 20);
        sViewsWithIds.put(R.id.navMenuFollowersImg, 21);
        sViewsWithIds.put(R.id.navMenuFollowersTxt, 22);
        sViewsWithIds.put(R.id.navMenuLikesLyt, 23);
        sViewsWithIds.put(R.id.navMenuLikesImg, 24);
        sViewsWithIds.put(R.id.navMenuLikesTxt, 25);
        sViewsWithIds.put(R.id.navMenuFansLyt, 26);
        sViewsWithIds.put(R.id.navMenuFansImg, 27);
        sViewsWithIds.put(R.id.navMenuFansTxt, 28);
        sViewsWithIds.put(R.id.navMenuProfileLyt, 29);
        sViewsWithIds.put(R.id.navMenuProfileImgMainLyt, 30);
        sViewsWithIds.put(R.id.navMenuProfileImgLyt, 31);
        sViewsWithIds.put(R.id.navMenuProfileImg, 32);
        sViewsWithIds.put(R.id.navMenuProfileTxt, 33);
        sViewsWithIds.put(R.id.navMenuProfileBadgeLyt, 34);
        sViewsWithIds.put(R.id.navMenuProfileBadgeTxt, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NavMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots: the root at index 0 plus the 35 id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private NavMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered into the parent's parameter order. For example, the first
        // parameter, navMenuChatsBadgeLyt, takes slot 12, and the divider takes slot 1. A slot
        // mismatch here gives a ClassCastException or binds a field to the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to locate the root during mapping.
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so that later bind calls on it can find it.
        setRootTag(root);
        // Sets the single flag and schedules a pass, which only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists because the layout has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings has run.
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
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flags is what makes hasPendingBindings return
            // false after a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
