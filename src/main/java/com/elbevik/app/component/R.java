package com.elbevik.app.component;

public final class R {

    public static final class anim {
        public static final int share_enter_anim_bottom = 2130772021;
        public static final int share_exit_anim_bottom = 2130772022;

        private anim() {
        }
    }

    public static final class color {
        public static final int color_primary = 2131099707;
        public static final int color_primary_dark = 2131099708;
        public static final int share_common_color_000000 = 2131100064;
        public static final int share_common_color_666666 = 2131100065;
        public static final int share_common_list_divider = 2131100066;
        public static final int share_list_item_normal = 2131100067;
        public static final int share_list_item_pressed = 2131100068;
        public static final int share_transparent = 2131100069;
        public static final int share_white = 2131100070;

        private color() {
        }
    }

    public static final class drawable {
        public static final int retry_btn_default = 2131231858;
        public static final int retry_btn_press = 2131231859;
        public static final int retry_btn_selector = 2131231860;
        public static final int share_list_item_bg = 2131231865;
        public static final int share_logo = 2131231866;
        public static final int umeng_socialize_back_icon = 2131232047;
        public static final int umeng_socialize_btn_bg = 2131232048;
        public static final int umeng_socialize_copy = 2131232049;
        public static final int umeng_socialize_copyurl = 2131232050;
        public static final int umeng_socialize_delete = 2131232051;
        public static final int umeng_socialize_edit_bg = 2131232052;
        public static final int umeng_socialize_fav = 2131232053;
        public static final int umeng_socialize_menu_default = 2131232054;
        public static final int umeng_socialize_more = 2131232055;
        public static final int umeng_socialize_qq = 2131232056;
        public static final int umeng_socialize_qzone = 2131232057;
        public static final int umeng_socialize_share_music = 2131232058;
        public static final int umeng_socialize_share_video = 2131232059;
        public static final int umeng_socialize_share_web = 2131232060;
        public static final int umeng_socialize_sina = 2131232061;
        public static final int umeng_socialize_wechat = 2131232062;
        public static final int umeng_socialize_wxcircle = 2131232063;
        public static final int weibosdk_common_shadow_top = 2131232118;
        public static final int weibosdk_empty_failed = 2131232119;
        public static final int share_friends = 2131231864;
        public static final int share_qq = 2131231867;
        public static final int share_qqzone = 2131231868;
        public static final int share_wechat = 2131231869;

        private drawable() {
        }
    }

    public static final class id {

        public static final int progress_bar_parent = 2131362784;
        public static final int root = 2131362842;
        public static final int socialize_image_view = 2131362904;
        public static final int socialize_text_view = 2131362905;
        public static final int umeng_back = 2131363408;
        public static final int umeng_del = 2131363409;
        public static final int umeng_image_edge = 2131363410;
        public static final int umeng_share_btn = 2131363411;
        public static final int umeng_share_icon = 2131363412;
        public static final int umeng_socialize_follow = 2131363413;
        public static final int umeng_socialize_follow_check = 2131363414;
        public static final int umeng_socialize_share_bottom_area = 2131363415;
        public static final int umeng_socialize_share_edittext = 2131363416;
        public static final int umeng_socialize_share_titlebar = 2131363417;
        public static final int umeng_socialize_share_word_num = 2131363418;
        public static final int umeng_socialize_titlebar = 2131363419;
        public static final int umeng_title = 2131363420;
        public static final int umeng_web_title = 2131363421;
        public static final int webView = 2131363479;
        public static final int tv_cancel = 2131363070;
        public static final int tv_qq = 2131363275;
        public static final int tv_qqzone = 2131363277;
        public static final int tv_wechat = 2131363393;
        public static final int tv_wechat_friends = 2131363394;

        private id() {
        }
    }

    public static final class layout {
        public static final int share_dialog_task_share = 2131558799;
        public static final int share_layout_share_type = 2131558800;
        public static final int socialize_share_menu_item = 2131558801;
        public static final int umeng_socialize_oauth_dialog = 2131558919;
        public static final int umeng_socialize_share = 2131558920;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886254;
        public static final int share_authorized = 2131887032;
        public static final int share_cancel = 2131887033;
        public static final int share_fail = 2131887034;
        public static final int share_sharing = 2131887035;
        public static final int share_success = 2131887036;
        public static final int share_unauthorized = 2131887037;
        public static final int umeng_qq_scheme = 2131887225;
        public static final int umeng_socialize_sharetodouban = 2131887226;
        public static final int umeng_socialize_sharetolinkin = 2131887227;
        public static final int umeng_socialize_sharetorenren = 2131887228;
        public static final int umeng_socialize_sharetosina = 2131887229;
        public static final int umeng_socialize_sharetotencent = 2131887230;
        public static final int umeng_socialize_sharetotwitter = 2131887231;

        private string() {
        }
    }

    public static final class style {
        public static final int share_bottomInBottomOut_animation = 2131952440;
        public static final int share_dialog = 2131952441;
        public static final int Theme_UMDefault = 2131952169;
        public static final int umeng_socialize_popup_dialog = 2131952452;

        private style() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2132082689;

        private xml() {
        }
    }
}
