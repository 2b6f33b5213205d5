// Stand-in for jPCT-AE's Object3D: draws nothing, but keeps the state that the game reads back
// (name, id, visibility, translation, rotation, scale, parents, collision mode, texture, colour,
// transparency, animation and its last pose). Placeholder models carry no geometry.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {

	public static final int COLLISION_CHECK_NONE = 0;
	public static final int COLLISION_CHECK_OTHERS = 1;

	private static int nextId = 0;

	private final int id = nextId++;
	private String name = "object" + id;
	private boolean visible = true;
	private final SimpleVector translation = new SimpleVector(0f, 0f, 0f);
	private Matrix rotation = new Matrix();
	private float scale = 1f;
	private final List<Object3D> parents = new ArrayList<Object3D>();
	private int collisionMode = COLLISION_CHECK_NONE;
	private String texture = null;
	private RGBColor additionalColor = null;
	private int transparency = -1;
	private Mesh mesh = new Mesh();
	private Animation animation = null;
	private float poseIndex = 0f;
	private int poseSequence = -1;
	private int triangles = 0;

	public Object3D(int maxTriangles) {
	}

	/** Joins the meshes of two objects into a new object; placeholder meshes have nothing to join. */
	public static Object3D mergeObjects(Object3D a, Object3D b) {
		return new Object3D(0);
	}

	public int getID() {
		return id;
	}

	public void setName(String n) {
		name = n;
	}

	public String getName() {
		return name;
	}

	public void setVisibility(boolean v) {
		visible = v;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void translate(SimpleVector v) {
		translation.add(v);
	}

	public void translate(float x, float y, float z) {
		translate(new SimpleVector(x, y, z));
	}

	public void clearTranslation() {
		translation.set(0f, 0f, 0f);
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	/** Its translation plus its parents' translations (rotation is left out). */
	public SimpleVector getTransformedCenter() {
		SimpleVector center = new SimpleVector(translation);
		for (Object3D parent : parents) {
			center.add(parent.getTransformedCenter());
		}
		return center;
	}

	/** No geometry blocks the move, so the asked translation comes back as a new vector. */
	public SimpleVector checkForCollisionEllipsoid(SimpleVector translation, SimpleVector ellipsoid, int recursionDepth) {
		return new SimpleVector(translation);
	}

	public void rotateX(float angle) {
		rotation.rotate(0, angle);
	}

	public void rotateY(float angle) {
		rotation.rotate(1, angle);
	}

	public void rotateZ(float angle) {
		rotation.rotate(2, angle);
	}

	public void clearRotation() {
		rotation = new Matrix();
	}

	public void setRotationMatrix(Matrix m) {
		rotation = new Matrix(m);
	}

	public Matrix getRotationMatrix() {
		return new Matrix(rotation);
	}

	/** Turns the object so that its z axis points along dir and its y axis along up. */
	public void setOrientation(SimpleVector dir, SimpleVector up) {
		SimpleVector z = dir.normalize();
		SimpleVector x = up.calcCross(z).normalize();
		rotation.setColumn(0, x);
		rotation.setColumn(1, z.calcCross(x));
		rotation.setColumn(2, z);
	}

	public SimpleVector getYAxis() {
		return rotation.column(1);
	}

	public void scale(float f) {
		scale *= f;
	}

	public void setScale(float f) {
		scale = f;
	}

	public float getScale() {
		return scale;
	}

	public void addParent(Object3D parent) {
		parents.add(parent);
	}

	public void removeParent(Object3D parent) {
		parents.remove(parent);
	}

	public void setCollisionMode(int mode) {
		collisionMode = mode;
	}

	public int getCollisionMode() {
		return collisionMode;
	}

	public void setTexture(String textureName) {
		texture = textureName;
	}

	public String getTexture() {
		return texture;
	}

	public void setAdditionalColor(RGBColor color) {
		additionalColor = color;
	}

	public RGBColor getAdditionalColor() {
		return additionalColor;
	}

	public void setTransparency(int t) {
		transparency = t;
	}

	public int getTransparency() {
		return transparency;
	}

	public Mesh getMesh() {
		return mesh;
	}

	public void setAnimationSequence(Animation a) {
		animation = a;
	}

	public Animation getAnimationSequence() {
		return animation;
	}

	/** Poses the object at index (0 to 1) of the animation's sequence seq. */
	public void animate(float index, int seq) {
		poseIndex = index;
		poseSequence = seq;
	}

	public float getPoseIndex() {
		return poseIndex;
	}

	public int getPoseSequence() {
		return poseSequence;
	}

	public void setCenter(SimpleVector c) {
	}

	public void rotateMesh() {
	}

	public void calcNormals() {
	}

	public void calcBoundingBox() {
	}

	public void build() {
	}

	public void compile() {
	}

	public void strip() {
	}

	public void setCulling(boolean c) {
	}

	public void setSpecularLighting(boolean s) {
	}

	public int addTriangle(SimpleVector v1, float u1, float t1, SimpleVector v2, float u2, float t2, SimpleVector v3, float u3, float t3) {
		return triangles++;
	}
}
