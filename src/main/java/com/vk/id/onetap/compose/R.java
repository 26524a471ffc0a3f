package com.vk.id.onetap.compose;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int vkid_azure_300;
        public static final int vkid_azure_A100;
        public static final int vkid_background_modal_inverse;
        public static final int vkid_black;
        public static final int vkid_black_alpha12;
        public static final int vkid_gray900 = 2131100902;
        public static final int vkid_gray900_alpha50 = 2131100903;
        public static final int vkid_gray_100;
        public static final int vkid_gray_subhead;
        public static final int vkid_gray_subhead_dark;
        public static final int vkid_transparent;
        public static final int vkid_ui_background_secondary_alpha;
        public static final int vkid_ui_dark_background_secondary_alpha;
        public static final int vkid_white;
        public static final int vkid_white_alpha12;

        static {
            vkid_azure_300 = 2131100894;
            vkid_azure_A100 = 2131100895;
            vkid_background_modal_inverse = 2131100897;
            vkid_black = 2131100900;
            vkid_black_alpha12 = 2131100901;
            vkid_gray_100 = 2131100904;
            vkid_gray_subhead = 2131100905;
            vkid_gray_subhead_dark = 2131100906;
            vkid_transparent = 2131100912;
            vkid_ui_background_secondary_alpha = 2131100913;
            vkid_ui_dark_background_secondary_alpha = 2131100914;
            vkid_white = 2131100915;
            vkid_white_alpha12 = 2131100916;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int vkid_icon_blue;
        public static final int vkid_icon_white;
        public static final int vkid_onetap_bottomsheet_close;
        public static final int vkid_sheet_content_error;
        public static final int vkid_sheet_content_success;
        public static final int vkid_sheet_logo_dark;
        public static final int vkid_sheet_logo_light;
        public static final int vkid_sheet_spinner;
        public static final int vkid_spinner;

        static {
            vkid_icon_blue = 2131231766;
            vkid_icon_white = 2131231767;
            vkid_onetap_bottomsheet_close = 2131231770;
            vkid_sheet_content_error = 2131231771;
            vkid_sheet_content_success = 2131231772;
            vkid_sheet_logo_dark = 2131231774;
            vkid_sheet_logo_light = 2131231775;
            vkid_sheet_spinner = 2131231776;
            vkid_spinner = 2131231779;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int vkid_auth_use_another_account;
        public static final int vkid_auth_use_another_account_short;
        public static final int vkid_calculate;
        public static final int vkid_calculate_as;
        public static final int vkid_calculate_with_vkid;
        public static final int vkid_get;
        public static final int vkid_get_as;
        public static final int vkid_get_with_vkid;
        public static final int vkid_log_in;
        public static final int vkid_log_in_as;
        public static final int vkid_log_in_with_vkid;
        public static final int vkid_log_in_with_vkid_short;
        public static final int vkid_open;
        public static final int vkid_open_as;
        public static final int vkid_open_with_vkid;
        public static final int vkid_order;
        public static final int vkid_order_as;
        public static final int vkid_order_with_vkid;
        public static final int vkid_participate;
        public static final int vkid_participate_as;
        public static final int vkid_participate_with_vkid;
        public static final int vkid_place_order;
        public static final int vkid_place_order_as;
        public static final int vkid_place_order_with_vkid;
        public static final int vkid_scenario_common_description;
        public static final int vkid_schenario_application_title;
        public static final int vkid_schenario_application_vkid_button_text_no_user;
        public static final int vkid_schenario_application_vkid_button_text_user_found;
        public static final int vkid_schenario_enter_service_title;
        public static final int vkid_schenario_enter_service_vkid_button_text_no_user;
        public static final int vkid_schenario_enter_service_vkid_button_text_user_found;
        public static final int vkid_schenario_enter_to_account_title;
        public static final int vkid_schenario_enter_to_account_vkid_button_text_no_user;
        public static final int vkid_schenario_enter_to_account_vkid_button_text_user_found;
        public static final int vkid_schenario_order_in_service_title;
        public static final int vkid_schenario_order_in_service_vkid_button_text_no_user;
        public static final int vkid_schenario_order_in_service_vkid_button_text_user_found;
        public static final int vkid_schenario_order_title;
        public static final int vkid_schenario_order_vkid_button_text_no_user;
        public static final int vkid_schenario_order_vkid_button_text_user_found;
        public static final int vkid_schenario_registration_for_the_event_title;
        public static final int vkid_schenario_registration_for_the_event_vkid_button_text_no_user;
        public static final int vkid_schenario_registration_for_the_event_vkid_button_text_user_found;
        public static final int vkid_send_request;
        public static final int vkid_send_request_as;
        public static final int vkid_send_request_with_vkid;
        public static final int vkid_sheet_state_auth_failed;
        public static final int vkid_sheet_state_auth_failed_retry;
        public static final int vkid_sheet_state_auth_success;
        public static final int vkid_sign_up;
        public static final int vkid_sign_up_as;
        public static final int vkid_sign_up_with_vkid;

        static {
            vkid_auth_use_another_account = 2131952559;
            vkid_auth_use_another_account_short = 2131952560;
            vkid_calculate = 2131952561;
            vkid_calculate_as = 2131952562;
            vkid_calculate_with_vkid = 2131952563;
            vkid_get = 2131952564;
            vkid_get_as = 2131952565;
            vkid_get_with_vkid = 2131952566;
            vkid_log_in = 2131952574;
            vkid_log_in_as = 2131952575;
            vkid_log_in_with_vkid = 2131952576;
            vkid_log_in_with_vkid_short = 2131952577;
            vkid_open = 2131952582;
            vkid_open_as = 2131952583;
            vkid_open_with_vkid = 2131952584;
            vkid_order = 2131952585;
            vkid_order_as = 2131952586;
            vkid_order_with_vkid = 2131952587;
            vkid_participate = 2131952588;
            vkid_participate_as = 2131952589;
            vkid_participate_with_vkid = 2131952590;
            vkid_place_order = 2131952591;
            vkid_place_order_as = 2131952592;
            vkid_place_order_with_vkid = 2131952593;
            vkid_scenario_common_description = 2131952594;
            vkid_schenario_application_title = 2131952595;
            vkid_schenario_application_vkid_button_text_no_user = 2131952596;
            vkid_schenario_application_vkid_button_text_user_found = 2131952597;
            vkid_schenario_enter_service_title = 2131952598;
            vkid_schenario_enter_service_vkid_button_text_no_user = 2131952599;
            vkid_schenario_enter_service_vkid_button_text_user_found = 2131952600;
            vkid_schenario_enter_to_account_title = 2131952601;
            vkid_schenario_enter_to_account_vkid_button_text_no_user = 2131952602;
            vkid_schenario_enter_to_account_vkid_button_text_user_found = 2131952603;
            vkid_schenario_order_in_service_title = 2131952604;
            vkid_schenario_order_in_service_vkid_button_text_no_user = 2131952605;
            vkid_schenario_order_in_service_vkid_button_text_user_found = 2131952606;
            vkid_schenario_order_title = 2131952607;
            vkid_schenario_order_vkid_button_text_no_user = 2131952608;
            vkid_schenario_order_vkid_button_text_user_found = 2131952609;
            vkid_schenario_registration_for_the_event_title = 2131952610;
            vkid_schenario_registration_for_the_event_vkid_button_text_no_user = 2131952611;
            vkid_schenario_registration_for_the_event_vkid_button_text_user_found = 2131952612;
            vkid_send_request = 2131952613;
            vkid_send_request_as = 2131952614;
            vkid_send_request_with_vkid = 2131952615;
            vkid_sheet_state_auth_failed = 2131952616;
            vkid_sheet_state_auth_failed_retry = 2131952617;
            vkid_sheet_state_auth_success = 2131952618;
            vkid_sign_up = 2131952619;
            vkid_sign_up_as = 2131952620;
            vkid_sign_up_with_vkid = 2131952621;
        }

        private string() {
        }
    }
}
