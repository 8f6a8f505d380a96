/*
 * Top-level libGDX game object that loads saved progress on create and moves between a loading
 * screen, the menu screen and the play screen, recording the current one in screenState. Screen
 * changes normally go through the loading screen, which later calls loadingFinished with the
 * target state. render advances energy, bonus-level countdowns and a low-frame-rate
 * garbage-collection trigger before the current screen draws. Many methods forward to the current
 * CScreen or to playScreen's editor views, while ad, store and exit requests are posted as handler
 * messages to the Android side. Sounds play on a worker thread that is started lazily and woken
 * through a shared lock.
 */
package com.prilevel.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.doodlemobile.gamecenter.Platform;
import com.prilevel.level.Level;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.SoundAsset;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Alias;
import com.prilevel.util.NewDayCheck;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.AchievementDepot;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.EnergyListener;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world3d.editor.EditorListener;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.xs.common.CGame;
import com.xs.common.CScreen;

public class ArmySniperGame extends CGame {
	public static final boolean isNative_Test = false;
	public static boolean isEditor = false;
	public static boolean isMeshDebug = true;
	public static boolean isBreakAnimation = false;
	public static boolean isCreateTextureAuto = false;
	public static boolean isUseNative_Matirx4 = true;
	public static boolean isCotrolDown = false;
	public static boolean isObersve = false;
	public static boolean isCamShake = true;
	public static boolean hideSceneBg = false;

	final static public int runMode_modelView = 1;
	final static public int runMode_levelEditorView = 2;
	final static public int runMode_playView = 3;
	/**
	 * Set to runMode_playView by the no-argument constructor; loadEditorLevel switches on it to
	 * pick the view that loads a level.
	 */
	public int runMode = 0; // runMode_modelView, runMode_levelEditorView,
							// runMode_playView

	public static EditorModelInstance editorInstance;

	public static final int state_loading = 0;
	public static final int state_menu = 1;
	public static final int state_play = 2;

	public SpriteBatch spriteBatch;

	public boolean isCreated = false;

	// every third interrupt shows a full screen ad
	public int gameInterruptNum = 0;

	public boolean hasFoucs = false;
	public boolean isCheckLoginOnline = false;

	public AssetManager mAssetManager;

	/**
	 * True sends start, menu2Play and play2Menu through the loading screen with queued assets;
	 * false loads everything at once and switches screens directly.
	 */
	boolean isAsynLoad = true;

	boolean isStartAsynLoad = false;

	// 0: loading state, 1: show menuScreen, 2: show playScreen
	int screenState = state_loading;
	/**
	 * Counts consecutive frames below 5 fps in the play state; any other frame resets it to 0.
	 */
	int startNum = 0;
	/**
	 * After a forced collection this stays false until gcTime has gathered gcSpanTime seconds of
	 * frame time, so collections are at least 10 seconds apart.
	 */
	boolean canGc = true;
	final float gcSpanTime = 10;
	float gcTime = 0;
	boolean testBullion = false;

	public LoadingScreen loadingScreen;
	public MenuScreen menuScreen;
	public PlayScreen playScreen;

	public Army army;
	public LevelInf levelInf;
	public Energy energy;
	public ShopData shopData;
	public AchievementManager achManager;
	public int levelId;
	public Level level;

	public EditorListener editorListener;
	public static int enemyLv = 0;
	/**
	 * Upper bound for enemyLv in upgradeEnemyLv, which keeps it within 0 to 49.
	 */
	public static int maxEnemyLv = 49;

	public static int endlessEnemyKillNum = 10;
	/**
	 * When true, getEnemyLv raises the enemy level on every call, whether or not the level was
	 * finished.
	 */
	public static boolean isEndlessNext = false;
	public static int endlessNextNum = 0;

	Rect rect;

	public ADState adState;

	/**
	 * Use this constructor when exit, onRate or requestBuyBullion will be called, because they
	 * cast context to ArmySniperActivity; the no-argument constructor leaves it null.
	 */
	public ArmySniperGame(Context context) {
		this();
		this.context = context;
	}

	Context context;

