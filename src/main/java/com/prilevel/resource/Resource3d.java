/*
 * Builds the game's models in code and keeps them in a static map by name, and loads single
 * textures on demand through a remembered AssetManager. loading must run first: it stores the
 * manager and forgets earlier texture paths. loadDynamicTex then loads one path at once and
 * records it, and relaseDynamicTexAsset unloads each recorded path. load builds the models without
 * any manager.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The 3D models by name, each a plain box in its own colour, made once. Textures that the editor
 * loads on the way are dynamic and released with relaseDynamicTexAsset.
 */
public class Resource3d {
	static HashMap<String, Model> models = new HashMap<String, Model>();
	static ArrayList<String> dynamicTexs = new ArrayList<String>();
	static AssetManager assetManager;

	public static void load() {
		// Passing null is fine here, since loadingFinished never reads its argument.
		loadingFinished(null);
	}

	public static void loading(AssetManager assetManager) {
		Resource3d.assetManager = assetManager;
		dynamicTexs.clear();
	}

	public static void loadingFinished(AssetManager assetManager) {
		// The empty-map check means later calls keep the models already made instead of building
		// new ones.
		if (models.isEmpty()) {
			ModelBuilder builder = new ModelBuilder();
			addBox(builder, "enemy", 1, 2, 1, Color.FIREBRICK);
			addBox(builder, "bucket", 1, 1.4f, 1, Color.ORANGE);
			addBox(builder, "box", 4, 3, 4, Color.BROWN);
			addBox(builder, "car", 2, 1.5f, 4, Color.ROYAL);
			addBox(builder, "refreshPoint", 0.5f, 0.5f, 0.5f, Color.YELLOW);
			addBox(builder, "ground", 200, 0.2f, 200, Color.FOREST);
			addBox(builder, "house", 8, 6, 8, Color.LIGHT_GRAY);
			addBox(builder, "shadow", 1.2f, 0.02f, 1.2f, Color.DARK_GRAY);
			// obb is the one model without texture coordinates, and its 0.3 blending draws it
			// see-through.
			models.put("obb", builder.createBox(1, 1, 1, new Material(ColorAttribute.createDiffuse(Color.CYAN),
					new BlendingAttribute(0.3f)), Usage.Position | Usage.Normal));
		}
	}

	static void addBox(ModelBuilder builder, String name, float width, float height, float depth, Color color) {
		// Each box has position, normal and texture coordinate attributes; a name already in the
		// map is replaced.
		models.put(name, builder.createBox(width, height, depth,
				new Material(ColorAttribute.createDiffuse(color)),
				Usage.Position | Usage.Normal | Usage.TextureCoordinates));
	}

	public static Model getModel(String name) {
		return models.get(name);
	}

	public static Texture loadDynamicTex(String path) {
		// finishLoadingAsset blocks until this path alone is loaded, so the get below succeeds;
		// assetManager must already be set by loading, or this throws a NullPointerException.
		assetManager.load(path, Texture.class);
		assetManager.finishLoadingAsset(path);
		// A path loaded twice is recorded twice, and AssetManager counts references, so the
		// release loop unloads it once for each load.
		dynamicTexs.add(path);
		return assetManager.get(path, Texture.class);
	}

	public static void relaseDynamicTexAsset() {
		for (String path : dynamicTexs) {
			assetManager.unload(path);
		}
		dynamicTexs.clear();
	}
}
