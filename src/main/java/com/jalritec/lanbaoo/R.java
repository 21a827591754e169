package com.jalritec.lanbaoo;

public final class R {
    public static final class anim {
        public static final int load_animation=0x7f040000;
    }
    public static final class attr {
        public static final int animationDuration=0x7f010018;
        public static final int border_color=0x7f010002;
        public static final int border_width=0x7f010001;
        public static final int corner_radius=0x7f010000;
        public static final int decreaseButton=0x7f01001a;
        public static final int dividerWidth=0x7f01000c;
        public static final int entries=0x7f01000b;
        public static final int footerDividersEnabled=0x7f01000e;
        public static final int headerDividersEnabled=0x7f01000d;
        public static final int idleTimeout=0x7f010019;
        public static final int increaseButton=0x7f01001b;
        public static final int isAutoLoadOnBottom=0x7f010007;
        public static final int isDropDownStyle=0x7f010005;
        public static final int isOnBottomStyle=0x7f010006;
        public static final int is_oval=0x7f010004;
        public static final int measureWithChild=0x7f010011;
        public static final int overScrollFooter=0x7f010010;
        public static final int overScrollHeader=0x7f01000f;
        public static final int round_background=0x7f010003;
        public static final int sephiroth_absHListViewStyle=0x7f010009;
        public static final int sephiroth_listPreferredItemWidth=0x7f01000a;
        public static final int sephiroth_listViewStyle=0x7f010008;
        public static final int stackFromRight=0x7f010012;
        public static final int transcriptMode=0x7f010013;
        public static final int transitionDrawable=0x7f010014;
        public static final int transitionDrawableLength=0x7f010015;
        public static final int transitionTextColorDown=0x7f010017;
        public static final int transitionTextColorUp=0x7f010016;
    }
    public static final class menu {
        public static final int activity_cannot_find=0x7f090000;
        public static final int activity_choose_baby=0x7f090001;
        public static final int activity_main=0x7f090002;
        public static final int activity_record=0x7f090003;
        public static final int activity_record_null=0x7f090004;
    }
    public static final class color {
        public static final int drop_down_list_footer_font_color=0x7f040002;
        public static final int drop_down_list_header_font_color=0x7f040000;
        public static final int drop_down_list_header_second_font_color=0x7f040001;
    }
    public static final class dimen {
        public static final int drop_down_list_footer_button_height=0x7f050006;
        public static final int drop_down_list_footer_button_margin_left=0x7f050005;
        public static final int drop_down_list_footer_progress_bar_height=0x7f050004;
        public static final int drop_down_list_header_padding_bottom=0x7f050001;
        public static final int drop_down_list_header_padding_top=0x7f050000;
        public static final int drop_down_list_header_progress_bar_height=0x7f050003;
        public static final int drop_down_list_header_release_min_distance=0x7f050002;
    }
    public static final class drawable {
        public static final int alpha_bg=0x7f020000;
        public static final int baby_head_tv=0x7f020001;
        public static final int babyhead_bg_0_tv=0x7f020002;
        public static final int bg_comment=0x7f020003;
        public static final int bg_item=0x7f020004;
        public static final int bg_log=0x7f020005;
        public static final int bg_log_1=0x7f020006;
        public static final int bg_login_tv=0x7f020007;
        public static final int bg_tips_tv=0x7f020008;
        public static final int bg_tv=0x7f020009;
        public static final int book_header=0x7f02000a;
        public static final int checked_tv=0x7f02000b;
        public static final int choose_bookbg_tv=0x7f02000c;
        public static final int choose_last_tv=0x7f02000d;
        public static final int choose_next_tv=0x7f02000e;
        public static final int choosebaby_line_tv=0x7f02000f;
        public static final int corners_menu=0x7f020010;
        public static final int cryface=0x7f020011;
        public static final int date_tv=0x7f020012;
        public static final int download_tv=0x7f020013;
        public static final int drop_down_list_arrow=0x7f020014;
        public static final int edit_pic=0x7f020015;
        public static final int familybaby_tv=0x7f020016;
        public static final int frame=0x7f020017;
        public static final int generate=0x7f020018;
        public static final int hlv_overscroll_edge=0x7f020019;
        public static final int hlv_overscroll_glow=0x7f02001a;
        public static final int ic_action_search=0x7f02001b;
        public static final int ic_launcher=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int icon_android_tv=0x7f02001e;
        public static final int icon_comment_tv=0x7f02001f;
        public static final int icon_ios_tv=0x7f020020;
        public static final int icon_pc_tv=0x7f020021;
        public static final int icon_voice1_tv=0x7f020022;
        public static final int icon_voice2_tv=0x7f020023;
        public static final int icon_voice3_tv=0x7f020024;
        public static final int icon_voice_tv=0x7f020025;
        public static final int line=0x7f020026;
        public static final int load=0x7f020027;
        public static final int log2=0x7f020028;
        public static final int log_backg=0x7f020029;
        public static final int login_bg1_tv=0x7f02002a;
        public static final int login_bg2_tv=0x7f02002b;
        public static final int login_button_tv=0x7f02002c;
        public static final int login_button_tv_touch=0x7f02002d;
        public static final int logo_tv=0x7f02002e;
        public static final int main_icon=0x7f02002f;
        public static final int menu_blue_tv=0x7f020030;
        public static final int menu_choose2_tv=0x7f020031;
        public static final int menu_choose_tv=0x7f020032;
        public static final int menu_log2_tv=0x7f020033;
        public static final int menu_log_tv=0x7f020034;
        public static final int menu_logout2_tv=0x7f020035;
        public static final int menu_logout_tv=0x7f020036;
        public static final int menu_photo2_tv=0x7f020037;
        public static final int menu_photo_tv=0x7f020038;
        public static final int menu_refresh2_tv=0x7f020039;
        public static final int menu_refresh_tv=0x7f02003a;
        public static final int menu_staggerer2_tv=0x7f02003b;
        public static final int menu_staggerer_tv=0x7f02003c;
        public static final int menu_text_color=0x7f02003d;
        public static final int menu_white_tv=0x7f02003e;
        public static final int more=0x7f02003f;
        public static final int msg=0x7f020040;
        public static final int overscroll_edge=0x7f020041;
        public static final int overscroll_glow=0x7f020042;
        public static final int progress_horizontal=0x7f020043;
        public static final int progressbar=0x7f020044;
        public static final int progressbar1_tv=0x7f020045;
        public static final int progressbar2_tv=0x7f020046;
        public static final int progressbar_horizontal_mine=0x7f020047;
        public static final int record=0x7f020048;
        public static final int shape=0x7f020049;
        public static final int sign_bg_tv=0x7f02004a;
        public static final int sign_tv=0x7f02004b;
        public static final int smileface=0x7f02004c;
        public static final int text_bg=0x7f02004d;
        public static final int text_bg1=0x7f02004e;
        public static final int timeline_tv=0x7f02004f;
        public static final int transparent_icon=0x7f020050;
    }
    public static final class id {
        public static final int disabled=0x7f080000;
        public static final int drop_down_list_footer_button=0x7f080004;
        public static final int drop_down_list_footer_progress_bar=0x7f080003;
        public static final int drop_down_list_header_default_text=0x7f080008;
        public static final int drop_down_list_header_default_text_layout=0x7f080006;
        public static final int drop_down_list_header_image=0x7f080007;
        public static final int drop_down_list_header_progress_bar=0x7f080005;
        public static final int drop_down_list_header_second_text=0x7f080009;
        public static final int alwaysScroll=0x7f080002;
        public static final int normal=0x7f080001;
    }
    public static final class layout {
        public static final int drop_down_list_footer=0x7f030000;
        public static final int drop_down_list_header=0x7f030001;
    }
    public static final class string {
        public static final int DialogCancel=0x7f060018;
        public static final int DialogOK=0x7f060017;
        public static final int app_name=0x7f060008;
        public static final int baby_album=0x7f060011;
        public static final int baby_choose=0x7f060013;
        public static final int baby_exit=0x7f060016;
        public static final int baby_log=0x7f060010;
        public static final int baby_refresh=0x7f060015;
        public static final int baby_staggerer=0x7f060012;
        public static final int chosebaby=0x7f06000a;
        public static final int code_content=0x7f060009;
        public static final int creat_mess=0x7f06000e;
        public static final int drop_down_list_footer_default_text=0x7f060004;
        public static final int drop_down_list_footer_loading_text=0x7f060005;
        public static final int drop_down_list_footer_no_more_text=0x7f060006;
        public static final int drop_down_list_header_default_text=0x7f060000;
        public static final int drop_down_list_header_loading_text=0x7f060003;
        public static final int drop_down_list_header_pull_text=0x7f060001;
        public static final int drop_down_list_header_release_text=0x7f060002;
        public static final int image_content=0x7f060007;
        public static final int null_content1=0x7f06000d;
        public static final int refresh=0x7f060014;
        public static final int title_activity_record=0x7f06000c;
        public static final int title_activity_record_null=0x7f06000b;
        public static final int web_lanbaoo=0x7f06000f;
    }
    public static final class style {
        public static final int AppTheme=0x7f070009;
        public static final int Dialog_Fullscreen=0x7f070006;
        public static final int LanbaooStyle=0x7f070005;
        public static final int ThemeTransparent=0x7f070008;
        public static final int TransparentProgressDialog=0x7f070007;
        public static final int drop_down_list_footer_font_style=0x7f070004;
        public static final int drop_down_list_footer_progress_bar_style=0x7f070001;
        public static final int drop_down_list_header_font_style=0x7f070002;
        public static final int drop_down_list_header_progress_bar_style=0x7f070000;
        public static final int drop_down_list_header_second_font_style=0x7f070003;
    }
    public static final class styleable {
        public static final int[] AbsHListView={
            0x10100fb, 0x10100fc, 0x10100fe, 0x1010101, 
            0x101012b, 0x1010231, 0x7f010012, 0x7f010013
        };
        public static final int AbsHListView_android_cacheColorHint=3;
        public static final int AbsHListView_android_choiceMode=4;
        public static final int AbsHListView_android_drawSelectorOnTop=1;
        public static final int AbsHListView_android_listSelector=0;
        public static final int AbsHListView_android_scrollingCache=2;
        public static final int AbsHListView_android_smoothScrollbar=5;
        public static final int AbsHListView_stackFromRight=6;
        public static final int AbsHListView_transcriptMode=7;
        public static final int[] HListView={
            0x10100b2, 0x1010129, 0x7f01000c, 0x7f01000d, 
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int HListView_android_entries=0;
        public static final int HListView_android_divider=1;
        public static final int HListView_dividerWidth=2;
        public static final int HListView_footerDividersEnabled=4;
        public static final int HListView_headerDividersEnabled=3;
        public static final int HListView_measureWithChild=7;
        public static final int HListView_overScrollFooter=6;
        public static final int HListView_overScrollHeader=5;
        public static final int[] RoundedImageView={
            0x101011d, 0x7f010000, 0x7f010001, 0x7f010002, 
            0x7f010003, 0x7f010004
        };
        public static final int RoundedImageView_android_scaleType=0;
        public static final int RoundedImageView_border_color=3;
        public static final int RoundedImageView_border_width=2;
        public static final int RoundedImageView_corner_radius=1;
        public static final int RoundedImageView_is_oval=5;
        public static final int RoundedImageView_round_background=4;
        public static final int[] SmoothButton={
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int SmoothButton_transitionDrawable=0;
        public static final int SmoothButton_transitionDrawableLength=1;
        public static final int SmoothButton_transitionTextColorDown=3;
        public static final int SmoothButton_transitionTextColorUp=2;
        public static final int[] Switcher={
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int Switcher_animationDuration=0;
        public static final int Switcher_decreaseButton=2;
        public static final int Switcher_idleTimeout=1;
        public static final int Switcher_increaseButton=3;
        public static final int[] drop_down_list_attr={
            0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int drop_down_list_attr_isAutoLoadOnBottom=2;
        public static final int drop_down_list_attr_isDropDownStyle=0;
        public static final int drop_down_list_attr_isOnBottomStyle=1;
    }
}
