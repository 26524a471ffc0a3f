/*
 * Groups the app's enumerations as nested types of one holder class. AppTaskName supplies the task
 * identifiers carried by AppTaskInfo and FrgState, with many requests paired to a matching Done
 * constant, such as GetFriends and GetFriendsDone. PromoOrderStatus and OrderStatus each turn an
 * integer code back into a constant through a companion fromInteger, which returns null for any
 * code it does not list. The integer codes are private to each enum, so other code cannot read a
 * constant's code directly.
 */
package com.calbevik.vkactiveguests.model

class Enums {
    enum class NetworkState { Connected, Disconnected, Undefined }
    /**
     * Each constant stores a private code: Success 0, Nothing 1, Failed 2. Unlike the order status
     * enums, this one has no fromInteger lookup, so a raw code cannot be turned back into a
     * constant here.
     */
    enum class UnityInitState(private val typeVal: Int) { Success(0), Nothing(1), Failed(2) }
    enum class VideoType { Inter, RewVideo }
    /**
     * No values are attached to these constants, so their ordinals follow declaration order.
     * Inserting or reordering entries shifts the ordinal of every constant after the change.
     */
    enum class AppTaskName {
        PromCalcReady,
        EvtaTiaSubscribedCompleted,
        SubProducts,
        SubProductsReady,
        CalcPrShowesDone,
        SubSkuListFromGooglePlay,
        SetEvtatiaProSubscriptionDone,
        EvtatiaConfirmationUrlReady,

        RestrictInfoInitialized,
        ShowToastMsg,
        ShowGuests,
        TabSelected,

        CheckForNewGuest,
        PrepareGuests,
        GetUserHasProDone,
        GetUsersVisibilitiesFromWebDone,
        NewGuestFromMobileServerDone,
        GuestInfosReady,
        GuestsFromVkNotes,
        GuestsFromVkPrivMsgs,

        ShowInter,
        SetAppVersion,
        SetAppVersionDone,
        OpenProfileScan,

        IntroDone,

        HasPro,

        InitProviders,

        // ProAccountInfo
        GetProAccountInfoFromWeb,
        GetProAccountInfoFromWebDone,
        GetProAccountInfoFromWebIntroDone,

        // friends
        GetFriends,
        GetFriendsDone,
        GetFriendIdsDone,
        GetFriendsInfo,
        GetFriendsInfoDone,
        GetFriendsHistory,
        GetFriendsHistoryDone,
        GetFriendSubscriptions,
        GetSubscriptionsDone,
        DeleteFriend,
        DeleteFriendDone,

        // followers
        GetFollowers,
        GetFollowersDone,
        GetFollowersOrders,
        GetFollowersOrdersDone,
        ResumeFollowerOrder,
        ResumeFollowerOrderDone,
        DeleteOrderFollower,
        DeleteOrderFollowerDone,
        PauseFollowerOrder,
        PauseFollowerOrderDone,
        GetUserInfoForFollowerOrder,
        GetUserInfoForFollowerOrderDone,
        GetUserInfoForFollowerOrderResume,
        GetUserInfoForFollowerOrderResumeDone,
        GetUserInfoForFollowerOrderRelaunch,
        GetUserInfoForFollowerOrderRelaunchDone,
        RefreshFollowerOrders,
        GetListToFollow,
        GetListToFollowDone,
        SetFollowAdsDone,
        SetFollowAdsDoneDone,
        GetUserInfoForFollow,
        GetUserInfoForFollowDone,
        AddToFriends,
        AddToFriendsDone,

        // likes
        GetAlbums,
        GetAlbumDone,
        GetPhotosDone,
        GetLikesOrders,
        GetLikesOrdersDone,
        GetPhotoById,
        GetPostById,
        GetPosts,
        GetPostsDone,
        GetUserInfoForLikeOrder,
        GetUserInfoForLikeOrderDone,
        GetUserInfoForLikeOrderResume,
        GetUserInfoForLikeOrderResumeDone,
        GetUserInfoForLikeOrderRelaunch,
        GetUserInfoForLikeOrderRelaunchDone,
        MakeLikeOrder,
        MakeLikeOrderDone,
        PauseLikeOrder,
        PauseLikeOrderDone,
        DeleteOrderLike,
        DeleteOrderLikeDone,
        ResumeLikeOrder,
        ResumeLikeOrderDone,
        RefreshLikeOrders,
        SetLikeAdsDone,
        SetLikeAdsDoneDone,
        GetListToLike,
        GetListToLikeDone,
        GetUsersInfoForLike,
        GetUsersInfoForLikeDone,
        GetPostsByIdForLike,
        GetPostsByIdForLikeDone,
        GetPhotosByIdForLike,
        GetPhotosByIdForLikeDone,
        LikePhotoOrPost,
        LikePhotoOrPostDone,

