package com.vk.id.onetap.common;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int vkid_gray_100 = 2131100904;

        private color() {
        }
    }
}