	public ArmySniperGame() {
		Alias.registerAlias();

		mAssetManager = new AssetManager();
		// Registers the manager with Texture so that textures loaded through it can be reloaded by
		// the manager after the GL context is lost.
		Texture.setAssetManager(mAssetManager);

		level = new Level();

		energy = new Energy(new EnergyListener() {
			@Override
			public void full() {
				// The null check covers an energy callback that fires before Setting.loadData has
				// run; the tip is only shown once a role exists.
				if (Setting.settingData != null
						&& Setting.settingData.isCreateRole) {
					showTipWidget(CTipWidget.Type.top_move, "Energy is restored!",
							0, 2.0f);
				}
			}
		}, this);

		runMode = runMode_playView;
	}

	public void addEg(int add) {
		energy.add(add);
	}

	public boolean addModelInstance(String modelName, String instanceName) {
		return playScreen.world3dEditorView.addModelInstance(modelName,
				instanceName);
	}

	public boolean addSceneInstance(String modelName, String instanceName) {
		return playScreen.world3dEditorView.addSceneInstance(modelName,
				instanceName);
	}

	/**
	 * The first call starts the worker thread; each call stores the asset and sets isRun under the
	 * lock, then notify wakes the worker in playSoundRun. If two calls arrive before the worker
	 * runs, only the second asset plays.
	 */
	public void ansyPlaySound(SoundAsset soundAsset) {
		synchronized (lock) {
			if (myThread == null) {
				myThread = new MyThread();
				myThread.start();
			}
			this.soundAsset = soundAsset;
			isRun = true;
			lock.notify();
		}
	}

	/**
	 * Setting screenState to loading means getFoucs plays no music and onResume shows the loading
	 * screen again until loadingFinished sets the real state.
	 */
	public void change2Screen(int type) {
		setScreen(loadingScreen);
		loadingScreen.setNextScreen(type);
		screenState = state_loading;
	}

	public void changePickInstanceMatrix4(Vector3 position, Vector3 rotation,
			Vector3 scale) {
	}
	
	
	/**
	 * Runs its check at most once per game object and only after a role exists. The flag is set
	 * even when Setting.online is false, so the day comparison is not repeated later in the same
	 * session.
	 */
	public void checkLoginOnline() {
		if (Setting.settingData == null) {
			return;
		}

		if (!Setting.settingData.isCreateRole) {
			return;
		}
		
		if (isCheckLoginOnline) {
			return;
		}
		
		if (Setting.online) {
			// When the current login and the saved login fall on different days, the day-change
			// event is flagged and the army's achievement check is given one more count for type
			// 17.
			if (!NewDayCheck.isSameDay(Setting.lastLoginTime, Setting.settingData.lastLoginTime)) {
				Setting.settingData.needHandleDiffrentDayEvent = true;
				if(menuScreen.game.army != null)
					menuScreen.game.army.checkNewUnlockAch_addTye(17, 1);
			}
			
			// The saved time is replaced whether or not the day changed, so the next comparison is
			// against this login.
			Setting.settingData.lastLoginTime = Setting.lastLoginTime;
		}
		
		isCheckLoginOnline = true;
	}

	public boolean checkShowFullScreenAD_small() {
		return Platform.isFullScreenSmallIsReady();
	}

	/**
	 * Posts the close message only while the small full-screen ad is showing and reports whether
	 * it did.
	 */
	public boolean closeFullScreenAD() {
		if (Platform.isFullScreenSmallShowing()) {
			Handler handler = Platform.getHandler(Platform.getActivity());

			handler.sendEmptyMessage(16);

			return true;
		}
		return false;
	}

	public void closeFullScreenAD_startLoading() {
		if (Platform.isFullScreenSmallShowing()) {
			// The close listener is cleared before closing so no close callback runs, and
			// adState.type is put back to its value from before the close.
			int temp = adState.type;
			Platform.setFullScreenCloseListener(null);
			closeFullScreenAD();
			adState.type = temp;
		}
	}

	/**
	 * Returns true when the energy could be spent. Otherwise it asks the army to offer a refill:
	 * the offer uses getResumeEgMoney when the player has enough bullion for it, and the price of
	 * only the missing energy when not.
	 */
	public boolean costEg(int eg) {
		if (!useEg(eg)) {
			int resumeEgMoney = getResumeEgMoney();
			int needAddEg = getNeedAddEg(eg);
			int egMoney = getEgMoney(needAddEg);
			boolean isEnoughBullion = army.checkEnoughBullion(resumeEgMoney);
			if (!isEnoughBullion) {
				resumeEgMoney = egMoney;
			}
			army.askResumeEg(resumeEgMoney, needAddEg, isEnoughBullion,
					getFulllAddEg());
			return false;
		}

		return true;
	}

