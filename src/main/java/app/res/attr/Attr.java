/*
 * Holds only integer constants, one per name, with no methods and no instance state. Every value
 * shares the upper half 0x7f04, so the constants differ only in their low 16 bits. The fields fall
 * into two runs, actionBarPopupTheme through toolbarStyle and actionBarDivider through
 * windowNoTitle; each run is in ascending value order, and the two runs interleave in value. Each
 * field is a static final int set from a literal, so it is a compile-time constant that Java
 * copies into any class reading it, and a changed value only reaches code recompiled against this
 * class.
 */
package app.res.attr;

/**
 * Final with no declared constructor, so it cannot be subclassed; every member is static, so
 * callers read the values through the class name and never need an instance.
 */
public final class Attr {

	/**
	 * Start of the first run, whose values climb from 0x7f040002 to 0x7f0403bb. Its gaps are
	 * filled by the second run: 0x7f040004, skipped between actionBarSize and actionBarStyle,
	 * belongs to actionBarSplitStyle further down.
	 */
	public static final int actionBarPopupTheme = 0x7f040002;

	public static final int actionBarSize = 0x7f040003;

	public static final int actionBarStyle = 0x7f040005;

	public static final int actionBarTabBarStyle = 0x7f040006;

	public static final int actionBarTabStyle = 0x7f040007;

	public static final int actionBarTabTextStyle = 0x7f040008;

	public static final int actionBarTheme = 0x7f040009;

	public static final int actionBarWidgetTheme = 0x7f04000a;

	/**
	 * After actionDropDownStyle at 0x...0c the first run jumps to 0x...17. The ten values 0x...0d
	 * through 0x...16 in between belong to the second run, actionLayout through
	 * actionModePasteDrawable, so a lookup by value must search both runs.
	 */
	public static final int actionDropDownStyle = 0x7f04000c;

	public static final int actionModePopupWindowStyle = 0x7f040017;

	public static final int actionModeStyle = 0x7f04001b;

	public static final int actionOverflowButtonStyle = 0x7f04001d;

	public static final int actionOverflowMenuStyle = 0x7f04001e;

	public static final int alertDialogCenterButtons = 0x7f04002a;

	public static final int alertDialogStyle = 0x7f04002b;

	public static final int alertDialogTheme = 0x7f04002c;

	public static final int autoCompleteTextViewStyle = 0x7f04003b;

	public static final int buttonStyle = 0x7f040077;

	public static final int checkboxStyle = 0x7f04008b;

	/**
	 * The color constants here run 0x...b2, b4 to b7, b9 and bd. The holes are taken by color
	 * (b1), colorBackgroundFloating (b3), colorError (b8) and colorPrimaryDark (ba) in the second
	 * run; bb and bc are held by no field in this class.
	 */
	public static final int colorAccent = 0x7f0400b2;

	public static final int colorButtonNormal = 0x7f0400b4;

	public static final int colorControlActivated = 0x7f0400b5;

	public static final int colorControlHighlight = 0x7f0400b6;

	public static final int colorControlNormal = 0x7f0400b7;

	public static final int colorPrimary = 0x7f0400b9;

	public static final int colorSwitchThumbNormal = 0x7f0400bd;

	public static final int dialogTheme = 0x7f0400fb;

	public static final int dropDownListViewStyle = 0x7f040113;

	public static final int editTextStyle = 0x7f04011c;

	public static final int imageButtonStyle = 0x7f0401a9;

	public static final int listMenuViewStyle = 0x7f040228;

	public static final int listPopupWindowStyle = 0x7f040229;

	public static final int panelMenuListTheme = 0x7f040286;

	public static final int radioButtonStyle = 0x7f0402d3;

	public static final int ratingBarStyle = 0x7f0402d4;

	public static final int searchViewStyle = 0x7f0402fa;

	public static final int seekBarStyle = 0x7f0402fd;

	public static final int spinnerStyle = 0x7f040338;

	public static final int switchStyle = 0x7f04035d;

	public static final int textColorSearchUrl = 0x7f040393;

	public static final int toolbarNavigationButtonStyle = 0x7f0403ba;

	/**
	 * Last of the first run. toolbarNavigationButtonStyle (0x...3ba) and this field (0x...3bb) are
	 * adjacent, and the next value up, 0x...3bc, is tooltipForegroundColor in the second run.
	 */
	public static final int toolbarStyle = 0x7f0403bb;

