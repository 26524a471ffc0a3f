/*
 * Holds one final, non-null reference to each view that has an id in the fragment_profile layout,
 * so screen code can reach its statistics groups, charts, subscription panels and menu rows
 * without lookups. A concrete subclass supplies the views through the protected constructor.
 * Callers get an instance from the static inflate methods, which build a new view tree, or from
 * bind, which wraps a tree already inflated from this layout. Each overload without a component
 * argument forwards to a deprecated one with DataBindingUtil's default component, and those pass
 * R.layout.fragment_profile to ViewDataBinding, which uses that id to pick the concrete binding.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;
import com.github.mikephil.charting.charts.PieChart;
import com.vk.id.onetap.xml.OneTapBottomSheet;

/**
 * Abstract, so an instance exists only through a subclass that fills every field from the inflated
 * tree; the fields are public and final, so holders read views directly and cannot swap them for
 * others.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Fields appear in the same order as the constructor parameters; adding a view means adding a
   * field, a parameter and an assignment at matching positions.
   */
  @NonNull
  public final LinearLayout llProAlertYoo;

  @NonNull
  public final OneTapBottomSheet oneTapBottomSheet;

  @NonNull
  public final ProgressBar pbProfile;

  /**
   * One chart per group (followers, friends, guests); each group also has its own block of text
   * fields further down, so chart and text for a group are filled separately.
   */
  @NonNull
  public final PieChart pieChartFollowers;

  @NonNull
  public final PieChart pieChartFriends;

  @NonNull
  public final PieChart pieChartGuests;

  @NonNull
  public final TextView profileActiveProGuestsTxt;

  @NonNull
  public final LinearLayout profileActiveProLyt;

  @NonNull
  public final ImageView profileActiveProStatusImg;

  @NonNull
  public final LinearLayout profileActiveProStatusImgLyt;

  @NonNull
  public final TextView profileActiveProStatusTxt;

  @NonNull
  public final LinearLayout profileBuyProLyt;

  @NonNull
  public final LinearLayout profileBuyProMainLyt;

  @NonNull
  public final LinearLayout profileCancelPro;

  /**
   * Followers, friends and guests each get the same seven text fields: change count, count and
   * percent for each of the two sexes, plus a total. Code filling one group can be mirrored for
   * another by swapping the prefix, e.g. profileGuestsMaleCount for profileFriendsMaleCount.
   */
  @NonNull
  public final TextView profileFollowersFemaleChangeCount;

  @NonNull
  public final TextView profileFollowersFemaleCount;

  @NonNull
  public final TextView profileFollowersFemalePercent;

  @NonNull
  public final TextView profileFollowersMaleChangeCount;

  @NonNull
  public final TextView profileFollowersMaleCount;

  @NonNull
  public final TextView profileFollowersMalePercent;

  @NonNull
  public final TextView profileFollowersTotalCount;

  @NonNull
  public final TextView profileFriendsFemaleChangeCount;

  @NonNull
  public final TextView profileFriendsFemaleCount;

  @NonNull
  public final TextView profileFriendsFemalePercent;

  @NonNull
  public final TextView profileFriendsMaleChangeCount;

  @NonNull
  public final TextView profileFriendsMaleCount;

  @NonNull
  public final TextView profileFriendsMalePercent;

  @NonNull
  public final TextView profileFriendsTotalCount;

  @NonNull
  public final TextView profileGuestsFemaleChangeCount;

  @NonNull
  public final TextView profileGuestsFemaleCount;

  @NonNull
  public final TextView profileGuestsFemalePercent;

  @NonNull
  public final TextView profileGuestsMaleChangeCount;

  @NonNull
  public final TextView profileGuestsMaleCount;

  @NonNull
  public final TextView profileGuestsMalePercent;

  @NonNull
  public final TextView profileGuestsTotalCount;

  /**
   * Declared as AppCompat's SwitchCompat, so its checked state and listener are used directly
   * without a cast.
   */
  @NonNull
  public final SwitchCompat profileInvisibleSwitch;

  @NonNull
  public final LinearLayout profileLogOutLyt;

  @NonNull
  public final LinearLayout profilePrivacy;

  @NonNull
  public final LinearLayout profileRegisterDate;

  /**
   * The scrolling container for the screen, exposed so code can scroll it, e.g. back to the top.
   */
  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final LinearLayout profileShareLyt;

  @NonNull
  public final LinearLayout profileStatisticsLayout;

  @NonNull
  public final LinearLayout profileSupport;

  @NonNull
  public final LinearLayout profileTerms;

  @NonNull
  public final LinearLayout profileThirdPartLicense;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final ImageView profileUserPhoto;

  @NonNull
  public final LinearLayout profileVkGroup;

  @NonNull
  public final RelativeLayout rlProView;

  @NonNull
  public final TextView tvCancelSubscr;

  @NonNull
  public final TextView tvContinueSubscr;

  @NonNull
  public final TextView tvProAlert;

  @NonNull
  public final TextView tvProAmountDescr;

  @NonNull
  public final TextView tvProCancelDescr;

  @NonNull
  public final TextView tvProDescr;

  @NonNull
  public final TextView tvProExpTime;

  @NonNull
  public final TextView tvProSubList;

  /**
   * _localFieldCount tells the base class how many observable fields it must track. The views
   * arrive in field order and each is stored once; many parameters share a type, so two TextView
   * arguments passed in swapped positions would still compile but point fields at the wrong views.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llProAlertYoo, OneTapBottomSheet oneTapBottomSheet, ProgressBar pbProfile,
      PieChart pieChartFollowers, PieChart pieChartFriends, PieChart pieChartGuests,
      TextView profileActiveProGuestsTxt, LinearLayout profileActiveProLyt,
      ImageView profileActiveProStatusImg, LinearLayout profileActiveProStatusImgLyt,
      TextView profileActiveProStatusTxt, LinearLayout profileBuyProLyt,
      LinearLayout profileBuyProMainLyt, LinearLayout profileCancelPro,
      TextView profileFollowersFemaleChangeCount, TextView profileFollowersFemaleCount,
      TextView profileFollowersFemalePercent, TextView profileFollowersMaleChangeCount,
      TextView profileFollowersMaleCount, TextView profileFollowersMalePercent,
      TextView profileFollowersTotalCount, TextView profileFriendsFemaleChangeCount,
      TextView profileFriendsFemaleCount, TextView profileFriendsFemalePercent,
      TextView profileFriendsMaleChangeCount, TextView profileFriendsMaleCount,
      TextView profileFriendsMalePercent, TextView profileFriendsTotalCount,
      TextView profileGuestsFemaleChangeCount, TextView profileGuestsFemaleCount,
      TextView profileGuestsFemalePercent, TextView profileGuestsMaleChangeCount,
      TextView profileGuestsMaleCount, TextView profileGuestsMalePercent,
      TextView profileGuestsTotalCount, SwitchCompat profileInvisibleSwitch,
      LinearLayout profileLogOutLyt, LinearLayout profilePrivacy, LinearLayout profileRegisterDate,
      ScrollView profileScrollView, LinearLayout profileShareLyt,
      LinearLayout profileStatisticsLayout, LinearLayout profileSupport, LinearLayout profileTerms,
      LinearLayout profileThirdPartLicense, TextView profileUserName, ImageView profileUserPhoto,
      LinearLayout profileVkGroup, RelativeLayout rlProView, TextView tvCancelSubscr,
      TextView tvContinueSubscr, TextView tvProAlert, TextView tvProAmountDescr,
      TextView tvProCancelDescr, TextView tvProDescr, TextView tvProExpTime, TextView tvProSubList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llProAlertYoo = llProAlertYoo;
    this.oneTapBottomSheet = oneTapBottomSheet;
    this.pbProfile = pbProfile;
    this.pieChartFollowers = pieChartFollowers;
    this.pieChartFriends = pieChartFriends;
    this.pieChartGuests = pieChartGuests;
    this.profileActiveProGuestsTxt = profileActiveProGuestsTxt;
    this.profileActiveProLyt = profileActiveProLyt;
    this.profileActiveProStatusImg = profileActiveProStatusImg;
    this.profileActiveProStatusImgLyt = profileActiveProStatusImgLyt;
    this.profileActiveProStatusTxt = profileActiveProStatusTxt;
    this.profileBuyProLyt = profileBuyProLyt;
    this.profileBuyProMainLyt = profileBuyProMainLyt;
    this.profileCancelPro = profileCancelPro;
    this.profileFollowersFemaleChangeCount = profileFollowersFemaleChangeCount;
    this.profileFollowersFemaleCount = profileFollowersFemaleCount;
    this.profileFollowersFemalePercent = profileFollowersFemalePercent;
    this.profileFollowersMaleChangeCount = profileFollowersMaleChangeCount;
    this.profileFollowersMaleCount = profileFollowersMaleCount;
    this.profileFollowersMalePercent = profileFollowersMalePercent;
    this.profileFollowersTotalCount = profileFollowersTotalCount;
    this.profileFriendsFemaleChangeCount = profileFriendsFemaleChangeCount;
    this.profileFriendsFemaleCount = profileFriendsFemaleCount;
    this.profileFriendsFemalePercent = profileFriendsFemalePercent;
    this.profileFriendsMaleChangeCount = profileFriendsMaleChangeCount;
    this.profileFriendsMaleCount = profileFriendsMaleCount;
    this.profileFriendsMalePercent = profileFriendsMalePercent;
    this.profileFriendsTotalCount = profileFriendsTotalCount;
    this.profileGuestsFemaleChangeCount = profileGuestsFemaleChangeCount;
    this.profileGuestsFemaleCount = profileGuestsFemaleCount;
    this.profileGuestsFemalePercent = profileGuestsFemalePercent;
    this.profileGuestsMaleChangeCount = profileGuestsMaleChangeCount;
    this.profileGuestsMaleCount = profileGuestsMaleCount;
    this.profileGuestsMalePercent = profileGuestsMalePercent;
    this.profileGuestsTotalCount = profileGuestsTotalCount;
    this.profileInvisibleSwitch = profileInvisibleSwitch;
    this.profileLogOutLyt = profileLogOutLyt;
    this.profilePrivacy = profilePrivacy;
    this.profileRegisterDate = profileRegisterDate;
    this.profileScrollView = profileScrollView;
    this.profileShareLyt = profileShareLyt;
    this.profileStatisticsLayout = profileStatisticsLayout;
    this.profileSupport = profileSupport;
    this.profileTerms = profileTerms;
    this.profileThirdPartLicense = profileThirdPartLicense;
    this.profileUserName = profileUserName;
    this.profileUserPhoto = profileUserPhoto;
    this.profileVkGroup = profileVkGroup;
    this.rlProView = rlProView;
    this.tvCancelSubscr = tvCancelSubscr;
    this.tvContinueSubscr = tvContinueSubscr;
    this.tvProAlert = tvProAlert;
    this.tvProAmountDescr = tvProAmountDescr;
    this.tvProCancelDescr = tvProCancelDescr;
    this.tvProDescr = tvProDescr;
    this.tvProExpTime = tvProExpTime;
    this.tvProSubList = tvProSubList;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add
   * getRoot() to it; with true, the new tree is added to root during inflation.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads reach this one with DataBindingUtil.getDefaultComponent(), which
   * stays null unless a default was set through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_profile and lets data binding build the binding
    // class registered for that layout id, then types the result as this class.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the returned tree has no container layout parameters and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * For a view already inflated from fragment_profile, such as a fragment's root view. The layout
   * id given below decides which binding class is built, so the view must actually come from this
   * layout.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it; it relies on the
    // layout id and this class matching.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
