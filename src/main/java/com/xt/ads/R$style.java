package com.xt.ads;

/**
 * Style resource IDs.
 */
public final class R$style {
    public static final int processDialog=0x7f060002;
    public static final int AppBaseTheme=0x7f060000;
    public static final int AppTheme=0x7f060001;
}
