/*
 * Integer ids for layout resources, one public static final int per layout name, with no methods
 * and no instance state. Every value has the form 0x7f0cNNNN: 0x7f is the package byte, 0x0c is
 * the type byte shared by every constant here, and NNNN is an entry number. That number rises by
 * one per constant, from 0x0000 to 0x0123, while the names run in ascending character order.
 * Callers pass these values where an API expects a layout resource id, such as setContentView or
 * LayoutInflater.inflate.
 */
package com.telsaren.wmyb;

/**
 * The class holds 292 constants and no methods, so it acts only as a namespace. Each field is a
 * static final int set from a constant, so the Java compiler copies the value into every class
 * that reads it. Changing a number here does not reach already-compiled users until they are
 * rebuilt, which is why code should always refer to the names.
 */
public final class R$layout {
  /**
   * This is the first entry, number 0x0000; as a signed int, 0x7f0c0000 is 2131492864. Every id
   * here is positive because the top byte 0x7f leaves the sign bit clear, and none of them is 0.
   * Names that start with an underscore come first because '_' sorts before lowercase letters.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0006;

  public static final int _xpopup_center_impl_list = 0x7f0c0007;

  public static final int _xpopup_center_impl_loading = 0x7f0c0008;

  public static final int _xpopup_center_popup_view = 0x7f0c0009;

  public static final int _xpopup_divider = 0x7f0c000a;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000b;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000c;

  /**
   * This is the last of the fourteen _xpopup_ entries, which fill 0x0000 through 0x000d; the next
   * number, 0x000e, starts the abc_ run.
   */
  public static final int _xpopup_part_shadow_popup_view = 0x7f0c000d;

  /**
   * The 28 abc_ entries start here and fill 0x000e to 0x0029. They sit here because 'a' follows
   * '_' in the sort and "abc" comes before "act".
   */
  public static final int abc_action_bar_title_item = 0x7f0c000e;

  public static final int abc_action_bar_up_container = 0x7f0c000f;

  public static final int abc_action_menu_item_layout = 0x7f0c0010;

  public static final int abc_action_menu_layout = 0x7f0c0011;

  public static final int abc_action_mode_bar = 0x7f0c0012;

  public static final int abc_action_mode_close_item_material = 0x7f0c0013;

  public static final int abc_activity_chooser_view = 0x7f0c0014;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0015;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0016;

  public static final int abc_alert_dialog_material = 0x7f0c0017;

  public static final int abc_alert_dialog_title_material = 0x7f0c0018;

  public static final int abc_cascading_menu_item_layout = 0x7f0c0019;

  public static final int abc_dialog_title_material = 0x7f0c001a;

  public static final int abc_expanded_menu_layout = 0x7f0c001b;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001c;

  public static final int abc_list_menu_item_icon = 0x7f0c001d;

  public static final int abc_list_menu_item_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_radio = 0x7f0c001f;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0020;

  public static final int abc_popup_menu_item_layout = 0x7f0c0021;

  public static final int abc_screen_content_include = 0x7f0c0022;

  public static final int abc_screen_simple = 0x7f0c0023;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0024;

  public static final int abc_screen_toolbar = 0x7f0c0025;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0026;

  public static final int abc_search_view = 0x7f0c0027;

  public static final int abc_select_dialog_material = 0x7f0c0028;

  public static final int abc_tooltip = 0x7f0c0029;

  /**
   * The 34 activity_ entries start here and fill 0x002a to 0x004b. Worked decode: 0x7f0c002a has
   * entry number 0x2a, which is 42. Since 42 = 14 _xpopup_ entries + 28 abc_ entries, this is the
   * 43rd constant in the class.
   */
  public static final int activity_base = 0x7f0c002a;

  public static final int activity_base_web_view = 0x7f0c002b;

  public static final int activity_camera_streaming = 0x7f0c002c;

  public static final int activity_create_category = 0x7f0c002d;

