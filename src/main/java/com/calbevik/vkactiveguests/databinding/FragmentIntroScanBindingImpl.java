/*
 * Connects an inflated view tree to the fields of FragmentIntroScanBinding and tracks whether a
 * rebind is pending, without binding any variables. The constructor asks mapBindings for a 27-slot
 * array, where slot 0 is the root ConstraintLayout and slots 1 to 26 come from the id table below.
 * It then casts each slot and passes the views to the parent in the parent's parameter order.
 * Last, it tags the root and calls invalidateAll, which marks the binding dirty and schedules a
 * rebind. executeBindings later only clears that flag, because no expressions feed these views.
 * mDirtyFlags is shared by these methods, and each of them touches it inside a block synchronized
 * on this instance.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentIntroScanBindingImpl extends FragmentIntroScanBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, and the slot numbers must match the
        // casts in the private constructor. For example, profileScanFriendsImg goes to slot 22,
        // which is cast to ImageView and passed as the first view argument. Changing a view's type
        // in the layout without changing its cast makes that cast throw a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileScanImgLyt, 1);
        sViewsWithIds.put(R.id.profileScanUserPhoto, 2);
        sViewsWithIds.put(R.id.profileScanProgressLyt, 3);
        sViewsWithIds.put(R.id.profileScanTxt, 4);
        sViewsWithIds.put(R.id.profileScanServerInfoLyt, 5);
        sViewsWithIds.put(R.id.profileScanServerInfoProgress, 6);
        sViewsWithIds.put(R.id.profileScanServerInfoImg, 7);
        sViewsWithIds.put(R.id.profileScanServerInfoTxt, 8);
        sViewsWithIds.put(R.id.profileScanPageInfoProgress, 9);
        sViewsWithIds.put(R.id.profileScanPageInfoImg, 10);
        sViewsWithIds.put(R.id.profileScanPageInfoTxt, 11);
        sViewsWithIds.put(R.id.profileScanPostsProgress, 12);
        sViewsWithIds.put(R.id.profileScanPostsImg, 13);
        sViewsWithIds.put(R.id.profileScanPostsTxt, 14);
        sViewsWithIds.put(R.id.profileScanHistoryProgress, 15);
        sViewsWithIds.put(R.id.profileScanHistoryImg, 16);
        sViewsWithIds.put(R.id.profileScanHistoryTxt, 17);
        sViewsWithIds.put(R.id.profileScanPhotoProgress, 18);
        sViewsWithIds.put(R.id.profileScanPhotoImg, 19);
        sViewsWithIds.put(R.id.profileScanPhotoTxt, 20);
        sViewsWithIds.put(R.id.profileScanFriendsProgress, 21);
        sViewsWithIds.put(R.id.profileScanFriendsImg, 22);
        sViewsWithIds.put(R.id.profileScanFriendsTxt, 23);
        sViewsWithIds.put(R.id.profileScanNotificationProgress, 24);
        sViewsWithIds.put(R.id.profileScanNotificationImg, 25);
        sViewsWithIds.put(R.id.profileScanNotificationTxt, 26);
    }
    /**
     * The root ConstraintLayout, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIntroScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count: the root plus the 26 ids listed above, so it must grow whenever
        // the table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentIntroScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the parent constructor's parameter order, not in slot order. The
        // 0 declares that no local fields are observed, which matches onFieldChange ignoring every
        // change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then links the root back to this
        // binding.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because with no variables the single bit 0x1 only means
                // that a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones initial value.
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
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding pass, since no expressions are bound to these
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
