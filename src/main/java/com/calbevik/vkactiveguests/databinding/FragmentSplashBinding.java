/*
 * Holds typed references to the views of the splash layout so callers reach them without repeated
 * lookups. The inflate overloads build the view tree from R.layout.fragment_splash and, if asked,
 * add it to a parent themselves. They then hand the root to bind, which finds every required child
 * by id and only then calls the private constructor. getRoot returns the root ConstraintLayout.
 * bind needs a root that is a ConstraintLayout holding all sixteen looked-up ids; otherwise it
 * throws, so a built instance never has a null field.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class FragmentSplashBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as splashMainContainer,
   * because bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is found by id in bind and is non-null once constructed, since
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout defaultStartScreenAppNameLyt;

  @NonNull
  public final LinearLayout defaultStartScreenImgLyt;

  @NonNull
  public final LinearLayout defaultStartScreenProgressLyt;

  @NonNull
  public final LinearLayout defaultStartScreenReportBtn;

  @NonNull
  public final LinearLayout defaultStartScreenReportLyt;

  @NonNull
  public final TextView proStartScreenAppName;

  @NonNull
  public final LinearLayout proStartScreenAppNameLyt;

  @NonNull
  public final LinearLayout proStartScreenImgLyt;

  @NonNull
  public final LinearLayout proStartScreenProgressLyt;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it and getRoot refer to the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout splashMainContainer;

  @NonNull
  public final ImageView splashStartScreenImg;

  @NonNull
  public final LinearLayout splashStartScreenImgLyt;

  @NonNull
  public final LinearLayout startScreen;

  @NonNull
  public final RelativeLayout startScreenDefault;

  @NonNull
  public final RelativeLayout startScreenPro;

  @NonNull
  public final LinearLayout startScreenProReportBtn;

  @NonNull
  public final LinearLayout startScreenProReportLyt;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor just stores the references with no further checks.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout defaultStartScreenAppNameLyt,
      @NonNull LinearLayout defaultStartScreenImgLyt,
      @NonNull LinearLayout defaultStartScreenProgressLyt,
      @NonNull LinearLayout defaultStartScreenReportBtn,
      @NonNull LinearLayout defaultStartScreenReportLyt,
      @NonNull TextView proStartScreenAppName, @NonNull LinearLayout proStartScreenAppNameLyt,
      @NonNull LinearLayout proStartScreenImgLyt, @NonNull LinearLayout proStartScreenProgressLyt,
      @NonNull ConstraintLayout splashMainContainer, @NonNull ImageView splashStartScreenImg,
      @NonNull LinearLayout splashStartScreenImgLyt, @NonNull LinearLayout startScreen,
      @NonNull RelativeLayout startScreenDefault, @NonNull RelativeLayout startScreenPro,
      @NonNull LinearLayout startScreenProReportBtn,
      @NonNull LinearLayout startScreenProReportLyt) {
    this.rootView = rootView;
    this.defaultStartScreenAppNameLyt = defaultStartScreenAppNameLyt;
    this.defaultStartScreenImgLyt = defaultStartScreenImgLyt;
    this.defaultStartScreenProgressLyt = defaultStartScreenProgressLyt;
    this.defaultStartScreenReportBtn = defaultStartScreenReportBtn;
    this.defaultStartScreenReportLyt = defaultStartScreenReportLyt;
    this.proStartScreenAppName = proStartScreenAppName;
    this.proStartScreenAppNameLyt = proStartScreenAppNameLyt;
    this.proStartScreenImgLyt = proStartScreenImgLyt;
    this.proStartScreenProgressLyt = proStartScreenProgressLyt;
    this.splashMainContainer = splashMainContainer;
    this.splashStartScreenImg = splashStartScreenImg;
    this.splashStartScreenImgLyt = splashStartScreenImgLyt;
    this.startScreen = startScreen;
    this.startScreenDefault = startScreenDefault;
    this.startScreenPro = startScreenPro;
    this.startScreenProReportBtn = startScreenProReportBtn;
    this.startScreenProReportLyt = startScreenProReportLyt;
  }

  /**
   * Satisfies ViewBinding by returning the root stored at construction, the top of the whole
   * inflated splash tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attaching
    // on, inflate would return the parent instead of the layout's root, and bind needs the root.
    // Attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check; a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids one by one in a fixed order. The first one that is missing ends the
   * labelled block with id still holding that missing id, which the error path below reports.
   */
  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path without nested
    // conditions. The block can only be left by such a break or by the return at its end.
    missingId: {
      id = R.id.defaultStartScreenAppNameLyt;
      // findChildViewById searches the root's descendants for the id; a null result means the
      // inflated layout has no view with it.
      LinearLayout defaultStartScreenAppNameLyt = ViewBindings.findChildViewById(rootView, id);
      if (defaultStartScreenAppNameLyt == null) {
        break missingId;
      }

      id = R.id.defaultStartScreenImgLyt;
      LinearLayout defaultStartScreenImgLyt = ViewBindings.findChildViewById(rootView, id);
      if (defaultStartScreenImgLyt == null) {
        break missingId;
      }

      id = R.id.defaultStartScreenProgressLyt;
      LinearLayout defaultStartScreenProgressLyt = ViewBindings.findChildViewById(rootView, id);
      if (defaultStartScreenProgressLyt == null) {
        break missingId;
      }

      id = R.id.defaultStartScreenReportBtn;
      LinearLayout defaultStartScreenReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultStartScreenReportBtn == null) {
        break missingId;
      }

      id = R.id.defaultStartScreenReportLyt;
      LinearLayout defaultStartScreenReportLyt = ViewBindings.findChildViewById(rootView, id);
      if (defaultStartScreenReportLyt == null) {
        break missingId;
      }

      id = R.id.proStartScreenAppName;
      TextView proStartScreenAppName = ViewBindings.findChildViewById(rootView, id);
      if (proStartScreenAppName == null) {
        break missingId;
      }

      id = R.id.proStartScreenAppNameLyt;
      LinearLayout proStartScreenAppNameLyt = ViewBindings.findChildViewById(rootView, id);
      if (proStartScreenAppNameLyt == null) {
        break missingId;
      }

      id = R.id.proStartScreenImgLyt;
      LinearLayout proStartScreenImgLyt = ViewBindings.findChildViewById(rootView, id);
      if (proStartScreenImgLyt == null) {
        break missingId;
      }

      id = R.id.proStartScreenProgressLyt;
      LinearLayout proStartScreenProgressLyt = ViewBindings.findChildViewById(rootView, id);
      if (proStartScreenProgressLyt == null) {
        break missingId;
      }

      // The root itself serves as splashMainContainer. This cast throws ClassCastException if the
      // root is not a ConstraintLayout, before the remaining ids are checked.
      ConstraintLayout splashMainContainer = (ConstraintLayout) rootView;

      id = R.id.splashStartScreenImg;
      ImageView splashStartScreenImg = ViewBindings.findChildViewById(rootView, id);
      if (splashStartScreenImg == null) {
        break missingId;
      }

      id = R.id.splashStartScreenImgLyt;
      LinearLayout splashStartScreenImgLyt = ViewBindings.findChildViewById(rootView, id);
      if (splashStartScreenImgLyt == null) {
        break missingId;
      }

      id = R.id.startScreen;
      LinearLayout startScreen = ViewBindings.findChildViewById(rootView, id);
      if (startScreen == null) {
        break missingId;
      }

      id = R.id.startScreenDefault;
      RelativeLayout startScreenDefault = ViewBindings.findChildViewById(rootView, id);
      if (startScreenDefault == null) {
        break missingId;
      }

      id = R.id.startScreenPro;
      RelativeLayout startScreenPro = ViewBindings.findChildViewById(rootView, id);
      if (startScreenPro == null) {
        break missingId;
      }

      id = R.id.startScreenProReportBtn;
      LinearLayout startScreenProReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (startScreenProReportBtn == null) {
        break missingId;
      }

      id = R.id.startScreenProReportLyt;
      LinearLayout startScreenProReportLyt = ViewBindings.findChildViewById(rootView, id);
      if (startScreenProReportLyt == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The root is cast again for the rootView
      // field, so both container references point to one object.
      return new FragmentSplashBinding((ConstraintLayout) rootView, defaultStartScreenAppNameLyt,
          defaultStartScreenImgLyt, defaultStartScreenProgressLyt, defaultStartScreenReportBtn,
          defaultStartScreenReportLyt, proStartScreenAppName, proStartScreenAppNameLyt,
          proStartScreenImgLyt, proStartScreenProgressLyt, splashMainContainer,
          splashStartScreenImg, splashStartScreenImgLyt, startScreen, startScreenDefault,
          startScreenPro, startScreenProReportBtn, startScreenProReportLyt);
    }
    // Turns the numeric id of the first missing view into its resource name so the message
    // identifies the view. For example, a missing startScreen yields a name of the form
    // com.calbevik.vkactiveguests:id/startScreen.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the layout-versus-binding mismatch, and its message names the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
