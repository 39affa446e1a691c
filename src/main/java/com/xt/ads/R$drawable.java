package com.xt.ads;

/**
 * Drawable resource IDs. Entries are unordered; each value must stay equal to the ID the resource
 * table assigns, or image lookups load the wrong picture or fail.
 */
public final class R$drawable {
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
    /**
     * Used as the close icon in RoteContentView, so renaming this entry breaks that view.
     */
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
