/*
 * Maps drawable resource names to fixed int identifiers in a flat table of compile-time constants
 * with no behavior. Every identifier has the high sixteen bits 0x7f08. The low sixteen bits rise
 * by exactly one per field, from 0x0008 at the first field to 0x038d at the last, so the 902
 * fields take 902 consecutive values with no gaps or repeats. Field names appear in ascending
 * character order. A field's low sixteen bits always equal its zero-based position in the list
 * plus eight. Callers only read the constants; nothing here is computed or changed at run time.
 */
package com.dorvaria.quan.videowzproject;

/**
 * The class is final, holds only static constant fields and has a private constructor, so it works
 * purely as a namespace: it cannot be subclassed or instantiated, and every member is reached
 * through the class name. Each field is a static final int set from a literal, so Java treats it
 * as a constant variable. Any class that reads it gets the value copied in when that class is
 * compiled. Editing a value here therefore does not reach classes already compiled against the old
 * value until those classes are recompiled too.
 */
public final class R$drawable {
  /**
   * Android packs a resource identifier as three parts: a package byte, a type byte and a
   * sixteen-bit entry index. Here that gives bits 31 to 24 = 0x7f (127), bits 23 to 16 = 0x08, and
   * bits 15 to 0 = 0x0008 (8). This field is at position 0, and 0 + 8 = 8, which anchors the
   * position-plus-eight rule that every later field follows. In decimal the whole value is
   * 2131230728, and it is the smallest value in the table.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;

  /**
   * Each field adds exactly one to the value before it: 0x7f080008 + 1 = 0x7f080009, and this
   * field sits at position 1, so 1 + 8 = 9. Adding or subtracting on one of these ints lands on a
   * neighbour's value only because this contiguity holds from the first field to the last.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080009;

  public static final int abc_btn_borderless_material = 0x7f08000a;

  public static final int abc_btn_check_material = 0x7f08000b;

  /**
   * A name that is a prefix of another sorts first. abc_btn_check_material takes 0x0b and this
   * longer name takes 0x0c. Both come before abc_btn_check_to_on_mtrl_000, because after the
   * shared text "abc_btn_check_" the next characters are 'm' and 't', and 'm' comes first.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000c;

  /**
   * Numeric suffixes sort as characters, not numbers. Here _000 at position 5 takes 5 + 8 = 13
   * (0x0d), and the _015 variant on the next field takes 0x0e because its first differing
   * character is '1', which follows '0'.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;

  public static final int abc_btn_colored_material = 0x7f08000f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080010;

  public static final int abc_btn_radio_material = 0x7f080011;

  public static final int abc_btn_radio_material_anim = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;

  /**
   * The same character ordering puts _00001 (position 13, entry 13 + 8 = 21 = 0x15) just before
   * _00012 (entry 0x16). The two names first differ at the fourth digit, where '0' precedes '1'.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;

  public static final int abc_cab_background_internal_bg = 0x7f080017;

  public static final int abc_cab_background_top_material = 0x7f080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;

  public static final int abc_control_background_material = 0x7f08001a;

  public static final int abc_dialog_material_background = 0x7f08001b;

  public static final int abc_edit_text_material = 0x7f08001c;

  /**
   * To recover a field's position from its value, mask and subtract: 0x7f08001d & 0xffff = 0x1d =
   * 29, and 29 - 8 = 21. This is therefore the twenty-second field, counting from one. The same
   * two steps work for any value in the table.
   */
  public static final int abc_ic_ab_back_material = 0x7f08001d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;

  public static final int abc_ic_clear_material = 0x7f08001f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_go_search_api_material = 0x7f080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_overflow_material = 0x7f080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_search_api_material = 0x7f080028;

  public static final int abc_ic_voice_search_api_material = 0x7f080029;

  public static final int abc_item_background_holo_dark = 0x7f08002a;

  public static final int abc_item_background_holo_light = 0x7f08002b;

  public static final int abc_list_divider_material = 0x7f08002c;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;

  public static final int abc_list_focused_holo = 0x7f08002e;

  public static final int abc_list_longpressed_holo = 0x7f08002f;

  public static final int abc_list_pressed_holo_dark = 0x7f080030;

  public static final int abc_list_pressed_holo_light = 0x7f080031;

  /**
   * The pair names differ only in a final word, so "dark" (0x32) sorts before "light" (0x33)
   * because 'd' comes before 'l'. The same holds for the other _holo_dark / _holo_light pairs that
   * follow.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080035;

  public static final int abc_list_selector_holo_dark = 0x7f080036;

  public static final int abc_list_selector_holo_light = 0x7f080037;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;

  public static final int abc_popup_background_mtrl_mult = 0x7f080039;

  public static final int abc_ratingbar_indicator_material = 0x7f08003a;

  public static final int abc_ratingbar_material = 0x7f08003b;

  public static final int abc_ratingbar_small_material = 0x7f08003c;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;

  public static final int abc_seekbar_thumb_material = 0x7f080042;

  public static final int abc_seekbar_tick_mark_material = 0x7f080043;

  public static final int abc_seekbar_track_material = 0x7f080044;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;

  public static final int abc_spinner_textfield_background_material = 0x7f080046;

  public static final int abc_star_black_48dp = 0x7f080047;

  public static final int abc_star_half_black_48dp = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004f;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080050;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_material = 0x7f080055;

  /**
   * Last of the fields whose names start with abc_. It sits at position 78, so 78 + 8 = 86 = 0x56.
   * The abc_ run covers positions 0 to 78, which is 79 fields with values 0x7f080008 through
   * 0x7f080056.
   */
  public static final int abc_vector_test = 0x7f080056;

  /**
   * First field after the abc_ run. Its position is 79, and 79 + 8 = 87 = 0x57, one more than the
   * last abc_ value, so the sequence carries straight on across the change of prefix.
   */
  public static final int agree = 0x7f080057;

  /**
   * Another prefix case: "agree" is a prefix of this name, so it takes the lower value (0x57) and
   * this field takes 0x58.
   */
  public static final int agreement = 0x7f080058;

  public static final int anniu = 0x7f080059;

  public static final int anniudibu = 0x7f08005a;

  public static final int app_hongbao = 0x7f08005b;

  public static final int app_icon = 0x7f08005c;

  public static final int app_icon_bg = 0x7f08005d;

  public static final int app_icon_djll = 0x7f08005e;

  public static final int app_icon_nmjc = 0x7f08005f;

  public static final int avd_hide_password = 0x7f080060;

  public static final int avd_show_password = 0x7f080061;

  public static final int balance_insufficient_close = 0x7f080062;

  public static final int balance_insufficient_v1 = 0x7f080063;

  public static final int banner_vip = 0x7f080064;

  public static final int bd_bg_blur_white = 0x7f080065;

  public static final int bd_bg_square_round_corner_blue = 0x7f080066;

  public static final int bd_progress_bar_horizontal_blue = 0x7f080067;

  public static final int bd_rsp_big_red_heart = 0x7f080068;

  public static final int bd_rsp_small_red_heart = 0x7f080069;

  public static final int bg = 0x7f08006a;

  /**
   * First of the fields named with the bg_ prefix. It sits at position 99, so 99 + 8 = 107 = 0x6b.
   * The run lasts through bg_yellow_corner_11 at 0x7f0800af, which makes 69 consecutive fields.
   */
  public static final int bg_balance_insufficient = 0x7f08006b;

  public static final int bg_balance_insufficient_action = 0x7f08006c;

  /**
   * The numbers in these three names order by character, not by size: _10, _675 and _95 take 0x6d,
   * 0x6e and 0x6f. Their first digits '1', '6' and '9' decide the order, even though 95 is less
   * than 675.
   */
  public static final int bg_black_corner_10 = 0x7f08006d;

  public static final int bg_black_corner_675 = 0x7f08006e;

  public static final int bg_black_corner_95 = 0x7f08006f;

  public static final int bg_cash_bottom = 0x7f080070;

  public static final int bg_cash_card = 0x7f080071;

  public static final int bg_cash_hint = 0x7f080072;

  public static final int bg_cash_level_hint = 0x7f080073;

  public static final int bg_cash_withdraw = 0x7f080074;

