/*
 * Builds a 400 by 300 panel at (200, 90) with a title, a wrapped info text and one or two buttons.
 * The constructor stores every argument before calling initUIs, because the labels and button
 * words are read from those fields. On a click, a button hides the dialog and detaches it from its
 * parent before it calls the listener. A listener can therefore show another dialog without this
 * one still on the stage.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

/**
 * A dialog in the middle of the screen. Type 0 has one button (ok), type 1 two (ok, cancel);
 * btnIcon picks their words. A button hides and removes the dialog, then tells the listener.
 */
public class CDialog extends CGroup {
	/**
	 * btnIcon picks the row: column 0 is the ok word and column 1 the cancel word. Row 5 has an
	 * empty second word, which suits a one-button dialog.
	 */
	static final String[][] words = { { "OK", "Cancel" }, { "Yes", "No" }, { "Buy", "Cancel" },
			{ "Go on", "Menu" }, { "Retry", "Menu" }, { "Close", "" } };
	int type;
	DialogListener listener;
	String title, info;
	boolean addTitleIcon;
	int btnIcon;

	public CDialog(int type, DialogListener listener, String title, String info,
			boolean addTitleIcon, int btnIcon) {
		super(200, 90, 400, 300);
		this.type = type;
		this.listener = listener;
		this.title = title;
		this.info = info;
		this.addTitleIcon = addTitleIcon;
		this.btnIcon = btnIcon;
		initUIs();
	}

	@Override
	public void initStates() {
	}

	@Override
	public void initUIs() {
		CImage bg = new CImage(0, 0, Resource2d.getTextureRegion("main/panel"));
		bg.setSize(getWidth(), getHeight());
		addActor(bg);
		if (addTitleIcon) {
			addActor(new CImage(15, 262, Resource2d.getTextureRegion("main/titleIcon")));
		}
		// With the title icon, the title moves right from x 20 to x 50 to clear it.
		addActor(label(title, addTitleIcon ? 50 : 20, 265));
		Label infoLabel = label(info, 20, 80);
		infoLabel.setSize(360, 170);
		infoLabel.setWrap(true);
		infoLabel.setAlignment(Align.topLeft);
		addActor(infoLabel);
		// Type 0 centres its one button: x 140 plus width 120 ends at 260, so the button is
		// centred on 200, the middle of the 400-wide panel. Any other type puts ok on the left,
		// beside cancel at 240.
		addActor(button(words[btnIcon][0], type == 0 ? 140 : 40, 15, 120, 50, new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				setVisible(false);
				remove();
				// With a null listener, a click only closes the dialog.
				if (listener != null) {
					listener.ok();
				}
			}
		}));
		// Only type 1 gets the second button; any other type besides 0 still lays ok out at the
		// left.
		if (type == 1) {
			addActor(button(words[btnIcon][1], 240, 15, 120, 50, new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					setVisible(false);
					remove();
					if (listener != null) {
						listener.cancel();
					}
				}
			}));
		}
	}
}
