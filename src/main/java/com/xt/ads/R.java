package com.xt.ads;

/**
 * Resource IDs of the ad library, one nested class per resource type.
 */
public final class R {

    /**
     * Resource IDs for dimensions; values are fixed by the resource build and must match the generated
     * resource table.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }

    /**
     * Drawable resource IDs. Entries are unordered; each value must stay equal to the ID the resource
     * table assigns, or image lookups load the wrong picture or fail.
     */
    public static final class drawable {
        public static final int text=0x7f02005c;
        public static final int exit2=0x7f020039;
        public static final int btn_yesgameexcellent=0x7f02000c;
        public static final int exitgamegameexcellent=0x7f02003a;
        public static final int common_button_exitmore=0x7f02000e;
        public static final int rate_bg=0x7f020056;
        public static final int rate4star=0x7f020054;
        public static final int banner_ad_item_bggameexcellent=0x7f020001;
        public static final int free_clickgameexcellent=0x7f02003c;
        public static final int freegameexcellent=0x7f02003d;
        /**
         * Default image shown by jifen_FirstShow before and when loading fails.
         */
        public static final int ic_launcher=0x7f02003e;
        public static final int ic_launchergameexcellent=0x7f02003f;
        public static final int rate1=0x7f020050;
        public static final int btn_more_clickgameexcellent=0x7f020006;
        public static final int moreapp_item=0x7f02004d;
        public static final int common_more_arrowgameexcellent=0x7f020011;
        public static final int moreapp_bg=0x7f02004b;
        public static final int dialog_hotgameexcellent=0x7f020034;
        public static final int share2=0x7f02005b;
        public static final int framegameexcellent=0x7f02003b;
        public static final int more_title=0x7f02004a;
        public static final int rate4_h=0x7f020053;
        public static final int exit1=0x7f020038;
        public static final int rate5star=0x7f020055;
        public static final int vpi__tab_indicator=0x7f02005d;
        /**
         * Close icon drawn by RoteContentView above the content image.
         */
        public static final int icon_photo_banner_close2=0x7f020044;
        public static final int btn_moregameexcellent=0x7f020007;
        public static final int banner_ad_dialog_bggameexcellent=0x7f020000;
        public static final int common_button_free=0x7f020010;
        public static final int common_more_freegameexcellent=0x7f020014;
        public static final int dialog_newgameexcellent=0x7f020035;
        public static final int vpi__tab_unselected_pressed_hologameexcellent=0x7f020063;
        public static final int btn_no_clickgameexcellent=0x7f020008;
        public static final int rate3_h=0x7f020052;
        public static final int jifen_rc_item_exit=0x7f020046;
        public static final int rate2=0x7f020051;
        public static final int vpi__tab_selected_pressed_hologameexcellent=0x7f020060;
        public static final int more_bg=0x7f020049;
        public static final int btn_cancel=0x7f020004;
        public static final int common_more_backgroundgameexcellent=0x7f020012;
        public static final int moreapp_buttom=0x7f02004c;
        public static final int common_button_exitcancel=0x7f02000d;
        public static final int common_more_titlegameexcellent=0x7f020015;
        public static final int bg1=0x7f020002;
        public static final int vpi__tab_unselected_hologameexcellent=0x7f020062;
        public static final int vpi__tab_unselected_focused_hologameexcellent=0x7f020061;
        public static final int vpi__tab_selected_focused_hologameexcellent=0x7f02005e;
        public static final int share1=0x7f02005a;
        public static final int dialog_freegameexcellent=0x7f020033;
        public static final int btn_exit=0x7f020005;
        public static final int dm_arrowsgameexcellent=0x7f020036;
        public static final int bg2=0x7f020003;
        public static final int btn_rate=0x7f02000a;
        public static final int btn_yes_clickgameexcellent=0x7f02000b;
        public static final int xtad=0x7f020064;
        public static final int vpi__tab_selected_hologameexcellent=0x7f02005f;
        public static final int dm_featured_gamegameexcellent=0x7f020037;
        public static final int btn_nogameexcellent=0x7f020009;
        public static final int common_button_exityes=0x7f02000f;
        public static final int common_more_defaultgameexcellent=0x7f020013;
    }

    /**
     * View IDs referenced from layouts; values must match the generated table.
     */
    public static final class id {
        public static final int splash=0x7f08000d;
    
        public static final int dialoglayout=0x7f080005;
        public static final int srlayout=0x7f080009;
        public static final int textView1=0x7f08000b;
        public static final int button4=0x7f08000a;
        public static final int button1=0x7f08000c;
    
        public static final int appname=0x7f080014;
        public static final int gridViewExit=0x7f08001c;
        public static final int button3=0x7f080008;
    
        public static final int yes=0x7f08000f;
        public static final int icon=0x7f08000e;
        public static final int gridview=0x7f080006;
        public static final int ImageView01=0x7f08001e;
        public static final int no=0x7f080011;
    
        public static final int more=0x7f080010;
        public static final int rate_bg=0x7f080007;
    
        public static final int sItemIcon=0x7f080012;
    
        public static final int ratestar=0x7f080013;
        /**
         * These last entries use a different spacing style but follow the same ID range rule.
         */
        public static final int layout = 0x7f08001f;
        public static final int action_settings = 0x7f080021;
        public static final int imageView = 0x7f080020;
        public static final int imageView2 = 0x7f08001d;
    }

    /**
     * Layout resource IDs; each must match a layout file in the resource table.
     */
    public static final class layout {
        public static final int dialog_exit_style1=0x7f030002;
        public static final int firstshow=0x7f030004;
        public static final int activity_main=0x7f030000;
        public static final int dialog_first_style1=0x7f030003;
        public static final int jifen_activity_main=0x7f030005;
        public static final int dialog=0x7f030001;
        public static final int more=0x7f030008;
        public static final int moreitem=0x7f030009;
        public static final int jifen_book_item_adapter=0x7f030006;
    }

    /**
     * Menu resource IDs.
     */
    public static final class menu {
        public static final int main=0x7f0a0000;
    }

    /**
     * String resource IDs.
     */
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
    }

    /**
     * Style resource IDs.
     */
    public static final class style {
        public static final int processDialog=0x7f060002;
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
