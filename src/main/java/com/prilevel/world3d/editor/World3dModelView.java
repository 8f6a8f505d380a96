package com.prilevel.world3d.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.World3d;

import java.util.ArrayList;

// the model viewer: one model file, seen from before it, with the oriented boxes added to it
public class World3dModelView {
	World3d world3d;
	ModelInstance instance;
	ArrayList<ModelInstance> obbs = new ArrayList<ModelInstance>();

	public World3dModelView(World3d world3d) {
		this.world3d = world3d;
	}

	// a box about the model's bounds, turned with it
	public void addObb() {
		BoundingBox bounds = instance.calculateBoundingBox(new BoundingBox());
		obbs.add(new ModelInstance(Resource3d.getModel("obb"), new Matrix4(instance.transform)
				.translate(bounds.getCenter(new Vector3()))
				.scale(bounds.getWidth(), bounds.getHeight(), bounds.getDepth())));
	}

	public void render() {
		if (instance != null) {
			world3d.modelBatch.begin(world3d.camera);
			world3d.modelBatch.render(instance);
			world3d.modelBatch.render(obbs);
			world3d.modelBatch.end();
		}
	}

	// a Wavefront .obj file
	public void showEditorModel(String filePath) {
		instance = new ModelInstance(new ObjLoader().loadModel(Gdx.files.absolute(filePath)));
		obbs.clear();
		world3d.camera.position.set(0, 2, 10);
		world3d.camera.lookAt(0, 0, 0);
		world3d.camera.update();
	}
}
