/*
 * Binds the login fragment layout's logo image, oneTapLogin view, playTesterLogin text, progress
 * bar and title text to typed fields. inflate loads R.layout.auth_login_frg and calls bind, which
 * looks up the five views by id in a fixed order. The binding is returned only when all five are
 * present; otherwise bind throws a NullPointerException naming the first id it failed to find.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;
import com.vk.id.onetap.xml.OneTap;

/**
 * Instances come only from bind through the private constructor, so every field of a returned
 * binding is non-null.
 */
public final class AuthLoginFrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final OneTap oneTapLogin;

  @NonNull
  public final AppCompatTextView playTesterLogin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView txtTitle;

  private AuthLoginFrgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLogo,
      @NonNull OneTap oneTapLogin, @NonNull AppCompatTextView playTesterLogin,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.oneTapLogin = oneTapLogin;
    this.playTesterLogin = playTesterLogin;
    this.progressBar = progressBar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLoginFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthLoginFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.auth_login_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLoginFrgBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing view, and full
    // success returns from inside.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.oneTapLogin;
      OneTap oneTapLogin = ViewBindings.findChildViewById(rootView, id);
      if (oneTapLogin == null) {
        break missingId;
      }

      id = R.id.playTesterLogin;
      AppCompatTextView playTesterLogin = ViewBindings.findChildViewById(rootView, id);
      if (playTesterLogin == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type would throw
      // ClassCastException.
      return new AuthLoginFrgBinding((RelativeLayout) rootView, imgLogo, oneTapLogin,
          playTesterLogin, progressBar, txtTitle);
    }
    // Turns the id of the failed lookup into its resource name, e.g. a missing title is reported
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
