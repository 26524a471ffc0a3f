package com.vk.id.group.subscription.xml;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int vkid_groupId = 2130970247;
        public static final int vkid_groupSubscriptionButtonCorners = 2130970248;
        public static final int vkid_groupSubscriptionButtonSize = 2130970249;
        public static final int vkid_groupSubscriptionCorners = 2130970250;
        public static final int vkid_groupSubscriptionStyle = 2130970251;

        private attr() {
        }
    }

    public static final class id {
        public static final int dark = 2131362083;
        public static final int large48 = 2131362454;
        public static final int large50 = 2131362455;
        public static final int large52 = 2131362456;
        public static final int large54 = 2131362457;
        public static final int large56 = 2131362458;
        public static final int light = 2131362471;
        public static final int medium40 = 2131362545;
        public static final int medium42 = 2131362546;
        public static final int medium44 = 2131362547;
        public static final int medium46 = 2131362548;
        public static final int small32 = 2131363104;
        public static final int small34 = 2131363105;
        public static final int small36 = 2131363106;
        public static final int small38 = 2131363107;
        public static final int standard = 2131363379;
        public static final int system = 2131363409;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] vkid_GroupSubscription;
        public static final int vkid_GroupSubscription_vkid_groupId;
        public static final int vkid_GroupSubscription_vkid_groupSubscriptionButtonCorners;
        public static final int vkid_GroupSubscription_vkid_groupSubscriptionButtonSize;
        public static final int vkid_GroupSubscription_vkid_groupSubscriptionCorners;
        public static final int vkid_GroupSubscription_vkid_groupSubscriptionStyle;

        static {
            vkid_GroupSubscription_vkid_groupId = 0;
            vkid_GroupSubscription_vkid_groupSubscriptionButtonCorners = 1;
            vkid_GroupSubscription_vkid_groupSubscriptionButtonSize = 2;
            vkid_GroupSubscription_vkid_groupSubscriptionCorners = 3;
            vkid_GroupSubscription_vkid_groupSubscriptionStyle = 4;
            vkid_GroupSubscription = new int[]{2130970247, 2130970248, 2130970249, 2130970250, 2130970251};
        }

        private styleable() {
        }
    }
}
