/*
 * Gives each drawable name a fixed int identifier, so code that needs a drawable can name it
 * instead of writing out the number. Like the dimension table beside it, the class contains only
 * public static final int fields set from literals. It keeps no mutable state, runs no code and
 * can be read in any order. Its doc comments tag every field as a Drawable.
 */
package app.res;

/**
 * Values increase strictly in declaration order from 2131230727 to 2131231091, so each name maps
 * to its own number. There are gaps between runs, for example from 2131230812 to 2131230885 and
 * from 2131230892 to 2131231067. The smallest value here is still larger than the largest in
 * Dimens (2131166182), so an identifier from one class never equals one from the other. The fields
 * are constant expressions, so javac inlines them at each use site, and a renumbered field reaches
 * callers only once they are recompiled. Renaming or removing a field breaks every caller that
 * names it at compile time.
 */
public final class Drawables {
  /** <b>Drawable</b> */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  /** <b>Drawable</b> */
  public static final int abc_action_bar_item_background_material = 2131230728;

  /** <b>Drawable</b> */
  public static final int abc_btn_borderless_material = 2131230729;

  /** <b>Drawable</b> */
  public static final int abc_btn_check_material = 2131230730;

  /** <b>Drawable</b> */
  public static final int abc_btn_check_material_anim = 2131230731;

  /** <b>Drawable</b> */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  /** <b>Drawable</b> */
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  /** <b>Drawable</b> */
  public static final int abc_btn_colored_material = 2131230734;

  /** <b>Drawable</b> */
  public static final int abc_btn_default_mtrl_shape = 2131230735;

  /** <b>Drawable</b> */
  public static final int abc_btn_radio_material = 2131230736;

  /** <b>Drawable</b> */
  public static final int abc_btn_radio_material_anim = 2131230737;

  /** <b>Drawable</b> */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  /** <b>Drawable</b> */
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  /** <b>Drawable</b> */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  /** <b>Drawable</b> */
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  /** <b>Drawable</b> */
  public static final int abc_cab_background_internal_bg = 2131230742;

  /** <b>Drawable</b> */
  public static final int abc_cab_background_top_material = 2131230743;

  /** <b>Drawable</b> */
  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  /** <b>Drawable</b> */
  public static final int abc_control_background_material = 2131230745;

  /** <b>Drawable</b> */
  public static final int abc_dialog_material_background = 2131230746;

  /** <b>Drawable</b> */
  public static final int abc_edit_text_material = 2131230747;

  /** <b>Drawable</b> */
  public static final int abc_ic_ab_back_material = 2131230748;

  /** <b>Drawable</b> */
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  /** <b>Drawable</b> */
  public static final int abc_ic_clear_material = 2131230750;

  /** <b>Drawable</b> */
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  /** <b>Drawable</b> */
  public static final int abc_ic_go_search_api_material = 2131230752;

  /** <b>Drawable</b> */
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  /** <b>Drawable</b> */
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  /** <b>Drawable</b> */
  public static final int abc_ic_menu_overflow_material = 2131230755;

  /** <b>Drawable</b> */
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  /** <b>Drawable</b> */
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  /** <b>Drawable</b> */
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  /** <b>Drawable</b> */
  public static final int abc_ic_search_api_material = 2131230759;

  /** <b>Drawable</b> */
  public static final int abc_ic_star_black_16dp = 2131230760;

  /** <b>Drawable</b> */
  public static final int abc_ic_star_black_36dp = 2131230761;

  /** <b>Drawable</b> */
  public static final int abc_ic_star_black_48dp = 2131230762;

  /** <b>Drawable</b> */
  public static final int abc_ic_star_half_black_16dp = 2131230763;

  /** <b>Drawable</b> */
  public static final int abc_ic_star_half_black_36dp = 2131230764;

  /** <b>Drawable</b> */
  public static final int abc_ic_star_half_black_48dp = 2131230765;

  /** <b>Drawable</b> */
  public static final int abc_ic_voice_search_api_material = 2131230766;

  /** <b>Drawable</b> */
  public static final int abc_item_background_holo_dark = 2131230767;

  /** <b>Drawable</b> */
  public static final int abc_item_background_holo_light = 2131230768;

  /** <b>Drawable</b> */
  public static final int abc_list_divider_material = 2131230769;

  /** <b>Drawable</b> */
  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  /** <b>Drawable</b> */
  public static final int abc_list_focused_holo = 2131230771;

  /** <b>Drawable</b> */
  public static final int abc_list_longpressed_holo = 2131230772;

