package com.calbedor.business.permission;

public final class R {
    private R() {

    }

    public static final class string{
        private string() {
        }
        public static final int permission_name_location  = 2131755377;
        public static final int permission_name_calendar = 2131755372;
        public static final int permission_name_camera = 2131755373;
        public static final int permission_name_coarse_location = 2131755374;
        public static final int permission_name_contacts = 2131755375;
        public static final int permission_name_microphone = 2131755378;
        public static final int permission_name_phone = 2131755379;
        public static final int permission_name_sensors = 2131755380;
        public static final int permission_name_sms = 2131755381;
        public static final int permission_name_storage = 2131755382;
        public static final int permission_name_fine_location = 2131755376;
    }
    public static final class style{
        private style() {
        }

        public static final int Permission_Theme = 2131820805 ;
        public static final int Permission = 2131820804;
        public static final int Permission_Theme_Dialog  = 2131820807  ;
        public static final int Permission_Theme_Activity = 2131820806;
    }
    public static final class layout{
        private layout() {
        }
        public static final int ahlib_first_location_layout = 2131493042;
    }
    public static final class drawable{
        private drawable() {
        }

        public static final int ahlib_icon_location_tip = 2131231026;
    }
    public static final class  xml{
        private xml() {
        }

        public static final int permission_file_paths = 2131951620;
    }
}
