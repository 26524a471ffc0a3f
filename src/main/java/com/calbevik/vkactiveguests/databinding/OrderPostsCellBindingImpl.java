package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Maps one PostInfo onto an order post cell: picture, type badges, privacy lock, selection
 * and text.
 */
public class OrderPostsCellBindingImpl extends OrderPostsCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image layout has an id without a binding expression. It takes slot 9, after the
        // bound views in slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderPostsCellPostImageLayout, 9);
    }

    public OrderPostsCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are the nine bound views plus the id-only image layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OrderPostsCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match its view's slot in the layout. The argument order follows the
        // parent constructor, not the slot numbers. The local field count is 0, so no observable
        // fields are tracked and onFieldChange never has work.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags that were used to find the views while mapping, so views carry no
        // leftover tags.
        this.orderPostsCell.setTag(null);
        this.orderPostsCellPostImage.setTag(null);
        this.orderPostsCellBlueLayer.setTag(null);
        this.orderPostsCellSelectedView.setTag(null);
        this.orderPostsCellMusicIcon.setTag(null);
        this.orderPostsCellVideoIcon.setTag(null);
        this.orderPostsCellTextIcon.setTag(null);
        this.orderPostsCellLockIcon.setTag(null);
        this.orderPostsCellDescription.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty, so the first pass fills the views even if setPostInfo is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding bit. executeBindings tests the mask 0x3, so this bit
                // alone forces a full rebind.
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
        // 8 is the postInfo id. Any other id returns false and changes nothing.
        if (8 == variableId) {
            setPostInfo((com.calbevik.vkactiveguests.model.PostInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPostInfo(@Nullable com.calbevik.vkactiveguests.model.PostInfo PostInfo) {
        this.mPostInfo = PostInfo;
        synchronized(this) {
            // Sets the postInfo bit under the lock. requestRebind then schedules a pass instead of
            // binding at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. A setPostInfo that runs during this
            // pass then marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.model.PostInfo postInfo = mPostInfo;
        java.lang.String postInfoType = null;
        java.lang.String postInfoUrl = null;
        boolean postInfoItemClicked = false;
        boolean postInfoIsPrivate = false;
        java.lang.String postInfoText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null postInfo leaves null strings and false flags, so every adapter below must
                // accept those values to blank the cell.
                if (postInfo != null) {
                    // read postInfo.type
                    postInfoType = postInfo.getType();
                    // read postInfo.url
                    postInfoUrl = postInfo.getUrl();
                    // read postInfo.itemClicked
                    postInfoItemClicked = postInfo.getItemClicked();
                    // read postInfo.isPrivate
                    postInfoIsPrivate = postInfo.isPrivate();
                    // read postInfo.text
                    postInfoText = postInfo.getText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The blue layer and the selection mark both follow itemClicked. The type value drives
            // the picture, audio, video and text badges.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostImage(this.orderPostsCellPostImage, postInfoType, postInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindBlueLayer(this.orderPostsCellBlueLayer, postInfoItemClicked);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindSelected(this.orderPostsCellSelectedView, postInfoItemClicked);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostAudio(this.orderPostsCellMusicIcon, postInfoType);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostVideo(this.orderPostsCellVideoIcon, postInfoType);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostText(this.orderPostsCellTextIcon, postInfoType, postInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostPrivacy(this.orderPostsCellLockIcon, postInfoIsPrivate);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostDescription(this.orderPostsCellDescription, postInfoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): postInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
