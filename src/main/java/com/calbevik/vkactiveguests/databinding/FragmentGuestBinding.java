/*
 * Wraps the fragment_guest layout, whose root is cast to a LinearLayout, so callers get its
 * WebView as a typed field; inflate builds the view tree and hands it to bind, which finds the
 * child by id.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class FragmentGuestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webVkUser;

  private FragmentGuestBinding(@NonNull LinearLayout rootView, @NonNull WebView webVkUser) {
    this.rootView = rootView;
    this.webVkUser = webVkUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends a failed lookup to one error path that names the missing id's
    // resource; a found view returns inside the block.
    missingId: {
      id = R.id.web_vk_user;
      WebView webVkUser = ViewBindings.findChildViewById(rootView, id);
      if (webVkUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root is a LinearLayout.
      return new FragmentGuestBinding((LinearLayout) rootView, webVkUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
