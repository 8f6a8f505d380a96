/*
 * Before each test, setUpGame swaps libGDX's statics for headless objects and interface proxies,
 * builds the activity, and makes a fresh game. Helpers then drive it: the start helpers call
 * create and render until a screen type appears, idle runs the main looper, and find, click and
 * shows reach stage actors by label text. The audio proxies write into the static audio map, which
 * tests read to see what played. newGame can be called again in a test to start a second game
 * against the same preferences file.
 */
package com.prilevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.stub.GLStandIn;
import com.xs.common.CScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Does the Android host's part on the test thread: libGDX's statics with the GL stand-in, fresh
 * preferences for each test, and the game made with ArmySniperActivity as its Context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.prilevel")
public abstract class GameTest {
	protected ArmySniperActivity activity;
	protected ArmySniperGame game;
	/**
	 * shared by every Preferences object the Application proxy returns, so a new game reads what
	 * the last one flushed
	 */
	protected File prefsFile;
	// each music's and sound's path, and whether it plays
	public static Map<String, Boolean> audio = new ConcurrentHashMap<String, Boolean>();

	@Before
	public void setUpGame() throws Exception {
		// libGDX's natives must be loaded before the headless classes below use them
		GdxNativesLoader.load();
		// the game's clock is Robolectric's (@Config instruments the game): it starts at today
		ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
		Gdx.files = new HeadlessFiles();
		Gdx.graphics = new MockGraphics();
		// every Audio method is taken to get a FileHandle first, and answers with a proxy of its
		// return type, which must therefore be an interface, that records play and pause
		Gdx.audio = proxy(Audio.class, (proxy, method, args) -> {
			String path = ((FileHandle) args[0]).path();
			// a music is playing from play to pause; a sound counts as played once it plays
			return proxy(method.getReturnType(), (sound, call, values) -> {
				if (call.getName().equals("play") || call.getName().equals("pause")) {
					// keyed by file path: play stores true, pause false, and a later call
					// overwrites the entry
					audio.put(path, call.getName().equals("play"));
				}
				// a proxy method with a primitive return may not return null, so a long result
				// such as a sound id gets 0
				return call.getReturnType() == long.class ? 0L : null;
			});
		});
		Gdx.input = new MockInput();
		GLStandIn.install();
		prefsFile = File.createTempFile("prefs", ".xml");
		// reserves a unique path but leaves no file, so a test can tell whether the game ever
		// wrote preferences
		prefsFile.delete();
		// methods not listed answer null; postRunnable runs the runnable at once on the caller's
		// thread, and hashCode and equals go by identity so the proxy acts as a plain object in
		// maps and comparisons
		Gdx.app = proxy(Application.class, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getPreferences":
						return new HeadlessPreferences(new HeadlessFileHandle(prefsFile, FileType.Absolute));
					case "getType":
						return Application.ApplicationType.HeadlessDesktop;
					case "postRunnable":
						((Runnable) args[0]).run();
						return null;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					}
					return null;
				});
		// get() only constructs the activity, with no lifecycle callbacks run
		activity = Robolectric.buildActivity(ArmySniperActivity.class).get();
		game = newGame();
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, InvocationHandler handler) {
		// Proxy needs type to be an interface; the cast is unchecked but holds because the proxy
		// implements type
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	protected ArmySniperGame newGame() {
		ArmySniperGame newGame = new ArmySniperGame(activity);
		// activity callbacks then reach this newest game, as after a relaunch
		activity.game = newGame;
		return newGame;
	}

	// renders frames until the screen is of the type, as the host's render loop would
	protected <T> T renderUntil(Class<T> type) throws InterruptedException {
		// at most 2000 frames with a 1 ms sleep each; when the type never comes, cast throws
		// ClassCastException for the other screen
		for (int i = 0; i < 2000 && !type.isInstance(game.getScreen()); i++) {
			game.render();
			Thread.sleep(1);
		}
		// then runs the main-looper messages the frames posted
		idle();
		return type.cast(game.getScreen());
	}

	protected MenuScreen startToMenu() throws InterruptedException {
		game.create();
		return renderUntil(MenuScreen.class);
	}

	protected MenuScreen startWithRole() throws InterruptedException {
		MenuScreen menu = startToMenu();
		// the role name that later tests check
		game.createRole("Tester");
		return menu;
	}

	protected PlayScreen play(String levelId) throws InterruptedException {
		startWithRole();
		game.menu2Play(levelId);
		return renderUntil(PlayScreen.class);
	}

	protected void idle() {
		// runs every main-looper task already due, without moving the clock
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected CScreen screen() {
		return (CScreen) game.getScreen();
	}

	// the labels whose text holds the words (a button's word is its label)
	static void find(Actor actor, String words, ArrayList<Actor> found) {
		// text containment, so "Level 1" also matches "Level 10"; the walk is depth first in child
		// order
		if (actor instanceof Label && ((Label) actor).getText().toString().contains(words)) {
			found.add(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				find(child, words, found);
			}
		}
	}

	// a touch down and up at the actor's middle
	public static void click(Actor actor) {
		// for an actor 100 wide and 40 high this is local (50, 20), turned into stage coordinates
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(point.x);
			event.setStageY(point.y);
			// fire sends the event to the actor and its ancestors' listeners with no hit test, so
			// an actor under a dialog still gets it
			actor.fire(event);
		}
	}

	protected void click(String words) {
		ArrayList<Actor> found = new ArrayList<Actor>();
		find(screen().stage.getRoot(), words, found);
		// the first match is clicked; none throws IndexOutOfBoundsException
		click(found.get(0));
	}

	protected int shows(String words) {
		ArrayList<Actor> found = new ArrayList<Actor>();
		find(screen().stage.getRoot(), words, found);
		return found.size();
	}
}
