/*
 * Exposes a set of int resource identifiers as static fields, each copied from the R.id entry that
 * has exactly the same name. No methods run, and nothing changes once the class is initialized, so
 * callers only read these values: for example, to pass to a view lookup or to compare against the
 * id of a view that raised an event. Every initializer names an R.id entry directly, so this file
 * compiles only while each of those names still exists in the generated resource class. Removing
 * or renaming an id in the resources breaks the matching line here at build time instead of
 * failing at run time.
 */
package com.tools.remove.unwanted.photos.techno.world;

/**
 * View id constants, mirroring the values of {@code R.id}.
 */
public final class ViewIds {
    /**
     * The class is final and declares no constructor, so Java supplies a public no-argument one;
     * an instance would hold nothing, because every field is static. The values are resource ids
     * assigned by the Android build. They pick out views within this build and should not be
     * written to storage or compared with numbers saved from another build, where the same name
     * may map to a different value.
     */
    public static final int BrushSizeLayout = R.id.BrushSizeLayout;
    public static final int BrushSizeLayout2 = R.id.BrushSizeLayout2;
    /**
     * The fields appear in character-code order, with all names that start with an uppercase
     * letter placed before any lowercase one, because 'A' through 'Z' have lower codes than 'a'
     * through 'z'. For example, ZoomSizeLayout comes before action0. Putting a new field where
     * that order places it keeps the list easy to search by eye.
     */
    public static final int BtnBrush = R.id.BtnBrush;
    public static final int BtnClearAll = R.id.BtnClearAll;
    public static final int BtnClone = R.id.BtnClone;
    public static final int BtnCloneFlip = R.id.BtnCloneFlip;
    public static final int BtnCloneMode = R.id.BtnCloneMode;
    /**
     * BtnCloneMode1 through BtnCloneMode5 and BtnFlipMode1 through BtnFlipMode4 are separate
     * fields with no array or range tying them together. Code that treats them as a numbered set
     * must name each one. Nothing here makes their values consecutive, so stepping from one to the
     * next by adding one to the int is not supported by this class.
     */
    public static final int BtnCloneMode1 = R.id.BtnCloneMode1;
    public static final int BtnCloneMode2 = R.id.BtnCloneMode2;
    public static final int BtnCloneMode3 = R.id.BtnCloneMode3;
    public static final int BtnCloneMode4 = R.id.BtnCloneMode4;
    public static final int BtnCloneMode5 = R.id.BtnCloneMode5;
    public static final int BtnCloneTarget = R.id.BtnCloneTarget;
    public static final int BtnErase = R.id.BtnErase;
    public static final int BtnFlipMode1 = R.id.BtnFlipMode1;
    public static final int BtnFlipMode2 = R.id.BtnFlipMode2;
    public static final int BtnFlipMode3 = R.id.BtnFlipMode3;
    public static final int BtnFlipMode4 = R.id.BtnFlipMode4;
    public static final int BtnGo = R.id.BtnGo;
    /**
     * The Btn-prefixed fields and the toolTip fields further down share word parts such as Brush,
     * Clone, Lasso, Move, Save and Go. This class does not link them in any way, so any pairing
     * between a button id and a tooltip id exists only in the code that reads both.
     */
    public static final int BtnLasso = R.id.BtnLasso;
    public static final int BtnMove = R.id.BtnMove;
    public static final int BtnOpenPicture = R.id.BtnOpenPicture;
    public static final int BtnRedo = R.id.BtnRedo;
    public static final int BtnSave = R.id.BtnSave;
    public static final int BtnUndo = R.id.BtnUndo;
    public static final int BtnZoomMinus = R.id.BtnZoomMinus;
    public static final int BtnZoomPlus = R.id.BtnZoomPlus;
    public static final int ProgressLayout = R.id.ProgressLayout;
    public static final int SecondToolTipLayout = R.id.SecondToolTipLayout;
    public static final int StartProgressLayout = R.id.StartProgressLayout;
    public static final int ZoomSizeLayout = R.id.ZoomSizeLayout;
    /**
     * An app's R.id collects ids declared in its own resources and in the resources of libraries
     * it depends on. Not every field here therefore names a view that this app's own layouts
     * declare, but each still holds whatever value its R.id entry has.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int ad_lay = R.id.ad_lay;
    public static final int ad_txt = R.id.ad_txt;
    public static final int addedPanel = R.id.addedPanel;
    /**
     * Several names here and below, such as adjust_height, center, fill, left, top and
     * wrap_content, read like layout keywords rather than view names. They are still ordinary int
     * fields copied from R.id, and this class gives no way to tell them apart from the view ids
     * around them.
     */
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    public static final int alertTitle = R.id.alertTitle;
    public static final int always = R.id.always;
    public static final int alwaysScroll = R.id.alwaysScroll;
    public static final int android_pay = R.id.android_pay;
    public static final int android_pay_dark = R.id.android_pay_dark;
    public static final int android_pay_light = R.id.android_pay_light;
    public static final int android_pay_light_with_border = R.id.android_pay_light_with_border;
    public static final int app_lay = R.id.app_lay;
    public static final int appname_layout = R.id.appname_layout;
    public static final int arrow = R.id.arrow;
    public static final int auto = R.id.auto;
    public static final int auto_fit = R.id.auto_fit;
    public static final int banner_ad = R.id.banner_ad;
    public static final int barSpace = R.id.barSpace;
    public static final int barSpace1 = R.id.barSpace1;
    public static final int beginning = R.id.beginning;
    public static final int book_now = R.id.book_now;
    public static final int bottom = R.id.bottom;
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int bottom_gridview = R.id.bottom_gridview;
    public static final int bottom_icon = R.id.bottom_icon;
    public static final int bottom_name = R.id.bottom_name;
    public static final int brushSizeImageView = R.id.brushSizeImageView;
    public static final int brush_btn = R.id.brush_btn;
    public static final int btnCancelCode = R.id.btnCancelCode;
    public static final int btnOkCode = R.id.btnOkCode;
    public static final int btnSaveToGallery = R.id.btnSaveToGallery;
    public static final int btnSendToContest = R.id.btnSendToContest;
    public static final int btn_layout__myworkview = R.id.btn_layout__myworkview;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int buyButton = R.id.buyButton;
    public static final int buy_now = R.id.buy_now;
    public static final int buy_with = R.id.buy_with;
    public static final int buy_with_google = R.id.buy_with_google;
    public static final int cancel_action = R.id.cancel_action;
    /**
     * Numbered pairs such as card_view and card_view1, or barSpace and barSpace1 higher up, are
     * distinct entries. Each has its own id, so a view declared with one is not matched by a
     * lookup using the other.
     */
    public static final int card_view = R.id.card_view;
    public static final int card_view1 = R.id.card_view1;
    public static final int cast_notification_id = R.id.cast_notification_id;
    /**
     * The short, general names center, center_horizontal and center_vertical are class members,
     * not keywords. Code outside this class reaches them through the class name, for example
     * ViewIds.center, unless it imports them statically, in which case a local variable or field
     * with the same name would hide the import.
     */
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int classic = R.id.classic;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int cloneModePanel = R.id.cloneModePanel;
    public static final int clone_btn = R.id.clone_btn;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int columnWidth = R.id.columnWidth;
    public static final int contentPanel = R.id.contentPanel;
    public static final int contestPicView = R.id.contestPicView;
    public static final int creation_btn = R.id.creation_btn;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int dark = R.id.dark;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int disableHome = R.id.disableHome;
    public static final int disabled = R.id.disabled;
    public static final int donate_with = R.id.donate_with;
    public static final int donate_with_google = R.id.donate_with_google;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int exit_install = R.id.exit_install;
    public static final int exit_page_appicon = R.id.exit_page_appicon;
    public static final int exit_page_appname = R.id.exit_page_appname;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int facebook = R.id.facebook;
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int flipModePanel = R.id.flipModePanel;
    public static final int glSurfaceView = R.id.glSurfaceView;
    /**
     * google_ad_banner and google_ad_banner1 hold two different ids. Code that shows or hides one
     * of these views by id leaves the view registered under the other unaffected.
     */
    public static final int google_ad_banner = R.id.google_ad_banner;
    public static final int google_ad_banner1 = R.id.google_ad_banner1;
    public static final int google_wallet_classic = R.id.google_wallet_classic;
    public static final int google_wallet_grayscale = R.id.google_wallet_grayscale;
    public static final int google_wallet_monochrome = R.id.google_wallet_monochrome;
    public static final int grayscale = R.id.grayscale;
    public static final int gridview_exit = R.id.gridview_exit;
    public static final int holo_dark = R.id.holo_dark;
    public static final int holo_light = R.id.holo_light;
    /**
     * The file has no imports, so the unqualified R in every initializer resolves to the R class
     * in this same package. This field is therefore the app's own home id and not the platform's
     * android.R.id.home. A check against one does not match an id that equals the other.
     */
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int horizontal = R.id.horizontal;
    public static final int hybrid = R.id.hybrid;
    public static final int ic_delete = R.id.ic_delete;
    public static final int ic_face = R.id.ic_face;
    public static final int ic_share = R.id.ic_share;
    public static final int ic_what = R.id.ic_what;
    public static final int icon = R.id.icon;
    public static final int icon_lay = R.id.icon_lay;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int imageview = R.id.imageview;
    public static final int img_start = R.id.img_start;
    public static final int info = R.id.info;
    public static final int instagram = R.id.instagram;
    public static final int iv_Gif1 = R.id.iv_Gif1;
    public static final int layout_grid_item = R.id.layout_grid_item;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int link_layout = R.id.link_layout;
    public static final int linlay1 = R.id.linlay1;
    public static final int listMode = R.id.listMode;
    public static final int listView_exit = R.id.listView_exit;
    public static final int list_item = R.id.list_item;
    public static final int logo_only = R.id.logo_only;
    public static final int main = R.id.main;
    public static final int mainLayout = R.id.mainLayout;
    public static final int mainPhotoEditorLayout = R.id.mainPhotoEditorLayout;
    public static final int mainScreenLayout = R.id.mainScreenLayout;
    public static final int mainScroll = R.id.mainScroll;
    public static final int main_toolbar_actionbar = R.id.main_toolbar_actionbar;
    public static final int match_parent = R.id.match_parent;
    public static final int media_actions = R.id.media_actions;
    public static final int menu_like = R.id.menu_like;
    public static final int middle = R.id.middle;
    public static final int monochrome = R.id.monochrome;
    public static final int moreshare = R.id.moreshare;
    public static final int multiply = R.id.multiply;
    public static final int my_awesome_toolbar = R.id.my_awesome_toolbar;
    /**
     * mywork_gridView, mywork_grid_image and mywork_noimage share a prefix but are three unrelated
     * ints as far as this class is concerned. Renaming one in the resources breaks only its own
     * line here.
     */
    public static final int mywork_gridView = R.id.mywork_gridView;
    public static final int mywork_grid_image = R.id.mywork_grid_image;
    public static final int mywork_noimage = R.id.mywork_noimage;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int nothanks = R.id.nothanks;
    public static final int parentPanel = R.id.parentPanel;
    public static final int place_autocomplete_clear_button = R.id.place_autocomplete_clear_button;
    public static final int place_autocomplete_powered_by_google = R.id.place_autocomplete_powered_by_google;
    public static final int place_autocomplete_prediction_primary_text = R.id.place_autocomplete_prediction_primary_text;
    public static final int place_autocomplete_prediction_secondary_text = R.id.place_autocomplete_prediction_secondary_text;
    public static final int place_autocomplete_progress = R.id.place_autocomplete_progress;
    public static final int place_autocomplete_search_button = R.id.place_autocomplete_search_button;
    public static final int place_autocomplete_search_input = R.id.place_autocomplete_search_input;
    public static final int place_autocomplete_separator = R.id.place_autocomplete_separator;
    public static final int production = R.id.production;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int remove_btn = R.id.remove_btn;
    public static final int resol_list = R.id.resol_list;
    public static final int right = R.id.right;
    public static final int sandbox = R.id.sandbox;
    public static final int satellite = R.id.satellite;
    public static final int save_list = R.id.save_list;
    public static final int save_title = R.id.save_title;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    /**
     * Field names match R.id names exactly, case included. Java treats names that differ only in
     * case as distinct, so a near-miss spelling such as Seekbar for the seekBar field below fails
     * to compile rather than reaching a neighbouring entry.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    /**
     * seekBar and toolTipSeekBar are separate fields with separate ids even though both names
     * contain SeekBar. Each copies only the R.id entry spelled exactly like itself.
     */
    public static final int seekBar = R.id.seekBar;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selectionDetails = R.id.selectionDetails;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int slide = R.id.slide;
    public static final int spacer = R.id.spacer;
    public static final int spacingWidth = R.id.spacingWidth;
    public static final int spacingWidthUniform = R.id.spacingWidthUniform;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int start_lay = R.id.start_lay;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int strict_sandbox = R.id.strict_sandbox;
    public static final int submit_area = R.id.submit_area;
    public static final int surface = R.id.surface;
    public static final int tabMode = R.id.tabMode;
    public static final int terrain = R.id.terrain;
    public static final int test = R.id.test;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int title_template = R.id.title_template;
    /**
     * The toolTip fields run as one block from toolTipBarSpace to toolTipTarget. The capital B in
     * toolTipBarSpace has a lower character code than the lowercase b in toolbar_title, which is
     * why toolbar_title comes after toolTipTarget rather than among the toolTip names.
     */
    public static final int toolTipBarSpace = R.id.toolTipBarSpace;
    public static final int toolTipBarSpace1 = R.id.toolTipBarSpace1;
    public static final int toolTipBrush = R.id.toolTipBrush;
    public static final int toolTipClearAll = R.id.toolTipClearAll;
    public static final int toolTipClone = R.id.toolTipClone;
    public static final int toolTipCloneBrushMode = R.id.toolTipCloneBrushMode;
    public static final int toolTipCloneFlipMode = R.id.toolTipCloneFlipMode;
    public static final int toolTipEraser = R.id.toolTipEraser;
    public static final int toolTipGo = R.id.toolTipGo;
    public static final int toolTipLasso = R.id.toolTipLasso;
    public static final int toolTipMove = R.id.toolTipMove;
    public static final int toolTipSave = R.id.toolTipSave;
    public static final int toolTipSeekBar = R.id.toolTipSeekBar;
    public static final int toolTipTarget = R.id.toolTipTarget;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int top_lay = R.id.top_lay;
    /**
     * top_lay and toplay differ only by an underscore and are two separate ids. The underscore has
     * a lower character code than 'l', so top_lay sorts first. Using one where the other was meant
     * still compiles and simply addresses the other view.
     */
    public static final int toplay = R.id.toplay;
    public static final int try_txt = R.id.try_txt;
    public static final int txt_dia = R.id.txt_dia;
    public static final int txt_lay = R.id.txt_lay;
    public static final int txt_picname = R.id.txt_picname;
    public static final int txt_username = R.id.txt_username;
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int username_edit = R.id.username_edit;
    public static final int username_view = R.id.username_view;
    public static final int vertical = R.id.vertical;
    public static final int webView = R.id.webView;
    public static final int whatsup = R.id.whatsup;
    public static final int wide = R.id.wide;
    public static final int withText = R.id.withText;
    public static final int wrap_content = R.id.wrap_content;
    public static final int yes = R.id.yes;
    public static final int zoomPanel = R.id.zoomPanel;
    /**
     * A new id added to the resources gets no field here unless a matching line is written for it.
     * Code that needs an id not listed in this class has to read it from R.id directly, and the
     * value it gets is the same kind of build-assigned int held by every field above.
     */
    public static final int zoomSizeImageView = R.id.zoomSizeImageView;
}
