// Stand-in for jPCT-AE's World: keeps its objects in order, its lights, ambient light and camera,
// and picks objects along a ray. Rendering draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {

	/** How near to a ray an object's centre must lie to be picked by it. */
	static final float PICK_RADIUS = 0.5f;

	private final List<Object3D> objects = new ArrayList<Object3D>();
	private final List<Light> lights = new ArrayList<Light>();
	private final Camera camera = new Camera();
	private final int[] ambient = {0, 0, 0};

	public Camera getCamera() {
		return camera;
	}

	public int addObject(Object3D obj) {
		objects.add(obj);
		return obj.getID();
	}

	public void removeObject(Object3D obj) {
		objects.remove(obj);
	}

	public Object3D getObjectByName(String name) {
		for (Object3D obj : objects) {
			if (obj.getName().equals(name)) {
				return obj;
			}
		}
		return null;
	}

	public void removeAll() {
		objects.clear();
		lights.clear();
	}

	public void removeAllLights() {
		lights.clear();
	}

	void addLight(Light light) {
		lights.add(light);
	}

	public int getLightCount() {
		return lights.size();
	}

	public void setAmbientLight(int r, int g, int b) {
		ambient[0] = r;
		ambient[1] = g;
		ambient[2] = b;
	}

	public int[] getAmbientLight() {
		return ambient.clone();
	}

	public void buildAllObjects() {
		for (Object3D obj : objects) {
			obj.build();
		}
	}

	/**
	 * The nearest visible, collidable object whose centre lies within PICK_RADIUS of the ray from
	 * org along the unit vector dir and nearer than ignoreIfLarger, as {distance, object}; a miss
	 * gives {null, null}.
	 */
	public Object[] calcMinDistanceAndObject3D(SimpleVector org, SimpleVector dir, float ignoreIfLarger) {
		Object[] result = {null, null};
		float best = ignoreIfLarger;
		for (Object3D obj : objects) {
			if (!obj.getVisibility() || obj.getCollisionMode() == Object3D.COLLISION_CHECK_NONE) {
				continue;
			}
			SimpleVector rel = obj.getTransformedCenter().calcSub(org);
			float along = rel.calcDot(dir);
			float off = (float) Math.sqrt(Math.max(0f, rel.calcDot(rel) - along * along));
			if (along > 0f && along < best && off <= PICK_RADIUS) {
				best = along;
				result[0] = Float.valueOf(along);
				result[1] = obj;
			}
		}
		return result;
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}
}