  public static final int activity_createlive = 0x7f0c002e;

  public static final int activity_fu_base = 0x7f0c002f;

  public static final int activity_live = 0x7f0c0030;

  public static final int activity_live_audio = 0x7f0c0031;

  public static final int activity_live_category_list = 0x7f0c0032;

  public static final int activity_live_details = 0x7f0c0033;

  /**
   * Entry numbers follow spelling, not meaning. activity_live_detais_edit sorts right after
   * activity_live_details because 'l' comes before 's' at the first character where they differ,
   * so it gets 0x0034 directly after 0x0033. Names must be used exactly as spelled here.
   */
  public static final int activity_live_detais_edit = 0x7f0c0034;

  public static final int activity_live_finish = 0x7f0c0035;

  public static final int activity_live_lock = 0x7f0c0036;

  public static final int activity_live_room_authentication = 0x7f0c0037;

  public static final int activity_live_room_authentication_finish = 0x7f0c0038;

  public static final int activity_live_room_id_card = 0x7f0c0039;

  public static final int activity_live_settings = 0x7f0c003a;

  /**
   * activity_liveing_setting comes after every activity_live_ name because '_' sorts before 'i'.
   * The same rule puts activity_liveroomhoriz_layout right after it, at 0x003c.
   */
  public static final int activity_liveing_setting = 0x7f0c003b;

  public static final int activity_liveroomhoriz_layout = 0x7f0c003c;

  public static final int activity_local_music = 0x7f0c003d;

  public static final int activity_login = 0x7f0c003e;

  public static final int activity_login_mvp = 0x7f0c003f;

  public static final int activity_main = 0x7f0c0040;

  public static final int activity_modificationlive = 0x7f0c0041;

  public static final int activity_play = 0x7f0c0042;

  public static final int activity_rxtest = 0x7f0c0043;

  public static final int activity_search_live = 0x7f0c0044;

  public static final int activity_select_live_stream_type = 0x7f0c0045;

  public static final int activity_splash = 0x7f0c0046;

  public static final int activity_stream = 0x7f0c0047;

  public static final int activity_tourist = 0x7f0c0048;

  public static final int activity_video = 0x7f0c0049;

  public static final int activity_w_x_entry = 0x7f0c004a;

  public static final int activity_yangtest = 0x7f0c004b;

  /**
   * This is the first name after the activity_ run, at 0x004c. The authentication_ ids that follow
   * fill 0x004d to 0x004f.
   */
  public static final int app_setting_acitivity = 0x7f0c004c;

  public static final int authentication_activity = 0x7f0c004d;

  public static final int authentication_company_fragment = 0x7f0c004e;

  public static final int authentication_user_fragment = 0x7f0c004f;

  public static final int bindphone_dialog = 0x7f0c0050;

  public static final int brvah_quick_view_load_more = 0x7f0c0051;

  public static final int change_liveroom_dialog = 0x7f0c0052;

  public static final int choose_company_item = 0x7f0c0053;

  public static final int coordinator_fragment_main = 0x7f0c0054;

  public static final int custom_attach_popup2 = 0x7f0c0055;

  public static final int custom_dialog = 0x7f0c0056;

  public static final int custom_player = 0x7f0c0057;

  public static final int default_horizontal_line = 0x7f0c0058;

  /**
   * The design_ entries run fifteen long, 0x0059 through 0x0067, and end with the two
   * design_text_input_*_icon ids.
   */
  public static final int design_bottom_navigation_item = 0x7f0c0059;

  public static final int design_bottom_sheet_dialog = 0x7f0c005a;

  public static final int design_layout_snackbar = 0x7f0c005b;

  public static final int design_layout_snackbar_include = 0x7f0c005c;

  public static final int design_layout_tab_icon = 0x7f0c005d;

  public static final int design_layout_tab_text = 0x7f0c005e;

  public static final int design_menu_item_action_area = 0x7f0c005f;

