/*
 * Gives typed references to the three views of the fragment_guests layout (an empty-state text, a
 * RecyclerView and a SwipeRefreshLayout) through view binding, with no expressions and no
 * rebinding. `inflate` creates the tree and passes it to `bind`. `bind` looks up each required id
 * in turn and either builds the binding or throws naming the first view that is missing.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class FragmentGuestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guestEmptyView;

  @NonNull
  public final RecyclerView guestsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout guestsSwipeRefresh;

  private FragmentGuestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guestEmptyView, @NonNull RecyclerView guestsRecyclerView,
      @NonNull SwipeRefreshLayout guestsSwipeRefresh) {
    this.rootView = rootView;
    this.guestEmptyView = guestEmptyView;
    this.guestsRecyclerView = guestsRecyclerView;
    this.guestsSwipeRefresh = guestsSwipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that `bind` received as the tree's root.
    return rootView;
  }

  @NonNull
  public static FragmentGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes `parent` so that the root's layout parameters come from it, but always inflates with
    // attach false. Attaching is done below by hand, so both paths finish in `bind`.
    View root = inflater.inflate(R.layout.fragment_guests, parent, false);
    if (attachToParent) {
      // With `attachToParent` true, `parent` must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that when the block is left early it still names the view
    // that failed.
    int id;
    // The labeled block is exited only through a `break` on a missing view, and a successful run
    // returns from inside it. Any code after the block therefore handles only the missing-view
    // case.
    missingId: {
      id = R.id.guestEmptyView;
      TextView guestEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (guestEmptyView == null) {
        break missingId;
      }

      id = R.id.guestsRecyclerView;
      RecyclerView guestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (guestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.guestsSwipeRefresh;
      SwipeRefreshLayout guestsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (guestsSwipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentGuestsBinding((ConstraintLayout) rootView, guestEmptyView,
          guestsRecyclerView, guestsSwipeRefresh);
    }
    // Converts the failing id to its full resource name. For example, if the RecyclerView were
    // absent, the message would name guestsRecyclerView's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
