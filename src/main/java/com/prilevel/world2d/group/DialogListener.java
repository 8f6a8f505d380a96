package com.prilevel.world2d.group;

// hears a dialog's buttons
public interface DialogListener {
	void ok();

	void cancel();
}
