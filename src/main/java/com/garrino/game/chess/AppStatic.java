/*
 * Holds the app-wide state of a two-sided board game whose piece images come in red and black
 * sets. All of it is static and mutable, and any screen can read it. initStaticData must run first
 * with an Activity. It reads the display size, derives a scale factor from a 720-pixel-wide
 * design, fills the LOCATION table of rectangles, decodes and scales every bitmap, and loads the
 * sounds. The playback helpers then use the SoundPool and MediaPlayer built there, gated by the
 * gameSound and bgMusic flags, while the remaining fields hold settings, score rules and progress
 * indexes.
 */
package com.garrino.game.chess;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Random;

/**
 * Every member is static, so callers reach screen sizes, layout rows, bitmaps and audio through
 * the class name. Nothing in it works before initStaticData has filled it.
 */
public final class AppStatic {
	/**
	 * Kept from initStaticData so that playMusic and resumeMusic can build a new MediaPlayer after
	 * autoReleaseMusic has dropped the old one. It stays null until initStaticData runs.
	 */
	private static Activity ctx;
	
	/**********************************************/
	public static int SCREEN_WIDTH;
	/**
	 * Raw pixel sizes copied from the display metrics in initStaticData. Every centred or
	 * bottom-anchored rectangle in initDimension subtracts from these values.
	 */
	public static int SCREEN_HEIGHT;
	/**
	 * Margin on each side of the 2:3 design area when the screen is wider than 2:3, and 0
	 * otherwise. For example, a 1080x1440 screen gets a design width of 960 and a gap of (1080 -
	 * 960) / 2 = 60.
	 */
	public static int SCREEN_WIDTH_GAP;
	
	/**
	 * Scale from design pixels to screen pixels. It stays 0 until initRatio runs, so any size
	 * computed before that comes out as 0.
	 */
	public static float ratio = 0;
	
	/**********************************************/
	// first time init, must be called
	public static final void initStaticData(Activity activity) {
		// initStaticData is the required first call. Running it again overwrites every static
		// value, allocates new LOCATION rows and bitmaps, and creates another SoundPool.
		ctx = activity;
		
		// getMetrics fills dm with the default display's size in pixels, which becomes the only
		// input to all the layout arithmetic below.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		SCREEN_HEIGHT = dm.heightPixels;
		SCREEN_WIDTH = dm.widthPixels;
		
		// The order matters. initDimension multiplies by ratio, and initBitmap scales through
		// scaleMatrix, and initRatio builds both. Moving either call ahead of initRatio yields
		// zero sizes or a null matrix.
		initRatio();
		initDimension();
		initBitmap(activity.getResources());
		initSounds(activity);
	}

	/**********************************************/
	// bitmaps
	public static Bitmap SELECTED_BITMAP;
	/**
	 * These bitmaps are null until initBitmap runs. Each one has already been scaled by ratio, so
	 * callers draw them at their stored size.
	 */
	public static Bitmap ERR_BITMAP;
	/**
	 * Fourteen entries: 0 to 6 come from the red resources and 7 to 13 from the black ones, in the
	 * same k, a, b, n, r, c, p order of resource names.
	 */
	public static Bitmap[] PIECE_BITMAP;
	/**
	 * Frames cut from one horizontal strip each: 11 for UPPERCASE_BITMAP and 10 for each of the
	 * other digit arrays.
	 */
	public static Bitmap[] UPPERCASE_BITMAP;
	public static Bitmap[] ENDGAME_LEVEL_BITMAP;
	public static Bitmap[] SCORE_BITMAP;
	public static Bitmap[] SETTLE_SCORE_BITMAP;
	public static Bitmap[] TAKEBACK_BITMAP;

	/**
	 * Maps a piece code to a slot in PIECE_BITMAP. Codes 8 to 14 give slots 0 to 6, and codes 16
	 * to 22 give slots 7 to 13. For example, 18 - 9 = 9. Codes below 8 or above 22 fall outside
	 * the 14-entry array and throw ArrayIndexOutOfBoundsException.
	 */
	public static Bitmap getPiece(int piece) {
		int idx = 0;
		if (piece < 16) {
			idx = piece - 8;
		} else {
			idx = piece - 9;
		}
		return PIECE_BITMAP[idx];
	}

	/**
	 * Fits a 2:3 design rectangle into the screen. On screens wider than 2:3 the width is capped
	 * at height * 2 / 3 and the rest is split into SCREEN_WIDTH_GAP. Otherwise the full width is
	 * used.
	 */
	private static final void initRatio() {
		int rectWidth = SCREEN_WIDTH;
		int rectHeight = SCREEN_HEIGHT;
		// Cross-multiplying compares width / height with 2 / 3 in integers. For 720x1280, 2160 >
		// 2560 is false, so the gap is 0. For 1080x1440, 3240 > 2880 is true, so rectWidth becomes
		// 2880 / 3 = 960.
		if (SCREEN_WIDTH * 3 > SCREEN_HEIGHT * 2) {
			rectWidth = SCREEN_HEIGHT * 2 / 3;
			SCREEN_WIDTH_GAP = (SCREEN_WIDTH - rectWidth) / 2;
		} else {
			SCREEN_WIDTH_GAP = 0;
		}
		
		// The design width is 720. At 720 px wide ratio is 1.0, and at 960 px it is 1.3333, which
		// turns a 60-px design padding into (int) 80.
		ratio = (float) rectWidth / 720f;
		
		// A uniform scale by ratio on both axes. decodeAndScaleBitmap and
		// decodeSplitAndScaleBitmap read this matrix, so it has to exist before initBitmap.
		scaleMatrix = new Matrix();
		scaleMatrix.postScale(ratio, ratio);
	}
	
	/**********************************************/
	// dimension

	// main menu index
	public static final int MAIN_MENU = 0;
	/**
	 * The int constants in this section between them use every value from 0 to 100 exactly once,
	 * and each one names one row of LOCATION. A new element needs either an unused value or a
	 * larger LOCATION array, because a value of 101 or more indexes past the end.
	 */
	public static final int MAIN_BTN_ABOUT = 87;
	public static final int MAIN_BTN_MORE = 88;
	public static final int MAIN_ABOUT = 89;
	public static final int ABOUT_CLOSE = 90;
	public static final int MAIN_BTN_WATCHVIDEO = 91;  // 视频界面
	public static final int MAIN_BTN_AGREEMENT_PREFIX = 92;
	public static final int MAIN_BTN_GET_GIFT = 96; // 免费领话费
	public static final int MAIN_BTN_USER_AGREEMENT = 93; // 用户协议
	public static final int MAIN_BTN_USER_PRIVACY = 94; // 隐私政策
	public static final int MAIN_BTN_WARNING_AGE = 95; // 18岁以上
	public static final int MAIN_LOGO = 25;
	
	public static final int MAIN_BTN_START = 28;
	public static final int MAIN_BTN_ENDGAME = 29;
	public static final int MAIN_BTN_EXIT = 30;
	
	public static final int MAIN_HALF_CHESS = 26;
	public static final int MAIN_HORSE = 27;
	
	public static final int SPLASH = 83;
	public static final int MAIN_PUSH = 84;
	public static final int PUSH_GET = 85;
	public static final int PUSH_CLOSE = 86;
	
	public static final int VERIFY_CODE_TITLE = 97; // 点击去绑定手机号 标题
	public static final int VERIFY_CODE = 98; // 领话费验证码
	public static final int MAIN_BTN_CONTACT_ME = 99;
	public static final int MAIN_BTN_BAN_GAMBLING = 100; // 严禁赌博
	
	/**
	 * Set only in initDimension as the design value times ratio, truncated. They read 0 before
	 * that.
	 */
	public static int MAIN_PADDING;
	public static int MAIN_BTN_PADDING;

	// main map
	public static final int MAP_LOGO = 31;		// 地图logo
	public static final int MAP_CLOUD = 32;     // 底部提示
	public static final int MAP_EXIT = 37;      // 退出按钮
	public static int MAP_FULLGAME_BTN_PADDING; // 按钮之间间隔
	/**
	 * Four rows that the loop in initDimension stacks vertically and centres on the screen.
	 */
	public static final int[] MAP_FULLGAME_BTN_INDEXES = { 33, 34, 35, 36 };

	// game common
	public static final int GAME_MENU = 4;     // 菜单
	public static final int GAME_SHOP = 20;    // 专家评测
	
	public static final int GAME_BANNER_UPPER = 1;    // 面板上条
	public static final int GAME_BANNER_NOTATION = 2; // logo
	public static final int GAME_BANNER_LOWER = 3;    // 面板下条
	
	public static final int GAME_BOARD = 5;       // 面板
	public static final int GAME_SCORE_BG = 21;   // 当前积分，连胜数
	public static final int GAME_ADD_SCORE = 22;  // 加积分动画
	public static final int GAME_TOKEN = 6;       // 轮次标识
	public static final int ENDGAME_LEVEL = 23;   // 残局ID

	/**
	 * Scaled spacings for the game screen's banners and bottom buttons. Both are 0 until
	 * initDimension runs.
	 */
	public static int GAME_BANNER_PADDING;
	public static int GAME_BTN_PADDING;

	// game map
	public static final int GAME_BTN_INDEXES[] = { 38, 39, 40, 41}; // 导航按钮

	// game popups
	public static final int POP_ENDGAME_CHOOSER = 7;
	public static final int POP_ADJUST_ENDGAME = 9;
	public static final int POP_CLASSIC_SETTING = 10;

	// game banner
	public static final int GIFT_BTN = 13;  // 头奖
	public static final int POP_GIFT = 12;  // 头奖弹窗

	// game board
	public static final int TAKEBACK_TIMES_BG = 75;       // 悔棋底板
	public static final int TAKEBACK_TIMES = 14;          // 悔棋次数
	public static final int HINT_TIMES_BG = 76;           // 引擎底板
	public static final int HINT_TIMES = 15;              // 引擎提示次数
	public static final int PAY_BTN = 16;                 // 悔棋按钮
	public static final int PAY_BTN_HINT = 17;            // 引擎提示按钮

	/**
	 * Set to 3 * ratio, truncated, in initDimension.
	 */
	public static int HINT_TIME_PADDING_X;
	
