/*
 * Runs a Chinese chess app inside one activity that moves between three screens: a main screen
 * (first a loading page, then the welcome menu), a difficulty map, and the game board. Each switch
 * inflates a fresh layout, calls setContentView, and updates the inMapLayout and inGameLayout
 * flags, which steer the back key, pause and resume handling, and saving. Overlay panels (about,
 * push, option, settle) share one dim layer, and a non-null field means that panel is on screen;
 * canMainClick and canClick read these fields to block input. The pay and ad helpers created in
 * initData receive the lifecycle calls, and their callbacks add takeback and hint counts kept in
 * gamePrefs. ACHandler takes messages from the loading task and from game events, and acts on them
 * on the handler's thread.
 */
package com.garrino.game.chess;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.garrino.game.base.MyPayListener;
import com.garrino.game.base.MyVideoListener;
import com.garrino.game.base.User;
import com.garrino.game.chess.model.PhoneInfo;
import com.garrino.game.chess.popwin.DialogBase;
import com.garrino.game.chess.popwin.DialogSendScore;
import com.garrino.game.chess.popwin.DialogSetting;
import com.garrino.game.chess.popwin.DialogShop;
import com.garrino.game.chess.popwin.DialogVerify;
import com.garrino.game.chess.popwin.DialogWarning;
import com.garrino.game.chess.popwin.ReturnData;
import com.garrino.game.chess.protocol.ProtocolDialog;
import com.garrino.game.chess.shell.Board;
import com.garrino.game.chess.shell.EndgameView;
import com.garrino.game.chess.shell.Game;
import com.garrino.game.chess.shell.GameDataForRestore;
import com.garrino.game.chess.shell.HintView;
import com.garrino.game.chess.shell.TakebackView;
import com.garrino.game.chess.util.Config;
import com.garrino.game.chess.util.GamePrefs;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.PrivacyUtil;
import com.garrino.game.libextensions.UiUtil;
import com.garrino.game.libextensions.consts;
import com.garrino.game.libextensions.http.BaseHttp;
import com.garrino.game.base.util.Debug;
import com.garrino.game.mypay.MyMob;
import com.garrino.game.mypay.MyPay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pay and video listener interfaces, so the pay helper and the ad helper report
 * back through onPaySuccess, onPayFailed, onUpdateRank, onUserInfo and onVideoReward further down.
 */
public class ActivityChess extends Activity implements MyPayListener, MyVideoListener {

    /**
     * Passed to requestPermissions in checkAndRequestPermission; onRequestPermissionsResult
     * matches results by permission name and does not read this code.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private Prefs prefs = null;
    /**
     * Only read once, when onCreate hands it to BaseHttp.setDebugMode; nothing in this class
     * changes it.
     */
    private boolean debugMode = false;


    /**
     * Channel identifier shared by the whole app: onCreate passes it to consts.init, initData
     * passes it to MyPay, and the is*Market checks, exitGame, showShareDialog and the request maps
     * all read it.
     */
    public static String market = "vivo";

    /**
     * Read only by verifyCode, which sends it as a string; this class never assigns it, so it
     * stays 0 here.
     */
    private int currentUserId = 0;



    /**
     * Each of these four checks is an exact, case-sensitive equality test of market against one
     * fixed channel name.
     */
    public static boolean isXiaomiMarket() {
        return market.equals("xiaomi");
    }

    public static boolean isVivoMarket() {
        return market.equals("vivo");
    }

    public static boolean isOppoMarket() {
        return market.equals("oppo");
    }

    public static boolean isHuaweiMarket() {
        return market.equals("huawei");
    }

    /**
     * Collects the permissions that checkAndRequestPermission finds are not granted, and is then
     * copied into the array passed to requestPermissions.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * State of the agreement checkbox image, toggled by onAgreementPrefix; true selects the normal
     * image and false selects the unchecked one.
     */
    private boolean checked = true;
    private AbsoluteLayout mainLayout = null;

    // main资源
    private AbsoluteLayout pushLayout = null;
    /**
     * Non-null only while the about panel is attached; canMainClick returns false while it is set,
     * so main menu taps are ignored until hideAboutDialog clears it.
     */
    private AbsoluteLayout aboutLayout = null;
    private ImageView ivLogo = null;
    private ImageView ivHalfChess = null;
    private ImageView ivHorse = null;
    /**
     * Translucent layer added under each overlay panel and removed with it. setMainLayoutAsWelcome
     * inflates a new one each time, and the game screen's option and settle panels reuse the same
     * instance.
     */
    private AbsoluteLayout darkLayout;

    private PhoneInfo phoneInfo = null;

    /**
     * Controls whether the watch-video button is shown on the welcome screen; onCreate sets it to
     * true before the first layout is built.
     */
    private boolean showVideoBtn = false;

    private AbsoluteLayout mapLayout = null;
    private ImageView ivMapLogo = null;
    private ImageView ivMapCloud = null;

    /**
     * These four buttons are set up by index in switchToMapLayout and are set to null again by
     * clearMapLayoutElements when a map button is pressed.
     */
    private ImageView btnMapPrimary = null;
    private ImageView btnMapMedium = null;
    private ImageView btnMapSenior = null;
    private ImageView btnMapSuper = null;
    private ImageView btnMapExit = null;


    private AbsoluteLayout gameLayout = null;
    private Board board = null;

    // imgGroup
    private ImageView[] imgGroup = new ImageView[5];
    private ImageView token = null;


    /**
     * Runs LoadingTask off the UI thread; onResume, onPause and onDestroy resume, pause and shut
     * it down.
     */
    private ThreadPool tPool = new ThreadPool();
    /**
     * These two flags record the current screen. switchToMainLayout clears both, switchToMapLayout
     * callers set inMapLayout, and switchToGameLayout sets inGameLayout; onKeyDown, onPause and
     * onResume branch on them.
     */
    private boolean inMapLayout = false;
    private boolean inGameLayout = false;


    /**
     * Created while the activity is constructed, so it is bound to that thread's looper;
     * LoadingTask posts to it from a pool thread, and updateTakebackAndHintTimes posts redraws
     * through it.
     */
    public ACHandler handler = new ACHandler(this);

    //----------游戏资源----------------

    private AbsoluteLayout settleLayout = null;
    private HintView hintView = null;
    private TakebackView takebackView = null;
    private AbsoluteLayout optionLayout = null;
    /**
     * Assigned only when an endgame layout is built; updateEndgameValues checks it for null before
     * redrawing.
     */
    private EndgameView endgameView = null;

    /**
     * Replaced by initGame every time the game screen is entered and stays null until the first
     * game starts; onTouchEvent checks it for null before calling canClick, which reads
     * game.gameOver.
     */
    private Game game = null;
    /**
     * 1 selects a classic game and 2 an endgame. The same number is used as the save slot for
     * AppUtil, so it must be set before any restore or delete call that depends on it.
     */
    private int gameType = 0;
    /**
     * egIdx and egSetIdx are loaded from gamePrefs when a new endgame starts, advanced and saved
     * by newEgIdx after a win, and passed to game.setupNewEndgame.
     */
    private int egIdx = 0;
    private int egSetIdx = 0;

    /**
     * Starts at "1" and is replaced in onCreate by the device's ANDROID_ID setting; getUid returns
     * it.
     */
    private String android_id = "1";
    /**
     * Set by newGamePrepare; it picks the win or loss logo in the settle panel, decides whether
     * the confirm button keeps its default image, and lets newEgIdx advance the endgame index.
     */
    private boolean isWin = false;

    public GamePrefs gamePrefs;

    private MyMob myMob;
    private MyPay myPay;

    /**
     * hints and takebacks map each product id to the number of hints or takebacks it grants;
     * initData fills them and onPaySuccess looks them up.
     */
    private Map<String, Integer> hints;
    private Map<String, Integer> takebacks;

