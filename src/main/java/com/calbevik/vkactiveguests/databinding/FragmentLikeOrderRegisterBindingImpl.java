/*
 * Connects the like-order form's views to FragmentLikeOrderRegisterBinding and routes clicks on
 * the make-order button to the view model. The constructor maps 15 slots, casts them into the
 * parent's fields, creates one click callback with source id 1 and calls invalidateAll. The first
 * executeBindings then sees bit 0x2 and attaches that callback to the button. setViewModel only
 * sets bit 0x1, which executeBindings does not act on, because the callback reads mViewModel at
 * click time. A click therefore reaches setOrderClicked on whichever view model is current, and
 * does nothing while none is set.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.likes.order_register.LikeOrderRegisterViewModel;

public class FragmentLikeOrderRegisterBindingImpl extends FragmentLikeOrderRegisterBinding implements com.calbevik.vkactiveguests.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids start at slot 2. Slot 0 is the root and slot 1 is the make-order button, which
        // is not listed here; its tag is cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_orderLikeRegister, 2);
        sViewsWithIds.put(R.id.likeOrderRegisterPhoto, 3);
        sViewsWithIds.put(R.id.orderLikeRegisterMusicIcon, 4);
        sViewsWithIds.put(R.id.orderLikeRegisterVideoIcon, 5);
        sViewsWithIds.put(R.id.orderLikeRegisterTextIcon, 6);
        sViewsWithIds.put(R.id.orderLikeRegisterLikesCountText, 7);
        sViewsWithIds.put(R.id.orderLikeRegisterSeekBar, 8);
        sViewsWithIds.put(R.id.orderLikeRegisterRadioGroup, 9);
        sViewsWithIds.put(R.id.orderLikeRegisterAllGender, 10);
        sViewsWithIds.put(R.id.orderLikeRegisterMaleGender, 11);
        sViewsWithIds.put(R.id.orderLikeRegisterFemaleGender, 12);
        sViewsWithIds.put(R.id.orderLikeRegisterRangeBar, 13);
        sViewsWithIds.put(R.id.orderLikeRegisterPrice, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentLikeOrderRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root, the button and the 13 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentLikeOrderRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RadioGroup) bindings[9]
            , (com.jaygoo.widget.RangeSeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ScrollView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the button's tag after mapping, as is done for the root.
        this.orderLikeRegisterMakeOrder.setTag(null);

        setRootTag(root);
        // The callback is created once and reused. The 1 is the source id handed back to
        // _internalCallbackOnClick, which ignores it because this is the only callback.
        mCallback3 = new com.calbevik.vkactiveguests.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, so the next pass attaches the click listener.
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
        // 9 is the view model's property id, the same one notifyPropertyChanged uses below; any
        // other id leaves variableSet false.
        if (9 == variableId) {
            setViewModel((LikeOrderRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LikeOrderRegisterViewModel ViewModel) {
        // The click callback reads this field directly, so the new model takes effect for the next
        // click even before any rebind runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property 9 that the view model changed.
        notifyPropertyChanged(9);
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
            // Copies and clears the flags under the lock, so a setViewModel that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LikeOrderRegisterViewModel viewModel = mViewModel;
        // Example: right after construction dirtyFlags is 0x2, so the listener is set. After a
        // setViewModel alone the flags are 0x1, the test fails, and the listener attached earlier
        // stays in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.orderLikeRegisterMakeOrder.setOnClickListener(mCallback3);
        }
    }

    /**
     * Entered from the OnClickListener created in the constructor when the make-order button is
     * clicked.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        LikeOrderRegisterViewModel viewModel = mViewModel;



        // The field is read once into a local, so the null check and the call below use the same
        // object.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.setOrderClicked();
        }
    }
    // dirty flag: bit 0 marks a new view model, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