  /**
   * Within a pair that differs only in "sel" and "unsel", the "sel" name takes the lower value,
   * here 0x75 against 0x76, because 's' precedes 'u'.
   */
  public static final int bg_cash_withdraw_info_sel = 0x7f080075;

  public static final int bg_cash_withdraw_info_unsel = 0x7f080076;

  public static final int bg_default_window = 0x7f080077;

  public static final int bg_drama_category = 0x7f080078;

  public static final int bg_drama_decor = 0x7f080079;

  public static final int bg_drama_episode = 0x7f08007a;

  public static final int bg_drama_pager_sel = 0x7f08007b;

  public static final int bg_drama_pager_unsel = 0x7f08007c;

  public static final int bg_drama_played = 0x7f08007d;

  public static final int bg_drama_show_bottom = 0x7f08007e;

  public static final int bg_drama_show_decor = 0x7f08007f;

  public static final int bg_drama_top = 0x7f080080;

  public static final int bg_drama_unsel = 0x7f080081;

  public static final int bg_drama_withdraw = 0x7f080082;

  public static final int bg_eee_corner_top_18 = 0x7f080083;

  public static final int bg_enjoy_top_holder = 0x7f080084;

  public static final int bg_f86_corner_top_18 = 0x7f080085;

  public static final int bg_fbd_corner_175 = 0x7f080086;

  public static final int bg_ffe_corner_24 = 0x7f080087;

  public static final int bg_frag_about_us = 0x7f080088;

  public static final int bg_home_box_content = 0x7f080089;

  public static final int bg_home_box_des = 0x7f08008a;

  public static final int bg_mime_balance = 0x7f08008b;

  public static final int bg_mime_box = 0x7f08008c;

  public static final int bg_mime_top = 0x7f08008d;

  public static final int bg_mime_withdraw = 0x7f08008e;

  public static final int bg_neir = 0x7f08008f;

  public static final int bg_new_user = 0x7f080090;

  public static final int bg_new_user_time = 0x7f080091;

  public static final int bg_origin_corner_8 = 0x7f080092;

  public static final int bg_permission = 0x7f080093;

  public static final int bg_permission_btn = 0x7f080094;

  public static final int bg_pop_withdraw = 0x7f080095;

  public static final int bg_protocol_quit = 0x7f080096;

  public static final int bg_purchase = 0x7f080097;

  public static final int bg_qa_top = 0x7f080098;

  public static final int bg_refund_item = 0x7f080099;

  public static final int bg_sign_head = 0x7f08009a;

  public static final int bg_sign_tv_hint = 0x7f08009b;

  public static final int bg_sub_time_limit = 0x7f08009c;

  public static final int bg_task_bottom = 0x7f08009d;

  public static final int bg_task_sign = 0x7f08009e;

  /**
   * These three numbered names run 0x9f, 0xa0, 0xa1. Position 151 gives 151 + 8 = 159 = 0x9f, and
   * the next step rolls the low byte from 0x9f to 0xa0 with no change to the 0x7f08 high half.
   */
  public static final int bg_task_status_1 = 0x7f08009f;

  public static final int bg_task_status_2 = 0x7f0800a0;

  public static final int bg_task_status_3 = 0x7f0800a1;

  public static final int bg_task_top = 0x7f0800a2;

  public static final int bg_task_withdraw = 0x7f0800a3;

  public static final int bg_tv_reward_tip = 0x7f0800a4;

  public static final int bg_white_corner_4 = 0x7f0800a5;

  public static final int bg_white_corner_ad_8 = 0x7f0800a6;

  public static final int bg_white_corner_top_15 = 0x7f0800a7;

  public static final int bg_withdraw_coin = 0x7f0800a8;

  public static final int bg_withdraw_confirm = 0x7f0800a9;

  public static final int bg_withdraw_decor = 0x7f0800aa;

  public static final int bg_withdraw_failed = 0x7f0800ab;

  public static final int bg_withdraw_get = 0x7f0800ac;

  public static final int bg_withdraw_history = 0x7f0800ad;

  public static final int bg_withdraw_history_v2 = 0x7f0800ae;

  public static final int bg_yellow_corner_11 = 0x7f0800af;

  /**
   * At position 168 the entry is 168 + 8 = 176 = 0xb0. The name sorts after every bg_ field
   * because its second character 'o' follows 'g'.
   */
  public static final int bofang = 0x7f0800b0;

  public static final int bonus_1_kaitong = 0x7f0800b1;

  public static final int border_amount_sel = 0x7f0800b2;

  public static final int border_amount_unsel = 0x7f0800b3;

  public static final int border_order_history = 0x7f0800b4;

  public static final int border_pay_sel = 0x7f0800b5;

  public static final int border_pay_unsel = 0x7f0800b6;

  public static final int border_refund = 0x7f0800b7;

  public static final int border_vip_top_pager = 0x7f0800b8;

  public static final int box_get_reward = 0x7f0800b9;

  /**
   * The shorter name takes 0xba and the _progress form takes 0xbb. Here again a name that is a
   * prefix of another comes first.
   */
  public static final int brvah_sample_footer_loading = 0x7f0800ba;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800bb;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800bc;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800bd;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800be;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bf;

  public static final int btn_radio_off_mtrl = 0x7f0800c0;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800c1;

  public static final int btn_radio_on_mtrl = 0x7f0800c2;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800c3;

  public static final int cash_blur = 0x7f0800c4;

  public static final int cash_iv1 = 0x7f0800c5;

  public static final int cash_iv2 = 0x7f0800c6;

  public static final int cash_iv3 = 0x7f0800c7;

  public static final int cash_qa = 0x7f0800c8;

  public static final int cash_wechat = 0x7f0800c9;

  public static final int cate_more = 0x7f0800ca;

  public static final int circle_bg = 0x7f0800cb;

  public static final int circle_coin = 0x7f0800cc;

  public static final int circle_doubel = 0x7f0800cd;

  public static final int circle_max = 0x7f0800ce;

  public static final int common_bg = 0x7f0800cf;

  public static final int congratulation_decor_left = 0x7f0800d0;

  public static final int congratulation_decor_right = 0x7f0800d1;

  public static final int customer_1 = 0x7f0800d2;

  public static final int customer_2 = 0x7f0800d3;

  public static final int customer_3 = 0x7f0800d4;

  public static final int customer_wx = 0x7f0800d5;

  /**
   * The ordering goes purely by the characters as written: this name's third character is 'f', so
   * it precedes denglv, whose third character is 'n'.
   */
  public static final int defult_head = 0x7f0800d6;

  public static final int denglv = 0x7f0800d7;

  public static final int design_fab_background = 0x7f0800d8;

  public static final int design_ic_visibility = 0x7f0800d9;

  public static final int design_ic_visibility_off = 0x7f0800da;

  public static final int design_password_eye = 0x7f0800db;

  public static final int design_snackbar_background = 0x7f0800dc;

  public static final int detail_svip = 0x7f0800dd;

  public static final int dialog_box_close = 0x7f0800de;

  public static final int drama_circle_decor_small = 0x7f0800df;

  public static final int drama_coin = 0x7f0800e0;

  public static final int drama_detail_bottom = 0x7f0800e1;

  public static final int drama_episode_decor = 0x7f0800e2;

  public static final int drama_episode_hide = 0x7f0800e3;

  public static final int drama_episode_icon = 0x7f0800e4;

  public static final int drama_history = 0x7f0800e5;

  public static final int drama_history_decor = 0x7f0800e6;

  public static final int drama_history_detail = 0x7f0800e7;

  public static final int drama_hongbao = 0x7f0800e8;

  /**
   * Paired names need not be neighbours. This one takes 0xe9, but drama_unsel further down takes
   * 0xf2 because drama_show_bottom, drama_top and the drama_unlock_ names sort between them. The
   * gap is 0xf2 - 0xe9 = 9 values, and code must not assume a pair's values differ by one.
   */
  public static final int drama_sel = 0x7f0800e9;

  public static final int drama_show_bottom = 0x7f0800ea;

  public static final int drama_top = 0x7f0800eb;

  public static final int drama_top_hongbao = 0x7f0800ec;

