/*
 * Checks two things: that GUI draws only the list named in its latest call, in list order,
 * skipping hidden or texture-less images, and that Animator loops, holds and resets poses. The
 * draw helper makes a fresh 800x480 FrameBuffer for each call and returns what it shows as text.
 * The animated helper builds an Object3D whose jPCT Animation and whose AnimationData both hold
 * "open" and "close" at one speed, which is what Animator.start needs to find a speed. Animator
 * keeps its running list in a static field, so later steps depend on earlier ones stopping or
 * finishing.
 */
package com.bravirio.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.threed.jpct.Animation;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GUI's image list and the Animator's sequences. */
@RunWith(RobolectricTestRunner.class)
public class GuiAnimatorTest {

	private static ImageData image(String name, boolean textured) {
		ImageData im = new ImageData();
		im.setName(name);
		if (textured) {
			// An empty stream is enough here, because only a non-null texture matters for
			// displayGUI to draw the image.
			Texture t = new Texture(new ByteArrayInputStream(new byte[0]));
			TextureManager.getInstance().addTexture(name, t);
			im.setTexture(t);
		}
		return im;
	}

	private static String draw(Vector<ImageData> images) {
		FrameBuffer fb = new FrameBuffer(null, 800, 480);
		fb.clear(null);
		// A name that is absent still makes images the current list, because findImage stores the
		// list before it searches.
		GUI.switchImage("none", true, images);
		GUI.displayGUI(fb);
		fb.display();
		return fb.getShown().toString();
	}

	@Test
	public void theGuiDrawsItsLatestListsShowingTexturedImagesInOrder() {
		Vector<ImageData> images = new Vector<ImageData>();
		images.add(image("back", true));
		images.add(image("hidden", true));
		images.add(image("bare", false));
		images.add(image("front", true));
		GUI.switchImage("hidden", false, images);
		GUI.setImagePosition("front", true, 10, 20, images);
		GUI.setImageSize("front", true, 30, 40, images);
		// An unknown name changes nothing: findImage returns null and the setter skips its work.
		GUI.setImagePosition("nothing", false, 1, 1, images);
		// hidden was switched off and bare has no texture, so only back and front are blitted, and
		// back keeps its zero defaults.
		assertEquals("[image back at 0,0 size 0x0, image front at 10,20 size 30x40]", draw(images));

		// The size setter also applies its visible flag, so this call hides back.
		GUI.setImageSize("back", false, 5, 5, images);
		assertEquals("[image front at 10,20 size 30x40]", draw(images));
		// An empty list becomes the current one, so nothing is drawn.
		assertEquals("[]", draw(new Vector<ImageData>()));
	}

	private static Object3D animated(Vector<EditorObject> objects, float speed) {
		Object3D obj = new Object3D(0);
		// The assertions below read open as sequence 1 and close as sequence 2, in the order
		// createSubSequence was called.
		Animation anim = new Animation(4);
		AnimationData data = new AnimationData(4);
		for (String name : new String[] {"open", "close"}) {
			anim.createSubSequence(name);
			anim.addKeyFrame(new Mesh());
			anim.addKeyFrame(new Mesh());
			SequenceData sd = new SequenceData(name);
			// Both sequences share this speed, which Animator adds to the pose index on every
			// step.
			sd.setSpeed(speed);
			data.addSequence(sd);
		}
		obj.setAnimationSequence(anim);
		EditorObject eo = new EditorObject();
		eo.setObject(obj);
		eo.setAnimation(data);
		objects.add(eo);
		return obj;
	}

	@Test
	public void sequencesLoopOrHoldTheirLastPoseAndResetToTheFirst() {
		Vector<EditorObject> objects = new Vector<EditorObject>();
		Object3D looping = animated(objects, 0.4f);
		Object3D once = animated(objects, 0.4f);

		Animator.Play(looping, "close", objects);
		Animator.PlayOnce(once, "open", objects);
		// start poses the object at index 0 of its sequence at once, before any step.
		assertEquals(2, looping.getPoseSequence());
		assertEquals(0f, looping.getPoseIndex(), 0f);
		// Two steps of 0.4 give 0.8, which is below 1, so there is no wrap yet.
		Animator.EnableAnimations();
		Animator.EnableAnimations();
		assertEquals(0.8f, looping.getPoseIndex(), 0.001f);
		// The third step reaches 1.2. The looping one wraps to 0.2, while the one-shot clamps to 1
		// and leaves the running list.
		Animator.EnableAnimations();
		assertEquals(0.2f, looping.getPoseIndex(), 0.001f);
		assertEquals(1f, once.getPoseIndex(), 0f);
		assertEquals(1, once.getPoseSequence());

		// Once finished, the one-shot object is left to whoever poses it next.
		once.animate(0.5f, 2);
		// This step does not overwrite the manual pose, because the one-shot is no longer running.
		Animator.EnableAnimations();
		assertEquals(0.5f, once.getPoseIndex(), 0f);

		// Neither object's AnimationData holds "missing", so nothing starts, but stop has already
		// removed anything that once was running.
		Animator.Play(once, "missing", objects);
		// ResetAll stops each listed object and poses it at index 0 of sequence 0, so the next
		// step finds nothing left to run.
		Animator.ResetAll(objects);
		Animator.EnableAnimations();
		assertEquals(0f, looping.getPoseIndex(), 0f);
		assertEquals(0, looping.getPoseSequence());
		assertTrue(once.getPoseSequence() == 0);
	}
}