	/**
	 * Start of the second run at 0x7f040000, the smallest value in the class, which is below every
	 * value in the first run. Appending a field keeps the ascending order only if its value
	 * exceeds windowNoTitle; otherwise it belongs at its sorted place.
	 */
	public static final int actionBarDivider = 0x7f040000;

	public static final int actionBarItemBackground = 0x7f040001;

	public static final int actionBarSplitStyle = 0x7f040004;

	public static final int actionButtonStyle = 0x7f04000b;

	public static final int actionLayout = 0x7f04000d;

	public static final int actionMenuTextAppearance = 0x7f04000e;

	public static final int actionMenuTextColor = 0x7f04000f;

	public static final int actionModeBackground = 0x7f040010;

	public static final int actionModeCloseButtonStyle = 0x7f040011;

	public static final int actionModeCloseDrawable = 0x7f040012;

	public static final int actionModeCopyDrawable = 0x7f040013;

	public static final int actionModeCutDrawable = 0x7f040014;

	public static final int actionModeFindDrawable = 0x7f040015;

	public static final int actionModePasteDrawable = 0x7f040016;

	public static final int actionModeSelectAllDrawable = 0x7f040018;

	public static final int actionModeShareDrawable = 0x7f040019;

	public static final int actionModeSplitBackground = 0x7f04001a;

	public static final int actionModeWebSearchDrawable = 0x7f04001c;

	public static final int actionProviderClass = 0x7f04001f;

	public static final int actionViewClass = 0x7f040020;

	public static final int activityChooserViewStyle = 0x7f040021;

	public static final int alertDialogButtonGroupStyle = 0x7f040029;

	public static final int allowStacking = 0x7f040031;

	public static final int alpha = 0x7f040032;

	public static final int alphabeticModifiers = 0x7f040033;

	public static final int arrowHeadLength = 0x7f040035;

	public static final int arrowShaftLength = 0x7f040036;

	/**
	 * Five consecutive values, 0x...3c through 0x...40, directly above autoCompleteTextViewStyle
	 * (0x...3b) in the first run, so the six fields sharing the autoSize and autoComplete prefixes
	 * form one unbroken block of values.
	 */
	public static final int autoSizeMaxTextSize = 0x7f04003c;

	public static final int autoSizeMinTextSize = 0x7f04003d;

	public static final int autoSizePresetSizes = 0x7f04003e;

	public static final int autoSizeStepGranularity = 0x7f04003f;

	public static final int autoSizeTextType = 0x7f040040;

	public static final int background = 0x7f040041;

	public static final int backgroundSplit = 0x7f040043;

	public static final int backgroundStacked = 0x7f040044;

	/**
	 * backgroundTint and backgroundTintMode sit on adjacent values, 0x...45 and 0x...46. The same
	 * one-apart pairing of a name and its Mode twin holds for buttonTint, drawableTint, iconTint,
	 * thumbTint, tickMarkTint, tint and trackTint below.
	 */
	public static final int backgroundTint = 0x7f040045;

	public static final int backgroundTintMode = 0x7f040046;

	public static final int barLength = 0x7f040048;

	public static final int borderlessButtonStyle = 0x7f04005c;

	/**
	 * buttonBarButtonStyle through buttonBarStyle take the five consecutive values 0x...6d to
	 * 0x...71. buttonStyle (0x...77, first run) falls between buttonPanelSideLayout (0x...75) and
	 * buttonStyleSmall (0x...78), and 0x...76 is held by no field here.
	 */
	public static final int buttonBarButtonStyle = 0x7f04006d;

	public static final int buttonBarNegativeButtonStyle = 0x7f04006e;

	public static final int buttonBarNeutralButtonStyle = 0x7f04006f;

	public static final int buttonBarPositiveButtonStyle = 0x7f040070;

	public static final int buttonBarStyle = 0x7f040071;

	public static final int buttonCompat = 0x7f040072;

	public static final int buttonGravity = 0x7f040073;

	public static final int buttonIconDimen = 0x7f040074;

	public static final int buttonPanelSideLayout = 0x7f040075;

	public static final int buttonStyleSmall = 0x7f040078;

	public static final int buttonTint = 0x7f040079;

	public static final int buttonTintMode = 0x7f04007a;