  public static final int drama_unlock_action = 0x7f0800ed;

  public static final int drama_unlock_bg = 0x7f0800ee;

  public static final int drama_unlock_cash = 0x7f0800ef;

  public static final int drama_unlock_content_holder = 0x7f0800f0;

  public static final int drama_unlock_suo = 0x7f0800f1;

  public static final int drama_unsel = 0x7f0800f2;

  public static final int duihao = 0x7f0800f3;

  public static final int duihao_sel = 0x7f0800f4;

  public static final int eee_app_icon = 0x7f0800f5;

  public static final int enjoy_banner = 0x7f0800f6;

  public static final int enjoy_lock = 0x7f0800f7;

  public static final int enjoy_lock_2 = 0x7f0800f8;

  public static final int enjoy_reward_watch = 0x7f0800f9;

  public static final int enjoy_svip_adapter = 0x7f0800fa;

  public static final int enjoy_vip_bg = 0x7f0800fb;

  public static final int episode_his_1 = 0x7f0800fc;

  public static final int episode_lock = 0x7f0800fd;

  public static final int episode_lock_1 = 0x7f0800fe;

  /**
   * This field at position 247 takes 247 + 8 = 255 = 0xff. The next field takes 0x100, so the
   * entry index grows into a third hex digit without disturbing the type byte, since the entry has
   * sixteen bits of room.
   */
  public static final int episode_lock_2 = 0x7f0800ff;

  public static final int episode_lock_3 = 0x7f080100;

  public static final int episode_lock_4 = 0x7f080101;

  public static final int episode_lock_5 = 0x7f080102;

  public static final int episode_played = 0x7f080103;

  public static final int episode_unlock = 0x7f080104;

  public static final int frag_back = 0x7f080105;

  public static final int frag_back_white = 0x7f080106;

  public static final int free_flag = 0x7f080107;

  /**
   * First of the gdt_ names. Its position is 256, so 256 + 8 = 264 = 0x108. The run ends at
   * gdt_ic_volume_on = 0x7f080120, which gives 25 consecutive fields.
   */
  public static final int gdt_ic_back = 0x7f080108;

  public static final int gdt_ic_browse = 0x7f080109;

  public static final int gdt_ic_download = 0x7f08010a;

  public static final int gdt_ic_enter_fullscreen = 0x7f08010b;

  public static final int gdt_ic_exit_fullscreen = 0x7f08010c;

  public static final int gdt_ic_express_back_to_port = 0x7f08010d;

  public static final int gdt_ic_express_close = 0x7f08010e;

  public static final int gdt_ic_express_enter_fullscreen = 0x7f08010f;

  public static final int gdt_ic_express_pause = 0x7f080110;

  public static final int gdt_ic_express_play = 0x7f080111;

  public static final int gdt_ic_express_volume_off = 0x7f080112;

  public static final int gdt_ic_express_volume_on = 0x7f080113;

  public static final int gdt_ic_native_back = 0x7f080114;

  public static final int gdt_ic_native_download = 0x7f080115;

  public static final int gdt_ic_native_volume_off = 0x7f080116;

  public static final int gdt_ic_native_volume_on = 0x7f080117;

  public static final int gdt_ic_pause = 0x7f080118;

  public static final int gdt_ic_play = 0x7f080119;

  public static final int gdt_ic_progress_thumb_normal = 0x7f08011a;

  public static final int gdt_ic_replay = 0x7f08011b;

  public static final int gdt_ic_seekbar_background = 0x7f08011c;

  public static final int gdt_ic_seekbar_progress = 0x7f08011d;

  public static final int gdt_ic_video_detail_close = 0x7f08011e;

  public static final int gdt_ic_volume_off = 0x7f08011f;

  public static final int gdt_ic_volume_on = 0x7f080120;

  public static final int gengduo = 0x7f080121;

  public static final int gray_thumb = 0x7f080122;

  public static final int gray_track = 0x7f080123;

  public static final int green_thumb = 0x7f080124;

  public static final int green_track = 0x7f080125;

  public static final int guanbi = 0x7f080126;

  public static final int guankanlishi = 0x7f080127;

  public static final int guanyuwomen = 0x7f080128;

  public static final int holder_drama_detail = 0x7f080129;

  public static final int home_box_v1 = 0x7f08012a;

  public static final int home_box_v2 = 0x7f08012b;

  public static final int home_tab_shadow = 0x7f08012c;

  /**
   * An underscore sorts before any lowercase letter: '_' is 0x5f and 'o' is 0x6f. So every ic_
   * name here precedes icon_episode_lock. The underscore also comes after the digits, which
   * affects later names that mix digits and underscores.
   */
  public static final int ic_clock_black_24dp = 0x7f08012d;

  public static final int ic_keyboard_black_24dp = 0x7f08012e;

  public static final int ic_launcher = 0x7f08012f;

  public static final int ic_launcher_app_background = 0x7f080130;

  public static final int ic_launcher_background = 0x7f080131;

  public static final int ic_mtrl_checked_circle = 0x7f080132;

  public static final int ic_mtrl_chip_checked_black = 0x7f080133;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080134;

  public static final int ic_mtrl_chip_close_circle = 0x7f080135;

  public static final int ic_stat_bd_notif_download = 0x7f080136;

  /**
   * Worked check of the position rule: (0x7f080137 & 0xffff) - 8 = 311 - 8 = 303, which is this
   * field's zero-based position, just after the four ic_ launcher and material entries above it.
   */
  public static final int icon_episode_lock = 0x7f080137;

  public static final int icon_kxdjb = 0x7f080138;

  public static final int item_necessary = 0x7f080139;

  public static final int iv_back = 0x7f08013a;

  /**
   * The last field before the ksad_ run, at entry 0x13b. The next field takes 0x13c with no gap.
   */
  public static final int kong = 0x7f08013b;

  /**
   * First of the ksad_ names, at position 308, so 308 + 8 = 316 = 0x13c. Every field down to
   * ksad_web_tip_bar_close_button shares this prefix, which is 205 consecutive fields with values
   * 0x7f08013c through 0x7f080208, the largest block in the table.
   */
  public static final int ksad_ad_dislike_bottom = 0x7f08013c;

  public static final int ksad_ad_dislike_gray = 0x7f08013d;

  public static final int ksad_ad_dislike_white = 0x7f08013e;

  public static final int ksad_ad_hand = 0x7f08013f;

  public static final int ksad_ad_live_end = 0x7f080140;

  public static final int ksad_api_default_app_icon = 0x7f080141;

  public static final int ksad_arrow_left = 0x7f080142;

  public static final int ksad_author_icon_bg = 0x7f080143;

  public static final int ksad_click_wave_bg = 0x7f080144;

  public static final int ksad_compliance_view_bg = 0x7f080145;

  public static final int ksad_compliance_white_bg = 0x7f080146;

  public static final int ksad_coupon_dialog_action_btn_bg = 0x7f080147;

  public static final int ksad_coupon_dialog_bg = 0x7f080148;

  public static final int ksad_default_app_icon = 0x7f080149;

  public static final int ksad_download_progress_mask_bg = 0x7f08014a;

  public static final int ksad_draw_bottom_bg = 0x7f08014b;

  public static final int ksad_draw_card_close = 0x7f08014c;

  public static final int ksad_draw_card_white_bg = 0x7f08014d;

  public static final int ksad_draw_concert_light_bg = 0x7f08014e;

  public static final int ksad_draw_convert_light_press = 0x7f08014f;

  public static final int ksad_draw_convert_light_unpress = 0x7f080150;

  public static final int ksad_draw_convert_normal_bg = 0x7f080151;

  public static final int ksad_draw_download_progress = 0x7f080152;

  public static final int ksad_feed_app_download_before_bg = 0x7f080153;

  public static final int ksad_feed_download_progress = 0x7f080154;

  public static final int ksad_feed_immerse_image_bg = 0x7f080155;

  public static final int ksad_feed_immerse_video_bg = 0x7f080156;

  public static final int ksad_feed_shake_bg = 0x7f080157;

  public static final int ksad_feed_webview_bg = 0x7f080158;

  public static final int ksad_ic_arrow_right = 0x7f080159;