	// game option
	public static final int POP_MENU = 11;    // 菜单弹窗
	public static final int GAME_OPTION = 49; // 菜单
	public static final int OPTION_RESTART = 50;
	public static final int OPTION_MAIN = 51;
	public static final int OPTION_SETTING = 52;
	public static final int OPTION_SHARE = 53;
	public static final int OPTION_CLOSE = 77;
	/**
	 * The private padding fields here and below feed only the popup and button arithmetic in
	 * initDimension. Changing one moves the child rows of its popup.
	 */
	private static int OPTION_BTN_HOR_PADDING;
	private static int OPTION_BTN_VER_PADDING;
	
	// game settlement
	public static final int POP_WARNING = 8;   // 重开提醒
	public static final int GAME_SETTLE = 42;   // 结算弹窗
	public static final int SETTLE_LOGO = 43;
	
	public static final int SETTLE_CANCEL = 44;
	public static final int SETTLE_CONFIRM = 45;
	
	public static final int SETTLE_SCORE_RANK_LABEL = 46;
	public static final int SETTLE_SCORE = 47;
	public static final int SETTLE_RANK = 48;
	private static int SETTLE_BTN_HOR_PADDING;
	private static int SETTLE_BTN_VER_PADDING;
	
	public static final int GAME_CLASSIC_TITLE = 79;
	// game setting
	public static final int GAME_SETTING = 54;
	public static final int SETTING_CANCEL = 55;
	public static final int SETTING_CONFIRM = 56;
	public static final int SETTING_MUSIC = 57;
	public static final int SETTING_SOUND = 58;
	public static final int SETTING_ANIMATION = 59;
	public static final int SETTING_STATUS = 60;
	public static final int SETTING_LEFT = 61;
	public static final int SETTING_RIGHT = 62;
	private static int SETTING_BTN_HOR_PADDING;
	private static int SETTING_BTN_VER_PADDING;
	private static int SETTING_ITEM_HOR_PADDING;
	private static int SETTING_ITEM_VER_PADDING;
	private static int SETTING_ITEM_LR_PADDING;
	public static final int GAME_WARNING = 63;
	public static final int WARNING_CANCEL = 64;
	public static final int WARNING_CONFIRM = 65;
	public static final int WARNING_TITLE = 66;
	private static int WARNING_BTN_HOR_PADDING;
	private static int WARNING_BTN_VER_PADDING;
	
	// game shop
	public static final int PAY_BTN_BACK = 18;
	public static final int PAY_BTN_ALL = 19;
	public static final int SHOP_BTN_CLOSE = 24;
	/**
	 * The pay buttons and the price labels form two columns. Each price column's x is measured
	 * from the x of the first pay button.
	 */
	public static final int[] SHOP_BTN_PAY_INDEXES = {67, 68, 69, 70};
	public static final int[] SHOP_PRICE_INDEXES = {71, 72, 73, 74};
	private static int SHOP_BTN_CLOSE_PADDING;
	private static int SHOP_BTN_HOR_PADDING;
	private static int SHOP_BTN_VER_PADDING;
	private static int SHOP_PRICE_HOR_PADDING;
	private static int SHOP_PRICE_VER_PADDING;
	
	// game sendscore
	public static final int DARK = 78;
	public static final int GAME_SENDSCORE = 80;
	public static final int SENDSCORE_TITLE = 81;
	public static final int SENDSCORE_CONFIRM = 82;
	// dimension
	public static int STANDARD_ITEM_HEIGHT = 52;
	/**
	 * Each row is {width, height, x, y}. Rows are null until initDimension gives every row a fresh
	 * int[4]. Cells that initDimension never assigns stay 0.
	 */
	public static int[][] LOCATION = new int[101][];

