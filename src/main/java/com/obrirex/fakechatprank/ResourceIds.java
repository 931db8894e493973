/*
 * Maps 558 names to distinct int ids, held as public static final constants with no methods and no
 * other state. Values start at 2131296256 for ALT and rise by one in the order the names appear,
 * and that order is character-code order, so capitals sort before lowercase letters and digits or
 * capitals sort before an underscore. Other code reads them as ResourceIds.NAME; since each is a
 * compile-time constant, javac copies the number into every class that uses it, so a changed value
 * reaches only classes compiled again afterwards. Because all values differ, any of them can share
 * one switch as case labels without a duplicate-label error.
 */
package com.obrirex.fakechatprank;

/**
 * Declared final so it cannot be subclassed; it holds only static constants and no methods, so
 * every member is reached through the class name. A new constant needs a number no other name
 * already uses: two names with one value could not be told apart, and putting both as case labels
 * in one switch would fail to compile.
 */
public final class ResourceIds {
    /**
     * Lowest value in the table; the others are ALT plus their position in the list. Worked: SHIFT
     * sits five places after ALT, so it holds 2131296256 + 5 = 2131296261. ALT through SYM come
     * ahead of every lowercase name only because capital letters have smaller character codes.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    /**
     * Emoji_GridView falls between CTRL and FUNCTION because E lies between C and F; the
     * underscore and inner capitals never come into play since the first letter already decides.
     * Its value, 2131296258, is ALT plus two.
     */
    public static final int Emoji_GridView = 2131296258;
    public static final int FUNCTION = 2131296259;
    public static final int META = 2131296260;
    public static final int SHIFT = 2131296261;
    public static final int SYM = 2131296262;
    /**
     * TabItem follows SYM because T sorts after S, and as the last name starting with a capital it
     * closes that run at 2131296263; accessibility_action_clickable_span, the first lowercase
     * name, takes the next number.
     */
    public static final int TabItem = 2131296263;
    public static final int accessibility_action_clickable_span = 2131296264;
    /**
     * The 32 custom action ids from _0 to _31 are ordered as strings, not as numbers: _1 is
     * followed by _10 through _19, and only then _2. The suffix therefore cannot be added to the
     * _0 value to reach an id. Worked: _0 is 2131296265, but _2 is 2131296277, twelve places
     * later, and _9 is 2131296296, the last of this run.
     */
    public static final int accessibility_custom_action_0 = 2131296265;
    public static final int accessibility_custom_action_1 = 2131296266;
    public static final int accessibility_custom_action_10 = 2131296267;
    public static final int accessibility_custom_action_11 = 2131296268;
    public static final int accessibility_custom_action_12 = 2131296269;
    public static final int accessibility_custom_action_13 = 2131296270;
    public static final int accessibility_custom_action_14 = 2131296271;
    public static final int accessibility_custom_action_15 = 2131296272;
    public static final int accessibility_custom_action_16 = 2131296273;
    public static final int accessibility_custom_action_17 = 2131296274;
    public static final int accessibility_custom_action_18 = 2131296275;
    public static final int accessibility_custom_action_19 = 2131296276;
    /**
     * Placed after _19 because, compared one character at a time, 2 is larger than 1; the same
     * rule puts _3 right after _29 and _4 right after _31.
     */
    public static final int accessibility_custom_action_2 = 2131296277;
    public static final int accessibility_custom_action_20 = 2131296278;
    public static final int accessibility_custom_action_21 = 2131296279;
    public static final int accessibility_custom_action_22 = 2131296280;
    public static final int accessibility_custom_action_23 = 2131296281;
    public static final int accessibility_custom_action_24 = 2131296282;
    public static final int accessibility_custom_action_25 = 2131296283;
    public static final int accessibility_custom_action_26 = 2131296284;
    public static final int accessibility_custom_action_27 = 2131296285;
    public static final int accessibility_custom_action_28 = 2131296286;
    public static final int accessibility_custom_action_29 = 2131296287;
    public static final int accessibility_custom_action_3 = 2131296288;
    public static final int accessibility_custom_action_30 = 2131296289;
    public static final int accessibility_custom_action_31 = 2131296290;
    public static final int accessibility_custom_action_4 = 2131296291;
    public static final int accessibility_custom_action_5 = 2131296292;
    public static final int accessibility_custom_action_6 = 2131296293;
    public static final int accessibility_custom_action_7 = 2131296294;
    public static final int accessibility_custom_action_8 = 2131296295;
    public static final int accessibility_custom_action_9 = 2131296296;
    /**
     * Opens the action_ names; action_bar and its longer forms such as action_bar_activity_content
     * follow in turn, because a name that is a prefix of another sorts first under
     * String.compareTo. Worked: action_bar is 2131296298 and action_bar_activity_content is
     * 2131296299.
     */
    public static final int action_appname = 2131296297;
    public static final int action_bar = 2131296298;
    public static final int action_bar_activity_content = 2131296299;
    public static final int action_bar_container = 2131296300;
    public static final int action_bar_root = 2131296301;
    public static final int action_bar_spinner = 2131296302;
    public static final int action_bar_subtitle = 2131296303;
    public static final int action_bar_title = 2131296304;
    public static final int action_container = 2131296305;
    public static final int action_context_bar = 2131296306;
    public static final int action_delete = 2131296307;
    public static final int action_divider = 2131296308;
    public static final int action_image = 2131296309;
    public static final int action_menu_divider = 2131296310;
    public static final int action_menu_presenter = 2131296311;
    public static final int action_mode_bar = 2131296312;
    public static final int action_mode_bar_stub = 2131296313;
    public static final int action_mode_close_button = 2131296314;
    public static final int action_search = 2131296315;
    public static final int action_star = 2131296316;
    public static final int action_status = 2131296317;
    public static final int action_text = 2131296318;
    /**
     * actions comes after every action_ name because s has a larger code than the underscore; it
     * holds 2131296319, one above action_text.
     */
    public static final int actions = 2131296319;
    public static final int activity_chooser_view_content = 2131296320;
    public static final int add = 2131296321;
    public static final int adjust_height = 2131296322;
    public static final int adjust_width = 2131296323;
    public static final int alertTitle = 2131296324;
    public static final int all = 2131296325;
    public static final int always = 2131296326;
    public static final int appVoiceTitle = 2131296327;
    public static final int async = 2131296328;
    public static final int auto = 2131296329;
    /**
     * The bannerAd names come in pairs, a plain name and the same name ending in Top, for EditMsg,
     * NewCall, NewChat, NewStatus and Settings. In all five pairs the Top form directly follows
     * its plain form because it only adds characters, so bannerAdEditMsg is 2131296330 and
     * bannerAdEditMsgTop is 2131296331.
     */
    public static final int bannerAdEditMsg = 2131296330;
    public static final int bannerAdEditMsgTop = 2131296331;
    public static final int bannerAdNewCall = 2131296332;
    public static final int bannerAdNewCallTop = 2131296333;
    public static final int bannerAdNewChat = 2131296334;
    public static final int bannerAdNewChatTop = 2131296335;
    public static final int bannerAdNewStatus = 2131296336;
    public static final int bannerAdNewStatusTop = 2131296337;
    public static final int bannerAdSettings = 2131296338;
    public static final int bannerAdSettingsTop = 2131296339;
    public static final int barrier = 2131296340;
    public static final int baseline = 2131296341;
    public static final int beginning = 2131296342;
    public static final int blocking = 2131296343;
    public static final int bottom = 2131296344;
    public static final int bottom_to_top = 2131296345;
    public static final int browser_actions_header_text = 2131296346;
    public static final int browser_actions_menu_item_icon = 2131296347;
    public static final int browser_actions_menu_item_text = 2131296348;
    public static final int browser_actions_menu_items = 2131296349;
    public static final int browser_actions_menu_view = 2131296350;
    /**
     * The btn names follow the browser_actions names because r sorts before t in the second
     * character; btnCallDelete takes 2131296351. Inside the group the text after btn decides, so
     * btnSettingsSave precedes btnSmsApp through e versus m, and btnStatusDelete follows both
     * through t.
     */
    public static final int btnCallDelete = 2131296351;
    public static final int btnChooseCallStatus = 2131296352;
    public static final int btnChooseCallType = 2131296353;
    public static final int btnDefaultBack = 2131296354;
    public static final int btnMessageDelete = 2131296355;
    public static final int btnMessageInsta = 2131296356;
    public static final int btnMessagePro = 2131296357;
    public static final int btnMessageSave = 2131296358;
    public static final int btnNewCallSave = 2131296359;
    public static final int btnNewChatSave = 2131296360;
    public static final int btnNewStatusSave = 2131296361;
    public static final int btnOtherApp = 2131296362;
    public static final int btnSettingsSave = 2131296363;
    public static final int btnSmsApp = 2131296364;
    public static final int btnStatusDelete = 2131296365;
    public static final int buttonPanel = 2131296366;
    public static final int calendar_days_header = 2131296367;
    public static final int calendar_frame = 2131296368;
    public static final int callList = 2131296369;
    public static final int cancel_button = 2131296370;
    public static final int card_view = 2131296371;
    public static final int center = 2131296372;
    public static final int center_horizontal = 2131296373;
    public static final int center_vertical = 2131296374;
    public static final int chIn = 2131296375;
    public static final int chInContinue = 2131296376;
    public static final int chains = 2131296377;
    public static final int changeMyPhotoStatus = 2131296378;
    public static final int chatDetailList = 2131296379;
    public static final int chatList = 2131296380;
    public static final int chatUnreadMsgLyt = 2131296381;
    public static final int checkbox = 2131296382;
    public static final int checked = 2131296383;
    public static final int chip = 2131296384;
    public static final int chip_group = 2131296385;
    public static final int chronometer = 2131296386;
    public static final int clear_text = 2131296387;
    public static final int clip_horizontal = 2131296388;
    public static final int clip_vertical = 2131296389;
    public static final int collapseActionView = 2131296390;
    public static final int confirm_button = 2131296391;
    public static final int container = 2131296392;
    public static final int content = 2131296393;
    public static final int contentHolder = 2131296394;
    public static final int contentHolderContinue = 2131296395;
    public static final int contentPanel = 2131296396;
    public static final int controls_shadow = 2131296397;
    public static final int controls_wrapper = 2131296398;
    public static final int coordinator = 2131296399;
    public static final int custom = 2131296400;
    public static final int customPanel = 2131296401;
    public static final int cut = 2131296402;
    public static final int dark = 2131296403;
    public static final int date_picker_actions = 2131296404;
    public static final int date_picker_header = 2131296405;
    public static final int date_picker_header_title = 2131296406;
    public static final int decor_content_parent = 2131296407;
    public static final int default_activity_button = 2131296408;
    public static final int design_bottom_sheet = 2131296409;
    public static final int design_menu_item_action_area = 2131296410;
    public static final int design_menu_item_action_area_stub = 2131296411;
    public static final int design_menu_item_text = 2131296412;
    public static final int design_navigation_view = 2131296413;
    public static final int detailCallVoice = 2131296414;
    public static final int detailVideoCall = 2131296415;
    public static final int dialog_button = 2131296416;
    public static final int dimensions = 2131296417;
    public static final int direct = 2131296418;
    public static final int disableHome = 2131296419;
    public static final int dotView = 2131296420;
    public static final int dropdown_menu = 2131296421;
    public static final int editMessageBaseLayout = 2131296422;
    public static final int editMyStatusLyt = 2131296423;
    public static final int edit_query = 2131296424;
    public static final int edtChangeAppName = 2131296425;
    public static final int edtConversationInfo = 2131296426;
    public static final int edtNewCallLastSeen = 2131296427;
    public static final int edtNewCallName = 2131296428;
    public static final int edtNewChatLastSeen = 2131296429;
    public static final int edtNewChatName = 2131296430;
    public static final int edtNewMsgTxt = 2131296431;
    public static final int edtNewStatusLastSeen = 2131296432;
    public static final int edtNewStatusName = 2131296433;
    public static final int edtStandartMsgInput = 2131296434;
    public static final int emojiPopupWindowSkinPopupContainer = 2131296435;
    public static final int emojiViewDivider = 2131296436;
    public static final int emojiViewPager = 2131296437;
    public static final int emojiViewTab = 2131296438;
    /**
     * emojicon_icon and emojis_backspace follow emojiViewTab because the lowercase c and s after
     * emoji outrank the capitals P and V used by the names before them.
     */
    public static final int emojicon_icon = 2131296439;
    public static final int emojis_backspace = 2131296440;
    public static final int emojis_pager = 2131296441;
    public static final int emojis_tab = 2131296442;
    /**
     * The eight tab ids carry single-digit indexes 0 to 7, so string order and numeric order agree
     * and the run is contiguous: emojis_tab_0_recents is 2131296443 and emojis_tab_3_food is
     * 2131296443 + 3 = 2131296446. That offset holds only while no other name sorts inside the
     * run; emojis_tab itself sits just before it at 2131296442.
     */
    public static final int emojis_tab_0_recents = 2131296443;
    public static final int emojis_tab_1_people = 2131296444;
    public static final int emojis_tab_2_nature = 2131296445;
    public static final int emojis_tab_3_food = 2131296446;
    public static final int emojis_tab_4_sport = 2131296447;
    public static final int emojis_tab_5_cars = 2131296448;
    public static final int emojis_tab_6_elec = 2131296449;
    public static final int emojis_tab_7_sym = 2131296450;
    public static final int end = 2131296451;
    public static final int enterAlways = 2131296452;
    public static final int enterAlwaysCollapsed = 2131296453;
    public static final int exitUntilCollapsed = 2131296454;
    public static final int expand_activities_button = 2131296455;
    public static final int expanded_menu = 2131296456;
    public static final int fabNewCall = 2131296457;
    public static final int fabNewChat = 2131296458;
    public static final int fade = 2131296459;
    public static final int fill = 2131296460;
    public static final int fill_horizontal = 2131296461;
    public static final int fill_vertical = 2131296462;
    public static final int filled = 2131296463;
    public static final int filter_chip = 2131296464;
    public static final int fitToContents = 2131296465;
    public static final int fixed = 2131296466;
    public static final int forever = 2131296467;
    public static final int fragment_container_view_tag = 2131296468;
    public static final int ghost_view = 2131296469;
    public static final int ghost_view_holder = 2131296470;
    public static final int glide_custom_view_target_tag = 2131296471;
    public static final int gone = 2131296472;
    public static final int group_divider = 2131296473;
    public static final int groups = 2131296474;
    public static final int hideable = 2131296475;
    public static final int home = 2131296476;
    public static final int homeAsUp = 2131296477;
    public static final int icon = 2131296478;
    public static final int icon_group = 2131296479;
    public static final int icon_only = 2131296480;
    public static final int ifRoom = 2131296481;
    public static final int imDetailBack = 2131296482;
    public static final int image = 2131296483;
    /**
     * Shows a Continue name drifting away from its base: imageView is 2131296484, then imageView2
     * at 2131296485 and imageView2Continue at 2131296486, imageView3 at 2131296487 and
     * imageView3Continue at 2131296488, and only then imageViewContinue at 2131296489, because the
     * digits 2 and 3 have smaller codes than the capital C.
     */
    public static final int imageView = 2131296484;
    public static final int imageView2 = 2131296485;
    public static final int imageView2Continue = 2131296486;
    public static final int imageView3 = 2131296487;
    public static final int imageView3Continue = 2131296488;
    public static final int imageViewContinue = 2131296489;
    public static final int image_view_crop = 2131296490;
    public static final int image_view_logo = 2131296491;
    public static final int image_view_state_aspect_ratio = 2131296492;
    public static final int image_view_state_rotate = 2131296493;
    public static final int image_view_state_scale = 2131296494;
    public static final int imageview_icon = 2131296495;
    public static final int imgAttach = 2131296496;
    public static final int imgCallStatus = 2131296497;
    public static final int imgCallType = 2131296498;
    public static final int imgCallUserPhoto = 2131296499;
    public static final int imgCallVoiceUserImage = 2131296500;
    public static final int imgCamera = 2131296501;
    public static final int imgChatDetailUserPhoto = 2131296502;
    public static final int imgChatOtherType = 2131296503;
    public static final int imgChatTick = 2131296504;
    public static final int imgChatUserPhoto = 2131296505;
    public static final int imgChatWallpaper = 2131296506;
    public static final int imgEditPhotoMessage = 2131296507;
    /**
     * Same pattern as imageView: imgIn is 2131296508, imgIn2 is 2131296509, imgIn2Continue is
     * 2131296510, and imgInContinue only 2131296511, so a base id and its Continue id are not
     * adjacent here.
     */
    public static final int imgIn = 2131296508;
    public static final int imgIn2 = 2131296509;
    public static final int imgIn2Continue = 2131296510;
    public static final int imgInContinue = 2131296511;
    public static final int imgMsgDefOptions = 2131296512;
    public static final int imgMsgSendOptions = 2131296513;
    public static final int imgNewCallPhoto = 2131296514;
    public static final int imgNewChatPhoto = 2131296515;
    public static final int imgNewStatusPhoto = 2131296516;
    public static final int imgPhotoOutSendStatus = 2131296517;
    public static final int imgPhotoOutSendStatusContinue = 2131296518;
    public static final int imgSelectedCallStatus = 2131296519;
    public static final int imgSelectedCallType = 2131296520;
    public static final int imgSendType = 2131296521;
    public static final int imgSender = 2131296522;
    public static final int imgSimpleOutContinueSendStatus = 2131296523;
    public static final int imgSimpleOutSendStatus = 2131296524;
    public static final int imgStandartMsgEditSender = 2131296525;
    public static final int imgStandartMsgEditStatus = 2131296526;
    public static final int imgStatusMyUserPhoto = 2131296527;
    public static final int imgStatusUserPhoto = 2131296528;
    public static final int info = 2131296529;
    public static final int info_layout = 2131296530;
    public static final int invisible = 2131296531;
    public static final int italic = 2131296532;
    public static final int item_touch_helper_previous_elevation = 2131296533;
    public static final int labeled = 2131296534;
    public static final int largeLabel = 2131296535;
    public static final int layout = 2131296536;
    public static final int layout_aspect_ratio = 2131296537;
    public static final int layout_info_main = 2131296538;
    public static final int layout_rotate_wheel = 2131296539;
    public static final int layout_scale_wheel = 2131296540;
    public static final int left = 2131296541;
    public static final int left_to_right = 2131296542;
    public static final int light = 2131296543;
    public static final int line1 = 2131296544;
    public static final int line3 = 2131296545;
    public static final int listMode = 2131296546;
    public static final int list_item = 2131296547;
    /**
     * The ll names whose third character is a capital run from llBottomIntpu at 2131296548 to
     * llVoiceOutContinue at 2131296569; those whose third character is lowercase, starting with
     * llchatDetailUserInfo, come after all of them.
     */
    public static final int llBottomIntpu = 2131296548;
    public static final int llEncryptInfo = 2131296549;
    public static final int llEncryptInfoDefault = 2131296550;
    public static final int llMsgRoot = 2131296551;
    public static final int llPWalpaperEditMsg = 2131296552;
    public static final int llParentIn = 2131296553;
    public static final int llParentInContinue = 2131296554;
    public static final int llParentOut = 2131296555;
    public static final int llParentOutContinue = 2131296556;
    public static final int llPhotoEditMsg = 2131296557;
    public static final int llPhotoIn = 2131296558;
    public static final int llPhotoInContinue = 2131296559;
    public static final int llPhotoOutContinue = 2131296560;
    public static final int llPictureOut = 2131296561;
    public static final int llStandartEditMsg = 2131296562;
    public static final int llStandartEdtMsgDetails = 2131296563;
    public static final int llStatusUserPhoto = 2131296564;
    public static final int llVoiceEditMsg = 2131296565;
    public static final int llVoiceIn = 2131296566;
    public static final int llVoiceInContinue = 2131296567;
    public static final int llVoiceOut = 2131296568;
    public static final int llVoiceOutContinue = 2131296569;
    /**
     * llchatDetailUserInfo is 2131296570, just past llVoiceOutContinue, even though c comes before
     * V in the alphabet; comparison is by character code, where every capital precedes every
     * lowercase letter.
     */
    public static final int llchatDetailUserInfo = 2131296570;
    public static final int llin = 2131296571;
    public static final int llinContinue = 2131296572;
    public static final int llline = 2131296573;
    public static final int lllineContinue = 2131296574;
    public static final int llnewMsgSend = 2131296575;
    public static final int lyDeclineCall = 2131296576;
    public static final int lytCameraPick = 2131296577;
    public static final int lytGalleryPick = 2131296578;
    public static final int mainToolbar = 2131296579;
    public static final int masked = 2131296580;
    public static final int menu_crop = 2131296581;
    public static final int menu_loader = 2131296582;
    public static final int message = 2131296583;
    public static final int middle = 2131296584;
    public static final int mini = 2131296585;
    public static final int month_bar = 2131296586;
    public static final int month_drop_select = 2131296587;
    public static final int month_grid = 2131296588;
    public static final int month_next = 2131296589;
    public static final int month_pager = 2131296590;
    public static final int month_previous = 2131296591;
    /**
     * The msgPicture names give four forms per direction, and Continue sorts before Time because C
     * precedes T: msgPictureIn is 2131296592, msgPictureInContinue 2131296593, msgPictureInTime
     * 2131296594 and msgPictureInTimeContinue 2131296595, with the Out forms following in the same
     * pattern.
     */
    public static final int msgPictureIn = 2131296592;
    public static final int msgPictureInContinue = 2131296593;
    public static final int msgPictureInTime = 2131296594;
    public static final int msgPictureInTimeContinue = 2131296595;
    public static final int msgPictureOut = 2131296596;
    public static final int msgPictureOutContinue = 2131296597;
    public static final int msgPictureOutTime = 2131296598;
    public static final int msgPictureOutTimeContinue = 2131296599;
    public static final int msgVoicePictureIn = 2131296600;
    public static final int msgVoicePictureInContinue = 2131296601;
    public static final int msgVoicePictureOut = 2131296602;
    public static final int msgVoicePictureOutContinue = 2131296603;
    /**
     * The three mtrl_ names follow msgVoicePictureOutContinue because t sorts after s in the
     * second character; mtrl_card_checked_layer_id takes 2131296604.
     */
    public static final int mtrl_card_checked_layer_id = 2131296604;
    public static final int mtrl_child_content_container = 2131296605;
    public static final int mtrl_internal_children_alpha_tag = 2131296606;
    public static final int multiply = 2131296607;
    public static final int navigation_header_container = 2131296608;
    public static final int never = 2131296609;
    public static final int newCallBaseLayout = 2131296610;
    public static final int newChatBaseLayout = 2131296611;
    public static final int newChatDelete = 2131296612;
    public static final int newMsgSmiley = 2131296613;
    public static final int newStatusBaseLayout = 2131296614;
    public static final int newStatusLyt = 2131296615;
    public static final int noScroll = 2131296616;
    public static final int none = 2131296617;
    public static final int normal = 2131296618;
    public static final int notification_background = 2131296619;
    public static final int notification_main_column = 2131296620;
    public static final int notification_main_column_container = 2131296621;
    public static final int off = 2131296622;
    public static final int on = 2131296623;
    public static final int outline = 2131296624;
    public static final int packed = 2131296625;
    public static final int parallax = 2131296626;
    public static final int parent = 2131296627;
    public static final int parentPanel = 2131296628;
    public static final int parent_matrix = 2131296629;
    public static final int password_toggle = 2131296630;
    public static final int peekHeight = 2131296631;
    public static final int percent = 2131296632;
    public static final int pin = 2131296633;
    public static final int playIn = 2131296634;
    public static final int playInContinue = 2131296635;
    public static final int play_button_imageview = 2131296636;
    public static final int play_button_imageview_continue = 2131296637;
    public static final int progress_circular = 2131296638;
    public static final int progress_horizontal = 2131296639;
    public static final int radio = 2131296640;
    public static final int readStatusOut = 2131296641;
    public static final int readStatusOutContinue = 2131296642;
    public static final int right = 2131296643;
    public static final int right_icon = 2131296644;
    public static final int right_side = 2131296645;
    public static final int right_to_left = 2131296646;
    public static final int rlChatDetailRoot = 2131296647;
    public static final int rlConversationInfo = 2131296648;
    public static final int rotate_scroll_wheel = 2131296649;
    public static final int rounded = 2131296650;
    public static final int save_non_transition_alpha = 2131296651;
    public static final int save_overlay_view = 2131296652;
    public static final int scale = 2131296653;
    public static final int scale_scroll_wheel = 2131296654;
    public static final int screen = 2131296655;
    public static final int scroll = 2131296656;
    public static final int scrollIndicatorDown = 2131296657;
    public static final int scrollIndicatorUp = 2131296658;
    public static final int scrollView = 2131296659;
    public static final int scrollable = 2131296660;
    public static final int search_badge = 2131296661;
    public static final int search_bar = 2131296662;
    public static final int search_button = 2131296663;
    public static final int search_close_btn = 2131296664;
    public static final int search_edit_frame = 2131296665;
    public static final int search_go_btn = 2131296666;
    public static final int search_mag_icon = 2131296667;
    public static final int search_plate = 2131296668;
    public static final int search_src_text = 2131296669;
    public static final int search_voice_btn = 2131296670;
    public static final int select_dialog_listview = 2131296671;
    public static final int selected = 2131296672;
    public static final int shortcut = 2131296673;
    public static final int showCustom = 2131296674;
    public static final int showHome = 2131296675;
    public static final int showTitle = 2131296676;
    public static final int skipCollapsed = 2131296677;
    public static final int slide = 2131296678;
    public static final int smallLabel = 2131296679;
    public static final int snackbar_action = 2131296680;
    public static final int snackbar_text = 2131296681;
    public static final int snap = 2131296682;
    public static final int snapMargins = 2131296683;
    public static final int spacer = 2131296684;
    public static final int split_action_bar = 2131296685;
    public static final int spread = 2131296686;
    public static final int spread_inside = 2131296687;
    public static final int src_atop = 2131296688;
    public static final int src_in = 2131296689;
    public static final int src_over = 2131296690;
    public static final int standard = 2131296691;
    public static final int start = 2131296692;
    public static final int state_aspect_ratio = 2131296693;
    public static final int state_rotate = 2131296694;
    public static final int state_scale = 2131296695;
    public static final int statusUnViewList = 2131296696;
    public static final int statusViewList = 2131296697;
    public static final int stretch = 2131296698;
    public static final int submenuarrow = 2131296699;
    public static final int submit_area = 2131296700;
    public static final int swNewChatOnline = 2131296701;
    public static final int swNewChatTyping = 2131296702;
    public static final int swStatusView = 2131296703;
    public static final int tabMode = 2131296704;
    public static final int tabs = 2131296705;
    /**
     * The thirteen tag_ names form one contiguous block from 2131296706 to 2131296718, ordered by
     * the text after tag_; tag_accessibility_actions precedes tag_accessibility_clickable_spans
     * because a sorts before c.
     */
    public static final int tag_accessibility_actions = 2131296706;
    public static final int tag_accessibility_clickable_spans = 2131296707;
    public static final int tag_accessibility_heading = 2131296708;
    public static final int tag_accessibility_pane_title = 2131296709;
    public static final int tag_on_apply_window_listener = 2131296710;
    public static final int tag_on_receive_content_listener = 2131296711;
    public static final int tag_on_receive_content_mime_types = 2131296712;
    public static final int tag_screen_reader_focusable = 2131296713;
    public static final int tag_state_description = 2131296714;
    public static final int tag_transition_group = 2131296715;
    public static final int tag_unhandled_key_event_manager = 2131296716;
    public static final int tag_unhandled_key_listeners = 2131296717;
    public static final int tag_window_insets_animation_callback = 2131296718;
    /**
     * text is a prefix of text2, textEnd and the rest, so it sorts first at 2131296719; text2
     * follows because 2 has a smaller code than the capital E, and text_input_end_icon comes after
     * textStart because the underscore outranks every capital but precedes the lowercase i of
     * textinput_counter.
     */
    public static final int text = 2131296719;
    public static final int text2 = 2131296720;
    public static final int textEnd = 2131296721;
    public static final int textSpacerNoButtons = 2131296722;
    public static final int textSpacerNoTitle = 2131296723;
    public static final int textStart = 2131296724;
    public static final int text_input_end_icon = 2131296725;
    public static final int text_input_start_icon = 2131296726;
    public static final int text_view_crop = 2131296727;
    public static final int text_view_rotate = 2131296728;
    public static final int text_view_scale = 2131296729;
    public static final int textinput_counter = 2131296730;
    public static final int textinput_error = 2131296731;
    public static final int textinput_helper_text = 2131296732;
    public static final int textview_info = 2131296733;
    public static final int time = 2131296734;
    public static final int timeTextView = 2131296735;
    public static final int timeTextViewContinue = 2131296736;
    /**
     * timeTextView_out follows timeTextViewContinue because the underscore, code 95, is larger
     * than the capital C, code 67; so timeTextViewContinue is 2131296736, timeTextView_out is
     * 2131296737 and timeTextView_outContinue is 2131296738.
     */
    public static final int timeTextView_out = 2131296737;
    public static final int timeTextView_outContinue = 2131296738;
    public static final int title = 2131296739;
    public static final int titleDividerNoCustom = 2131296740;
    public static final int title_template = 2131296741;
    public static final int toolbar = 2131296742;
    public static final int toolbar_title = 2131296743;
    public static final int top = 2131296744;
    public static final int topPanel = 2131296745;
    public static final int top_to_bottom = 2131296746;
    public static final int touch_outside = 2131296747;
    public static final int transition_current_scene = 2131296748;
    public static final int transition_layout_save = 2131296749;
    public static final int transition_position = 2131296750;
    public static final int transition_scene_layoutid_cache = 2131296751;
    public static final int transition_transform = 2131296752;
    /**
     * The txt names run from txtAppName at 2131296753 to txtVoiceEditRecordTime at 2131296779. In
     * the txtSimple names In precedes Out, and within each the Continue forms come first because C
     * sorts before M and T: txtSimpleInContinueMsg is 2131296765 while txtSimpleInMsg is
     * 2131296767.
     */
    public static final int txtAppName = 2131296753;
    public static final int txtCallDesc = 2131296754;
    public static final int txtCallUserName = 2131296755;
    public static final int txtCallVoiceName = 2131296756;
    public static final int txtChatDesc = 2131296757;
    public static final int txtChatTime = 2131296758;
    public static final int txtChatUserName = 2131296759;
    public static final int txtConversationInfo = 2131296760;
    public static final int txtDetailLastSeen = 2131296761;
    public static final int txtDetailUserName = 2131296762;
    public static final int txtFirstCallMsg = 2131296763;
    public static final int txtFirstChatMsg = 2131296764;
    public static final int txtSimpleInContinueMsg = 2131296765;
    public static final int txtSimpleInContinueTime = 2131296766;
    public static final int txtSimpleInMsg = 2131296767;
    public static final int txtSimpleInTime = 2131296768;
    public static final int txtSimpleOutContinueMsg = 2131296769;
    public static final int txtSimpleOutContinueTime = 2131296770;
    public static final int txtSimpleOutMsg = 2131296771;
    public static final int txtSimpleOutTime = 2131296772;
    public static final int txtStandartMsgSendTime = 2131296773;
    public static final int txtStatusDesc = 2131296774;
    public static final int txtStatusMy = 2131296775;
    public static final int txtStatusMyInfo = 2131296776;
    public static final int txtStatusUserName = 2131296777;
    public static final int txtUnreadMsgCount = 2131296778;
    public static final int txtVoiceEditRecordTime = 2131296779;
    /**
     * ucrop is a prefix of ucrop_frame and ucrop_photobox, so it takes the lower value 2131296780
     * and the two longer names follow in order of the text after the underscore.
     */
    public static final int ucrop = 2131296780;
    public static final int ucrop_frame = 2131296781;
    public static final int ucrop_photobox = 2131296782;
    public static final int unchecked = 2131296783;
    public static final int uniform = 2131296784;
    public static final int unlabeled = 2131296785;
    public static final int unviewInfo = 2131296786;
    public static final int up = 2131296787;
    public static final int useLogo = 2131296788;
    public static final int userImageIn = 2131296789;
    public static final int userImageInContinue = 2131296790;
    public static final int viewBottomLine = 2131296791;
    public static final int viewCallBottomLine = 2131296792;
    public static final int viewInfo = 2131296793;
    public static final int viewStatusBottomLine = 2131296794;
    public static final int view_offset_helper = 2131296795;
    public static final int view_overlay = 2131296796;
    public static final int viewpager = 2131296797;
    public static final int visible = 2131296798;
    public static final int visible_removing_fragment_view_tag = 2131296799;
    public static final int voiceIntime = 2131296800;
    public static final int voiceIntimeContinue = 2131296801;
    public static final int voiceTimeOutcontinue = 2131296802;
    public static final int voice_my_profile_photo = 2131296803;
    public static final int voice_record_time_out = 2131296804;
    public static final int voicephoto = 2131296805;
    public static final int wide = 2131296806;
    public static final int withText = 2131296807;
    public static final int wrap = 2131296808;
    public static final int wrap_content = 2131296809;
    public static final int wrapper_controls = 2131296810;
    public static final int wrapper_reset_rotate = 2131296811;
    public static final int wrapper_rotate_by_angle = 2131296812;
    /**
     * Last name and largest value, 2131296813, which is 557 above ALT and so matches the 558
     * constants declared from ALT down to here.
     */
    public static final int wrapper_states = 2131296813;
}