  public static final int design_navigation_item = 0x7f0c0060;

  public static final int design_navigation_item_header = 0x7f0c0061;

  public static final int design_navigation_item_separator = 0x7f0c0062;

  public static final int design_navigation_item_subheader = 0x7f0c0063;

  public static final int design_navigation_menu = 0x7f0c0064;

  public static final int design_navigation_menu_item = 0x7f0c0065;

  public static final int design_text_input_end_icon = 0x7f0c0066;

  public static final int design_text_input_start_icon = 0x7f0c0067;

  /**
   * Eleven dialog_ entries follow, at 0x0068 to 0x0072.
   */
  public static final int dialog_confirm = 0x7f0c0068;

  public static final int dialog_file_list = 0x7f0c0069;

  public static final int dialog_file_list_item = 0x7f0c006a;

  public static final int dialog_footer = 0x7f0c006b;

  public static final int dialog_header = 0x7f0c006c;

  public static final int dialog_input_text = 0x7f0c006d;

  public static final int dialog_livesettings = 0x7f0c006e;

  public static final int dialog_main = 0x7f0c006f;

  public static final int dialog_not_track_face = 0x7f0c0070;

  public static final int dialog_pickerview_custom = 0x7f0c0071;

  public static final int dialog_pickerview_default = 0x7f0c0072;

  /**
   * The six exo_ entries fill 0x0073 to 0x0078. exo_playback_control_view comes before
   * exo_player_control_view because 'b' precedes 'e' at the fifth letter of the second word.
   */
  public static final int exo_list_divider = 0x7f0c0073;

  public static final int exo_playback_control_view = 0x7f0c0074;

  public static final int exo_player_control_view = 0x7f0c0075;

  public static final int exo_player_view = 0x7f0c0076;

  public static final int exo_simple_player_view = 0x7f0c0077;

  public static final int exo_track_selection_dialog = 0x7f0c0078;

  public static final int fragment_live = 0x7f0c0079;

  public static final int fragment_main = 0x7f0c007a;

  public static final int fragment_mine = 0x7f0c007b;

  public static final int fragment_tourist_live = 0x7f0c007c;

  public static final int fragment_tourist_main = 0x7f0c007d;

  public static final int gifcontainerview_layout = 0x7f0c007e;

  public static final int include_pickerview_topbar = 0x7f0c007f;

  public static final int item_commentview = 0x7f0c0080;

  public static final int item_livehistory = 0x7f0c0081;

  public static final int item_livetheme = 0x7f0c0082;

  public static final int item_my_live = 0x7f0c0083;

  /**
   * Twelve layout_ entries fill 0x0084 to 0x008f. layout_login_options comes before
   * layout_loginbyphone because '_' sorts before 'b'.
   */
  public static final int layout_basepickerview = 0x7f0c0084;

  public static final int layout_beauty_box = 0x7f0c0085;

  public static final int layout_beauty_box_icon = 0x7f0c0086;

  public static final int layout_beauty_control = 0x7f0c0087;

  public static final int layout_beauty_control_recycler = 0x7f0c0088;

  public static final int layout_beauty_horiz_control = 0x7f0c0089;

  public static final int layout_fu_beauty = 0x7f0c008a;

  public static final int layout_fu_horiz_beauty = 0x7f0c008b;

  public static final int layout_loading = 0x7f0c008c;

  public static final int layout_login_options = 0x7f0c008d;

  public static final int layout_loginbyphone = 0x7f0c008e;

  public static final int layout_popup_more = 0x7f0c008f;

  public static final int listview_msg_item = 0x7f0c0090;

  /**
   * The 21 live_ entries start here and fill 0x0091 to 0x00a5. live_audio_music_item comes before
   * live_audio_music_land_item because "item" sorts before "land".
   */
  public static final int live_audio_music_item = 0x7f0c0091;

  public static final int live_audio_music_land_item = 0x7f0c0092;

