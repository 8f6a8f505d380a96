/*
 * An Image placed by its lower-left corner whose picture can be swapped later.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CImage extends Image {
	public CImage(float x, float y, TextureRegion region) {
		super(region);
		setPosition(x, y);
	}

	public float getDrawW() {
		return getWidth();
	}

	public void updateBg(TextureRegion region) {
		// Each call wraps the region in a new drawable; setTextureRegion does the same through
		// this method.
		setDrawable(new TextureRegionDrawable(region));
	}

	public void setTextureRegion(TextureRegion region) {
		updateBg(region);
	}
}
