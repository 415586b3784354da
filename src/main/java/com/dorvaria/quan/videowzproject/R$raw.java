/*
 * Holds the integer IDs of the app's raw resources, which Android hands back as unprocessed byte
 * streams, for example through Resources.openRawResource.
 */
package com.dorvaria.quan.videowzproject;

public final class R$raw {
    /**
     * Same layout as the mipmap IDs but with type byte 0x0e; the 16 entries run in order from
     * index 0x0000 to 0x000f.
     */
    public static final int coin = 0x7f0e0000;
    public static final int dialog_box_btn = 0x7f0e0001;
    public static final int dialog_box_content = 0x7f0e0002;
    public static final int firework_show = 0x7f0e0003;
    public static final int home_box = 0x7f0e0004;
    public static final int home_hb = 0x7f0e0005;
    public static final int home_hb_finger = 0x7f0e0006;
    public static final int keep = 0x7f0e0007;
    public static final int red_rain = 0x7f0e0008;
    public static final int sdk_config = 0x7f0e0009;
    public static final int take_money_finger_lottie = 0x7f0e000a;
    public static final int tap_button = 0x7f0e000b;
    public static final int withdraw_suc = 0x7f0e000c;
    public static final int zeus_keep_res_dpsdk = 0x7f0e000d;
    public static final int zeus_keep_res_live = 0x7f0e000e;
    public static final int zq_mj_js = 0x7f0e000f;

    /**
     * Private so the class is used only through its static fields.
     */
    private R$raw() {
    }
}
