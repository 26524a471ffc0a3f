/*
 * Binds the user promotion dialog layout to a holder of six typed child views under a
 * ConstraintLayout root. inflate creates the view, attaches it only on request, and delegates to
 * bind. bind resolves each child by ID in a fixed order and throws a NullPointerException naming
 * the first ID it cannot resolve. The holder's fields are final once built, and getRoot returns
 * the same view that was passed to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

@SuppressWarnings("unused")
public final class DialogPromotionUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout promotionUserDlgClose;

  @NonNull
  public final TextView promotionUserDlgName;

  @NonNull
  public final ImageView promotionUserDlgPhoto;

  @NonNull
  public final LinearLayout promotionUserLearnMoreLyt;

  @NonNull
  public final TextView promotionUserMsgTxt;

  /**
   * Looked up by its own ID in bind, unlike rootView, which is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout promotionUserTopLyt;

  private DialogPromotionUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout promotionUserDlgClose, @NonNull TextView promotionUserDlgName,
      @NonNull ImageView promotionUserDlgPhoto, @NonNull LinearLayout promotionUserLearnMoreLyt,
      @NonNull TextView promotionUserMsgTxt, @NonNull ConstraintLayout promotionUserTopLyt) {
    this.rootView = rootView;
    this.promotionUserDlgClose = promotionUserDlgClose;
    this.promotionUserDlgName = promotionUserDlgName;
    this.promotionUserDlgPhoto = promotionUserDlgPhoto;
    this.promotionUserLearnMoreLyt = promotionUserLearnMoreLyt;
    this.promotionUserMsgTxt = promotionUserMsgTxt;
    this.promotionUserTopLyt = promotionUserTopLyt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromotionUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromotionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes layout parameters, and addView runs just
    // when attachToParent is true, so a null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_promotion_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromotionUserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // naming that view; for example if the photo is missing, the close layout and name were found,
    // id equals R.id.promotionUserDlgPhoto, and the remaining three lookups are skipped.
    missingId: {
      id = R.id.promotionUserDlgClose;
      LinearLayout promotionUserDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (promotionUserDlgClose == null) {
        break missingId;
      }

      id = R.id.promotionUserDlgName;
      TextView promotionUserDlgName = ViewBindings.findChildViewById(rootView, id);
      if (promotionUserDlgName == null) {
        break missingId;
      }

      id = R.id.promotionUserDlgPhoto;
      ImageView promotionUserDlgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (promotionUserDlgPhoto == null) {
        break missingId;
      }

      id = R.id.promotionUserLearnMoreLyt;
      LinearLayout promotionUserLearnMoreLyt = ViewBindings.findChildViewById(rootView, id);
      if (promotionUserLearnMoreLyt == null) {
        break missingId;
      }

      id = R.id.promotionUserMsgTxt;
      TextView promotionUserMsgTxt = ViewBindings.findChildViewById(rootView, id);
      if (promotionUserMsgTxt == null) {
        break missingId;
      }

      id = R.id.promotionUserTopLyt;
      ConstraintLayout promotionUserTopLyt = ViewBindings.findChildViewById(rootView, id);
      if (promotionUserTopLyt == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the inflated root
      // to be a ConstraintLayout.
      return new DialogPromotionUserBinding((ConstraintLayout) rootView, promotionUserDlgClose,
          promotionUserDlgName, promotionUserDlgPhoto, promotionUserLearnMoreLyt,
          promotionUserMsgTxt, promotionUserTopLyt);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
