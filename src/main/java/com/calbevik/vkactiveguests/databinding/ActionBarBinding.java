/*
 * Binds the action bar layout's required child views to typed fields. inflate loads
 * R.layout.action_bar and hands the root to bind, which looks up each child by id in a fixed order
 * and builds the binding only when all are found. The coinsCount child is wrapped by
 * CoinsCountLayoutBinding.bind, so the coin counter's views are reached through that nested
 * object. The first child not found stops the lookup and raises a NullPointerException that names
 * the missing resource.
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

/**
 * The constructor is private and only bind calls it after every lookup has succeeded, so no field
 * of a built instance is null.
 */
public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBarInvisibleImg;

  @NonNull
  public final LinearLayout actionBarInvisibleLyt;

  @NonNull
  public final TextView actionBarInvisibleTxt;

  @NonNull
  public final LinearLayout actionBarTitleLyt;

  @NonNull
  public final TextView actionBarTitleTxt;

  /**
   * Exposed as a nested binding rather than a raw view, so callers reach the counter's own
   * children through it.
   */
  @NonNull
  public final CoinsCountLayoutBinding coinsCount;

  @NonNull
  public final LinearLayout coinsCountLyt;

  private ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBarInvisibleImg, @NonNull LinearLayout actionBarInvisibleLyt,
      @NonNull TextView actionBarInvisibleTxt, @NonNull LinearLayout actionBarTitleLyt,
      @NonNull TextView actionBarTitleTxt, @NonNull CoinsCountLayoutBinding coinsCount,
      @NonNull LinearLayout coinsCountLyt) {
    this.rootView = rootView;
    this.actionBarInvisibleImg = actionBarInvisibleImg;
    this.actionBarInvisibleLyt = actionBarInvisibleLyt;
    this.actionBarInvisibleTxt = actionBarInvisibleTxt;
    this.actionBarTitleLyt = actionBarTitleLyt;
    this.actionBarTitleTxt = actionBarTitleTxt;
    this.coinsCount = coinsCount;
    this.coinsCountLyt = coinsCountLyt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; the explicit addView
    // below then attaches only when asked.
    View root = inflater.inflate(R.layout.action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so after a break it names exactly the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, while full success returns
    // from inside it.
    missingId: {
      id = R.id.actionBarInvisibleImg;
      ImageView actionBarInvisibleImg = ViewBindings.findChildViewById(rootView, id);
      if (actionBarInvisibleImg == null) {
        break missingId;
      }

      id = R.id.actionBarInvisibleLyt;
      LinearLayout actionBarInvisibleLyt = ViewBindings.findChildViewById(rootView, id);
      if (actionBarInvisibleLyt == null) {
        break missingId;
      }

      id = R.id.actionBarInvisibleTxt;
      TextView actionBarInvisibleTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionBarInvisibleTxt == null) {
        break missingId;
      }

      id = R.id.actionBarTitleLyt;
      LinearLayout actionBarTitleLyt = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitleLyt == null) {
        break missingId;
      }

      id = R.id.actionBarTitleTxt;
      TextView actionBarTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitleTxt == null) {
        break missingId;
      }

      id = R.id.coinsCount;
      View coinsCount = ViewBindings.findChildViewById(rootView, id);
      if (coinsCount == null) {
        break missingId;
      }
      // Wraps the found counter view in its own binding type so its gold and silver text views are
      // typed fields.
      CoinsCountLayoutBinding binding_coinsCount = CoinsCountLayoutBinding.bind(coinsCount);

      id = R.id.coinsCountLyt;
      LinearLayout coinsCountLyt = ViewBindings.findChildViewById(rootView, id);
      if (coinsCountLyt == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type would throw
      // ClassCastException here.
      return new ActionBarBinding((ConstraintLayout) rootView, actionBarInvisibleImg,
          actionBarInvisibleLyt, actionBarInvisibleTxt, actionBarTitleLyt, actionBarTitleTxt,
          binding_coinsCount, coinsCountLyt);
    }
    // getResourceName turns the numeric id into its readable resource name, so a missing title
    // text is reported by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
