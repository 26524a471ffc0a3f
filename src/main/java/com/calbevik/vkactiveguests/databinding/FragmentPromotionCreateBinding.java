/*
 * Exposes 29 final view references from fragment_promotion_create as public fields, so callers
 * read and drive each view directly. A subclass locates the views and hands them to the protected
 * constructor, which stores each one once. The static factories either inflate that layout or wrap
 * a tree already inflated from it. The short overloads add DataBindingUtil's default component and
 * forward to deprecated overloads that call ViewDataBinding's inflateInternal or bind with the
 * layout id. No variables or observed fields are declared here, so binding consists only of these
 * view references.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Binds the views within the layout file R.layout.fragment_promotion_create.
 */
public abstract class FragmentPromotionCreateBinding extends ViewDataBinding {
    //final views
    public final android.widget.LinearLayout promotionCreateAddCountries;
    /**
     * promotionCreateAddPrice and promotionCreateSubPrice share the ImageButton type, so swapping
     * them in a constructor call still compiles and binds each field to the other view.
     */
    public final android.widget.ImageButton promotionCreateAddPrice;
    public final android.widget.CheckBox promotionCreateAgeCheckBox;
    /**
     * The All, Female and Male RadioButtons and promotionCreateRadioGroup are separate fields;
     * this class sets up no link between them.
     */
    public final android.widget.RadioButton promotionCreateAllGender;
    /**
     * Eight fields are TextViews; at a call site only their position in the constructor tells them
     * apart.
     */
    public final android.widget.TextView promotionCreateCovPercent;
    public final android.widget.TextView promotionCreateExpectedGuest;
    public final android.widget.RadioButton promotionCreateFemaleGender;
    public final android.widget.CheckBox promotionCreateLastNameCheckBox;
    public final android.widget.RadioButton promotionCreateMaleGender;
    public final android.widget.TextView promotionCreatePackBonus;
    public final android.widget.TextView promotionCreatePackPrice;
    public final android.widget.Button promotionCreatePackPurchase;
    public final android.widget.LinearLayout promotionCreatePackPurchaseLyt;
    public final android.widget.TextView promotionCreatePolicy;
    public final android.widget.RadioGroup promotionCreateRadioGroup;
    /**
     * Typed as RangeSeekBar from the com.jaygoo.widget library, so code using this field depends
     * on that library's API, unlike the platform SeekBar held in promotionCreateSeekBar.
     */
    public final com.jaygoo.widget.RangeSeekBar promotionCreateRangeBar;
    /**
     * RecyclerView, ScrollView, TabLayout, CardView and ViewPager2 fields tie this class to
     * AndroidX and Material classes, which must be on the classpath for it to load.
     */
    public final androidx.recyclerview.widget.RecyclerView promotionCreateRecyclerView;
    /**
     * A platform ScrollView scrolls vertically only.
     */
    public final android.widget.ScrollView promotionCreateScrollView;
    public final android.widget.SeekBar promotionCreateSeekBar;
    public final android.widget.TextView promotionCreateShowsTotal;
    public final android.widget.ImageButton promotionCreateSubPrice;
    public final android.widget.LinearLayout promotionCreateSubscribe;
    public final android.widget.CheckBox promotionCreateSubscribeCheckBox;
    /**
     * TabLayout and ViewPager2 are held as separate fields; nothing in this class connects the
     * tabs to the pager's pages.
     */
    public final com.google.android.material.tabs.TabLayout promotionCreateTabLayout;
    public final android.widget.TextView promotionCreateUserAge;
    public final android.widget.TextView promotionCreateUserName;
    public final android.widget.ImageView promotionCreateUserPhoto;
    public final androidx.cardview.widget.CardView promotionCreateUserPhotoCardView;
    public final androidx.viewpager2.widget.ViewPager2 promotionCreateViewPager;

