package com.calbedor.common.player;

public final class R {
    private R() {
    }
    public static final class anim {
        public static final int ahlib_live_common_snackbar_translcat_alpha_anim = 2130772023;
        public static final int ahlib_live_in_from_bottom = 2130772024;
        public static final int ahlib_live_popup_anim_alpha_in = 2130772025;
        public static final int ahlib_live_popup_anim_alpha_out = 2130772026;
        public static final int ahlib_live_popup_anim_bottom = 2130772027;
        public static final int ahlib_live_popup_anim_top = 2130772028;
        private anim() {
        }
    }
    public static final class attr {
        public static final int ahplayerNumberOfRows = 2130968641;
        public static final int ahplayerRowHeight = 2130968642;
        public static final int angle = 2130968651;
        public static final int focusOutEnd = 2130969073;
        public static final int focusOutFront = 2130969074;
        public static final int focusOutSideEnd = 2130969075;
        public static final int focusOutSideStart = 2130969076;
        public static final int heightWeightValue = 2130969105;
        public static final int horizontalMargin = 2130969120;
        public static final int splitOnWrap = 2130969712;
        public static final int verticalMargin = 2130970042;
        public static final int widthWeightValue = 2130970069;
        private attr() {
        }
    }
    public static final class color {
        public static final int ahlib_live_black = 2131099958;
        public static final int ahlib_live_card_view_tag_color = 2131099959;
        public static final int ahlib_live_color01 = 2131099960;
        public static final int ahlib_live_color04 = 2131099961;
        public static final int ahlib_live_color09 = 2131099962;
        public static final int ahlib_live_color10 = 2131099963;
        public static final int ahlib_live_common_bgcolor08 = 2131099964;
        public static final int ahlib_live_common_bgcolor22 = 2131099965;
        public static final int ahlib_live_common_bgcolor33 = 2131099966;
        public static final int ahlib_live_common_bgcolor35 = 2131099967;
        public static final int ahlib_live_common_bgcolor42 = 2131099968;
        public static final int ahlib_live_common_color01 = 2131099969;
        public static final int ahlib_live_common_color02 = 2131099970;
        public static final int ahlib_live_common_color04 = 2131099971;
        public static final int ahlib_live_common_textcolor02 = 2131099972;
        public static final int ahlib_live_common_textcolor09 = 2131099973;
        public static final int ahlib_live_common_textcolor19 = 2131099974;
        public static final int ahlib_live_video_player_definition_selected_color = 2131099975;
        public static final int ahlib_live_video_player_error_bg = 2131099976;
        public static final int ahlib_live_video_player_textcolor09 = 2131099977;
        public static final int ahlib_live_video_player_textcolor15 = 2131099978;
        public static final int ahlib_live_videoplayer_center_retry_font_color = 2131099979;
        public static final int ahlib_tv_playlist_item_bg_default_color = 2131100024;
        public static final int ahlib_tv_playlist_item_bg_select_color = 2131100025;
        public static final int ahlib_tv_videoplayer_bottommenu_title_color = 2131100026;
        public static final int ahlib_tv_videoplayer_playlist_title_color = 2131100027;
        public static final int ahvideo_common_color08 = 2131100086;
        public static final int live_possible_result_points = 2131100492;
        public static final int mediaplayer_danmaku_stroke_color = 2131100528;
        public static final int videoplayer_center_retry_font_color = 2131100806;
        public static final int videoplayer_common_tabbar_color_normal_new = 2131100807;
        private color() {
        }
    }
    public static final class dimen {
        public static final int ahlib_common_dialog_content_bottompadding = 2131165300;
        public static final int ahlib_common_dialog_content_leftandrightpadding = 2131165301;
        public static final int ahlib_common_font03 = 2131165306;
        public static final int ahlib_common_player_danmakuinput_padding_other = 2131165320;
        public static final int ahlib_common_player_danmakuinput_padding_right_landscape = 2131165321;
        public static final int ahlib_common_player_danmakuinput_padding_right_portrait = 2131165322;
        public static final int ahlib_common_textsize02 = 2131165329;
        public static final int ahlib_common_textsize03 = 2131165330;
        public static final int ahlib_common_textsize11 = 2131165334;
        public static final int ahlib_video_player_textsize02 = 2131165392;
        public static final int fab_labels_margin = 2131165881;
        public static final int videoplayer_common_textsize06 = 2131166319;
        private dimen() {
        }
    }
    public static final class drawable {
        public static final int ahlib_comm_screen_projection_jump_networkpage_boder = 2131230875;
        public static final int ahlib_comm_screenprojection_oprate_bar_bg = 2131230876;
        public static final int ahlib_comm_video_danmaku_switch_big_selector = 2131230877;
        public static final int ahlib_comm_video_danmaku_switch_selector = 2131230878;
        public static final int ahlib_comm_video_point_bg = 2131230879;
        public static final int ahlib_comm_video_point_title_index = 2131230880;
        public static final int ahlib_comm_video_point_title_index_bg = 2131230881;
        public static final int ahlib_comm_video_point_title_index_play = 2131230882;
        public static final int ahlib_comm_video_point_title_index_small = 2131230883;
        public static final int ahlib_comm_video_screenprojection_bg = 2131230884;
        public static final int ahlib_comm_videoplayer_black_bg = 2131230885;
        public static final int ahlib_comm_videoplayer_bottom_seek = 2131230886;
        public static final int ahlib_comm_videoplayer_bottom_small_pause = 2131230887;
        public static final int ahlib_comm_videoplayer_bottom_small_play1 = 2131230888;
        public static final int ahlib_comm_videoplayer_click_play_small_selector = 2131230889;
        public static final int ahlib_comm_videoplayer_danmaku_intput = 2131230890;
        public static final int ahlib_comm_videoplayer_danmaku_intput_big = 2131230891;
        public static final int ahlib_comm_videoplayer_danmaku_switch_big_def = 2131230892;
        public static final int ahlib_comm_videoplayer_danmaku_switch_big_sel = 2131230893;
        public static final int ahlib_comm_videoplayer_danmaku_switch_def = 2131230894;
        public static final int ahlib_comm_videoplayer_danmaku_switch_sel = 2131230895;
        public static final int ahlib_comm_videoplayer_icon_bigger = 2131230896;
        public static final int ahlib_comm_videoplayer_screen_projection_btn = 2131230897;
        public static final int ahlib_comm_videoplayer_seek_progress = 2131230898;
        public static final int ahlib_dlna_trangle_up = 2131231009;
        public static final int ahlib_dlna_trangle_up_tips = 2131231010;
        public static final int ahlib_dlna_videoplayer_refresh_device = 2131231011;
        public static final int ahlib_dlna_videoplayer_screen_projection_device = 2131231012;
        public static final int ahlib_live_common_bg_dialog_left_btn = 2131231031;
        public static final int ahlib_live_common_bg_dialog_leftbtn_nor = 2131231032;
        public static final int ahlib_live_common_bg_dialog_leftbtn_sel = 2131231033;
        public static final int ahlib_live_common_bg_dialog_ok_btn = 2131231034;
        public static final int ahlib_live_common_bg_dialog_okbtn_nor = 2131231035;
        public static final int ahlib_live_common_bg_dialog_okbtn_sel = 2131231036;
        public static final int ahlib_live_common_bg_dialog_right_btn = 2131231037;
        public static final int ahlib_live_common_bg_dialog_rightbtn_nor = 2131231038;
        public static final int ahlib_live_common_bg_dialog_rightbtn_sel = 2131231039;
        public static final int ahlib_live_common_bg_prompt = 2131231040;
        public static final int ahlib_live_common_bg_toast = 2131231041;
        public static final int ahlib_live_logo_320_240 = 2131231042;
        public static final int ahlib_live_logo_640_480 = 2131231043;
        public static final int ahlib_live_logo_video_card_default_big = 2131231044;
        public static final int ahlib_live_new_videoplayer_btn_retry_bg = 2131231045;
        public static final int ahlib_live_video_bg_dialog = 2131231046;
        public static final int ahlib_live_video_bg_dialog_left_btn = 2131231047;
        public static final int ahlib_live_video_bg_dialog_leftbtn_nor = 2131231048;
        public static final int ahlib_live_video_bg_dialog_leftbtn_sel = 2131231049;
        public static final int ahlib_live_video_bg_dialog_ok_btn = 2131231050;
        public static final int ahlib_live_video_bg_dialog_okbtn_nor = 2131231051;
        public static final int ahlib_live_video_bg_dialog_okbtn_sel = 2131231052;
        public static final int ahlib_live_video_loading_hs_bg_img = 2131231053;
        public static final int ahlib_live_video_loading_ss_bg_img = 2131231054;
        public static final int ahlib_live_videoplayer_bottom_seek = 2131231055;
        public static final int ahlib_live_videoplayer_bottom_small_pause = 2131231056;
        public static final int ahlib_live_videoplayer_bottom_small_play = 2131231057;
        public static final int ahlib_live_videoplayer_bottom_small_play1 = 2131231058;
        public static final int ahlib_live_videoplayer_center_load_progress_icon = 2131231059;
        public static final int ahlib_live_videoplayer_center_load_progress_icon_1 = 2131231060;
        public static final int ahlib_live_videoplayer_click_play = 2131231061;
        public static final int ahlib_live_videoplayer_click_play_small_selector = 2131231062;
        public static final int ahlib_live_videoplayer_control_bottom_bar_bg = 2131231063;
        public static final int ahlib_live_videoplayer_control_top_bar_bg = 2131231064;
        public static final int ahlib_live_videoplayer_dialog_bg = 2131231065;
        public static final int ahlib_live_videoplayer_dialog_progress = 2131231066;
        public static final int ahlib_live_videoplayer_gestures_bright = 2131231067;
        public static final int ahlib_live_videoplayer_gestures_voice = 2131231068;
        public static final int ahlib_live_videoplayer_icon_back = 2131231069;
        public static final int ahlib_live_videoplayer_icon_bigger = 2131231070;
        public static final int ahlib_live_videoplayer_icon_bright = 2131231071;
        public static final int ahlib_live_videoplayer_icon_bright_none = 2131231072;
        public static final int ahlib_live_videoplayer_icon_catontip_close = 2131231073;
        public static final int ahlib_live_videoplayer_icon_fast_forward = 2131231074;
        public static final int ahlib_live_videoplayer_icon_retreat_quickly = 2131231075;
        public static final int ahlib_live_videoplayer_icon_small = 2131231076;
        public static final int ahlib_live_videoplayer_icon_voice = 2131231077;
        public static final int ahlib_live_videoplayer_icon_voice_none = 2131231078;
        public static final int ahlib_live_videoplayer_loading = 2131231079;
        public static final int ahlib_live_videoplayer_locking = 2131231080;
        public static final int ahlib_live_videoplayer_pause_icon = 2131231081;
        public static final int ahlib_live_videoplayer_play_icon = 2131231082;
        public static final int ahlib_live_videoplayer_right_list_bg = 2131231083;
        public static final int ahlib_live_videoplayer_seek_progress = 2131231084;
        public static final int ahlib_live_videoplayer_seek_progress_along = 2131231085;
        public static final int ahlib_live_videoplayer_unlock = 2131231086;
        public static final int ahlib_live_videoplayer_volume_progress_bg = 2131231087;
        public static final int ahlib_live_videoplayer_volume_progress_v_bg = 2131231088;
        public static final int ahlib_player_common_bg_toast = 2131231101;
        public static final int ahlib_tv_definition_select_bg = 2131231127;
        public static final int ahlib_tv_playlist_item_placeholder = 2131231128;
        public static final int ahlib_tv_playlist_item_playing_icon = 2131231129;
        public static final int ahlib_tv_playlist_item_select_bg = 2131231130;
        public static final int ahlib_tv_videoplayer_bottom_menu_bar_bg = 2131231131;
        public static final int ahlib_tv_videoplayer_bottom_seek = 2131231132;
        public static final int ahlib_tv_videoplayer_btn_retry_bg = 2131231133;
        public static final int ahlib_tv_videoplayer_definition_bg_selector = 2131231134;
        public static final int ahlib_tv_videoplayer_load_fail_icon = 2131231135;
        public static final int ahlib_tv_videoplayer_playlist_item_bg_selector = 2131231136;
        public static final int ahlib_tv_videoplayer_seek_progress = 2131231137;
        public static final int barrage_item_bg_roundcorner = 2131231289;
        public static final int live_logo_video_card_default_big = 2131232050;
        public static final int videoplayer_center_load_progress_icon_1 = 2131232323;
        public static final int videoplayer_click_play = 2131232325;
        public static final int videoplayer_common_footer_rotate_loading = 2131232328;
        public static final int videoplayer_common_pull_refresh_frame_21 = 2131232329;
        public static final int videoplayer_danmaku_input_fork_bg = 2131232332;
        public static final int videoplayer_loading = 2131232336;
        public static final int videoplayer_loading_hs_bg_img = 2131232337;
        public static final int videoplayer_loading_ss_bg_img = 2131232338;
        public static final int videoplayer_new_btn_retry_bg = 2131232339;
        public static final int videoplayer_video_card_default_big = 2131232342;
        private drawable() {
        }
    }
    public static final class id {
        public static final int ahlib_dlna_list_qingxidu = 2131296469;
        public static final int ahlib_dlna_tip = 2131296470;
        public static final int ahlib_video_point_index_img = 2131296501;
        public static final int ahlib_video_point_index_time_bg = 2131296502;
        public static final int ahlib_video_point_recycler_view = 2131296503;
        public static final int ahlib_video_point_time = 2131296504;
        public static final int ahlib_video_point_title = 2131296505;
        public static final int ahvideo_layout = 2131296511;
        public static final int back = 2131296562;
        public static final int back_1 = 2131296563;
        public static final int backgroud_view = 2131296566;
        public static final int barrage_view_holder = 2131296568;
        public static final int bottom_space = 2131296602;
        public static final int bottom_start = 2131296603;
        public static final int bottom_start_below = 2131296604;
        public static final int br_sub_view_0 = 2131296610;
        public static final int br_sub_view_1 = 2131296611;
        public static final int br_tip_icon_0 = 2131296612;
        public static final int br_tip_icon_1 = 2131296613;
        public static final int br_tip_icon_2 = 2131296614;
        public static final int br_tip_icon_3 = 2131296615;
        public static final int brightness_progressbar = 2131296621;
        public static final int brightness_progressbar_1 = 2131296622;
        public static final int brightness_view = 2131296623;
        public static final int btn_center_line = 2131296634;
        public static final int btn_layout = 2131296639;
        public static final int btn_retry = 2131296643;
        public static final int center_loading_layout = 2131296718;
        public static final int complete_layout = 2131296801;
        public static final int content_layout = 2131296819;
        public static final int current = 2131296852;
        public static final int danmaku_switch = 2131296860;
        public static final int danmaku_switch_below = 2131296861;
        public static final int danmaku_switch_container = 2131296862;
        public static final int danmakuview = 2131296863;
        public static final int duration_image_tip = 2131296941;
        public static final int duration_progressbar = 2131296942;
        public static final int empty_view = 2131296959;
        public static final int fail_layout = 2131296985;
        public static final int fl_complete_layout = 2131297008;
        public static final int fl_extended_layout = 2131297012;
        public static final int fl_initial_layout = 2131297013;
        public static final int fl_left_extended_layout = 2131297016;
        public static final int fl_load_fail_layout = 2131297018;
        public static final int fl_loading_layout = 2131297019;
        public static final int fl_play_layout = 2131297023;
        public static final int footer_container = 2131297047;
        public static final int footer_content_layout = 2131297049;
        public static final int footer_loading_dot = 2131297051;
        public static final int footer_loading_text = 2131297052;
        public static final int footer_progress_bar = 2131297053;
        public static final int footer_tip_text = 2131297055;
        public static final int fullscreen = 2131297077;
        public static final int fullscreen_container = 2131297078;
        public static final int gestures_view = 2131297082;
        public static final int image = 2131297159;
        public static final int initial_layout = 2131297189;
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
        public static final int item_video_view = 2131297274;
        public static final int iv_back = 2131297279;
        public static final int iv_catontip_close = 2131297293;
        public static final int iv_danmaku_input = 2131297304;
        public static final int iv_list_view = 2131297335;
        public static final int iv_lock = 2131297338;
        public static final int iv_refresh_device = 2131297361;
        public static final int iv_refresh_device_progressbar = 2131297362;
        public static final int iv_screen_projection = 2131297366;
        public static final int iv_smoothtip_close = 2131297373;
        public static final int iv_triangle = 2131297380;
        public static final int layout_bottom = 2131297397;
        public static final int layout_bottombar_fullscreen_menu = 2131297404;
        public static final int layout_top = 2131297469;
        public static final int leftBtn = 2131297472;
        public static final int list_layout = 2131297500;
        public static final int live_danmaku_reserveLayout = 2131297505;
        public static final int llCatonTip = 2131297506;
        public static final int llSmoothTip = 2131297507;
        public static final int ll_top_right = 2131297577;
        public static final int load_fail_layout = 2131297579;
        public static final int loading = 2131297585;
        public static final int loading_bg_img = 2131297587;
        public static final int loading_fail_bg_img = 2131297588;
        public static final int loading_layout = 2131297590;
        public static final int main_layout = 2131297628;
        public static final int mask_layer = 2131297637;
        public static final int mask_layer_bottom = 2131297638;
        public static final int mask_layer_top = 2131297639;
        public static final int message = 2131297705;
        public static final int name = 2131297795;
        public static final int no_network_container = 2131297837;
        public static final int other_layout = 2131297870;
        public static final int out_bottom_reserve_layout = 2131297871;
        public static final int outer_layout = 2131297872;
        public static final int page_screenshot = 2131297886;
        public static final int pb_progressbar_along = 2131297902;
        public static final int play_layout = 2131297946;
        public static final int play_start = 2131297948;
        public static final int playlist_item_thumb_container = 2131297950;
        public static final int playlist_itemview = 2131297951;
        public static final int progress = 2131297982;
        public static final int progress_view = 2131297991;
        public static final int r_b = 2131298006;
        public static final int recycler_view = 2131298040;
        public static final int relative_screenprojection_bg_container = 2131298046;
        public static final int relative_screenprojection_bg_image = 2131298047;
        public static final int reserve = 2131298048;
        public static final int rightBtn = 2131298056;
        public static final int right_list_bg = 2131298060;
        public static final int right_list_view = 2131298061;
        public static final int root_video_layout = 2131298114;
        public static final int root_view = 2131298115;
        public static final int screen_project__layout_0 = 2131298150;
        public static final int screen_project_layout = 2131298151;
        public static final int screen_project_layout_back = 2131298152;
        public static final int screen_project_layout_title = 2131298153;
        public static final int screen_project_video_definition = 2131298154;
        public static final int screen_projection_change_device = 2131298155;
        public static final int screen_projection_change_layout = 2131298156;
        public static final int screen_projection_defination = 2131298157;
        public static final int screen_projection_list_layout = 2131298158;
        public static final int screen_projection_quit = 2131298159;
        public static final int screen_projection_r_b = 2131298160;
        public static final int screen_projection_right_list_bg = 2131298161;
        public static final int screen_projection_right_list_view = 2131298162;
        public static final int screenshot_view = 2131298163;
        public static final int search_result_container = 2131298187;
        public static final int sp_1 = 2131298299;
        public static final int sp_end = 2131298300;
        public static final int sp_start = 2131298301;
        public static final int start = 2131298348;
        public static final int start_container = 2131298352;
        public static final int sub_message = 2131298374;
        public static final int surface_container = 2131298384;
        public static final int table = 2131298399;
        public static final int thumb = 2131298460;
        public static final int time_tip = 2131298462;
        public static final int title = 2131298471;
        public static final int title_1 = 2131298474;
        public static final int title_layout_0 = 2131298480;
        public static final int total = 2131298501;
        public static final int tvDownDefinition = 2131298514;
        public static final int tvUpgradeDefinition = 2131298518;
        public static final int tv_bottommenu_layout = 2131298551;
        public static final int tv_choose_device = 2131298568;
        public static final int tv_current = 2131298586;
        public static final int tv_current_network = 2131298587;
        public static final int tv_danmaku_input_tip = 2131298588;
        public static final int tv_definition_list = 2131298591;
        public static final int tv_duration = 2131298601;
        public static final int tv_help = 2131298632;
        public static final int tv_jump_to_networkpage = 2131298657;
        public static final int tv_list_title_definition = 2131298666;
        public static final int tv_list_title_playlist = 2131298667;
        public static final int tv_loadingspeed = 2131298671;
        public static final int tv_name_item = 2131298691;
        public static final int tv_playlist = 2131298709;
        public static final int tv_playlist_item_current_select_icon = 2131298710;
        public static final int tv_playlist_item_duration = 2131298711;
        public static final int tv_playlist_item_thumb = 2131298712;
        public static final int tv_playlist_item_title = 2131298713;
        public static final int tv_qingxidu_item = 2131298728;
        public static final int tv_screenprojection_device_name = 2131298745;
        public static final int tv_videoplayer_definition_container = 2131298815;
        public static final int tv_videoplayer_definition_item_root = 2131298816;
        public static final int tv_videoplayer_definition_name = 2131298817;
        public static final int value = 2131298872;
        public static final int videoView = 2131298875;
        public static final int videoView_screenshot = 2131298876;
        public static final int video_adjust_view = 2131298891;
        public static final int video_definition = 2131298893;
        public static final int video_definition_below = 2131298894;
        public static final int video_definition_changes_tip = 2131298895;
        public static final int video_definition_changes_tip_layout = 2131298896;
        public static final int video_definition_view = 2131298898;
        public static final int video_player_view = 2131298901;
        public static final int video_player_view_below = 2131298902;
        public static final int video_point_group = 2131298903;
        public static final int video_point_root = 2131298904;
        public static final int video_user_feedback = 2131298906;
        public static final int video_user_speed = 2131298907;
        public static final int video_user_speed_below = 2131298908;
        public static final int video_view = 2131298909;
        public static final int videolayer_botton_extend = 2131298910;
        public static final int videopalyer_layout = 2131298911;
        public static final int videoplay_parent_content = 2131298912;
        public static final int videoplayer_bottom_bar = 2131298913;
        public static final int videoplayer_list_top_bar = 2131298914;
        public static final int videoview_screenshot = 2131298915;
        public static final int volume_progressbar = 2131298943;
        public static final int volume_progressbar_1 = 2131298944;
        public static final int volume_sub_view_0 = 2131298945;
        public static final int volume_sub_view_1 = 2131298946;
        public static final int volume_tip_icon_0 = 2131298947;
        public static final int volume_tip_icon_1 = 2131298948;
        public static final int volume_tip_icon_2 = 2131298949;
        public static final int volume_tip_icon_3 = 2131298950;
        public static final int volume_view = 2131298951;
        public static final int vsb_comm_castview = 2131298954;
        public static final int vsb_video_definition_layout = 2131298955;
        public static final int vsb_video_gestures_tip_view = 2131298956;
        public static final int vsb_videoplayer_video_adjust = 2131298957;
        public static final int wrap_content = 2131298971;
        public static final int wv_webview = 2131298975;
        private id() {
        }
    }
    public static final class layout {
        public static final int ahlib_comm_castview = 2131492988;
        public static final int ahlib_comm_danmakuview_layout = 2131492989;
        public static final int ahlib_comm_video_point_list_layout = 2131492990;
        public static final int ahlib_comm_video_point_title_item = 2131492991;
        public static final int ahlib_comm_video_point_title_item_small = 2131492992;
        public static final int ahlib_comm_videoplayer_bottom_bar = 2131492993;
        public static final int ahlib_comm_videoplayer_layout = 2131492994;
        public static final int ahlib_comm_videoplayer_list_top_bar = 2131492995;
        public static final int ahlib_dlna_act_discovery = 2131493035;
        public static final int ahlib_dlna_act_help = 2131493036;
        public static final int ahlib_dlna_list_device_item = 2131493037;
        public static final int ahlib_dlna_list_qingxidu = 2131493038;
        public static final int ahlib_dlna_list_qingxidu_item = 2131493039;
        public static final int ahlib_dlna_tip = 2131493040;
        public static final int ahlib_immersive_videoplayer_bottom_bar = 2131493047;
        public static final int ahlib_immersive_videoplayer_progress_dialog = 2131493048;
        public static final int ahlib_immersive_videoplayer_video_adjust_view = 2131493049;
        public static final int ahlib_live_common_big_layout_toast_icon = 2131493056;
        public static final int ahlib_live_common_layout_toast = 2131493057;
        public static final int ahlib_live_common_layout_toast_icon = 2131493058;
        public static final int ahlib_live_new_video_player_list_item = 2131493059;
        public static final int ahlib_live_video_dialog = 2131493060;
        public static final int ahlib_live_videoplayer_bottom_bar = 2131493061;
        public static final int ahlib_live_videoplayer_brightness_dialog = 2131493062;
        public static final int ahlib_live_videoplayer_center_loading = 2131493063;
        public static final int ahlib_live_videoplayer_definition_layout = 2131493064;
        public static final int ahlib_live_videoplayer_gestures_tip_view = 2131493065;
        public static final int ahlib_live_videoplayer_initial = 2131493066;
        public static final int ahlib_live_videoplayer_layout = 2131493067;
        public static final int ahlib_live_videoplayer_list_top_bar = 2131493068;
        public static final int ahlib_live_videoplayer_load_fail = 2131493069;
        public static final int ahlib_live_videoplayer_progress_dialog = 2131493070;
        public static final int ahlib_live_videoplayer_video_adjust_view = 2131493071;
        public static final int ahlib_live_videoplayer_volume_dialog = 2131493072;
        public static final int ahlib_player_toast_layout = 2131493078;
        public static final int ahlib_tv_playlist_layout = 2131493084;
        public static final int ahlib_tv_videoplayer_bottom_bar = 2131493085;
        public static final int ahlib_tv_videoplayer_center_loading = 2131493086;
        public static final int ahlib_tv_videoplayer_definition_item = 2131493087;
        public static final int ahlib_tv_videoplayer_load_fail = 2131493088;
        public static final int ahlib_tv_videoplayer_playlist_item = 2131493089;
        public static final int barrage_item_common = 2131493128;
        public static final int barrage_item_guide = 2131493129;
        public static final int barrage_item_others_reply_others = 2131493130;
        public static final int barrage_item_others_reply_own = 2131493131;
        public static final int barrage_item_own_reply_others = 2131493132;
        public static final int barrage_item_own_send = 2131493133;
        public static final int immersive_list_item_view = 2131493249;
        public static final int immersive_video_fragment = 2131493250;
        public static final int immersive_video_play = 2131493251;
        public static final int immersive_video_view = 2131493252;
        public static final int immersive_videoplayer_center_loading = 2131493253;
        public static final int immersive_videoplayer_complete = 2131493254;
        public static final int immersive_videoplayer_initial = 2131493255;
        public static final int immersive_videoplayer_loading_error = 2131493256;
        public static final int table_media_info = 2131493635;
        public static final int table_media_info_row2 = 2131493636;
        public static final int videoplayer__footer_loading = 2131493697;
        public static final int videoplayer_common_layout_refresh_footer = 2131493700;
        private layout() {
        }
    }
    public static final class string {
        public static final int N_A = 2131755008;
        public static final int VideoView_ar_16_9_fit_parent = 2131755009;
        public static final int VideoView_ar_4_3_fit_parent = 2131755010;
        public static final int VideoView_ar_aspect_fill_parent = 2131755011;
        public static final int VideoView_ar_aspect_fit_parent = 2131755012;
        public static final int VideoView_ar_aspect_wrap_content = 2131755013;
        public static final int VideoView_ar_match_parent = 2131755014;
        public static final int a_cache = 2131755015;
        public static final int acache_during_min = 2131755047;
        public static final int ahlib_live_no_video_found = 2131755080;
        public static final int ahlib_live_switch_failed_video = 2131755081;
        public static final int app_name = 2131755123;
        public static final int bit_rate = 2131755129;
        public static final int buffer_count = 2131755136;
        public static final int buffer_time_max = 2131755137;
        public static final int fps = 2131755187;
        public static final int ijkplayer_dummy = 2131755215;
        public static final int load_cost = 2131755235;
        public static final int pursue_open = 2131755394;
        public static final int pursue_read_frame_error = 2131755395;
        public static final int pursue_type = 2131755396;
        public static final int real_time = 2131755402;
        public static final int screen_projection_search_none_tip = 2131755411;
        public static final int seek_cost = 2131755413;
        public static final int seek_load_cost = 2131755414;
        public static final int slow_buffer_time_max = 2131755425;
        public static final int speed = 2131755431;
        public static final int tcp_speed = 2131755454;
        public static final int v_cache = 2131755462;
        public static final int vdec = 2131755463;
        public static final int video_definition_tip = 2131755464;
        public static final int videoplayer_common_last_update = 2131755465;
        public static final int videoplayer_common_load_more_error = 2131755466;
        public static final int videoplayer_common_loadmore_loading = 2131755467;
        public static final int videoplayer_common_loadmore_no_more = 2131755468;
        public static final int videoplayer_common_pull_to_refresh_complete = 2131755469;
        public static final int videoplayer_common_pull_to_refresh_pull_label = 2131755470;
        public static final int videoplayer_common_pull_to_refresh_refreshing_label = 2131755471;
        public static final int videoplayer_common_pull_to_refresh_release_label = 2131755472;
        private string() {
        }
    }
    public static final class style {
        public static final int ahlib_live_bottom_scale_anim2 = 2131821330;
        public static final int ahlib_live_bottom_scale_anim4 = 2131821331;
        public static final int ahlib_live_bottom_scale_anim5 = 2131821332;
        public static final int ahlib_live_top_scale_anim = 2131821333;
        public static final int ahlib_live_top_scale_anim3 = 2131821334;
        public static final int ahlib_live_video_dialog = 2131821335;
        public static final int ahlib_live_video_dialog_cancel_btn = 2131821336;
        public static final int ahlib_live_video_dialog_ok_btn = 2131821337;
        public static final int live_snackbar_anim_b2t = 2131821364;
        public static final int live_videoplayer_vertical_progressBar = 2131821365;
        public static final int live_videoplayer_vertical_progressBar_1 = 2131821366;
        private style() {
        }
    }
    public static final class styleable {
        public static final int AHPlayerUIKit_lbBaseGridView_android_gravity = 0;
        public static final int AHPlayerUIKit_lbBaseGridView_android_horizontalSpacing = 1;
        public static final int AHPlayerUIKit_lbBaseGridView_android_verticalSpacing = 2;
        public static final int AHPlayerUIKit_lbBaseGridView_focusOutEnd = 3;
        public static final int AHPlayerUIKit_lbBaseGridView_focusOutFront = 4;
        public static final int AHPlayerUIKit_lbBaseGridView_focusOutSideEnd = 5;
        public static final int AHPlayerUIKit_lbBaseGridView_focusOutSideStart = 6;
        public static final int AHPlayerUIKit_lbBaseGridView_horizontalMargin = 7;
        public static final int AHPlayerUIKit_lbBaseGridView_verticalMargin = 8;
        public static final int AHPlayerUIKit_lbHorizontalGridView_ahplayerNumberOfRows = 0;
        public static final int AHPlayerUIKit_lbHorizontalGridView_ahplayerRowHeight = 1;
        public static final int LiveRatioLayout_heightWeightValue = 0;
        public static final int LiveRatioLayout_widthWeightValue = 1;
        public static final int LiveRotateLayout_angle = 0;
        public static final int RatioLayout_heightWeightValue = 0;
        public static final int RatioLayout_widthWeightValue = 1;
        public static final int SimpleTextView_splitOnWrap = 0;
        public static final int[] AHPlayerUIKit_lbBaseGridView = {
            android.R.attr.gravity, android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing, R.attr.focusOutEnd,
            R.attr.focusOutFront, R.attr.focusOutSideEnd, R.attr.focusOutSideStart, R.attr.horizontalMargin,
            R.attr.verticalMargin
        };
        public static final int[] AHPlayerUIKit_lbHorizontalGridView = {
            R.attr.ahplayerNumberOfRows, R.attr.ahplayerRowHeight
        };
        public static final int[] LiveRatioLayout = {
            R.attr.heightWeightValue, R.attr.widthWeightValue
        };
        public static final int[] LiveRotateLayout = {
            R.attr.angle
        };
        public static final int[] RatioLayout = {
            R.attr.heightWeightValue, R.attr.widthWeightValue
        };
        public static final int[] SimpleTextView = {
            R.attr.splitOnWrap
        };
        private styleable() {
        }
    }
}
