/*
 * Gives typed access to the views of the fragment_intro_scan layout through the data binding
 * library. The layout shows a user photo, a heading text and seven scan steps: friends, history,
 * notification, page info, photo, posts and server info. Each step has an image, a progress bar
 * and a text, held together by a few container layouts. Like the other data bindings here, the
 * view fields are filled by a concrete subclass, and the static factories route through
 * `ViewDataBinding.inflateInternal` or `ViewDataBinding.bind` with this layout id. Overloads
 * without a component argument supply `DataBindingUtil.getDefaultComponent()`.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public abstract class FragmentIntroScanBinding extends ViewDataBinding {
  /**
   * Together with the progress bar and text below, this image forms the friends step. The other
   * six steps repeat the same image, progress bar and text pattern.
   */
  @NonNull
  public final ImageView profileScanFriendsImg;

  @NonNull
  public final ProgressBar profileScanFriendsProgress;

  @NonNull
  public final TextView profileScanFriendsTxt;

  @NonNull
  public final ImageView profileScanHistoryImg;

  @NonNull
  public final ProgressBar profileScanHistoryProgress;

  @NonNull
  public final TextView profileScanHistoryTxt;

  /**
   * Container layout whose contents are not shown; it is set from the constructor like every other
   * field.
   */
  @NonNull
  public final LinearLayout profileScanImgLyt;

  @NonNull
  public final ImageView profileScanNotificationImg;

  @NonNull
  public final ProgressBar profileScanNotificationProgress;

  @NonNull
  public final TextView profileScanNotificationTxt;

  @NonNull
  public final ImageView profileScanPageInfoImg;

  @NonNull
  public final ProgressBar profileScanPageInfoProgress;

  @NonNull
  public final TextView profileScanPageInfoTxt;

  @NonNull
  public final ImageView profileScanPhotoImg;

  @NonNull
  public final ProgressBar profileScanPhotoProgress;

  @NonNull
  public final TextView profileScanPhotoTxt;

  @NonNull
  public final ImageView profileScanPostsImg;

  @NonNull
  public final ProgressBar profileScanPostsProgress;

  @NonNull
  public final TextView profileScanPostsTxt;

  /**
   * Another container layout; like `profileScanImgLyt`, it is not tied to a single step.
   */
  @NonNull
  public final LinearLayout profileScanProgressLyt;

  @NonNull
  public final ImageView profileScanServerInfoImg;

  /**
   * The server info step is the only step with its own container layout besides its image,
   * progress bar and text.
   */
  @NonNull
  public final LinearLayout profileScanServerInfoLyt;

  @NonNull
  public final ProgressBar profileScanServerInfoProgress;

  @NonNull
  public final TextView profileScanServerInfoTxt;

  @NonNull
  public final TextView profileScanTxt;

  /**
   * Image view for the user photo; no loading logic is attached here, so any image must be set by
   * whoever holds the binding.
   */
  @NonNull
  public final ImageView profileScanUserPhoto;

  /**
   * Takes the 26 views in the same order as the field declarations. A subclass that passes them in
   * a different order would still compile if neighbouring types match, for example two adjacent
   * ImageViews, but would bind the wrong views.
   */
  protected FragmentIntroScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileScanFriendsImg, ProgressBar profileScanFriendsProgress,
      TextView profileScanFriendsTxt, ImageView profileScanHistoryImg,
      ProgressBar profileScanHistoryProgress, TextView profileScanHistoryTxt,
      LinearLayout profileScanImgLyt, ImageView profileScanNotificationImg,
      ProgressBar profileScanNotificationProgress, TextView profileScanNotificationTxt,
      ImageView profileScanPageInfoImg, ProgressBar profileScanPageInfoProgress,
      TextView profileScanPageInfoTxt, ImageView profileScanPhotoImg,
      ProgressBar profileScanPhotoProgress, TextView profileScanPhotoTxt,
      ImageView profileScanPostsImg, ProgressBar profileScanPostsProgress,
      TextView profileScanPostsTxt, LinearLayout profileScanProgressLyt,
      ImageView profileScanServerInfoImg, LinearLayout profileScanServerInfoLyt,
      ProgressBar profileScanServerInfoProgress, TextView profileScanServerInfoTxt,
      TextView profileScanTxt, ImageView profileScanUserPhoto) {
    // `_localFieldCount` tells the base class how many observable fields to track; the subclass
    // chooses the value.
    super(_bindingComponent, _root, _localFieldCount);
    this.profileScanFriendsImg = profileScanFriendsImg;
    this.profileScanFriendsProgress = profileScanFriendsProgress;
    this.profileScanFriendsTxt = profileScanFriendsTxt;
    this.profileScanHistoryImg = profileScanHistoryImg;
    this.profileScanHistoryProgress = profileScanHistoryProgress;
    this.profileScanHistoryTxt = profileScanHistoryTxt;
    this.profileScanImgLyt = profileScanImgLyt;
    this.profileScanNotificationImg = profileScanNotificationImg;
    this.profileScanNotificationProgress = profileScanNotificationProgress;
    this.profileScanNotificationTxt = profileScanNotificationTxt;
    this.profileScanPageInfoImg = profileScanPageInfoImg;
    this.profileScanPageInfoProgress = profileScanPageInfoProgress;
    this.profileScanPageInfoTxt = profileScanPageInfoTxt;
    this.profileScanPhotoImg = profileScanPhotoImg;
    this.profileScanPhotoProgress = profileScanPhotoProgress;
    this.profileScanPhotoTxt = profileScanPhotoTxt;
    this.profileScanPostsImg = profileScanPostsImg;
    this.profileScanPostsProgress = profileScanPostsProgress;
    this.profileScanPostsTxt = profileScanPostsTxt;
    this.profileScanProgressLyt = profileScanProgressLyt;
    this.profileScanServerInfoImg = profileScanServerInfoImg;
    this.profileScanServerInfoLyt = profileScanServerInfoLyt;
    this.profileScanServerInfoProgress = profileScanServerInfoProgress;
    this.profileScanServerInfoTxt = profileScanServerInfoTxt;
    this.profileScanTxt = profileScanTxt;
    this.profileScanUserPhoto = profileScanUserPhoto;
  }

  @NonNull
  public static FragmentIntroScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's choices of parent and attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload is marked deprecated, yet every non-deprecated `inflate` reaches
    // `inflateInternal` through the component-taking overloads. The result type depends on the
    // library mapping fragment_intro_scan to this class.
    return ViewDataBinding.<FragmentIntroScanBinding>inflateInternal(inflater, R.layout.fragment_intro_scan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIntroScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which leads to a detached inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a root with no parent and no container layout
    // parameters.
    return ViewDataBinding.<FragmentIntroScanBinding>inflateInternal(inflater, R.layout.fragment_intro_scan, null, false, component);
  }

  public static FragmentIntroScanBinding bind(@NonNull View view) {
    // Binds an existing tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntroScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_intro_scan, because the library
    // chooses the binding class by that layout id.
    return (FragmentIntroScanBinding)bind(component, view, R.layout.fragment_intro_scan);
  }
}