  /** <b>Drawable</b> */
  public static final int abc_list_pressed_holo_dark = 2131230773;

  /** <b>Drawable</b> */
  public static final int abc_list_pressed_holo_light = 2131230774;

  /** <b>Drawable</b> */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  /** <b>Drawable</b> */
  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  /** <b>Drawable</b> */
  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  /** <b>Drawable</b> */
  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  /** <b>Drawable</b> */
  public static final int abc_list_selector_holo_dark = 2131230779;

  /** <b>Drawable</b> */
  public static final int abc_list_selector_holo_light = 2131230780;

  /** <b>Drawable</b> */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  /** <b>Drawable</b> */
  public static final int abc_popup_background_mtrl_mult = 2131230782;

  /** <b>Drawable</b> */
  public static final int abc_ratingbar_indicator_material = 2131230783;

  /** <b>Drawable</b> */
  public static final int abc_ratingbar_material = 2131230784;

  /** <b>Drawable</b> */
  public static final int abc_ratingbar_small_material = 2131230785;

  /** <b>Drawable</b> */
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  /** <b>Drawable</b> */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  /** <b>Drawable</b> */
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  /** <b>Drawable</b> */
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  /** <b>Drawable</b> */
  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  /** <b>Drawable</b> */
  public static final int abc_seekbar_thumb_material = 2131230791;

  /** <b>Drawable</b> */
  public static final int abc_seekbar_tick_mark_material = 2131230792;

  /** <b>Drawable</b> */
  public static final int abc_seekbar_track_material = 2131230793;

  /** <b>Drawable</b> */
  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  /** <b>Drawable</b> */
  public static final int abc_spinner_textfield_background_material = 2131230795;

  /** <b>Drawable</b> */
  public static final int abc_switch_thumb_material = 2131230796;

  /** <b>Drawable</b> */
  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  /** <b>Drawable</b> */
  public static final int abc_tab_indicator_material = 2131230798;

  /** <b>Drawable</b> */
  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  /** <b>Drawable</b> */
  public static final int abc_text_cursor_material = 2131230800;

  /** <b>Drawable</b> */
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  /** <b>Drawable</b> */
  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  /** <b>Drawable</b> */
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  /** <b>Drawable</b> */
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  /** <b>Drawable</b> */
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  /** <b>Drawable</b> */
  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  /** <b>Drawable</b> */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  /** <b>Drawable</b> */
  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  /** <b>Drawable</b> */
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  /** <b>Drawable</b> */
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  /** <b>Drawable</b> */
  public static final int abc_textfield_search_material = 2131230811;
  /** <b>Drawable</b> */
  public static final int abc_vector_test = 2131230812;

  /** <b>Drawable</b> */
  public static final int btn_checkbox_checked_mtrl = 2131230885;

  /** <b>Drawable</b> */
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230886;

  /** <b>Drawable</b> */
  public static final int btn_checkbox_unchecked_mtrl = 2131230887;

  /** <b>Drawable</b> */
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230888;

  /** <b>Drawable</b> */
  public static final int btn_radio_off_mtrl = 2131230889;

  /** <b>Drawable</b> */
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230890;

  /** <b>Drawable</b> */
  public static final int btn_radio_on_mtrl = 2131230891;

  /** <b>Drawable</b> */
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230892;
  /** <b>Drawable</b> */
  public static final int notification_action_background = 2131231067;

  /** <b>Drawable</b> */
  public static final int notification_bg = 2131231068;

  /** <b>Drawable</b> */
  public static final int notification_bg_low = 2131231069;

  /** <b>Drawable</b> */
  public static final int notification_bg_low_normal = 2131231070;

  /** <b>Drawable</b> */
  public static final int notification_bg_low_pressed = 2131231071;

  /** <b>Drawable</b> */
  public static final int notification_bg_normal = 2131231072;

  /** <b>Drawable</b> */
  public static final int notification_bg_normal_pressed = 2131231073;

  /** <b>Drawable</b> */
  public static final int notification_icon_background = 2131231074;

  /** <b>Drawable</b> */
  public static final int notification_template_icon_bg = 2131231075;

  /** <b>Drawable</b> */
  public static final int notification_template_icon_low_bg = 2131231076;

  /** <b>Drawable</b> */
  public static final int notification_tile_bg = 2131231077;

  /** <b>Drawable</b> */
  public static final int notify_panel_notification_icon_bg = 2131231078;
  /** <b>Drawable</b> */
  public static final int tooltip_frame_dark = 2131231090;

  /** <b>Drawable</b> */
  public static final int tooltip_frame_light = 2131231091;
}
