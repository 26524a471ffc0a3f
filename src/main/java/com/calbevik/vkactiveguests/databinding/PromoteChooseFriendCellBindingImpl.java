package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Maps one FriendInfo onto a friend picker row: avatar and name.
 */
public class PromoteChooseFriendCellBindingImpl extends PromoteChooseFriendCellBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public PromoteChooseFriendCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the linear root, the avatar image and the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PromoteChooseFriendCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags used while mapping, so they do not stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the row is bound even before setFriendInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding bit. executeBindings rebinds when either it or the
                // friendInfo bit 0x1 is set.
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
        // 4 is the friendInfo id. Other ids return false and change nothing.
        if (4 == variableId) {
            setFriendInfo((com.calbevik.vkactiveguests.model.FriendInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriendInfo(@Nullable com.calbevik.vkactiveguests.model.FriendInfo FriendInfo) {
        this.mFriendInfo = FriendInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Takes and clears the flags atomically, so a setFriendInfo made during the pass
            // schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.model.FriendInfo friendInfo = mFriendInfo;
        java.lang.String friendInfoAvatarUrl = null;
        boolean friendInfoBanned = false;
        long friendInfoId = 0;
        java.lang.String friendInfoFirstName = null;
        java.lang.String friendInfoLastName = null;
        boolean friendInfoDeleted = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null friendInfo passes id 0, null names and url, and false for banned and
                // deleted. The adapters must handle that empty row.
                if (friendInfo != null) {
                    // read friendInfo.avatarUrl
                    friendInfoAvatarUrl = friendInfo.getAvatarUrl();
                    // read friendInfo.banned
                    friendInfoBanned = friendInfo.isBanned();
                    // read friendInfo.id
                    friendInfoId = friendInfo.getId();
                    // read friendInfo.firstName
                    friendInfoFirstName = friendInfo.getFirstName();
                    // read friendInfo.lastName
                    friendInfoLastName = friendInfo.getLastName();
                    // read friendInfo.deleted
                    friendInfoDeleted = friendInfo.isDeleted();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar depends on both the url and the banned flag.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindImage(this.mboundView1, friendInfoAvatarUrl, friendInfoBanned);
            // The name is built from the id, both name parts and the deleted flag, so a change to
            // any of them needs this call.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindName(this.mboundView2, friendInfoId, friendInfoFirstName, friendInfoLastName, friendInfoDeleted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friendInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
