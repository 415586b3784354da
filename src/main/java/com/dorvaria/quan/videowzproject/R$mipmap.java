/*
 * Maps each mipmap image resource name to the integer ID that Android uses to look it up, so code
 * passes a field such as ic_launcher to resource APIs instead of a file path. The class holds only
 * static int constants and cannot be instantiated.
 */
package com.dorvaria.quan.videowzproject;

public final class R$mipmap {
    /**
     * Each ID follows the Android 0xPPTTEEEE layout: 0x7f is the application package, 0x0c is the
     * type byte shared by every field in this class, and the low four hex digits are the entry
     * index, starting here at 0x0000.
     */
    public static final int bd = 0x7f0c0000;
    public static final int bg_daka = 0x7f0c0001;
    public static final int bg_task_dialog = 0x7f0c0002;
    public static final int bg_top_left = 0x7f0c0003;
    public static final int bg_top_right = 0x7f0c0004;
    public static final int chahua = 0x7f0c0005;
    public static final int dialog_2play = 0x7f0c0006;
    public static final int dialog_bg2 = 0x7f0c0007;
    public static final int dialog_btn2 = 0x7f0c0008;
    public static final int dialog_guide_bg = 0x7f0c0009;
    public static final int dialog_guide_bg_1 = 0x7f0c000a;
    public static final int dialog_guide_btn = 0x7f0c000b;
    public static final int dialog_red_2 = 0x7f0c000c;
    public static final int dialog_top2 = 0x7f0c000d;
    public static final int dialog_w_select = 0x7f0c000e;
    public static final int dialog_w_selected = 0x7f0c000f;
    public static final int dialog_w_wein = 0x7f0c0010;
    public static final int doubled = 0x7f0c0011;
    public static final int down_bottom_icon = 0x7f0c0012;
    public static final int ic_launcher = 0x7f0c0013;
    public static final int ic_launcher_app = 0x7f0c0014;
    public static final int ic_launcher_app_foreground = 0x7f0c0015;
    public static final int ic_launcher_app_round = 0x7f0c0016;
    public static final int ic_launcher_foreground = 0x7f0c0017;
    public static final int ic_launcher_round = 0x7f0c0018;
    public static final int ic_yh_firework = 0x7f0c0019;
    public static final int ic_yh_friework_big = 0x7f0c001a;
    public static final int icon_bei = 0x7f0c001b;
    public static final int icon_bei2 = 0x7f0c001c;
    public static final int icon_title = 0x7f0c001d;
    public static final int md_bg = 0x7f0c001e;
    public static final int pop_bg_tip = 0x7f0c001f;
    public static final int pop_bg_tip2 = 0x7f0c0020;
    public static final int progress_round = 0x7f0c0021;
    public static final int qd_bg_tip = 0x7f0c0022;
    public static final int round = 0x7f0c0023;
    public static final int sing_zs = 0x7f0c0024;
    public static final int task_bg = 0x7f0c0025;
    public static final int task_bg1 = 0x7f0c0026;
    public static final int task_bg2 = 0x7f0c0027;
    public static final int task_hb_item = 0x7f0c0028;
    public static final int task_hb_small = 0x7f0c0029;
    public static final int top_tan = 0x7f0c002a;
    /**
     * Index 0x002b is 43, so the 44 fields cover entry indices 0 to 43 in declaration order with
     * no gaps.
     */
    public static final int top_tan_c = 0x7f0c002b;

    /**
     * The private constructor stops anyone from creating an instance, since the class only groups
     * constants.
     */
    private R$mipmap() {
    }
}
