package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Maps one LikeOrderInfo onto an order row: picture and type badges, date, text, and the
 * state action.
 */
public class LikeOrderCellBindingImpl extends LikeOrderCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 and 10 follow the root at 0 and the eight expression views at 1-8.
        sViewsWithIds.put(R.id.likeOrdersStateLyt, 9);
        sViewsWithIds.put(R.id.likeOrdersStatusCellDeleteLyt, 10);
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
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public LikeOrderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, eight views bound by tag, and the two views listed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LikeOrderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so changes inside a LikeOrderInfo are not picked up; the row updates
        // only when setLikeOrderInfo is called again or everything is invalidated.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, which sits inside the 0x3 mask used in
                // executeBindings.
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
        // 5 is the id of the likeOrderInfo variable; any other id returns false and changes
        // nothing.
        if (5 == variableId) {
            setLikeOrderInfo((com.calbevik.vkactiveguests.model.LikeOrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLikeOrderInfo(@Nullable com.calbevik.vkactiveguests.model.LikeOrderInfo LikeOrderInfo) {
        this.mLikeOrderInfo = LikeOrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // Read and clear under one lock, so a set arriving during this pass marks the next
            // pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calbevik.vkactiveguests.model.LikeOrderInfo likeOrderInfo = mLikeOrderInfo;
        java.lang.String likeOrderInfoOrderType = null;
        java.lang.String likeOrderInfoPostType = null;
        java.lang.String likeOrderInfoUrl = null;
        java.lang.String likeOrderInfoDate = null;
        java.lang.String likeOrderInfoText = null;
        com.calbevik.vkactiveguests.model.Enums.OrderStatus likeOrderInfoStatus = null;

        // 0x3 = 0x1 | 0x2: a new LikeOrderInfo was set, or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

                // When the info is null, all six values stay null and are still passed on, so each
                // adapter has to accept nulls.
                if (likeOrderInfo != null) {
                    // read likeOrderInfo.orderType
                    likeOrderInfoOrderType = likeOrderInfo.getOrderType();
                    // read likeOrderInfo.postType
                    likeOrderInfoPostType = likeOrderInfo.getPostType();
                    // read likeOrderInfo.url
                    likeOrderInfoUrl = likeOrderInfo.getUrl();
                    // read likeOrderInfo.date
                    likeOrderInfoDate = likeOrderInfo.getDate();
                    // read likeOrderInfo.text
                    likeOrderInfoText = likeOrderInfo.getText();
                    // read likeOrderInfo.status
                    likeOrderInfoStatus = likeOrderInfo.getStatus();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four picture views receive the same order and post types; the photo and post
            // views also get the url.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderPhotoUrl(this.mboundView1, likeOrderInfoOrderType, likeOrderInfoPostType, likeOrderInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderMusicImg(this.mboundView2, likeOrderInfoOrderType, likeOrderInfoPostType);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderVideoImg(this.mboundView3, likeOrderInfoOrderType, likeOrderInfoPostType);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderPostImg(this.mboundView4, likeOrderInfoOrderType, likeOrderInfoPostType, likeOrderInfoUrl);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderDate(this.mboundView5, likeOrderInfoDate);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderInfo(this.mboundView6, likeOrderInfoText);
            // One status drives both the image and the text of the state action, so the two always
            // change together.
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderActionImg(this.mboundView7, likeOrderInfoStatus);
            com.calbevik.vkactiveguests.likes.LikesBindingAdaptersKt.bindOrderActionTxt(this.mboundView8, likeOrderInfoStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeOrderInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
