/*
 * Exposes the views of the fragment_photos layout as typed final fields and holds the
 * PhotosViewModel that a concrete subclass binds to them. All static inflate and bind factories
 * end in ViewDataBinding: they either inflate R.layout.fragment_photos or wrap a view hierarchy
 * that is already inflated. The object returned is a subclass that implements setViewModel.
 * Callers inflate or bind first, then set the view model, so the list and click handlers have
 * something to read.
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
import com.calbevik.vkactiveguests.likes.photos.PhotosViewModel;

public abstract class FragmentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final Button orderPhotosSelectBtn;

  @NonNull
  public final TextView photosChoosePhotoTxt;

  @NonNull
  public final LinearLayout photosEarnCoinsLyt;

  @NonNull
  public final LinearLayout photosNextLyt;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final SwipeRefreshLayout photosRefresh;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged, so it is null until
   * a view model has been set.
   */
  @Bindable
  protected PhotosViewModel mViewModel;

  protected FragmentPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button orderPhotosSelectBtn, TextView photosChoosePhotoTxt, LinearLayout photosEarnCoinsLyt,
      LinearLayout photosNextLyt, RecyclerView photosRecyclerView,
      SwipeRefreshLayout photosRefresh) {
    // The superclass keeps the root and the number of observed fields; the concrete subclass
    // passes 1, for the one LiveData it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.orderPhotosSelectBtn = orderPhotosSelectBtn;
    this.photosChoosePhotoTxt = photosChoosePhotoTxt;
    this.photosEarnCoinsLyt = photosEarnCoinsLyt;
    this.photosNextLyt = photosNextLyt;
    this.photosRecyclerView = photosRecyclerView;
    this.photosRefresh = photosRefresh;
  }

  public abstract void setViewModel(@Nullable PhotosViewModel viewModel);

  @Nullable
  public PhotosViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view to a parent itself.
    return ViewDataBinding.<FragmentPhotosBinding>inflateInternal(inflater, R.layout.fragment_photos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view gets no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<FragmentPhotosBinding>inflateInternal(inflater, R.layout.fragment_photos, null, false, component);
  }

  @NonNull
  public static FragmentPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing hierarchy instead of inflating one; view must be the root of a
    // fragment_photos layout for the cast to hold.
    return (FragmentPhotosBinding)bind(component, view, R.layout.fragment_photos);
  }
}
