/*
 * Concrete binding for the coin counter layout, which has no variables or expressions to evaluate.
 * The public constructor lets mapBindings walk the view tree into a six-slot array, with slot 0
 * the root and slots 1 to 5 the children listed in sViewsWithIds, then hands those views to the
 * parent constructor. A single dirty bit is set at construction and by invalidateAll, and
 * executeBindings only clears it, so hasPendingBindings is true just until a binding pass runs.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class CoinsCountLayoutBindingImpl extends CoinsCountLayoutBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array; the constructor reads views by
        // these same indices, e.g. slot 3 is the gold count text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.watch_rew_video, 1);
        sViewsWithIds.put(R.id.img_watch_rew_video, 2);
        sViewsWithIds.put(R.id.goldCoinsCount, 3);
        sViewsWithIds.put(R.id.silverCoinsCountLyt, 4);
        sViewsWithIds.put(R.id.silverCoinsCount, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CoinsCountLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root in slot 0 plus the five mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CoinsCountLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; requestRebind schedules executeBindings, which resets
                // it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, since the layout declares no
        // variables.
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
     * Starts with all bits set so the object counts as dirty until the constructor's invalidateAll
     * narrows it to one bit.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
