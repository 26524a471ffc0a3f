package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Maps one PostInfo onto a post cell: picture, type badges, privacy lock, selection and text.
 */
public class PostCellBindingImpl extends PostCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views exist, so all nine mapped slots are bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public PostCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 slots are the linear root plus eight bound children, at indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PostCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags used while mapping, so they do not stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the cell is bound to its null state before any PostInfo arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding bit. Together with the postInfo bit 0x1 it forms the
                // 0x3 mask that executeBindings tests.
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
        // 8 is the postInfo id, the same id used by the order post cell. Other ids return false.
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
            // Marks only the postInfo bit under the lock. requestRebind then schedules the pass.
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
            // Takes and clears the flags in one locked step, so a setPostInfo made during the pass
            // triggers a new pass.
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

                // A null postInfo passes null strings and false flags, so the adapters must blank
                // the views for those values.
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
            // the picture and all three badge views.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostImage(this.mboundView1, postInfoType, postInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindBlueLayer(this.mboundView2, postInfoItemClicked);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindSelected(this.mboundView3, postInfoItemClicked);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostAudio(this.mboundView4, postInfoType);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostVideo(this.mboundView5, postInfoType);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostText(this.mboundView6, postInfoType, postInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostPrivacy(this.mboundView7, postInfoIsPrivate);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPostDescription(this.mboundView8, postInfoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): postInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
