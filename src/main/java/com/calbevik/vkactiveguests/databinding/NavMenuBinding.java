/*
 * Declares typed handles for the views of the nav_menu layout and the static entry points that
 * create or attach a binding for it. It holds thirty-five public final view fields and no model
 * variables, so it only gives callers direct view access. The inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and forward to the overloads that take one.
 * Those hand R.layout.nav_menu to ViewDataBinding, while the protected constructor receives every
 * view already looked up and stores each in its field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public abstract class NavMenuBinding extends ViewDataBinding {
  /**
   * Chats entry: a badge container and its text, an icon and its wrapper, the row layout and the
   * label. The Friends and Profile rows below follow the same badge-and-wrapper pattern.
   */
  @NonNull
  public final LinearLayout navMenuChatsBadgeLyt;

  @NonNull
  public final TextView navMenuChatsBadgeTxt;

  @NonNull
  public final ImageView navMenuChatsImg;

  @NonNull
  public final LinearLayout navMenuChatsImgLyt;

  @NonNull
  public final ConstraintLayout navMenuChatsLyt;

  @NonNull
  public final TextView navMenuChatsTxt;

  /**
   * Typed as a plain View, since only View behaviour is exposed for it.
   */
  @NonNull
  public final View navMenuDivider;

  /**
   * Fans row: icon, row layout and label, the same three-part set used by Followers, Guests, Likes
   * and Promo.
   */
  @NonNull
  public final ImageView navMenuFansImg;

  @NonNull
  public final ConstraintLayout navMenuFansLyt;

  @NonNull
  public final TextView navMenuFansTxt;

  @NonNull
  public final ImageView navMenuFollowersImg;

  @NonNull
  public final ConstraintLayout navMenuFollowersLyt;

  @NonNull
  public final TextView navMenuFollowersTxt;

  @NonNull
  public final LinearLayout navMenuFriendsBadgeLyt;

  @NonNull
  public final TextView navMenuFriendsBadgeTxt;

  @NonNull
  public final ImageView navMenuFriendsImg;

  @NonNull
  public final LinearLayout navMenuFriendsImgLyt;

  @NonNull
  public final ConstraintLayout navMenuFriendsLyt;

  @NonNull
  public final TextView navMenuFriendsTxt;

  @NonNull
  public final ImageView navMenuGuestsImg;

  @NonNull
  public final ConstraintLayout navMenuGuestsLyt;

  @NonNull
  public final TextView navMenuGuestsTxt;

  @NonNull
  public final ImageView navMenuLikesImg;

  @NonNull
  public final ConstraintLayout navMenuLikesLyt;

  @NonNull
  public final TextView navMenuLikesTxt;

  @NonNull
  public final LinearLayout navMenuProfileBadgeLyt;

  @NonNull
  public final TextView navMenuProfileBadgeTxt;

  @NonNull
  public final ImageView navMenuProfileImg;

  @NonNull
  public final LinearLayout navMenuProfileImgLyt;

  /**
   * Only the Profile row has this extra outer layout around its icon wrapper.
   */
  @NonNull
  public final LinearLayout navMenuProfileImgMainLyt;

  @NonNull
  public final ConstraintLayout navMenuProfileLyt;

  @NonNull
  public final TextView navMenuProfileTxt;

  @NonNull
  public final ImageView navMenuPromoImg;

  @NonNull
  public final ConstraintLayout navMenuPromoLyt;

  @NonNull
  public final TextView navMenuPromoTxt;

  /**
   * Parameters follow the fields' alphabetical order, and NavMenuBindingImpl passes its mapped
   * slots in that same order. Adding or removing a view therefore means changing both lists
   * together, or views land in the wrong fields.
   */
  protected NavMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout navMenuChatsBadgeLyt, TextView navMenuChatsBadgeTxt, ImageView navMenuChatsImg,
      LinearLayout navMenuChatsImgLyt, ConstraintLayout navMenuChatsLyt, TextView navMenuChatsTxt,
      View navMenuDivider, ImageView navMenuFansImg, ConstraintLayout navMenuFansLyt,
      TextView navMenuFansTxt, ImageView navMenuFollowersImg,
      ConstraintLayout navMenuFollowersLyt, TextView navMenuFollowersTxt,
      LinearLayout navMenuFriendsBadgeLyt, TextView navMenuFriendsBadgeTxt, ImageView navMenuFriendsImg,
      LinearLayout navMenuFriendsImgLyt, ConstraintLayout navMenuFriendsLyt, TextView navMenuFriendsTxt,
      ImageView navMenuGuestsImg, ConstraintLayout navMenuGuestsLyt, TextView navMenuGuestsTxt,
      ImageView navMenuLikesImg, ConstraintLayout navMenuLikesLyt, TextView navMenuLikesTxt,
      LinearLayout navMenuProfileBadgeLyt, TextView navMenuProfileBadgeTxt, ImageView navMenuProfileImg,
      LinearLayout navMenuProfileImgLyt, LinearLayout navMenuProfileImgMainLyt,
      ConstraintLayout navMenuProfileLyt, TextView navMenuProfileTxt, ImageView navMenuPromoImg,
      ConstraintLayout navMenuPromoLyt, TextView navMenuPromoTxt) {
    // The base class receives the local field count; NavMenuBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned once here, so it points at the same view for the whole life of
    // the binding.
    this.navMenuChatsBadgeLyt = navMenuChatsBadgeLyt;
    this.navMenuChatsBadgeTxt = navMenuChatsBadgeTxt;
    this.navMenuChatsImg = navMenuChatsImg;
    this.navMenuChatsImgLyt = navMenuChatsImgLyt;
    this.navMenuChatsLyt = navMenuChatsLyt;
    this.navMenuChatsTxt = navMenuChatsTxt;
    this.navMenuDivider = navMenuDivider;
    this.navMenuFansImg = navMenuFansImg;
    this.navMenuFansLyt = navMenuFansLyt;
    this.navMenuFansTxt = navMenuFansTxt;
    this.navMenuFollowersImg = navMenuFollowersImg;
    this.navMenuFollowersLyt = navMenuFollowersLyt;
    this.navMenuFollowersTxt = navMenuFollowersTxt;
    this.navMenuFriendsBadgeLyt = navMenuFriendsBadgeLyt;
    this.navMenuFriendsBadgeTxt = navMenuFriendsBadgeTxt;
    this.navMenuFriendsImg = navMenuFriendsImg;
    this.navMenuFriendsImgLyt = navMenuFriendsImgLyt;
    this.navMenuFriendsLyt = navMenuFriendsLyt;
    this.navMenuFriendsTxt = navMenuFriendsTxt;
    this.navMenuGuestsImg = navMenuGuestsImg;
    this.navMenuGuestsLyt = navMenuGuestsLyt;
    this.navMenuGuestsTxt = navMenuGuestsTxt;
    this.navMenuLikesImg = navMenuLikesImg;
    this.navMenuLikesLyt = navMenuLikesLyt;
    this.navMenuLikesTxt = navMenuLikesTxt;
    this.navMenuProfileBadgeLyt = navMenuProfileBadgeLyt;
    this.navMenuProfileBadgeTxt = navMenuProfileBadgeTxt;
    this.navMenuProfileImg = navMenuProfileImg;
    this.navMenuProfileImgLyt = navMenuProfileImgLyt;
    this.navMenuProfileImgMainLyt = navMenuProfileImgMainLyt;
    this.navMenuProfileLyt = navMenuProfileLyt;
    this.navMenuProfileTxt = navMenuProfileTxt;
    this.navMenuPromoImg = navMenuPromoImg;
    this.navMenuPromoLyt = navMenuPromoLyt;
    this.navMenuPromoTxt = navMenuPromoTxt;
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so callers without their own component
    // get the app-wide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is the same as in {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates nav_menu into root, attaches it only when attachToRoot is true, and returns the
    // binding made for that layout.
    return ViewDataBinding.<NavMenuBinding>inflateInternal(inflater, R.layout.nav_menu, root, attachToRoot, component);
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Applies the same default-component forwarding for the overload without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is the same as in {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null as the parent and false for attach, so the returned root view is detached and
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<NavMenuBinding>inflateInternal(inflater, R.layout.nav_menu, null, false, component);
  }

  @NonNull
  public static NavMenuBinding bind(@NonNull View view) {
    // Meant for a view already inflated from nav_menu; forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behavior is the same as in {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static NavMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under layout id R.layout.nav_menu and casts the
    // result to this type.
    return (NavMenuBinding)bind(component, view, R.layout.nav_menu);
  }
}