  public static final int live_authening_dialog = 0x7f0c0093;

  public static final int live_authenstatus_dialog = 0x7f0c0094;

  public static final int live_bitrate_dialog = 0x7f0c0095;

  public static final int live_breakin_dialog = 0x7f0c0096;

  public static final int live_finishdialog_horiz_layout = 0x7f0c0097;

  public static final int live_finishdialog_layout = 0x7f0c0098;

  public static final int live_hangyetag_item = 0x7f0c0099;

  public static final int live_menu_horiz_item = 0x7f0c009a;

  public static final int live_menu_item = 0x7f0c009b;

  public static final int live_music_play_controller = 0x7f0c009c;

  public static final int live_music_play_dialog = 0x7f0c009d;

  public static final int live_scene_item = 0x7f0c009e;

  public static final int live_setting_category_dialog = 0x7f0c009f;

  /**
   * Worked decode: 0x7f0c00a0 has low 16 bits 0x00a0, which is 160. So 160 constants come before
   * this one and it is the 161st, which lets a position be found without counting lines.
   */
  public static final int live_setting_category_item = 0x7f0c00a0;

  public static final int live_setting_timepicker_dialog = 0x7f0c00a1;

  public static final int live_soundeffect_item = 0x7f0c00a2;

  public static final int live_sreachkey_item = 0x7f0c00a3;

  public static final int live_tag_dialog = 0x7f0c00a4;

  public static final int live_tag_item = 0x7f0c00a5;

  /**
   * liveedit_dialog sorts after every live_ name because '_' comes before 'e'. That is why the
   * liveedit_, liveinfo_, liveraudio_ and livescene_ ids sit after 0x00a5 instead of among the
   * live_ ids.
   */
  public static final int liveedit_dialog = 0x7f0c00a6;

  public static final int liveinfo_edit = 0x7f0c00a7;

  public static final int liveraudio_addmusic_dialog = 0x7f0c00a8;

  public static final int liveraudio_addmusic_landdialog = 0x7f0c00a9;

  public static final int livescene_dialog = 0x7f0c00aa;

  public static final int local_music_dialog = 0x7f0c00ab;

  /**
   * The 28 mtrl_ entries start here and fill 0x00ac through 0x00c7.
   */
  public static final int mtrl_alert_dialog = 0x7f0c00ac;

  public static final int mtrl_alert_dialog_actions = 0x7f0c00ad;

  public static final int mtrl_alert_dialog_title = 0x7f0c00ae;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c00af;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00b0;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00b1;

  public static final int mtrl_calendar_day = 0x7f0c00b2;

  public static final int mtrl_calendar_day_of_week = 0x7f0c00b3;

  /**
   * mtrl_calendar_day_of_week (0x00b3) sorts before mtrl_calendar_days_of_week (0x00b4) because
   * '_' precedes 's'.
   */
  public static final int mtrl_calendar_days_of_week = 0x7f0c00b4;

  public static final int mtrl_calendar_horizontal = 0x7f0c00b5;

  public static final int mtrl_calendar_month = 0x7f0c00b6;

  public static final int mtrl_calendar_month_labeled = 0x7f0c00b7;

  public static final int mtrl_calendar_month_navigation = 0x7f0c00b8;

  public static final int mtrl_calendar_months = 0x7f0c00b9;

  public static final int mtrl_calendar_vertical = 0x7f0c00ba;

  public static final int mtrl_calendar_year = 0x7f0c00bb;

  public static final int mtrl_layout_snackbar = 0x7f0c00bc;

  public static final int mtrl_layout_snackbar_include = 0x7f0c00bd;

  public static final int mtrl_picker_actions = 0x7f0c00be;

  public static final int mtrl_picker_dialog = 0x7f0c00bf;

  public static final int mtrl_picker_fullscreen = 0x7f0c00c0;

  public static final int mtrl_picker_header_dialog = 0x7f0c00c1;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c00c2;