	/**
	 * These four values are the column indexes of each LOCATION row. They are not final, so
	 * reassigning one would change which cell every reader picks.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 1;
	public static int X = 2;
	public static int Y = 3;
	
	
	private static final void initDimension() {
		// Every padding is the design value times ratio, cast to int, which truncates. At ratio
		// 1.3333, 60 becomes 80 and 13 becomes 17.
		MAIN_PADDING = (int) (60 * ratio);
		MAIN_BTN_PADDING = (int) (40 * ratio);
		MAP_FULLGAME_BTN_PADDING = (int) (20 * ratio);
		GAME_BANNER_PADDING = (int) (30 * ratio);
		GAME_BTN_PADDING = (int) (40 * ratio);
		SETTLE_BTN_HOR_PADDING = (int) (80 * ratio);
		SETTLE_BTN_VER_PADDING = (int) (40 * ratio);
		OPTION_BTN_HOR_PADDING = (int) (80 * ratio);
		OPTION_BTN_VER_PADDING = (int) (80 * ratio);
		SETTING_BTN_HOR_PADDING = (int) (70 * ratio);
		SETTING_BTN_VER_PADDING = (int) (60 * ratio);
		SETTING_ITEM_HOR_PADDING = (int) (40 * ratio);
		SETTING_ITEM_VER_PADDING = (int) (40 * ratio);
		SETTING_ITEM_LR_PADDING = (int) (30 * ratio);
		WARNING_BTN_HOR_PADDING = (int) (60 * ratio);
		WARNING_BTN_VER_PADDING = (int) (40 * ratio);
		
		SHOP_BTN_CLOSE_PADDING = (int) (20 * ratio);
		SHOP_BTN_HOR_PADDING = (int) (70 * ratio);
		SHOP_BTN_VER_PADDING = (int) (80 * ratio);
		SHOP_PRICE_HOR_PADDING = (int) (0 * ratio);
		SHOP_PRICE_VER_PADDING = (int) (110 * ratio);
		
		// Position offsets in design pixels, scaled and truncated like the paddings.
		ENDGAME_IDX_X = (int) (236 * ratio);
		ENDGAME_IDX_Y = (int) (6 * ratio);
		
		HINT_TIME_PADDING_X = (int) (3 * ratio);
		
		BOARD_PADDING = (int) (16 * ratio);
		BOARD_INNER_PADDING = (int) (13 * ratio);
		
		// The piece grid values stay floats, so multiplying the step by a row or column count does
		// not add up truncation losses. At ratio 1 the step is 77, PIECE_BOUND_X is 9 * 77 = 693
		// and PIECE_BOUND_Y is 770.
		PIECE_X_OFFSET = 15f * ratio;
		PIECE_Y_OFFSET = 7f * ratio;
		PIECE_DELTA = 77f * ratio;
		PIECE_BOUND_X = PIECE_DELTA * 9f;
		PIECE_BOUND_Y = PIECE_BOUND_X + PIECE_DELTA;
		// location
		for (int i = 0; i < LOCATION.length; i++) {
			LOCATION[i] = new int[4];
		}
		
		// adjust standard size
		STANDARD_ITEM_HEIGHT = (int) (52 * ratio);
		
		// The board's y is left for later because it depends on the upper banner's height, which
		// is computed below.
		LOCATION[GAME_BOARD][WIDTH] = (int) (713 * ratio);
		LOCATION[GAME_BOARD][HEIGHT] = (int) (780 * ratio);
		LOCATION[GAME_BOARD][X] = (SCREEN_WIDTH - LOCATION[GAME_BOARD][WIDTH]) / 2;
		
		LOCATION[GAME_BANNER_UPPER][WIDTH] = (int) (516 * ratio);
		LOCATION[GAME_BANNER_UPPER][HEIGHT] = (int) (130 * ratio);
		// The upper banner sits one padding in from the top-left corner. At ratio 1 that is (30,
		// 30).
		LOCATION[GAME_BANNER_UPPER][X] = GAME_BANNER_PADDING;
		LOCATION[GAME_BANNER_UPPER][Y] = GAME_BANNER_PADDING;
		
		//棋馆状况
		LOCATION[GAME_CLASSIC_TITLE][WIDTH] = (int) (516 * ratio);
		LOCATION[GAME_CLASSIC_TITLE][HEIGHT] = (int) (130 * ratio);
		LOCATION[GAME_CLASSIC_TITLE][X] = (int) (GAME_BANNER_PADDING * 1.2f);
		LOCATION[GAME_CLASSIC_TITLE][Y] = GAME_BANNER_PADDING;
				
		LOCATION[GAME_BANNER_NOTATION][WIDTH] = (int) (142 * ratio);
		LOCATION[GAME_BANNER_NOTATION][HEIGHT] = (int) (150 * ratio);
		// Centres the logo between the upper banner's right edge and the screen's right edge. At
		// ratio 1, (516 + 720 + 30 - 142) / 2 = 562, and its centre at 633 equals the midpoint of
		// 546 and 720.
		LOCATION[GAME_BANNER_NOTATION][X] = ((LOCATION[GAME_BANNER_UPPER][WIDTH] + SCREEN_WIDTH + GAME_BANNER_PADDING) - LOCATION[GAME_BANNER_NOTATION][WIDTH]) / 2;
		LOCATION[GAME_BANNER_NOTATION][Y] = GAME_BANNER_PADDING;
		
		LOCATION[GAME_BANNER_LOWER][WIDTH] = (int) (679 * ratio);
		LOCATION[GAME_BANNER_LOWER][HEIGHT] = (int) (224 * ratio);
		LOCATION[GAME_BANNER_LOWER][X] = (SCREEN_WIDTH - LOCATION[GAME_BANNER_LOWER][WIDTH]) / 2;
		// Anchored to the bottom. At 720x1280 the banner starts at 1280 - 224 - 30 = 1026.
		LOCATION[GAME_BANNER_LOWER][Y] = SCREEN_HEIGHT - LOCATION[GAME_BANNER_LOWER][HEIGHT] - GAME_BANNER_PADDING;
		
		// The board sits below the upper banner with a gap of 2.5 paddings. At ratio 1 that is 130
		// + 75 = 205.
		LOCATION[GAME_BOARD][Y] = (int) (LOCATION[GAME_BANNER_UPPER][HEIGHT] + 2.5 * GAME_BANNER_PADDING);
		LOCATION[GAME_MENU][WIDTH] = (int) (356 * ratio);
		LOCATION[GAME_MENU][HEIGHT] = (int) (84 * ratio);
		// The integer division happens before the multiply by 2. At ratio 1, (720 - 84 - 356) / 3
		// = 93, times 2 is 186, plus 84 gives 270.
		LOCATION[GAME_MENU][X] = (SCREEN_WIDTH - LOCATION[GAME_MENU][HEIGHT] - LOCATION[GAME_MENU][WIDTH]) / 3 * 2 + LOCATION[GAME_MENU][HEIGHT];
		// Built from the heights of the three banners, so it must follow them. At ratio 1 it is
		// 150 + 260 + (224 - 130 - 84) / 3 = 410 + 3 = 413.
		LOCATION[GAME_MENU][Y] = LOCATION[GAME_BANNER_NOTATION][HEIGHT] + LOCATION[GAME_BANNER_UPPER][HEIGHT] * 2 + (LOCATION[GAME_BANNER_LOWER][HEIGHT] - LOCATION[GAME_BANNER_UPPER][HEIGHT] - LOCATION[GAME_MENU][HEIGHT]) / 3;
		
		LOCATION[GAME_TOKEN][WIDTH] = (int) (142 * ratio);
		LOCATION[GAME_TOKEN][HEIGHT] = (int) (130 * ratio);
		// Same horizontal centring as the logo. The y centres the token in the logo's box: 30 +
		// (150 - 130) / 2 = 40 at ratio 1.
		LOCATION[GAME_TOKEN][X] = ((LOCATION[GAME_BANNER_UPPER][WIDTH] + SCREEN_WIDTH + GAME_BANNER_PADDING) - LOCATION[GAME_TOKEN][WIDTH]) / 2;
		LOCATION[GAME_TOKEN][Y] = LOCATION[GAME_BANNER_NOTATION][Y] + (LOCATION[GAME_BANNER_NOTATION][HEIGHT] - LOCATION[GAME_TOKEN][HEIGHT]) / 2;
		
		LOCATION[GAME_SHOP][WIDTH] = (int) (684 * ratio);
		LOCATION[GAME_SHOP][HEIGHT] = (int) (742 * ratio);
		LOCATION[GAME_SHOP][X] = (SCREEN_WIDTH - LOCATION[GAME_SHOP][WIDTH]) / 2;
		// The shop popup is centred on the screen. Its child rows below measure from its own
		// top-left corner, not the screen's.
		LOCATION[GAME_SHOP][Y] = (SCREEN_HEIGHT - LOCATION[GAME_SHOP][HEIGHT]) / 2;
		
		LOCATION[GAME_SCORE_BG][WIDTH] = (int) (200 * ratio);
		LOCATION[GAME_SCORE_BG][HEIGHT] = (int) (43 * ratio);
		LOCATION[GAME_SCORE_BG][X] = (int) (0 * ratio);
		// The score box sits 60 design px above the menu button, at 413 - 60 = 353 at ratio 1, so
		// this line must follow the menu's y.
		LOCATION[GAME_SCORE_BG][Y] = LOCATION[GAME_MENU][Y] - (int) (60 * ratio);
		
		LOCATION[GAME_ADD_SCORE][WIDTH] = (int) (25 * ratio);
		LOCATION[GAME_ADD_SCORE][HEIGHT] = (int) (25 * ratio);
		LOCATION[GAME_ADD_SCORE][X] = (int) (150 * ratio);
		LOCATION[GAME_ADD_SCORE][Y] = LOCATION[GAME_SCORE_BG][Y] + (int) (12 * ratio);
		
		LOCATION[POP_ENDGAME_CHOOSER][WIDTH] = (int) (450 * ratio);
		LOCATION[POP_ENDGAME_CHOOSER][HEIGHT] = (int) (552 * ratio);
		LOCATION[POP_ENDGAME_CHOOSER][X] = (SCREEN_WIDTH - LOCATION[POP_ENDGAME_CHOOSER][WIDTH]) / 2;
		LOCATION[POP_ENDGAME_CHOOSER][Y] = (SCREEN_HEIGHT - LOCATION[POP_ENDGAME_CHOOSER][HEIGHT]) / 2;
		
		LOCATION[POP_WARNING][WIDTH] = (int) (382 * ratio);
		LOCATION[POP_WARNING][HEIGHT] = (int) (253 * ratio);
		LOCATION[POP_WARNING][X] = (SCREEN_WIDTH - LOCATION[POP_WARNING][WIDTH]) / 2;
		LOCATION[POP_WARNING][Y] = (SCREEN_HEIGHT - LOCATION[POP_WARNING][HEIGHT]) / 2;
		
		LOCATION[POP_ADJUST_ENDGAME][WIDTH] = (int) (450 * ratio);
		LOCATION[POP_ADJUST_ENDGAME][HEIGHT] = (int) (357 * ratio);
		LOCATION[POP_ADJUST_ENDGAME][X] = (SCREEN_WIDTH - LOCATION[POP_ADJUST_ENDGAME][WIDTH]) / 2;
		LOCATION[POP_ADJUST_ENDGAME][Y] = (SCREEN_HEIGHT - LOCATION[POP_ADJUST_ENDGAME][HEIGHT]) / 2;
		
		LOCATION[POP_CLASSIC_SETTING][WIDTH] = (int) (450 * ratio);
		LOCATION[POP_CLASSIC_SETTING][HEIGHT] = (int) (422 * ratio);
		LOCATION[POP_CLASSIC_SETTING][X] = (SCREEN_WIDTH - LOCATION[POP_CLASSIC_SETTING][WIDTH]) / 2;
		LOCATION[POP_CLASSIC_SETTING][Y] = (SCREEN_HEIGHT - LOCATION[POP_CLASSIC_SETTING][HEIGHT]) / 2;
		
		LOCATION[POP_MENU][WIDTH] = (int) (212 * ratio);
		LOCATION[POP_MENU][HEIGHT] = (int) (240 * ratio);
		// Right-aligns the popup menu with the menu button and places it BOARD_PADDING above it.
		// At ratio 1 that is x = 270 + 356 - 212 = 414 and y = 413 - 240 - 16 = 157.
		LOCATION[POP_MENU][X] = LOCATION[GAME_MENU][X] + (LOCATION[GAME_MENU][WIDTH] - LOCATION[POP_MENU][WIDTH]);
		LOCATION[POP_MENU][Y] = LOCATION[GAME_MENU][Y] - LOCATION[POP_MENU][HEIGHT] - BOARD_PADDING;
		
		LOCATION[MAIN_MENU][WIDTH] = (int) (496 * ratio);
		LOCATION[MAIN_MENU][HEIGHT] = (int) (546 * ratio);
		LOCATION[MAIN_MENU][X] = MAIN_PADDING;
		// The main menu block sits one MAIN_PADDING from the left, centred vertically.
		LOCATION[MAIN_MENU][Y] = (SCREEN_HEIGHT - LOCATION[MAIN_MENU][HEIGHT]) / 2;
		
		LOCATION[MAIN_LOGO][WIDTH] = (int) (669 * ratio);
		LOCATION[MAIN_LOGO][HEIGHT] = (int) (299 * ratio);
		// The logo is flush with the right edge and one MAIN_PADDING from the top.
		LOCATION[MAIN_LOGO][X] = SCREEN_WIDTH - LOCATION[MAIN_LOGO][WIDTH];
		LOCATION[MAIN_LOGO][Y] = MAIN_PADDING;
		
		LOCATION[MAIN_PUSH][WIDTH] = (int)(552 * ratio);
		LOCATION[MAIN_PUSH][HEIGHT] = (int)(664 * ratio);
		LOCATION[MAIN_PUSH][X] = (SCREEN_WIDTH - LOCATION[MAIN_PUSH][WIDTH]) / 2;
		// Puts the popup's top 40% of its height above screen centre. At 720x1280, (int)(640 -
		// 265.6) = 374.
		LOCATION[MAIN_PUSH][Y] = (int)(SCREEN_HEIGHT / 2 - LOCATION[MAIN_PUSH][HEIGHT] * 0.4);
		
		LOCATION[PUSH_GET][WIDTH] = (int)(154 * ratio);
		LOCATION[PUSH_GET][HEIGHT] = (int)(83 * ratio);
		// PUSH_GET and PUSH_CLOSE come only from MAIN_PUSH's width and height, so they are offsets
		// inside the popup. At ratio 1 they are x = (int)(276 - 89.32) = 186 and y = (int)(332 +
		// 116.2) = 448.
		LOCATION[PUSH_GET][X] = (int)(LOCATION[MAIN_PUSH][WIDTH] / 2 - LOCATION[PUSH_GET][WIDTH] * 0.58f);
		LOCATION[PUSH_GET][Y] = (int)(LOCATION[MAIN_PUSH][HEIGHT] / 2 + LOCATION[PUSH_GET][HEIGHT] * 1.4f);
		
		LOCATION[PUSH_CLOSE][WIDTH] = (int)(47 * ratio);
		LOCATION[PUSH_CLOSE][HEIGHT] = (int)(47 * ratio);
		// The close box is flush with the popup's right edge, at an offset equal to its own width
		// from the popup's top.
		LOCATION[PUSH_CLOSE][X] = LOCATION[MAIN_PUSH][WIDTH] - LOCATION[PUSH_CLOSE][WIDTH];
		LOCATION[PUSH_CLOSE][Y] = LOCATION[PUSH_CLOSE][WIDTH];
		
		LOCATION[MAIN_HALF_CHESS][WIDTH] = (int) (325 * ratio);
		LOCATION[MAIN_HALF_CHESS][HEIGHT] = (int) (656 * ratio);
		LOCATION[MAIN_HALF_CHESS][X] = SCREEN_WIDTH - LOCATION[MAIN_HALF_CHESS][WIDTH];
		LOCATION[MAIN_HALF_CHESS][Y] = (SCREEN_HEIGHT - LOCATION[MAIN_HALF_CHESS][HEIGHT]) / 2;
		
		LOCATION[MAIN_HORSE][WIDTH] = (int) (713 * ratio);
		LOCATION[MAIN_HORSE][HEIGHT] = (int) (278 * ratio);
		LOCATION[MAIN_HORSE][X] = (SCREEN_WIDTH - LOCATION[MAIN_HORSE][WIDTH]) / 2;
		LOCATION[MAIN_HORSE][Y] = SCREEN_HEIGHT - LOCATION[MAIN_HORSE][HEIGHT] - MAIN_PADDING;
		
		LOCATION[MAIN_BTN_ENDGAME][WIDTH] = (int) (496 * ratio);
		LOCATION[MAIN_BTN_ENDGAME][HEIGHT] = (int) (162 * ratio);
		LOCATION[MAIN_BTN_ENDGAME][X] = MAIN_PADDING;
		// The endgame button is centred vertically, and start and exit stack one button plus
		// MAIN_BTN_PADDING above and below it. At 1280 high those y values are 559, 357 and 761.
		LOCATION[MAIN_BTN_ENDGAME][Y] = (SCREEN_HEIGHT - LOCATION[MAIN_BTN_ENDGAME][HEIGHT]) / 2;
		
		LOCATION[MAIN_BTN_START][WIDTH] = LOCATION[MAIN_BTN_ENDGAME][WIDTH];
		LOCATION[MAIN_BTN_START][HEIGHT] = LOCATION[MAIN_BTN_ENDGAME][HEIGHT];
		LOCATION[MAIN_BTN_START][X] = MAIN_PADDING;
		LOCATION[MAIN_BTN_START][Y] = LOCATION[MAIN_BTN_ENDGAME][Y] - LOCATION[MAIN_BTN_START][HEIGHT] - MAIN_BTN_PADDING;
		
		LOCATION[MAIN_BTN_EXIT][WIDTH] = LOCATION[MAIN_BTN_ENDGAME][WIDTH];
		LOCATION[MAIN_BTN_EXIT][HEIGHT] = LOCATION[MAIN_BTN_ENDGAME][HEIGHT];
		LOCATION[MAIN_BTN_EXIT][X] = MAIN_PADDING;
		LOCATION[MAIN_BTN_EXIT][Y] = LOCATION[MAIN_BTN_ENDGAME][Y] + LOCATION[MAIN_BTN_ENDGAME][HEIGHT] + MAIN_BTN_PADDING;
		
		LOCATION[MAIN_BTN_ABOUT][WIDTH] = (int) (103 * ratio);
		LOCATION[MAIN_BTN_ABOUT][HEIGHT] = (int) (44 * ratio);
		// Placed 1.5 widths in from the right and 1.5 heights up from the bottom: at ratio 1, (720
		// - 154, 1280 - 66) = (566, 1214). MORE reuses this size three widths in, at x = 411.
		LOCATION[MAIN_BTN_ABOUT][X] = SCREEN_WIDTH - LOCATION[MAIN_BTN_ABOUT][WIDTH] * 3 / 2;
		LOCATION[MAIN_BTN_ABOUT][Y] = SCREEN_HEIGHT - LOCATION[MAIN_BTN_ABOUT][HEIGHT] * 3 / 2;
		
		LOCATION[MAIN_BTN_MORE][WIDTH] = LOCATION[MAIN_BTN_ABOUT][WIDTH];
		LOCATION[MAIN_BTN_MORE][HEIGHT] = LOCATION[MAIN_BTN_ABOUT][HEIGHT];
		LOCATION[MAIN_BTN_MORE][X] = SCREEN_WIDTH - LOCATION[MAIN_BTN_ABOUT][WIDTH] * 3;
		LOCATION[MAIN_BTN_MORE][Y] = LOCATION[MAIN_BTN_ABOUT][Y];
		
		LOCATION[MAIN_BTN_WATCHVIDEO][WIDTH] = (int) (121 * ratio);
		LOCATION[MAIN_BTN_WATCHVIDEO][HEIGHT] = (int) (140 * ratio);
		LOCATION[MAIN_BTN_WATCHVIDEO][X] = SCREEN_WIDTH - LOCATION[MAIN_BTN_WATCHVIDEO][WIDTH] * 1;
		// The vertical anchor is two thirds of the screen height plus the button's own height. At
		// 1280 that is 853 + 140 = 993.
		LOCATION[MAIN_BTN_WATCHVIDEO][Y] = SCREEN_HEIGHT * 2 / 3 + LOCATION[MAIN_BTN_WATCHVIDEO][HEIGHT];
		
		LOCATION[MAIN_BTN_GET_GIFT][WIDTH] = (int) (120 * ratio);
		LOCATION[MAIN_BTN_GET_GIFT][HEIGHT] = (int) (120 * ratio);
		LOCATION[MAIN_BTN_GET_GIFT][X] = SCREEN_WIDTH - LOCATION[MAIN_BTN_WATCHVIDEO][WIDTH] * 1;
		LOCATION[MAIN_BTN_GET_GIFT][Y] = SCREEN_HEIGHT - LOCATION[MAIN_BTN_GET_GIFT][HEIGHT] * 1;
		
		LOCATION[MAIN_BTN_AGREEMENT_PREFIX][WIDTH] = (int) (158 * ratio); // 用户协议按钮
		LOCATION[MAIN_BTN_AGREEMENT_PREFIX][HEIGHT] = (int) (53 * ratio);
		// At 720x1280 this row is at x = 360 - 316 = 44 and y = 1200.
		LOCATION[MAIN_BTN_AGREEMENT_PREFIX][X] = SCREEN_WIDTH / 2 - LOCATION[MAIN_BTN_AGREEMENT_PREFIX][WIDTH] * 2;
		LOCATION[MAIN_BTN_AGREEMENT_PREFIX][Y] = (int)(SCREEN_HEIGHT - 80 * ratio);
		
		LOCATION[MAIN_BTN_USER_PRIVACY][WIDTH] = (int) (160 * ratio); // 隐私政策按钮
		LOCATION[MAIN_BTN_USER_PRIVACY][HEIGHT] = (int) (41 * ratio);
		LOCATION[MAIN_BTN_USER_PRIVACY][X] = (int)(20 * ratio);
		LOCATION[MAIN_BTN_USER_PRIVACY][Y] = (int)(SCREEN_HEIGHT - 60 * ratio);
		
		LOCATION[MAIN_BTN_BAN_GAMBLING][WIDTH] = (int) (134 * ratio); // 严禁赌博按钮
		LOCATION[MAIN_BTN_BAN_GAMBLING][HEIGHT] = (int) (38 * ratio);
		// Centred by subtracting half its width from the screen centre: 360 - 67 = 293 at ratio 1.
		// The user-agreement row below subtracts 1.4 widths instead, giving 172.
		LOCATION[MAIN_BTN_BAN_GAMBLING][X] = (int)(SCREEN_WIDTH / 2 - LOCATION[MAIN_BTN_BAN_GAMBLING][WIDTH] * 0.5);
		LOCATION[MAIN_BTN_BAN_GAMBLING][Y] = (int)(SCREEN_HEIGHT - 60 * ratio);
		
		LOCATION[MAIN_BTN_USER_AGREEMENT][WIDTH] = (int) (134 * ratio); // 用户协议按钮
		LOCATION[MAIN_BTN_USER_AGREEMENT][HEIGHT] = (int) (38 * ratio);
		LOCATION[MAIN_BTN_USER_AGREEMENT][X] = (int)(SCREEN_WIDTH / 2 - LOCATION[MAIN_BTN_USER_AGREEMENT][WIDTH] * 1.4);
		LOCATION[MAIN_BTN_USER_AGREEMENT][Y] = (int)(SCREEN_HEIGHT - 60 * ratio);
		
		LOCATION[MAIN_BTN_WARNING_AGE][WIDTH] = (int) (88 * ratio); // 18岁以上
		LOCATION[MAIN_BTN_WARNING_AGE][HEIGHT] = (int) (99 * ratio);
		LOCATION[MAIN_BTN_WARNING_AGE][X] = (int)(SCREEN_WIDTH - LOCATION[MAIN_BTN_WARNING_AGE][WIDTH] * 1.2f);
		// Placed 1.2 widths in from the right, just above the two-thirds line. At 720x1280 that is
		// x = (int)(720 - 105.6) = 614 and y = (int)(853 - 19.8) = 833.
		LOCATION[MAIN_BTN_WARNING_AGE][Y] = (int)(SCREEN_HEIGHT * 2 / 3 - LOCATION[MAIN_BTN_WARNING_AGE][HEIGHT] * 0.2);
		
		LOCATION[MAIN_BTN_CONTACT_ME][WIDTH] = (int) (227 * ratio); // 联系我
		LOCATION[MAIN_BTN_CONTACT_ME][HEIGHT] = (int) (41 * ratio);
		LOCATION[MAIN_BTN_CONTACT_ME][X] = (int)(200 * ratio);
		LOCATION[MAIN_BTN_CONTACT_ME][Y] = (int)(SCREEN_HEIGHT - 80 * ratio);
		
		LOCATION[MAIN_ABOUT][WIDTH] = (int)(423 * ratio); // about 播放介绍视频对话框
		LOCATION[MAIN_ABOUT][HEIGHT] = (int)(461 * ratio);
		// The about dialog sits just above and left of the about button, so it must come after
		// that button's row.
		LOCATION[MAIN_ABOUT][X] = SCREEN_WIDTH - LOCATION[MAIN_ABOUT][WIDTH] - LOCATION[MAIN_BTN_ABOUT][WIDTH] / 3;
		LOCATION[MAIN_ABOUT][Y] = SCREEN_HEIGHT - LOCATION[MAIN_ABOUT][HEIGHT] - LOCATION[MAIN_BTN_ABOUT][HEIGHT] * 3 / 2;
		
		LOCATION[ABOUT_CLOSE][WIDTH] = (int)(47 * ratio); 
		LOCATION[ABOUT_CLOSE][HEIGHT] = (int)(47 * ratio);
		// The close box is measured inside MAIN_ABOUT: at ratio 1, x = 423 - 70 = 353 and y = 23.
		LOCATION[ABOUT_CLOSE][X] = LOCATION[MAIN_ABOUT][WIDTH] - LOCATION[ABOUT_CLOSE][WIDTH] * 3 / 2;
		LOCATION[ABOUT_CLOSE][Y] = LOCATION[ABOUT_CLOSE][HEIGHT] / 2;
		
		LOCATION[MAP_LOGO][WIDTH] = (int) (720 * ratio);
		LOCATION[MAP_LOGO][HEIGHT] = (int) (171 * ratio);
		LOCATION[MAP_LOGO][X] = (SCREEN_WIDTH - LOCATION[MAP_LOGO][WIDTH]) / 2;
		LOCATION[MAP_LOGO][Y] = MAIN_PADDING;
		
		LOCATION[MAP_CLOUD][WIDTH] = (int) (720 * ratio);
		LOCATION[MAP_CLOUD][HEIGHT] = (int) (295 * ratio);
		LOCATION[MAP_CLOUD][X] = (SCREEN_WIDTH - LOCATION[MAP_LOGO][WIDTH]) / 2;
		// Adding MAIN_PADDING pushes the cloud's bottom MAIN_PADDING past the screen edge: at
		// 720x1280, y = 1045 and the bottom is 1340.
		LOCATION[MAP_CLOUD][Y] = SCREEN_HEIGHT - LOCATION[MAP_CLOUD][HEIGHT] + MAIN_PADDING;
		
		// btns
		int btnSize = MAP_FULLGAME_BTN_INDEXES.length;
		// Centres the whole stack of buttons and gaps. At 720x1280, (1280 - (648 + 60)) / 2 = 286,
		// so the four buttons start at 286, 468, 650 and 832.
		int bgnY = (int) ((SCREEN_HEIGHT - (162 * btnSize * ratio + (btnSize - 1) * MAP_FULLGAME_BTN_PADDING))) / 2;
		for (int i = 0; i < btnSize; i++) {
			int idx = MAP_FULLGAME_BTN_INDEXES[i];
			LOCATION[idx][WIDTH] = (int) (496 * ratio);
			LOCATION[idx][HEIGHT] = (int) (162 * ratio);
			LOCATION[idx][X] = (SCREEN_WIDTH - LOCATION[idx][WIDTH]) / 2;
			LOCATION[idx][Y] = bgnY + (LOCATION[idx][HEIGHT] + MAP_FULLGAME_BTN_PADDING) * i;
		}
		// exit
		LOCATION[MAP_EXIT][WIDTH] = (int) (201 * ratio);
		LOCATION[MAP_EXIT][HEIGHT] = (int) (201 * ratio);
		LOCATION[MAP_EXIT][X] = (SCREEN_WIDTH - LOCATION[MAP_EXIT][WIDTH]) / 2;
		// The exit button is centred horizontally and sits one MAP_FULLGAME_BTN_PADDING above the
		// bottom.
		LOCATION[MAP_EXIT][Y] = SCREEN_HEIGHT - LOCATION[MAP_EXIT][HEIGHT] - MAP_FULLGAME_BTN_PADDING;
		
		// game bottom
		int btnSize2 = GAME_BTN_INDEXES.length;
		// Centres four 118-px buttons and three gaps. At ratio 1, (720 - 592) / 2 = 64, so the x
		// values are 64, 222, 380 and 538.
		int bgnX2 = (int) ((SCREEN_WIDTH - (118 * btnSize2 * ratio + (btnSize2 - 1) * GAME_BTN_PADDING))) / 2;
		for (int i = 0; i < btnSize2; i++) {
			int idx = GAME_BTN_INDEXES[i];
			LOCATION[idx][WIDTH] = (int) (118 * ratio);
			LOCATION[idx][HEIGHT] = (int) (118 * ratio);
			LOCATION[idx][X] = bgnX2 + (LOCATION[idx][WIDTH] + GAME_BTN_PADDING) * i;
			// Centres each button vertically on the lower banner. At 720x1280, 1280 - (30 + 112 +
			// 59) = 1079.
			LOCATION[idx][Y] = SCREEN_HEIGHT - (GAME_BANNER_PADDING + LOCATION[GAME_BANNER_LOWER][HEIGHT] / 2 + LOCATION[idx][HEIGHT] / 2);
		}
		
		// settlement
		LOCATION[GAME_SETTLE][WIDTH] = (int) (684 * ratio);
		LOCATION[GAME_SETTLE][HEIGHT] = (int) (742 * ratio);
		LOCATION[GAME_SETTLE][X] = (SCREEN_WIDTH - LOCATION[GAME_SETTLE][WIDTH]) / 2;
		LOCATION[GAME_SETTLE][Y] = (SCREEN_HEIGHT - LOCATION[GAME_SETTLE][HEIGHT]) / 2;
		
		LOCATION[SETTLE_LOGO][WIDTH] = (int) (278 * ratio);
		LOCATION[SETTLE_LOGO][HEIGHT] = (int) (132 * ratio);
		// The settlement children are offsets inside GAME_SETTLE. At ratio 1 the logo sits at x =
		// 684 - 333 = 351 and y = 371 - 171 = 200.
		LOCATION[SETTLE_LOGO][X] = LOCATION[GAME_SETTLE][WIDTH] - (int) (LOCATION[SETTLE_LOGO][WIDTH] * 1.2);
		LOCATION[SETTLE_LOGO][Y] = LOCATION[GAME_SETTLE][HEIGHT] / 2 - (int) (LOCATION[SETTLE_LOGO][HEIGHT] * 1.3);
		
		LOCATION[SETTLE_CANCEL][WIDTH] = (int) (180 * ratio);
		LOCATION[SETTLE_CANCEL][HEIGHT] = (int) (88 * ratio);
		LOCATION[SETTLE_CANCEL][X] = SETTLE_BTN_HOR_PADDING;
		// Cancel and confirm sit on one row SETTLE_BTN_VER_PADDING above the popup bottom: y = 742
		// - 88 - 40 = 614, with confirm at x = 684 - 180 - 80 = 424.
		LOCATION[SETTLE_CANCEL][Y] = LOCATION[GAME_SETTLE][HEIGHT] - LOCATION[SETTLE_CANCEL][HEIGHT] - SETTLE_BTN_VER_PADDING;
		
		LOCATION[SETTLE_CONFIRM][WIDTH] = (int) (180 * ratio);
		LOCATION[SETTLE_CONFIRM][HEIGHT] = (int) (88 * ratio);
		LOCATION[SETTLE_CONFIRM][X] = LOCATION[GAME_SETTLE][WIDTH] - LOCATION[SETTLE_CONFIRM][WIDTH] - SETTLE_BTN_HOR_PADDING;
		LOCATION[SETTLE_CONFIRM][Y] = LOCATION[SETTLE_CANCEL][Y];
		
		LOCATION[SETTLE_SCORE_RANK_LABEL][WIDTH] = (int) (208 * ratio);
		LOCATION[SETTLE_SCORE_RANK_LABEL][HEIGHT] = (int) (129 * ratio);
		LOCATION[SETTLE_SCORE_RANK_LABEL][X] = SETTLE_BTN_HOR_PADDING;
		// At ratio 1, (742 + 129 - 40) / 2 = 415.
		LOCATION[SETTLE_SCORE_RANK_LABEL][Y] = (LOCATION[GAME_SETTLE][HEIGHT] + LOCATION[SETTLE_SCORE_RANK_LABEL][HEIGHT] - SETTLE_BTN_VER_PADDING) / 2;
		
		LOCATION[SETTLE_SCORE][WIDTH] = (int) (500 * ratio);
		LOCATION[SETTLE_SCORE][HEIGHT] = LOCATION[SETTLE_SCORE_RANK_LABEL][HEIGHT];
		// The x is the popup's half width less SETTLE_BTN_VER_PADDING: 342 - 40 = 302 at ratio 1.
		// The y is 6 px lower than the label's: 415 + (int) 6.4 = 421.
		LOCATION[SETTLE_SCORE][X] = LOCATION[GAME_SETTLE][WIDTH] / 2 - SETTLE_BTN_VER_PADDING;
		LOCATION[SETTLE_SCORE][Y] = LOCATION[SETTLE_SCORE_RANK_LABEL][Y] + (int)(SETTLE_BTN_VER_PADDING * 0.16);
		
		// Only y is set for this row, so its width, height and x stay 0.
		LOCATION[SETTLE_RANK][Y] = (int) (80 * ratio);
		
		LOCATION[GAME_OPTION][WIDTH] = (int) (556 * ratio);
		LOCATION[GAME_OPTION][HEIGHT] = (int) (520 * ratio);
		LOCATION[GAME_OPTION][X] = (int) (10 * ratio);
		// The option panel's bottom meets the lower banner's top: 1026 - 520 = 506 at 720x1280.
		LOCATION[GAME_OPTION][Y] = LOCATION[GAME_BANNER_LOWER][Y] - LOCATION[GAME_OPTION][HEIGHT];
		
		LOCATION[OPTION_CLOSE][WIDTH] = (int) (47 * ratio);
		LOCATION[OPTION_CLOSE][HEIGHT] = (int) (47 * ratio);
		// Four option buttons form a 2x2 grid inside the panel. At ratio 1 they sit at (80, 80),
		// (304, 80), (80, 301) and (304, 301), with the close box at (404, 40).
		LOCATION[OPTION_CLOSE][X] = LOCATION[GAME_OPTION][WIDTH] - LOCATION[OPTION_CLOSE][WIDTH] - OPTION_BTN_HOR_PADDING / 2;
		LOCATION[OPTION_CLOSE][Y] = OPTION_BTN_VER_PADDING / 2;
		
		LOCATION[OPTION_RESTART][WIDTH] = (int) (172 * ratio);
		LOCATION[OPTION_RESTART][HEIGHT] = (int) (139 * ratio);
		LOCATION[OPTION_RESTART][X] = OPTION_BTN_HOR_PADDING;
		LOCATION[OPTION_RESTART][Y] = OPTION_BTN_VER_PADDING;
		
		LOCATION[OPTION_MAIN][WIDTH] = LOCATION[OPTION_RESTART][WIDTH];
		LOCATION[OPTION_MAIN][HEIGHT] = LOCATION[OPTION_RESTART][HEIGHT];
		LOCATION[OPTION_MAIN][X] = LOCATION[GAME_OPTION][WIDTH] - LOCATION[OPTION_MAIN][WIDTH] - OPTION_BTN_HOR_PADDING;
		LOCATION[OPTION_MAIN][Y] = OPTION_BTN_VER_PADDING;
		
		LOCATION[OPTION_SETTING][WIDTH] = LOCATION[OPTION_RESTART][WIDTH];
		LOCATION[OPTION_SETTING][HEIGHT] = LOCATION[OPTION_RESTART][HEIGHT];
		LOCATION[OPTION_SETTING][X] = LOCATION[OPTION_RESTART][X];
		LOCATION[OPTION_SETTING][Y] = LOCATION[GAME_OPTION][HEIGHT] - LOCATION[OPTION_SETTING][HEIGHT] - OPTION_BTN_VER_PADDING;
		
		LOCATION[OPTION_SHARE][WIDTH] = LOCATION[OPTION_RESTART][WIDTH];
		LOCATION[OPTION_SHARE][HEIGHT] = LOCATION[OPTION_RESTART][HEIGHT];
		LOCATION[OPTION_SHARE][X] = LOCATION[OPTION_MAIN][X];
		LOCATION[OPTION_SHARE][Y] = LOCATION[OPTION_SETTING][Y];
		
		LOCATION[GAME_SETTING][WIDTH] = (int) (556 * ratio);
		LOCATION[GAME_SETTING][HEIGHT] = (int) (520 * ratio);
		// The settings popup is centred. Its child rows below are offsets inside it.
		LOCATION[GAME_SETTING][X] = (SCREEN_WIDTH - LOCATION[GAME_SETTING][WIDTH]) / 2;
		LOCATION[GAME_SETTING][Y] = (SCREEN_HEIGHT - LOCATION[GAME_SETTING][HEIGHT]) / 2;
		
		LOCATION[SETTING_CANCEL][WIDTH] = (int) (180 * ratio);
		LOCATION[SETTING_CANCEL][HEIGHT] = (int) (88 * ratio);
		LOCATION[SETTING_CANCEL][X] = SETTING_BTN_HOR_PADDING;
		// At ratio 1 cancel and confirm share y = 520 - 88 - 60 = 372, and confirm sits at x = 556
		// - 180 - 70 = 306.
		LOCATION[SETTING_CANCEL][Y] = LOCATION[GAME_SETTING][HEIGHT] - LOCATION[SETTING_CANCEL][HEIGHT] - SETTING_BTN_VER_PADDING;
		
		LOCATION[SETTING_CONFIRM][WIDTH] = (int) (180 * ratio);
		LOCATION[SETTING_CONFIRM][HEIGHT] = (int) (88 * ratio);
		LOCATION[SETTING_CONFIRM][X] = LOCATION[GAME_SETTING][WIDTH] - LOCATION[SETTING_CONFIRM][WIDTH] - SETTING_BTN_HOR_PADDING;
		LOCATION[SETTING_CONFIRM][Y] = LOCATION[SETTING_CANCEL][Y];
		
		LOCATION[SETTING_MUSIC][WIDTH] = (int) (224 * ratio);
		LOCATION[SETTING_MUSIC][HEIGHT] = (int) (89 * ratio);
		// The three setting items form a right-hand column at x = 292. Each step is one item
		// height plus 0.6 of the padding, so at ratio 1 the y values are 40, 153 and 266.
		LOCATION[SETTING_MUSIC][X] = LOCATION[GAME_SETTING][WIDTH] - LOCATION[SETTING_MUSIC][WIDTH] - SETTING_ITEM_HOR_PADDING;
		LOCATION[SETTING_MUSIC][Y] = SETTING_ITEM_VER_PADDING;

		LOCATION[SETTING_SOUND][WIDTH] = LOCATION[SETTING_MUSIC][WIDTH];
		LOCATION[SETTING_SOUND][HEIGHT] = LOCATION[SETTING_MUSIC][HEIGHT];
		LOCATION[SETTING_SOUND][X] = LOCATION[SETTING_MUSIC][X];
		LOCATION[SETTING_SOUND][Y] = LOCATION[SETTING_MUSIC][Y] + LOCATION[SETTING_MUSIC][HEIGHT] + (int) (SETTING_ITEM_VER_PADDING * 0.6);
		
		LOCATION[SETTING_ANIMATION][WIDTH] = LOCATION[SETTING_MUSIC][WIDTH];
		LOCATION[SETTING_ANIMATION][HEIGHT] = LOCATION[SETTING_MUSIC][HEIGHT];
		LOCATION[SETTING_ANIMATION][X] = LOCATION[SETTING_MUSIC][X];
		LOCATION[SETTING_ANIMATION][Y] = LOCATION[SETTING_SOUND][Y] + LOCATION[SETTING_MUSIC][HEIGHT] + (int) (SETTING_ITEM_VER_PADDING * 0.6);
		
		LOCATION[SETTING_STATUS][WIDTH] = (int) (224 * ratio);
		LOCATION[SETTING_STATUS][HEIGHT] = (int) (89 * ratio);
		// Only the size is set here. The x and y are 0.
		LOCATION[SETTING_STATUS][X] = 0;
		LOCATION[SETTING_STATUS][Y] = 0;
		
		LOCATION[SETTING_LEFT][WIDTH] = (int) (30 * ratio);
		LOCATION[SETTING_LEFT][HEIGHT] = (int) (47 * ratio);
		LOCATION[SETTING_LEFT][X] = SETTING_ITEM_LR_PADDING;
		// The left and right arrows are offsets inside one item row. At ratio 1 they sit at y =
		// (89 - 47) / 2 = 21, with x = 30 on the left and 224 - 30 - 30 = 164 on the right.
		LOCATION[SETTING_LEFT][Y] = (LOCATION[SETTING_MUSIC][HEIGHT] - LOCATION[SETTING_LEFT][HEIGHT]) / 2;
		
		LOCATION[SETTING_RIGHT][WIDTH] = LOCATION[SETTING_LEFT][WIDTH];
		LOCATION[SETTING_RIGHT][HEIGHT] = LOCATION[SETTING_LEFT][HEIGHT];
		LOCATION[SETTING_RIGHT][X] = LOCATION[SETTING_MUSIC][WIDTH] - LOCATION[SETTING_RIGHT][WIDTH]  - SETTING_ITEM_LR_PADDING;
		LOCATION[SETTING_RIGHT][Y] = LOCATION[SETTING_LEFT][Y];
		
		LOCATION[GAME_WARNING][WIDTH] = (int) (679 * ratio);
		LOCATION[GAME_WARNING][HEIGHT] = (int) (390 * ratio);
		LOCATION[GAME_WARNING][X] = (SCREEN_WIDTH - LOCATION[GAME_WARNING][WIDTH]) / 2;
		LOCATION[GAME_WARNING][Y] = (SCREEN_HEIGHT - LOCATION[GAME_WARNING][HEIGHT]) / 2;
		
		// The warning buttons reuse the settings button sizes, so those rows must be computed
		// first.
		LOCATION[WARNING_CANCEL][WIDTH] = LOCATION[SETTING_CANCEL][WIDTH];
		LOCATION[WARNING_CANCEL][HEIGHT] = LOCATION[SETTING_CANCEL][HEIGHT];
		LOCATION[WARNING_CANCEL][X] = WARNING_BTN_HOR_PADDING;
		LOCATION[WARNING_CANCEL][Y] = LOCATION[GAME_WARNING][HEIGHT] - LOCATION[WARNING_CANCEL][HEIGHT] - WARNING_BTN_VER_PADDING;
		
		LOCATION[WARNING_CONFIRM][WIDTH] = LOCATION[SETTING_CONFIRM][WIDTH];
		LOCATION[WARNING_CONFIRM][HEIGHT] = LOCATION[SETTING_CONFIRM][HEIGHT];
		LOCATION[WARNING_CONFIRM][X] = LOCATION[GAME_WARNING][WIDTH] - LOCATION[WARNING_CONFIRM][WIDTH] - WARNING_BTN_HOR_PADDING;
		LOCATION[WARNING_CONFIRM][Y] = LOCATION[WARNING_CANCEL][Y];
		
		LOCATION[WARNING_TITLE][WIDTH] = (int) (603 * ratio);
		LOCATION[WARNING_TITLE][HEIGHT] = (int) (192 * ratio);
		// The title is centred in the warning popup: (679 - 603) / 2 = 38 at ratio 1.
		LOCATION[WARNING_TITLE][X] = (LOCATION[GAME_WARNING][WIDTH] - LOCATION[WARNING_TITLE][WIDTH]) / 2;
		LOCATION[WARNING_TITLE][Y] = WARNING_BTN_VER_PADDING;
		
		LOCATION[POP_GIFT][WIDTH] = (int) (400 * ratio);
		LOCATION[POP_GIFT][HEIGHT] = (int) (300 * ratio);
		LOCATION[POP_GIFT][X] = (SCREEN_WIDTH - LOCATION[POP_GIFT][WIDTH]) / 2;
		LOCATION[POP_GIFT][Y] = (SCREEN_HEIGHT - LOCATION[POP_GIFT][HEIGHT]) / 2;
		
		LOCATION[GIFT_BTN][WIDTH] = (int) (180 * ratio);
		LOCATION[GIFT_BTN][HEIGHT] = (int) (50 * ratio);
		LOCATION[GIFT_BTN][X] = (int) (80 * ratio);
		LOCATION[GIFT_BTN][Y] = (int) (190 * ratio);
		
		LOCATION[PAY_BTN][WIDTH] = (int) (85 * ratio);
		LOCATION[PAY_BTN][HEIGHT] = (int) (30 * ratio);
		LOCATION[PAY_BTN][X] = (int) (115 * ratio);
		LOCATION[PAY_BTN][Y] = (int) (200 * ratio);
		
		LOCATION[SHOP_BTN_CLOSE][WIDTH] = (int) (47 * ratio);
		LOCATION[SHOP_BTN_CLOSE][HEIGHT] = (int) (47 * ratio);
		// At ratio 1 the close box sits at (684 - 47 - 20, 20) = (617, 20) inside the shop.
		LOCATION[SHOP_BTN_CLOSE][X] = LOCATION[GAME_SHOP][WIDTH] - LOCATION[SHOP_BTN_CLOSE][WIDTH] - SHOP_BTN_CLOSE_PADDING;
		LOCATION[SHOP_BTN_CLOSE][Y] = SHOP_BTN_CLOSE_PADDING;
		
		// Centres the pay column using only button heights and padding. At ratio 1, (742 - 260 -
		// 240) / 2 = 121. Each step also adds 15, so the y values are 121, 281, 441 and 601.
		int bgnYShop = (LOCATION[GAME_SHOP][HEIGHT] - (int) (65 * ratio) * SHOP_BTN_PAY_INDEXES.length - (SHOP_BTN_PAY_INDEXES.length - 1) * SHOP_BTN_VER_PADDING) / 2;
		for (int i = 0; i < SHOP_BTN_PAY_INDEXES.length; i++) {
			int idx = SHOP_BTN_PAY_INDEXES[i];
			LOCATION[idx][WIDTH] = (int) (129 * ratio);
			LOCATION[idx][HEIGHT] = (int) (65 * ratio);
			LOCATION[idx][X] = LOCATION[GAME_SHOP][WIDTH] - LOCATION[idx][WIDTH] - SHOP_BTN_HOR_PADDING;
			LOCATION[idx][Y] = bgnYShop + (LOCATION[idx][HEIGHT] + SHOP_BTN_VER_PADDING + (int) (15 * ratio)) * i;
		}
		
		// The same scheme for prices: (742 - 144 - 330) / 2 = 134 with a step of 161 at ratio 1.
		// Each label ends where the first pay button starts, at x = 485 - 165 = 320.
		int bgnYShop2 = (LOCATION[GAME_SHOP][HEIGHT] - (int) (36 * ratio) * SHOP_PRICE_INDEXES.length - (SHOP_PRICE_INDEXES.length - 1) * SHOP_PRICE_VER_PADDING) / 2;
		for (int i = 0; i < SHOP_PRICE_INDEXES.length; i++) {
			int idx = SHOP_PRICE_INDEXES[i];
			LOCATION[idx][WIDTH] = (int) (165 * ratio);
			LOCATION[idx][HEIGHT] = (int) (36 * ratio);
			LOCATION[idx][X] = LOCATION[SHOP_BTN_PAY_INDEXES[0]][X] - LOCATION[idx][WIDTH] - SHOP_PRICE_HOR_PADDING;
			LOCATION[idx][Y] = bgnYShop2 + (LOCATION[idx][HEIGHT] + SHOP_PRICE_VER_PADDING + (int) (15 * ratio)) * i;
		}
		
		// The hint, back and all buttons copy PAY_BTN's size and y and differ only in x. PAY_BTN
		// must be computed before them.
		LOCATION[PAY_BTN_HINT][WIDTH] = LOCATION[PAY_BTN][WIDTH];
		LOCATION[PAY_BTN_HINT][HEIGHT] = LOCATION[PAY_BTN][HEIGHT];
		LOCATION[PAY_BTN_HINT][X] = (int) (10 * ratio);
		LOCATION[PAY_BTN_HINT][Y] = LOCATION[PAY_BTN][Y];
		
		LOCATION[PAY_BTN_BACK][WIDTH] = LOCATION[PAY_BTN][WIDTH];
		LOCATION[PAY_BTN_BACK][HEIGHT] = LOCATION[PAY_BTN][HEIGHT];
		LOCATION[PAY_BTN_BACK][X] = (int) (32 * ratio);
		LOCATION[PAY_BTN_BACK][Y] = LOCATION[PAY_BTN][Y];
		
		LOCATION[PAY_BTN_ALL][WIDTH] = LOCATION[PAY_BTN][WIDTH];
		LOCATION[PAY_BTN_ALL][HEIGHT] = LOCATION[PAY_BTN][HEIGHT];
		LOCATION[PAY_BTN_ALL][X] = (int) (34 * ratio);
		LOCATION[PAY_BTN_ALL][Y] = LOCATION[PAY_BTN][Y];
		
		LOCATION[TAKEBACK_TIMES_BG][WIDTH] = (int) (40 * ratio);
		LOCATION[TAKEBACK_TIMES_BG][HEIGHT] = (int) (40 * ratio);
		LOCATION[TAKEBACK_TIMES_BG][X] = (int) (480 * ratio);
		// Aligned with the first bottom button, so it depends on the loop above. That y is 1079 at
		// 720x1280.
		LOCATION[TAKEBACK_TIMES_BG][Y] = LOCATION[GAME_BTN_INDEXES[0]][Y];
		
		LOCATION[TAKEBACK_TIMES][WIDTH] = (int) (60 * ratio);
		LOCATION[TAKEBACK_TIMES][HEIGHT] = (int) (24 * ratio);
		LOCATION[TAKEBACK_TIMES][X] = (int) (488 * ratio);
		// At ratio 1 the count sits 8 px inside its background, at (488, 1087).
		LOCATION[TAKEBACK_TIMES][Y] = LOCATION[TAKEBACK_TIMES_BG][Y] + (int) (8 * ratio);
		
		LOCATION[HINT_TIMES_BG][WIDTH] = LOCATION[TAKEBACK_TIMES_BG][WIDTH];
		LOCATION[HINT_TIMES_BG][HEIGHT] = LOCATION[TAKEBACK_TIMES_BG][HEIGHT];
		LOCATION[HINT_TIMES_BG][X] = (int) (625 * ratio);
		LOCATION[HINT_TIMES_BG][Y] = LOCATION[TAKEBACK_TIMES_BG][Y];
		
		LOCATION[HINT_TIMES][WIDTH] = LOCATION[TAKEBACK_TIMES][WIDTH];
		LOCATION[HINT_TIMES][HEIGHT] = LOCATION[TAKEBACK_TIMES][HEIGHT];
		LOCATION[HINT_TIMES][X] = (int) (632 * ratio);
		LOCATION[HINT_TIMES][Y] = LOCATION[TAKEBACK_TIMES][Y];		
		
		// endgame
		LOCATION[ENDGAME_LEVEL][WIDTH] = (int) (510 * ratio);
		LOCATION[ENDGAME_LEVEL][HEIGHT] = (int) (45 * ratio);
		// At ratio 1 the level row is at x = (int)(30 + 103.2) = 133 and y = 30 + 65 - 22 = 73.
		LOCATION[ENDGAME_LEVEL][X] = (int) (GAME_BANNER_PADDING + LOCATION[GAME_BANNER_UPPER][WIDTH] * 0.2f);
		LOCATION[ENDGAME_LEVEL][Y] = GAME_BANNER_PADDING + LOCATION[GAME_BANNER_UPPER][HEIGHT] / 2 - LOCATION[ENDGAME_LEVEL][HEIGHT] / 2;
		
		// loading
		LOCATION[DARK][WIDTH] = (int) (SCREEN_WIDTH);
		// Covers the full screen at raw pixel size, without scaling.
		LOCATION[DARK][HEIGHT] = (int) (SCREEN_HEIGHT);
		LOCATION[DARK][X] = 0;
		LOCATION[DARK][Y] = 0;

		LOCATION[GAME_SENDSCORE][WIDTH] = (int) (679 * ratio);
		LOCATION[GAME_SENDSCORE][HEIGHT] = (int) (390 * ratio);
		LOCATION[GAME_SENDSCORE][X] = (SCREEN_WIDTH - LOCATION[GAME_SENDSCORE][WIDTH]) / 2;
		LOCATION[GAME_SENDSCORE][Y] = (SCREEN_HEIGHT - LOCATION[GAME_SENDSCORE][HEIGHT]) / 2;
		
		LOCATION[SENDSCORE_TITLE][WIDTH] = (int) (500 * ratio);
		LOCATION[SENDSCORE_TITLE][HEIGHT] = (int) (147 * ratio);
		// Offsets inside GAME_SENDSCORE: at ratio 1 the title is at x = (679 - 500) / 2 = 89, and
		// the confirm button at x = 249, y = 390 - 132 = 258.
		LOCATION[SENDSCORE_TITLE][X] = (LOCATION[GAME_SENDSCORE][WIDTH] - LOCATION[SENDSCORE_TITLE][WIDTH]) / 2;
		LOCATION[SENDSCORE_TITLE][Y] = (int) (60 * ratio);
		
		LOCATION[SENDSCORE_CONFIRM][WIDTH] = (int) (180 * ratio);
		LOCATION[SENDSCORE_CONFIRM][HEIGHT] = (int) (88 * ratio);
		LOCATION[SENDSCORE_CONFIRM][X] = (LOCATION[GAME_SENDSCORE][WIDTH] - LOCATION[SENDSCORE_CONFIRM][WIDTH]) / 2;
		LOCATION[SENDSCORE_CONFIRM][Y] = LOCATION[GAME_SENDSCORE][HEIGHT] - LOCATION[SENDSCORE_CONFIRM][HEIGHT] * 3 / 2;
		
		LOCATION[VERIFY_CODE][WIDTH] = (int) (480 * ratio);
		LOCATION[VERIFY_CODE][HEIGHT] = (int) (100 * ratio);
		// The verification row is given fixed scaled offsets of (40, 100) design px.
		LOCATION[VERIFY_CODE][X] = (int)(40 * ratio);
		LOCATION[VERIFY_CODE][Y] = (int)(100 * ratio);
	}
	
	// piece location
	public static float PIECE_X_OFFSET;
	/**
	 * Set in initDimension. X and Y offsets place the first grid point, and PIECE_DELTA is the
	 * spacing between grid points.
	 */
	public static float PIECE_Y_OFFSET;
	