	@Override
	public void create() {
		// loadBaseData must run first because the timer checks below read Setting.settingData.
		// checkLimitTime runs before checkLoginBound increments startGameNum, so a value of 0
		// marks the very first launch.
		loadBaseData();
		checkLimitTime();
		checkBounsLvTime();
		checkLoginBound();
		start();

		isCreated = true;

		// adState is created after start; in the asynchronous path
		// showFullScreenAD_loadingFinished, which reads it, runs only once loading has finished.
		adState = new ADState();
	}

	private void start() {
		if (isAsynLoad) {
			loading();
			loadingScreen = new LoadingScreen(this);
			change2Screen(state_menu);
			isStartAsynLoad = true;
		} else {
			load();
			initAllScreen();
			setScreen(menuScreen);
		}
	}

	/**
	 * For each running bonus timer, the saved remaining seconds are first capped at that timer's
	 * span. An end time already past stops the timer. An end time at least one span ahead means
	 * the clock moved back, so the end is rebuilt from the saved remaining time: with a span of
	 * 3600, now at 1000 and end at 6000, the remaining 5000 is at least 3600, so end becomes 1000
	 * plus leftBounsTimes.
	 */
	private void checkBounsLvTime() {
		SettingData settingData = Setting.settingData;
		for (int i = 0; i < settingData.leftBounsTimes.length; i++) {
			if (settingData.startCountBounsTimes[i]) {
				long nowLeftTime = settingData.endBounsTime[i]
						- getCurTime() / 1000;
				if (settingData.leftBounsTimes[i] > SettingData.bounsTimeSpan[i]) {
					settingData.leftBounsTimes[i] = SettingData.bounsTimeSpan[i];
				}

				if (nowLeftTime < 0) {
					settingData.startCountBounsTimes[i] = false;
				} else if (nowLeftTime >= SettingData.bounsTimeSpan[i]) {
					Setting.settingData.endBounsTime[i] = getCurTime() / 1000
							+ Setting.settingData.leftBounsTimes[i];
				}
			}
		}
	}

	// the limited time offer lasts 172800 seconds (48 hours)
	private void checkLimitTime() {
		// On the first launch the offer ends 172800 seconds from now and is marked as running.
		if (Setting.settingData.startGameNum == 0) {
			Setting.settingData.limitTimeEndTime = getCurTime() / 1000
					+ 172800L;
			Setting.settingData.limitTimeOver = false;
		} else {
			long nowLeftTime = Setting.settingData.limitTimeEndTime
					- getCurTime() / 1000;

			if (nowLeftTime < 0) {
				Setting.settingData.limitTimeOver = true;
			} else if (nowLeftTime >= 172800L) {
				Setting.settingData.limitTimeEndTime = getCurTime() / 1000
						+ Setting.settingData.leftTime_limitTime;
			}
		}
	}

	private void checkLoginBound() {
		// showFullScreenAD_loadingFinished reads this count and shows the launch ad only when it
		// is above 1.
		Setting.settingData.startGameNum++;
	}

	/**
	 * The day-of-login check is made here too, because at launch checkLoginOnline returns early
	 * while no role exists.
	 */
	public void createRole(String name) {
		army = Army.createArmy(this);
		army.initCreateRoleData();
		army.setName(name);

		Setting.settingData.isCreateRole = true;
		
		checkLoginOnline();
	}

	@Override
	public void dispose() {
	}

	public void editor_ModelView_addObb() {
		playScreen.world3dModelView.addObb();
	}

	public void editor_addModelInstance(String instanceName) {
		if (isEditor && editorListener != null) {
			editorListener.addModelInstance(instanceName);
		}
	}

	public void editor_addSceneInstance(String instanceName) {
		if (isEditor && editorListener != null) {
			editorListener.addSceneInstance(instanceName);
		}
	}

