/*
 * Wraps the dialog_show_guest layout in an object whose final fields point at its nine child
 * views: top and bottom sections, the photo card and image, a badge image, the info text, and the
 * close, open-profile and get-pro areas. inflate creates the view tree and hands its root to bind.
 * bind is also the entry point for a tree that is already inflated. bind resolves every child by
 * id before building the binding, so callers get either a fully populated object or an exception,
 * never a partial one.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class DialogShowGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dlgShowGuestBottomLyt;

  @NonNull
  public final LinearLayout dlgShowGuestCloseLyt;

  @NonNull
  public final LinearLayout dlgShowGuestGetProLyt;

  @NonNull
  public final TextView dlgShowGuestInfoTxt;

  @NonNull
  public final ConstraintLayout dlgShowGuestOpenProfileLyt;

  @NonNull
  public final CardView dlgShowGuestPhotoCardView;

  @NonNull
  public final ImageView dlgShowGuestPhotoImg;

  @NonNull
  public final ImageView dlgShowGuestProImg;

  @NonNull
  public final ConstraintLayout dlgShowGuestTopLyt;

  private DialogShowGuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dlgShowGuestBottomLyt, @NonNull LinearLayout dlgShowGuestCloseLyt,
      @NonNull LinearLayout dlgShowGuestGetProLyt, @NonNull TextView dlgShowGuestInfoTxt,
      @NonNull ConstraintLayout dlgShowGuestOpenProfileLyt,
      @NonNull CardView dlgShowGuestPhotoCardView, @NonNull ImageView dlgShowGuestPhotoImg,
      @NonNull ImageView dlgShowGuestProImg, @NonNull ConstraintLayout dlgShowGuestTopLyt) {
    this.rootView = rootView;
    this.dlgShowGuestBottomLyt = dlgShowGuestBottomLyt;
    this.dlgShowGuestCloseLyt = dlgShowGuestCloseLyt;
    this.dlgShowGuestGetProLyt = dlgShowGuestGetProLyt;
    this.dlgShowGuestInfoTxt = dlgShowGuestInfoTxt;
    this.dlgShowGuestOpenProfileLyt = dlgShowGuestOpenProfileLyt;
    this.dlgShowGuestPhotoCardView = dlgShowGuestPhotoCardView;
    this.dlgShowGuestPhotoImg = dlgShowGuestPhotoImg;
    this.dlgShowGuestProImg = dlgShowGuestProImg;
    this.dlgShowGuestTopLyt = dlgShowGuestTopLyt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no layout params from a container; the
    // caller must add it to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching
    // waits for the explicit addView, so bind always sees the inflated root rather than the
    // parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_show_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowGuestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // The nine lookups run in declaration order, and the first that returns null leaves the block
    // with id still set to that view. For example, if the info text is absent, the photo card,
    // photo, badge and top section are never looked up, and the message names dlgShowGuestInfoTxt.
    missingId: {
      id = R.id.dlgShowGuestBottomLyt;
      ConstraintLayout dlgShowGuestBottomLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestBottomLyt == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestCloseLyt;
      LinearLayout dlgShowGuestCloseLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestCloseLyt == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestGetProLyt;
      LinearLayout dlgShowGuestGetProLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestGetProLyt == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestInfoTxt;
      TextView dlgShowGuestInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestInfoTxt == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestOpenProfileLyt;
      ConstraintLayout dlgShowGuestOpenProfileLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestOpenProfileLyt == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestPhotoCardView;
      CardView dlgShowGuestPhotoCardView = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestPhotoCardView == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestPhotoImg;
      ImageView dlgShowGuestPhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestPhotoImg == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestProImg;
      ImageView dlgShowGuestProImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestProImg == null) {
        break missingId;
      }

      id = R.id.dlgShowGuestTopLyt;
      ConstraintLayout dlgShowGuestTopLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgShowGuestTopLyt == null) {
        break missingId;
      }

      // Reached only when all nine children were found. The root must be a ConstraintLayout or the
      // cast fails with ClassCastException.
      return new DialogShowGuestBinding((ConstraintLayout) rootView, dlgShowGuestBottomLyt,
          dlgShowGuestCloseLyt, dlgShowGuestGetProLyt, dlgShowGuestInfoTxt,
          dlgShowGuestOpenProfileLyt, dlgShowGuestPhotoCardView, dlgShowGuestPhotoImg,
          dlgShowGuestProImg, dlgShowGuestTopLyt);
    }
    // Reached only through a break, so id always names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
