/*
 * Concrete binding for a friend history cell: it maps the inflated views into fields, records
 * changes in a dirty-flag bitmask, and on rebind reads every FriendHistoryInfo property. It passes
 * those values to the adapters that set up the unsubscribe control, avatar, name and action-time
 * text. The setter and invalidateAll set bits under the object's lock and request a rebind.
 * executeBindings copies and clears them under the same lock before touching views. Bit 0x1 marks
 * a new FriendHistoryInfo and bit 0x2 an invalidate, and either one refreshes everything.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.model.FriendHistoryInfo;

public class FriendHistoryCellBindingImpl extends FriendHistoryCellBinding {

    /**
     * Both are null, so mapBindings finds views only through the layout's binding tags, with no
     * included layouts and no extra id table.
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
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FriendHistoryCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are requested, matching indexes 0 through 4 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FriendHistoryCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing observable is tracked, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            );
        // Each setTag(null) wipes the tag that located the view during mapping.
        this.friendsHistoryCellDeleteLyt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag records this binding on the root view so a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        // Sets the invalidate bit so the first rebind fills every view even without a
        // FriendHistoryInfo, using null, false or 0 defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending 0x1 bit, which changes nothing because both
                // bits trigger the same full refresh.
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
        // Variable id 3 is the only one this binding accepts. Any other id returns false so
        // callers know the variable was not taken.
        if (3 == variableId) {
            setFriendHistoryInfo((com.calbevik.vkactiveguests.model.FriendHistoryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFriendHistoryInfo(@Nullable FriendHistoryInfo FriendHistoryInfo) {
        // The field is written before the bit is set under the lock, so a rebind that sees the bit
        // also sees this value.
        this.mFriendHistoryInfo = FriendHistoryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(3) informs listeners that property 3 changed. requestRebind
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock. A setter call that arrives
        // during the view updates therefore triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when friendHistoryInfo is null: null, false or 0, passed to the adapters
        // unchanged.
        java.lang.String friendHistoryInfoAvatarUrl = null;
        boolean friendHistoryInfoDeleted = false;
        long friendHistoryInfoId = 0;
        boolean friendHistoryInfoBanned = false;
        java.lang.String friendHistoryInfoActTime = null;
        com.calbevik.vkactiveguests.model.FriendHistoryInfo friendHistoryInfo = mFriendHistoryInfo;
        java.lang.String friendHistoryInfoFirstName = null;
        java.lang.String friendHistoryInfoLastName = null;
        java.lang.String friendHistoryInfoSex = null;
        java.util.SortedMap<java.lang.Integer,java.lang.Long> friendHistoryInfoAct = null;
        boolean friendHistoryInfoSubscribed = false;

        // The mask 0x3 covers both bits. For example, after only invalidateAll, dirtyFlags 0x2 &
        // 0x3 = 2, which is nonzero, so every property is reread.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read friendHistoryInfo.subscribed
                    friendHistoryInfoSubscribed = friendHistoryInfo != null ? friendHistoryInfo.getSubscribed() : false;
                    // read friendHistoryInfo.deleted
                    friendHistoryInfoDeleted = friendHistoryInfo != null ? friendHistoryInfo.isDeleted() : false;
                    // read friendHistoryInfo.avatarUrl
                    friendHistoryInfoAvatarUrl = friendHistoryInfo != null ? friendHistoryInfo.getAvatarUrl() : null;
                    // read friendHistoryInfo.banned
                    friendHistoryInfoBanned = friendHistoryInfo != null ? friendHistoryInfo.isBanned() : false;
                    // read friendHistoryInfo.act
                    friendHistoryInfoAct = friendHistoryInfo != null ? friendHistoryInfo.getAct() : null;
                    // read friendHistoryInfo.lastName
                    friendHistoryInfoLastName = friendHistoryInfo != null ? friendHistoryInfo.getLastName() : null;
                    // read friendHistoryInfo.sex
                    friendHistoryInfoSex = friendHistoryInfo != null ? friendHistoryInfo.getSex() : null;
                    // read friendHistoryInfo.firstName
                    friendHistoryInfoFirstName = friendHistoryInfo != null ? friendHistoryInfo.getFirstName() : null;
                    // read friendHistoryInfo.id
                    friendHistoryInfoId = friendHistoryInfo != null ? friendHistoryInfo.getId() : 0;
                    // read friendHistoryInfo.actTime
                    friendHistoryInfoActTime = friendHistoryInfo != null ? friendHistoryInfo.getActTime() : null;
        }
        // Same mask as the read block, so reads and view updates always run together and the cell
        // never mixes old and new values.
        if ((dirtyFlags & 0x3L) != 0) {

            // The subscribed flag, not a delete flag, decides the state of the layout in slot 4.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindUnSubscribe(this.friendsHistoryCellDeleteLyt, friendHistoryInfoSubscribed);
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindImage(this.mboundView1, friendHistoryInfoAvatarUrl, friendHistoryInfoBanned);
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindName(this.mboundView2, friendHistoryInfoId, friendHistoryInfoFirstName, friendHistoryInfoLastName, friendHistoryInfoDeleted);
            // The action-time adapter gets the act map, keyed by Integer with Long values, along
            // with sex and the actTime string.
            com.calbevik.vkactiveguests.friends.FriendsBindingAdaptersKt.bindActionTime(this.mboundView3, friendHistoryInfoAct, friendHistoryInfoSex, friendHistoryInfoActTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friendHistoryInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
