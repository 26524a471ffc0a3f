/*
 * Fills a messenger cell's views from one MessengerInfo model. The constructor collects nine views
 * into slots, clears their tags and marks all bindings dirty. setMessengerInfo stores the model,
 * sets dirty bit 0x1 and requests a rebind. executeBindings later copies and clears mDirtyFlags
 * under the object lock, reads each model property once, and hands each value to a
 * MessengerBindingAdaptersKt function that writes one view. mDirtyFlags is the state shared
 * between the setters and the binding pass, and each access to it is synchronized on this.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbevik.vkactiveguests.R;

public class MessengerCellBindingImpl extends MessengerCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots here: the card view takes slot 7
        // and the time layout slot 8, after the tagged slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.messengerCellCardView, 7);
        sViewsWithIds.put(R.id.messengerCellTimeLyt, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;

    public MessengerCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8; mapBindings fills them from view tags and from
        // sViewsWithIds before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MessengerCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which matches
        // onFieldChange returning false. Slots 7, 4, 5 and 8 go to the parent's card, out-text,
        // text and time-layout fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view; each bound view, including the two
        // parent fields below, gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.messengerCellOutTxt.setTag(null);
        this.messengerCellText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all six views, even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the flag tied to no variable. Because executeBindings tests the mask
                // 0x3, it forces a full pass: 0x2 & 0x3 = 2, which is not 0.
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
        // 6 is the binding id of messengerInfo
        if (6 == variableId) {
            setMessengerInfo((com.calbevik.vkactiveguests.model.MessengerInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessengerInfo(@Nullable com.calbevik.vkactiveguests.model.MessengerInfo MessengerInfo) {
        this.mMessengerInfo = MessengerInfo;
        synchronized(this) {
            // Bit 0x1 is the messengerInfo flag; the OR keeps any pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 6 before scheduling the view update.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter called during the pass sets
        // a fresh bit and causes another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messengerInfoFirstName = null;
        java.lang.String messengerInfoMessageTime = null;
        boolean messengerInfoOut = false;
        java.lang.String messengerInfoText = null;
        java.lang.String messengerInfoLastName = null;
        // Reads the model once so all views in this pass come from the same object.
        com.calbevik.vkactiveguests.model.MessengerInfo messengerInfo = mMessengerInfo;
        boolean messengerInfoOnline = false;
        java.lang.String messengerInfoPhoto = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the strings stay null and the booleans stay false, and those
                // defaults still reach the adapters below.
                if (messengerInfo != null) {
                    // read messengerInfo.firstName
                    messengerInfoFirstName = messengerInfo.getFirstName();
                    // read messengerInfo.messageTime
                    messengerInfoMessageTime = messengerInfo.getMessageTime();
                    // read messengerInfo.out
                    messengerInfoOut = messengerInfo.getOut();
                    // read messengerInfo.text
                    messengerInfoText = messengerInfo.getText();
                    // read messengerInfo.lastName
                    messengerInfoLastName = messengerInfo.getLastName();
                    // read messengerInfo.online
                    messengerInfoOnline = messengerInfo.getOnline();
                    // read messengerInfo.photo
                    messengerInfoPhoto = messengerInfo.getPhoto();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindConversationPhoto(this.mboundView1, messengerInfoPhoto);
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindOnlineIndicator(this.mboundView2, messengerInfoOnline);
            // The title receives the first and last name together in one adapter call.
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindConversationTitle(this.mboundView3, messengerInfoFirstName, messengerInfoLastName);
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindConversationTime(this.mboundView6, messengerInfoMessageTime);
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindConversationOut(this.messengerCellOutTxt, messengerInfoOut);
            com.calbevik.vkactiveguests.messenger.adapters.MessengerBindingAdaptersKt.bindConversationText(this.messengerCellText, messengerInfoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messengerInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