    /**
     * Takes the 29 views in alphabetical order of field name and stores each in the field of the
     * same name. Eight parameters are TextViews, and three each are LinearLayouts, CheckBoxes and
     * RadioButtons. A caller that passes two of the same type in the wrong order still compiles
     * and binds the wrong view.
     */
    protected FragmentPromotionCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
                , android.widget.LinearLayout _promotionCreateAddCountries
                , android.widget.ImageButton _promotionCreateAddPrice
                , android.widget.CheckBox _promotionCreateAgeCheckBox
                , android.widget.RadioButton _promotionCreateAllGender
                , android.widget.TextView _promotionCreateCovPercent
                , android.widget.TextView _promotionCreateExpectedGuest
                , android.widget.RadioButton _promotionCreateFemaleGender
                , android.widget.CheckBox _promotionCreateLastNameCheckBox
                , android.widget.RadioButton _promotionCreateMaleGender
                , android.widget.TextView _promotionCreatePackBonus
                , android.widget.TextView _promotionCreatePackPrice
                , android.widget.Button _promotionCreatePackPurchase
                , android.widget.LinearLayout _promotionCreatePackPurchaseLyt
                , android.widget.TextView _promotionCreatePolicy
                , android.widget.RadioGroup _promotionCreateRadioGroup
                , com.jaygoo.widget.RangeSeekBar _promotionCreateRangeBar
                , androidx.recyclerview.widget.RecyclerView _promotionCreateRecyclerView
                , android.widget.ScrollView _promotionCreateScrollView
                , android.widget.SeekBar _promotionCreateSeekBar
                , android.widget.TextView _promotionCreateShowsTotal
                , android.widget.ImageButton _promotionCreateSubPrice
                , android.widget.LinearLayout _promotionCreateSubscribe
                , android.widget.CheckBox _promotionCreateSubscribeCheckBox
                , com.google.android.material.tabs.TabLayout _promotionCreateTabLayout
                , android.widget.TextView _promotionCreateUserAge
                , android.widget.TextView _promotionCreateUserName
                , android.widget.ImageView _promotionCreateUserPhoto
                , androidx.cardview.widget.CardView _promotionCreateUserPhotoCardView
                , androidx.viewpager2.widget.ViewPager2 _promotionCreateViewPager
    ) {
        // _localFieldCount sizes the superclass's table of observed fields; the Impl classes for
        // the other layouts pass 0.
        super(_bindingComponent, _root, _localFieldCount);
            this.promotionCreateAddCountries = _promotionCreateAddCountries;
            this.promotionCreateAddPrice = _promotionCreateAddPrice;
            this.promotionCreateAgeCheckBox = _promotionCreateAgeCheckBox;
            this.promotionCreateAllGender = _promotionCreateAllGender;
            this.promotionCreateCovPercent = _promotionCreateCovPercent;
            this.promotionCreateExpectedGuest = _promotionCreateExpectedGuest;
            this.promotionCreateFemaleGender = _promotionCreateFemaleGender;
            this.promotionCreateLastNameCheckBox = _promotionCreateLastNameCheckBox;
            this.promotionCreateMaleGender = _promotionCreateMaleGender;
            this.promotionCreatePackBonus = _promotionCreatePackBonus;
            this.promotionCreatePackPrice = _promotionCreatePackPrice;
            this.promotionCreatePackPurchase = _promotionCreatePackPurchase;
            this.promotionCreatePackPurchaseLyt = _promotionCreatePackPurchaseLyt;
            this.promotionCreatePolicy = _promotionCreatePolicy;
            this.promotionCreateRadioGroup = _promotionCreateRadioGroup;
            this.promotionCreateRangeBar = _promotionCreateRangeBar;
            this.promotionCreateRecyclerView = _promotionCreateRecyclerView;
            this.promotionCreateScrollView = _promotionCreateScrollView;
            this.promotionCreateSeekBar = _promotionCreateSeekBar;
            this.promotionCreateShowsTotal = _promotionCreateShowsTotal;
            this.promotionCreateSubPrice = _promotionCreateSubPrice;
            this.promotionCreateSubscribe = _promotionCreateSubscribe;
            this.promotionCreateSubscribeCheckBox = _promotionCreateSubscribeCheckBox;
            this.promotionCreateTabLayout = _promotionCreateTabLayout;
            this.promotionCreateUserAge = _promotionCreateUserAge;
            this.promotionCreateUserName = _promotionCreateUserName;
            this.promotionCreateUserPhoto = _promotionCreateUserPhoto;
            this.promotionCreateUserPhotoCardView = _promotionCreateUserPhotoCardView;
            this.promotionCreateViewPager = _promotionCreateViewPager;
    }

    /**
     * Adds the default component and forwards. With attachToParent true the root joins container;
     * with false, container only supplies the root's layout params.
     */
    public static FragmentPromotionCreateBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Calls inflateInternal with the fragment_promotion_create id; the cast throws
     * ClassCastException if the binding returned is of another type.
     */
    @Deprecated
    public static FragmentPromotionCreateBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
        return (FragmentPromotionCreateBinding)inflateInternal(inflater, R.layout.fragment_promotion_create, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates with no parent, so LayoutInflater ignores the layout_ attributes on the XML root.
     */
    public static FragmentPromotionCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPromotionCreateBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentPromotionCreateBinding)inflateInternal(inflater, R.layout.fragment_promotion_create, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from fragment_promotion_create instead of inflating a new
     * one; pass the root of that tree.
     */
    public static FragmentPromotionCreateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the component, view and layout id to ViewDataBinding.bind and casts the result to
     * this type.
     */
    @Deprecated
    public static FragmentPromotionCreateBinding bind(View view, Object bindingComponent) {
        return (FragmentPromotionCreateBinding)bind(bindingComponent, view, R.layout.fragment_promotion_create);
    }
}
