package com.prilevel.world2d.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prilevel.resource.Resource2d;

/**
 * A short line of text that shows after delay (milliseconds) for stateTime (seconds), then goes:
 * top_move slides in from the top, bottom_apha fades in at the bottom.
 */
public class CTipWidget extends Label {
	public enum Type {
		top_move, bottom_apha
	}

	public CTipWidget(Type type, String content, float delay, float stateTime) {
		super(content, Resource2d.labelStyle());
		setVisible(false);
		float x = 400 - getPrefWidth() / 2;
		if (type == Type.top_move) {
			setPosition(x, 480);
			addAction(sequence(delay(delay / 1000), visible(true), moveTo(x, 440, 0.3f),
					delay(stateTime), removeActor()));
		} else {
			setPosition(x, 70);
			addAction(sequence(delay(delay / 1000), alpha(0), visible(true), fadeIn(0.3f),
					delay(stateTime), removeActor()));
		}
	}
}
