/*
 * Binds the fans layout's 24 views into the base class fields and holds no variables or listeners,
 * so no data is ever pushed into the views. mapBindings fills a 24-slot array using the id table,
 * the private constructor casts each slot to its field type, and invalidateAll sets the single
 * dirty bit, which executeBindings only clears. Callers fill the views and react to them through
 * the public fields.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentFansBindingImpl extends FragmentFansBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 23 come from this table; slot 0 is the root LinearLayout passed as
        // fansMainLyt, the only view whose tag the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fansTopViewsLyt, 1);
        sViewsWithIds.put(R.id.firstFanLyt, 2);
        sViewsWithIds.put(R.id.firstFanCrownLyt, 3);
        sViewsWithIds.put(R.id.firstFanCrown, 4);
        sViewsWithIds.put(R.id.firstFanPhoto, 5);
        sViewsWithIds.put(R.id.firstFanOnlineIndicator, 6);
        sViewsWithIds.put(R.id.firstFanName, 7);
        sViewsWithIds.put(R.id.secondFanLyt, 8);
        sViewsWithIds.put(R.id.secondFanCrownLyt, 9);
        sViewsWithIds.put(R.id.secondFanCrown, 10);
        sViewsWithIds.put(R.id.secondFanPhoto, 11);
        sViewsWithIds.put(R.id.secondFanOnlineIndicator, 12);
        sViewsWithIds.put(R.id.secondFanName, 13);
        sViewsWithIds.put(R.id.thirdFanLyt, 14);
        sViewsWithIds.put(R.id.thirdFanCrownLyt, 15);
        sViewsWithIds.put(R.id.thirdFanCrown, 16);
        sViewsWithIds.put(R.id.thirdFanPhoto, 17);
        sViewsWithIds.put(R.id.thirdFanOnlineIndicator, 18);
        sViewsWithIds.put(R.id.thirdFanName, 19);
        sViewsWithIds.put(R.id.fansShareLyt, 20);
        sViewsWithIds.put(R.id.fansRefresh, 21);
        sViewsWithIds.put(R.id.fansRecyclerView, 22);
        sViewsWithIds.put(R.id.fansShowAllFans, 23);
    }
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 covers slots 0 to 23, the highest index read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order; for example,
        // fansRecyclerView takes slot 22 and fansRefresh takes 21. A wrong index either fails the
        // cast or silently binds another view of the same type.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            );
        this.fansMainLyt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since no other method
            // sets flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No id is checked, so this reports success for any id and value while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was built with 0 observed fields, so no change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
