/*
 * Binds the dialog_terms_and_privacy layout to four typed fields: close and quit areas, a title
 * text and a WebView. inflate creates the tree and forwards its root to bind, which resolves each
 * child once and stores it in a final field. The result then never changes, and getRoot returns
 * the LinearLayout at the top of the layout.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class DialogTermsAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout termsAndPrivacyCloseLyt;

  @NonNull
  public final LinearLayout termsAndPrivacyQuitLyt;

  @NonNull
  public final TextView termsAndPrivacyTitle;

  @NonNull
  public final WebView termsAndPrivacyWebView;

  private DialogTermsAndPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout termsAndPrivacyCloseLyt, @NonNull LinearLayout termsAndPrivacyQuitLyt,
      @NonNull TextView termsAndPrivacyTitle, @NonNull WebView termsAndPrivacyWebView) {
    this.rootView = rootView;
    this.termsAndPrivacyCloseLyt = termsAndPrivacyCloseLyt;
    this.termsAndPrivacyQuitLyt = termsAndPrivacyQuitLyt;
    this.termsAndPrivacyTitle = termsAndPrivacyTitle;
    this.termsAndPrivacyWebView = termsAndPrivacyWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout's own top view. That is
    // the view bind expects; addView attaches it afterwards when requested, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_terms_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsAndPrivacyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Lookups happen in field order, and the first null leaves this block with id holding that
    // view's id; views after it are not checked.
    missingId: {
      id = R.id.termsAndPrivacyCloseLyt;
      LinearLayout termsAndPrivacyCloseLyt = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyCloseLyt == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyQuitLyt;
      LinearLayout termsAndPrivacyQuitLyt = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyQuitLyt == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyTitle;
      TextView termsAndPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyWebView;
      WebView termsAndPrivacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every child lookup succeeded.
      return new DialogTermsAndPrivacyBinding((LinearLayout) rootView, termsAndPrivacyCloseLyt,
          termsAndPrivacyQuitLyt, termsAndPrivacyTitle, termsAndPrivacyWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
