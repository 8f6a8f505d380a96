package com.prilevel.world3d.editor;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

// the level editor program, told of what the game's editor views do
public interface EditorListener {
	void addModelInstance(String instanceName);

	void addSceneInstance(String instanceName);

	void handlePickMatrix4(Matrix4 matrix, Vector3 position);

	void uploadMatrix4();
}
