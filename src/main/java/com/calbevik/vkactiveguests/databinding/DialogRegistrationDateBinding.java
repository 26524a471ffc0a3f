/*
 * Binds the registration date dialog layout to a holder of ten typed child views under a
 * RelativeLayout root. Both inflate overloads build the view, attach it only when asked, and pass
 * it to bind, which resolves the children by ID one at a time in a fixed order. The first lookup
 * that comes back null aborts the rest, and its ID is reported in a NullPointerException, so a
 * holder is only ever built with every field non-null. The fields are final and public, so callers
 * read the views directly after binding.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

@SuppressWarnings("unused")
public final class DialogRegistrationDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout registerDateClose;

  @NonNull
  public final TextView registerDateDay;

  @NonNull
  public final ScrollView registerDateMainLayout;

  @NonNull
  public final TextView registerDateMonth;

  @NonNull
  public final TextView registerDateRegistered;

  @NonNull
  public final LinearLayout registerDateShare;

  /**
   * A RelativeLayout found by its own ID inside the tree, separate from rootView, which is the
   * view given to bind.
   */
  @NonNull
  public final RelativeLayout registerDateShareView;

  @NonNull
  public final TextView registerDateUserName;

  @NonNull
  public final ImageView registerDateUserPhoto;

  @NonNull
  public final TextView registerDateYear;

  /**
   * Private so the only way to obtain a holder is through bind, which checks that each argument
   * was found.
   */
  private DialogRegistrationDateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout registerDateClose, @NonNull TextView registerDateDay,
      @NonNull ScrollView registerDateMainLayout, @NonNull TextView registerDateMonth,
      @NonNull TextView registerDateRegistered, @NonNull LinearLayout registerDateShare,
      @NonNull RelativeLayout registerDateShareView, @NonNull TextView registerDateUserName,
      @NonNull ImageView registerDateUserPhoto, @NonNull TextView registerDateYear) {
    this.rootView = rootView;
    this.registerDateClose = registerDateClose;
    this.registerDateDay = registerDateDay;
    this.registerDateMainLayout = registerDateMainLayout;
    this.registerDateMonth = registerDateMonth;
    this.registerDateRegistered = registerDateRegistered;
    this.registerDateShare = registerDateShare;
    this.registerDateShareView = registerDateShareView;
    this.registerDateUserName = registerDateUserName;
    this.registerDateUserPhoto = registerDateUserPhoto;
    this.registerDateYear = registerDateYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegistrationDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegistrationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only provides layout parameters, and
    // attachment happens through addView below, which throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_registration_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegistrationDateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the first absent
    // view; for example if registerDateMonth is missing, close, day and main layout were found, id
    // equals R.id.registerDateMonth, and the six later lookups never run.
    missingId: {
      id = R.id.registerDateClose;
      LinearLayout registerDateClose = ViewBindings.findChildViewById(rootView, id);
      if (registerDateClose == null) {
        break missingId;
      }

      id = R.id.registerDateDay;
      TextView registerDateDay = ViewBindings.findChildViewById(rootView, id);
      if (registerDateDay == null) {
        break missingId;
      }

      id = R.id.registerDateMainLayout;
      ScrollView registerDateMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerDateMainLayout == null) {
        break missingId;
      }

      id = R.id.registerDateMonth;
      TextView registerDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (registerDateMonth == null) {
        break missingId;
      }

      id = R.id.registerDateRegistered;
      TextView registerDateRegistered = ViewBindings.findChildViewById(rootView, id);
      if (registerDateRegistered == null) {
        break missingId;
      }

      id = R.id.registerDateShare;
      LinearLayout registerDateShare = ViewBindings.findChildViewById(rootView, id);
      if (registerDateShare == null) {
        break missingId;
      }

      id = R.id.registerDateShareView;
      RelativeLayout registerDateShareView = ViewBindings.findChildViewById(rootView, id);
      if (registerDateShareView == null) {
        break missingId;
      }

      id = R.id.registerDateUserName;
      TextView registerDateUserName = ViewBindings.findChildViewById(rootView, id);
      if (registerDateUserName == null) {
        break missingId;
      }

      id = R.id.registerDateUserPhoto;
      ImageView registerDateUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (registerDateUserPhoto == null) {
        break missingId;
      }

      id = R.id.registerDateYear;
      TextView registerDateYear = ViewBindings.findChildViewById(rootView, id);
      if (registerDateYear == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new DialogRegistrationDateBinding((RelativeLayout) rootView, registerDateClose,
          registerDateDay, registerDateMainLayout, registerDateMonth, registerDateRegistered,
          registerDateShare, registerDateShareView, registerDateUserName, registerDateUserPhoto,
          registerDateYear);
    }
    // Only the break path arrives here; getResourceName converts the numeric ID to a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
