/*
 * Holds direct references to the views of the dialog_know_guest layout, so callers reach them
 * without repeated lookups. Either inflate overload loads the layout and hands its root to bind.
 * bind finds each of eleven child views by id and only then calls the private constructor, so
 * every field of a built instance is non-null. A missing child stops bind with a
 * NullPointerException that names the id, and the root must be a ConstraintLayout because bind
 * casts it. Instances never change once built.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root view
 * through getRoot.
 */
public final class DialogKnowGuestBinding implements ViewBinding {
  /**
   * The inflated top-level view; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dlgKnowGuestBottomLyt;

  @NonNull
  public final LinearLayout dlgKnowGuestCloseLyt;

  @NonNull
  public final LinearLayout dlgKnowGuestGetProLyt;

  @NonNull
  public final TextView dlgKnowGuestInfoTxt;

  @NonNull
  public final CardView dlgKnowGuestPhotoCardView;

  @NonNull
  public final ImageView dlgKnowGuestPhotoImg;

  @NonNull
  public final ImageView dlgKnowGuestPlayImg;

  @NonNull
  public final ImageView dlgKnowGuestProImg;

  @NonNull
  public final ConstraintLayout dlgKnowGuestTopLyt;

  @NonNull
  public final Button dlgKnowGuestWatchBtn;

  @NonNull
  public final ConstraintLayout dlgKnowGuestWatchVideoLyt;

  /**
   * Private and called only from bind, after every lookup has succeeded; it stores the views and
   * checks nothing itself.
   */
  private DialogKnowGuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dlgKnowGuestBottomLyt, @NonNull LinearLayout dlgKnowGuestCloseLyt,
      @NonNull LinearLayout dlgKnowGuestGetProLyt, @NonNull TextView dlgKnowGuestInfoTxt,
      @NonNull CardView dlgKnowGuestPhotoCardView, @NonNull ImageView dlgKnowGuestPhotoImg,
      @NonNull ImageView dlgKnowGuestPlayImg, @NonNull ImageView dlgKnowGuestProImg,
      @NonNull ConstraintLayout dlgKnowGuestTopLyt, @NonNull Button dlgKnowGuestWatchBtn,
      @NonNull ConstraintLayout dlgKnowGuestWatchVideoLyt) {
    this.rootView = rootView;
    this.dlgKnowGuestBottomLyt = dlgKnowGuestBottomLyt;
    this.dlgKnowGuestCloseLyt = dlgKnowGuestCloseLyt;
    this.dlgKnowGuestGetProLyt = dlgKnowGuestGetProLyt;
    this.dlgKnowGuestInfoTxt = dlgKnowGuestInfoTxt;
    this.dlgKnowGuestPhotoCardView = dlgKnowGuestPhotoCardView;
    this.dlgKnowGuestPhotoImg = dlgKnowGuestPhotoImg;
    this.dlgKnowGuestPlayImg = dlgKnowGuestPlayImg;
    this.dlgKnowGuestProImg = dlgKnowGuestProImg;
    this.dlgKnowGuestTopLyt = dlgKnowGuestTopLyt;
    this.dlgKnowGuestWatchBtn = dlgKnowGuestWatchBtn;
    this.dlgKnowGuestWatchVideoLyt = dlgKnowGuestWatchVideoLyt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogKnowGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKnowGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while using false lets the inflater build layout params for that parent
    // without adding the view. Attaching is done separately below, so bind always gets the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.dialog_know_guest, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, and the first one not found ends the search, so if two
   * views are missing only the earlier one is reported. Example: if the first five lookups succeed
   * and dlgKnowGuestPhotoImg is absent, id still holds R.id.dlgKnowGuestPhotoImg when the block is
   * left, and that name goes into the message.
   */
  @NonNull
  public static DialogKnowGuestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block is the only way to reach the throw below; finishing the
    // block normally returns from inside it.
    missingId: {
      id = R.id.dlgKnowGuestBottomLyt;
      ConstraintLayout dlgKnowGuestBottomLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestBottomLyt == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestCloseLyt;
      LinearLayout dlgKnowGuestCloseLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestCloseLyt == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestGetProLyt;
      LinearLayout dlgKnowGuestGetProLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestGetProLyt == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestInfoTxt;
      TextView dlgKnowGuestInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestInfoTxt == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestPhotoCardView;
      CardView dlgKnowGuestPhotoCardView = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestPhotoCardView == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestPhotoImg;
      ImageView dlgKnowGuestPhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestPhotoImg == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestPlayImg;
      ImageView dlgKnowGuestPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestPlayImg == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestProImg;
      ImageView dlgKnowGuestProImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestProImg == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestTopLyt;
      ConstraintLayout dlgKnowGuestTopLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestTopLyt == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestWatchBtn;
      Button dlgKnowGuestWatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestWatchBtn == null) {
        break missingId;
      }

      id = R.id.dlgKnowGuestWatchVideoLyt;
      ConstraintLayout dlgKnowGuestWatchVideoLyt = ViewBindings.findChildViewById(rootView, id);
      if (dlgKnowGuestWatchVideoLyt == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException even when every child was found.
      return new DialogKnowGuestBinding((ConstraintLayout) rootView, dlgKnowGuestBottomLyt,
          dlgKnowGuestCloseLyt, dlgKnowGuestGetProLyt, dlgKnowGuestInfoTxt,
          dlgKnowGuestPhotoCardView, dlgKnowGuestPhotoImg, dlgKnowGuestPlayImg, dlgKnowGuestProImg,
          dlgKnowGuestTopLyt, dlgKnowGuestWatchBtn, dlgKnowGuestWatchVideoLyt);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