	public static final int checkedTextViewStyle = 0x7f040090;

	public static final int closeIcon = 0x7f0400a5;

	public static final int closeItemLayout = 0x7f0400ac;

	public static final int collapseContentDescription = 0x7f0400ad;

	public static final int collapseIcon = 0x7f0400ae;

	public static final int color = 0x7f0400b1;

	public static final int colorBackgroundFloating = 0x7f0400b3;

	public static final int colorError = 0x7f0400b8;

	public static final int colorPrimaryDark = 0x7f0400ba;

	public static final int commitIcon = 0x7f0400ce;

	public static final int contentDescription = 0x7f0400d2;

	/**
	 * The six contentInset fields occupy 0x...d3 through 0x...d8 with no holes, ordered End,
	 * EndWithActions, Left, Right, Start, StartWithNavigation.
	 */
	public static final int contentInsetEnd = 0x7f0400d3;

	public static final int contentInsetEndWithActions = 0x7f0400d4;

	public static final int contentInsetLeft = 0x7f0400d5;

	public static final int contentInsetRight = 0x7f0400d6;

	public static final int contentInsetStart = 0x7f0400d7;

	public static final int contentInsetStartWithNavigation = 0x7f0400d8;

	public static final int controlBackground = 0x7f0400e0;

	public static final int customNavigationLayout = 0x7f0400ef;

	public static final int defaultQueryHint = 0x7f0400f2;

	public static final int dialogCornerRadius = 0x7f0400f5;

	public static final int dialogPreferredPadding = 0x7f0400fa;

	public static final int displayOptions = 0x7f0400fe;

	public static final int divider = 0x7f0400ff;

	public static final int dividerHorizontal = 0x7f040100;

	public static final int dividerPadding = 0x7f040101;

	public static final int dividerVertical = 0x7f040102;

	/**
	 * The drawable Compat values are not contiguous: Bottom, End and Left take 0x...107 to
	 * 0x...109, then Right jumps to 0x...10c, so 0x...10a and 0x...10b are held by no field in
	 * this class.
	 */
	public static final int drawableBottomCompat = 0x7f040107;

	public static final int drawableEndCompat = 0x7f040108;

	public static final int drawableLeftCompat = 0x7f040109;

	public static final int drawableRightCompat = 0x7f04010c;

	public static final int drawableSize = 0x7f04010d;

	public static final int drawableStartCompat = 0x7f04010e;

	public static final int drawableTint = 0x7f04010f;

	public static final int drawableTintMode = 0x7f040110;

	public static final int drawableTopCompat = 0x7f040111;

	public static final int drawerArrowStyle = 0x7f040112;

	public static final int dropdownListPreferredItemHeight = 0x7f040114;

	public static final int editTextBackground = 0x7f040116;

	public static final int editTextColor = 0x7f040117;

	public static final int elevation = 0x7f040120;

	public static final int expandActivityOverflowButtonDrawable = 0x7f04013b;

	public static final int firstBaselineToTopHeight = 0x7f040173;

	/**
	 * font (0x...176) and fontFamily (0x...177) are followed by a hole at 0x...178. The six
	 * fontProvider fields then run 0x...179 to 0x...17e, and fontStyle resumes at 0x...180 after a
	 * second hole at 0x...17f.
	 */
	public static final int font = 0x7f040176;

	public static final int fontFamily = 0x7f040177;

	public static final int fontProviderAuthority = 0x7f040179;

	public static final int fontProviderCerts = 0x7f04017a;

	public static final int fontProviderFetchStrategy = 0x7f04017b;

	public static final int fontProviderFetchTimeout = 0x7f04017c;

	public static final int fontProviderPackage = 0x7f04017d;

	public static final int fontProviderQuery = 0x7f04017e;

	public static final int fontStyle = 0x7f040180;

	public static final int fontVariationSettings = 0x7f040181;

	public static final int fontWeight = 0x7f040182;

	public static final int gapBetweenBars = 0x7f040186;

	public static final int goIcon = 0x7f040188;

	public static final int height = 0x7f04018b;

	public static final int hideOnContentScroll = 0x7f040190;

	public static final int homeAsUpIndicator = 0x7f040196;

	public static final int homeLayout = 0x7f040197;

	public static final int icon = 0x7f040199;

	public static final int iconTint = 0x7f0401a2;