	public void editor_deleteInstance(String instanceName, boolean isScene) {
		if (isScene) {
			playScreen.world3dEditorView.deleteSceneInstance(instanceName);
		} else {
			playScreen.world3dEditorView.deleteModelInstance(instanceName);
		}
	}

	public Level editor_getLevel() {
		return playScreen.world3dEditorView.getLevel();
	}

	public void editor_handlePickMatrix4(Matrix4 matrix, Vector3 position) {
		if (isEditor && editorListener != null) {
			editorListener.handlePickMatrix4(matrix, position);
		}
	}

	public boolean editor_newLevel() {
		return playScreen.world3dEditorView.newLevel();
	}

	public void editor_pickInstance(String instanceName) {
		playScreen.world3dEditorView.pickEditorInstance(instanceName);
	}

	public void editor_relateSceneLv(String sceneModelName,
			String instanceName, int lv) {
		playScreen.world3dEditorView
				.reateSceneLv(sceneModelName, instanceName, lv);
	}

	public void editor_setCamParameter(Vector3 position, Vector3 target,
			float factor) {
		playScreen.world3dEditorView.setCamParameter(position, target, factor);
	}

	public boolean editor_setTexture(String filePath) {
		return playScreen.world3dEditorView.setTexture(filePath);
	}

	public void editor_showModelView(String filePath) {
		playScreen.world3dModelView.showEditorModel(filePath);
	}

	public boolean editor_updateEnemyTexture(int textureIndex) {
		return playScreen.world3dEditorView.updateEnemyTexture(textureIndex);
	}

	// asks the editor listener to upload the matrix4
	public void editor_uploadMatrix4() {
		if (isEditor && editorListener != null) {
			editorListener.uploadMatrix4();
		}
	}

	/**
	 * Requires the Context constructor, since context is cast to the activity whose handler
	 * receives the message.
	 */
	public void exit() {
		((ArmySniperActivity) context).handler
				.sendEmptyMessage(1);
	}

	/**
	 * Calls 1 and 2 show nothing; call 3 gives a count of 3, which shows the ad and resets the
	 * count to 0.
	 */
	public void gameInterrrupt() {
		gameInterruptNum++;
		showFullScreenAD_threeInterrupt();
	}

	public void generateData() {
		ShopData.generateGunProperty();
		BossTex.generateBossTexs();
		levelInf = new LevelInf();
	}

	public String getAchDataStr() {
		return Setting.getAchDataStr();
	}

	public String getBaseDataStr() {
		return Setting.getBaseDataStr();
	}

	public String getCurEditorLevel() {
		return playScreen.world3dEditorView.getCurEditorLevel();
	}

	public long getCurTime() {
		// Wall-clock milliseconds, so saved end times hold across a reboot and timers keep running
		// while the game is away.
		return System.currentTimeMillis();
	}

	public String getDepotDataStr() {
		return Setting.getDepotDataStr();
	}

	public Camera getEditorCamera() {
		return playScreen.getCamera3d();
	}

	public int getEgMoney(int needEg) {
		return energy.getEgMoney(needEg);
	}

	/**
	 * Outside endless mode this returns levelId without side effects. In endless mode each call
	 * may raise enemyLv: it always does when isEndlessNext is set, and otherwise only when
	 * finishLv is true. An unfinished level with isEndlessNext unset returns 0.
	 */
	public int getEnemyLv(boolean finishLv) {
		int value = levelId;

		if (isEndlessMode()) {
			if (isEndlessNext) {
				upgradeEnemyLv();
			} else {
				if (!finishLv) {
					return 0;
				}
				upgradeEnemyLv();
			}

			value = enemyLv;
		}
		return value;
	}

	public String getEquipmentDataStr() {
		return Setting.getEquipmentDataStr();
	}

	/**
	 * Music resumes for the current state; a loading state plays nothing until loadingFinished
	 * switches screens.
	 */
	public void getFoucs() {
		hasFoucs = true;
		switch (screenState) {
		case state_loading:
			break;
		case state_menu:
			playMenuMusic();
			break;
		case state_play:
			playSceneMusic();
			break;
		}
	}

	public int getFulllAddEg() {
		return energy.getFullAdd();
	}

	public MenuScreen getMenuScreen() {
		return menuScreen;
	}

	public int getNeedAddEg(int needEg) {
		return energy.getNeedAdd(needEg);
	}