    /**
     * Time in milliseconds of the last accepted takeback. It starts at 0, so the first takeback
     * always passes the spacing check because now minus 0 is far above any delay.
     */
    private long start_takeback_time;

    //----------游戏资源----------------


    //----------------------------生命周期---------------------------------------------------------
    @Override
    protected void onCreate(Bundle bundle) {
        // The full-screen model is applied only on API 28 and later, and before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            UiUtil uiUtil = new UiUtil(this);
            uiUtil.openFullScreenModel();
        }
        super.onCreate(bundle);
        Debug.print("--- ActivityChess onCreate -- ");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Locks the screen to its current orientation, so rotating the device does not turn the
        // screen or recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        //全屏幕显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        gamePrefs = new GamePrefs(this);
        // Replaces the default "1" with the ANDROID_ID secure setting, which getUid returns.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // consts.init must run before initData, because initData reads the consts product arrays
        // to build the hint and takeback maps and the pay info.
        consts.init(this, market);
        Config.init(this);
        BaseHttp.setDebugMode(debugMode);
        phoneInfo = new PhoneInfo(this);
        prefs = new Prefs(this);

        showVideoBtn = true;
        // Shows the loading page and queues LoadingTask; the welcome menu appears only when
        // ACHandler receives message 0.
        switchToMainLayout(true);