  public static final int mtrl_picker_header_selection_text = 0x7f0c00c3;

  public static final int mtrl_picker_header_title_text = 0x7f0c00c4;

  public static final int mtrl_picker_header_toggle = 0x7f0c00c5;

  public static final int mtrl_picker_text_input_date = 0x7f0c00c6;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c00c7;

  public static final int no_livedata_layout = 0x7f0c00c8;

  /**
   * Fifteen notification_ entries fill 0x00c9 to 0x00d7.
   */
  public static final int notification_action = 0x7f0c00c9;

  public static final int notification_action_tombstone = 0x7f0c00ca;

  public static final int notification_media_action = 0x7f0c00cb;

  public static final int notification_media_cancel_action = 0x7f0c00cc;

  public static final int notification_template_big_media = 0x7f0c00cd;

  public static final int notification_template_big_media_custom = 0x7f0c00ce;

  public static final int notification_template_big_media_narrow = 0x7f0c00cf;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c00d0;

  public static final int notification_template_custom_big = 0x7f0c00d1;

  public static final int notification_template_icon_group = 0x7f0c00d2;

  public static final int notification_template_lines_media = 0x7f0c00d3;

  public static final int notification_template_media = 0x7f0c00d4;

  public static final int notification_template_media_custom = 0x7f0c00d5;

  public static final int notification_template_part_chronometer = 0x7f0c00d6;

  public static final int notification_template_part_time = 0x7f0c00d7;

  public static final int pickerview_options = 0x7f0c00d8;

  public static final int pickerview_time = 0x7f0c00d9;

  /**
   * The 24 picture_ entries start here and fill 0x00da to 0x00f1. picture_wind_base_dialog comes
   * before picture_window_folder because '_' precedes 'o'.
   */
  public static final int picture_activity_external_preview = 0x7f0c00da;

  public static final int picture_activity_video_play = 0x7f0c00db;

  public static final int picture_album_folder_item = 0x7f0c00dc;

  public static final int picture_alert_dialog = 0x7f0c00dd;

  public static final int picture_audio_dialog = 0x7f0c00de;

  public static final int picture_camera_view = 0x7f0c00df;

  public static final int picture_dialog_camera_selected = 0x7f0c00e0;

  public static final int picture_empty = 0x7f0c00e1;

  public static final int picture_image_grid_item = 0x7f0c00e2;

  public static final int picture_image_preview = 0x7f0c00e3;

  public static final int picture_item_camera = 0x7f0c00e4;

  public static final int picture_play_audio = 0x7f0c00e5;

  public static final int picture_preview = 0x7f0c00e6;

  public static final int picture_preview_title_bar = 0x7f0c00e7;

  public static final int picture_prompt_dialog = 0x7f0c00e8;

  public static final int picture_selector = 0x7f0c00e9;

  public static final int picture_title_bar = 0x7f0c00ea;

  public static final int picture_wechat_preview_gallery = 0x7f0c00eb;

  public static final int picture_wechat_style_preview = 0x7f0c00ec;

  public static final int picture_wechat_style_preview_title_bar = 0x7f0c00ed;

  public static final int picture_wechat_style_selector = 0x7f0c00ee;

  public static final int picture_wechat_style_title_bar = 0x7f0c00ef;

  public static final int picture_wind_base_dialog = 0x7f0c00f0;

  public static final int picture_window_folder = 0x7f0c00f1;

  public static final int pop_input_text = 0x7f0c00f2;

  public static final int popup_dual_face = 0x7f0c00f3;

  /**
   * The three search_ entries (0x00f4 to 0x00f6) are followed by three select_dialog_*_material
   * ids at 0x00f7 to 0x00f9.
   */
  public static final int search_all_activity = 0x7f0c00f4;

  public static final int search_classification_fragment = 0x7f0c00f5;

  public static final int search_live_fragment = 0x7f0c00f6;

  public static final int select_dialog_item_material = 0x7f0c00f7;

