/*
 * Concrete data binding for fragment_friends_root that has no variables or expressions and only
 * locates views. A static table maps each view id to a slot from 1 to 10, and slot 0 is the root.
 * `mapBindings` fills an 11-slot array from that table, and the private constructor casts each
 * slot into the matching field of the abstract parent. A single dirty-flag word, guarded by
 * `synchronized(this)`, is set by `invalidateAll` and cleared by `executeBindings`, and
 * `hasPendingBindings` reports it.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class FragmentFriendsRootBindingImpl extends FragmentFriendsRootBinding {

    /**
     * Stays null because this layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slots in the bindings array. Slots start at 1
        // because slot 0 holds the root, which brings the total to the 11 passed to `mapBindings`.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.friendsRootTopLyt, 1);
        sViewsWithIds.put(R.id.friendsRootTabLayout, 2);
        sViewsWithIds.put(R.id.activity, 3);
        sViewsWithIds.put(R.id.friendAddedBadgeLyt, 4);
        sViewsWithIds.put(R.id.friendAddedBadgeTxt, 5);
        sViewsWithIds.put(R.id.friendBannedBadgeLyt, 6);
        sViewsWithIds.put(R.id.friendBannedBadgeTxt, 7);
        sViewsWithIds.put(R.id.friendDeletedBadgeLyt, 8);
        sViewsWithIds.put(R.id.friendDeletedBadgeTxt, 9);
        sViewsWithIds.put(R.id.friendsRootViewPager, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentFriendsRootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` walks the view tree under `root` and puts each view listed in
        // `sViewsWithIds` at its slot. The 11 must equal the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFriendsRootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is watched. Each index must match the
        // table: for example, friendsRootTabLayout was put at 2, so `bindings[2]` is cast to
        // TabLayout.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabItem) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        // Slot 0 always holds the layout's root, which this layout declares as a ConstraintLayout;
        // a different root type would fail this cast.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Clears the marker tag that the library used while mapping, then attaches this binding to
        // `root` so the library can find it again from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses only bit 0, the invalidate-all bit, because the layout has no variables
                // that need their own bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that `invalidateAll` and `executeBindings` use
            // to write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, because there are no variables to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means that no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only clears the flags;
        // `hasPendingBindings` then stays false until the next `invalidateAll`.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so a pending binding is reported even before the constructor
     * narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