  public static final int ksad_ic_arrow_right_main_color = 0x7f08015a;

  public static final int ksad_ic_clock = 0x7f08015b;

  public static final int ksad_ic_clock_grey = 0x7f08015c;

  public static final int ksad_ic_default_user_avatar = 0x7f08015d;

  public static final int ksad_ic_fire = 0x7f08015e;

  public static final int ksad_ic_reflux_recommend = 0x7f08015f;

  public static final int ksad_ic_rotate_line = 0x7f080160;

  public static final int ksad_ic_rotate_phone = 0x7f080161;

  public static final int ksad_ic_shake_hand = 0x7f080162;

  public static final int ksad_ic_shake_phone = 0x7f080163;

  public static final int ksad_icon_auto_close = 0x7f080164;

  public static final int ksad_image_player_sweep1 = 0x7f080165;

  public static final int ksad_image_player_sweep2 = 0x7f080166;

  public static final int ksad_install_dialog_bg = 0x7f080167;

  public static final int ksad_install_tips_bg = 0x7f080168;

  public static final int ksad_install_tips_bottom_bg = 0x7f080169;

  public static final int ksad_install_tips_btn_install_bg = 0x7f08016a;

  public static final int ksad_install_tips_btn_install_bottom_bg = 0x7f08016b;

  public static final int ksad_install_tips_ic_close = 0x7f08016c;

  /**
   * Names are ordered exactly as spelled: "interstitail" precedes "interstitial" because at the
   * tenth character 'a' comes before 'i'. Searching the table by a corrected spelling would
   * therefore land in a different spot.
   */
  public static final int ksad_interstitail_guide_bg = 0x7f08016d;

  public static final int ksad_interstitail_guide_landing_page_bg = 0x7f08016e;

  public static final int ksad_interstitial_actionbar_app_progress = 0x7f08016f;

  public static final int ksad_interstitial_btn_bg = 0x7f080170;

  public static final int ksad_interstitial_btn_voice = 0x7f080171;

  public static final int ksad_interstitial_btn_watch_continue_bg = 0x7f080172;

  public static final int ksad_interstitial_close = 0x7f080173;

  public static final int ksad_interstitial_guide_button_img = 0x7f080174;

  public static final int ksad_interstitial_guide_button_img_vertical = 0x7f080175;

  public static final int ksad_interstitial_guide_h_bg = 0x7f080176;

  public static final int ksad_interstitial_guide_v_bg = 0x7f080177;

  public static final int ksad_interstitial_intercept_dialog_bg = 0x7f080178;

  public static final int ksad_interstitial_left_arrow = 0x7f080179;

  public static final int ksad_interstitial_left_slide_bg = 0x7f08017a;

  public static final int ksad_interstitial_mute = 0x7f08017b;

  public static final int ksad_interstitial_playable_timer_bg = 0x7f08017c;

  public static final int ksad_interstitial_right_arrow = 0x7f08017d;

  public static final int ksad_interstitial_right_slide_bg = 0x7f08017e;

  public static final int ksad_interstitial_toast_bg = 0x7f08017f;

  public static final int ksad_interstitial_toast_logo = 0x7f080180;

  public static final int ksad_interstitial_unmute = 0x7f080181;

  public static final int ksad_interstitial_video_play = 0x7f080182;

  public static final int ksad_jinniu_light_sweep = 0x7f080183;

  /**
   * The doubled prefix is part of the name as written. It sorts after ksad_jinniu_light_sweep
   * because 'k' follows 'j', and it takes 0x184.
   */
  public static final int ksad_ksad_reward_btn_blue_bg = 0x7f080184;

  public static final int ksad_ksad_reward_follow_btn_follow_bg = 0x7f080185;

  public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 0x7f080186;

  public static final int ksad_live_icon_corner_badge_bg = 0x7f080187;

  public static final int ksad_live_top_back = 0x7f080188;

  public static final int ksad_logo_bg_big_radius = 0x7f080189;

  public static final int ksad_logo_gray = 0x7f08018a;

  public static final int ksad_logo_white = 0x7f08018b;

  public static final int ksad_main_color_card_bg = 0x7f08018c;

  public static final int ksad_message_toast_2_bg = 0x7f08018d;

  public static final int ksad_message_toast_bg = 0x7f08018e;

  public static final int ksad_native_video_duration_bg = 0x7f08018f;

  public static final int ksad_navi_back_selector = 0x7f080190;

  public static final int ksad_navi_close_selector = 0x7f080191;

  public static final int ksad_navigation_back = 0x7f080192;

  public static final int ksad_navigation_back_pressed = 0x7f080193;

  public static final int ksad_navigation_close = 0x7f080194;

  public static final int ksad_navigation_close_pressed = 0x7f080195;

  public static final int ksad_notification_control_btn_bg_checked = 0x7f080196;

  public static final int ksad_notification_control_btn_bg_unchecked = 0x7f080197;

  public static final int ksad_notification_default_icon = 0x7f080198;

  public static final int ksad_notification_install_bg = 0x7f080199;

  public static final int ksad_notification_progress = 0x7f08019a;

  public static final int ksad_notification_small_icon = 0x7f08019b;

  public static final int ksad_page_close = 0x7f08019c;

  public static final int ksad_photo_video_play_icon_2 = 0x7f08019d;

  public static final int ksad_play_again_dialog_img = 0x7f08019e;

  public static final int ksad_play_again_dialog_img_bg = 0x7f08019f;

  public static final int ksad_playable_pre_tips_bg = 0x7f0801a0;

  public static final int ksad_reward_apk_stars_divider = 0x7f0801a1;

  public static final int ksad_reward_apk_tags_divider = 0x7f0801a2;

  public static final int ksad_reward_call_bg = 0x7f0801a3;

  public static final int ksad_reward_card_bg = 0x7f0801a4;

  public static final int ksad_reward_card_close = 0x7f0801a5;

  public static final int ksad_reward_card_tag_bg = 0x7f0801a6;

  public static final int ksad_reward_card_tag_white_bg = 0x7f0801a7;

  public static final int ksad_reward_deep_task_icon_bg = 0x7f0801a8;

  public static final int ksad_reward_deep_task_view_bg = 0x7f0801a9;

  public static final int ksad_reward_follow_add = 0x7f0801aa;

  public static final int ksad_reward_follow_arrow_down = 0x7f0801ab;

  public static final int ksad_reward_gift = 0x7f0801ac;

  public static final int ksad_reward_install_btn_bg = 0x7f0801ad;

  public static final int ksad_reward_jinniu_close = 0x7f0801ae;

  public static final int ksad_reward_live_action_bottom_bg = 0x7f0801af;

  public static final int ksad_reward_live_app_download_bg = 0x7f0801b0;

  public static final int ksad_reward_live_download_progress = 0x7f0801b1;

  public static final int ksad_reward_live_end_bottom_action_btn_bg = 0x7f0801b2;

  public static final int ksad_reward_live_end_bottom_bg = 0x7f0801b3;

  public static final int ksad_reward_live_end_bottom_des_btn_bg = 0x7f0801b4;

  public static final int ksad_reward_open_land_page_time_bg = 0x7f0801b5;

  public static final int ksad_reward_order_card_coupon_divider = 0x7f0801b6;

  public static final int ksad_reward_origrin_live_actionbar_bg = 0x7f0801b7;

  public static final int ksad_reward_origrin_live_button_bg = 0x7f0801b8;

  public static final int ksad_reward_preload = 0x7f0801b9;

  public static final int ksad_reward_preview_skip_div = 0x7f0801ba;

  public static final int ksad_reward_preview_skip_image = 0x7f0801bb;

  public static final int ksad_reward_red_right_arrow = 0x7f0801bc;

  public static final int ksad_reward_reflux_recommand = 0x7f0801bd;

  public static final int ksad_reward_reflux_title_close = 0x7f0801be;

  public static final int ksad_reward_step_big_icon_forground = 0x7f0801bf;

  public static final int ksad_reward_step_icon_bg_unchecked = 0x7f0801c0;

  public static final int ksad_reward_step_icon_checked = 0x7f0801c1;

  public static final int ksad_reward_task_dialog_bg = 0x7f0801c2;