        // promotion
        GetPromFullIapIds,
        GetPromStaticIapIds,
        GetPromotionNotifyState,
        SetPromotionNotifyState,
        GetPromotionHistory,
        GetPromotionHistoryClosedAccount,
        GetPromotionHistoryFriendInfo,
        SetPromotionOrderEdit,
        ChangePromotionState,
        GetUserInfoForPromoAction,
        SetPromotionClickUser,
        GetUserInfoForPromoBuy,
        GetUserInfoForPromoBuyDone,
        DoPurchasePromoPack,
        GetPromotionNotifyStateDone,
        SetPromotionNotifyStateDone,
        GetPromotionHistoryDone,
        GetPromotionHistoryClosedAccountDone,
        GetPromotionHistoryFriendInfoDone,
        PromotionOrderPaused,
        PromotionOrderResumed,
        SetPromotionOrderEditDone,
        RefreshPromotionHistory,
        GetUserInfoForPromoActionDone,
        GetUserInfoForFriendsHistory,
        GetUserInfoForFriendsHistoryDone,
        PromotionOrderReLunchDone,
        AddPromotionContinueDone,
        PromotionOrderReLunchPrepare,

        SetProAccountVisibilityDone,

        GuestToWeb,
        NotifyUserAboutGuest,

        GuestsFromMobServer,

        ShowGuestDialog,

        RewardedVideoWatched,
        RewardForVideoWatch,
        RewardForVideoWatchDone,
        GetWallUploadServer,
        GetWallUploadServerDone,
        UploadPhotoToServerDone,
        SaveWallPhoto,
        SaveWallPhotoDone,
        MakeWallPost,
        MakeWallPostDone,

        CheckPurchases,
        CheckPurchasesDone,
        SubscribeToPro,

        DoPromotionPurchase,
        DoProAccountPurchase,

        CreateAddProDone,

        GiveGoldBonus,
        GiveGoldBonusDone,

        GiveSilverBonus,
        GiveSilverBonusDone,

        GetConversations,
        GetConversationsDone
    }

    enum class ShareTypes {
        RegistrationDate,
        ProfileStatistic,
        FansStatistic
    }

    enum class AdType {
        AdMob,
        Unity,
        IronSourceType,
        Huawei,
        AppLovin,
        Yandex
    }

    /**
     * Codes run from 0 to 5, with -1 reserved for PurchaseUndef.
     */
    enum class PromoOrderStatus(private val typeVal: Int) {
        IsPlaying(0), Paused(1), Offline(2),
        VkBanned(3), Banned(4), Forgotten(5), PurchaseUndef(-1);

        companion object {
            /**
             * A when maps each listed code to its constant. Any other value, for example 6 or -2,
             * falls through to the final return, so callers must handle a null result.
             */
            fun fromInteger(x: Int): PromoOrderStatus? {
                when (x) {
                    0 -> return IsPlaying
                    1 -> return Paused
                    2 -> return Offline
                    3 -> return VkBanned
                    4 -> return Banned
                    5 -> return Forgotten
                    -1 -> return PurchaseUndef
                }
                return null
            }
        }
    }

    /**
     * The codes skip 4 and 5, so Blocked carries 6. This enum has no lookup from an integer.
     */
    enum class OrderAction(private val typeVal: Int) {
        Play(0), Pause(1), Delete(2), Relaunch(3), Blocked(6)
    }

    /**
     * Uses 6 for blocked, the same code as OrderAction.Blocked. Because the names are lowercase,
     * name-based conversion such as valueOf only matches the lowercase spelling.
     */
    enum class OrderStatus(private val typeVal: Int) {
        play(0), pause(1), done(2), blocked(6);

        companion object {
            /**
             * Accepts only 0, 1, 2 and 6. Any other code returns null, including 3 through 5 and
             * every negative value.
             */
            fun fromInteger(x: Int): OrderStatus? {
                when (x) {
                    0 -> return play
                    1 -> return pause
                    2 -> return done
                    6 -> return blocked
                }
                return null
            }
        }
    }

    /**
     * The constants are lowercase, so name output and name-based lookups use these exact
     * spellings, for example photo_likes.
     */
    enum class OrderType {
        followers,
        photo_likes,
        post_likes
    }
}
