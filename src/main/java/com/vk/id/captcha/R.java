package com.vk.id.captcha;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int fade_in;
        public static final int fade_out;

        static {
            fade_in = 2130772006;
            fade_out = 2130772008;
        }

        private anim() {
        }
    }

    public static final class color {
        public static final int vk_background_accent = 2131100888;
        public static final int vk_background_modal = 2131100889;
        public static final int vk_background_tint = 2131100890;
        public static final int vk_text_contrast = 2131100891;
        public static final int vk_text_primary = 2131100892;
        public static final int vk_text_subhead = 2131100893;

        private color() {
        }
    }

    public static final class drawable {
        public static final int antenna;
        public static final int logo_vkid;
        public static final int vk_button_bg = 2131231760;
        public static final int vk_captcha_dialog_bg = 2131231761;
        public static final int vk_captcha_dialog_bg_inset = 2131231762;
        public static final int vk_captcha_progress_bar = 2131231763;

        static {
            antenna = 2131230878;
            logo_vkid = 2131231444;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int antenna;
        public static final int error_description = 2131362240;
        public static final int error_title = 2131362241;
        public static final int progress_bar;
        public static final int retry_btn;
        public static final int vkid_logo;
        public static final int webview;

        static {
            antenna = 2131361919;
            progress_bar = 2131362860;
            retry_btn = 2131362999;
            vkid_logo = 2131363551;
            webview = 2131363555;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int vk_captcha_activity = 2131558754;
        public static final int vk_captcha_fragment;
        public static final int vkcaptcha_activity;

        static {
            vk_captcha_fragment = 2131558755;
            vkcaptcha_activity = 2131558757;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int vk_loading_error = 2131952555;
        public static final int vk_loading_error_description = 2131952556;
        public static final int vk_retry = 2131952558;

        private string() {
        }
    }

    public static final class style {

        public static final int VKCaptchaTheme = 2132018424;

        private style() {
        }
    }
}
