/*
 * Concrete binding for a friend cell: it maps the inflated views into fields, tracks which inputs
 * changed in a dirty-flag bitmask, and on rebind reads every FriendInfo property. It passes those
 * values to the adapter functions that set up the delete control, avatar, online indicator, name
 * and last-seen text. setFriendInfo and invalidateAll set bits under the object's lock and request
 * a rebind. executeBindings later copies and clears the bits under the same lock, then updates the
 * views outside it. Bit 0x1 marks a new FriendInfo and bit 0x2 a full invalidate, and either one
 * leads to the same full refresh.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.model.FriendInfo;

public class FriendCellBindingImpl extends FriendCellBinding {

    /**
     * Both are null, so mapBindings finds views only through the layout's binding tags, with no
     * included layouts to expand and no extra id table.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FriendCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are requested, matching indexes 0 through 5 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FriendCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            );
        // Each setTag(null) wipes the tag that was used to find the view while mapping, so those
        // views carry no tag afterwards.
        this.friendCellDeleteLyt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag records this binding on the root view so a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        // Starts with the invalidate bit set so the first executeBindings fills every view even
        // before a FriendInfo is given. With no FriendInfo, every value falls back to null, false
        // or 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: a pending 0x1 bit is replaced, which changes
                // nothing because both bits trigger the same full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one this binding accepts. Any other id returns false so
        // callers can tell the variable was not taken.
        if (4 == variableId) {
            setFriendInfo((com.calbevik.vkactiveguests.model.FriendInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFriendInfo(@Nullable FriendInfo FriendInfo) {
        // The field is written before the bit is set under the lock. A rebind that reads the bit
        // under the same lock therefore also sees the new value.
        this.mFriendInfo = FriendInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(4) informs listeners on this binding that property 4 changed.
        // requestRebind then schedules executeBindings rather than running it immediately.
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
        // The bits are copied and cleared together under the lock. A setFriendInfo that arrives
        // while the views are being updated sets fresh bits and gets another rebind instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when friendInfo is null: false, 0 or null, passed on to the adapters
        // unchanged.
        boolean friendInfoOnline = false;
        long friendInfoLastSeenSeconds = 0;
        boolean friendInfoDeleted = false;
        com.calbevik.vkactiveguests.model.FriendInfo friendInfo = mFriendInfo;
        java.lang.String friendInfoAvatarUrl = null;
        java.lang.String friendInfoSex = null;
        java.lang.String friendInfoLastSeen = null;
        java.lang.String friendInfoFirstName = null;
        boolean friendInfoBanned = false;
        java.lang.String friendInfoLastName = null;
        boolean friendInfoShowDelete = false;
        long friendInfoId = 0;

        // The mask 0x3 covers both bits, so a new FriendInfo and an invalidate alike reread every
        // property. For example, dirtyFlags 0x1 gives 0x1 & 0x3 = 1, which is nonzero, so the
        // branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read friendInfo
                    // read friendInfo.online
                    friendInfoOnline = friendInfo != null ? friendInfo.getOnline() : false;
                    // read friendInfo.deleted
                    friendInfoDeleted = friendInfo != null ? friendInfo.isDeleted() : false;
                    // read friendInfo.lastSeen
                    friendInfoLastSeen = friendInfo != null ? friendInfo.getLastSeen() : null;
                    // read friendInfo.banned
                    friendInfoBanned = friendInfo != null ? friendInfo.isBanned() : false;
                    // read friendInfo.firstName
                    friendInfoFirstName = friendInfo != null ? friendInfo.getFirstName() : null;
                    // read friendInfo.avatarUrl
                    friendInfoAvatarUrl = friendInfo != null ? friendInfo.getAvatarUrl() : null;
                    // read friendInfo.lastSeenSeconds
                    friendInfoLastSeenSeconds = friendInfo != null ? friendInfo.getLastSeenSeconds() : 0;
                    // read friendInfo.sex
                    friendInfoSex = friendInfo != null ? friendInfo.getSex() : null;
                    // read friendInfo.showDelete
                    friendInfoShowDelete = friendInfo != null ? friendInfo.getShowDelete() : false;
                    // read friendInfo.lastName
                    friendInfoLastName = friendInfo != null ? friendInfo.getLastName() : null;
                    // read friendInfo.id
                    friendInfoId = friendInfo != null ? friendInfo.getId() : 0;
        }
        // Same mask as the read block, so property reads and view updates always happen together
        // and no view is left with stale values from a partial refresh.
        if ((dirtyFlags & 0x3L) != 0) {

            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindDelete(this.friendCellDeleteLyt, friendInfoShowDelete);
            // The avatar adapter gets the banned flag along with the URL.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindImage(this.mboundView1, friendInfoAvatarUrl, friendInfoBanned);
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindOnlineIndicator(this.mboundView2, friendInfoOnline);
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindName(this.mboundView3, friendInfoId, friendInfoFirstName, friendInfoLastName, friendInfoDeleted);
            // The last-seen adapter gets the online flag and both forms of last-seen time, plus
            // first name, sex, banned and deleted.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindLastSeen(this.mboundView4, friendInfoFirstName, friendInfoOnline, friendInfoLastSeenSeconds, friendInfoLastSeen, friendInfoSex, friendInfoBanned, friendInfoDeleted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friendInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
