/*
 * Abstract binding for fragment_like_order_register: it holds fourteen views of the like-order
 * form as public final fields, plus a bindable LikeOrderRegisterViewModel. The subclass supplies
 * the views from its mapped bindings array and implements setViewModel, which stores mViewModel
 * and requests a rebind. getViewModel only reads that field. The non-deprecated inflate and bind
 * overloads supply DataBindingUtil's default component. The deprecated ones call
 * ViewDataBinding.inflateInternal or bind with this layout's id.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.calbevik.vkactiveguests.likes.order_register.LikeOrderRegisterViewModel;

public abstract class FragmentLikeOrderRegisterBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView likeOrderRegisterPhoto;
    @NonNull
    public final android.widget.RadioButton orderLikeRegisterAllGender;
    @NonNull
    public final android.widget.RadioButton orderLikeRegisterFemaleGender;
    @NonNull
    public final android.widget.TextView orderLikeRegisterLikesCountText;
    /**
     * The make-order button is the one view the subclass wires up: its clicks go to the view
     * model's setOrderClicked.
     */
    @NonNull
    public final android.widget.Button orderLikeRegisterMakeOrder;
    @NonNull
    public final android.widget.RadioButton orderLikeRegisterMaleGender;
    @NonNull
    public final android.widget.ImageView orderLikeRegisterMusicIcon;
    @NonNull
    public final android.widget.TextView orderLikeRegisterPrice;
    @NonNull
    public final android.widget.RadioGroup orderLikeRegisterRadioGroup;
    /**
     * A range slider from an external widget library, a different type from the plain SeekBar
     * below.
     */
    @NonNull
    public final com.jaygoo.widget.RangeSeekBar orderLikeRegisterRangeBar;
    @NonNull
    public final android.widget.SeekBar orderLikeRegisterSeekBar;
    @NonNull
    public final android.widget.ImageView orderLikeRegisterTextIcon;
    @NonNull
    public final android.widget.ImageView orderLikeRegisterVideoIcon;
    @NonNull
    public final android.widget.ScrollView svOrderLikeRegister;
    /**
     * Protected so the subclass's setViewModel can write it; the subclass announces changes to it
     * under property id 9.
     */
    @Bindable
    protected LikeOrderRegisterViewModel mViewModel;

    /**
     * The views arrive sorted by field name, not by slot, so a new view must be inserted in the
     * same position here, in the field list and in the subclass's argument list.
     */
    protected FragmentLikeOrderRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView likeOrderRegisterPhoto
        , android.widget.RadioButton orderLikeRegisterAllGender
        , android.widget.RadioButton orderLikeRegisterFemaleGender
        , android.widget.TextView orderLikeRegisterLikesCountText
        , android.widget.Button orderLikeRegisterMakeOrder
        , android.widget.RadioButton orderLikeRegisterMaleGender
        , android.widget.ImageView orderLikeRegisterMusicIcon
        , android.widget.TextView orderLikeRegisterPrice
        , android.widget.RadioGroup orderLikeRegisterRadioGroup
        , com.jaygoo.widget.RangeSeekBar orderLikeRegisterRangeBar
        , android.widget.SeekBar orderLikeRegisterSeekBar
        , android.widget.ImageView orderLikeRegisterTextIcon
        , android.widget.ImageView orderLikeRegisterVideoIcon
        , android.widget.ScrollView svOrderLikeRegister
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likeOrderRegisterPhoto = likeOrderRegisterPhoto;
        this.orderLikeRegisterAllGender = orderLikeRegisterAllGender;
        this.orderLikeRegisterFemaleGender = orderLikeRegisterFemaleGender;
        this.orderLikeRegisterLikesCountText = orderLikeRegisterLikesCountText;
        this.orderLikeRegisterMakeOrder = orderLikeRegisterMakeOrder;
        this.orderLikeRegisterMaleGender = orderLikeRegisterMaleGender;
        this.orderLikeRegisterMusicIcon = orderLikeRegisterMusicIcon;
        this.orderLikeRegisterPrice = orderLikeRegisterPrice;
        this.orderLikeRegisterRadioGroup = orderLikeRegisterRadioGroup;
        this.orderLikeRegisterRangeBar = orderLikeRegisterRangeBar;
        this.orderLikeRegisterSeekBar = orderLikeRegisterSeekBar;
        this.orderLikeRegisterTextIcon = orderLikeRegisterTextIcon;
        this.orderLikeRegisterVideoIcon = orderLikeRegisterVideoIcon;
        this.svOrderLikeRegister = svOrderLikeRegister;
    }
    /**
     * The subclass implements this; it also sets a dirty bit, notifies property 9 and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable LikeOrderRegisterViewModel viewModel);
    @Nullable
    public LikeOrderRegisterViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLikeOrderRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLikeOrderRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is attached to root.
        return androidx.databinding.ViewDataBinding.<FragmentLikeOrderRegisterBinding>inflateInternal(inflater, com.calbevik.vkactiveguests.R.layout.fragment_like_order_register, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLikeOrderRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the view is created detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLikeOrderRegisterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the layout params of the layout's root element are not
        // applied.
        return androidx.databinding.ViewDataBinding.<FragmentLikeOrderRegisterBinding>inflateInternal(inflater, com.calbevik.vkactiveguests.R.layout.fragment_like_order_register, null, false, component);
    }
    public static FragmentLikeOrderRegisterBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLikeOrderRegisterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The result is cast to this type, so view should be the root of a
        // fragment_like_order_register inflation.
        return (FragmentLikeOrderRegisterBinding)bind(component, view, com.calbevik.vkactiveguests.R.layout.fragment_like_order_register);
    }
}
