package com.xt.ads;

/**
 * Resource IDs for dimensions; values are fixed by the resource build and must match the generated
 * resource table.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f040000;
    public static final int activity_vertical_margin=0x7f040001;
}
