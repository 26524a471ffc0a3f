package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Maps one PhotoInfo onto a photo cell: picture, selection and the private-photo mark.
 */
public class PhotoCellBindingImpl extends PhotoCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views exist, so every mapped slot is a bound view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public PhotoCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are the frame root plus four bound children, at indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PhotoCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags used while mapping, so they do not stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces a first pass, which binds the null photo state before setPhotoInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding bit. Either it or the photoInfo bit 0x1 meets the 0x3
                // mask and rebinds every view.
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
        // 7 is the photoInfo id. Other ids return false and change nothing.
        if (7 == variableId) {
            setPhotoInfo((com.calbevik.vkactiveguests.model.PhotoInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhotoInfo(@Nullable com.calbevik.vkactiveguests.model.PhotoInfo PhotoInfo) {
        this.mPhotoInfo = PhotoInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // The read and the clear happen together under the lock, so a concurrent setPhotoInfo
            // schedules a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.model.PhotoInfo photoInfo = mPhotoInfo;
        java.lang.String photoInfoUrl = null;
        boolean photoInfoItemClicked = false;
        boolean photoInfoIsPhotoPublic = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null photoInfo passes a null url and false for both flags. bindPrivacy then
                // gets the same value as for a non-public photo.
                if (photoInfo != null) {
                    // read photoInfo.url
                    photoInfoUrl = photoInfo.getUrl();
                    // read photoInfo.itemClicked
                    photoInfoItemClicked = photoInfo.getItemClicked();
                    // read photoInfo.isPhotoPublic
                    photoInfoIsPhotoPublic = photoInfo.isPhotoPublic();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Views 2 and 3 both follow itemClicked. View 4 receives the public flag, not a
            // private one.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPhoto(this.mboundView1, photoInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindBlueLayer(this.mboundView2, photoInfoItemClicked);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindSelected(this.mboundView3, photoInfoItemClicked);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindPrivacy(this.mboundView4, photoInfoIsPhotoPublic);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photoInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
