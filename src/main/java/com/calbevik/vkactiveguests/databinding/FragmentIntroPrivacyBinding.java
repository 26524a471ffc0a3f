/*
 * Gives typed references to the eight named views of the fragment_intro_privacy layout through
 * view binding: a next button and its container, a `care` layout, an agreement checkbox, and the
 * layouts and text that make up the notice. `inflate` builds the tree and passes it to `bind`.
 * `bind` checks every required id in a fixed order and stops at the first one that is absent.
 * There is no shared state beyond the final fields, which are set once in the constructor.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class FragmentIntroPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrivacyNext;

  @NonNull
  public final LinearLayout care;

  /**
   * Bound from the resource id chb_pp_agree; the field name is the camel-cased form of that id.
   */
  @NonNull
  public final AppCompatCheckBox chbPpAgree;

  @NonNull
  public final LinearLayout privacyNextLyt;

  @NonNull
  public final LinearLayout privacyNoticeBtnLyt;

  @NonNull
  public final LinearLayout privacyNoticeImgLyt;

  @NonNull
  public final TextView privacyNoticeSecondTxt;

  @NonNull
  public final LinearLayout privacyNoticeTextFirstLyt;

  private FragmentIntroPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPrivacyNext, @NonNull LinearLayout care,
      @NonNull AppCompatCheckBox chbPpAgree, @NonNull LinearLayout privacyNextLyt,
      @NonNull LinearLayout privacyNoticeBtnLyt, @NonNull LinearLayout privacyNoticeImgLyt,
      @NonNull TextView privacyNoticeSecondTxt, @NonNull LinearLayout privacyNoticeTextFirstLyt) {
    this.rootView = rootView;
    this.btnPrivacyNext = btnPrivacyNext;
    this.care = care;
    this.chbPpAgree = chbPpAgree;
    this.privacyNextLyt = privacyNextLyt;
    this.privacyNoticeBtnLyt = privacyNoticeBtnLyt;
    this.privacyNoticeImgLyt = privacyNoticeImgLyt;
    this.privacyNoticeSecondTxt = privacyNoticeSecondTxt;
    this.privacyNoticeTextFirstLyt = privacyNoticeTextFirstLyt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the ConstraintLayout that `bind` was given, not a separate child view.
    return rootView;
  }

  @NonNull
  public static FragmentIntroPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses `parent` only for layout parameters and never attaches during inflation, so the manual
    // attach below is the only attach.
    View root = inflater.inflate(R.layout.fragment_intro_privacy, parent, false);
    if (attachToParent) {
      // A null `parent` combined with `attachToParent` true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroPrivacyBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a failed lookup it holds the id of the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this block, and the code after it then throws. The lookups run
    // in declaration order, so if both `care` and `privacyNextLyt` were missing, the error would
    // name only `care`, because it is checked first.
    missingId: {
      id = R.id.btnPrivacyNext;
      Button btnPrivacyNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyNext == null) {
        break missingId;
      }

      id = R.id.care;
      LinearLayout care = ViewBindings.findChildViewById(rootView, id);
      if (care == null) {
        break missingId;
      }

      // This lookup uses the underscore id, while every other lookup in this method uses a
      // camel-case id.
      id = R.id.chb_pp_agree;
      AppCompatCheckBox chbPpAgree = ViewBindings.findChildViewById(rootView, id);
      if (chbPpAgree == null) {
        break missingId;
      }

      id = R.id.privacyNextLyt;
      LinearLayout privacyNextLyt = ViewBindings.findChildViewById(rootView, id);
      if (privacyNextLyt == null) {
        break missingId;
      }

      id = R.id.privacyNoticeBtnLyt;
      LinearLayout privacyNoticeBtnLyt = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeBtnLyt == null) {
        break missingId;
      }

      id = R.id.privacyNoticeImgLyt;
      LinearLayout privacyNoticeImgLyt = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeImgLyt == null) {
        break missingId;
      }

      id = R.id.privacyNoticeSecondTxt;
      TextView privacyNoticeSecondTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeSecondTxt == null) {
        break missingId;
      }

      id = R.id.privacyNoticeTextFirstLyt;
      LinearLayout privacyNoticeTextFirstLyt = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeTextFirstLyt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException here, even after all lookups succeed.
      return new FragmentIntroPrivacyBinding((ConstraintLayout) rootView, btnPrivacyNext, care,
          chbPpAgree, privacyNextLyt, privacyNoticeBtnLyt, privacyNoticeImgLyt,
          privacyNoticeSecondTxt, privacyNoticeTextFirstLyt);
    }
    // Turns the last id tried into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
