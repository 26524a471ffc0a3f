/*
 * Binds the pro-activated dialog layout to a typed holder exposing its root LinearLayout and one
 * continue layout. Both inflate paths build the view, optionally attach it, and then delegate to
 * bind, which looks the child up by ID and fails fast if it is absent.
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

@SuppressWarnings("unused")
public final class DialogProActivatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout proActivatedContinueLyt;

  private DialogProActivatedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout proActivatedContinueLyt) {
    this.rootView = rootView;
    this.proActivatedContinueLyt = proActivatedContinueLyt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so the parent only supplies layout parameters;
    // attaching is done separately below, which means attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pro_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProActivatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.proActivatedContinueLyt;
      LinearLayout proActivatedContinueLyt = ViewBindings.findChildViewById(rootView, id);
      if (proActivatedContinueLyt == null) {
        break missingId;
      }

      return new DialogProActivatedBinding((LinearLayout) rootView, proActivatedContinueLyt);
    }
    // Reached only through break missingId; the resource name of the lookup that failed goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
