package com.bravirio.ae;

import com.threed.jpct.Object3D;

import java.util.Vector;

/**
 * Runs the keyframe animations of level objects. Each running animation moves on by its
 * sequence's speed every time EnableAnimations is called; a looping one wraps around, one played
 * once holds its last pose and is then left alone.
 */
public class Animator {

	private static final class Running {
		Object3D object;
		String sequence;
		float speed;
		boolean once;
		float index = 0f;
	}

	private static Vector<Running> running = new Vector<Running>();

	public static void Play(Object3D obj, String sequenceName, Vector<EditorObject> objects) {
		start(obj, sequenceName, objects, false);
	}

	public static void PlayOnce(Object3D obj, String sequenceName, Vector<EditorObject> objects) {
		start(obj, sequenceName, objects, true);
	}

	/** Stops the animations of the listed objects and puts them back in their first pose. */
	public static void ResetAll(Vector<EditorObject> objects) {
		for (int i = 0; i < objects.size(); i++) {
			Object3D obj = objects.get(i).getObject();
			stop(obj);
			if (obj != null && obj.getAnimationSequence() != null) {
				obj.animate(0f, 0);
			}
		}
	}

	/** Moves every running animation on by one step. */
	public static void EnableAnimations() {
		for (int i = running.size() - 1; i >= 0; i--) {
			Running r = running.get(i);
			r.index += r.speed;
			if (r.index >= 1f) {
				if (r.once) {
					r.index = 1f;
					running.remove(i);
				} else {
					r.index -= 1f;
				}
			}
			r.object.animate(r.index, r.object.getAnimationSequence().getSequence(r.sequence));
		}
	}

	/**
	 * Replaces any animation the object runs. The speed comes from the sequence data of the level
	 * object that holds it; a sequence that this data lacks is not started.
	 */
	private static void start(Object3D obj, String sequenceName, Vector<EditorObject> objects, boolean once) {
		stop(obj);
		for (int i = 0; i < objects.size(); i++) {
			AnimationData ad = objects.get(i).getAnimation();
			SequenceData sd = ad == null ? null : ad.findSequence(sequenceName);
			if (objects.get(i).getObject() == obj && sd != null) {
				Running r = new Running();
				r.object = obj;
				r.sequence = sequenceName;
				r.once = once;
				r.speed = sd.getSpeed();
				running.add(r);
				obj.animate(0f, obj.getAnimationSequence().getSequence(sequenceName));
				return;
			}
		}
	}

	private static void stop(Object3D obj) {
		for (int i = running.size() - 1; i >= 0; i--) {
			if (running.get(i).object == obj) {
				running.remove(i);
			}
		}
	}
}
