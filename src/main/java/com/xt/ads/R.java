package com.xt.ads;

public final class R {
}