	public static float PIECE_DELTA;
	public static float PIECE_BOUND_X;
	public static float PIECE_BOUND_Y;
	
	/**
	 * POP_MENU's y reads this value, so initDimension assigns it before the LOCATION rows.
	 */
	public static int BOARD_PADDING;
	
	public static int BOARD_INNER_PADDING;
	
	/**
	 * These are 236 and 6 design px scaled, and 0 before initDimension.
	 */
	public static int ENDGAME_IDX_X;
	
	public static int ENDGAME_IDX_Y;
	/**********************************************/
	// matrix of exchange size
	public static Matrix scaleMatrix = null;
	
	private static final void initBitmap(Resources res) {
		// Every bitmap here runs through scaleMatrix, so initRatio must have run first. A resource
		// that fails to decode makes the next getWidth throw.
		SELECTED_BITMAP = decodeAndScaleBitmap(res, R.drawable.indicator_pc);
		
		ERR_BITMAP = decodeAndScaleBitmap(res, R.drawable.indicator_err);
		
		// The slot order here is the order getPiece relies on. Reordering these lines changes
		// which image each piece code draws.
		PIECE_BITMAP = new Bitmap[14];
		PIECE_BITMAP[0] = decodeAndScaleBitmap(res, R.drawable.pc_k_red);
		PIECE_BITMAP[1] = decodeAndScaleBitmap(res, R.drawable.pc_a_red);
		PIECE_BITMAP[2] = decodeAndScaleBitmap(res, R.drawable.pc_b_red);
		PIECE_BITMAP[3] = decodeAndScaleBitmap(res, R.drawable.pc_n_red);
		PIECE_BITMAP[4] = decodeAndScaleBitmap(res, R.drawable.pc_r_red);
		PIECE_BITMAP[5] = decodeAndScaleBitmap(res, R.drawable.pc_c_red);
		PIECE_BITMAP[6] = decodeAndScaleBitmap(res, R.drawable.pc_p_red);
		PIECE_BITMAP[7] = decodeAndScaleBitmap(res, R.drawable.pc_k_black);
		PIECE_BITMAP[8] = decodeAndScaleBitmap(res, R.drawable.pc_a_black);
		PIECE_BITMAP[9] = decodeAndScaleBitmap(res, R.drawable.pc_b_black);
		PIECE_BITMAP[10] = decodeAndScaleBitmap(res, R.drawable.pc_n_black);
		PIECE_BITMAP[11] = decodeAndScaleBitmap(res, R.drawable.pc_r_black);
		PIECE_BITMAP[12] = decodeAndScaleBitmap(res, R.drawable.pc_c_black);
		PIECE_BITMAP[13] = decodeAndScaleBitmap(res, R.drawable.pc_p_black);

		// Each strip is cut into as many equal frames as the array has slots, so the array length
		// decides the split.
		UPPERCASE_BITMAP  = new Bitmap[11];
		decodeSplitAndScaleBitmap(UPPERCASE_BITMAP, res, R.drawable.number_uppercase);
		ENDGAME_LEVEL_BITMAP  = new Bitmap[10];
		decodeSplitAndScaleBitmap(ENDGAME_LEVEL_BITMAP, res, R.drawable.number_endgame_level);
		SCORE_BITMAP  = new Bitmap[10];
		decodeSplitAndScaleBitmap(SCORE_BITMAP, res, R.drawable.number_score);
		SETTLE_SCORE_BITMAP  = new Bitmap[10];
		decodeSplitAndScaleBitmap(SETTLE_SCORE_BITMAP, res, R.drawable.number_settle_score);
		TAKEBACK_BITMAP  = new Bitmap[10];
		decodeSplitAndScaleBitmap(TAKEBACK_BITMAP, res, R.drawable.number_takeback);
	}
	
