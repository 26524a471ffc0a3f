/*
 * Binds the promo policy dialog layout, exposing two text views and two clickable layouts under a
 * LinearLayout root. bind looks up the four children in a fixed order inside a labeled block. The
 * first missing one breaks out, and its ID, still held in id, is turned into a
 * NullPointerException message. inflate simply builds the view and hands it to bind.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

@SuppressWarnings("unused")
public final class DialogPromoPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgDialogForPromoPolicyNotAllowedAds;

  @NonNull
  public final TextView msgDialogForPromoPolicyVkPolicy;

  @NonNull
  public final LinearLayout promoPolicyCloseLyt;

  @NonNull
  public final LinearLayout promoPolicyQuitLyt;

  private DialogPromoPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgDialogForPromoPolicyNotAllowedAds,
      @NonNull TextView msgDialogForPromoPolicyVkPolicy, @NonNull LinearLayout promoPolicyCloseLyt,
      @NonNull LinearLayout promoPolicyQuitLyt) {
    this.rootView = rootView;
    this.msgDialogForPromoPolicyNotAllowedAds = msgDialogForPromoPolicyNotAllowedAds;
    this.msgDialogForPromoPolicyVkPolicy = msgDialogForPromoPolicyVkPolicy;
    this.promoPolicyCloseLyt = promoPolicyCloseLyt;
    this.promoPolicyQuitLyt = promoPolicyQuitLyt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; a true attachToParent then adds the view
    // explicitly, and with a null parent that call throws.
    View root = inflater.inflate(R.layout.dialog_promo_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a failure reports the first absent view: for example if
    // promoPolicyCloseLyt is missing, the two text views were found, id holds
    // R.id.promoPolicyCloseLyt at the break, and that name is reported; promoPolicyQuitLyt is
    // never looked up.
    missingId: {
      id = R.id.msgDialogForPromoPolicyNotAllowedAds;
      TextView msgDialogForPromoPolicyNotAllowedAds = ViewBindings.findChildViewById(rootView, id);
      if (msgDialogForPromoPolicyNotAllowedAds == null) {
        break missingId;
      }

      id = R.id.msgDialogForPromoPolicyVkPolicy;
      TextView msgDialogForPromoPolicyVkPolicy = ViewBindings.findChildViewById(rootView, id);
      if (msgDialogForPromoPolicyVkPolicy == null) {
        break missingId;
      }

      id = R.id.promoPolicyCloseLyt;
      LinearLayout promoPolicyCloseLyt = ViewBindings.findChildViewById(rootView, id);
      if (promoPolicyCloseLyt == null) {
        break missingId;
      }

      id = R.id.promoPolicyQuitLyt;
      LinearLayout promoPolicyQuitLyt = ViewBindings.findChildViewById(rootView, id);
      if (promoPolicyQuitLyt == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root cast fails with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogPromoPolicyBinding((LinearLayout) rootView,
          msgDialogForPromoPolicyNotAllowedAds, msgDialogForPromoPolicyVkPolicy,
          promoPolicyCloseLyt, promoPolicyQuitLyt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
