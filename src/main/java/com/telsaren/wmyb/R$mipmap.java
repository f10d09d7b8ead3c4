/*
 * Integer ids for mipmap image resources, passed where an API takes an image resource id. All
 * values share type byte 0x0e and count up from entry 0x0000 to 0x0020, 33 ids in ascending name
 * order. The type byte keeps them distinct from the layout and menu ids.
 */
package com.telsaren.wmyb;

public final class R$mipmap {
  public static final int app_launch_icon = 0x7f0e0000;

  public static final int app_main = 0x7f0e0001;

  public static final int ic_directory_parent = 0x7f0e0002;

  public static final int ic_launcher_round = 0x7f0e0003;

  public static final int ic_type_file = 0x7f0e0004;

  public static final int ic_type_folder = 0x7f0e0005;

  /**
   * ic_ names come before icon_ names because '_' sorts before 'o', so icon_bind_phone_number
   * starts the icon_ run at entry 0x0006.
   */
  public static final int icon_bind_phone_number = 0x7f0e0006;

  public static final int icon_bottombar_live_normal = 0x7f0e0007;

  public static final int icon_bottombar_main_normal = 0x7f0e0008;

  public static final int icon_bottombar_mine_normal = 0x7f0e0009;

  public static final int icon_btn_play = 0x7f0e000a;

  public static final int icon_check_normal = 0x7f0e000b;

  public static final int icon_check_select = 0x7f0e000c;

  public static final int icon_close_dialog = 0x7f0e000d;

  public static final int icon_close_page = 0x7f0e000e;

  public static final int icon_input_phone = 0x7f0e000f;

  public static final int icon_live = 0x7f0e0010;

  public static final int icon_live_room_certification = 0x7f0e0011;

  public static final int icon_main_share = 0x7f0e0012;

  public static final int icon_next_arrow = 0x7f0e0013;

  public static final int icon_notify_code = 0x7f0e0014;

  public static final int icon_phone_mini = 0x7f0e0015;

  public static final int icon_privacy_policy = 0x7f0e0016;

  public static final int icon_push_address_prompt = 0x7f0e0017;

  public static final int icon_search = 0x7f0e0018;

  public static final int icon_search_stroke = 0x7f0e0019;

  public static final int icon_settings = 0x7f0e001a;

  public static final int icon_start_live = 0x7f0e001b;

  public static final int icon_title_bg = 0x7f0e001c;

  public static final int icon_user_agreement = 0x7f0e001d;

  public static final int icon_wechat = 0x7f0e001e;

  public static final int icon_wechat_mini = 0x7f0e001f;

  /**
   * test sorts last and takes entry 0x0020, which is 32, making it the 33rd id.
   */
  public static final int test = 0x7f0e0020;
}