	private static Bitmap decodeAndScaleBitmap(Resources res, int id) {
		// Decodes the resource, then copies it through scaleMatrix with filtering on. The result
		// is the decoded size times ratio.
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), scaleMatrix, true);
	}
	
	// splits a horizontal strip into dest.length equal frames
	private static void decodeSplitAndScaleBitmap(Bitmap[] dest, Resources res, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		
		// The float step spreads any remainder across frames. A 335-px strip split into 10 gives a
		// step of 33.5, so frame 9 starts at (int) 301.5 = 301 and ends at 334, inside the strip.
		float step = (float)bitmap.getWidth() / (float)dest.length;
		for (int i = 0; i < dest.length; i++) {
			dest[i] = Bitmap.createBitmap(bitmap, (int)(i * step), 0, (int)step, bitmap.getHeight(), scaleMatrix, true);
		}
	}

	/**********************************************/
	// loading
	public static int LOAD_TIME_MIN = 5000;  // 最小loading时间
	/**********************************************/
	// other
	public static int DELAY_TO_SHOW_SETTLE_DIALOG = 3000;            // 用户体验，延迟show布局
	/**
	 * Reported in the same unit as the timing values above, but held in a long.
	 */
	public static long DELAY_TO_TAKEBACK = 1000;					// 悔棋延时
	/**********************************************/
	// game and sound
	private static SoundPool soundPlayer = null;
	private static MediaPlayer mediaPlayer = null;
	/**
	 * Keys are the decimal text of each sound ID and values are the IDs. playSound checks only the
	 * values.
	 */
	public static HashMap<String, Integer> soundMap = null;
	/**
	 * Stream volume as a fraction from 0 to 1. playSound multiplies every sound by it.
	 */
	private static float volume = 0.0f;
	public static int music;
	public static int btnSound;
	public static int moveHumanSound;
	public static int movePcSound;
	public static int selectSound;
	public static int jiangjuSound;
	public static int captureSound;
	public static int illegalSound;
	public static int loseSound;
	public static int winSound;
	
	private static final void initSounds(Activity activity) {
		// At most two sounds play at once, on the music stream.
		soundPlayer = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// For example, a current volume of 9 out of a maximum of 15 gives 0.6.
		volume = (float)am.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		soundMap = new HashMap<String, Integer>();
		
		// load returns an ID immediately while decoding continues. A play call on an ID before
		// decoding finishes may produce no sound.
		btnSound = soundPlayer.load(activity, R.raw.click, 1);
		soundMap.put("" + btnSound, btnSound);
		loseSound = soundPlayer.load(activity, R.raw.lose, 1);
		soundMap.put("" + loseSound, loseSound);
		winSound = soundPlayer.load(activity, R.raw.win, 1);
		soundMap.put("" + winSound, winSound);
		illegalSound = soundPlayer.load(activity, R.raw.illegal, 1);
		soundMap.put("" + illegalSound, illegalSound);
		captureSound = soundPlayer.load(activity, R.raw.capture, 1);
		soundMap.put("" + captureSound, captureSound);
		selectSound = soundPlayer.load(activity, R.raw.select, 1);
		soundMap.put("" + selectSound, selectSound);
		moveHumanSound = soundPlayer.load(activity, R.raw.move_player, 1);
		soundMap.put("" + moveHumanSound, moveHumanSound);
		movePcSound = soundPlayer.load(activity, R.raw.move_pc, 1);
		soundMap.put("" + movePcSound, movePcSound);
		jiangjuSound = soundPlayer.load(activity, R.raw.jiangju, 1);
		soundMap.put("" + jiangjuSound, jiangjuSound);
		
		// MediaPlayer.create returns null if it fails, which is why the music methods null-check.
		mediaPlayer = MediaPlayer.create(activity, R.raw.background);
	}
	
	public static void setPlayerVolumeRatio(float ratio) {
		// Only later playSound calls see the new value. The background music volume is not
		// changed.
		volume = ratio;
	}
	
	public static void playSound(final int sound, final float volumeRatio, final int id, final int loop, final float rate) {
		// When sound effects are switched off, nothing plays.
		if (!gameSound) {
			return;
		}
		// Only IDs loaded in initSounds pass this check, and containsValue scans every entry.
		// Before initSounds the null map or pool skips playback.
		if (soundMap != null && soundMap.containsValue(sound) && soundPlayer != null) {
			// Both channels get the same gain. The id argument goes into SoundPool's priority
			// slot, loop 0 plays once, and rate 1 is normal speed.
			soundPlayer.play(sound, volumeRatio * volume, volumeRatio * volume, id, loop, rate);
		}
	}
	
	public static void playSound(int soundId) {
		// Full ratio, priority 1, no loop and normal speed.
		playSound(soundId, 1f, 1, 0, 1f);
	}

	public static void playMusic() {
	    // bgMusic starts false, so no music plays until something sets it to true.
	    if (!bgMusic) {
			return;
		}
		// Rebuilds the player after autoReleaseMusic has nulled it. It relies on ctx, so
		// initStaticData must have run.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(ctx, R.raw.background);
		}
		if (mediaPlayer != null) {
			// Looping is set before start, and start is skipped while the player is already
			// playing, so repeated calls do not restart the track.
			mediaPlayer.setLooping(true);
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
    }

	public static void resumeMusic() {
		// Follows the same steps as playMusic: check the flag, rebuild if null, loop, and start
		// only when not playing.
		if (!bgMusic) {
			return;
		}
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(ctx, R.raw.background);
		}
    	if (mediaPlayer != null) {
    		mediaPlayer.setLooping(true);
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
    	}
	}
	
    public static void pauseMusic() {
    	// This ignores bgMusic, so pausing works even after music was switched off.
    	if (mediaPlayer != null && mediaPlayer.isPlaying()) {
    		mediaPlayer.pause();
    	}
    }

    public static void autoPauseSound() {
    	if (soundPlayer != null) {
    		// autoPause pauses every active SoundPool stream, and autoResume restarts those
    		// streams.
    		soundPlayer.autoPause();
    	}
    }
    
    public static void autoResumeSound() {
    	if (soundPlayer != null) {
    		soundPlayer.autoResume();
    	}
    }
    
    public static void autoReleaseMusic() {
    	if (mediaPlayer != null) {
    		// Releasing frees the player's resources. Setting the field to null makes the next
    		// playMusic or resumeMusic create a fresh one.
    		mediaPlayer.release();
    		mediaPlayer = null;
    	}
    }

    /**
     * Seventeen title images, from classic_title_1 to classic_title_17.
     */
    private static int[] classic_titles = {R.drawable.classic_title_1,R.drawable.classic_title_2,R.drawable.classic_title_3,R.drawable.classic_title_4,R.drawable.classic_title_5
    										,R.drawable.classic_title_6,R.drawable.classic_title_7,R.drawable.classic_title_8,R.drawable.classic_title_9,R.drawable.classic_title_10
    										,R.drawable.classic_title_11,R.drawable.classic_title_12,R.drawable.classic_title_13,R.drawable.classic_title_14,R.drawable.classic_title_15
    										,R.drawable.classic_title_16,R.drawable.classic_title_17};
    
    public static int getARandomClassicTitle() {
    	// nextInt(17) returns 0 to 16, so any entry can be picked and the index stays in range.
    	int i = AppStatic.random.nextInt(classic_titles.length);
    	return classic_titles[i];
    }
    
	// 分数对应的k值，写死了
	public static int getScoreKValue(final int combinedScore) {
		int KValue;
		// Thresholds are checked from the top down, so the first match wins. A score of 2100 gets
		// 20, 1400 gets 30, 999 gets 120, and anything from 2400 up gets 5.
		if (combinedScore >= 2400) {
			KValue = 5;
		} else if (combinedScore >= 2200) {
			KValue = 15;
		} else if (combinedScore >= 2000) {
			KValue = 20;
		} else if (combinedScore >= 1800) {
			KValue = 25;
		} else if (combinedScore >= 1400) {
			KValue = 30;
		}else if (combinedScore >= 1000) {
			KValue = 60;
		}else {
			KValue = 120;
		}
		return KValue;
	}
    
	/**********************************************/
	public static boolean bgMusic;
	/**
	 * Sound effects start on, and playSound checks this flag. animation starts false.
	 */
	public static boolean gameSound = true;
	public static boolean animation;
	
	/**********************************************/
	// common
	public static Random random = new Random();
	
	/**
	 * These are plain ints with no range check in this class.
	 */
	public static int classicAILevel;
	public static int classicSdHuman;
	/**
	 * AI级别
	 */
	public static final int AI_LEVEL_1 = 0;
	/**
	 * The AI level constants run from 0 to 4.
	 */
	public static final int AI_LEVEL_2 = 1;
	public static final int AI_LEVEL_3 = 2;
	public static final int AI_LEVEL_4 = 3;
	public static final int AI_LEVEL_5 = 4;
	public static int endgameAILevel;
	
	public static int classicHintLevel; //提示等级
	public static int endgameHintLevel; //提示等级
	
	/**
	 * The starting values are 2 and 1.
	 */
	public static int ongoingSetIdx = 2;
	public static int preChoosedSetIdx = 1;
	
	public static int[] ongoingSetFinishStatus = {
										-1431655766,-1431655766,-1431655766,-1431655766,-1431655766,-1431655766,-1431655766,-1431655766
										};
	/**
	 * Sixteen entries, all starting at 0.
	 */
	public static int[] choosedEGIdx = {
										0,0,0,0,
										0,0,0,0,
										0,0,0,0,
										0,0,0,0
										};
	
}