        // Runs after the first layout is set. Until it finishes, myPay and myMob are null, which
        // is why every lifecycle forwarder checks them.
        initData();
    }

    /**
     * Reads the consts arrays in parallel by index, so cnchess_hint_amounts and
     * cnchess_takeback_amounts must be at least as long as cnchess_ids. Each call builds new maps
     * and new MyPay and MyMob instances; checkAndRequestPermission and onRequestPermissionsResult
     * can also call it.
     */
    private void initData() {
        // 支付渠道初始化
        hints = new HashMap<>();
        takebacks = new HashMap<>();
        for (int i = 0; i < consts.cnchess_ids.length; i++) {
            String name = consts.cnchess_ids[i];
            hints.put(name, consts.cnchess_hint_amounts[i]);
            takebacks.put(name, consts.cnchess_takeback_amounts[i]);
        }
        myPay = new MyPay(this, this, market);
        myPay.setPayInfos(consts.cnchess_ids, consts.cnchess_prices, consts.cnchess_names, consts.cnchess_descs);
        myMob = new MyMob(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the loading pool and sound; background music resumes only on the game screen,
        // where it was started.
        tPool.resume();
        AppStatic.autoResumeSound();
        if (inGameLayout) {
            AppStatic.resumeMusic();
        }
        if (myPay != null) {
            myPay.onResume();
        }
        if (myMob != null) {
            myMob.onResume();
        }
        initTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tPool.pause();
        AppStatic.autoPauseSound();
        if (inGameLayout) {
            AppStatic.pauseMusic();
        }
        // Saving on pause lets savedGameExisted find the game when the main menu is next used, so
        // the player is offered to continue it.
        if (inGameLayout) {
            saveData();
        }
        if (myPay != null) {
            myPay.onPause();
        }
        if (myMob != null) {
            myMob.onPause();
        }
    }

    /**
     * Writes nothing when no game exists or when the game returns no snapshot, so any earlier save
     * for that slot stays in place.
     */
    private void saveData() {
        if (null != game) {
            GameDataForRestore saveForRestore = game.saveForRestoreAndExit();
            if (null != saveForRestore) {
                AppUtil.saveGameDataForRestore(this, saveForRestore);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != tPool) {
            // Stops the loading pool and releases the ad and pay helpers when the activity goes
            // away.
            tPool.shutDown();
        }
        if (myMob != null) {
            myMob.onDestroy();
        }
        if (myPay != null) {
            myPay.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (myPay != null) {
            myPay.onRestart();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (myPay != null) {
            myPay.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (myPay != null) {
            myPay.onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (myPay != null) {
            myPay.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (myPay != null) {
            myPay.onActivityResult(requestCode, resultCode, data);
        }
    }
    //----------------------------生命周期---------------------------------------------------------


    //----------------------------界面切换---------------------------------------------------------
    // 切换到主界面(true: 显示加载界面, false: 显示非加载界面)
    private void switchToMainLayout(boolean showLoading) {
        // 装载主界面
        mainLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        // Also reassigns mainLayout to the same layout and caches the three logo views that the
        // loading and welcome setups show or hide.
        initMainLayoutElements(mainLayout);
        if (showLoading) {   // 显示加载界面
            setMainLayoutAsLoading();
            // The welcome menu is not built here; it appears later, when LoadingTask's message 0
            // reaches ACHandler.
            tPool.addTask(new LoadingTask());
        } else {            // 显示非加载界面
            setMainLayoutAsWelcome();
        }

        // Both flags are cleared so that the back key on this screen reaches exitGame and onPause
        // no longer saves a game.
        inMapLayout = false;
        inGameLayout = false;

        setContentView(mainLayout);
    }

    /**
     * Drops the cached logo views before the player leaves the main screen.
     */
    private void clearMainLayoutElements() {
        ivLogo = null;
        ivHalfChess = null;
        ivHorse = null;
    }

    private void initMainLayoutElements(AbsoluteLayout layout) {
        mainLayout = layout;
        ivLogo = layout.findViewById(R.id.iv_main_logo);
        ivHalfChess = layout.findViewById(R.id.iv_main_half_chess);
        ivHorse = layout.findViewById(R.id.iv_main_horse);
    }

    /**
     * Loading look: only the loading background is shown, with the logo, half-board and horse
     * images hidden.
     */
    private void setMainLayoutAsLoading() {
        mainLayout.setBackgroundResource(R.drawable.bg_load_page);
        ivLogo.setVisibility(View.GONE);
        ivHalfChess.setVisibility(View.GONE);
        ivHorse.setVisibility(View.GONE);
    }

    /**
     * Builds the welcome menu by giving each element its row in AppStatic.LOCATION. It runs from
     * ACHandler's message 0 after loading and from switchToMainLayout(false) when the player comes
     * back from the map or game.
     */
    private void setMainLayoutAsWelcome() {
        mainLayout.setBackgroundResource(R.drawable.background);

        darkLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.dark, null);
        // The second argument here and in later calls is a row of AppStatic.LOCATION. For example,
        // row MAIN_ABOUT positions the about panel, and showAboutDialog reads that row again for its
        // slide distance.
        AppUtil.setViewLayoutParams(darkLayout, AppStatic.DARK, 0);

        AppUtil.setViewLayoutParams(ivLogo, AppStatic.MAIN_LOGO, 0);
        ivLogo.setVisibility(View.VISIBLE);

        AppUtil.setViewLayoutParams(ivHalfChess, AppStatic.MAIN_HALF_CHESS, 0);
        ivHalfChess.setVisibility(View.VISIBLE);
        AppUtil.setViewLayoutParams(ivHorse, AppStatic.MAIN_HORSE, 0);
        ivHorse.setVisibility(View.VISIBLE);
        AppUtil.setViewLayoutParams(mainLayout.findViewById(R.id.main_menu_btn_start), AppStatic.MAIN_BTN_START, 0);
        AppUtil.setViewLayoutParams(mainLayout.findViewById(R.id.main_menu_btn_endgame), AppStatic.MAIN_BTN_ENDGAME, 0);
        AppUtil.setViewLayoutParams(mainLayout.findViewById(R.id.main_menu_btn_exit), AppStatic.MAIN_BTN_EXIT, 0);

        // 视频、礼包
        ImageView videoBtn = mainLayout.findViewById(R.id.main_menu_btn_watchvideo);
        AppUtil.setViewLayoutParams(videoBtn, AppStatic.MAIN_BTN_WATCHVIDEO, 0);
        videoBtn.setVisibility(showVideoBtn ? View.VISIBLE : View.GONE);
        ImageView getGiftBtn = mainLayout.findViewById(R.id.main_menu_btn_getgift);
        AppUtil.setViewLayoutParams(getGiftBtn, AppStatic.MAIN_BTN_GET_GIFT, 0);
        getGiftBtn.setVisibility(View.VISIBLE);

        ImageView btnAgreement = mainLayout.findViewById(R.id.iv_main_agreement);
        AppUtil.setViewLayoutParams(btnAgreement, AppStatic.MAIN_BTN_AGREEMENT_PREFIX, 0);
        // The agreement checkbox is hidden here, although onMainClick still handles its id.
        btnAgreement.setVisibility(View.GONE);
        ImageView btnUserPrivacy = mainLayout.findViewById(R.id.iv_main_user_privacy);
        AppUtil.setViewLayoutParams(btnUserPrivacy, AppStatic.MAIN_BTN_USER_PRIVACY, 0);
        btnUserPrivacy.setVisibility(View.VISIBLE);

        ImageView btnUserAgreement = mainLayout.findViewById(R.id.iv_main_user_agreement);
        AppUtil.setViewLayoutParams(btnUserAgreement, AppStatic.MAIN_BTN_USER_AGREEMENT, 0);
        btnUserAgreement.setVisibility(View.VISIBLE);

        // 禁止赌博和适龄提示
        ImageView btnBanGambling = mainLayout.findViewById(R.id.iv_main_ban_gambling);
        AppUtil.setViewLayoutParams(btnBanGambling, AppStatic.MAIN_BTN_BAN_GAMBLING, 0);
        btnBanGambling.setVisibility(View.VISIBLE);
        ImageView btnWarningAge = mainLayout.findViewById(R.id.iv_main_warning_age);
        AppUtil.setViewLayoutParams(btnWarningAge, AppStatic.MAIN_BTN_WARNING_AGE, 0);
        btnWarningAge.setVisibility(View.VISIBLE);
        // 联系我
        ImageView btnContactMe = mainLayout.findViewById(R.id.iv_main_contact_me);
        AppUtil.setViewLayoutParams(btnContactMe, AppStatic.MAIN_BTN_CONTACT_ME, 0);
        btnContactMe.setVisibility(View.GONE);



        // 显示推送界面
        if (Config.pushType != 0) {
            showPushDialog(mainLayout);
        }
    }

    /**
     * All main menu taps come here. They are ignored while the push or about panel is open. The
     * Intent is built for every tap, but only the ban-gambling button starts it, with type 3.
     */
    public void onMainClick(View view) {
        if (!canMainClick()) {
            return;
        }

        AppStatic.playSound(AppStatic.btnSound);

        Intent intent = new Intent(this, PrivacyActivity.class);

        switch (view.getId()) {
            case R.id.iv_main_agreement:
                onAgreementPrefix();
                break;
            case R.id.iv_main_ban_gambling:
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.iv_main_user_agreement:
                PrivacyUtil.openUser(this);
                break;
            case R.id.iv_main_user_privacy:
                PrivacyUtil.openPrivacy(this);
                break;
            case R.id.main_menu_btn_about:
                showAboutDialog();
                break;
            case R.id.main_menu_btn_endgame:
                // gameType is set before the saved-game check, because a later continue result
                // restores the game through initGame, which reads gameType to choose the save
                // slot.
                if (null != myPay && myPay.canPlayGame()) {
                    gameType = 2;
                    clearMainLayoutElements();
                    if (AppUtil.savedGameExisted(this, 2)) {
                        // With a saved endgame, the warning dialog decides: dialogHandler restores
                        // it on CONTINUE_ENDGAME_CONFIRMED, or deletes slot 2 and opens the map on
                        // REJECTED.
                        showWarningDialog(DialogBase.WARNING_TYPE_CONTINUE_ENDGAME);
                    } else {
                        inMapLayout = true;
                        switchToMapLayout();
                    }
                }
                break;
            case R.id.main_menu_btn_exit:
                exitGame();
                break;
            case R.id.main_menu_btn_getgift:
                DialogVerify dialogVerify = new DialogVerify(this);
                dialogVerify.show();
                break;
            case R.id.main_menu_btn_start:
                if (null != myPay) {
                    myPay.canPlayGame();
                    // Same flow as the endgame button, but for the classic game, with gameType 1
                    // and save slot 1.
                    if (myPay.canPlayGame()) {
                        clearMainLayoutElements();
                        gameType = 1;
                        if (AppUtil.savedGameExisted(this, 1)) {
                            showWarningDialog(DialogBase.WARNING_TYPE_CONTINUE_CLASSIC);
                        } else {
                            inMapLayout = true;
                            switchToMapLayout();
                        }
                    }
                }
                break;
            case R.id.main_menu_btn_watchvideo:
                if (myMob != null) {
                    // If a video is completed, onVideoReward credits the player.
                    myMob.showVideo();
                }
                break;
        }
    }

    /**
     * Flips checked and swaps the checkbox image to match; nothing else in this class reads
     * checked.
     */
    private void onAgreementPrefix() {
        checked = !checked;
        ((ImageView) (mainLayout.findViewById(R.id.iv_main_agreement))).setImageResource(checked ? R.drawable.bg_agreement_normal : R.drawable.bg_agreement_unchecked);
    }

    public void showPrivacyDialog() {
        String appName = getApplicationName(this);
        View view = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content, null);
        ((TextView) view.findViewById(R.id.center_content)).setText(getString(R.string.protocol_content, appName, appName));
        ProtocolDialog protocolDialog = new ProtocolDialog(this, "隐私协议", view);
        protocolDialog.show();
    }

    private String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal rather than as a string resource,
        // so nonLocalizedLabel is read instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private void showAboutDialog() {
        // 显示关于界面
        if (null == aboutLayout) {
            mainLayout.addView(darkLayout);
            aboutLayout = (AbsoluteLayout) (getLayoutInflater().inflate(R.layout.about, null));
            AppUtil.setViewLayoutParams(aboutLayout, AppStatic.MAIN_ABOUT, 0);
            Button btnClose = aboutLayout.findViewById(R.id.about_btn_close);
            AppUtil.setViewLayoutParams(btnClose, AppStatic.ABOUT_CLOSE, 0);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAboutDialog();
                }
            });

            // Although named toX, this value is passed as the start X, so the panel slides in from
            // off-screen right to its place. For example, with a screen width of 1080 and a panel
            // width of 600, it starts 1680 pixels to the right.
            float toX = AppStatic.SCREEN_WIDTH + AppStatic.LOCATION[AppStatic.MAIN_ABOUT][AppStatic.WIDTH];
            slideInView(aboutLayout, toX, 0, 0, 0);
            mainLayout.addView(aboutLayout);
        }
    }

    /**
     * Detaches the dim layer and the panel and clears the field, so canMainClick allows taps again
     * and the next show builds a new panel.
     */
    private void hideAboutDialog() {
        if (aboutLayout != null) {
            mainLayout.removeView(darkLayout);
            mainLayout.removeView(aboutLayout);
            aboutLayout = null;
        }
    }

    private void showPushDialog(AbsoluteLayout mLayout) {
        if (null == pushLayout) {
            // darkLayout is only added when it exists, because this method reads it without
            // building it.
            if (null != darkLayout) {
                mLayout.addView(darkLayout);
            }
            pushLayout = (AbsoluteLayout) (getLayoutInflater().inflate(R.layout.push, null));
            AppUtil.setViewLayoutParams(pushLayout, AppStatic.MAIN_PUSH, 0);
            AppUtil.setViewLayoutParams(pushLayout.findViewById(R.id.push_btn_get), AppStatic.PUSH_GET, 0);
            AppUtil.setViewLayoutParams(pushLayout.findViewById(R.id.push_btn_close), AppStatic.PUSH_CLOSE, 0);
            // Negative start Y drops the panel in from above the screen. For example, with a
            // screen height of 1920 and a panel height of 800, it starts 2720 pixels up.
            float toY = -(AppStatic.SCREEN_HEIGHT + AppStatic.LOCATION[AppStatic.MAIN_PUSH][AppStatic.HEIGHT]);
            slideInView(pushLayout, 0, 0, toY, 0);
            mLayout.addView(pushLayout);
        }
    }

    /**
     * The message depends on pushType: 3 names both rewards, 1 only takebacks, 2 only hints, and
     * any other value leaves an empty message. Both Config.pushTakeback and Config.pushHint are
     * still added to the stored counts whatever the type. For example, with 2 stored takebacks and
     * pushTakeback 3, 5 are saved.
     */
    public void onPushClick(View view) {
        if (view.getId() == R.id.push_btn_get) {
            int takebackTimes = Config.pushTakeback;
            int hintTimes = Config.pushHint;
            String str = "";
            if (Config.pushType == 3) {
                str = String.format(getResources().getString(R.string.push_get_takeback_and_hint), takebackTimes, hintTimes);
            } else if (Config.pushType == 1) {
                str = String.format(getResources().getString(R.string.push_get_takeback), takebackTimes);
            } else if (Config.pushType == 2) {
                str = String.format(getResources().getString(R.string.push_get_hint), hintTimes);
            }

            takebackTimes += gamePrefs.getTakebackTimes();
            hintTimes += gamePrefs.getHintTimes();

            gamePrefs.setTakebackTimes(takebackTimes);
            gamePrefs.setHintTimes(hintTimes);
            toast(str);
        }
        // Any tap on the push panel, including close, clears pushType and removes the panel.
        Config.pushType = 0;
        hidePushLayout();
    }

    /**
     * Main menu taps are allowed only when neither the push panel nor the about panel is attached.
     */
    private boolean canMainClick() {
        return (null == pushLayout && null == aboutLayout);
    }

    private void hidePushLayout() {
        if (pushLayout != null) {
            mainLayout.removeView(darkLayout);
            mainLayout.removeView(pushLayout);
            pushLayout = null;
        }
    }



    /**
     * Builds the difficulty map for the current gameType. The endgame uses its own logo, horse
     * image and button images, and the classic game keeps the layout's default button images.
     */
    private void switchToMapLayout() {
        mapLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.activity_map, null);
        // 初始化UI
        initMapLayoutElements(mapLayout);
        setContentView(mapLayout);


        // 设置界面
        boolean isFullgame = (gameType == 1);
        AppUtil.setViewLayoutParams(ivMapLogo, AppStatic.MAP_LOGO, 0);
        ivMapLogo.setBackgroundResource(
                isFullgame ? R.drawable.map_fullgame_logo : R.drawable.map_endgame_logo);

        // The loop bound comes from MAP_FULLGAME_BTN_INDEXES, so that array must hold no more than
        // the four entries in btnList and resIds.
        int size = AppStatic.MAP_FULLGAME_BTN_INDEXES.length;
        ImageView[] btnList = {
                btnMapPrimary,
                btnMapMedium,
                btnMapSenior,
                btnMapSuper
        };
        int[] resIds = {
                R.drawable.btn_map_eg1,
                R.drawable.btn_map_eg2,
                R.drawable.btn_map_eg3,
                R.drawable.btn_map_eg4
        };
        for (int i = 0; i < size; ++i) {
            AppUtil.setViewLayoutParams(btnList[i], AppStatic.MAP_FULLGAME_BTN_INDEXES[i], 0);

            if (!isFullgame) {
                btnList[i].setBackgroundResource(resIds[i]);
            }
        }

        AppUtil.setViewLayoutParams(ivMapCloud, AppStatic.MAP_CLOUD, 0);
        ivMapCloud.setBackgroundResource(
                isFullgame ? R.drawable.map_cloud : R.drawable.map_horse);

        AppUtil.setViewLayoutParams(btnMapExit, AppStatic.MAP_EXIT, 0);
    }

    private void clearMapLayoutElements() {
        ivMapLogo = null;
        ivMapCloud = null;

        btnMapPrimary = null;
        btnMapMedium = null;
        btnMapSenior = null;
        btnMapSuper = null;
        btnMapExit = null;
    }

    private void initMapLayoutElements(AbsoluteLayout layout) {
        ivMapLogo = layout.findViewById(R.id.iv_map_logo);
        ivMapCloud = layout.findViewById(R.id.iv_map_cloud);

        btnMapPrimary = layout.findViewById(R.id.map_btn_primary);
        btnMapMedium = layout.findViewById(R.id.map_btn_medium);
        btnMapSenior = layout.findViewById(R.id.map_btn_senior);
        btnMapSuper = layout.findViewById(R.id.map_btn_super);
        btnMapExit = layout.findViewById(R.id.map_btn_exit);
    }

    /**
     * Clears the map references and the map flag before any branch, and resets the human side to 0
     * for every choice, exit included. Each difficulty sets the hint level one step above the AI
     * level (1/2, 2/3, 3/4, 4/5) for both modes, whichever mode was chosen.
     */
    public void onMapBtnClick(View view) {
        AppStatic.playSound(AppStatic.btnSound);

        clearMapLayoutElements();

        inMapLayout = false;
        AppStatic.classicSdHuman = 0;
        switch (view.getId()) {
            case R.id.map_btn_exit:
                switchToMainLayout(false);
                break;
            case R.id.map_btn_medium:
                AppStatic.endgameAILevel = AppStatic.AI_LEVEL_2;
                AppStatic.classicAILevel = AppStatic.AI_LEVEL_2;
                AppStatic.endgameHintLevel = AppStatic.AI_LEVEL_3;
                AppStatic.classicHintLevel = AppStatic.AI_LEVEL_3;
                switchToGameLayout(false);
                break;
            case R.id.map_btn_primary:
                AppStatic.endgameAILevel = AppStatic.AI_LEVEL_1;
                AppStatic.classicAILevel = AppStatic.AI_LEVEL_1;
                AppStatic.endgameHintLevel = AppStatic.AI_LEVEL_2;
                AppStatic.classicHintLevel = AppStatic.AI_LEVEL_2;
                switchToGameLayout(false);
                break;
            case R.id.map_btn_senior:
                AppStatic.endgameAILevel = AppStatic.AI_LEVEL_3;
                AppStatic.classicAILevel = AppStatic.AI_LEVEL_3;
                AppStatic.endgameHintLevel = AppStatic.AI_LEVEL_4;
                AppStatic.classicHintLevel = AppStatic.AI_LEVEL_4;
                switchToGameLayout(false);
                break;
            case R.id.map_btn_super:
                AppStatic.endgameAILevel = AppStatic.AI_LEVEL_4;
                AppStatic.classicAILevel = AppStatic.AI_LEVEL_4;
                AppStatic.endgameHintLevel = AppStatic.AI_LEVEL_5;
                AppStatic.classicHintLevel = AppStatic.AI_LEVEL_5;
                switchToGameLayout(false);
                break;
        }
    }

    /**
     * isRestore true rebuilds the saved game for the current gameType; false starts a new one at
     * the levels the map chose. The banner shown here is removed in gameOnDestroy.
     */
    private void switchToGameLayout(boolean isRestore) {
        gameLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.activity_game, null);
        // 初始化UI
        initGameLayoutElements(gameLayout);
        setContentView(gameLayout);

        // Set before initGame so that pause and touch handling treat the activity as being in a
        // game from this point on.
        inGameLayout = true;
        //----------------------------游戏的初始化---------------------------------------------------------
        initGame(isRestore);

        AppStatic.playMusic();
        if (null != myMob) {
            myMob.showBanner();
        }
    }

    private void initGameLayoutElements(AbsoluteLayout layout) {
        gameLayout = layout;
        AppUtil.setViewLayoutParams(gameLayout.findViewById(R.id.game_iv_banner_upper), AppStatic.GAME_BANNER_UPPER, 0);
        AppUtil.setViewLayoutParams(gameLayout.findViewById(R.id.game_iv_banner_notation), AppStatic.GAME_BANNER_NOTATION, 0);
        AppUtil.setViewLayoutParams(gameLayout.findViewById(R.id.game_iv_banner_lower), AppStatic.GAME_BANNER_LOWER, 0);
        // An endgame shows the level view in the upper banner's position; a classic game shows a
        // randomly chosen title image there instead.
        if (gameType == 2) {
            AppUtil.setViewLayoutParams(gameLayout.findViewById(R.id.game_iv_endgame_level), AppStatic.GAME_BANNER_UPPER, 0);
            endgameView = gameLayout.findViewById(R.id.endgame_level);
            AppUtil.setViewLayoutParams(endgameView, AppStatic.ENDGAME_LEVEL, 0);
        } else {
            ImageView ivClassicTitle = gameLayout.findViewById(R.id.game_iv_classic_title);
            AppUtil.setViewLayoutParams(ivClassicTitle, AppStatic.GAME_BANNER_UPPER, 0);
            ivClassicTitle.setBackgroundResource(AppStatic.getARandomClassicTitle());
        }
        board = gameLayout.findViewById(R.id.game_board);
        AppUtil.setViewLayoutParams(board, AppStatic.GAME_BOARD, 0);

        // 底部栏按钮
        int btnSize = AppStatic.GAME_BTN_INDEXES.length;
        int[] btnResIds = {
                R.id.game_btn_option,
                R.id.game_btn_shop,
                R.id.game_btn_takeback,
                R.id.game_btn_hint
        };
        for (int i = 0; i < btnSize; ++i) {
            AppUtil.setViewLayoutParams(
                    gameLayout.findViewById(btnResIds[i]),
                    AppStatic.GAME_BTN_INDEXES[i], 0);
        }
        AppUtil.setViewLayoutParams(gameLayout.findViewById(R.id.game_iv_takeback_circle), AppStatic.TAKEBACK_TIMES_BG, 0);
        AppUtil.setViewLayoutParams(gameLayout.findViewById(R.id.game_iv_hint_circle), AppStatic.HINT_TIMES_BG, 0);
        takebackView = gameLayout.findViewById(R.id.takeback_time);
        AppUtil.setViewLayoutParams(takebackView, AppStatic.TAKEBACK_TIMES, 0);
        hintView = gameLayout.findViewById(R.id.hint_time);
        AppUtil.setViewLayoutParams(hintView, AppStatic.HINT_TIMES, 0);

        // 棋子
        token = gameLayout.findViewById(R.id.game_iv_token);
        AppUtil.setViewLayoutParams(token, AppStatic.GAME_TOKEN, 0);

        // 光圈显示图
        imgGroup[1] = gameLayout.findViewById(R.id.game_iv_pc);
        imgGroup[0] = gameLayout.findViewById(R.id.game_iv_err);
        imgGroup[2] = gameLayout.findViewById(R.id.game_iv_src);
        imgGroup[3] = gameLayout.findViewById(R.id.game_iv_dst);
        imgGroup[4] = gameLayout.findViewById(R.id.game_iv_select);
    }

    private void initGame(boolean isRestore) {
        // 初始化配置
        AppStatic.bgMusic = gamePrefs.getMusic();
        AppStatic.gameSound = gamePrefs.getSound();

        game = new Game(this, board, imgGroup, token);
        if (isRestore) {                            // 恢复对局
            // The saved snapshot is read and deleted in one step, so a later entry without a new
            // save starts fresh. Only egIdx is taken back from the restored game.
            game.setupRestore(AppUtil.getSavedGameDataAndDelete(this, gameType));
            egIdx = game.getEgIdx();
        } else {
            if (gameType == 2) {                    // 开始新的残局
                // A new endgame resumes at the puzzle and set stored by newEgIdx, and stores the
                // chosen levels as the user's endgame preference.
                egIdx = gamePrefs.getEgIdx();
                egSetIdx = gamePrefs.getEgSetIdx();
                updateEndgameValues();
                int level = AppStatic.endgameAILevel;
                int hintLevel = AppStatic.endgameHintLevel;
                game.setupNewEndgame(egSetIdx, egIdx, 0, level, hintLevel);
                AppUtil.updateEndgameUserPreference(this, level, hintLevel);
            } else {                                // 开始新的对局
                int side = AppStatic.classicSdHuman;
                int level = AppStatic.classicAILevel;
                int hintLevel = AppStatic.classicHintLevel;
                // A new classic game starts with the side and levels from the map and stores them
                // as the classic preference.
                game.setupNewClassic(null, side, level, hintLevel);
                AppUtil.updateClassicUserPreference(this, side, level, hintLevel);
            }
        }
    }

    /**
     * The button sound plays before the click check, so blocked taps still make a sound.
     */
    public void onGameBtnClick(View view) {
        AppStatic.playSound(AppStatic.btnSound);

        if (!canClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.game_btn_hint:
                // 道具已经用完
                if (gamePrefs.getHintTimes() <= 0) {
                    showShopDialog();
                    return;
                }

                // 使用一个道具
                game.hint();
                break;
            case R.id.game_btn_option:
                showOptionDialog();
                break;
            case R.id.game_btn_shop:
                showShopDialog();
                break;
            case R.id.game_btn_takeback:
                long now = System.currentTimeMillis();
                // 距离上一次悔棋时间间隔
                if (now - start_takeback_time < AppStatic.DELAY_TO_TAKEBACK) {
                    break;
                }

                // 道具已经用完
                if (gamePrefs.getTakebackTimes() <= 0) {
                    showShopDialog();
                    return;
                }

                // 使用一个道具
                game.takeback();
                // The timestamp is only updated after an accepted takeback, so opening the shop
                // because none are left does not start a new wait.
                start_takeback_time = System.currentTimeMillis();
                break;
        }
    }

    /**
     * Central dispatcher for dialog results and game events, keyed by type code. Only NEW_RESULT and
     * ADJUST_RESULT read data, so callers passing null must use other codes.
     */
    public void dialogHandler(byte type, ReturnData data) {
        switch (type) {
            case DialogBase.WARNING_RESULT_RETURN_MAINPAGE_CONFIRMED: // 退出游戏
                // Saves and tears down the current game first, then shows the welcome menu without
                // the loading page.
                gameOnDestroy();
                switchToMainLayout(false);
                break;
            case DialogBase.WARNING_RESULT_CONTINUE_ENDGAME_REJECTED: // 重开新的残局
                // Deletes the endgame save in slot 2 so the map starts a fresh endgame; the
                // classic branch below does the same for slot 1.
                AppUtil.deleteSavedGameData(this, 2);
                inMapLayout = true;
                switchToMapLayout();
                break;
            case DialogBase.WARNING_RESULT_EXIT_GAME_CONFIRMED: // 退出游戏
                finish();
                break;
            case DialogBase.WARNING_RESULT_CONTINUE_CLASSIC_REJECTED: // 开始新的对局
                AppUtil.deleteSavedGameData(this, 1);
                inMapLayout = true;
                switchToMapLayout();
                break;
            case 20:            // 结算
                // Type 20 only schedules message 502, which advances the endgame index and then
                // shows the settle panel after DELAY_TO_SHOW_SETTLE_DIALOG milliseconds.
                handler.sendEmptyMessageDelayed(502, AppStatic.DELAY_TO_SHOW_SETTLE_DIALOG);
                break;
            case 23:
                showWarningDialog(DialogBase.WARNING_TYPE_RETURN_MAINPAGE);
                break;
            case DialogBase.WARNING_RESULT_CONTINUE_ENDGAME_CONFIRMED: // 继续上一次残局
            case DialogBase.WARNING_RESULT_CONTINUE_CLASSIC_CONFIRMED: // 继续上一次对局
                // Both continue results use the same restore path; the gameType set by onMainClick
                // picks which save slot initGame reads.
                inGameLayout = true;
                switchToGameLayout(true);
                break;
            case DialogBase.NEW_RESULT: // 开始新的对局
                // For an endgame, the new game uses the current egSetIdx and egIdx, which message
                // 502 may already have advanced after a win.
                AppStatic.resumeMusic();
                if (gameType == 2) {
                    updateEndgameValues();
                    game.setupNewEndgame(egSetIdx, egIdx, 0, data.AILevel, data.hintLevel);
                    AppUtil.updateEndgameUserPreference(this, data.AILevel, data.hintLevel);
                } else {
                    game.setupNewClassic(null, data.sdHuman, data.AILevel, data.hintLevel);
                    AppUtil.updateClassicUserPreference(this, data.sdHuman, data.AILevel, data.hintLevel);
                }
                break;
            case DialogBase.ADJUST_RESULT:
                // Changes the levels of the running game in place; the classic preference keeps
                // the game's current human side.
                game.adjust(data.AILevel, data.hintLevel);
                if (gameType == 2) {
                    AppUtil.updateEndgameUserPreference(this, data.AILevel, data.hintLevel);
                } else {
                    AppUtil.updateClassicUserPreference(this, game.getSdHuman(), data.AILevel, data.hintLevel);
                }
                break;
        }
    }

    private void clearGameLayoutElements() {
    }

    /**
     * saveData must run before destroyGame, because the snapshot is taken from the live game.
     */
    private void gameOnDestroy() {
        // Removing the banner and releasing music after the teardown leaves the activity ready for
        // switchToMainLayout.
        saveData();

        // 临时清除游戏对象
        game.destroyGame();

        if (null != myMob) {
            myMob.removeBanner();
        }

        AppStatic.autoReleaseMusic();
    }

    /**
     * Advances only after an endgame win. Each set holds puzzles 0 to 224, and sets run 0 to 14. After the
     * last puzzle of set 14, both wrap to 0. For example, puzzle 224 of set 3 becomes puzzle 0 of
     * set 4. Both values are persisted.
     */
    private void newEgIdx() {
        // isWin and gameType come from the last newGamePrepare call.
        if (isWin && gameType == 2) {
            if (egIdx < 224) {
                egIdx++;
            } else {
                egIdx = 0;
                if (egSetIdx < 14) {
                    egSetIdx++;
                } else {
                    egSetIdx = 0;
                }
            }
            gamePrefs.setEgSetIdx(egSetIdx);
            gamePrefs.setEgIdx(egIdx);
        }
    }

    //----------------------------界面切换---------------------------------------------------------

    public void newGamePrepare(int gameType, byte showSettleDialogDelay, boolean isWin) {
        // Counts every finished game in gamePrefs; showMob reads this count when the settle panel
        // slides in. showSettleDialogDelay is passed on to dialogHandler as its type with null
        // data, so it must be a code other than NEW_RESULT or ADJUST_RESULT, such as 20.
        AppStatic.pauseMusic();
        int gameTimes = gamePrefs.getGameTimes();
        gameTimes++;
        gamePrefs.setGameTimes(gameTimes);

        this.gameType = gameType;
        this.isWin = isWin;
        dialogHandler(showSettleDialogDelay, null);
    }

    /**
     * Starts the same kind of game again through NEW_RESULT with the classic statics, which are
     * also used for an endgame restart; onMapBtnClick sets the classic and endgame levels
     * together.
     */
    public void restartGame() {
        ReturnData data = new ReturnData();
        data.sdHuman = AppStatic.classicSdHuman;
        data.AILevel = AppStatic.classicAILevel;
        data.hintLevel = AppStatic.classicHintLevel;

        dialogHandler(DialogBase.NEW_RESULT, data);
    }

    public int getScore() {
        return gamePrefs.getScores();
    }

    public String getUid() {
        return android_id;
    }

    /**
     * Stores the score, then sends the stored value through the pay helper when it exists.
     */
    public void setScore(int score) {
        gamePrefs.setScores(score);
        if (myPay != null) {
            myPay.submitScore(getScore());
        }
    }

    /**
     * Applies the current bgMusic setting, resuming or pausing background music to match.
     */
    public void resetMusic() {
        if (AppStatic.bgMusic) {
            AppStatic.resumeMusic();
        } else {
            AppStatic.pauseMusic();
        }
    }


    //----------------------------各种操作对应的函数实现-------------------------------------------------

    private void updateEndgameValues() {
        if (null != endgameView) {
            endgameView.invalidate();
        }
    }

    /**
     * Both views are redrawn through handler.post, so the redraw runs on the handler's thread
     * whichever thread calls this method.
     */
    private void updateTakebackAndHintTimes() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != takebackView) {
                    takebackView.invalidate();
                }
                if (null != hintView) {
                    hintView.invalidate();
                }
            }
        });
    }

    /**
     * Decrements without a floor at zero; the caller checks the count first, as onGameBtnClick
     * does before a takeback.
     */
    public void reduceOneTakebackTime() {
        int takebackTimes = gamePrefs.getTakebackTimes();
        gamePrefs.setTakebackTimes(--takebackTimes);
        updateTakebackAndHintTimes();
    }

    private void reduceOneHintTime() {
        int hintTimes = gamePrefs.getHintTimes();
        gamePrefs.setHintTimes(--hintTimes);
        updateTakebackAndHintTimes();
    }

    //----------------------------各种操作对应的函数实现-------------------------------------------------


    //----------------------------排行榜---------------------------------------------------------
    private void updateRank(String rankStr) {
        // Integer.parseInt throws NumberFormatException for a non-numeric string; the rank is
        // written only when it changes.
        int rank = gamePrefs.getRank();
        int rankTemp = Integer.parseInt(rankStr);
        if (rankTemp != rank) {
            gamePrefs.setRank(rankTemp);
        }
    }

    //----------------------------------------------------------------------------------------
    public void showShopDialog() {
        DialogShop shop = new DialogShop(this);
        shop.show();
    }

    public void showWarnAgeDialog(int res, boolean canUse) {

    }

    /**
     * Built once per display; the null check stops duplicates. A false validate, which message 502
     * passes for a loss, gives the confirm button the restart image. The panel slides in from the
     * right, as the about panel does.
     */
    public void showSettleDialog(boolean rank, boolean validate) {
        if (settleLayout == null) {
            gameLayout.addView(darkLayout);
            settleLayout = (AbsoluteLayout) (getLayoutInflater().inflate(R.layout.settle, null));
            AppUtil.setViewLayoutParams(settleLayout, AppStatic.GAME_SETTLE, 0);

            ImageView iv_settle_logo = settleLayout.findViewById(R.id.settle_logo);
            AppUtil.setViewLayoutParams(iv_settle_logo, AppStatic.SETTLE_LOGO, 0);
            iv_settle_logo.setBackgroundResource(isWin ? R.drawable.settle_logo_win : R.drawable.settle_logo_fail);

            AppUtil.setViewLayoutParams(settleLayout.findViewById(R.id.settle_score_rank_label), AppStatic.SETTLE_SCORE_RANK_LABEL, 0);
            AppUtil.setViewLayoutParams(settleLayout.findViewById(R.id.settle_score), AppStatic.SETTLE_SCORE, 0);

            SettleClickListener clickListener = new SettleClickListener();
            Button cancelBtn = settleLayout.findViewById(R.id.settle_btn_cancel);
            AppUtil.setViewLayoutParams(cancelBtn, AppStatic.SETTLE_CANCEL, 0);
            cancelBtn.setOnClickListener(clickListener);

            Button okBtn = settleLayout.findViewById(R.id.settle_btn_confirm);
            AppUtil.setViewLayoutParams(okBtn, AppStatic.SETTLE_CONFIRM, 0);
            okBtn.setOnClickListener(clickListener);

            if (!validate) {
                okBtn.setBackgroundResource(R.drawable.btn_settle_restart);
            }

            float fromX = AppStatic.SCREEN_WIDTH + AppStatic.LOCATION[AppStatic.GAME_SETTLE][AppStatic.WIDTH];
            slideInView(settleLayout, fromX, 0, 0, 0);
            gameLayout.addView(settleLayout);
        }
    }

    private void hideSettleDialog() {
        if (settleLayout != null) {
            gameLayout.removeView(darkLayout);
            gameLayout.removeView(settleLayout);
            settleLayout = null;
        }
    }

    /**
     * Cancel returns to the main menu, and the game is saved and torn down. Confirm with a score
     * of 0 or less stores Config.SEND_SCORE and opens the send-score dialog; otherwise it stores
     * the score again, which also submits it, and restarts. The panel is removed afterwards either
     * way.
     */
    private class SettleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.settle_btn_cancel:
                    dialogHandler(DialogBase.WARNING_RESULT_RETURN_MAINPAGE_CONFIRMED, null);
                    break;
                case R.id.settle_btn_confirm:
                    int score = getScore();
                    if (score <= 0) {
                        setScore(Config.SEND_SCORE);
                        showSendScoreDialog();
                    } else {
                        setScore(score);
                        restartGame();
                    }
                    break;
            }
            // This runs after a possible screen change; gameLayout still points at the old layout,
            // so the removal works on the views the panel was added to.
            hideSettleDialog();
        }
    }

    public void showSettingDialog() {
        DialogSetting setting = new DialogSetting(this);
        setting.show();
    }

    public void showSendScoreDialog() {
        DialogSendScore sendScore = new DialogSendScore(this);
        sendScore.show();
    }

    /**
     * One channel only shows a toast. The others share a plain-text message made from the stored
     * score, rank and share URL through the system chooser.
     */
    public void showShareDialog() {
        // 得分、排名
        int score = gamePrefs.getScores();
        int rank = gamePrefs.getRank();
        // 分享语句
        if (market.equals("oppo")) {
            tip("暂时不支持分享");
        } else {
            Debug.print("1305 share url = " + consts.getShareUrl());
            String str = String.format(
                    "这个中国象棋很好玩,我获得了%d分，江湖排名%d位,小伙伴们快来试试吧,%s",
                    score, rank, consts.getShareUrl());
            // 分享
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享吧");
            intent.putExtra(Intent.EXTRA_TEXT, str);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getTitle()));
        }
    }

    public void showOptionDialog() {
        if (null == optionLayout) {
            gameLayout.addView(darkLayout);
            optionLayout = (AbsoluteLayout) (getLayoutInflater().inflate(R.layout.option, null));
            AppUtil.setViewLayoutParams(optionLayout, AppStatic.GAME_OPTION, 0);
            OptionClickListener clickListener = new OptionClickListener();
            initOptionLayoutElements(optionLayout, R.id.option_btn_close, AppStatic.OPTION_CLOSE, clickListener);
            initOptionLayoutElements(optionLayout, R.id.option_btn_restart, AppStatic.OPTION_RESTART, clickListener);
            initOptionLayoutElements(optionLayout, R.id.option_btn_main, AppStatic.OPTION_MAIN, clickListener);
            initOptionLayoutElements(optionLayout, R.id.option_btn_setting, AppStatic.OPTION_SETTING, clickListener);
            initOptionLayoutElements(optionLayout, R.id.option_btn_share, AppStatic.OPTION_SHARE, clickListener);
            // The start X is the negative panel width, so the option panel slides in from the left
            // edge.
            float fromX = -AppStatic.LOCATION[AppStatic.GAME_OPTION][AppStatic.WIDTH];
            slideInView(optionLayout, fromX, 0, 0, 0);
            gameLayout.addView(optionLayout);
        }
    }

    /**
     * Places one option button at its LOCATION row and attaches the shared listener.
     */
    private void initOptionLayoutElements(AbsoluteLayout layout, int btnId, int locationNumber, OptionClickListener listener) {
        Button btn = layout.findViewById(btnId);
        AppUtil.setViewLayoutParams(btn, locationNumber, 0);
        btn.setOnClickListener(listener);
    }

    private class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View _view) {
            // The panel is hidden before the switch, so every choice, close included, removes it
            // first.
            hideOptionDialog();
            switch (_view.getId()) {
                case R.id.option_btn_close:
                    hideOptionDialog();
                    break;
                case R.id.option_btn_main:
                    showWarningDialog(DialogBase.WARNING_TYPE_RETURN_MAINPAGE);
                    break;
                case R.id.option_btn_restart:
                    restartGame();
                    break;
                case R.id.option_btn_setting:
                    showSettingDialog();
                    break;
                case R.id.option_btn_share:
                    showShareDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Waits 500 ms, then moves the view for 500 ms with an overshoot, so a panel settles about one
     * second after the call. Start and end values are offsets from the view's laid-out position.
     */
    private void slideInView(View view, float fromX, float toX, float fromY, float toY) {
        TranslateAnimation tAni = new TranslateAnimation(fromX, toX, fromY, toY);
        tAni.setInterpolator(new OvershootInterpolator());         //动画效果：超出值在返回
        tAni.setDuration(500);                                        //动画持续时间 0.5 秒
        tAni.setStartOffset(500);                                    //延时
        tAni.setAnimationListener(new Animation.AnimationListener() {
            // 开始播放动画之前调用该方法。
            @Override
            public void onAnimationStart(Animation animation) {
                // Reads settleLayout when the animation starts; showSettleDialog assigns it before
                // calling this method, so the settle slide can trigger an interstitial.
                if (null != settleLayout) {
                    showMob();
                }

            }

            // 动画重复播放时调用该方法。
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画结束播放调用该方法
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        view.startAnimation(tAni);
    }

    public void hideOptionDialog() {
        if (optionLayout != null) {
            gameLayout.removeView(darkLayout);
            gameLayout.removeView(optionLayout);
            optionLayout = null;
        }
    }


    /**
     * Reads game.gameOver, so it needs a non-null game; onTouchEvent checks for null first, and
     * the game buttons exist only after initGame.
     */
    private boolean canClick() {
        return (optionLayout == null && settleLayout == null && !game.gameOver);
    }

    /**
     * tip and toast both show a short toast with the given text.
     */
    private void tip(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    private void toast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each warning scene has matching WARNING_RESULT cases in dialogHandler that act on the
     * player's answer.
     */
    private void showWarningDialog(byte sceneID) {
        DialogWarning dialogWarning = new DialogWarning(this, sceneID);
        dialogWarning.show();
    }



    /**
     * Runs on tPool: loads static data, user preferences and endgame data, then sends message 0.
     * The loading page stays up for at least LOAD_TIME_MIN ms; for example, with a minimum of 2000
     * and a load of 700 ms, the message is delayed by 1300 ms.
     */
    class LoadingTask implements Runnable {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            AppStatic.initStaticData(ActivityChess.this);
            AppUtil.loadUserPreference(ActivityChess.this);
            AppUtil.loadEndgameData(ActivityChess.this);

            // 发送消息
            Message msg = new Message();
            msg.what = 0;
            long offsetTime = System.currentTimeMillis() - time;
            if (offsetTime > AppStatic.LOAD_TIME_MIN) {
                handler.sendMessage(msg);
            } else {
                handler.sendMessageDelayed(msg, AppStatic.LOAD_TIME_MIN - offsetTime);
            }
        }
    }

    //----------------------------------------------------------------------------------------




    //----------------------------事件监听函数-特殊按键---------------------------------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed. Only a down event on the game screen, while no panel is open
        // and the game is not over, is passed to the game as a square selection.
        if (null == game) {
            return true;
        }
        if (!canClick()) {
            return true;
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (inGameLayout) {
                    game.selectSquareAttempt((int) event.getX(), (int) event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close the push panel, leave the map for the main menu, or, in
        // a game, close the option panel, leave from the settle panel as its cancel does, or ask
        // before returning to the main menu; on the main menu it goes to exitGame. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pushLayout != null) {
                hidePushLayout();
                return true;
            } else if (inMapLayout) {
                switchToMainLayout(false);
                return true;
            } else if (inGameLayout) {
                if (optionLayout != null) {
                    hideOptionDialog();
                } else if (settleLayout != null) {
                    hideSettleDialog();
                    dialogHandler(DialogBase.WARNING_RESULT_RETURN_MAINPAGE_CONFIRMED, null);
                } else {
                    showWarningDialog(DialogBase.WARNING_TYPE_RETURN_MAINPAGE);
                }
                return true;
            } else {
                exitGame();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    //----------------------------------------------------------------------------------------



    //----------------------------Handler---------------------------------------------------------
    // 防止泄露的方式
    public static class ACHandler extends Handler {
        /**
         * Holds the activity only weakly, so pending messages do not keep it in memory; messages
         * that arrive after it is collected are logged and dropped.
         */
        private final WeakReference<ActivityChess> hostWRef;

        public ACHandler(ActivityChess host) {
            hostWRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityChess activityChess = hostWRef.get();
            if (null == activityChess) {
                Debug.print("host is null");
                return;
            }
            switch (msg.what) {
                case 0:
                    // 载入完成后显示欢迎界面
                    if (!activityChess.inGameLayout) {
                        activityChess.setMainLayoutAsWelcome();
                    }
                    break;
                case 503:
                    activityChess.game.turnToPc();
                    break;
                case 504:
                    activityChess.reduceOneHintTime();
                    activityChess.game.delayToHint();
                    break;
                case 502:
                    // The endgame index is advanced before the settle panel appears, so a restart
                    // after a win starts the next puzzle.
                    activityChess.newEgIdx();
                    activityChess.showSettleDialog(false, activityChess.isWin);
                    break;
                case 500:       // 排名
                    activityChess.updateRank((String) msg.obj);
                    break;
                case 507:
                    // For messages 506 and 507, the object is turned into text and then parsed, so
                    // only the text "true" in any letter case gives true, and a null object gives
                    // false.
                    activityChess.callbackUpdateEndgameLevel(Boolean.valueOf(String.valueOf(msg.obj)));
                    break;
                case 506:
                    activityChess.callbackUpdateDeviceTokenId(Boolean.valueOf(String.valueOf(msg.obj)));
                    break;
                default:
                    break;
            }
        }
    }

    // 私有函数
    private void callbackUpdateDeviceTokenId(boolean isOk) {
        print("更新device token id 结果 = " + isOk);
    }

    private void callbackUpdateEndgameLevel(boolean isOk) {
        print("更新残局关卡结果 = " + isOk);
    }
    //----------------------------Handler---------------------------------------------------------

    //-----------------------------计时器---------------------------------------------------------
    private void initTimer() {

    }
    //----------------------------------------------------------------------------------------

    private void print(String msg) {
        System.out.println("ActivityChess: " + msg);
    }

    //----------------------------------------------------------------------------------------
    private void checkAndRequestPermission() {
        // If READ_PHONE_STATE is already granted, initData runs at once; otherwise the permission
        // is requested and initData runs from the result callback.
        if (ActivityCompat.checkSelfPermission(ActivityChess.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (mNeedRequestPMSList.size() == 0) {
            initData();
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);

            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // initData runs when READ_PHONE_STATE appears in the result, whatever grantResults holds,
        // and the granted flag is stored in prefs.
        for (int i = 0; i < permissions.length; ++i) {
            if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                Debug.print("has all permission granted");
                prefs.setHasXiaomiGranted(true);
                initData();
            }
        }
    }

    /**
     * Spends score on a prop only when the player has enough. For example, 500 points and a cost
     * of 300 leaves 200, while 200 points stays unchanged. prop_index must be a valid index of
     * Config.pay_prop_scores.
     */
    public void startTransfer(int prop_index) {
        // 读取游戏分数
        int score = gamePrefs.getScores();
        int need_score = Config.pay_prop_scores[prop_index];

        if (score >= need_score) {
            score -= need_score;
            gamePrefs.setScores(score);
        }
    }

    public void startPay(String cmCode) {
        if (null != myPay) {
            myPay.startPay(cmCode);
        }
    }

    /**
     * A fixed set of channels leaves exit to the pay helper; any other channel shows the exit
     * warning, which finishes the activity when confirmed.
     */
    private void exitGame() {
        // 这些渠道使用渠道自带的退出流程
        boolean useChannelExit =
                market == "oppo"
                        || market == "uc"
                        || market == "vivo"
                        || market.equals("xiaomi");
        if (useChannelExit) {
            if (null != myPay) {
                myPay.exitGame();
            }
        } else {
            showWarningDialog(DialogBase.WARNING_TYPE_EXIT_GAME);
        }
    }

    private void showMob() {
        // Loads an interstitial after every second finished game: counts 2 and 4 load one, while 1
        // and 3 do not. newGamePrepare increments the count before the settle panel slides in.
        int gameTimes = gamePrefs.getGameTimes();
        if (gameTimes > 0) {
            if (gameTimes % 2 == 0) {
                if (null != myMob) {
                    myMob.loadInstl();
                }
            }
        }
    }

    @Override
    public void onUserInfo(User uinfo) {
        boolean adult = uinfo.isAdult;                      // 适龄
        boolean isHuawei = isHuaweiMarket();
        // Players who are not adults are stopped with the age warning, except on one channel,
        // where they continue.
        if (!adult && !isHuawei) {                          // 不是成年人不可以玩耍
            showWarnAgeDialog(R.string.warnage, true);
            return;
        }

        String id = uinfo.userId;
        String name = uinfo.userName;
        // 适配接口
        Map<String, Object> deviceData = new HashMap<>();
        deviceData.put("alias_user_id", id);
        deviceData.put("username", name);
        deviceData.put("channel", market);
    }

    /**
     * An empty gift code is rejected with a toast before the request parameters are built.
     */
    public void verifyCode(String code) {
        if (code.equals("")) {
            toast("礼包码不能为空");
            return;
        }
        Map<String, Object> paras = new HashMap<>();
        paras.put("code", code);
        paras.put("package_name", getPackageName());
        paras.put("channel", market);
        paras.put("user_id", "" + currentUserId);
    }

    @Override
    public void onPayFailed(int statusCode, String info) {

    }

    @Override
    public void onPaySuccess(String cmCode) {
        int hintTimes = hints.get(cmCode);
        int takebackTimes = takebacks.get(cmCode);
        takebackTimes += gamePrefs.getTakebackTimes();
        hintTimes += gamePrefs.getHintTimes();
        gamePrefs.setTakebackTimes(takebackTimes);
        gamePrefs.setHintTimes(hintTimes);
        updateTakebackAndHintTimes();
    }

    @Override
    public void onUpdateRank(int rank) {
        Debug.print("onUpdateRank : " + rank);
        if (gamePrefs.getRank() != rank) {
            gamePrefs.setRank(rank);
            if (null != settleLayout) {
                settleLayout.invalidate();
            }
        }
    }

    @Override
    public void onVideoReward() {
        int takebackTimes = 2 + gamePrefs.getTakebackTimes();
        int hintTimes = 2 + gamePrefs.getHintTimes();
        gamePrefs.setTakebackTimes(takebackTimes);
        gamePrefs.setHintTimes(hintTimes);
    }


}
