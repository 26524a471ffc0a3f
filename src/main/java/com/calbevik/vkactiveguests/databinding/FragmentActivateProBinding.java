/*
 * Gives typed access to the views of the fragment_activate_pro layout, so callers skip repeated id
 * lookups. inflate builds the view tree and passes its root to bind. bind looks up each required
 * child by id and fails on the first one it cannot find, naming it by its full resource name;
 * otherwise it wraps all the views in one immutable instance. The root must be a LinearLayout,
 * because bind casts it and also exposes it as introActivateMainLyt.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class FragmentActivateProBinding implements ViewBinding {
  /**
   * Same object as introActivateMainLyt: bind passes the root view in both places.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyProAnnual;

  @NonNull
  public final Button btnBuyProMonthly;

  @NonNull
  public final LinearLayout introActivateMainLyt;

  @NonNull
  public final LinearLayout introActivateProBtnLyt;

  @NonNull
  public final LinearLayout introActivateProCloseLyt;

  @NonNull
  public final TextView introActivateProDescriptionTxt;

  @NonNull
  public final ImageView introActivateProImg;

  @NonNull
  public final LinearLayout introActivateProImgLyt;

  @NonNull
  public final LinearLayout introActivateProNoAdsLyt;

  @NonNull
  public final TextView introActivateProPriceTxt;

  @NonNull
  public final LinearLayout llBuyProAnnual;

  @NonNull
  public final LinearLayout llToBuyPro;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentActivateProBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBuyProAnnual, @NonNull Button btnBuyProMonthly,
      @NonNull LinearLayout introActivateMainLyt, @NonNull LinearLayout introActivateProBtnLyt,
      @NonNull LinearLayout introActivateProCloseLyt,
      @NonNull TextView introActivateProDescriptionTxt, @NonNull ImageView introActivateProImg,
      @NonNull LinearLayout introActivateProImgLyt, @NonNull LinearLayout introActivateProNoAdsLyt,
      @NonNull TextView introActivateProPriceTxt, @NonNull LinearLayout llBuyProAnnual,
      @NonNull LinearLayout llToBuyPro) {
    this.rootView = rootView;
    this.btnBuyProAnnual = btnBuyProAnnual;
    this.btnBuyProMonthly = btnBuyProMonthly;
    this.introActivateMainLyt = introActivateMainLyt;
    this.introActivateProBtnLyt = introActivateProBtnLyt;
    this.introActivateProCloseLyt = introActivateProCloseLyt;
    this.introActivateProDescriptionTxt = introActivateProDescriptionTxt;
    this.introActivateProImg = introActivateProImg;
    this.introActivateProImgLyt = introActivateProImgLyt;
    this.introActivateProNoAdsLyt = introActivateProNoAdsLyt;
    this.introActivateProPriceTxt = introActivateProPriceTxt;
    this.llBuyProAnnual = llBuyProAnnual;
    this.llToBuyPro = llToBuyPro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the tree is built detached, and the caller adds
   * getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentActivateProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only for the root's layout params.
    // With true, LayoutInflater would return the parent instead of the layout root, and bind needs
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_activate_pro, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id in a fixed order and stops at the first one
   * missing. Nothing is cached, so each call does eleven lookups and returns a new instance.
   */
  @NonNull
  public static FragmentActivateProBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path, and id still holds the id that failed. For
    // example, if btn_buy_pro_monthly is absent, the break fires with id equal to
    // R.id.btn_buy_pro_monthly, and later ids are never looked up.
    missingId: {
      id = R.id.btn_buy_pro_annual;
      Button btnBuyProAnnual = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyProAnnual == null) {
        break missingId;
      }

      id = R.id.btn_buy_pro_monthly;
      Button btnBuyProMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyProMonthly == null) {
        break missingId;
      }

      // The root itself is the main layout, so there is no lookup here. A root that is not a
      // LinearLayout fails with ClassCastException, not with the missing-view error.
      LinearLayout introActivateMainLyt = (LinearLayout) rootView;

      id = R.id.introActivateProBtnLyt;
      LinearLayout introActivateProBtnLyt = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProBtnLyt == null) {
        break missingId;
      }

      id = R.id.introActivateProCloseLyt;
      LinearLayout introActivateProCloseLyt = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProCloseLyt == null) {
        break missingId;
      }

      id = R.id.introActivateProDescriptionTxt;
      TextView introActivateProDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.introActivateProImg;
      ImageView introActivateProImg = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProImg == null) {
        break missingId;
      }

      id = R.id.introActivateProImgLyt;
      LinearLayout introActivateProImgLyt = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProImgLyt == null) {
        break missingId;
      }

      id = R.id.introActivateProNoAdsLyt;
      LinearLayout introActivateProNoAdsLyt = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProNoAdsLyt == null) {
        break missingId;
      }

      id = R.id.introActivateProPriceTxt;
      TextView introActivateProPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (introActivateProPriceTxt == null) {
        break missingId;
      }

      id = R.id.ll_buy_pro_annual;
      LinearLayout llBuyProAnnual = ViewBindings.findChildViewById(rootView, id);
      if (llBuyProAnnual == null) {
        break missingId;
      }

      id = R.id.ll_to_buy_pro;
      LinearLayout llToBuyPro = ViewBindings.findChildViewById(rootView, id);
      if (llToBuyPro == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view, so no field is ever null.
      return new FragmentActivateProBinding((LinearLayout) rootView, btnBuyProAnnual,
          btnBuyProMonthly, introActivateMainLyt, introActivateProBtnLyt,
          introActivateProCloseLyt, introActivateProDescriptionTxt, introActivateProImg,
          introActivateProImgLyt, introActivateProNoAdsLyt, introActivateProPriceTxt,
          llBuyProAnnual, llToBuyPro);
    }
    // Turns the id into its full resource name, e.g.
    // "com.calbevik.vkactiveguests:id/ll_to_buy_pro", so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
