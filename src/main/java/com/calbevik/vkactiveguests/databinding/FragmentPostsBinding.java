/*
 * Exposes the views of the fragment_posts layout as typed final fields and holds the
 * PostsViewModel that a concrete subclass binds to them. All static inflate and bind factories end
 * in ViewDataBinding: they either inflate R.layout.fragment_posts or wrap an existing hierarchy.
 * The subclass implements setViewModel. Unlike the photos screen, it has no earn-coins layout,
 * only a next layout.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbevik.vkactiveguests.R;
import com.calbevik.vkactiveguests.likes.posts.PostsViewModel;

public abstract class FragmentPostsBinding extends ViewDataBinding {
  @NonNull
  public final Button orderPostsSelectBtn;

  @NonNull
  public final TextView photosChoosePostTxt;

  @NonNull
  public final LinearLayout postsNextLyt;

  @NonNull
  public final RecyclerView postsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout postsRefresh;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged, so it is null
   * before one is set.
   */
  @Bindable
  protected PostsViewModel mViewModel;

  protected FragmentPostsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button orderPostsSelectBtn, TextView photosChoosePostTxt, LinearLayout postsNextLyt,
      RecyclerView postsRecyclerView, SwipeRefreshLayout postsRefresh) {
    // The subclass passes an observed-field count of 1, for the posts LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.orderPostsSelectBtn = orderPostsSelectBtn;
    this.photosChoosePostTxt = photosChoosePostTxt;
    this.postsNextLyt = postsNextLyt;
    this.postsRecyclerView = postsRecyclerView;
    this.postsRefresh = postsRefresh;
  }

  public abstract void setViewModel(@Nullable PostsViewModel viewModel);

  @Nullable
  public PostsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller attaches the
    // returned view.
    return ViewDataBinding.<FragmentPostsBinding>inflateInternal(inflater, R.layout.fragment_posts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root gets no parent layout parameters
    // until the caller adds it.
    return ViewDataBinding.<FragmentPostsBinding>inflateInternal(inflater, R.layout.fragment_posts, null, false, component);
  }

  @NonNull
  public static FragmentPostsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing hierarchy; view must be the root of a fragment_posts layout for the cast
    // to hold.
    return (FragmentPostsBinding)bind(component, view, R.layout.fragment_posts);
  }
}