	/**
	 * Sizes a 320 by 50 area using density and the screen scale, plus 2, in 800 by 480 virtual
	 * coordinates. On the menu screen it spans x 0 to 550 along the bottom edge; elsewhere it is
	 * centred and at most 70 high. For example, density 2 and screen_scaleX 2 give minWidth 322,
	 * so x runs from 239 to 561. The same Rect object is reused on each call.
	 */
	public Rect getRect() {
		if (rect == null) {
			rect = new Rect();
		}

		minWidth = (int) (320 * density / screen_scaleX) + 2;
		minHeight = (int) (50 * density / screen_scaleY) + 2;
		if (getScreen() instanceof MenuScreen) {
			rect.set(0, 480 - minHeight, 550, 480);
		} else {
			rect.set((800 - minWidth) / 2, 480 - MathUtils.clamp(minHeight, 0, 70), (800 + minWidth) / 2, 480);
		}

		return rect;
	}

	public int getResumeEgMoney() {
		return energy.getResumeMoney();
	}

	public void gotoBullionStore(boolean onShow) {
		CScreen screen = (CScreen) getScreen();
		screen.onShopBullion(onShow);
	}

	public void gotoMoneyStore(boolean onShow) {
		CScreen screen = (CScreen) getScreen();
		screen.onShopMoney(onShow);
	}

	public void hideFeatureView() {
		Handler handler = Platform.getHandler(Platform.getActivity());
		handler.sendEmptyMessage(6);
	}

	boolean isNight;

	// level mode 4 is the endless mode
	public boolean isEndlessMode() {
		return level.levelMode == 4;
	}

	public boolean isNight() {
		return isNight;
	}
	
	/**
	 * The collection triggers on the sixth consecutive play frame below 5 fps, and it is then
	 * blocked for gcSpanTime seconds of accumulated frame time.
	 */
	private void gcListener(float fixedTime) {
		if (Gdx.graphics.getFramesPerSecond() < 5 && screenState == state_play) {
			startNum++;

			if (startNum > 5 && canGc) {
				Print.println("game", "----start gc");
				System.gc();
				Print.println("game", "----end gc");
				startNum = 0;
				canGc = false;
				gcTime = 0;
			}
		} else {
			startNum = 0;
		}

		if (!canGc) {
			gcTime += fixedTime;
			if (gcTime >= gcSpanTime) {
				canGc = true;
				gcTime = 0;
			}
		}
	}

	private void initAllScreen() {
		loadingScreen = new LoadingScreen(this);
		playScreen = new PlayScreen(this);
		menuScreen = new MenuScreen(this);
	}

	public void load() {
		Resource2d.load();
		Resource3d.load();
	}

	public void loadAchData() {
		String achDataStr = getAchDataStr();

		// A missing or empty saved string starts a fresh achievement depot instead of parsing one.
		if (achDataStr == null || achDataStr.equals("")) {
			achManager = new AchievementManager(new AchievementDepot());
		} else {
			achManager = new AchievementManager(achDataStr);
		}
	}

	public void loadBaseData() {
		// loadData fills Setting.settingData and the generated tables first, because loadRole
		// reads isCreateRole from it.
		loadData();
		loadShopData();
		loadRole();
		loadAchData();
	}

	public void loadData() {
		Setting.loadData();
		generateData();
	}

	/**
	 * In model view this returns false without loading anything.
	 */
	public boolean loadEditorLevel(String levelName) {
		boolean value = false;
		switch (runMode) {
		case runMode_modelView:
			break;
		case runMode_levelEditorView:
			value = playScreen.world3dEditorView.loadLevel(levelName);
			break;
		case runMode_playView:
			value = playScreen.world3dPlayView.loadLevelInEditor(levelName);
			break;
		}
		return value;
	}

	public void loadRole() {
		if (Setting.settingData.isCreateRole) {
			army = new Army(this, getDepotDataStr(), getBaseDataStr(),
					getEquipmentDataStr());
		}
	}

	public void loadShopData() {
		shopData = new ShopData();
		shopData.generateShopData();
	}

	public void loading() {
		Resource2d.loading(mAssetManager);
		Resource3d.loading(mAssetManager);
	}