  public static final int ksad_sdk_logo = 0x7f0801c3;

  public static final int ksad_seekbar_btn_slider = 0x7f0801c4;

  public static final int ksad_seekbar_btn_slider_gray = 0x7f0801c5;

  public static final int ksad_shake_center_bg = 0x7f0801c6;

  public static final int ksad_shake_layout_bg = 0x7f0801c7;

  public static final int ksad_shake_tips_bg = 0x7f0801c8;

  public static final int ksad_shake_tips_icon_bg = 0x7f0801c9;

  public static final int ksad_skip_view_bg = 0x7f0801ca;

  public static final int ksad_splash_actionbar_bg = 0x7f0801cb;

  public static final int ksad_splash_bg_slide = 0x7f0801cc;

  public static final int ksad_splash_endcard_btn_bg = 0x7f0801cd;

  public static final int ksad_splash_endcard_close = 0x7f0801ce;

  public static final int ksad_splash_endcard_close_bg = 0x7f0801cf;

  public static final int ksad_splash_endcard_giftbox = 0x7f0801d0;

  public static final int ksad_splash_endcard_title = 0x7f0801d1;

  public static final int ksad_splash_float_white_bg = 0x7f0801d2;

  public static final int ksad_splash_hand = 0x7f0801d3;

  public static final int ksad_splash_hand_lb = 0x7f0801d4;

  public static final int ksad_splash_hand_lt = 0x7f0801d5;

  public static final int ksad_splash_hand_rb = 0x7f0801d6;

  public static final int ksad_splash_hand_rt = 0x7f0801d7;

  public static final int ksad_splash_logo = 0x7f0801d8;

  public static final int ksad_splash_logo_bg = 0x7f0801d9;

  public static final int ksad_splash_mute = 0x7f0801da;

  public static final int ksad_splash_mute_pressed = 0x7f0801db;

  public static final int ksad_splash_side_bg = 0x7f0801dc;

  public static final int ksad_splash_sound_selector = 0x7f0801dd;

  public static final int ksad_splash_unmute = 0x7f0801de;

  public static final int ksad_splash_unmute_pressed = 0x7f0801df;

  public static final int ksad_splash_vplus_close = 0x7f0801e0;

  public static final int ksad_split_mini_video_close_btn = 0x7f0801e1;

  public static final int ksad_star_checked = 0x7f0801e2;

  public static final int ksad_star_half = 0x7f0801e3;

  public static final int ksad_star_unchecked = 0x7f0801e4;

  public static final int ksad_tips_card_bg = 0x7f0801e5;

  public static final int ksad_toast_corner_bg = 0x7f0801e6;

  public static final int ksad_toast_text = 0x7f0801e7;

  public static final int ksad_video_actionbar_app_progress = 0x7f0801e8;

  public static final int ksad_video_actionbar_cover_bg = 0x7f0801e9;

  public static final int ksad_video_actionbar_cover_normal = 0x7f0801ea;

  public static final int ksad_video_actionbar_cover_pressed = 0x7f0801eb;

  public static final int ksad_video_actionbar_h5_bg = 0x7f0801ec;

  public static final int ksad_video_app_12_bg = 0x7f0801ed;

  public static final int ksad_video_app_16_bg = 0x7f0801ee;

  public static final int ksad_video_app_20_bg = 0x7f0801ef;

  public static final int ksad_video_btn_bg = 0x7f0801f0;

  public static final int ksad_video_closedialog_bg = 0x7f0801f1;

  public static final int ksad_video_install_bg = 0x7f0801f2;

  public static final int ksad_video_play_165 = 0x7f0801f3;

  public static final int ksad_video_play_176 = 0x7f0801f4;

  public static final int ksad_video_player_back_btn = 0x7f0801f5;

  public static final int ksad_video_player_exit_fullscreen_btn = 0x7f0801f6;

  public static final int ksad_video_player_fullscreen_btn = 0x7f0801f7;

  public static final int ksad_video_player_pause_btn = 0x7f0801f8;

  public static final int ksad_video_player_pause_center = 0x7f0801f9;

  public static final int ksad_video_player_play_btn = 0x7f0801fa;

  public static final int ksad_video_progress = 0x7f0801fb;

  public static final int ksad_video_progress_normal = 0x7f0801fc;

  public static final int ksad_video_reward_deep_task_icon = 0x7f0801fd;

  public static final int ksad_video_reward_icon = 0x7f0801fe;

  public static final int ksad_video_skip_icon = 0x7f0801ff;

  /**
   * The three sound names take 0x200, 0x201 and 0x202 in the order close, open, selector, since
   * 'c' < 'o' < 's'. Here the entry crosses 0x1ff to 0x200 on the field just before.
   */
  public static final int ksad_video_sound_close = 0x7f080200;

  public static final int ksad_video_sound_open = 0x7f080201;

  public static final int ksad_video_sound_selector = 0x7f080202;

  public static final int ksad_web_exit_intercept_dialog_bg = 0x7f080203;

  public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f080204;

  public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f080205;

  public static final int ksad_web_reward_task_img = 0x7f080206;

  public static final int ksad_web_reward_task_text_bg = 0x7f080207;

  public static final int ksad_web_tip_bar_close_button = 0x7f080208;

  /**
   * First field after the ksad_ block. Its position is 513, and 513 + 8 = 521 = 0x209, one past
   * ksad_web_tip_bar_close_button at 0x208.
   */
  public static final int lianxi = 0x7f080209;

  public static final int line_decor_left = 0x7f08020a;

  public static final int line_decor_right = 0x7f08020b;

  public static final int log_out = 0x7f08020c;

  public static final int material_cursor_drawable = 0x7f08020d;

  public static final int material_ic_calendar_black_24dp = 0x7f08020e;

  public static final int material_ic_clear_black_24dp = 0x7f08020f;

  public static final int material_ic_edit_black_24dp = 0x7f080210;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080211;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080212;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080213;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080214;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080215;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080216;

  /**
   * "me_sel" sorts before every "mime_" name because the second character 'e' precedes 'i'. The
   * two selection names then come before them: me_sel at 0x217 and me_unsel at 0x218.
   */
  public static final int me_sel = 0x7f080217;

  public static final int me_unsel = 0x7f080218;

  public static final int mime_banner = 0x7f080219;

  public static final int mime_icon = 0x7f08021a;

  public static final int mime_level_pb_bg = 0x7f08021b;

  public static final int mime_line = 0x7f08021c;

  public static final int mime_more = 0x7f08021d;

  public static final int money_flag = 0x7f08021e;

  public static final int money_sel = 0x7f08021f;

  public static final int money_unsel = 0x7f080220;

  public static final int mtrl_dialog_background = 0x7f080221;

  public static final int mtrl_dropdown_arrow = 0x7f080222;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080223;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080224;

  public static final int mtrl_ic_cancel = 0x7f080225;

  public static final int mtrl_ic_error = 0x7f080226;

  public static final int mtrl_navigation_bar_item_background = 0x7f080227;

  public static final int mtrl_popupmenu_background = 0x7f080228;

  public static final int mtrl_popupmenu_background_dark = 0x7f080229;

  public static final int mtrl_tabs_default_indicator = 0x7f08022a;

  /**
   * The three nav_back names come before navigation_empty_icon because the fourth character '_'
   * (0x5f) precedes 'i' (0x69). Among themselves, the plain name takes 0x22b and its _b and _w
   * forms follow.
   */
  public static final int nav_back = 0x7f08022b;

  public static final int nav_back_b = 0x7f08022c;

  public static final int nav_back_w = 0x7f08022d;

  public static final int navigation_empty_icon = 0x7f08022e;

  public static final int new_user_action = 0x7f08022f;

  public static final int new_user_decor = 0x7f080230;

  public static final int new_user_guang = 0x7f080231;

  public static final int new_user_hongbao = 0x7f080232;

  public static final int new_user_window = 0x7f080233;

  public static final int next = 0x7f080234;

  public static final int notification_action_background = 0x7f080235;

  public static final int notification_bg = 0x7f080236;

  public static final int notification_bg_low = 0x7f080237;

  public static final int notification_bg_low_normal = 0x7f080238;

  public static final int notification_bg_low_pressed = 0x7f080239;

