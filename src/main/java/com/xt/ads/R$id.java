package com.xt.ads;

/**
 * View IDs referenced from layouts; values must match the generated table.
 */
public final class R$id {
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
