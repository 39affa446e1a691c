package com.xt.ads;

/**
 * Layout resource IDs; each must match a layout file in the resource table.
 */
public final class R$layout {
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
