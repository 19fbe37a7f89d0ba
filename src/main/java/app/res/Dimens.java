/*
 * Gives each dimension name a fixed int identifier, so other code can refer to a dimension through
 * a readable constant instead of a bare number. Every member is a public static final int set from
 * a literal. The class therefore holds no mutable state, runs no logic, needs no call order and
 * can be read at any time. Each doc comment tags its field as a Dimen, which keeps these
 * identifiers apart from the Drawable-tagged ones in the neighbouring class of the same package.
 */
package app.res;

/**
 * Values rise strictly in declaration order, from 2131165944 for the first field to 2131166182 for
 * the last, so no two fields share an identifier. The numbers step by one through long runs but
 * jump between some of them, for example from 2131166021 to 2131166027 and from 2131166033 to
 * 2131166089. Each field is a compile-time constant, so javac copies the number into every class
 * that reads it. A changed value here does not reach callers that are already compiled until they
 * are rebuilt as well. The class is final, so it cannot be subclassed.
 */
public final class Dimens {

  /** <b>Dimen</b> */
  public static final int abc_action_bar_content_inset_material = 2131165944;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_content_inset_with_nav = 2131165945;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_default_height_material = 2131165946;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_default_padding_end_material = 2131165947;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_default_padding_start_material = 2131165948;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_elevation_material = 2131165949;

  /** <b>Dimen</b> */
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165950;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_overflow_padding_end_material = 2131165951;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_overflow_padding_start_material = 2131165952;

  /** <b>Dimen</b> */
  public static final int abc_action_bar_stacked_max_height =
      2131165953;

  /** <b>Dimen</b> */
  public static final int abc_action_bar_stacked_tab_max_width =
      2131165954;

  /** <b>Dimen</b> */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165955;
  /** <b>Dimen</b> */
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165956;

  /** <b>Dimen</b> */
  public static final int abc_action_button_min_height_material = 2131165957;
  /** <b>Dimen</b> */
  public static final int abc_action_button_min_width_material = 2131165958;
  /** <b>Dimen</b> */
  public static final int abc_action_button_min_width_overflow_material = 2131165959;
  /** <b>Dimen</b> */
  public static final int abc_alert_dialog_button_bar_height = 2131165960;
  /** <b>Dimen</b> */
  public static final int abc_alert_dialog_button_dimen = 2131165961;

  /** <b>Dimen</b> */
  public static final int abc_button_inset_horizontal_material = 2131165962;
  /** <b>Dimen</b> */
  public static final int abc_button_inset_vertical_material = 2131165963;
  /** <b>Dimen</b> */
  public static final int abc_button_padding_horizontal_material = 2131165964;
  /** <b>Dimen</b> */
  public static final int abc_button_padding_vertical_material = 2131165965;

  /** <b>Dimen</b> */
  public static final int abc_cascading_menus_min_smallest_width =
      2131165966;

  /** <b>Dimen</b> */
  public static final int abc_config_prefDialogWidth = 2131165967;

  /** <b>Dimen</b> */
  public static final int abc_control_corner_material = 2131165968;
  /** <b>Dimen</b> */
  public static final int abc_control_inset_material = 2131165969;
  /** <b>Dimen</b> */
  public static final int abc_control_padding_material = 2131165970;

  /** <b>Dimen</b> */
  public static final int abc_dialog_corner_radius_material = 2131165971;
  /** <b>Dimen</b> */
  public static final int abc_dialog_fixed_height_major = 2131165972;
  /** <b>Dimen</b> */
  public static final int abc_dialog_fixed_height_minor = 2131165973;
  /** <b>Dimen</b> */
  public static final int abc_dialog_fixed_width_major = 2131165974;
  /** <b>Dimen</b> */
  public static final int abc_dialog_fixed_width_minor = 2131165975;
  /** <b>Dimen</b> */
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165976;
  /** <b>Dimen</b> */
  public static final int abc_dialog_list_padding_top_no_title = 2131165977;
  /** <b>Dimen</b> */
  public static final int abc_dialog_min_width_major = 2131165978;
  /** <b>Dimen</b> */
  public static final int abc_dialog_min_width_minor = 2131165979;

