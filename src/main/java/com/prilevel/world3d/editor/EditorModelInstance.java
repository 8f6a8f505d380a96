/*
 * A model instance whose transform Math3d.generateMatrix4 builds from its InstanceInf's
 * translation, rotate and scale; it keeps that InstanceInf and copies its instance and model
 * names.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.Math3d;

public class EditorModelInstance extends ModelInstance {
	public String instanceName;
	public String modelName;
	public InstanceInf ii;

	public EditorModelInstance(Model model, InstanceInf ii) {
		super(model, Math3d.generateMatrix4(ii.translation, ii.rotate, ii.scale));
		this.ii = ii;
		instanceName = ii.instanceName;
		modelName = ii.modelName;
	}
}