	public void loadingFinished(int type) {
		// The 3D assets are finished for every target, and then only the 2D set for the chosen
		// screen. Screens are created the first time they are needed. Returning to the menu also
		// resumes the energy timer.
		Resource3d.loadingFinished(mAssetManager);

		switch (type) {
		case state_loading:
			System.out.println("target screen is error!");
			break;
		case state_menu:
			Resource2d.loadingMenuAssetFinished(mAssetManager);

			if (menuScreen == null) {
				menuScreen = new MenuScreen(this);
			}
			if (playScreen == null) {
				playScreen = new PlayScreen(this);
			}
			setScreen(menuScreen);
			screenState = state_menu;
			energy.onResume();
			break;
		case state_play:
			Resource2d.loadingPlayAssetFinished(mAssetManager);

			if (playScreen == null) {
				playScreen = new PlayScreen(this);
			}
			setScreen(playScreen);
			screenState = state_play;
			playScreen.loadingOver();
			break;
		}

		// Runs after every loading pass, whether the target was the menu or a level.
		showFullScreenAD_loadingFinished();
	}

	public void loseFoucs() {
		hasFoucs = false;
	}

	public void menu2Play(String strLevelId) {
		// On the asynchronous path the level is prepared while the loading screen shows, and the
		// play assets are queued for it to finish. The other path assumes everything was loaded in
		// start.
		if (isAsynLoad) {
			change2Screen(state_play);
			playScreen.startGamePerparing(strLevelId);

			Resource2d.loadingPlayAsset(mAssetManager);
		} else {
			setScreen(playScreen);
			playScreen.startGamePerparing(strLevelId);
		}
	}

	public void onBackKey() {
	}

	public void onMoreGame() {
		Handler handler = Platform.getHandler(Platform.getActivity());

		handler.sendEmptyMessage(2);
	}

	/**
	 * Each step is guarded, so a pause that arrives before create has set these up skips that
	 * step.
	 */
	public void onPause() {
		if (Setting.settingData != null) {
			saveData();
		}
		
		if (energy != null) {
			energy.onPause();
		}
		
		if (adState != null) {
			recordADState();
		}
	}

	public void onRate() {
		((ArmySniperActivity) context).handler
				.sendEmptyMessage(3);
	}

	public void onResume() {
		// Re-enters the loading screen toward the screen that was active, so its assets go through
		// loading again.
		switch (screenState) {
		case state_loading:
			setScreen(loadingScreen);
			break;
		case state_menu:
			change2Screen(state_menu);
			break;
		case state_play:
			change2Screen(state_play);
			break;
		}
	}

	public void onShop(int shopType) {
		onShop(shopType, -1);
	}

	public void onShop(int shopType, int shopIndex) {
		CScreen screen = (CScreen) getScreen();
		screen.onShop(shopType, shopIndex);
	}

	public void pauseAllMusic() {
		pauseSeneceMusic();
		AudioProcess.pauseMusic("data/audio/menu.ogg");
	}

	public void pauseSeneceMusic() {
		AudioProcess.pauseMusic("data/audio/bg174.ogg");
		AudioProcess.pauseMusic("data/audio/bg25.ogg");
		AudioProcess.pauseMusic("data/audio/bg36.ogg");
	}

	public void play2Menu(CScreenListener listener) {
		// Dynamic textures are released and menu assets queued before the 3D world is cleared. The
		// listener is set on the menu screen on both paths.
		if (isAsynLoad) {
			change2Screen(state_menu);
			Resource3d.relaseDynamicTexAsset();
			Resource2d.loadingMenuAsset(mAssetManager);
			playScreen.world3d.clear();
		} else {
			setScreen(menuScreen);
		}
		menuScreen.setListener(listener);
	}

	/**
	 * Same flow as menu2Play, but it uses the play screen's next-level preparation.
	 */
	public void play2Play_next(String strLevelId) {
		change2Screen(state_play);
		playScreen.startGameperparing_next(strLevelId);

		Resource2d.loadingPlayAsset(mAssetManager);
	}

	public void playMenuMusic() {
		// Without focus nothing changes, and getFoucs starts the music later.
		if (hasFoucs) {
			pauseSeneceMusic();
			AudioProcess.playMusicLoop("data/audio/menu.ogg");
		}
	}

