/*
 * Holds a fixed set of named int constants with no methods. Each is a compile-time constant, so
 * code in other classes that reads one gets the literal copied in when it is compiled, and a
 * changed value takes effect there only after that code is recompiled. Values rise strictly in the
 * same order as the names sort, so no two constants share a value.
 */
package com.pelnotra.freemp3.freemusic.mp3player.resources;

/**
 * Declared final with no explicit constructor, so it gets the implicit public constructor, but an
 * instance carries nothing because every member is static.
 */
public final class ResourceIds {
    /**
     * Every value is positive and lies between 2131296311 and 2131296887, well inside the int
     * range.
     */
    public static final int action_bar = 2131296311;
    public static final int action_bar_activity_content = 2131296312;
    public static final int action_bar_container = 2131296313;
    public static final int action_bar_root = 2131296314;
    public static final int action_bar_spinner = 2131296315;
    public static final int action_bar_subtitle = 2131296316;
    public static final int action_bar_title = 2131296317;
    public static final int action_container = 2131296318;
    public static final int action_context_bar = 2131296319;
    public static final int action_divider = 2131296320;
    public static final int action_image = 2131296321;
    public static final int action_menu_divider = 2131296322;
    public static final int action_menu_presenter = 2131296323;
    public static final int action_mode_bar = 2131296324;
    public static final int action_mode_bar_stub = 2131296325;
    public static final int action_mode_close_button = 2131296326;
    /**
     * The values are not contiguous: 2131296327, between action_mode_close_button and this
     * constant, is not assigned to any constant here, and further gaps follow.
     */
    public static final int action_text = 2131296328;
    public static final int actions = 2131296329;
    public static final int activity_chooser_view_content = 2131296330;
    public static final int add = 2131296343;
    public static final int alertTitle = 2131296344;
    public static final int async = 2131296348;
    public static final int blocking = 2131296352;
    public static final int buttonPanel = 2131296371;
    public static final int checkbox = 2131296379;
    public static final int chronometer = 2131296381;
    public static final int contentPanel = 2131296389;
    public static final int custom = 2131296393;
    public static final int customPanel = 2131296394;
    /**
     * These three share a prefix and take the consecutive values 2131296395 to 2131296397.
     */
    public static final int customactivityoncrash_error_activity_image = 2131296395;
    public static final int customactivityoncrash_error_activity_more_info_button = 2131296396;
    public static final int customactivityoncrash_error_activity_restart_button = 2131296397;
    public static final int decor_content_parent = 2131296399;
    public static final int default_activity_button = 2131296400;
    public static final int edit_query = 2131296416;
    public static final int expand_activities_button = 2131296426;
    public static final int expanded_menu = 2131296428;
    public static final int forever = 2131296435;
    public static final int home = 2131296447;
    public static final int icon = 2131296449;
    public static final int icon_group = 2131296450;
    public static final int image = 2131296452;
    public static final int info = 2131296514;
    public static final int italic = 2131296517;
    public static final int line1 = 2131296531;
    public static final int line3 = 2131296532;
    public static final int listMode = 2131296534;
    public static final int list_item = 2131296535;
    public static final int message = 2131296554;
    public static final int multiply = 2131296559;
    public static final int none = 2131296582;
    public static final int normal = 2131296583;
    public static final int notification_background = 2131296584;
    public static final int notification_main_column = 2131296585;
    public static final int notification_main_column_container = 2131296586;
    public static final int parentPanel = 2131296595;
    public static final int progress_circular = 2131296602;
    public static final int progress_horizontal = 2131296603;
    public static final int radio = 2131296605;
    public static final int right_icon = 2131296622;
    public static final int right_side = 2131296623;
    public static final int screen = 2131296676;
    public static final int scrollIndicatorDown = 2131296678;
    public static final int scrollIndicatorUp = 2131296679;
    public static final int scrollView = 2131296680;
    /**
     * The search_ constants run from 2131296682 to 2131296692 with 2131296688 skipped, so
     * search_go_btn and search_mag_icon differ by two.
     */
    public static final int search_badge = 2131296682;
    public static final int search_bar = 2131296683;
    public static final int search_button = 2131296684;
    public static final int search_close_btn = 2131296685;
    public static final int search_edit_frame = 2131296686;
    public static final int search_go_btn = 2131296687;
    public static final int search_mag_icon = 2131296689;
    public static final int search_plate = 2131296690;
    public static final int search_src_text = 2131296691;
    public static final int search_voice_btn = 2131296692;
    public static final int select_dialog_listview = 2131296694;
    public static final int shortcut = 2131296696;
    public static final int spacer = 2131296709;
    public static final int split_action_bar = 2131296710;
    public static final int src_atop = 2131296713;
    public static final int src_in = 2131296714;
    public static final int src_over = 2131296715;
    public static final int submenuarrow = 2131296731;
    public static final int submit_area = 2131296732;
    public static final int tabMode = 2131296734;
    public static final int tag_transition_group = 2131296745;
    public static final int text = 2131296748;
    public static final int text2 = 2131296749;
    public static final int textSpacerNoButtons = 2131296750;
    public static final int textSpacerNoTitle = 2131296751;
    public static final int time = 2131296763;
    public static final int title = 2131296764;
    public static final int titleDividerNoCustom = 2131296765;
    public static final int title_template = 2131296766;
    public static final int topPanel = 2131296772;
    /**
     * The widest gap in the table, 95, lies between topPanel at 2131296772 and uniform at
     * 2131296867. A constant named between them keeps the ascending order only if its value falls
     * inside that gap.
     */
    public static final int uniform = 2131296867;
    public static final int up = 2131296869;
    /**
     * Last and highest constant; a new one placed after it in name order would need a value above
     * 2131296887 to keep the ascending order.
     */
    public static final int wrap_content = 2131296887;
}