  public static final int notification_bg_normal = 0x7f08023a;

  public static final int notification_bg_normal_pressed = 0x7f08023b;

  public static final int notification_icon_background = 0x7f08023c;

  public static final int notification_template_icon_bg = 0x7f08023d;

  public static final int notification_template_icon_low_bg = 0x7f08023e;

  public static final int notification_tile_bg = 0x7f08023f;

  public static final int notify_panel_notification_icon_bg = 0x7f080240;

  public static final int online_customer = 0x7f080241;

  public static final int order_refund = 0x7f080242;

  public static final int page_start = 0x7f080243;

  public static final int pay_pb = 0x7f080244;

  public static final int pay_type_alipay = 0x7f080245;

  public static final int pay_type_wechat = 0x7f080246;

  public static final int pay_weixuanzhong = 0x7f080247;

  public static final int pay_xuanzhong = 0x7f080248;

  public static final int permission_close = 0x7f080249;

  public static final int play_sel = 0x7f08024a;

  public static final int play_unsel = 0x7f08024b;

  public static final int pop_withdraw_failed = 0x7f08024c;

  public static final int privacy = 0x7f08024d;

  public static final int refund = 0x7f08024e;

  public static final int remain_usr_window = 0x7f08024f;

  public static final int reward_ad_price_tip = 0x7f080250;

  public static final int round_corner = 0x7f080251;

  /**
   * "sel_" sorts before "selector" because '_' precedes 'e', so this field takes 0x252 and the
   * selector_ names run from 0x253 to 0x25c.
   */
  public static final int sel_drama_category = 0x7f080252;

  public static final int selector_adapter_sign = 0x7f080253;

  public static final int selector_drama = 0x7f080254;

  public static final int selector_drama_episode = 0x7f080255;

  public static final int selector_drama_top = 0x7f080256;

  public static final int selector_home_agree = 0x7f080257;

  public static final int selector_me = 0x7f080258;

  public static final int selector_money = 0x7f080259;

  public static final int selector_pay_border = 0x7f08025a;

  public static final int selector_pay_type = 0x7f08025b;

  public static final int selector_play = 0x7f08025c;

  public static final int setting_wechat_no = 0x7f08025d;

  public static final int shape_dotted_line = 0x7f08025e;

  public static final int shape_pb_bg = 0x7f08025f;

  public static final int shape_pb_task_item_bg = 0x7f080260;

  public static final int shape_top_money_bg = 0x7f080261;

  public static final int shape_top_money_bt_bg = 0x7f080262;

  public static final int sign_coin = 0x7f080263;

  public static final int sign_finish = 0x7f080264;

  public static final int sign_hint_close = 0x7f080265;

  public static final int sign_icon = 0x7f080266;

  public static final int sign_item_bg = 0x7f080267;

  public static final int splash_logo_view = 0x7f080268;

  public static final int sub_new_usr = 0x7f080269;

  public static final int suo = 0x7f08026a;

  public static final int supprot_wechat = 0x7f08026b;

  public static final int svip_flag = 0x7f08026c;

  public static final int tab1_banner = 0x7f08026d;

  /**
   * The digit-suffixed names task_1 to task_5 take 0x26e through 0x272, and task_action_mark
   * follows at 0x273, because the digits '1' to '5' (0x31 to 0x35) all precede 'a'.
   */
  public static final int task_1 = 0x7f08026e;

  public static final int task_2 = 0x7f08026f;

  public static final int task_3 = 0x7f080270;

  public static final int task_4 = 0x7f080271;

  public static final int task_5 = 0x7f080272;

  public static final int task_action_mark = 0x7f080273;

  public static final int task_blur = 0x7f080274;

  public static final int task_coin = 0x7f080275;

  public static final int task_double = 0x7f080276;

  public static final int task_get_22_bg = 0x7f080277;

  public static final int task_hongbao = 0x7f080278;

  public static final int task_item_bg = 0x7f080279;

  public static final int task_item_hongbao = 0x7f08027a;

  public static final int task_over_22_bg = 0x7f08027b;

  public static final int task_to_go_22_bg = 0x7f08027c;

  public static final int task_to_go_time_22_bg = 0x7f08027d;

  public static final int test_custom_background = 0x7f08027e;

  public static final int thumb = 0x7f08027f;

  public static final int tooltip_frame_dark = 0x7f080280;

  public static final int tooltip_frame_light = 0x7f080281;

  public static final int track = 0x7f080282;

  /**
   * tt_appdownloader names come before ttdownloader names because the third character '_' (0x5f)
   * precedes 'd' (0x64). The seven tt_ fields take 0x283 through 0x289.
   */
  public static final int tt_appdownloader_action_bg = 0x7f080283;

  public static final int tt_appdownloader_action_new_bg = 0x7f080284;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080285;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f080286;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080287;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080288;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080289;

  public static final int ttdownloader_bg_appinfo_btn = 0x7f08028a;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f08028b;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f08028c;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f08028d;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f08028e;

  public static final int ttdownloader_bg_transparent = 0x7f08028f;

  public static final int ttdownloader_bg_white_corner = 0x7f080290;

  public static final int ttdownloader_dash_line = 0x7f080291;

  public static final int ttdownloader_icon_back_arrow = 0x7f080292;

  public static final int ttdownloader_icon_download = 0x7f080293;

  public static final int ttdownloader_icon_yes = 0x7f080294;

  /**
   * First of the ttdp_ names, at position 653, so 653 + 8 = 661 = 0x295. The block runs through
   * ttdp_write_icon at 0x7f080374, which is 224 consecutive fields and the largest block in the
   * table after the ksad_ names.
   */
  public static final int ttdp_ad_close = 0x7f080295;

  public static final int ttdp_ad_logo = 0x7f080296;

  public static final int ttdp_ad_play = 0x7f080297;

  public static final int ttdp_arrow_circle_icon = 0x7f080298;

  public static final int ttdp_author_draw_mix_enter_icon = 0x7f080299;

  public static final int ttdp_author_header_bg = 0x7f08029a;

  public static final int ttdp_author_like = 0x7f08029b;

  public static final int ttdp_avatar_live_pendant = 0x7f08029c;

  /**
   * Three names sharing "ttdp_back" take 0x29d, 0x29e and 0x29f. The plain name comes first as a
   * prefix, then the "1" form, because '1' (0x31) precedes '_' (0x5f), and the "_author" form
   * comes last.
   */
  public static final int ttdp_back = 0x7f08029d;

  public static final int ttdp_back1 = 0x7f08029e;

  public static final int ttdp_back_author = 0x7f08029f;

  public static final int ttdp_back_author_pack = 0x7f0802a0;

  public static final int ttdp_backgraoud_drama_home = 0x7f0802a1;

  public static final int ttdp_background_author_draw_mix_item = 0x7f0802a2;

  public static final int ttdp_background_banner_title = 0x7f0802a3;

  public static final int ttdp_background_bubble = 0x7f0802a4;

  public static final int ttdp_background_comment_count = 0x7f0802a5;

  public static final int ttdp_background_comment_view = 0x7f0802a6;

  public static final int ttdp_background_cps_grid_card = 0x7f0802a7;

  public static final int ttdp_background_drama_btn = 0x7f0802a8;

  public static final int ttdp_background_drama_card = 0x7f0802a9;

  public static final int ttdp_background_drama_leave_reward_btn = 0x7f0802aa;

  public static final int ttdp_background_drama_reward_dialog = 0x7f0802ab;

  public static final int ttdp_background_drama_show_reward_btn = 0x7f0802ac;

  public static final int ttdp_background_drama_title = 0x7f0802ad;

  public static final int ttdp_background_empty_card = 0x7f0802ae;

  public static final int ttdp_background_enter_live_btn = 0x7f0802af;

  public static final int ttdp_background_enter_live_btn_inner = 0x7f0802b0;

  public static final int ttdp_background_expand_text = 0x7f0802b1;

  public static final int ttdp_background_grid_card = 0x7f0802b2;

  public static final int ttdp_background_linear_gradient_white = 0x7f0802b3;

  public static final int ttdp_background_news_item_close = 0x7f0802b4;

