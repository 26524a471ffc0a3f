/*
 * Holds direct references to the views of the fans-for-post layout: a top layout and three fan
 * slots, each with a name and a photo. inflate never lets the inflater attach the view; it adds
 * the root to the parent itself when asked. bind then looks up each required id under the root and
 * throws if any is absent. The root must be a LinearLayout, because bind casts it.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

@SuppressWarnings("unused")
public final class FansForPostBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fansForPostFirstFanLyt;

  @NonNull
  public final TextView fansForPostFirstFanName;

  @NonNull
  public final ImageView fansForPostFirstFanPhoto;

  @NonNull
  public final TextView fansForPostSecondFanName;

  @NonNull
  public final ImageView fansForPostSecondFanPhoto;

  @NonNull
  public final TextView fansForPostThirdFanName;

  @NonNull
  public final ImageView fansForPostThirdFanPhoto;

  @NonNull
  public final LinearLayout fansForPostTopLyt;

  /**
   * Only bind creates instances, and only after every view has been found.
   */
  private FansForPostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fansForPostFirstFanLyt, @NonNull TextView fansForPostFirstFanName,
      @NonNull ImageView fansForPostFirstFanPhoto, @NonNull TextView fansForPostSecondFanName,
      @NonNull ImageView fansForPostSecondFanPhoto, @NonNull TextView fansForPostThirdFanName,
      @NonNull ImageView fansForPostThirdFanPhoto, @NonNull LinearLayout fansForPostTopLyt) {
    this.rootView = rootView;
    this.fansForPostFirstFanLyt = fansForPostFirstFanLyt;
    this.fansForPostFirstFanName = fansForPostFirstFanName;
    this.fansForPostFirstFanPhoto = fansForPostFirstFanPhoto;
    this.fansForPostSecondFanName = fansForPostSecondFanName;
    this.fansForPostSecondFanPhoto = fansForPostSecondFanPhoto;
    this.fansForPostThirdFanName = fansForPostThirdFanName;
    this.fansForPostThirdFanPhoto = fansForPostThirdFanPhoto;
    this.fansForPostTopLyt = fansForPostTopLyt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansForPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansForPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters. Attaching separately below keeps
    // the returned view as the inflated root; with true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.fans_for_post, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansForPostBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if only the second fan's photo is absent, the four earlier lookups
    // succeed and the message names fansForPostSecondFanPhoto.
    missingId: {
      id = R.id.fansForPostFirstFanLyt;
      // The search covers the views below rootView, not rootView itself, and yields null when no
      // view has the id.
      LinearLayout fansForPostFirstFanLyt = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostFirstFanLyt == null) {
        break missingId;
      }

      id = R.id.fansForPostFirstFanName;
      TextView fansForPostFirstFanName = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostFirstFanName == null) {
        break missingId;
      }

      id = R.id.fansForPostFirstFanPhoto;
      ImageView fansForPostFirstFanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostFirstFanPhoto == null) {
        break missingId;
      }

      id = R.id.fansForPostSecondFanName;
      TextView fansForPostSecondFanName = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostSecondFanName == null) {
        break missingId;
      }

      id = R.id.fansForPostSecondFanPhoto;
      ImageView fansForPostSecondFanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostSecondFanPhoto == null) {
        break missingId;
      }

      id = R.id.fansForPostThirdFanName;
      TextView fansForPostThirdFanName = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostThirdFanName == null) {
        break missingId;
      }

      id = R.id.fansForPostThirdFanPhoto;
      ImageView fansForPostThirdFanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostThirdFanPhoto == null) {
        break missingId;
      }

      id = R.id.fansForPostTopLyt;
      LinearLayout fansForPostTopLyt = ViewBindings.findChildViewById(rootView, id);
      if (fansForPostTopLyt == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FansForPostBinding((LinearLayout) rootView, fansForPostFirstFanLyt,
          fansForPostFirstFanName, fansForPostFirstFanPhoto, fansForPostSecondFanName,
          fansForPostSecondFanPhoto, fansForPostThirdFanName, fansForPostThirdFanPhoto,
          fansForPostTopLyt);
    }
    // Turns the numeric ID into its resource name for the message, e.g.
    // "com.calbevik.vkactiveguests:id/fansForPostTopLyt".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
