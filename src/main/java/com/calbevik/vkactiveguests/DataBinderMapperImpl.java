/*
 * Resolves the data binding class for each of this app's 52 binding layouts, so the androidx data
 * binding runtime can turn an inflated root view into a typed ViewDataBinding. A static
 * SparseIntArray maps each R.layout id to a dense local number from 1 to 52. getDataBinder
 * switches on that number, requires the root view's tag to equal the exact "layout/<name>_0"
 * string for that layout, and only then constructs the matching *BindingImpl. getLayoutId works
 * the other way, from tag string back to R.layout id, through a HashMap in a nested class, while
 * convertBrIdToString turns a numeric binding variable id into its name through a second nested
 * table; collectDependencies returns one further mapper from the androidx base adapters library.
 * The tables are filled once in static initializers and nothing in this class changes them
 * afterwards, so the constants, the id table, the switch and the tag map must be kept in step
 * whenever a layout is added or renamed.
 */
package com.calbevik.vkactiveguests;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.databinding.CoinsCountLayoutBindingImpl;
import com.calbevik.vkactiveguests.databinding.DialogMessageBindingImpl;
import com.calbevik.vkactiveguests.databinding.DialogMessageEmailBindingImpl;
import com.calbevik.vkactiveguests.databinding.DialogMessageForInvisibleUserBindingImpl;
import com.calbevik.vkactiveguests.databinding.DialogMessageWithCallbackBindingImpl;
import com.calbevik.vkactiveguests.databinding.DialogMessageWithCallbackOneButtonBindingImpl;
import com.calbevik.vkactiveguests.databinding.DisconnectedFrgDefaultBindingImpl;
import com.calbevik.vkactiveguests.databinding.DisconnectedFrgProBindingImpl;
import com.calbevik.vkactiveguests.databinding.FanCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.FollowerOrderCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentDisconnectedBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentEarnGoldCoinsBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentEarnSilverCoinsBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFansBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFollowersOrderRegisterBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFollowersOrdersBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFollowersRootBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFriendsActiveBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFriendsBannedBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFriendsHistoryBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFriendsOfflineBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentFriendsRootBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentIntroScanBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentIntroScanCompletedBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentLikeOrderRegisterBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentLikesOrdersBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentLikesRootBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentMessengerBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPhotosBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPostsBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentProfileBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromoteChooseFriendBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromoteFriendBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromoteMeBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromotionCreateBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromotionEditOrderBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromotionGeneralBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromotionPackagesBindingImpl;
import com.calbevik.vkactiveguests.databinding.FragmentPromotionRootBindingImpl;
import com.calbevik.vkactiveguests.databinding.FriendCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.FriendHistoryCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.GuestCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.LikeOrderCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.MessengerCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.NavMenuBindingImpl;
import com.calbevik.vkactiveguests.databinding.OrderPostsCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.PhotoCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.PostCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.PromoteChooseFriendCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.PromotionPackagesCellBindingImpl;
import com.calbevik.vkactiveguests.databinding.StartScreenDefaultBindingImpl;
import com.calbevik.vkactiveguests.databinding.StartScreenProBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers every query with table lookups and an exact tag comparison. It holds no instance state,
 * so any number of instances behave the same and its methods can be called in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key that
   * was never put. getDataBinder treats any value above 0 as a known layout and 0 as a miss, so a
   * layout given the number 0 could never be bound.
   */
  private static final int LAYOUT_COINSCOUNTLAYOUT = 1;

  /**
   * The numbers follow the alphabetical order of the layout file names and mean nothing beyond
   * being distinct positive keys for the switch. If two layouts shared a number, the switch would
   * fail to compile with a duplicate case label.
   */
  private static final int LAYOUT_DIALOGMESSAGE = 2;

  private static final int LAYOUT_DIALOGMESSAGEEMAIL = 3;

  private static final int LAYOUT_DIALOGMESSAGEFORINVISIBLEUSER = 4;

  private static final int LAYOUT_DIALOGMESSAGEWITHCALLBACK = 5;

  private static final int LAYOUT_DIALOGMESSAGEWITHCALLBACKONEBUTTON = 6;

  /**
   * DISCONNECTEDFRGDEFAULT and DISCONNECTEDFRGPRO (7 and 8) are separate layouts with separate
   * binding classes, as are STARTSCREENDEFAULT and STARTSCREENPRO (51 and 52). Nothing here
   * chooses between them: the layout id passed by the caller decides which one applies.
   */
  private static final int LAYOUT_DISCONNECTEDFRGDEFAULT = 7;

  private static final int LAYOUT_DISCONNECTEDFRGPRO = 8;

  private static final int LAYOUT_FANCELL = 9;

  private static final int LAYOUT_FOLLOWERORDERCELL = 10;

  private static final int LAYOUT_FRAGMENTDISCONNECTED = 11;

  private static final int LAYOUT_FRAGMENTEARNGOLDCOINS = 12;

  private static final int LAYOUT_FRAGMENTEARNSILVERCOINS = 13;

  private static final int LAYOUT_FRAGMENTFANS = 14;

  private static final int LAYOUT_FRAGMENTFOLLOWERSORDERREGISTER = 15;

  private static final int LAYOUT_FRAGMENTFOLLOWERSORDERS = 16;

  private static final int LAYOUT_FRAGMENTFOLLOWERSROOT = 17;

  private static final int LAYOUT_FRAGMENTFRIENDSACTIVE = 18;

  private static final int LAYOUT_FRAGMENTFRIENDSBANNED = 19;

  private static final int LAYOUT_FRAGMENTFRIENDSHISTORY = 20;

  private static final int LAYOUT_FRAGMENTFRIENDSOFFLINE = 21;

  private static final int LAYOUT_FRAGMENTFRIENDSROOT = 22;

  private static final int LAYOUT_FRAGMENTINTROSCAN = 23;

  private static final int LAYOUT_FRAGMENTINTROSCANCOMPLETED = 24;

  private static final int LAYOUT_FRAGMENTLIKEORDERREGISTER = 25;

  private static final int LAYOUT_FRAGMENTLIKESORDERS = 26;

  private static final int LAYOUT_FRAGMENTLIKESROOT = 27;

  private static final int LAYOUT_FRAGMENTMESSENGER = 28;

  private static final int LAYOUT_FRAGMENTPHOTOS = 29;

  private static final int LAYOUT_FRAGMENTPOSTS = 30;

  private static final int LAYOUT_FRAGMENTPROFILE = 31;

  private static final int LAYOUT_FRAGMENTPROMOTECHOOSEFRIEND = 32;

  private static final int LAYOUT_FRAGMENTPROMOTEFRIEND = 33;

  private static final int LAYOUT_FRAGMENTPROMOTEME = 34;

  private static final int LAYOUT_FRAGMENTPROMOTIONCREATE = 35;

  private static final int LAYOUT_FRAGMENTPROMOTIONEDITORDER = 36;

  private static final int LAYOUT_FRAGMENTPROMOTIONGENERAL = 37;

  private static final int LAYOUT_FRAGMENTPROMOTIONPACKAGES = 38;

  private static final int LAYOUT_FRAGMENTPROMOTIONROOT = 39;

  private static final int LAYOUT_FRIENDCELL = 40;

  private static final int LAYOUT_FRIENDHISTORYCELL = 41;

  private static final int LAYOUT_GUESTCELL = 42;

  private static final int LAYOUT_LIKEORDERCELL = 43;

  private static final int LAYOUT_MESSENGERCELL = 44;

  private static final int LAYOUT_NAVMENU = 45;

  private static final int LAYOUT_ORDERPOSTSCELL = 46;

  private static final int LAYOUT_PHOTOCELL = 47;

  private static final int LAYOUT_POSTCELL = 48;

  private static final int LAYOUT_PROMOTECHOOSEFRIENDCELL = 49;

  private static final int LAYOUT_PROMOTIONPACKAGESCELL = 50;

  private static final int LAYOUT_STARTSCREENDEFAULT = 51;

  /**
   * 52 is both the highest local number and the count of layouts, which matches the capacities
   * given to INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_STARTSCREENPRO = 52;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above. SparseIntArray keeps its
   * keys in a sorted array and binary-searches them, so a lookup among 52 entries takes about six
   * comparisons (log2 52 ≈ 5.7) and avoids boxing the int keys. The capacity of 52 is only the
   * starting size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Every layout that getDataBinder can bind needs an entry here. A layout left out maps to 0,
    // and getDataBinder returns null for it even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coins_count_layout, LAYOUT_COINSCOUNTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message, LAYOUT_DIALOGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_email, LAYOUT_DIALOGMESSAGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_for_invisible_user, LAYOUT_DIALOGMESSAGEFORINVISIBLEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_with_callback, LAYOUT_DIALOGMESSAGEWITHCALLBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_with_callback_one_button, LAYOUT_DIALOGMESSAGEWITHCALLBACKONEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disconnected_frg_default, LAYOUT_DISCONNECTEDFRGDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disconnected_frg_pro, LAYOUT_DISCONNECTEDFRGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fan_cell, LAYOUT_FANCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follower_order_cell, LAYOUT_FOLLOWERORDERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disconnected, LAYOUT_FRAGMENTDISCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earn_gold_coins, LAYOUT_FRAGMENTEARNGOLDCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_earn_silver_coins, LAYOUT_FRAGMENTEARNSILVERCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans, LAYOUT_FRAGMENTFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followers_order_register, LAYOUT_FRAGMENTFOLLOWERSORDERREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followers_orders, LAYOUT_FRAGMENTFOLLOWERSORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_followers_root, LAYOUT_FRAGMENTFOLLOWERSROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_active, LAYOUT_FRAGMENTFRIENDSACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_banned, LAYOUT_FRAGMENTFRIENDSBANNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_history, LAYOUT_FRAGMENTFRIENDSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_offline, LAYOUT_FRAGMENTFRIENDSOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_root, LAYOUT_FRAGMENTFRIENDSROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_scan, LAYOUT_FRAGMENTINTROSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_scan_completed, LAYOUT_FRAGMENTINTROSCANCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_like_order_register, LAYOUT_FRAGMENTLIKEORDERREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_likes_orders, LAYOUT_FRAGMENTLIKESORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_likes_root, LAYOUT_FRAGMENTLIKESROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messenger, LAYOUT_FRAGMENTMESSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photos, LAYOUT_FRAGMENTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_posts, LAYOUT_FRAGMENTPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_choose_friend, LAYOUT_FRAGMENTPROMOTECHOOSEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_friend, LAYOUT_FRAGMENTPROMOTEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promote_me, LAYOUT_FRAGMENTPROMOTEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_create, LAYOUT_FRAGMENTPROMOTIONCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_edit_order, LAYOUT_FRAGMENTPROMOTIONEDITORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_general, LAYOUT_FRAGMENTPROMOTIONGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_packages, LAYOUT_FRAGMENTPROMOTIONPACKAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion_root, LAYOUT_FRAGMENTPROMOTIONROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.friend_cell, LAYOUT_FRIENDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.friend_history_cell, LAYOUT_FRIENDHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guest_cell, LAYOUT_GUESTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.like_order_cell, LAYOUT_LIKEORDERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messenger_cell, LAYOUT_MESSENGERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_menu, LAYOUT_NAVMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_posts_cell, LAYOUT_ORDERPOSTSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_cell, LAYOUT_PHOTOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_cell, LAYOUT_POSTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promote_choose_friend_cell, LAYOUT_PROMOTECHOOSEFRIENDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_packages_cell, LAYOUT_PROMOTIONPACKAGESCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_screen_default, LAYOUT_STARTSCREENDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_screen_pro, LAYOUT_STARTSCREENPRO);
  }

  /**
   * Builds the binding for a single root view. The layout id is first turned into a local number.
   * Unknown ids return null without touching the view. Known ids require a tag on the view, and
   * that tag must equal the one string expected for the layout, or an IllegalArgumentException is
   * thrown. Example: R.layout.fan_cell gives local number 9, so a view tagged "layout/fan_cell_0"
   * yields a new FanCellBindingImpl(component, view).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table, such as one from another module, comes back as 0 here.
    // The method then returns null rather than throwing, which leaves that layout to any other
    // mapper, such as the one listed by collectDependencies.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of these layouts, so views from any
      // other layout never need to carry one.
      final Object tag = view.getTag();
      // The root view of a known layout that has no tag cannot be matched to a binding class. This
      // throws instead of returning null, because a caller would read null as "not handled here".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases are not in numeric order. A switch on int constants selects by value, so their
      // order has no effect. Every local number from 1 to 52 has a case, so the final return of
      // null is reached only for unknown ids.
      switch(localizedLayoutId) {
        // Every case follows one pattern. The tag must equal a single literal ending in "_0", and
        // the literal is on the left of equals, so a tag of any other type simply fails the
        // comparison. On a mismatch, the exception names the layout and the tag actually received.
        case  LAYOUT_DIALOGMESSAGE: {
          if ("layout/dialog_message_0".equals(tag)) {
            return new DialogMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message is invalid. Received: " + tag);
        }
        // disconnected_frg_pro has its own constant, tag and class. A view inflated from
        // disconnected_frg_default but passed with this layout id fails the tag check instead of
        // being bound to DisconnectedFrgProBindingImpl.
        case  LAYOUT_DISCONNECTEDFRGPRO: {
          if ("layout/disconnected_frg_pro_0".equals(tag)) {
            return new DisconnectedFrgProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for disconnected_frg_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIKESROOT: {
          if ("layout/fragment_likes_root_0".equals(tag)) {
            return new FragmentLikesRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_likes_root is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTECHOOSEFRIENDCELL: {
          if ("layout/promote_choose_friend_cell_0".equals(tag)) {
            return new PromoteChooseFriendCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promote_choose_friend_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_COINSCOUNTLAYOUT: {
          if ("layout/coins_count_layout_0".equals(tag)) {
            return new CoinsCountLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coins_count_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTEFRIEND: {
          if ("layout/fragment_promote_friend_0".equals(tag)) {
            return new FragmentPromoteFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promote_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTSCREENDEFAULT: {
          if ("layout/start_screen_default_0".equals(tag)) {
            return new StartScreenDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_screen_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERPOSTSCELL: {
          if ("layout/order_posts_cell_0".equals(tag)) {
            return new OrderPostsCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_posts_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FANCELL: {
          if ("layout/fan_cell_0".equals(tag)) {
            return new FanCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fan_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTSCREENPRO: {
          if ("layout/start_screen_pro_0".equals(tag)) {
            return new StartScreenProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_screen_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGEFORINVISIBLEUSER: {
          if ("layout/dialog_message_for_invisible_user_0".equals(tag)) {
            return new DialogMessageForInvisibleUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_for_invisible_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROSCANCOMPLETED: {
          if ("layout/fragment_intro_scan_completed_0".equals(tag)) {
            return new FragmentIntroScanCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_scan_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSOFFLINE: {
          if ("layout/fragment_friends_offline_0".equals(tag)) {
            return new FragmentFriendsOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTECHOOSEFRIEND: {
          if ("layout/fragment_promote_choose_friend_0".equals(tag)) {
            return new FragmentPromoteChooseFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promote_choose_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSACTIVE: {
          if ("layout/fragment_friends_active_0".equals(tag)) {
            return new FragmentFriendsActiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_active is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCELL: {
          if ("layout/photo_cell_0".equals(tag)) {
            return new PhotoCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWERSORDERS: {
          if ("layout/fragment_followers_orders_0".equals(tag)) {
            return new FragmentFollowersOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followers_orders is invalid. Received: " + tag);
        }
        // The tag for dialog_message_email starts with the same characters as the one for
        // dialog_message. The comparison is exact, so "layout/dialog_message_0" is rejected here,
        // and "layout/dialog_message_email_0" is rejected in the dialog_message case.
        case  LAYOUT_DIALOGMESSAGEEMAIL: {
          if ("layout/dialog_message_email_0".equals(tag)) {
            return new DialogMessageEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSHISTORY: {
          if ("layout/fragment_friends_history_0".equals(tag)) {
            return new FragmentFriendsHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_history is invalid. Received: " + tag);
        }
        case  LAYOUT_GUESTCELL: {
          if ("layout/guest_cell_0".equals(tag)) {
            return new GuestCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guest_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTCELL: {
          if ("layout/post_cell_0".equals(tag)) {
            return new PostCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSBANNED: {
          if ("layout/fragment_friends_banned_0".equals(tag)) {
            return new FragmentFriendsBannedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_banned is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCONNECTED: {
          if ("layout/fragment_disconnected_0".equals(tag)) {
            return new FragmentDisconnectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disconnected is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSENGERCELL: {
          if ("layout/messenger_cell_0".equals(tag)) {
            return new MessengerCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for messenger_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIKEORDERREGISTER: {
          if ("layout/fragment_like_order_register_0".equals(tag)) {
            return new FragmentLikeOrderRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_like_order_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRIENDSROOT: {
          if ("layout/fragment_friends_root_0".equals(tag)) {
            return new FragmentFriendsRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_friends_root is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWERORDERCELL: {
          if ("layout/follower_order_cell_0".equals(tag)) {
            return new FollowerOrderCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follower_order_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTIONCREATE: {
          if ("layout/fragment_promotion_create_0".equals(tag)) {
            return new FragmentPromotionCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTIONPACKAGES: {
          if ("layout/fragment_promotion_packages_0".equals(tag)) {
            return new FragmentPromotionPackagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion_packages is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONPACKAGESCELL: {
          if ("layout/promotion_packages_cell_0".equals(tag)) {
            return new PromotionPackagesCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotion_packages_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWERSORDERREGISTER: {
          if ("layout/fragment_followers_order_register_0".equals(tag)) {
            return new FragmentFollowersOrderRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followers_order_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNGOLDCOINS: {
          if ("layout/fragment_earn_gold_coins_0".equals(tag)) {
            return new FragmentEarnGoldCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earn_gold_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGEWITHCALLBACK: {
          if ("layout/dialog_message_with_callback_0".equals(tag)) {
            return new DialogMessageWithCallbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_with_callback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIKESORDERS: {
          if ("layout/fragment_likes_orders_0".equals(tag)) {
            return new FragmentLikesOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_likes_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFANS: {
          if ("layout/fragment_fans_0".equals(tag)) {
            return new FragmentFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fans is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTIONEDITORDER: {
          if ("layout/fragment_promotion_edit_order_0".equals(tag)) {
            return new FragmentPromotionEditOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion_edit_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTEME: {
          if ("layout/fragment_promote_me_0".equals(tag)) {
            return new FragmentPromoteMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promote_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOS: {
          if ("layout/fragment_photos_0".equals(tag)) {
            return new FragmentPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOSTS: {
          if ("layout/fragment_posts_0".equals(tag)) {
            return new FragmentPostsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_posts is invalid. Received: " + tag);
        }
        case  LAYOUT_LIKEORDERCELL: {
          if ("layout/like_order_cell_0".equals(tag)) {
            return new LikeOrderCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for like_order_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWERSROOT: {
          if ("layout/fragment_followers_root_0".equals(tag)) {
            return new FragmentFollowersRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followers_root is invalid. Received: " + tag);
        }
        // This tag matches "layout/dialog_message_with_callback_0" character for character up to
        // "_one_button". Exact equality keeps a one-button view from being bound with
        // DialogMessageWithCallbackBindingImpl, and the reverse.
        case  LAYOUT_DIALOGMESSAGEWITHCALLBACKONEBUTTON: {
          if ("layout/dialog_message_with_callback_one_button_0".equals(tag)) {
            return new DialogMessageWithCallbackOneButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_with_callback_one_button is invalid. Received: " + tag);
        }
        // In the same way, fragment_intro_scan and fragment_intro_scan_completed are told apart
        // only by the full tag string, never by prefix.
        case  LAYOUT_FRAGMENTINTROSCAN: {
          if ("layout/fragment_intro_scan_0".equals(tag)) {
            return new FragmentIntroScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVMENU: {
          if ("layout/nav_menu_0".equals(tag)) {
            return new NavMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTIONROOT: {
          if ("layout/fragment_promotion_root_0".equals(tag)) {
            return new FragmentPromotionRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion_root is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCONNECTEDFRGDEFAULT: {
          if ("layout/disconnected_frg_default_0".equals(tag)) {
            return new DisconnectedFrgDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for disconnected_frg_default is invalid. Received: " + tag);
        }
        case  LAYOUT_FRIENDHISTORYCELL: {
          if ("layout/friend_history_cell_0".equals(tag)) {
            return new FriendHistoryCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_history_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSENGER: {
          if ("layout/fragment_messenger_0".equals(tag)) {
            return new FragmentMessengerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messenger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNSILVERCOINS: {
          if ("layout/fragment_earn_silver_coins_0".equals(tag)) {
            return new FragmentEarnSilverCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earn_silver_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOTIONGENERAL: {
          if ("layout/fragment_promotion_general_0".equals(tag)) {
            return new FragmentPromotionGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promotion_general is invalid. Received: " + tag);
        }
        case  LAYOUT_FRIENDCELL: {
          if ("layout/friend_cell_0".equals(tag)) {
            return new FriendCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // number either returns a binding or throws.
    return null;
  }

  /**
   * Overload for a binding that spans several root views. A null or empty array returns null at
   * once. Otherwise a known layout id requires a tag on the first view, and every path that does
   * not throw ends in null, so this overload never builds a binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload. An unknown id skips the tag check and goes
    // straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked for a tag; the other elements are not read. If views[0] is itself
      // null, the getTag call throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: a tag such as "layout/fan_cell_0" becomes
   * R.layout.fan_cell. A null tag and any tag missing from the map both give 0. Android never uses
   * 0 as a resource id, so 0 can be read as "not one of these layouts".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup here loads that nested class and runs its static
    // block. The JVM runs that block exactly once, so the HashMap is built on the first
    // getLayoutId call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, so the result is checked for null before unboxing. Unboxing a
    // null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup; for example, 9 gives "viewModel"
   * and 1 gives "fanInfo". SparseArray.get returns null for any id outside 0 to 9, so callers get
   * null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding one mapper from the androidx base adapters library, so ids that
   * this class returns null for can still be resolved by that mapper. The list is built fresh on
   * each call, so a caller that changes it affects nothing here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the library class has the same simple name,
    // DataBinderMapperImpl, as this class. A bare name would refer to this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names indexed by numeric id, used only by convertBrIdToString. The class is
   * nested so its table is built on the first convertBrIdToString call rather than when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 matches the ten entries put below, ids 0 to 9 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is named "_all" rather than after any single variable. Ids 1 to 9 each carry one
      // variable name, in character order from "fanInfo" to "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "fanInfo");
      sKeys.put(2, "followerOrderInfo");
      sKeys.put(3, "friendHistoryInfo");
      sKeys.put(4, "friendInfo");
      sKeys.put(5, "likeOrderInfo");
      sKeys.put(6, "messengerInfo");
      sKeys.put(7, "photoInfo");
      sKeys.put(8, "postInfo");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Maps each tag string to its R.layout id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP combined
   * with the tag check. Each key must be exactly the literal that the matching case in
   * getDataBinder accepts. Otherwise getLayoutId would return an id whose views getDataBinder then
   * rejects, or return 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, an initial capacity of 52 becomes a 64-slot
     * table with a resize threshold of 48. The 52 puts below therefore still cause one resize, to
     * 128 slots; the capacity is only a hint.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Every key has the form "layout/" + layout file name + "_0", the same form that
      // getDataBinder checks. The string holds the layout file name, not the binding class name.
      sKeys.put("layout/coins_count_layout_0", com.calbevik.vkactiveguests.R.layout.coins_count_layout);
      sKeys.put("layout/dialog_message_0", com.calbevik.vkactiveguests.R.layout.dialog_message);
      sKeys.put("layout/dialog_message_email_0", com.calbevik.vkactiveguests.R.layout.dialog_message_email);
      sKeys.put("layout/dialog_message_for_invisible_user_0", com.calbevik.vkactiveguests.R.layout.dialog_message_for_invisible_user);
      sKeys.put("layout/dialog_message_with_callback_0", com.calbevik.vkactiveguests.R.layout.dialog_message_with_callback);
      sKeys.put("layout/dialog_message_with_callback_one_button_0", com.calbevik.vkactiveguests.R.layout.dialog_message_with_callback_one_button);
      sKeys.put("layout/disconnected_frg_default_0", com.calbevik.vkactiveguests.R.layout.disconnected_frg_default);
      sKeys.put("layout/disconnected_frg_pro_0", com.calbevik.vkactiveguests.R.layout.disconnected_frg_pro);
      sKeys.put("layout/fan_cell_0", com.calbevik.vkactiveguests.R.layout.fan_cell);
      sKeys.put("layout/follower_order_cell_0", com.calbevik.vkactiveguests.R.layout.follower_order_cell);
      sKeys.put("layout/fragment_disconnected_0", com.calbevik.vkactiveguests.R.layout.fragment_disconnected);
      sKeys.put("layout/fragment_earn_gold_coins_0", com.calbevik.vkactiveguests.R.layout.fragment_earn_gold_coins);
      sKeys.put("layout/fragment_earn_silver_coins_0", com.calbevik.vkactiveguests.R.layout.fragment_earn_silver_coins);
      sKeys.put("layout/fragment_fans_0", com.calbevik.vkactiveguests.R.layout.fragment_fans);
      sKeys.put("layout/fragment_followers_order_register_0", com.calbevik.vkactiveguests.R.layout.fragment_followers_order_register);
      sKeys.put("layout/fragment_followers_orders_0", com.calbevik.vkactiveguests.R.layout.fragment_followers_orders);
      sKeys.put("layout/fragment_followers_root_0", com.calbevik.vkactiveguests.R.layout.fragment_followers_root);
      sKeys.put("layout/fragment_friends_active_0", com.calbevik.vkactiveguests.R.layout.fragment_friends_active);
      sKeys.put("layout/fragment_friends_banned_0", com.calbevik.vkactiveguests.R.layout.fragment_friends_banned);
      sKeys.put("layout/fragment_friends_history_0", com.calbevik.vkactiveguests.R.layout.fragment_friends_history);
      sKeys.put("layout/fragment_friends_offline_0", com.calbevik.vkactiveguests.R.layout.fragment_friends_offline);
      sKeys.put("layout/fragment_friends_root_0", com.calbevik.vkactiveguests.R.layout.fragment_friends_root);
      sKeys.put("layout/fragment_intro_scan_0", com.calbevik.vkactiveguests.R.layout.fragment_intro_scan);
      sKeys.put("layout/fragment_intro_scan_completed_0", com.calbevik.vkactiveguests.R.layout.fragment_intro_scan_completed);
      sKeys.put("layout/fragment_like_order_register_0", com.calbevik.vkactiveguests.R.layout.fragment_like_order_register);
      sKeys.put("layout/fragment_likes_orders_0", com.calbevik.vkactiveguests.R.layout.fragment_likes_orders);
      sKeys.put("layout/fragment_likes_root_0", com.calbevik.vkactiveguests.R.layout.fragment_likes_root);
      sKeys.put("layout/fragment_messenger_0", com.calbevik.vkactiveguests.R.layout.fragment_messenger);
      sKeys.put("layout/fragment_photos_0", com.calbevik.vkactiveguests.R.layout.fragment_photos);
      sKeys.put("layout/fragment_posts_0", com.calbevik.vkactiveguests.R.layout.fragment_posts);
      sKeys.put("layout/fragment_profile_0", com.calbevik.vkactiveguests.R.layout.fragment_profile);
      sKeys.put("layout/fragment_promote_choose_friend_0", com.calbevik.vkactiveguests.R.layout.fragment_promote_choose_friend);
      sKeys.put("layout/fragment_promote_friend_0", com.calbevik.vkactiveguests.R.layout.fragment_promote_friend);
      sKeys.put("layout/fragment_promote_me_0", com.calbevik.vkactiveguests.R.layout.fragment_promote_me);
      sKeys.put("layout/fragment_promotion_create_0", com.calbevik.vkactiveguests.R.layout.fragment_promotion_create);
      sKeys.put("layout/fragment_promotion_edit_order_0", com.calbevik.vkactiveguests.R.layout.fragment_promotion_edit_order);
      sKeys.put("layout/fragment_promotion_general_0", com.calbevik.vkactiveguests.R.layout.fragment_promotion_general);
      sKeys.put("layout/fragment_promotion_packages_0", com.calbevik.vkactiveguests.R.layout.fragment_promotion_packages);
      sKeys.put("layout/fragment_promotion_root_0", com.calbevik.vkactiveguests.R.layout.fragment_promotion_root);
      sKeys.put("layout/friend_cell_0", com.calbevik.vkactiveguests.R.layout.friend_cell);
      sKeys.put("layout/friend_history_cell_0", com.calbevik.vkactiveguests.R.layout.friend_history_cell);
      sKeys.put("layout/guest_cell_0", com.calbevik.vkactiveguests.R.layout.guest_cell);
      sKeys.put("layout/like_order_cell_0", com.calbevik.vkactiveguests.R.layout.like_order_cell);
      sKeys.put("layout/messenger_cell_0", com.calbevik.vkactiveguests.R.layout.messenger_cell);
      sKeys.put("layout/nav_menu_0", com.calbevik.vkactiveguests.R.layout.nav_menu);
      sKeys.put("layout/order_posts_cell_0", com.calbevik.vkactiveguests.R.layout.order_posts_cell);
      sKeys.put("layout/photo_cell_0", com.calbevik.vkactiveguests.R.layout.photo_cell);
      sKeys.put("layout/post_cell_0", com.calbevik.vkactiveguests.R.layout.post_cell);
      sKeys.put("layout/promote_choose_friend_cell_0", com.calbevik.vkactiveguests.R.layout.promote_choose_friend_cell);
      sKeys.put("layout/promotion_packages_cell_0", com.calbevik.vkactiveguests.R.layout.promotion_packages_cell);
      sKeys.put("layout/start_screen_default_0", com.calbevik.vkactiveguests.R.layout.start_screen_default);
      // start_screen_pro is the last of 52 entries, matching the 52 constants and the 52 switch
      // cases. A new layout has to be added in all four places: a constant,
      // INTERNAL_LAYOUT_ID_LOOKUP, a switch case and this map.
      sKeys.put("layout/start_screen_pro_0", com.calbevik.vkactiveguests.R.layout.start_screen_pro);
    }
  }
}
