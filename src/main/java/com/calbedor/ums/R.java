package com.calbedor.ums;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int sb_background = 0x7f04041d;
        public static final int sb_border_width = 0x7f04041e;
        public static final int sb_button_color = 0x7f04041f;
        public static final int sb_checked = 0x7f040420;
        public static final int sb_checked_color = 0x7f040421;
        public static final int sb_checkedbutton_color = 0x7f040422;
        public static final int sb_checkline_color = 0x7f040423;
        public static final int sb_checkline_width = 0x7f040424;
        public static final int sb_effect_duration = 0x7f040425;
        public static final int sb_enable_effect = 0x7f040426;
        public static final int sb_shadow_color = 0x7f040427;
        public static final int sb_shadow_effect = 0x7f040428;
        public static final int sb_shadow_offset = 0x7f040429;
        public static final int sb_shadow_radius = 0x7f04042a;
        public static final int sb_show_indicator = 0x7f04042b;
        public static final int sb_uncheck_color = 0x7f04042c;
        public static final int sb_uncheckbutton_color = 0x7f04042d;
        public static final int sb_uncheckcircle_color = 0x7f04042e;
        public static final int sb_uncheckcircle_radius = 0x7f04042f;
        public static final int sb_uncheckcircle_width = 0x7f040430;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f08039d;

        private drawable() {
        }
    }

    public static final class id {
        public static final int info_text = 0x7f0903a4;
        public static final int my_switch_button = 0x7f090601;
        public static final int progress = 0x7f0906be;
        public static final int sign_text = 0x7f0907e5;
        public static final int switch_text = 0x7f09085a;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_can_see = 0x7f0c0025;
        public static final int main = 0x7f0c0261;
        public static final int progress_ums_update = 0x7f0c02df;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f100073;
        public static final int hello = 0x7f1000b4;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SwitchButton_sb_background = 0x00000000;
        public static final int SwitchButton_sb_border_width = 0x00000001;
        public static final int SwitchButton_sb_button_color = 0x00000002;
        public static final int SwitchButton_sb_checked = 0x00000003;
        public static final int SwitchButton_sb_checked_color = 0x00000004;
        public static final int SwitchButton_sb_checkedbutton_color = 0x00000005;
        public static final int SwitchButton_sb_checkline_color = 0x00000006;
        public static final int SwitchButton_sb_checkline_width = 0x00000007;
        public static final int SwitchButton_sb_effect_duration = 0x00000008;
        public static final int SwitchButton_sb_enable_effect = 0x00000009;
        public static final int SwitchButton_sb_shadow_color = 0x0000000a;
        public static final int SwitchButton_sb_shadow_effect = 0x0000000b;
        public static final int SwitchButton_sb_shadow_offset = 0x0000000c;
        public static final int SwitchButton_sb_shadow_radius = 0x0000000d;
        public static final int SwitchButton_sb_show_indicator = 0x0000000e;
        public static final int SwitchButton_sb_uncheck_color = 0x0000000f;
        public static final int SwitchButton_sb_uncheckbutton_color = 0x00000010;
        public static final int SwitchButton_sb_uncheckcircle_color = 0x00000011;
        public static final int SwitchButton_sb_uncheckcircle_radius = 0x00000012;
        public static final int SwitchButton_sb_uncheckcircle_width = 0x00000013;
        public static final int[] SwitchButton = {
                0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420,
                0x7f040421, 0x7f040422, 0x7f040423, 0x7f040424,
                0x7f040425, 0x7f040426, 0x7f040427, 0x7f040428,
                0x7f040429, 0x7f04042a, 0x7f04042b, 0x7f04042c,
                0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f040430
        };

        private styleable() {
        }
    }
}
