package com.xt.ads;

/**
 * Menu resource IDs.
 */
public final class R$menu {
    public static final int main=0x7f0a0000;
}