	// each scene id plays one of the three background tracks
	public void playSceneMusic() {
		if (hasFoucs) {
			AudioProcess.pauseMusic("data/audio/menu.ogg");
			switch (level.sceneId) {
			case 1:
			case 4:
			case 7:
				AudioProcess.playMusicLoop("data/audio/bg174.ogg");
				break;
			case 2:
			case 5:
				AudioProcess.playMusicLoop("data/audio/bg25.ogg");
				break;
			case 3:
			case 6:
				AudioProcess.playMusicLoop("data/audio/bg36.ogg");
				break;
			}
		}
	}

	public void playSound(SoundAsset soundAsset) {
		ansyPlaySound(soundAsset);
	}

	// ad state type: -1 none, 0 full screen ad, 1 small full screen ad
	public void recordADState() {
		if (adState != null) {
			if (Platform.isFullScreenSmallShowing()) {
				if (adState.type != 0) {
					if (adState.type == 1) {
						Platform.setFullScreenCloseListener(null);
					}
				}
			} else {
				adState.type = -1;
			}
		}
	}

	@Override
	public void render() {
		// The order is audio, energy, bonus timers and the frame-rate check, and only then does
		// super.render draw the current screen.
		AudioProcess.update(this);
		float fixedTime = Gdx.graphics.getDeltaTime();
		energy.update(fixedTime);
		countBounsLevelTime(fixedTime);
		gcListener(fixedTime);

		super.render();
	}

	/**
	 * Remaining time is recomputed from the wall clock each frame rather than by subtracting frame
	 * time. A timer reaching 0 stops, is clamped to 0 and refreshes the menu bar once.
	 */
	private void countBounsLevelTime(float fixedTime) {
		SettingData settingData = Setting.settingData;
		for (int i = 0; i < settingData.leftBounsTimes.length; i++) {
			if (settingData.startCountBounsTimes[i]) {
				settingData.leftBounsTimes[i] = settingData.endBounsTime[i]
						- getCurTime() / 1000;
				if (settingData.leftBounsTimes[i] <= 0) {
					settingData.startCountBounsTimes[i] = false;
					settingData.leftBounsTimes[i] = 0;

					if (menuScreen != null) {
						menuScreen.getScenePanel().updateUI_menuBar(army);
					}
				}
			}
		}
	}

	public void requestBuyBullion(int productId, int money) {
		// With testBullion false the purchase goes to the activity, which needs the Context
		// constructor; when true, the bullion is added directly.
		if (testBullion) {
			army.addBullion(money);
		} else {
			((ArmySniperActivity) context).purchase(productId);
		}
	}

	public void requestBuyMoney(int productId, int money) {
		army.addMoney(money);
	}

	public void reset() {
		army = null;
		Setting.resetData();
		loadAchData();
	}

	public void resumeEg() {
		energy.resumeEg();
	}

	/**
	 * All writes sit between startSave and endSave. The army and achievement strings are written
	 * only when a role exists.
	 */
	public void saveData() {
		Setting.startSave();
		boolean hasArmy = army != null;

		Setting.saveData();
		if (hasArmy) {
			Setting.saveDepotDataStr(army.getDepotDataStr());
			Setting.saveBaseDataStr(army.getBaseDataStr());
			Setting.saveEquipmentDataStr(army.getEquipmentDataStr());
			Setting.saveAchDataStr(achManager.getAchDataStr());
		}
		Setting.endSave();
	}

	public boolean saveEditorLevel(String levelName) {
		return playScreen.world3dEditorView.save(levelName);
	}

	public void showDialog(int type, DialogListener listener, String title,
			String info, boolean addTitleIcon) {
		CScreen screen = (CScreen) getScreen();
		screen.showDialog(type, listener, title, info, addTitleIcon);
	}

	public void showDialog(int type, DialogListener listener, String title,
			String info, boolean addTitleIcon, int btnIcon) {
		CScreen screen = (CScreen) getScreen();
		screen.showDialog(type, listener, title, info, addTitleIcon, btnIcon);
	}

	public void showFeatureView() {
		Handler handler = Platform.getHandler(Platform.getActivity());
		// The area from getRect travels as the message's object.
		Message msg = Message.obtain(
				handler,
				5,
				getRect());

		handler.sendMessage(msg);
	}