  /** <b>Dimen</b> */
  public static final int abc_dialog_padding_material = 2131165980;
  /** <b>Dimen</b> */
  public static final int abc_dialog_padding_top_material = 2131165981;

  /** <b>Dimen</b> */
  public static final int abc_dialog_title_divider_material = 2131165982;
  /** <b>Dimen</b> */
  public static final int abc_disabled_alpha_material_dark = 2131165983;
  /** <b>Dimen</b> */
  public static final int abc_disabled_alpha_material_light = 2131165984;

  /** <b>Dimen</b> */
  public static final int abc_dropdownitem_icon_width = 2131165985;

  /** <b>Dimen</b> */
  public static final int abc_dropdownitem_text_padding_left =
      2131165986;

  /** <b>Dimen</b> */
  public static final int abc_dropdownitem_text_padding_right = 2131165987;
  /** <b>Dimen</b> */
  public static final int abc_edit_text_inset_bottom_material = 2131165988;
  /** <b>Dimen</b> */
  public static final int abc_edit_text_inset_horizontal_material = 2131165989;
  /** <b>Dimen</b> */
  public static final int abc_edit_text_inset_top_material = 2131165990;

  /** <b>Dimen</b> */
  public static final int abc_floating_window_z = 2131165991;

  /** <b>Dimen</b> */
  public static final int abc_list_item_height_large_material = 2131165992;
  /** <b>Dimen</b> */
  public static final int abc_list_item_height_material = 2131165993;
  /** <b>Dimen</b> */
  public static final int abc_list_item_height_small_material = 2131165994;
  /** <b>Dimen</b> */
  public static final int abc_list_item_padding_horizontal_material = 2131165995;
  /** <b>Dimen</b> */
  public static final int abc_panel_menu_list_width = 2131165996;

  /** <b>Dimen</b> */
  public static final int abc_progress_bar_height_material = 2131165997;
  /** <b>Dimen</b> */
  public static final int abc_search_view_preferred_height =
      2131165998;

  /** <b>Dimen</b> */
  public static final int abc_search_view_preferred_width =
      2131165999;

  /** <b>Dimen</b> */
  public static final int abc_seekbar_track_background_height_material = 2131166000;
  /** <b>Dimen</b> */
  public static final int abc_seekbar_track_progress_height_material = 2131166001;
  /** <b>Dimen</b> */
  public static final int abc_select_dialog_padding_start_material = 2131166002;
  /** <b>Dimen</b> */
  public static final int abc_switch_padding = 2131166003;

  /** <b>Dimen</b> */
  public static final int abc_text_size_body_1_material = 2131166004;
  /** <b>Dimen</b> */
  public static final int abc_text_size_body_2_material = 2131166005;
  /** <b>Dimen</b> */
  public static final int abc_text_size_button_material = 2131166006;
  /** <b>Dimen</b> */
  public static final int abc_text_size_caption_material = 2131166007;
  /** <b>Dimen</b> */
  public static final int abc_text_size_display_1_material = 2131166008;
  /** <b>Dimen</b> */
  public static final int abc_text_size_display_2_material = 2131166009;
  /** <b>Dimen</b> */
  public static final int abc_text_size_display_3_material = 2131166010;
  /** <b>Dimen</b> */
  public static final int abc_text_size_display_4_material = 2131166011;
  /** <b>Dimen</b> */
  public static final int abc_text_size_headline_material = 2131166012;
  /** <b>Dimen</b> */
  public static final int abc_text_size_large_material = 2131166013;
  /** <b>Dimen</b> */
  public static final int abc_text_size_medium_material = 2131166014;
  /** <b>Dimen</b> */
  public static final int abc_text_size_menu_header_material = 2131166015;
  /** <b>Dimen</b> */
  public static final int abc_text_size_menu_material = 2131166016;
  /** <b>Dimen</b> */
  public static final int abc_text_size_small_material = 2131166017;
  /** <b>Dimen</b> */
  public static final int abc_text_size_subhead_material = 2131166018;
  /** <b>Dimen</b> */
  public static final int abc_text_size_subtitle_material_toolbar = 2131166019;
  /** <b>Dimen</b> */
  public static final int abc_text_size_title_material = 2131166020;
  /** <b>Dimen</b> */
  public static final int abc_text_size_title_material_toolbar = 2131166021;

