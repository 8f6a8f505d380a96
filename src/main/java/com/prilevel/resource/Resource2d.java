/*
 * Loads the UI textures in two steps: a loading call queues the files on an AssetManager, and once
 * that manager has finished, a finished call wraps each texture as a TextureRegion in a static map
 * by name and builds the shared button style from the up and down images. load does both steps at
 * once with a manager of its own. The play variants run the menu steps. The label style is made on
 * first request.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * The 2D textures, data/ui/<name>.png, by name. The play screen is built with the menu, so the
 * menu and play loads queue the same textures; those already loaded are skipped.
 */
public class Resource2d {
	static final String[] texNames = { "main/btnUp", "main/btnDown", "main/panel", "main/titleIcon",
			"main/scope", "main/gun_icon0", "main/gun_icon1", "main/gun_icon2", "main/gun_icon3",
			"main/mufflerIconOff", "main/mufflerIconOn", "main/bulletIcon" };
	static HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
	static LabelStyle labelStyle;
	public static TextButtonStyle buttonStyle;
	public static FontAsset numFont = new FontAsset();

	public static void load() {
		AssetManager assetManager = new AssetManager();
		loading(assetManager);
		// finishLoading blocks until every queued texture is in, so the get calls in the finished
		// step find them.
		assetManager.finishLoading();
		loadingMenuAssetFinished(assetManager);
	}

	public static void loading(AssetManager assetManager) {
		loadingMenuAsset(assetManager);
	}

	public static void loadingMenuAsset(AssetManager assetManager) {
		for (String name : texNames) {
			if (!assetManager.isLoaded(path(name))) {
				assetManager.load(path(name), Texture.class);
			}
		}
	}

	public static void loadingPlayAsset(AssetManager assetManager) {
		loadingMenuAsset(assetManager);
	}

	public static void loadingMenuAssetFinished(AssetManager assetManager) {
		for (String name : texNames) {
			// get needs the texture already loaded, so this must run after the manager has
			// finished the queue from loadingMenuAsset; each call replaces the regions, so the map
			// holds the latest manager's textures.
			regions.put(name, new TextureRegion(assetManager.get(path(name), Texture.class)));
		}
		// The checked image is null and the text uses the built-in font.
		buttonStyle = new TextButtonStyle(new TextureRegionDrawable(regions.get("main/btnUp")),
				new TextureRegionDrawable(regions.get("main/btnDown")), null, numFont.getFont());
	}

	public static void loadingPlayAssetFinished(AssetManager assetManager) {
		loadingMenuAssetFinished(assetManager);
	}

	public static TextureRegion getTextureRegion(String name) {
		return regions.get(name);
	}

	// white text in the built-in font; it needs no texture, so the loading screen has it too
	public static LabelStyle labelStyle() {
		if (labelStyle == null) {
			labelStyle = new LabelStyle(numFont.getFont(), Color.WHITE);
		}
		return labelStyle;
	}

	static String path(String name) {
		// For example, main/scope becomes data/ui/main/scope.png.
		return "data/ui/" + name + ".png";
	}
}