  public static final int select_dialog_multichoice_material = 0x7f0c00f8;

  public static final int select_dialog_singlechoice_material = 0x7f0c00f9;

  /**
   * selecte_localmusic_item falls after every select_ name, at 0x00fa, because '_' sorts before
   * 'e'.
   */
  public static final int selecte_localmusic_item = 0x7f0c00fa;

  public static final int soundeffectdialogland_layout = 0x7f0c00fb;

  public static final int soundeffectdialogportrait_layout = 0x7f0c00fc;

  public static final int srl_classics_footer = 0x7f0c00fd;

  public static final int srl_classics_header = 0x7f0c00fe;

  /**
   * This is entry 0x00ff, which is 255. The next entry, 0x0100, carries into the upper byte of the
   * 16-bit entry field and leaves the type byte 0x0c unchanged.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0c00ff;

  /**
   * Nine test_ entries fill 0x0100 to 0x0108, followed by five text_view_ entries at 0x0109 to
   * 0x010d.
   */
  public static final int test_action_chip = 0x7f0c0100;

  public static final int test_chip_zero_corner_radius = 0x7f0c0101;

  public static final int test_design_checkbox = 0x7f0c0102;

  public static final int test_design_radiobutton = 0x7f0c0103;

  public static final int test_reflow_chipgroup = 0x7f0c0104;

  public static final int test_toolbar = 0x7f0c0105;

  public static final int test_toolbar_custom_background = 0x7f0c0106;

  public static final int test_toolbar_elevation = 0x7f0c0107;

  public static final int test_toolbar_surface = 0x7f0c0108;

  public static final int text_view_with_line_height_from_appearance = 0x7f0c0109;

  public static final int text_view_with_line_height_from_layout = 0x7f0c010a;

  public static final int text_view_with_line_height_from_style = 0x7f0c010b;

  public static final int text_view_with_theme_line_height = 0x7f0c010c;

  public static final int text_view_without_line_height = 0x7f0c010d;

  public static final int toast_live_photo = 0x7f0c010e;

  /**
   * Seven ucrop_ entries fill 0x010f to 0x0115, followed by eight video_ entries from 0x0116 to
   * 0x011d.
   */
  public static final int ucrop_activity_photobox = 0x7f0c010f;

  public static final int ucrop_aspect_ratio = 0x7f0c0110;

  public static final int ucrop_controls = 0x7f0c0111;

  public static final int ucrop_layout_rotate_wheel = 0x7f0c0112;

  public static final int ucrop_layout_scale_wheel = 0x7f0c0113;

  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c0114;

  public static final int ucrop_view = 0x7f0c0115;

  public static final int video_brightness = 0x7f0c0116;

  public static final int video_layout_ad = 0x7f0c0117;

  public static final int video_layout_custom = 0x7f0c0118;

  public static final int video_layout_normal = 0x7f0c0119;

  public static final int video_layout_sample_ad = 0x7f0c011a;

  public static final int video_layout_standard = 0x7f0c011b;

  public static final int video_progress_dialog = 0x7f0c011c;

  public static final int video_volume_dialog = 0x7f0c011d;

  public static final int view_face_options = 0x7f0c011e;

  public static final int wechat_share_dialog = 0x7f0c011f;

  /**
   * wm_listview_msg_item sorts before wmain_fragment because '_' comes before 'a' after the shared
   * "wm".
   */
  public static final int wm_listview_msg_item = 0x7f0c0120;

  public static final int wmain_fragment = 0x7f0c0121;

  public static final int x_recycler_view_item = 0x7f0c0122;

  /**
   * This is the last entry, number 0x0123 (291), so the class holds 292 layout ids; in signed
   * decimal, 0x7f0c0123 is 2131493155. The next type byte, 0x0d, belongs to R$menu, so no value
   * here can equal an id in the classes that follow.
   */
  public static final int x_recycler_view_load_more = 0x7f0c0123;
}