  /** <b>Dimen</b> */
  public static final int compat_button_inset_horizontal_material = 2131166027;
  /** <b>Dimen</b> */
  public static final int compat_button_inset_vertical_material = 2131166028;
  /** <b>Dimen</b> */
  public static final int compat_button_padding_horizontal_material = 2131166029;
  /** <b>Dimen</b> */
  public static final int compat_button_padding_vertical_material = 2131166030;
  /** <b>Dimen</b> */
  public static final int compat_control_corner_material = 2131166031;
  /** <b>Dimen</b> */
  public static final int compat_notification_large_icon_max_height = 2131166032;

  /** <b>Dimen</b> */
  public static final int compat_notification_large_icon_max_width = 2131166033;
  /** <b>Dimen</b> */
  public static final int disabled_alpha_material_dark = 2131166089;
  /** <b>Dimen</b> */
  public static final int disabled_alpha_material_light = 2131166090;
  /** <b>Dimen</b> */
  public static final int highlight_alpha_material_colored = 2131166095;
  /** <b>Dimen</b> */
  public static final int highlight_alpha_material_dark = 2131166096;
  /** <b>Dimen</b> */
  public static final int highlight_alpha_material_light = 2131166097;
  /** <b>Dimen</b> */
  public static final int hint_alpha_material_dark = 2131166098;
  /** <b>Dimen</b> */
  public static final int hint_alpha_material_light = 2131166099;
  /** <b>Dimen</b> */
  public static final int hint_pressed_alpha_material_dark = 2131166100;
  /** <b>Dimen</b> */
  public static final int hint_pressed_alpha_material_light = 2131166101;
  /** <b>Dimen</b> */
  public static final int notification_action_icon_size = 2131166156;
  /** <b>Dimen</b> */
  public static final int notification_action_text_size = 2131166157;
  /** <b>Dimen</b> */
  public static final int notification_big_circle_margin = 2131166158;
  /** <b>Dimen</b> */
  public static final int notification_content_margin_start = 2131166159;
  /** <b>Dimen</b> */
  public static final int notification_large_icon_height = 2131166160;
  /** <b>Dimen</b> */
  public static final int notification_large_icon_width = 2131166161;
  /** <b>Dimen</b> */
  public static final int notification_main_column_padding_top = 2131166162;
  /** <b>Dimen</b> */
  public static final int notification_media_narrow_margin = 2131166163;
  /** <b>Dimen</b> */
  public static final int notification_right_icon_size = 2131166164;
  /** <b>Dimen</b> */
  public static final int notification_right_side_padding_top = 2131166165;
  /** <b>Dimen</b> */
  public static final int notification_small_icon_background_padding = 2131166166;
  /** <b>Dimen</b> */
  public static final int notification_small_icon_size_as_large = 2131166167;
  /** <b>Dimen</b> */
  public static final int notification_subtext_size = 2131166168;
  /** <b>Dimen</b> */
  public static final int notification_top_pad = 2131166169;
  /** <b>Dimen</b> */
  public static final int notification_top_pad_large_text = 2131166170;
  /** <b>Dimen</b> */
  public static final int tooltip_corner_radius = 2131166175;
  /** <b>Dimen</b> */
  public static final int tooltip_horizontal_padding = 2131166176;
  /** <b>Dimen</b> */
  public static final int tooltip_margin = 2131166177;

  /** <b>Dimen</b> */
  public static final int tooltip_precise_anchor_extra_offset =
      2131166178;

  /** <b>Dimen</b> */
  public static final int tooltip_precise_anchor_threshold =
      2131166179;

  /** <b>Dimen</b> */
  public static final int tooltip_vertical_padding = 2131166180;
  /** <b>Dimen</b> */
  public static final int tooltip_y_offset_non_touch = 2131166181;
  /** <b>Dimen</b> */
  public static final int tooltip_y_offset_touch = 2131166182;
}
