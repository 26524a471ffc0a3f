/*
 * Binds the dialog_third_part_license layout to its two clickable areas, a close area and a quit
 * area, plus the LinearLayout root. inflate builds the tree and calls bind. bind finds both
 * children by id and throws a NullPointerException naming the first one it cannot find. Otherwise
 * it returns an immutable holder whose getRoot gives back the root it was bound to.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class DialogThirdPartLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout thirdPartLicenseCloseLyt;

  @NonNull
  public final LinearLayout thirdPartLicenseQuitLyt;

  private DialogThirdPartLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout thirdPartLicenseCloseLyt,
      @NonNull LinearLayout thirdPartLicenseQuitLyt) {
    this.rootView = rootView;
    this.thirdPartLicenseCloseLyt = thirdPartLicenseCloseLyt;
    this.thirdPartLicenseQuitLyt = thirdPartLicenseQuitLyt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThirdPartLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThirdPartLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is left to addView so that bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_third_part_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThirdPartLicenseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // The close area is checked before the quit area, so if both are absent the message names
    // thirdPartLicenseCloseLyt only.
    missingId: {
      id = R.id.thirdPartLicenseCloseLyt;
      LinearLayout thirdPartLicenseCloseLyt = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartLicenseCloseLyt == null) {
        break missingId;
      }

      id = R.id.thirdPartLicenseQuitLyt;
      LinearLayout thirdPartLicenseQuitLyt = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartLicenseQuitLyt == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogThirdPartLicenseBinding((LinearLayout) rootView, thirdPartLicenseCloseLyt,
          thirdPartLicenseQuitLyt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
