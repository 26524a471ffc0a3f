package com.vk.id.group.subscription.compose;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int vkid_azure_300;
        public static final int vkid_background_dark;
        public static final int vkid_background_secondary_button_dark;
        public static final int vkid_background_secondary_button_light;
        public static final int vkid_black = 2131100900;
        public static final int vkid_green;
        public static final int vkid_text_dark_primary;
        public static final int vkid_text_dark_subhead;
        public static final int vkid_text_light_subhead;
        public static final int vkid_white;

        static {
            vkid_azure_300 = 2131100894;
            vkid_background_dark = 2131100896;
            vkid_background_secondary_button_dark = 2131100898;
            vkid_background_secondary_button_light = 2131100899;
            vkid_green = 2131100907;
            vkid_text_dark_primary = 2131100909;
            vkid_text_dark_subhead = 2131100910;
            vkid_text_light_subhead = 2131100911;
            vkid_white = 2131100915;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int vkid_check_circle_outline;
        public static final int vkid_group_subscription_close;
        public static final int vkid_sheet_error;
        public static final int vkid_sheet_spinner;
        public static final int vkid_sheet_spinner_white;
        public static final int vkid_sheet_vk_logo;
        public static final int vkid_verified_20;

        static {
            vkid_check_circle_outline = 2131231764;
            vkid_group_subscription_close = 2131231765;
            vkid_sheet_error = 2131231773;
            vkid_sheet_spinner = 2131231776;
            vkid_sheet_spinner_white = 2131231777;
            vkid_sheet_vk_logo = 2131231778;
            vkid_verified_20 = 2131231780;
        }

        private drawable() {
        }
    }

    public static final class plurals {
        public static final int vkid_group_subscription_friends;
        public static final int vkid_group_subscription_subscribers;

        static {
            vkid_group_subscription_friends = 2131820549;
            vkid_group_subscription_subscribers = 2131820550;
        }

        private plurals() {
        }
    }

    public static final class string {
        public static final int vkid_group_subscription_fail_description;
        public static final int vkid_group_subscription_fail_primary;
        public static final int vkid_group_subscription_fail_secondary;
        public static final int vkid_group_subscription_fail_title;
        public static final int vkid_group_subscription_primary;
        public static final int vkid_group_subscription_secondary;
        public static final int vkid_group_subscription_snackbar_label;

        static {
            vkid_group_subscription_fail_description = 2131952567;
            vkid_group_subscription_fail_primary = 2131952568;
            vkid_group_subscription_fail_secondary = 2131952569;
            vkid_group_subscription_fail_title = 2131952570;
            vkid_group_subscription_primary = 2131952571;
            vkid_group_subscription_secondary = 2131952572;
            vkid_group_subscription_snackbar_label = 2131952573;
        }

        private string() {
        }
    }
}
