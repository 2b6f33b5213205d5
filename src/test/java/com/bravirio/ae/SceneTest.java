/*
 * Loads small level assets through Scene, using Robolectric's asset manager, and checks what the
 * loaders build through Scene's lookups and the jPCT World. The fields give each test fresh light,
 * trigger and image lists and its own World. The loader overloads differ in which of these lists
 * they receive, and the last test shows that they also differ in how they treat an empty token.
 * The asserted values come from the test level files, so changing a file means changing these
 * numbers.
 */
package com.bravirio.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;

import com.threed.jpct.Light;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level loading API and the rules of its level file ops. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
	private final World world = new World();
	private final Vector<LightData> lights = new Vector<LightData>();
	private final Vector<Trigger> triggers = new Vector<Trigger>();
	private final Vector<ImageData> images = new Vector<ImageData>();

	/**
	 * Compares each axis within 0.001.
	 */
	private static void assertAt(float x, float y, float z, SimpleVector v) {
		assertEquals(x, v.x, 0.001f);
		assertEquals(y, v.y, 0.001f);
		assertEquals(z, v.z, 0.001f);
	}

	@Test
	public void modelLevelsBuildAWorldThatTheLookupsAnswerFrom() {
		// With null for the object list, the loader still returns a list, here holding the level's
		// three objects.
		Vector<EditorObject> objects = Scene.loadLevelAE("testLevel.txt", null, lights, triggers, images, world, assets);

		assertEquals(3, objects.size());
		Object3D crate = Scene.findObject("crate", objects);
		assertAt(1, 2, 3, crate.getTranslation());
		// crate's line gives it collision against others, texture wood and an additional colour of
		// pure green.
		assertEquals(Object3D.COLLISION_CHECK_OTHERS, crate.getCollisionMode());
		assertEquals("wood", crate.getTexture());
		assertEquals(255, crate.getAdditionalColor().getGreen());
		assertEquals(0, crate.getAdditionalColor().getRed());
		assertFalse(Scene.findObject("pillar", objects).getVisibility());
		// runner is looked up in the World, so this also checks that loading adds objects to it
		// under their names.
		Object3D runner = world.getObjectByName("runner");
		assertAt(1, 2, 3, runner.getTransformedCenter());
		assertEquals(2f, runner.getScale(), 0f);
		assertEquals(1, runner.getAnimationSequence().getSequence("run"));

		// lamp2's intensity comes back as the vector 10, 20, 30. Only one light reaches the World,
		// and sun is not among this level's lights.
		Light lamp = Scene.findLight("lamp2", lights);
		assertAt(10, 20, 30, lamp.getIntensity());
		assertAt(1, 2, 3, lamp.getPosition());
		assertEquals(1, world.getLightCount());
		assertNull(Scene.findLight("sun", lights));

		assertEquals(2, triggers.size());
		// The two points sit on either side of the zone's edge: x of 3 still hits it, while 3.01
		// misses. A miss comes back as the string "null", not as a null reference.
		assertEquals("zone", Scene.checkTriggerCollision(new SimpleVector(3, 0, 0), 1, triggers));
		assertEquals("null", Scene.checkTriggerCollision(new SimpleVector(3.01f, 0, 0), 1, triggers));
		assertEquals("far", Scene.checkTriggerCollision(new SimpleVector(50, 3, -3), 1, triggers));

		assertEquals("badge", images.get(0).getName());
		assertNotNull(images.get(0).getTexture());
		// badge has a texture but starts hidden.
		assertFalse(images.get(0).getImage());

		// Removing by name takes the object out of both the list and the World.
		Scene.removeEditorObject("crate", objects, world);
		assertNull(Scene.findObject("crate", objects));
		assertNull(world.getObjectByName("crate"));
		assertEquals(2, objects.size());
	}

	@Test
	public void serializedLevelsReadEachObjectFromItsOwnFile() {
		// The level's light line comes before its objects.
		Vector<EditorObject> objects = Scene.loadSerializedLevel("testSerialized.txt", null, lights, triggers, images, world, assets);
		assertEquals(2, objects.size());
		assertAt(1, 2, 3, world.getObjectByName("runner").getTransformedCenter());
		assertEquals(1, world.getObjectByName("runner").getAnimationSequence().getSequence("run"));
		assertNotNull(Scene.findLight("sun", lights));

		// The overload without light, trigger and image lists still loads both objects.
		Vector<EditorObject> only = Scene.loadSerializedLevel("testSerialized.txt", null, new World(), assets);
		assertEquals(2, only.size());
	}

	@Test
	public void aMissingFileOrATokenThatTheLoaderCannotTakeEndsOrShortensTheLoad() {
		// A light line before the objects still loads both.
		Vector<EditorObject> objects = Scene.loadLevelAE("testBadOrder.txt", null, lights, world, assets);
		assertEquals("crate", objects.get(0).getObject().getName());
		assertNotNull(Scene.findLight("early", lights));
		Vector<EditorObject> given = new Vector<EditorObject>();
		// A missing file does not throw; the caller gets back the very list it passed in.
		assertSame(given, Scene.loadLevelAE("missing.txt", given, world, assets));

		// "tx" clears the translation that an earlier "ty" gave. The objects-only loader stops a
		// line at an empty token; the one with lights skips it.
		Object3D first = Scene.loadLevelAE("testTokens.txt", null, new World(), assets).get(0).getObject();
		assertAt(1, 0, 0, first.getTranslation());
		// The same file through the loader with lights reaches the z of 7, while y stays 0.
		Object3D second = Scene.loadLevelAE("testTokens.txt", null, lights, new World(), assets).get(0).getObject();
		assertAt(1, 0, 7, second.getTranslation());
	}
}