  public static final int ttdp_background_privacy_dialog = 0x7f0802b5;

  public static final int ttdp_background_push = 0x7f0802b6;

  public static final int ttdp_background_search = 0x7f0802b7;

  public static final int ttdp_background_search_word = 0x7f0802b8;

  public static final int ttdp_background_shake_btn = 0x7f0802b9;

  public static final int ttdp_background_survey_option = 0x7f0802ba;

  public static final int ttdp_background_survey_option_checked = 0x7f0802bb;

  public static final int ttdp_background_tab = 0x7f0802bc;

  public static final int ttdp_banner_default_indicator = 0x7f0802bd;

  public static final int ttdp_banner_select_indicator = 0x7f0802be;

  public static final int ttdp_block_author = 0x7f0802bf;

  public static final int ttdp_block_icon_white = 0x7f0802c0;

  public static final int ttdp_browser_progress_style = 0x7f0802c1;

  public static final int ttdp_button_arrow_right = 0x7f0802c2;

  public static final int ttdp_close = 0x7f0802c3;

  public static final int ttdp_close1 = 0x7f0802c4;

  public static final int ttdp_comment = 0x7f0802c5;

  public static final int ttdp_comment_icon = 0x7f0802c6;

  public static final int ttdp_comment_input_icon = 0x7f0802c7;

  public static final int ttdp_default_follow_item_avatar = 0x7f0802c8;

  public static final int ttdp_delete_comment_layout_bg = 0x7f0802c9;

  public static final int ttdp_detail_video_ad_text_bg = 0x7f0802ca;

  public static final int ttdp_dialog_close = 0x7f0802cb;

  public static final int ttdp_dislike_arrow_down_popup = 0x7f0802cc;

  public static final int ttdp_dislike_arrow_up_popup = 0x7f0802cd;

  public static final int ttdp_dislike_dialog_bg = 0x7f0802ce;

  public static final int ttdp_dislike_item_icon = 0x7f0802cf;

  public static final int ttdp_dislike_label_bg = 0x7f0802d0;

  public static final int ttdp_down = 0x7f0802d1;

  public static final int ttdp_drama_close = 0x7f0802d2;

  public static final int ttdp_drama_default_cover = 0x7f0802d3;

  public static final int ttdp_drama_grid_title = 0x7f0802d4;

  public static final int ttdp_drama_grip_icon = 0x7f0802d5;

  public static final int ttdp_drama_hot_icon = 0x7f0802d6;

  public static final int ttdp_drama_hot_title = 0x7f0802d7;

  public static final int ttdp_drama_lock = 0x7f0802d8;

  public static final int ttdp_draw_ad_coupon_bg = 0x7f0802d9;

  public static final int ttdp_draw_ad_coupon_divider = 0x7f0802da;

  public static final int ttdp_draw_ad_coupon_rmb = 0x7f0802db;

  public static final int ttdp_draw_follow_succ = 0x7f0802dc;

  public static final int ttdp_draw_follow_succ_arrow = 0x7f0802dd;

  public static final int ttdp_draw_item_ringtone_title_bg = 0x7f0802de;

  public static final int ttdp_draw_item_video_ad_big_card_bg = 0x7f0802df;

  public static final int ttdp_draw_item_video_ad_btn_bg = 0x7f0802e0;

  public static final int ttdp_draw_item_video_ad_btn_bg_blue = 0x7f0802e1;

  public static final int ttdp_draw_item_video_ad_btn_bg_dark = 0x7f0802e2;

  public static final int ttdp_draw_item_video_ad_small_card_bg = 0x7f0802e3;

  public static final int ttdp_draw_mix_dialog_bg = 0x7f0802e4;

  public static final int ttdp_draw_mix_enter_icon = 0x7f0802e5;

  public static final int ttdp_draw_mix_expand_icon = 0x7f0802e6;

  public static final int ttdp_draw_mix_icon = 0x7f0802e7;

  public static final int ttdp_draw_mix_inner_layout_bg = 0x7f0802e8;

  public static final int ttdp_draw_progress = 0x7f0802e9;

  public static final int ttdp_draw_progress_blue = 0x7f0802ea;

  public static final int ttdp_draw_progress_drag = 0x7f0802eb;

  public static final int ttdp_draw_progress_drag_blue = 0x7f0802ec;

  public static final int ttdp_draw_share_layout_bg = 0x7f0802ed;

  public static final int ttdp_draw_thumb_dragged = 0x7f0802ee;

  public static final int ttdp_draw_thumb_normal = 0x7f0802ef;

  public static final int ttdp_edit_cursor = 0x7f0802f0;

  /**
   * The emoji suffixes order by character, so 106 takes 0x2f1 ahead of 28, 52, 65 and 96, which
   * follow at 0x2f2 through 0x2f5. Code that walks these fields expecting numeric order of the
   * suffixes would get 106 first.
   */
  public static final int ttdp_emoji_106 = 0x7f0802f1;

  public static final int ttdp_emoji_28 = 0x7f0802f2;

  public static final int ttdp_emoji_52 = 0x7f0802f3;

  public static final int ttdp_emoji_65 = 0x7f0802f4;

  public static final int ttdp_emoji_96 = 0x7f0802f5;

  public static final int ttdp_enter_live = 0x7f0802f6;

  public static final int ttdp_fav_invalid_layout_bg = 0x7f0802f7;

  public static final int ttdp_feed_bg_follow_sky_live_tag = 0x7f0802f8;

  public static final int ttdp_feed_survey_check = 0x7f0802f9;

  public static final int ttdp_follow_no = 0x7f0802fa;

  public static final int ttdp_follow_nodata_arrow1 = 0x7f0802fb;

  public static final int ttdp_follow_nodata_arrow2 = 0x7f0802fc;

  public static final int ttdp_follow_yes = 0x7f0802fd;

  public static final int ttdp_gird_divider = 0x7f0802fe;

  public static final int ttdp_go_to_watch_video_background = 0x7f0802ff;

  public static final int ttdp_goto_watch_arrow_left = 0x7f080300;

  public static final int ttdp_goto_watch_arrow_right = 0x7f080301;

  public static final int ttdp_grid_dislike = 0x7f080302;

  public static final int ttdp_grid_item_bg = 0x7f080303;

  public static final int ttdp_guide_arrow = 0x7f080304;

  public static final int ttdp_guide_function_demo = 0x7f080305;

  public static final int ttdp_guide_hand = 0x7f080306;

  public static final int ttdp_head = 0x7f080307;

  public static final int ttdp_icon_drama = 0x7f080308;

  public static final int ttdp_icon_empty_favourite_video = 0x7f080309;

  public static final int ttdp_icon_empty_follow_list = 0x7f08030a;

  public static final int ttdp_icon_enter_live_room_arrow_right = 0x7f08030b;

  public static final int ttdp_icon_enter_live_room_btn = 0x7f08030c;

  public static final int ttdp_icon_like = 0x7f08030d;

  public static final int ttdp_layer_bottom_progress = 0x7f08030e;

  public static final int ttdp_left_quote = 0x7f08030f;

  public static final int ttdp_like = 0x7f080310;

  public static final int ttdp_like_big = 0x7f080311;

  public static final int ttdp_like_finger = 0x7f080312;

  public static final int ttdp_like_gesture = 0x7f080313;

  public static final int ttdp_like_yes = 0x7f080314;

  public static final int ttdp_link_anchor_1 = 0x7f080315;

  public static final int ttdp_link_anchor_2 = 0x7f080316;

  public static final int ttdp_link_anchor_3 = 0x7f080317;

  public static final int ttdp_live_sale_tag = 0x7f080318;

  public static final int ttdp_loading_light = 0x7f080319;

  public static final int ttdp_logo_pangle = 0x7f08031a;

  public static final int ttdp_menu_author = 0x7f08031b;

  public static final int ttdp_menu_author_pack = 0x7f08031c;

  public static final int ttdp_mix_like = 0x7f08031d;

  public static final int ttdp_more = 0x7f08031e;

  public static final int ttdp_more_left = 0x7f08031f;

  public static final int ttdp_music_avatar_default = 0x7f080320;

  public static final int ttdp_music_bk = 0x7f080321;

