/*
 * Holds final references to the seven views with ids in the fragment_promote_choose_friend layout:
 * a RecyclerView, a SwipeRefreshLayout, a SearchView, a title LinearLayout, an ImageView, a
 * divider View and a TextView. Instances come from the inflate methods, which build the tree from
 * R.layout.fragment_promote_choose_friend, or from bind on a tree already inflated from that
 * layout. Overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbevik.vkactiveguests.R;

public abstract class FragmentPromoteChooseFriendBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View promoteChooseFriendDivider;

  @NonNull
  public final RecyclerView promoteChooseFriendRecyclerView;

  @NonNull
  public final SwipeRefreshLayout promoteChooseFriendRefresh;

  @NonNull
  public final SearchView promoteChooseFriendSearchView;

  @NonNull
  public final LinearLayout promoteChooseFriendTitle;

  @NonNull
  public final ImageView promoteChooseFriendUserPhoto;

  @NonNull
  public final TextView tvCancel;

  /**
   * Every view parameter has a different type, so passing the arguments in the wrong order fails
   * to compile instead of mixing up fields.
   */
  protected FragmentPromoteChooseFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View promoteChooseFriendDivider, RecyclerView promoteChooseFriendRecyclerView,
      SwipeRefreshLayout promoteChooseFriendRefresh, SearchView promoteChooseFriendSearchView,
      LinearLayout promoteChooseFriendTitle, ImageView promoteChooseFriendUserPhoto,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promoteChooseFriendDivider = promoteChooseFriendDivider;
    this.promoteChooseFriendRecyclerView = promoteChooseFriendRecyclerView;
    this.promoteChooseFriendRefresh = promoteChooseFriendRefresh;
    this.promoteChooseFriendSearchView = promoteChooseFriendSearchView;
    this.promoteChooseFriendTitle = promoteChooseFriendTitle;
    this.promoteChooseFriendUserPhoto = promoteChooseFriendUserPhoto;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentPromoteChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds getRoot() to root itself; root still supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromoteChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPromoteChooseFriendBinding>inflateInternal(inflater, R.layout.fragment_promote_choose_friend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromoteChooseFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromoteChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching: the tree gets no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<FragmentPromoteChooseFriendBinding>inflateInternal(inflater, R.layout.fragment_promote_choose_friend, null, false, component);
  }

  @NonNull
  public static FragmentPromoteChooseFriendBinding bind(@NonNull View view) {
    // The view must have been inflated from fragment_promote_choose_friend, since that layout id,
    // not the view, chooses the binding class that is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromoteChooseFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPromoteChooseFriendBinding)bind(component, view, R.layout.fragment_promote_choose_friend);
  }
}
