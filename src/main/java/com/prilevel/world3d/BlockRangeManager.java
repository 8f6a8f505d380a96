package com.prilevel.world3d;

/**
 * A refresh point is usable when the player can't see it used: it is out of the camera's view
 * and no live enemy of its region stands on it.
 */
public class BlockRangeManager {
	World3d world3d;

	public BlockRangeManager(World3d world3d) {
		this.world3d = world3d;
	}

	public boolean isCanRefreseh(RefreshPoint refreshPoint) {
		if (world3d.camera.frustum.pointInFrustum(refreshPoint.position)) {
			return false;
		}
		for (Enemy enemy : world3d.enemyManager.curInstances) {
			if (enemy.regionNo == refreshPoint.regionNo
					&& enemy.translation.dst(refreshPoint.position) < 2) {
				return false;
			}
		}
		return true;
	}
}
