package com.vk.id.multibranding;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int vkid_black_alpha12;
        public static final int vkid_steel_gray_400;
        public static final int vkid_text_dark_primary;
        public static final int vkid_transparent;
        public static final int vkid_white;
        public static final int vkid_white_alpha12;

        static {
            vkid_black_alpha12 = 2131100901;
            vkid_steel_gray_400 = 2131100908;
            vkid_text_dark_primary = 2131100909;
            vkid_transparent = 2131100912;
            vkid_white = 2131100915;
            vkid_white_alpha12 = 2131100916;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int vkid_mail_icon_blue;
        public static final int vkid_ok_icon_yellow;
        public static final int vkid_vk_icon_blue;

        static {
            vkid_mail_icon_blue = 2131231768;
            vkid_ok_icon_yellow = 2131231769;
            vkid_vk_icon_blue = 2131231781;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int vkid_oauth_list_widget_note;
        public static final int vkid_oauth_list_widget_title_mail;
        public static final int vkid_oauth_list_widget_title_ok;
        public static final int vkid_oauth_list_widget_title_vk;

        static {
            vkid_oauth_list_widget_note = 2131952578;
            vkid_oauth_list_widget_title_mail = 2131952579;
            vkid_oauth_list_widget_title_ok = 2131952580;
            vkid_oauth_list_widget_title_vk = 2131952581;
        }

        private string() {
        }
    }
}
