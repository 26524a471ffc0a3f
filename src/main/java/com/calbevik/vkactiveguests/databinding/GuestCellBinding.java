package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

/**
 * Views of guest_cell. The layout declares no variables; GuestsRva fills the views itself.
 */
public abstract class GuestCellBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Fields follow alphabetical order, not layout order; the slot each view is read from is set in
   * the subclass.
   */
  @NonNull
  public final ImageView guestCellPromotionImg;

  @NonNull
  public final TextView guestName;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final ImageView pro;

  @NonNull
  public final TextView visited;

  /**
   * The subclass passes views in this parameter order, which differs from their slot numbers, so
   * reordering here breaks the mapping there.
   */
  protected GuestCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView guestCellPromotionImg, TextView guestName,
      ImageView ivUserAvatar, ImageView onlineIcon, ImageView pro, TextView visited) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.guestCellPromotionImg = guestCellPromotionImg;
    this.guestName = guestName;
    this.ivUserAvatar = ivUserAvatar;
    this.onlineIcon = onlineIcon;
    this.pro = pro;
    this.visited = visited;
  }

  @NonNull
  public static GuestCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuestCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; when attachToRoot is true the inflated view is also added to
    // it.
    return ViewDataBinding.<GuestCellBinding>inflateInternal(inflater, R.layout.guest_cell, root, attachToRoot, component);
  }

  @NonNull
  public static GuestCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuestCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuestCellBinding>inflateInternal(inflater, R.layout.guest_cell, null, false, component);
  }

  public static GuestCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuestCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class, so the cast holds only for views inflated from
    // guest_cell.
    return (GuestCellBinding)bind(component, view, R.layout.guest_cell);
  }
}
