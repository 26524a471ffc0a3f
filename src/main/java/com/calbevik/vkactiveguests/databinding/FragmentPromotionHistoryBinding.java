package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

/**
 * View binding for fragment_promotion_history. All four views are required, and bind throws if
 * any is absent.
 */
public final class FragmentPromotionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView promotionHistoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout promotionHistoryRefresh;

  @NonNull
  public final CheckBox promotionHistoryShowOnlyActives;

  @NonNull
  public final CheckBox promotionHistoryNotify;

  /**
   * Private: instances come only from bind, which checks every view first.
   */
  private FragmentPromotionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView promotionHistoryRecyclerView,
      @NonNull SwipeRefreshLayout promotionHistoryRefresh,
      @NonNull CheckBox promotionHistoryShowOnlyActives,
      @NonNull CheckBox promotionHistoryNotify) {
    this.rootView = rootView;
    this.promotionHistoryRecyclerView = promotionHistoryRecyclerView;
    this.promotionHistoryRefresh = promotionHistoryRefresh;
    this.promotionHistoryShowOnlyActives = promotionHistoryShowOnlyActives;
    this.promotionHistoryNotify = promotionHistoryNotify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and the root is attached just below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_promotion_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing view for the
    // message below.
    missingId: {
      id = R.id.promotionHistoryRecyclerView;
      RecyclerView promotionHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (promotionHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.promotionHistoryRefresh;
      SwipeRefreshLayout promotionHistoryRefresh = ViewBindings.findChildViewById(rootView, id);
      if (promotionHistoryRefresh == null) {
        break missingId;
      }

      id = R.id.promotionHistoryShowOnlyActives;
      CheckBox promotionHistoryShowOnlyActives = ViewBindings.findChildViewById(rootView, id);
      if (promotionHistoryShowOnlyActives == null) {
        break missingId;
      }

      id = R.id.promotionHistoryNotify;
      CheckBox promotionHistoryNotify = ViewBindings.findChildViewById(rootView, id);
      if (promotionHistoryNotify == null) {
        break missingId;
      }

      // The cast holds only while the layout root is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FragmentPromotionHistoryBinding((ConstraintLayout) rootView,
          promotionHistoryRecyclerView, promotionHistoryRefresh, promotionHistoryShowOnlyActives,
          promotionHistoryNotify);
    }
    // getResourceName gives the full package:type/entry name, which is easier to trace than the
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