	public static final int iconTintMode = 0x7f0401a3;

	public static final int iconifiedByDefault = 0x7f0401a4;

	public static final int indeterminateProgressStyle = 0x7f0401aa;

	public static final int initialActivityCount = 0x7f0401ae;

	public static final int isLightTheme = 0x7f0401b7;

	public static final int itemPadding = 0x7f0401c1;

	public static final int lastBaselineToBottomHeight = 0x7f0401cd;

	public static final int layout = 0x7f0401ce;

	public static final int lineHeight = 0x7f040220;

	public static final int listChoiceBackgroundIndicator = 0x7f040222;

	public static final int listChoiceIndicatorMultipleAnimated = 0x7f040223;

	public static final int listChoiceIndicatorSingleAnimated = 0x7f040224;

	public static final int listDividerAlertDialog = 0x7f040225;

	public static final int listItemLayout = 0x7f040226;

	public static final int listLayout = 0x7f040227;

	/**
	 * The seven listPreferredItem fields cover 0x...22a to 0x...230 without gaps, and they sit
	 * directly above listMenuViewStyle (0x...228) and listPopupWindowStyle (0x...229) from the
	 * first run.
	 */
	public static final int listPreferredItemHeight = 0x7f04022a;

	public static final int listPreferredItemHeightLarge = 0x7f04022b;

	public static final int listPreferredItemHeightSmall = 0x7f04022c;

	public static final int listPreferredItemPaddingEnd = 0x7f04022d;

	public static final int listPreferredItemPaddingLeft = 0x7f04022e;

	public static final int listPreferredItemPaddingRight = 0x7f04022f;

	public static final int listPreferredItemPaddingStart = 0x7f040230;

	public static final int logo = 0x7f040231;

	public static final int logoDescription = 0x7f040232;

	public static final int maxButtonHeight = 0x7f04023b;

	public static final int measureWithLargestChild = 0x7f040240;

	public static final int menu = 0x7f040241;

	public static final int multiChoiceItemLayout = 0x7f04026c;

	public static final int navigationContentDescription = 0x7f04026d;

	public static final int navigationIcon = 0x7f04026e;

	public static final int navigationMode = 0x7f04026f;

	public static final int numericModifiers = 0x7f040276;

	public static final int overlapAnchor = 0x7f04027b;

	public static final int paddingBottomNoButtons = 0x7f04027f;

	public static final int paddingEnd = 0x7f040280;

	public static final int paddingStart = 0x7f040281;

	public static final int paddingTopNoTitle = 0x7f040282;

	public static final int panelBackground = 0x7f040284;

	public static final int panelMenuListWidth = 0x7f040287;

	public static final int popupMenuStyle = 0x7f040293;

	public static final int popupTheme = 0x7f040294;

	public static final int popupWindowStyle = 0x7f040295;

	public static final int preserveIconSpacing = 0x7f0402a6;

	public static final int progressBarPadding = 0x7f0402ad;

	public static final int progressBarStyle = 0x7f0402ae;

	public static final int queryBackground = 0x7f0402ce;

	public static final int queryHint = 0x7f0402cf;

	public static final int ratingBarStyleIndicator = 0x7f0402d5;

	public static final int ratingBarStyleSmall = 0x7f0402d6;

	public static final int searchHintIcon = 0x7f0402f8;

	public static final int searchIcon = 0x7f0402f9;

	public static final int selectableItemBackground = 0x7f0402ff;

	public static final int selectableItemBackgroundBorderless = 0x7f040300;

	public static final int showAsAction = 0x7f040308;

	public static final int showDividers = 0x7f040309;

	public static final int showText = 0x7f04030d;

	public static final int showTitle = 0x7f04030e;

	public static final int singleChoiceItemLayout = 0x7f040318;

	public static final int spinBars = 0x7f040336;

	public static final int spinnerDropDownItemStyle = 0x7f040337;

	public static final int splitTrack = 0x7f04033a;

	public static final int srcCompat = 0x7f04033c;

	/**
	 * The only name in the class written with underscores; it is used here exactly as declared.
	 */
	public static final int state_above_anchor = 0x7f04033f;

	public static final int subMenuArrow = 0x7f04034b;

	public static final int submitBackground = 0x7f04034c;

	public static final int subtitle = 0x7f04034d;

