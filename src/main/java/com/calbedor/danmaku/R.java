package com.calbedor.danmaku;

public final class R {

    private R() {
    }

    public static final class layout {

        public static final int barrage_item_common = 2131493128;
        public static final int barrage_item_guide = 2131493129;
        public static final int barrage_item_others_reply_others = 2131493130;
        public static final int barrage_item_others_reply_own = 2131493131;
        public static final int barrage_item_own_reply_others = 2131493132;
        public static final int barrage_item_own_send = 2131493133;

        private layout() {
        }
    }

    public static final class drawable {

        public static final int barrage_item_bg_roundcorner = 2131231289;

        private drawable() {
        }
    }

    public static final class id {

        public static final int barrage_view_holder = 2131296568;
        public static final int item_common_content = 2131297239;
        public static final int item_common_root = 2131297240;
        public static final int item_guide_content = 2131297245;
        public static final int item_others_reply_others_container = 2131297249;
        public static final int item_others_reply_others_prefix = 2131297250;
        public static final int item_others_reply_others_root = 2131297251;
        public static final int item_others_reply_others_suffix = 2131297252;
        public static final int item_others_reply_own_container = 2131297253;
        public static final int item_others_reply_own_prefix = 2131297254;
        public static final int item_others_reply_own_root = 2131297255;
        public static final int item_others_reply_own_suffix = 2131297256;
        public static final int item_own_reply_others_container = 2131297257;
        public static final int item_own_reply_others_prefix = 2131297258;
        public static final int item_own_reply_others_root = 2131297259;
        public static final int item_own_reply_others_suffix = 2131297260;
        public static final int item_own_send_content = 2131297261;
        public static final int item_own_send_root = 2131297262;
        private id() {
        }
    }

}
