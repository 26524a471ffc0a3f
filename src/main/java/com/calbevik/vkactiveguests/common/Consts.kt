/*
 * Groups the app's fixed values in the companion object of an otherwise empty class, so callers
 * read them as Consts.NAME without creating an instance. Every entry is a const val, which Kotlin
 * inlines into each place that reads it when that code is compiled. Changing a value here
 * therefore takes effect only after the code that uses it is rebuilt. The values cover user-facing
 * Russian texts, VK request sizes and identifiers, storage key names, type tags, and timing
 * figures, in the groups marked by the block comments below.
 */
package com.calbevik.vkactiveguests.common

class Consts {

    companion object {
        /** for test */
        const val TEST_CONST = 12
        /**
         * A compile-time flag, so any check of it is settled when the code is built rather than at
         * run time.
         */
        const val showLikesAndSubscriptions = false

        const val publicKey =
            "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAr9WKmks3+0GGZ++QYIY0+wjzy0IMMuCNO7rXGJRJIT7s9YiAJMuHkEdOOTf/xykGkWKheiqDfc9fdZt3WbEAwKjs2Ubrt1u+smx8jGUofIUw9AvT5m1C0AQmQ9NuFW2z8yut7YcILElOjXg+UDc7tWIwWbFvfoO2oPSZT9/N73Klgs5TjcqR8N3+WQyKZPrEaQ5cxIleiEgrNx5QLg5BiSeBiP7vMwDM+E7rCuKGELQ6c0tZdLI3Po+M235Jw5mNJnaNAggopooy32tvlFV67EpU6T/2zOpuIS22Rw0Wil2n4JGjlYcB6w/maqa19myoMf8WIFKWePBzlFAFFg4y4oy3j7ovfGDGQLstCUX/X737AnfRt3bNBjBx1RnpUDNJ4V8AEXNx5OV+rkl4OinYwHUgeG54EPOWMr63tlC3AWrDB8v1zgWdSG6W7oPyK1AtH0R8cHIYgOrSkWuykCIWyLsd/MwYjbjOZZ9rnbib/f01B/1HwLamzvmxA+oNDOdzAgMBAAE="
        const val CONFIG_SETTINGS_FILE_KEY = "com.domstud_"
        /**
         * This text and several of the descriptions after it embed the HTML tags br and b. They
         * display as intended only where the text is rendered as HTML; a plain text view would
         * print the tags literally.
         */
        const val LIKE_ORDER_REGISTER =
            "С помощью этого раздела Вы можете указать параметры заказа на лайков со стороны пользователей приложения.<br><br>" +
                    "<b>Число лайков - </b>это количество лайков, которые вы получите по заверешению заказа.<br><br>" +
                    "<b>Пол - </b>предпочтительный пол пользователей, которые сделают лайки на ваши заказы.<br><br>" +
                    "<b>Возраст - </b>предпочтительный возраст пользователей, которые сделают лайки на ваши заказы.<br><br>" +
                    "Скорость выполнения заказа зависить от уровня активности пользователей этого приложения, а так же от самого фото или поста."
        const val FANS_DESCRIPTION =
            "В этом разделе показан список пользователей, которые совершали наиболее активно действия на вашей странице (лайки, комментарии, сообщения, заходы по ссылкам)"
        const val FOLLOWERS_DESCRIPTION =
            "С помощью этого раздела Вы можете выбрать параметры подписчиков, которых хотели бы получить.<br><br>" +
                    "<b>Число подписчиков - </b>это количество подписчиков, которые подпишутся на вас после завершения заказа.<br><br>" +
                    "<b>Пол - </b>предпочтительный пол Ваших подписчиков. <br><br>" +
                    "<b>Возраст - </b>предпочтительный возраст Ваших подписчиков.<br><br>" +
                    "Скорость выполнения заказа зависить от уровня активности пользователей этого приложения."
        const val GUESTS_DESCRIPTION =
            "Этот раздел содержить список Ваших гостей за последний месяц. Список гостей включает тех пользователей которые посмотрели Ваш профиль в рамках разных весий приложения (WEB, IOS, Android, WinPhone), а так же тех, которые сделали активные действия на Вашей странице."
        const val FRIENDS_DESCRIPTION =
            "<b>Активность - </b>список друзей отсортированный по дате последнего посещения страницы ВК<br><br>" +
                    "<b>Были давно - </b>список друзей, которые не заходили на свою страницу ВК более 7 дней<br><br>" +
                    "<b>Забанены - </b>список друзей, чьи страницы ВК заблокированы, удалены навсегда или временно<br><br>" +
                    "<b>Удалились - </b>список тех, кто добавился или удалился из друзей ВК"
        const val PROFILE_DESCRIPTION = ""
        const val PROMOTION_DESCRIPTION = ""

        const val ORDER_LIKES =
            "С помощью этого раздела Вы можете выбирать фото или пост на которые хотели бы получить лайки от других пользователей." +
                    " С помощью вкладок \"ФОТО\" и \"ПОСТ\" Вы можете выбрать фото или пост, на которые хотите получить лайки." +
                    " Выбирая фото или пост нажмите на кнопку \"ДАЛЬШЕ\" для указания других параметров заказа."
        const val EARN_SILVER_COINS =
            "В этом разделе Вы можете ставить лайки на фото и посты предлагаемые приложением. Вы так же имеете возможность пропустить лайк, нажав на кнопку ПРОПУСТИТЬ внизу. За один лайк Вам будет зачислена одна серебряная монетка, количество которых можно отслеживать в верхнем правом углу в меню."
        const val EARN_GOLD_COINS =
            "В этом разделе Вы можете подписаться на пользователей предлагаемых приложением. Вы так же имеете возможность пропустить подписку на пользователя, нажав на кнопку ПРОПУСТИТЬ внизу. За одну подписку Вам будет зачислена одна золотая монетка, количество которых можно отслеживать в верхнем правом углу в меню."

        /**
         * VK REQUEST PROPERTIES
         **/
        const val VK_PACKAGE_NAME = "com.vkontakte.android"
        const val VK_OAUTH_KEY = "vk_oauth_info_"
        /**
         * These seven IDs are stored as String, not as numbers, so comparing one with a numeric
         * user id needs a conversion first.
         */
        const val VK_ID_PET = "100000001"
        const val VK_ID_VAH = "100000002"
        const val VK_ID_DAV = "100000003"
        const val VK_ID_VAL = "100000004"
        const val VK_ID_VAH1 = "100000005"
        const val VK_ID_GRA = "100000006"
        const val VK_ID_HOV = "100000007"
        /**
         * The request sizes in this group are plain Int values. Each constant is separate, so
         * raising one limit leaves the others unchanged.
         */
        const val VK_USERS_GET_COUNT = 700
        const val VK_USERS_GET_FOLLOWERS_COUNT = 1000
        const val VK_PHOTOS_GET_COUNT = 200
        const val GUESTS_MAX_COUNT = 200
        const val VK_PRIVATE_MSG_GET_COUNT = 200
        const val VK_NOTIFICATIONS_COUNT = 100
        const val VK_POSTS_GET_COUNT = 100
        const val VK_LIKES_GET_COUNT = 700
        const val VK_FRIENDS_GET_COUNT = 5000
        const val VK_USER_URL_PREFIX = "https://m.vk.ru/id"
        const val VK_FRIENDS_GET_REQUEST_COUNT = 1000
        const val VK_FRIENDS_GET_HINT_COUNT = 10
        /**
         * Both look-back windows are 30 days, but they are separate constants, so editing one does
         * not move the other.
         */
        const val GUESTS_START_FROM_DAYS_AGO = 30
        const val PHOTO_GUESTS_START_DAYS_AGO = 30


        /**
         * DATA
         */
        const val GUEST_TYPE_FR = "fr"
        /**
         * The type tags are short strings. Changing a value changes what any text comparison
         * against it will match.
         */
        const val GUEST_TYPE_PR = "pr"
        const val GUEST_TYPE_FA = "fa"
        const val GUEST_TYPE_PHOTOS = "photos"
        const val GUEST_TYPE_FRIEND_POPULAR = "popular_friend"
        const val GUEST_TYPE_FRIEND_SUGGESTION = "suggested_friend"
        const val FCM_TOKEN_KEY = "fcm_token_key"
        const val FCM_TOKEN_HI_KEY = "fcm_token_hi_key"


        const val RC_HI = 6666

        /**
         * PROPERTYS
         */
        const val DATA_ERROR = "Ошибка данных. Пожалуйста, перезапустите приложение"
        /**
         * The value 86400 is the number of seconds in one day. This constant is Long, while
         * NEXT_FAKE_GUESTS_PERIOD_SECOND holds the same number as an Int. Arithmetic that mixes
         * the two yields a Long, and passing the Int one where a Long is expected needs toLong().
         */
        const val FAKE_GUESTS_LAST_ONLINE_PERIOD = 86400L
        const val NEXT_FAKE_GUESTS_PERIOD_SECOND = 86400
        const val TRAP_GUESTS_CHECKING_COUNT = 200
        const val CURRENT_TIME_SECOUNDS = "current_time_secounds"
        const val YOU_CANCELLED = "Вы прервали процесс покупки!"
        /**
         * The embedded \n puts a line break in this message wherever it is shown as text.
         */
        const val CAN_NOT_CHECK_FOR_UNCONSUMABLE =
            "Невозможно проверить подписку - подписка отклонена.\n Пожалуйста попробуйте попозже."

        /**
         * ANIMATION AND DELAYS CONFIGURATION
         */
        const val ANIM_DURATION = 500
        /**
         * The animation durations in this group are Int, while the delays that follow carry the L
         * suffix and are Long.
         */
        const val ANIM_BUTTON_HIDE_DURATION = 200
        const val TIMER_REQUEST_DELAY = 100L
        const val JOB_DELAY_INTERVAL = 1500L
        const val VK_REQUEST_DELAY = 510L
        /**
         * The L on 1000 makes the product Long. 90 * 1000L gives 90000L and 7 * 1000L gives 7000L,
         * and both are computed at compile time.
         */
        const val NEXT_INTERSTITIAL_WATCH_DELAY = 90 * 1000L
        const val STARTUP_INTERSTITIAL_WATCH_DELAY = 7 * 1000L

        /**
         * TOASTS
         */
        const val TRY_AGAIN = "Пожалуйста попробуйте снова. Что то пошло не так."

        /**
         * BONUSES
         */
        const val BONUS_MAX_BORDER = 20
    }

}
