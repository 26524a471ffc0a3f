/*
 * Binds the prepare screen layout to typed fields: five banner ad views, the llAds layout, the
 * fragment container, the prepareSnakeBar image, text and layout, and two included layouts with
 * their wrapper layouts. inflate loads R.layout.activity_prepare and passes the root to bind,
 * which finds all fourteen children by id in a fixed order. The included action bar and navigation
 * menu are wrapped by ActionBarBinding.bind and NavMenuBinding.bind, so binding this screen also
 * builds the action bar's nested coin counter binding. Any child not found aborts with a
 * NullPointerException carrying that id's resource name.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Each field is set once in the private constructor, which bind reaches only after every lookup
 * has succeeded, so no field is null on a built instance.
 */
public final class ActivityPrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The banner fields differ in type: two are ad SDK view classes, while the other three are typed
   * only as RelativeLayout.
   */
  @NonNull
  public final AdView bannerAdmobAd;

  @NonNull
  public final RelativeLayout bannerAppLovinAd;

  @NonNull
  public final RelativeLayout bannerIronSourceAd;

  @NonNull
  public final RelativeLayout bannerUnityAd;

  @NonNull
  public final BannerAdView bannerYandexAd;

  @NonNull
  public final LinearLayout llAds;

  /**
   * Included action bar, exposed through its binding so the coin counter is reachable as
   * prepareActionBar.coinsCount.
   */
  @NonNull
  public final ActionBarBinding prepareActionBar;

  @NonNull
  public final LinearLayout prepareActionBarLyt;

  @NonNull
  public final FragmentContainerView prepareFragmentContainer;

  /**
   * Included navigation menu, likewise exposed through its own binding type rather than as a raw
   * view.
   */
  @NonNull
  public final NavMenuBinding prepareNavMenu;

  @NonNull
  public final LinearLayout prepareNavMenuLyt;

  @NonNull
  public final AppCompatImageView prepareSnakeBarImg;

  @NonNull
  public final RelativeLayout prepareSnakeBarLyt;

  @NonNull
  public final AppCompatTextView prepareSnakeBarTxt;

  private ActivityPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView bannerAdmobAd, @NonNull RelativeLayout bannerAppLovinAd,
      @NonNull RelativeLayout bannerIronSourceAd, @NonNull RelativeLayout bannerUnityAd,
      @NonNull BannerAdView bannerYandexAd, @NonNull LinearLayout llAds,
      @NonNull ActionBarBinding prepareActionBar, @NonNull LinearLayout prepareActionBarLyt,
      @NonNull FragmentContainerView prepareFragmentContainer,
      @NonNull NavMenuBinding prepareNavMenu, @NonNull LinearLayout prepareNavMenuLyt,
      @NonNull AppCompatImageView prepareSnakeBarImg, @NonNull RelativeLayout prepareSnakeBarLyt,
      @NonNull AppCompatTextView prepareSnakeBarTxt) {
    this.rootView = rootView;
    this.bannerAdmobAd = bannerAdmobAd;
    this.bannerAppLovinAd = bannerAppLovinAd;
    this.bannerIronSourceAd = bannerIronSourceAd;
    this.bannerUnityAd = bannerUnityAd;
    this.bannerYandexAd = bannerYandexAd;
    this.llAds = llAds;
    this.prepareActionBar = prepareActionBar;
    this.prepareActionBarLyt = prepareActionBarLyt;
    this.prepareFragmentContainer = prepareFragmentContainer;
    this.prepareNavMenu = prepareNavMenu;
    this.prepareNavMenuLyt = prepareNavMenuLyt;
    this.prepareSnakeBarImg = prepareSnakeBarImg;
    this.prepareSnakeBarLyt = prepareSnakeBarLyt;
    this.prepareSnakeBarTxt = prepareSnakeBarTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; the step below
    // adds the view to the parent when asked.
    View root = inflater.inflate(R.layout.activity_prepare, parent, false);
    // Attaching calls addView on parent, so callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepareBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break the error message names exactly the child
    // that failed.
    int id;
    missingId: {
      // Lookups run in this order and the first failure decides the message: if both
      // banner_admob_ad and ll_ads were missing, only banner_admob_ad is reported.
      id = R.id.banner_admob_ad;
      AdView bannerAdmobAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdmobAd == null) {
        break missingId;
      }

      id = R.id.banner_app_lovin_ad;
      RelativeLayout bannerAppLovinAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAppLovinAd == null) {
        break missingId;
      }

      id = R.id.banner_iron_source_ad;
      RelativeLayout bannerIronSourceAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerIronSourceAd == null) {
        break missingId;
      }

      id = R.id.banner_unity_ad;
      RelativeLayout bannerUnityAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerUnityAd == null) {
        break missingId;
      }

      id = R.id.banner_yandex_ad;
      BannerAdView bannerYandexAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerYandexAd == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.prepareActionBar;
      View prepareActionBar = ViewBindings.findChildViewById(rootView, id);
      if (prepareActionBar == null) {
        break missingId;
      }
      // Binding the include here means a child missing inside the action bar layout also fails
      // this whole bind, with that inner id in the thrown message.
      ActionBarBinding binding_prepareActionBar = ActionBarBinding.bind(prepareActionBar);

      id = R.id.prepareActionBarLyt;
      LinearLayout prepareActionBarLyt = ViewBindings.findChildViewById(rootView, id);
      if (prepareActionBarLyt == null) {
        break missingId;
      }

      id = R.id.prepareFragmentContainer;
      FragmentContainerView prepareFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (prepareFragmentContainer == null) {
        break missingId;
      }

      id = R.id.prepareNavMenu;
      View prepareNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (prepareNavMenu == null) {
        break missingId;
      }
      // Wraps the found menu view in its own binding so its children are typed fields on
      // prepareNavMenu.
      NavMenuBinding binding_prepareNavMenu = NavMenuBinding.bind(prepareNavMenu);

      id = R.id.prepareNavMenuLyt;
      LinearLayout prepareNavMenuLyt = ViewBindings.findChildViewById(rootView, id);
      if (prepareNavMenuLyt == null) {
        break missingId;
      }

      id = R.id.prepareSnakeBarImg;
      AppCompatImageView prepareSnakeBarImg = ViewBindings.findChildViewById(rootView, id);
      if (prepareSnakeBarImg == null) {
        break missingId;
      }

      id = R.id.prepareSnakeBarLyt;
      RelativeLayout prepareSnakeBarLyt = ViewBindings.findChildViewById(rootView, id);
      if (prepareSnakeBarLyt == null) {
        break missingId;
      }

      id = R.id.prepareSnakeBarTxt;
      AppCompatTextView prepareSnakeBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (prepareSnakeBarTxt == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityPrepareBinding((ConstraintLayout) rootView, bannerAdmobAd,
          bannerAppLovinAd, bannerIronSourceAd, bannerUnityAd, bannerYandexAd, llAds,
          binding_prepareActionBar, prepareActionBarLyt, prepareFragmentContainer,
          binding_prepareNavMenu, prepareNavMenuLyt, prepareSnakeBarImg, prepareSnakeBarLyt,
          prepareSnakeBarTxt);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