  public static final int ttdp_music_note1 = 0x7f080322;

  public static final int ttdp_music_note2 = 0x7f080323;

  public static final int ttdp_music_note3 = 0x7f080324;

  public static final int ttdp_news_detail_ic_more = 0x7f080325;

  public static final int ttdp_news_detail_video_ic_more = 0x7f080326;

  public static final int ttdp_news_dislike = 0x7f080327;

  public static final int ttdp_news_dislike_close_icon = 0x7f080328;

  public static final int ttdp_news_error_image = 0x7f080329;

  public static final int ttdp_news_favor = 0x7f08032a;

  public static final int ttdp_news_item_bg = 0x7f08032b;

  public static final int ttdp_news_item_close = 0x7f08032c;

  public static final int ttdp_news_item_close_pressed = 0x7f08032d;

  public static final int ttdp_news_like = 0x7f08032e;

  public static final int ttdp_news_list_video_play = 0x7f08032f;

  public static final int ttdp_news_related_video_duration_bg = 0x7f080330;

  public static final int ttdp_news_share = 0x7f080331;

  public static final int ttdp_news_toast_bg = 0x7f080332;

  public static final int ttdp_news_unfavor = 0x7f080333;

  public static final int ttdp_news_unlike = 0x7f080334;

  public static final int ttdp_news_video_duration_bg = 0x7f080335;

  public static final int ttdp_news_video_pause = 0x7f080336;

  public static final int ttdp_news_video_play = 0x7f080337;

  public static final int ttdp_note = 0x7f080338;

  public static final int ttdp_play = 0x7f080339;

  public static final int ttdp_progress = 0x7f08033a;

  public static final int ttdp_recent_icon = 0x7f08033b;

  public static final int ttdp_report_btn_background_selector = 0x7f08033c;

  public static final int ttdp_report_item_radio_btn = 0x7f08033d;

  public static final int ttdp_report_link_guide_bg = 0x7f08033e;

  public static final int ttdp_report_link_guide_icons = 0x7f08033f;

  public static final int ttdp_report_radio = 0x7f080340;

  public static final int ttdp_report_radio_select = 0x7f080341;

  public static final int ttdp_right_quote = 0x7f080342;

  public static final int ttdp_ringtone = 0x7f080343;

  public static final int ttdp_ringtone_shop = 0x7f080344;

  public static final int ttdp_search = 0x7f080345;

  public static final int ttdp_search2 = 0x7f080346;

  public static final int ttdp_shape_author2_follow = 0x7f080347;

  public static final int ttdp_shape_author2_follow_yes = 0x7f080348;

  public static final int ttdp_shape_author2_item_bottom_bg = 0x7f080349;

  public static final int ttdp_shape_author2_item_video_bg = 0x7f08034a;

  public static final int ttdp_shape_draw_bottom_bg = 0x7f08034b;

  public static final int ttdp_shape_draw_box_tab_bg = 0x7f08034c;

  public static final int ttdp_shape_draw_comment_bg = 0x7f08034d;

  public static final int ttdp_shape_draw_error_btn = 0x7f08034e;

  public static final int ttdp_shape_draw_error_btn_white_bg = 0x7f08034f;

  public static final int ttdp_shape_enter_live_room_btn = 0x7f080350;

  public static final int ttdp_shape_follow_nodata_btn1 = 0x7f080351;

  public static final int ttdp_shape_follow_nodata_btn2 = 0x7f080352;

  public static final int ttdp_shape_guide_step = 0x7f080353;

  public static final int ttdp_shape_item_follow_no = 0x7f080354;

  public static final int ttdp_shape_item_follow_yes = 0x7f080355;

  public static final int ttdp_shape_layer_bottom_bg = 0x7f080356;

  public static final int ttdp_shape_layer_error_bg = 0x7f080357;

  public static final int ttdp_shape_meiyou_bg = 0x7f080358;

  public static final int ttdp_shape_radius_4_solid_80000000 = 0x7f080359;

  public static final int ttdp_shape_ringtone_shop = 0x7f08035a;

  public static final int ttdp_shape_shake_shake = 0x7f08035b;

  public static final int ttdp_shape_toast = 0x7f08035c;

  public static final int ttdp_shape_toast_draw = 0x7f08035d;

  public static final int ttdp_shape_video_card_bottom_bg = 0x7f08035e;

  public static final int ttdp_shape_white_line = 0x7f08035f;

  public static final int ttdp_share = 0x7f080360;

  public static final int ttdp_share_copylink = 0x7f080361;

  public static final int ttdp_share_dislike = 0x7f080362;

  public static final int ttdp_share_mine = 0x7f080363;

  public static final int ttdp_share_privacy_setting = 0x7f080364;

  public static final int ttdp_share_report = 0x7f080365;

  public static final int ttdp_share_to_others = 0x7f080366;

  public static final int ttdp_swipe_shadow_bottom = 0x7f080367;

  public static final int ttdp_swipe_shadow_left = 0x7f080368;

  public static final int ttdp_swipe_shadow_right = 0x7f080369;

  public static final int ttdp_text_chain_hot = 0x7f08036a;

  public static final int ttdp_user_avatar = 0x7f08036b;

  public static final int ttdp_video_card_empty = 0x7f08036c;

  public static final int ttdp_video_card_item_ad_bg = 0x7f08036d;

  public static final int ttdp_video_fullscreen = 0x7f08036e;

  public static final int ttdp_video_fullscreen_no = 0x7f08036f;

  public static final int ttdp_video_progress = 0x7f080370;

  public static final int ttdp_video_replay = 0x7f080371;

  public static final int ttdp_watch_video_icon = 0x7f080372;

  public static final int ttdp_white_back_icon = 0x7f080373;

  public static final int ttdp_write_icon = 0x7f080374;

  /**
   * First field after the ttdp_ block. Its position is 877, so 877 + 8 = 885 = 0x375, one past
   * ttdp_write_icon.
   */
  public static final int user_bonus_1 = 0x7f080375;

  public static final int user_bonus_2 = 0x7f080376;

  public static final int user_level_decor = 0x7f080377;

  public static final int user_level_decor_1 = 0x7f080378;

  public static final int version_update = 0x7f080379;

  public static final int video_circle_reward_hongbao = 0x7f08037a;

  public static final int video_coin = 0x7f08037b;

  public static final int video_decor = 0x7f08037c;

  public static final int vip = 0x7f08037d;

  public static final int vip_authority = 0x7f08037e;

  public static final int vip_decor = 0x7f08037f;

  public static final int vip_djll = 0x7f080380;

  public static final int vip_nmjc = 0x7f080381;

  public static final int vip_pager_star = 0x7f080382;

  public static final int vip_title = 0x7f080383;

  public static final int wenan_v2 = 0x7f080384;

  public static final int widthdraw_history_empty = 0x7f080385;

  public static final int withdraw_suc = 0x7f080386;

  public static final int withdraw_suc_hongbao = 0x7f080387;

  public static final int withdraw_suc_iv1 = 0x7f080388;

  public static final int withdraw_suc_reward = 0x7f080389;

  public static final int withdraw_suc_reward_close = 0x7f08038a;

  public static final int wz_red_envelope = 0x7f08038b;

  /**
   * The trailing underscore is part of the name as written. At position 900 the field takes 900 +
   * 8 = 908 = 0x38c.
   */
  public static final int xia_ = 0x7f08038c;

  /**
   * Last field, at position 901, so 901 + 8 = 909 = 0x38d, which is 2131231629 in decimal. Any int
   * v belongs to this table only when 0x7f080008 <= v <= 0x7f08038d. For example, 0x7f08038e and
   * 0x7f080007 both fall outside. Every value is positive and none is 0, which platform calls such
   * as View.setBackgroundResource treat as "no resource". The largest entry, 909, is far below the
   * sixteen-bit limit of 65535, so no step carries into the type byte.
   */
  public static final int zhezhao = 0x7f08038d;

  /**
   * Being private, this constructor blocks any instance from outside the class, and since the
   * class declares no other constructor and never calls this one, nothing ever creates an
   * instance. Because the values are constant variables, they can also serve as case labels in a
   * switch over an int.
   */
  private R$drawable() {}
}
