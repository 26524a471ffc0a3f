/*
 * Binds a follower order info object to the cell. setFollowerOrderInfo stores it, marks the info
 * bit dirty and requests a rebind. executeBindings later reads the object's text, url, date and
 * status and hands them to adapter functions that fill the views. Two dirty bits are used: 0x1 for
 * a new info object and 0x2 for a full invalidation; both are changed under the instance lock. The
 * constructor ends with invalidateAll, so the first pass runs even before any info is set and
 * binds null values.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class FollowerOrderCellBindingImpl extends FollowerOrderCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two views without bound values are found by id, at slots 6 and 7; mapBindings
        // finds slots 1 to 5 through their layout tags.
        sViewsWithIds.put(R.id.followerOrderCellStateLyt, 6);
        sViewsWithIds.put(R.id.followerOrderCellDeleteImg, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FollowerOrderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of eight covers slots 0 to 7, with the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FollowerOrderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In parent order: delete image from slot 7, order image 1, state layout 6, date 2, info
        // 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find the bound views in slots 1 to 5 and the root.
        this.followerOrderCellOrderImage.setTag(null);
        this.followerOrdersStatusCellOrderDate.setTag(null);
        this.followerOrdersStatusCellOrderInfo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 4 and 5 have no public field, so they are held here for executeBindings, which
        // gives both the status value.
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 & 0x3 is non-zero, so the pass after an invalidation refreshes every bound
                // view.
                mDirtyFlags = 0x2L;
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
        // Only id 2 is accepted, the same id the setter passes to notifyPropertyChanged.
        if (2 == variableId) {
            setFollowerOrderInfo((com.calbevik.vkactiveguests.model.FollowerOrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFollowerOrderInfo(@Nullable com.calbevik.vkactiveguests.model.FollowerOrderInfo FollowerOrderInfo) {
        this.mFollowerOrderInfo = FollowerOrderInfo;
        synchronized(this) {
            // The bit is set under the lock executeBindings uses. A pass running at the same
            // moment either sees the bit or has already cleared the flags, leaving the bit for the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 2 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls can share one later pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step; a change flagged while the views update
        // waits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.model.FollowerOrderInfo followerOrderInfo = mFollowerOrderInfo;
        java.lang.String followerOrderInfoText = null;
        java.lang.String followerOrderInfoUrl = null;
        java.lang.String followerOrderInfoDate = null;
        com.calbevik.vkactiveguests.model.Enums.OrderStatus followerOrderInfoStatus = null;

        // For example, after setFollowerOrderInfo alone the flags are 0x1, and 0x1 & 0x3 is 1, so
        // the getters run; with flags at 0, neither block runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null info object, all four locals stay null and the adapters below
                // receive null.
                if (followerOrderInfo != null) {
                    // read followerOrderInfo.text
                    followerOrderInfoText = followerOrderInfo.getText();
                    // read followerOrderInfo.url
                    followerOrderInfoUrl = followerOrderInfo.getUrl();
                    // read followerOrderInfo.date
                    followerOrderInfoDate = followerOrderInfo.getDate();
                    // read followerOrderInfo.status
                    followerOrderInfoStatus = followerOrderInfo.getStatus();
                }
        }
        // Both status views get the same status value, one through the image adapter and one
        // through the text adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPhoto(this.followerOrderCellOrderImage, followerOrderInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderDate(this.followerOrdersStatusCellOrderDate, followerOrderInfoDate);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderInfo(this.followerOrdersStatusCellOrderInfo, followerOrderInfoText);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderActionImg(this.mboundView4, followerOrderInfoStatus);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderActionTxt(this.mboundView5, followerOrderInfoStatus);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