	public void showFullScreenAD() {
		Handler handler = Platform.getHandler(Platform.getActivity());
		handler.sendEmptyMessage(9);
		// The type is recorded as 0 so that recordADState and showFullScreenAD_loadingFinished
		// know a full-screen ad was shown.
		adState.type = 0;

		setOnFSAD_close();
	}

	/**
	 * After create on any launch past the first, the ad is shown once and isCreated is cleared.
	 * Later it is shown again only while adState.type is 0. Otherwise a visible exit panel on the
	 * menu screen asks to exit again, which needs menuScreen to exist.
	 */
	public void showFullScreenAD_loadingFinished() {
		if (isCreated && Setting.settingData.startGameNum > 1) {
			showFullScreenAD();
			isCreated = false;
		} else if (adState.type == 0) {
			showFullScreenAD();
		} else {
			if (menuScreen.getExitPanel().isVisible()) {
				menuScreen.askExit();
			}
		}
	}

	public void showFullScreenAD_small() {
		Handler handler = Platform.getHandler(Platform.getActivity());
		Message msg = handler.obtainMessage(17,
				true);
		handler.sendMessage(msg);
		// The type is recorded as 1 so recordADState can clear this ad's close listener on pause.
		adState.type = 1;
		setOnFSAD_smallClose();
	}

	public void showFullScreenAD_threeInterrupt() {
		if (gameInterruptNum % 3 == 0) {
			showFullScreenAD();
			gameInterruptNum = 0;
		}
	}

	public void showNewUnlockAch(Achievement ach) {
		CScreen screen = (CScreen) getScreen();
		screen.showNewUnlockAch(ach);
	}

	public void showRewardBouns(RewardData[] args, String title,
			String content, boolean addTitleIcon, DialogListener listener) {
		CScreen screen = (CScreen) getScreen();
		screen.showRewardBouns(args, title, content, addTitleIcon, listener);
	}

	public void showTipWidget(CTipWidget.Type type, String content, float delay,
			float stateTime) {
		CScreen screen = (CScreen) getScreen();
		screen.showTipWidget(type, content, delay, stateTime);
	}

	public void setEditorListener(EditorListener editorListener) {
		this.editorListener = editorListener;
	}

	public void setNight() {
		// Endless mode is never night; other levels ask levelInf using the current levelId.
		if (isEndlessMode()) {
			isNight = false;
		} else {
			isNight = levelInf.isNight(levelId);
		}
	}

	public void setOnFSAD_close() {

	}

	public void setOnFSAD_smallClose() {

	}

	public void setRunMode(int runMode) {
		this.runMode = runMode;
		playScreen.setRunMode(runMode);
	}

	public void updateGunLenAndGunIcon(int playerGunTypeId) {
		playScreen.getPlayPanel().upateGunLen(playerGunTypeId);
		playScreen.getInfPanel().updateUIView(army);
	}

	public void updateUI() {
		CScreen screen = (CScreen) getScreen();
		screen.updateUI();
	}

	public void updateUI_onBullion() {
		if (menuScreen != null) {
			menuScreen.updateUI();
		}

		if (playScreen != null) {
			playScreen.updateUI();
		}
	}

	public void upgradeEnemyLv() {
		// The clamp keeps the top value: 49 becomes 50 and then 49 again.
		enemyLv++;
		enemyLv = MathUtils.clamp(enemyLv, 0, maxEnemyLv);
	}

	public boolean useEg(int eg) {
		return energy.use(eg);
	}

	/**
	 * Guards soundAsset and isRun, which are shared between ansyPlaySound callers and the worker
	 * thread.
	 */
	final Object lock = new Object();

	SoundAsset soundAsset;
	boolean isRun = false;
	MyThread myThread;

	/**
	 * Loops for the life of the process, handling one sound request per playSoundRun call.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					playSoundRun();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Waiting in a loop means a wake-up without a request goes back to waiting. The sound plays
	 * while the lock is held, so a caller of ansyPlaySound blocks until that call returns. isRun
	 * is cleared afterwards so the next pass waits again.
	 */
	public void playSoundRun() throws InterruptedException {
		synchronized (lock) {
			while (!isRun) {
				lock.wait();
			}

			if (isRun) {
				if (soundAsset != null) {
					soundAsset.play();
				}
				isRun = false;
			}
		}
	}
}
