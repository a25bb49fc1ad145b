/*
 * Named int constants, one per identifier. Their values rise in step with the ASCII order of the
 * names, from action_bar at 2131230760 to wrap_content at 2131231102. Each is a static final int
 * with a constant initializer, so javac copies the value into every class that uses it. A changed
 * value here only takes effect in those callers after they are recompiled. The constants are also
 * legal switch case labels.
 */
package app.resources.ids;

/**
 * Each value must stay distinct. Two equal constants would collide as case labels in the same
 * switch and make a lookup by value ambiguous.
 */
public final class ResourceIds {
	public static final int action_bar = 2131230760;
	public static final int action_bar_activity_content = 2131230761;
	public static final int action_bar_container = 2131230762;
	public static final int action_bar_root = 2131230763;
	public static final int action_bar_spinner = 2131230764;
	public static final int action_bar_subtitle = 2131230765;
	public static final int action_bar_title = 2131230766;
	public static final int action_container = 2131230767;
	public static final int action_context_bar = 2131230768;
	public static final int action_divider = 2131230769;
	public static final int action_image = 2131230770;
	public static final int action_menu_divider = 2131230771;
	public static final int action_menu_presenter = 2131230772;
	public static final int action_mode_bar = 2131230773;
	public static final int action_mode_bar_stub = 2131230774;
	public static final int action_mode_close_button = 2131230775;
	public static final int action_text = 2131230776;
	public static final int actions = 2131230777;
	public static final int activity_chooser_view_content = 2131230778;
	public static final int add = 2131230779;
	/**
	 * Values are not contiguous: add is 2131230779 and alertTitle is 2131230783, a step of four.
	 * One ID can't be derived from another by adding an offset.
	 */
	public static final int alertTitle = 2131230783;
	public static final int async = 2131230787;
	public static final int blocking = 2131230794;
	public static final int bottom = 2131230795;
	public static final int buttonPanel = 2131230803;
	public static final int checkbox = 2131230810;
	public static final int chronometer = 2131230811;
	public static final int contentPanel = 2131230817;
	public static final int custom = 2131230819;
	public static final int customPanel = 2131230820;
	public static final int decor_content_parent = 2131230826;
	public static final int default_activity_button = 2131230827;
	public static final int edit_query = 2131230843;
	public static final int end = 2131230846;
	public static final int expand_activities_button = 2131230852;
	public static final int expanded_menu = 2131230853;
	public static final int forever = 2131230861;
	public static final int getTime = 2131230863;
	public static final int gone = 2131230866;
	public static final int home = 2131230872;
	public static final int icon = 2131230875;
	public static final int icon_group = 2131230876;
	public static final int image = 2131230884;
	public static final int info = 2131230885;
	public static final int invisible = 2131230886;
	public static final int italic = 2131230887;
	public static final int left = 2131230912;
	/**
	 * line1 and line3 hold adjacent values, 2131230914 and 2131230915, so the digit in a name says
	 * nothing about its value.
	 */
	public static final int line1 = 2131230914;
	public static final int line3 = 2131230915;
	public static final int listMode = 2131230917;
	public static final int list_item = 2131230918;
	/**
	 * The m-prefixed names sort here because uppercase letters come before lowercase in ASCII,
	 * which is also why mWriteFile precedes message.
	 */
	public static final int mCreateFile = 2131230929;
	public static final int mReadFile = 2131230930;
	/**
	 * mTest1 through mTest5 take five consecutive values, 2131230931 to 2131230935.
	 */
	public static final int mTest1 = 2131230931;
	public static final int mTest2 = 2131230932;
	public static final int mTest3 = 2131230933;
	public static final int mTest4 = 2131230934;
	public static final int mTest5 = 2131230935;
	public static final int mWriteFile = 2131230936;
	public static final int message = 2131230940;
	public static final int multiply = 2131230948;
	public static final int none = 2131230951;
	public static final int normal = 2131230952;
	public static final int notification_background = 2131230953;
	public static final int notification_main_column = 2131230954;
	public static final int notification_main_column_container = 2131230955;
	public static final int packed = 2131230957;
	public static final int parent = 2131230959;
	public static final int parentPanel = 2131230960;
	public static final int percent = 2131230962;
	public static final int progress_circular = 2131230965;
	public static final int progress_horizontal = 2131230966;
	public static final int radio = 2131230974;
	public static final int right = 2131230980;
	public static final int right_icon = 2131230982;
	public static final int right_side = 2131230983;
	public static final int screen = 2131230988;
	public static final int scrollIndicatorDown = 2131230990;
	public static final int scrollIndicatorUp = 2131230991;
	public static final int scrollView = 2131230992;
	public static final int search_badge = 2131230994;
	public static final int search_bar = 2131230995;
	public static final int search_button = 2131230996;
	public static final int search_close_btn = 2131230997;
	public static final int search_edit_frame = 2131230998;
	public static final int search_go_btn = 2131230999;
	public static final int search_mag_icon = 2131231000;
	public static final int search_plate = 2131231001;
	public static final int search_src_text = 2131231002;
	public static final int search_voice_btn = 2131231003;
	public static final int select_dialog_listview = 2131231004;
	public static final int shortcut = 2131231006;
	public static final int spacer = 2131231015;
	public static final int split_action_bar = 2131231016;
	public static final int spread = 2131231017;
	public static final int spread_inside = 2131231018;
	public static final int src_atop = 2131231019;
	public static final int src_in = 2131231020;
	public static final int src_over = 2131231021;
	public static final int start = 2131231023;
	public static final int submenuarrow = 2131231027;
	public static final int submit_area = 2131231028;
	public static final int tabMode = 2131231030;
	public static final int tag_transition_group = 2131231036;
	public static final int text = 2131231039;
	public static final int text2 = 2131231040;
	public static final int textSpacerNoButtons = 2131231041;
	public static final int textSpacerNoTitle = 2131231042;
	public static final int time = 2131231048;
	public static final int title = 2131231049;
	public static final int titleDividerNoCustom = 2131231050;
	public static final int title_template = 2131231051;
	public static final int top = 2131231053;
	public static final int topPanel = 2131231054;
	/**
	 * uniform, at 2131231092, is 38 above topPanel's 2131231054, the widest step between
	 * neighbours in the class.
	 */
	public static final int uniform = 2131231092;
	public static final int up = 2131231094;
	public static final int wrap = 2131231101;
	/**
	 * wrap_content, 2131231102, is the largest value and stays below Integer.MAX_VALUE
	 * (2147483647), so every constant is a positive int.
	 */
	public static final int wrap_content = 2131231102;
}