	public static final int subtitleTextAppearance = 0x7f040350;

	public static final int subtitleTextColor = 0x7f040351;

	public static final int subtitleTextStyle = 0x7f040352;

	public static final int suggestionRowLayout = 0x7f040355;

	public static final int switchMinWidth = 0x7f040359;

	public static final int switchPadding = 0x7f04035a;

	public static final int switchTextAppearance = 0x7f04035e;

	public static final int textAllCaps = 0x7f04037c;

	/**
	 * The textAppearance fields cover 0x...387 to 0x...38a and then 0x...38c to 0x...38f; 0x...38b
	 * is held by no field here. textColorAlertDialogListItem (0x...392) is one below
	 * textColorSearchUrl (0x...393) in the first run.
	 */
	public static final int textAppearanceLargePopupMenu = 0x7f040387;

	public static final int textAppearanceListItem = 0x7f040388;

	public static final int textAppearanceListItemSecondary = 0x7f040389;

	public static final int textAppearanceListItemSmall = 0x7f04038a;

	public static final int textAppearancePopupMenuHeader = 0x7f04038c;

	public static final int textAppearanceSearchResultSubtitle = 0x7f04038d;

	public static final int textAppearanceSearchResultTitle = 0x7f04038e;

	public static final int textAppearanceSmallPopupMenu = 0x7f04038f;

	public static final int textColorAlertDialogListItem = 0x7f040392;

	public static final int textLocale = 0x7f040399;

	public static final int theme = 0x7f04039f;

	public static final int thickness = 0x7f0403a0;

	public static final int thumbTextPadding = 0x7f0403a1;

	public static final int thumbTint = 0x7f0403a2;

	public static final int thumbTintMode = 0x7f0403a3;

	public static final int tickMark = 0x7f0403a4;

	public static final int tickMarkTint = 0x7f0403a5;

	public static final int tickMarkTintMode = 0x7f0403a6;

	/**
	 * Together with tintMode (0x...3ab) and title (0x...3ac), this field forms a run of three
	 * consecutive values.
	 */
	public static final int tint = 0x7f0403aa;

	public static final int tintMode = 0x7f0403ab;

	public static final int title = 0x7f0403ac;

	/**
	 * After title at 0x...3ac, the values skip 0x...3ad and 0x...3ae, then the six titleMargin
	 * fields fill 0x...3af to 0x...3b4 in a row.
	 */
	public static final int titleMargin = 0x7f0403af;

	public static final int titleMarginBottom = 0x7f0403b0;

	public static final int titleMarginEnd = 0x7f0403b1;

	public static final int titleMarginStart = 0x7f0403b2;

	public static final int titleMarginTop = 0x7f0403b3;

	public static final int titleMargins = 0x7f0403b4;

	public static final int titleTextAppearance = 0x7f0403b6;

	public static final int titleTextColor = 0x7f0403b7;

	public static final int titleTextStyle = 0x7f0403b8;

	public static final int tooltipForegroundColor = 0x7f0403bc;

	public static final int tooltipFrameBackground = 0x7f0403bd;

	public static final int tooltipText = 0x7f0403be;

	public static final int track = 0x7f0403c0;

	public static final int trackTint = 0x7f0403c1;

	public static final int trackTintMode = 0x7f0403c2;

	public static final int ttcIndex = 0x7f0403c3;

	public static final int viewInflaterClass = 0x7f0403d7;

	public static final int voiceIcon = 0x7f0403d9;

	/**
	 * The ten window fields take the consecutive values 0x...3dc to 0x...3e5. That makes
	 * windowNoTitle the largest value in the class and the end of the second run's ascending
	 * order.
	 */
	public static final int windowActionBar = 0x7f0403dc;

	public static final int windowActionBarOverlay = 0x7f0403dd;

	public static final int windowActionModeOverlay = 0x7f0403de;

	public static final int windowFixedHeightMajor = 0x7f0403df;

	public static final int windowFixedHeightMinor = 0x7f0403e0;

	public static final int windowFixedWidthMajor = 0x7f0403e1;

	public static final int windowFixedWidthMinor = 0x7f0403e2;

	public static final int windowMinWidthMajor = 0x7f0403e3;

	public static final int windowMinWidthMinor = 0x7f0403e4;

	public static final int windowNoTitle = 0x7f0403e5;

}
