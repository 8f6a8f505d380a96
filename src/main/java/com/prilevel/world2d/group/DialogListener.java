/*
 * Callbacks for a dialog's buttons, each called after the dialog has closed.
 */
package com.prilevel.world2d.group;

public interface DialogListener {
	void ok();

	void cancel();
}
