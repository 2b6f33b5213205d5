/*
 * Builds a jPCT World from a plain-text level asset and offers lookups over the result. Each
 * loadLevelAE and loadSerializedLevel overload reads the asset into lines with readLinesGame, then
 * makes one pass over all lines per record kind it handles, keyed by the line's first two
 * characters ("fp", "px", "gn", "bn"), creating an EditorObject, LightData, Trigger or ImageData
 * for each such line and feeding its space-separated tokens to the matching execute*Operation
 * dispatcher. A token is a two-letter code, one separator character, then an argument from index 3
 * on; dispatchers change the record and the World in token order, so later tokens rely on earlier
 * ones having created the object, animation or sequence. The serialized path loads .ser objects
 * instead of model files and shares keyframe meshes across objects through a map that lives for
 * one load only.
 */
package com.bravirio.ae;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;

import com.threed.jpct.Animation;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Logger;
import com.threed.jpct.Matrix;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Every method is static and no static state is kept; the keyframe-mesh map used by serialized
 * loads is a local created per call.
 */
public final class Scene{

	String test;

	/**
	 * Loads object lines only. The vector passed as objects is not filled: it is replaced by a new
	 * one once the asset is read, so callers must use the return value. If reading the asset
	 * fails, the argument comes back unchanged; if a token fails later, the objects added so far
	 * are returned, including the one whose line failed, since each is added before its tokens
	 * run.
	 */
	public static Vector<EditorObject> loadLevelAE (String fileName ,
			Vector<EditorObject> objects,
			World w,
			AssetManager assets){

		// Declared outside the try so the catch can log the token that was being applied when the
		// load failed.
		String outP = "";
		try{
			List<String> result = Scene.readLinesGame(fileName, assets);

			// Capacity is lines plus one, room for an object on every line.
			objects = new Vector<EditorObject>(result.size()+1);

			for (int i = 0; i < result.size(); i++){

				// Only lines whose first two characters are the object code are parsed here; every
				// other line is ignored by this overload.
				if (result.get(i).startsWith("fp")){

					EditorObject eObj = new EditorObject();
					objects.add(eObj);

					// Splitting on single spaces means two spaces in a row yield an empty token.
					// The first token is the line's own object-code token, which loads the model
					// before any later token touches it.
					String[] tokens = result.get(i).split(" ");

					for (int ip = 0; ip < tokens.length;ip++){
						outP = tokens[ip];
						// A token needs a code, a separator and an argument, three characters or
						// more, because the dispatcher takes the argument from index 3. In this
						// overload a token of one character or less, such as the empty one from a
						// double space, ends the line: the tokens after it are dropped.
						if (outP.length() > 1){
							Logger.log(outP.substring(0, 2) + " for line: " + i);
							executeOperationAE(outP, eObj, w, assets);
						} else {
							break;
						}
					}
				}
			}

			Logger.log("Objects loaded: " + objects.size());
			

		} catch (Exception e){
			Logger.log("Load Error with instruction: " + outP);
			Logger.log("Aborting Load function.");
		}
		return objects;
	}

	/**
	 * Same object pass as the objects-only overload, except that a short token is skipped instead
	 * of ending the line; a second pass then builds lights. The lights vector is appended to in
	 * place, while objects is replaced by the new vector that is returned.
	 */
	public static Vector<EditorObject> loadLevelAE (String fileName ,
			Vector<EditorObject> objects,
			Vector<LightData> lights,
			World w,
			AssetManager assets){

		String outP = "";
		try{
			List<String> result = Scene.readLinesGame(fileName, assets);

			objects = new Vector<EditorObject>(result.size()+1);

			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("fp")){

					EditorObject eObj = new EditorObject();
					objects.add(eObj);

					String[] tokens = result.get(i).split(" ");

					for (int ip = 0; ip < tokens.length;ip++){
						outP = tokens[ip];
						if (outP.length() > 1){
							executeOperationAE(outP, eObj, w, assets);
						} 
					}
				}
			}

			Logger.log("Objects loaded: " + objects.size());

			// Lights get their own pass after every object line has been handled, so light lines
			// may sit anywhere in the asset; an error in an object line aborts before any light is
			// made.
			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("px")){

					LightData lg = new LightData();
					lights.add(lg);

					String[] lTokens = result.get(i).split(" ");
					for (int ip = 0; ip < lTokens.length; ip++){
						outP = lTokens[ip];
						// No length check here: every token on a light line must be at least three
						// characters, or substring(3) throws and aborts the load.
						executeLightOperationAE(outP,lg, w);
					}
				}
			}

			Logger.log("Lights loaded: " + lights.size());

		} 

		catch (Exception e){
			Logger.log("Load Error with instruction: " + outP);
			Logger.log("Aborting Load function.");
		}
		return objects;
	}

	/**
	 * Adds a third pass that builds triggers from lines starting with the trigger name code; the
	 * triggers vector is appended to in place, and its tokens are not length-checked either.
	 */
	public static Vector<EditorObject> loadLevelAE (String fileName ,
			Vector<EditorObject> objects,
			Vector<LightData> lights,
			Vector<Trigger> triggers,
			World w,
			AssetManager assets){

		HashMap sharedMesh = new HashMap();
		String outP = "";
		try{
			List<String> result = Scene.readLinesGame(fileName, assets);

			objects = new Vector<EditorObject>(result.size()+1);

			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("fp")){

					EditorObject eObj = new EditorObject();
					objects.add(eObj);

					String[] tokens = result.get(i).split(" ");

					for (int ip = 0; ip < tokens.length;ip++){
						outP = tokens[ip];
						if (outP.length() > 1){
							executeOperationAE(outP, eObj, w, assets);
						} 
					}
				}
			}

			Logger.log("Objects loaded: " + objects.size());

			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("px")){

					LightData lg = new LightData();
					lights.add(lg);

					String[] lTokens = result.get(i).split(" ");
					for (int ip = 0; ip < lTokens.length; ip++){
						outP = lTokens[ip];
						executeLightOperationAE(outP,lg, w);
					}
				}
			}

			Logger.log("Lights loaded: " + lights.size());
			
			// The trigger pass runs after the light pass, so a failing light token leaves the
			// triggers vector untouched.
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("gn")){

					Trigger t = new Trigger();
					triggers.add(t);

					String[] tTokens = result.get(i).split(" ");
					for (int ip = 0; ip < tTokens.length; ip++){

						outP = tTokens[ip];
						executeTriggerOperation(outP,t, w);
					}
				}
			}
			Logger.log("Triggers loaded: " + triggers.size());

		} catch (Exception e){
			Logger.log("Load Error with instruction: " + outP);
			Logger.log("Aborting Load function.");
		}
		return objects;
	}

	/**
	 * Adds a fourth pass for image lines. Passes run in the order objects, lights, triggers,
	 * images, and an exception in one pass leaves the vectors of all later passes as they were.
	 */
	public static Vector<EditorObject> loadLevelAE (String fileName ,
			Vector<EditorObject> objects,
			Vector<LightData> lights,
			Vector<Trigger> triggers,
			Vector<ImageData> images,
			World w,
			AssetManager assets){

		String outP = "";
		try{
			List<String> result = Scene.readLinesGame(fileName, assets);

			objects = new Vector<EditorObject>(result.size()+1);

			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("fp")){

					EditorObject eObj = new EditorObject();
					objects.add(eObj);

					String[] tokens = result.get(i).split(" ");

					for (int ip = 0; ip < tokens.length;ip++){
						outP = tokens[ip];
						if (outP.length() > 1){
							executeOperationAE(outP, eObj, w, assets);
						} 
					}
				}

			}
			Logger.log("Objects loaded: " + objects.size());
			
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("px")){

					LightData lg = new LightData();
					lights.add(lg);

					String[] lTokens = result.get(i).split(" ");
					for (int ip = 0; ip < lTokens.length; ip++){
						outP = lTokens[ip];
						executeLightOperationAE(outP,lg, w);
					}
				}
			}
			Logger.log("Lights loaded: " + lights.size());
			
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("gn")){

					Trigger t = new Trigger();
					triggers.add(t);

					String[] tTokens = result.get(i).split(" ");
					for (int ip = 0; ip < tTokens.length; ip++){

						outP = tTokens[ip];
						executeTriggerOperation(outP,t, w);
					}
				}

			}

			Logger.log("Triggers loaded: " + triggers.size());
			
			// Image lines start with the image name code, so the first token of each one names the
			// image before its file and size tokens run.
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("bn")){

					ImageData im = new ImageData();
					images.add(im);

					String[] iTokens = result.get(i).split(" ");
					for (int ip = 0; ip < iTokens.length; ip++){

						outP = iTokens[ip];
						executeImageOperation(outP,im, w, assets);
					}
				}

			}
			Logger.log("End. Images: " + images.size());

		} catch (Exception e){
			Logger.log("Load Error with instruction: " + outP);
			Logger.log("Aborting Load function.");
		}
		return objects;
	}


	// Serialized

	public static Vector<EditorObject> loadSerializedLevel (String fileName ,
			Vector<EditorObject> objects,
			World w,
			AssetManager assets){

		// Serialized counterpart of the objects-only loader: the object-code token only records
		// the model type, and the name token loads that name plus .ser. sharedMesh lets objects
		// whose animations list the same frame files share one keyframe Mesh; it lives for this
		// call only and is cleared once all objects are built.
		HashMap sharedMesh = new HashMap();
		String outP = "";
		try{
			List<String> result = Scene.readLinesGame(fileName, assets);

			objects = new Vector<EditorObject>(result.size()+1);

			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("fp")){

					EditorObject eObj = new EditorObject();
					objects.add(eObj);

					String[] tokens = result.get(i).split(" ");

					for (int ip = 0; ip < tokens.length;ip++){
						outP = tokens[ip];
						if (outP.length() > 1){
							executeOperationAESerialized(outP, eObj, w, assets, sharedMesh);
						} else {
							break;
						}
					}
				}
			}
			
			// Nothing in the serialized object path calls build on an object, so the World builds
			// all objects here in one call after the last object line.
			Logger.log("Building Objects");
			w.buildAllObjects();
			
			Logger.log("Objects loaded: " + objects.size());
			
			sharedMesh.clear();

		} catch (Exception e){
			Logger.log("Load Error with instruction: " + outP);
			Logger.log("Aborting Load function.");
		}
		
		// Placed after the try, so jPCT's loader cache is cleared both on success and on an
		// aborted load.
		Loader.clearCache();
		return objects;
	}
	
	
	/**
	 * Full serialized load: objects first, then one World build, then separate passes for lights,
	 * triggers and images, each appending to the vector passed in, while objects is replaced by
	 * the returned vector.
	 */
	public static Vector<EditorObject> loadSerializedLevel (String fileName ,
			Vector<EditorObject> objects,
			Vector<LightData> lights,
			Vector<Trigger> triggers,
			Vector<ImageData> images,
			World w,
			AssetManager assets){

		HashMap sharedMesh = new HashMap();
		String outP = "";
		try{
			List<String> result = Scene.readLinesGame(fileName, assets);
			objects = new Vector<EditorObject>(result.size()+1);
			
			Logger.log("Reading lines for objects: " + result.size());

			for (int i = 0; i < result.size(); i++){

				if (result.get(i).startsWith("fp")){
					Logger.log("Creating edObject at " + i);

					EditorObject eObj = new EditorObject();
					objects.add(eObj);
					
					Logger.log("Created edObject at " + i + " !");

					String[] tokens = result.get(i).split(" ");

					for (int ip = 0; ip < tokens.length;ip++){
						outP = tokens[ip];
						// Unlike the first serialized overload, a short token is skipped here and
						// the rest of the line still runs.
						if (outP.length() > 1){
							Logger.log(outP.substring(0, 2) + " for line: " + i);
							executeOperationAESerialized(outP, eObj, w, assets, sharedMesh);
						} 
					}
				}

			}
			
			Logger.log("Building Objects");
			w.buildAllObjects();
			
			Logger.log("Objects loaded: " + objects.size());
			
			// The map is emptied before lights are parsed; meshes already added to animations stay
			// with those animations, only further reuse through the map ends.
			sharedMesh.clear();
			
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("px")){

					LightData lg = new LightData();
					lights.add(lg);

					String[] lTokens = result.get(i).split(" ");
					for (int ip = 0; ip < lTokens.length; ip++){
						outP = lTokens[ip];
						executeLightOperationAE(outP,lg, w);
					}
				}
			}
			
			Logger.log("Lights loaded: " + lights.size());
			
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("gn")){

					Trigger t = new Trigger();
					triggers.add(t);

					String[] tTokens = result.get(i).split(" ");
					for (int ip = 0; ip < tTokens.length; ip++){
						outP = tTokens[ip];
						executeTriggerOperation(outP,t, w);
					}
				}
			}
			
			Logger.log("Triggers loaded: " + triggers.size());
			
			for (int i = 0; i < result.size(); i++){
				if (result.get(i).startsWith("bn")){

					ImageData im = new ImageData();
					images.add(im);

					String[] iTokens = result.get(i).split(" ");
					for (int ip = 0; ip < iTokens.length; ip++){
						outP = iTokens[ip];
						executeImageOperation(outP,im, w, assets);
					}
				}
			}
			
			Logger.log("End. Images: " + images.size());

		} catch (Exception e){
			Logger.log("Load Error with instruction: " + outP);
			Logger.log("Aborting Load function.");
		}
		
		Loader.clearCache();
		return objects;
		
	}

	/**
	 * Returns the asset as lines split on "\n" or "\r\n", so a CRLF file reads as an LF one.
	 */
	static List<String> readLinesGame(String nFile, AssetManager assets) throws IOException {

		// If the asset cannot be opened, the IOException is only logged and inputStream stays
		// null, so readTextFile below fails with an unchecked exception instead of this method
		// returning lines; the loaders' catch turns that into an aborted load.
		InputStream inputStream = null;
		try {
			inputStream = assets.open(nFile);
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}

		String file = readTextFile(inputStream);
		Logger.log(file);
		// An empty asset splits into a single empty line, which matches no record code, so the
		// loaders add nothing from it.
		String[] tokens = file.split("\r?\n");
		
		List<String> lines = new ArrayList<String>(tokens.length);
		
		for(int i = 0; i < tokens.length; i++){
			lines.add(tokens[i]);
		}

		return lines;
	}

	/**
	 * Picks the loader by the last three characters of the name, matching only all-lowercase or
	 * all-uppercase extensions: "crate.3ds" and "CRATE.3DS" load, while "crate.3Ds" or any other
	 * extension returns null. sc is passed on as the loader's scale. An IOException is logged and
	 * gives null; a name under three characters throws from substring instead.
	 */
	@SuppressWarnings("deprecation")
	private static Object3D loadModel (String nFile, float sc, AssetManager assets)
	{
		
		// setVertexOptimization is a static Loader setting, so it stays off for later loads as
		// well.
		Loader.setVertexOptimization(false);
		Object3D o3d = null;

		try
		{
		if (nFile.substring(nFile.length()-3).equals("3ds") || nFile.substring(nFile.length()-3).equals("3DS"))
		{
			InputStream is  = assets.open(nFile);
			
			// load3DS gives one Object3D per part of the file; the loop below merges them into the
			// empty Object3D created next, so a multi-part model comes back as a single object.
			Object3D[] model  = Loader.load3DS(is, sc);
			is.close();
			o3d = new Object3D(0);
			for (int i = 0; i< model.length; i++){
				Object3D temp = model[i];
				// Each part is centered at the origin and turned a quarter turn about X (-π/2);
				// rotateMesh bakes that turn into the vertices, and resetting the rotation matrix
				// afterwards keeps the turn from being applied a second time.
				temp.setCenter(SimpleVector.ORIGIN);
				temp.rotateX(-( (float)Math.PI/2f));
				temp.rotateMesh();
				temp.setRotationMatrix(new Matrix());
				o3d = Object3D.mergeObjects(o3d, temp);
				o3d.calcNormals();
				o3d.calcBoundingBox();
			}
			return o3d;
		} else 
		if (nFile.substring(nFile.length()-3).equals("obj") || nFile.substring(nFile.length()-3).equals("OBJ"))
			{
			Loader.setVertexOptimization(false);
			InputStream isBase  = assets.open(nFile); 
			
			// null is passed for the material stream, so no OBJ materials are read; textures come
			// from the level's texture tokens.
			Object3D[] model  = Loader.loadOBJ(isBase,null, sc);
			isBase.close();
			o3d = new Object3D(0);
			for (int i = 0; i< model.length; i++){
				Object3D temp = model[i];
				temp.setCenter(SimpleVector.ORIGIN);
				temp.rotateX(-( (float)Math.PI/2f));
				temp.rotateMesh();
				temp.setRotationMatrix(new Matrix());
				o3d = Object3D.mergeObjects(o3d, temp);
				o3d.calcNormals();
				o3d.calcBoundingBox();
			}
			return o3d;
			} else if (nFile.substring(nFile.length()-3).equals("md2") || nFile.substring(nFile.length()-3).equals("MD2"))
			{
				Loader.setVertexOptimization(false);
				InputStream isBase  = assets.open(nFile);
			
			// MD2 files load as one object with no quarter turn, unlike 3DS and OBJ, and are built
			// here before the shared return below.
			o3d  = Loader.loadMD2(isBase, sc);
			isBase.close();

			o3d.setCenter(SimpleVector.ORIGIN);
			o3d.setRotationMatrix(new Matrix());
			o3d.calcNormals();
			o3d.calcBoundingBox();
			o3d.build();
			}
		} catch (IOException e) {Logger.log("Error in LoadModel"); o3d = null;}
			return o3d;
			
	}

	/**
	 * Turns AnimationData into a jPCT Animation: for each sequence it opens a named sub-sequence,
	 * then loads every listed frame file through loadModel and adds its mesh as the next keyframe,
	 * so each frame costs a full model load. The animation, sequence and frame tokens must all
	 * precede the bind token that calls this. A frame whose file fails to load yields null from
	 * loadModel, and getMesh then throws, aborting the level load.
	 */
	private static void animationFromData (Object3D obj, AnimationData ad, AssetManager assets){
		 
		// The count from the animation token's argument is the number of keyframes the Animation
		// is created for.
		Animation anim = new Animation(ad.getKeyframeCount());

		for (int i = 0; i < ad.getSequenceCount(); i++){

			anim.createSubSequence(ad.getSequences()[i].getName());

			for (int f = 0; f < ad.findSequence(i).getFrameNames().length; f++){
				String path = ad.findSequence(i).getFrameNames()[f];

				// Frames load at obj.getScale(), so they match a scale token applied earlier: an
				// object scaled by 2 gets its keyframes loaded at scale 2.
				anim.addKeyFrame(loadModel(path, obj.getScale(), assets).getMesh());
			}
		}

		// Clamping and interpolation are set only after every keyframe is added, then the finished
		// Animation is attached to the object.
		anim.setClampingMode(ad.getClampingMode());
		anim.setInterpolationMethod(ad.getInterpMethod());
		obj.setAnimationSequence(anim);
	}


	/**
	 * Serialized counterpart of animationFromData: each frame name has its last four characters
	 * replaced by .ser, so "walk01.md2" becomes "walk01.ser", and the mesh read from that file is
	 * compressed and cached in shMesh under that path. A later frame with the same path, on this
	 * object or another one in the same load, reuses the cached Mesh instead of reading the file
	 * again.
	 */
	private static void animationFromSer (Object3D obj, AnimationData ad, AssetManager assets, HashMap shMesh){
		 
		Logger.log("Creating Keyframe Mesh from Ser file...");
		Animation anim = new Animation(ad.getKeyframeCount());
		
		Logger.log("Parsing " + ad.getSequenceCount() + " sequences...");

		for (int i = 0; i < ad.getSequenceCount(); i++){

			Logger.log("Parsing sequence frame list for sequence: " + i);
			anim.createSubSequence(ad.getSequences()[i].getName());

			for (int f = 0; f < ad.findSequence(i).getFrameNames().length; f++){
				String animName = ad.findSequence(i).getFrameNames()[f];
				String fPath = animName.substring(0,animName.length()-4) + ".ser";
					
				if (!shMesh.containsKey(fPath)){

					Logger.log("Loading new mesh from serialized file: " + fPath + " ...");

					try {
						Mesh tMesh;
						
						InputStream input = assets.open(fPath);
						
						// Only the mesh of the loaded object is kept; that Object3D is not added
						// to the World.
						tMesh = Loader.loadSerializedObject(input).getMesh();
						input.close();

						((Mesh) tMesh).compress();
						anim.addKeyFrame(tMesh);

						// cache the frame mesh so later objects can share it
						shMesh.put(fPath, tMesh);
					} catch (Exception ex){
						// A frame that fails to load is logged and skipped, so its sequence ends
						// up one keyframe short and nothing is cached for that path, letting a
						// later frame try the file again.
						Logger.log("Error while attaching frame mesh data from Ser file: " + ex.toString());
					}
				} else {
					Logger.log("Associating existing mesh: " + fPath + " ...");
					Mesh tMesh;
					tMesh = (Mesh) shMesh.get(fPath);
					
					anim.addKeyFrame(tMesh);
				}
			}
		}

		anim.setClampingMode(ad.getClampingMode());
		anim.setInterpolationMethod(ad.getInterpMethod());
		obj.setAnimationSequence(anim);
	}



	/**
	 * Applies one object token in the serialized format; the first two characters pick the action,
	 * the argument starts at index 3, and unknown codes do nothing. Unlike executeOperationAE, the
	 * object-code token only records the model type, and the name token both loads name.ser and
	 * names the object, so it must come before any token that calls getObject().
	 */
	private static void executeOperationAESerialized(String op, EditorObject eObj, World ew, AssetManager assets, HashMap shMesh){

		String stringInstruction = op.substring(3);

		if (op.substring(0,2).equals("fp")){

			// Type becomes 0 for 3DS, 2 for OBJ and 3 for MD2, matched on the exact lowercase or
			// uppercase extension; any other extension leaves the type as it was.
			if (stringInstruction.substring(stringInstruction.length()-3).equals("3ds") || stringInstruction.substring(stringInstruction.length()-3).equals("3DS")){
				eObj.setType(0);
			} else if (stringInstruction.substring(stringInstruction.length()-3).equals("obj") || stringInstruction.substring(stringInstruction.length()-3).equals("OBJ")){
				eObj.setType(2);
			} else if (stringInstruction.substring(stringInstruction.length()-3).equals("md2") || stringInstruction.substring(stringInstruction.length()-3).equals("MD2")){
				eObj.setType(3);
			}

		} else
			if (op.substring(0,2).equals("on")){

				try {
					// A name token with argument crate opens the asset crate.ser. The object is
					// added to the World and then named, and that name is what a later line's
					// parent token finds with getObjectByName.
					String inputAdd = stringInstruction + ".ser";

					InputStream inputStream = assets.open(inputAdd);

					Logger.log("Opening serielized file: " + inputAdd);

					eObj.setObject(Loader.loadSerializedObject(inputStream));
					inputStream.close();
					ew.addObject(eObj.getObject());
					eObj.getObject().setName(stringInstruction);
				} catch (Exception ex){
					// A missing or unreadable .ser is only logged, and the rest of the line's
					// tokens still run.
					Logger.log("Ser file load error: " + ex.getMessage());
				}        

			} else
				if (op.substring(0,2).equals("tp")){
					Logger.log("Loading texture file: " + stringInstruction);

					// The texture is registered under the file name minus its last four
					// characters, so "wall.png" becomes "wall"; a file used by several objects is
					// opened once and shared through TextureManager.
					String trimmedName = stringInstruction.substring(0,stringInstruction.length()-4);


					if (!TextureManager.getInstance().containsTexture(trimmedName)){
						try {
							InputStream is = assets.open(stringInstruction);
							Texture text = new Texture(is);
							is.close();
							TextureManager.getInstance().addTexture(trimmedName, text);
							eObj.getObject().setTexture(trimmedName);
							Logger.log("Texture newly loaded!");
						} catch (IOException ex){
							Logger.log("Load error: " + ex.getMessage());
						}

					} else Logger.log("Texture Present. Reusing.");
					eObj.getObject().setTexture(trimmedName);



				} else
					if (op.substring(0,2).equals("os")){
						float iS = Float.parseFloat(stringInstruction);
						Logger.log("Setting object scale: " + iS);
						eObj.getObject().scale(iS);
					} else 

						if (op.substring(0,2).equals("rx")){

							float iS = Float.parseFloat(stringInstruction);

							Logger.log("Setting object rotation X: "+ iS);

							eObj.getObject().rotateX(iS);

						} else
							if (op.substring(0,2).equals("ry")){    

								float iS = Float.parseFloat(stringInstruction);

								Logger.log("Setting object rotation Y: "+ iS);

								eObj.getObject().rotateY(iS);

							} else
								if (op.substring(0,2).equals("rz")){    

									float iS = Float.parseFloat(stringInstruction);

									Logger.log("Setting object rotation Z: "+ iS);

									eObj.getObject().rotateZ(iS);

								} else
									if (op.substring(0,2).equals("tx")){

										// tx clears the whole translation before moving along X,
										// while ty and tz only add to it, so X must come before Y
										// and Z on a line. A Y of 5 followed by an X of 2 leaves
										// the object at (2, 0, 0), losing the 5.
										eObj.getObject().clearTranslation(); 

										float iS = Float.parseFloat(stringInstruction);

										Logger.log("Setting object translation X: "+ iS);

										eObj.getObject().translate(iS,0,0);

									} else 
										if (op.substring(0,2).equals("ty")){    

											float iS = Float.parseFloat(stringInstruction);

											Logger.log("Setting object translation Y: "+ iS);

											eObj.getObject().translate(0,iS,0);
										} else
											if (op.substring(0,2).equals("tz")){    

												float iS = Float.parseFloat(stringInstruction);

												Logger.log("Setting object translation Z: "+ iS);

												eObj.getObject().translate(0,0,iS);	
											} else
												if (op.substring(0,2).equals("oc")){

													int iS = Integer.parseInt(stringInstruction);

													Logger.log("Setting collision mode: "+ iS);

													if (iS == 3){
														eObj.getObject().setCollisionMode(3);
													} else {
														eObj.getObject().setCollisionMode(iS);
													}

												} else
													if (op.substring(0,2).equals("cx")){

														// The argument is a packed color int written in
														// decimal; Color.red, green and blue take its
														// channel bytes, so -15720400 (0xFF102030) gives 16,
														// 32 and 48. The alpha byte is not used.
														int iS = Integer.parseInt(stringInstruction);

														Logger.log("Setting additional color: "+ iS);

														eObj.addRed = Color.red(iS);
														eObj.addGreen = Color.green(iS);
														eObj.addBlue = Color.blue(iS);

														eObj.AESetColor();


													} else
														if (op.substring(0,2).equals("cc")){

															Logger.log("Culling Enabled: "+ stringInstruction);

															// Only the exact strings true and false change
															// culling; any other argument leaves it as it was.
															// The specular-lighting token below follows the same
															// rule.
															if (stringInstruction.equals("true")){
																eObj.getObject().setCulling(true);
															} else
																if (stringInstruction.equals("false")){
																	eObj.getObject().setCulling(false);
																}
														} else
															if (op.substring(0,2).equals("ot")){

																int iS = Integer.parseInt(stringInstruction);

																Logger.log("Setting Transparency to: "+ iS);

																eObj.setTransparency(iS);
																eObj.getObject().setTransparency(iS);
															} else
																if (op.substring(0,2).equals("sl")){

																	Logger.log("Specular Lighting: "+ stringInstruction);

																	if (stringInstruction.equals("true")){
																		eObj.setSpecularLighting(true);
																		eObj.getObject().setSpecularLighting(true);
																	} else if (stringInstruction.equals("false")){
																		eObj.setSpecularLighting(false);
																		eObj.getObject().setSpecularLighting(false);
																	}
																} else
																	if (op.substring(0,2).equals("pa")){

																		Logger.log("Setting object dependency...");

																		// The literal null means no parent. Otherwise the
																		// parent is looked up by name in the World, so it
																		// must already have been added and named by an
																		// earlier line; a name not found yet is handled like
																		// null and an empty parent name is recorded.
																		if (stringInstruction.equals("null")){
																			eObj.setParent("");
																			Logger.log("No parent added");
																		} else {
																			Object3D ob = ew.getObjectByName(stringInstruction);

																			if (ob != null){
																				eObj.getObject().addParent(ob);
																				eObj.setParent(stringInstruction);
																				Logger.log("Parent set to: " + stringInstruction + ".");
																			} else {
																				eObj.setParent("");
																				Logger.log("No parent added");
																			}
																		}
																	} else
																		if (op.substring(0,2).equals("st")){
																			System.out.println(op.substring(0,2));
																			int iS = Integer.parseInt(stringInstruction);

																			Logger.log("Setting object stripped: "+ iS);

																			eObj.setStripped(iS);

																			// Any value above zero compiles and then strips the
																			// object; zero or less only records the value on the
																			// EditorObject.
																			if (iS > 0){
																				eObj.getObject().compile();
																				eObj.getObject().strip();
																			}
																		} else
																			if (op.substring(0,2).equals("ak")){
																				int iS = Integer.parseInt(stringInstruction);

																				Logger.log("Creating Animation with keyframes: "+ stringInstruction );

																				// Starts a fresh AnimationData, replacing any
																				// earlier one on the object; the sequence, speed,
																				// frame and clamping tokens after it all write into
																				// this instance, so it must come first among them.
																				AnimationData anim = new AnimationData(iS);
																				eObj.setAnimation(anim);     

																			} else
																				if (op.substring(0,2).equals("sn")){

																					SequenceData sd = new SequenceData(stringInstruction);
																					Logger.log("Adding sequence name: "+ stringInstruction);
																					// Each sequence token appends a new sequence, and
																					// speed and frame tokens go to the last one added,
																					// so a line lists a sequence name followed by its
																					// own speed and frames.
																					eObj.getAnimation().addSequence(sd);
																				} else
																					if (op.substring(0,2).equals("sp")){
																						float iS = Float.parseFloat(stringInstruction);

																						Logger.log("Setting sequence speed: "+ iS);

																						eObj.getAnimation().getLastSequence().setSpeed(iS);
																					} else
																						if (op.substring(0,2).equals("sf")){

																							Logger.log("Adding keyframe mesh: "+ stringInstruction);

																							// The literal null adds no frame, so a sequence can
																							// be declared with no keyframes.
																							if (!stringInstruction.equals("null")){
																								eObj.getAnimation().getLastSequence().addFrameName(stringInstruction);
																							}
																						} else
																							if (op.substring(0,2).equals("ac")){
																								int iS = Integer.parseInt(stringInstruction);

																								Logger.log("Setting clamping mode: "+ iS);

																								eObj.getAnimation().setClampingMode(iS);
																							} else
																								if (op.substring(0,2).equals("ai")){

																									Logger.log("Binding animation data to object");

																									// Binding reads every sequence and frame gathered so
																									// far and loads the frame meshes, so it must follow
																									// them; the animation-strip token after it calls
																									// getAnimationSequence(), which this token sets.
																									animationFromSer(eObj.getObject(), eObj.getAnimation(), assets, shMesh);

																								} else
																									if (op.substring(0,2).equals("as")){
																										Logger.log("Animation Strip: "+ stringInstruction);

																										int iS = Integer.parseInt(stringInstruction);

																										if (iS > 0){
																											eObj.getObject().getAnimationSequence().strip();
																											Logger.log("Animation stripped.");
																										} else Logger.log("Animation not stripped.");

																									} else
																										if (op.substring(0,2).equals("sh")){

																											Logger.log("Visibility: "+ stringInstruction);

																											int iS = Integer.parseInt(stringInstruction);

																											// 1 shows and 0 hides the object, on both the
																											// EditorObject and the Object3D; any other value
																											// changes nothing.
																											if (iS == 1){
																												eObj.displayObject(true);
																												eObj.getObject().setVisibility(true);
																												Logger.log("Object Visible.");
																											} else if (iS == 0){
																												eObj.displayObject(false);
																												eObj.getObject().setVisibility(false);
																												Logger.log("Object Not Visible.");
																											}
																										}
	}

	/**
	 * Applies one object token in the model-file format; the argument starts at index 3 and
	 * unknown codes do nothing. Here the object-code token loads the model through loadModel and
	 * adds it to the World, so it must be the first token of the line, and the name token only
	 * renames the object.
	 */
	private static void executeOperationAE(String op, EditorObject eObj, World ew, AssetManager assets){

		String stringInstruction = op.substring(3);

		if (op.substring(0,2).equals("fp")){
			
			Logger.log(op.substring(0,2));
			Logger.log("Loading file: " + stringInstruction);
			// Loaded at scale 1; a later scale token calls scale() on this object, and
			// animationFromData then reads that scale for its keyframes.
			eObj.setObject(Scene.loadModel(stringInstruction , 1.0f, assets));
			ew.addObject(eObj.getObject());
			
			if (stringInstruction.substring(stringInstruction.length()-3).equals("3ds") || stringInstruction.substring(stringInstruction.length()-3).equals("3DS")){
				eObj.setType(0);
			} else if (stringInstruction.substring(stringInstruction.length()-3).equals("obj") || stringInstruction.substring(stringInstruction.length()-3).equals("OBJ")){
				eObj.setType(2);
			} else if (stringInstruction.substring(stringInstruction.length()-3).equals("md2") || stringInstruction.substring(stringInstruction.length()-3).equals("MD2")){
				eObj.setType(3);
			}
			
			
		} else if (op.substring(0,2).equals("on")){
			
				try {
					// This name is what later lines' parent tokens and findObject match against.
					eObj.getObject().setName(stringInstruction);
					Logger.log("Setting object name to: " + eObj.getObject().getName());
				} catch (Exception ex){
					Logger.log("ERROR in setting name: " + ex.getMessage());
				}        
				
			} else

				if (op.substring(0,2).equals("tp")){
					
					Logger.log("Loading texture file: " + stringInstruction);

					String trimmedName = stringInstruction.substring(0,stringInstruction.length()-4);

					// As in the serialized path, a texture already registered under the trimmed
					// name is reused without opening the asset again.
					if (!TextureManager.getInstance().containsTexture(trimmedName)){
					try {
							InputStream is = assets.open(stringInstruction);
							Texture text = new Texture(is);
							is.close();
							TextureManager.getInstance().addTexture(trimmedName, text);
							eObj.getObject().setTexture(trimmedName);
						} catch (IOException ex){
							Logger.log("Error loading texture: " + ex.getMessage());
						}
					} 
						eObj.getObject().setTexture(trimmedName);
						eObj.getObject().calcNormals();
						eObj.getObject().calcBoundingBox();
						

				} else {
					float iS;

					if (op.substring(0,2).equals("os")){
						iS = Float.parseFloat(stringInstruction);
						Logger.log("Setting object scale: " + iS);
						eObj.getObject().scale(iS);

					} else 

						if (op.substring(0,2).equals("rx")){

							iS = Float.parseFloat(stringInstruction);

							Logger.log("Setting object rotation X: "+ iS);

							eObj.getObject().rotateX(iS);

						} else
							if (op.substring(0,2).equals("ry")){    

								iS = Float.parseFloat(stringInstruction);

								Logger.log("Setting object rotation Y: "+ iS);

								eObj.getObject().rotateY(iS);

							} else
								if (op.substring(0,2).equals("rz")){    

									iS = Float.parseFloat(stringInstruction);

									Logger.log("Setting object rotation Z: "+ iS);

									eObj.getObject().rotateZ(iS);

								} else
									if (op.substring(0,2).equals("tx")){

										// Same ordering rule as the serialized path: clearing the
										// translation here discards any Y or Z given earlier on
										// the line.
										eObj.getObject().clearTranslation(); 

										iS = Float.parseFloat(stringInstruction);

										Logger.log("Setting object translation X: "+ iS);

										eObj.getObject().translate(iS,0,0);

									} else 
										if (op.substring(0,2).equals("ty")){    

											iS = Float.parseFloat(stringInstruction);

											Logger.log("Setting object translation Y: "+ iS);

											eObj.getObject().translate(0,iS,0);
										} else
											if (op.substring(0,2).equals("tz")){    

												iS = Float.parseFloat(stringInstruction);

												Logger.log("Setting object translation Z: "+ iS);

												eObj.getObject().translate(0,0,iS);	
											} else  
												if (op.substring(0,2).equals("oc")){

													int collisionMode = Integer.parseInt(stringInstruction);

													Logger.log("Setting collision mode: "+ collisionMode);

													if (collisionMode == 3){
														eObj.getObject().setCollisionMode(3);
													} else {
														eObj.getObject().setCollisionMode(collisionMode);
													}
												} else
													if (op.substring(0,2).equals("cx")){

														int color = Integer.parseInt(stringInstruction);

														Logger.log("Setting additional color: "+ color);

														eObj.addRed = Color.red(color);
														eObj.addGreen = Color.green(color);
														eObj.addBlue = Color.blue(color);

														eObj.AESetColor();


													} else
														if (op.substring(0,2).equals("cc")){

															Logger.log("Culling Enabled: "+ stringInstruction);

															if (stringInstruction.equals("true")){
																eObj.getObject().setCulling(true);
															} else
																if (stringInstruction.equals("false")){
																	eObj.getObject().setCulling(false);
																}
														} else
															if (op.substring(0,2).equals("ot")){

																int transparency = Integer.parseInt(stringInstruction);

																Logger.log("Setting Transparency to: "+ transparency);

																eObj.setTransparency(transparency);
																eObj.getObject().setTransparency(transparency);
															} else
																if (op.substring(0,2).equals("sl")){

																	Logger.log("Specular Lighting: "+ stringInstruction);
																	if (stringInstruction.equals("true")){
																		eObj.setSpecularLighting(true);
																		eObj.getObject().setSpecularLighting(true);
																	} else if (stringInstruction.equals("false")){
																		eObj.setSpecularLighting(false);
																		eObj.getObject().setSpecularLighting(false);
																	}

																} else
																	if (op.substring(0,2).equals("pa")){

																		Logger.log("Setting object dependency...");

																		if (stringInstruction.equals("null")){
																			eObj.setParent("");
																			Logger.log("No parent added");
																		} else {
																			// Only objects named on earlier lines can be found,
																			// since each line's tokens run to completion before
																			// the next line starts.
																			Object3D ob = ew.getObjectByName(stringInstruction);

																			if (ob != null){
																				eObj.getObject().addParent(ob);
																				eObj.setParent(stringInstruction);
																				Logger.log("Parent set to: " + stringInstruction + ".");
																			} else {
																				eObj.setParent("");
																				Logger.log("No parent added");
																			}
																		}
																	} else
																		if (op.substring(0,2).equals("st")){

																			int stripped = Integer.parseInt(stringInstruction);

																			
																			
																			Logger.log("Setting object stripped: "+ stripped);

																			eObj.setStripped(stripped);

																			if (stripped > 0){
																				eObj.getObject().compile();
																				eObj.getObject().strip();
																				System.out.println("Object stripped");
																			} else {
																				System.out.println("Object not stripped");
																			}
																		} else
																			if (op.substring(0,2).equals("ak")){
																				
																				int keyframes = Integer.parseInt(stringInstruction);

																				Logger.log("Creating Animation with keyframes: "+ keyframes);

																				// Must precede the sequence, speed, frame, clamping
																				// and bind tokens on the line, which all call
																				// getAnimation().
																				AnimationData anim = new AnimationData(keyframes);
																				eObj.setAnimation(anim);     

																			} else
																				if (op.substring(0,2).equals("sn")){

																					SequenceData sd = new SequenceData(stringInstruction);
																					Logger.log("Adding sequence name: "+ stringInstruction);
																					Logger.log("Creating sequence data: " + sd.getName());
																					eObj.getAnimation().addSequence(sd);
																				} else
																					if (op.substring(0,2).equals("sp")){
																						iS = Float.parseFloat(stringInstruction);

																						Logger.log("Setting sequence speed: "+ iS);

																						eObj.getAnimation().getLastSequence().setSpeed(iS);
																					} else
																						if (op.substring(0,2).equals("sf")){

																							Logger.log("Adding keyframe mesh: "+ stringInstruction);

																							if (!stringInstruction.equals("null")){
																								eObj.getAnimation().getLastSequence().addFrameName(stringInstruction);
																								Logger.log("Added frame: " + stringInstruction);
																							}
																						} else
																							if (op.substring(0,2).equals("ac")){
																								int clampingMode = Integer.parseInt(stringInstruction);

																								Logger.log("Setting clamping mode: "+ clampingMode);

																								eObj.getAnimation().setClampingMode(clampingMode);
																							} else
																								if (op.substring(0,2).equals("ai")){

																									Logger.log("Binding animation data to object");

																									// Unlike the serialized path, every keyframe is
																									// loaded from its model file, with no mesh sharing
																									// between objects.
																									animationFromData(eObj.getObject(), eObj.getAnimation(), assets);

																								} else
																									if (op.substring(0,2).equals("as")){
																										Logger.log("Animation Strip: "+ stringInstruction);

																										int animationStripped = Integer.parseInt(stringInstruction);

																										if (animationStripped > 0){
																											eObj.getObject().getAnimationSequence().strip();
																											Logger.log("Animation stripped.");
																										} else Logger.log("Animation not stripped.");

																									} else
																										if (op.substring(0,2).equals("sh")){

																											int visibility = Integer.parseInt(stringInstruction);

																											Logger.log("Visibility: "+ visibility);

																											if (visibility == 1){
																												eObj.displayObject(true);
																												eObj.getObject().setVisibility(true);
																												Logger.log("Object Visible.");
																											} else if (visibility == 0){
																												eObj.displayObject(false);
																												eObj.getObject().setVisibility(false);
																												Logger.log("Object Not Visible.");
																											}
																										}
				}
	}

	/**
	 * Applies one light token: the position and intensity codes store floats on the LightData, the
	 * name code stores its argument, and the discard-distance code is the one that creates a jPCT
	 * Light in the World and calls setUpLight. Values given by tokens before it are already on the
	 * LightData when setUpLight runs. Unknown codes do nothing.
	 */
	private static void executeLightOperationAE(String op, LightData lg, World ew){

		float iS; 

		String stringInstruction = op.substring(3);

		// Light lines start with this code, so the first token of every light line sets the X
		// position.
		if (op.substring(0,2).equals("px")){

			iS = Float.parseFloat(stringInstruction);

			Logger.log("Place light position X: "+ iS);

			lg.setPositionX(iS);

		} else if (op.substring(0,2).equals("py")){

			iS = Float.parseFloat(stringInstruction);

			Logger.log("Place light position Y: "+ iS);

			lg.setPositionY(iS);

		} else if (op.substring(0,2).equals("pz")){

			iS = Float.parseFloat(stringInstruction);

			Logger.log("Place light position Z: "+ iS);

			lg.setPositionZ(iS);

		} else if (op.substring(0,2).equals("ix")){
			iS = Float.parseFloat(stringInstruction);

			Logger.log("Set light color R: "+ iS);

			lg.setIntensityR(iS);
		} else if (op.substring(0,2).equals("iy")){
			iS = Float.parseFloat(stringInstruction);

			Logger.log("Set light color G: "+ iS);

			lg.setIntensityG(iS);
		} else if (op.substring(0,2).equals("iz")){
			iS = Float.parseFloat(stringInstruction);

			Logger.log("Set light color B: "+ iS);

			lg.setIntensityB(iS);
		} else if (op.substring(0,2).equals("dn")){

			Logger.log("Setting Light Name: "+ stringInstruction);
			lg.setName(stringInstruction);
		} else if (op.substring(0,2).equals("dd")){
			iS = Float.parseFloat(stringInstruction);

			Logger.log("Set Discard Distance: "+ iS);

			lg.setDiscardDistance(iS);
			// Creating a jPCT Light with the World adds it to that World.
			lg.setLight(new Light(ew));

			lg.setUpLight();
			Logger.log("Light added to the world");
		}
	}

	/**
	 * Copies the stream into memory 1024 bytes at a time and decodes the bytes with the platform's
	 * default charset; the stream is closed only after reading reaches the end.
	 */
	private static String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
			// return whatever was read so far
		}
		return outputStream.toString();
	}

	/**
	 * Applies one image token to an ImageData: the position, origin-size, display-size and origin
	 * codes take integer arguments, the file code loads or reuses a texture, and the end code only
	 * logs. Unknown codes do nothing.
	 */
	private static void executeImageOperation (String op, ImageData im, World ew, AssetManager assets){

		String stringInstruction = op.substring(3);

		if (op.substring(0,2).equals("bn")){
			Logger.log("Setting image name: " + stringInstruction);
			im.setName(stringInstruction);
		} else
			if (op.substring(0,2).equals("bf")){
				Logger.log("Setting image file name: " + stringInstruction);
				im.setFileName(stringInstruction);

				Texture text = null;


				Logger.log("Loading texture file: " + stringInstruction);

				// "wall.png" is registered as "wall", the same key the object texture tokens use,
				// so an image and a model can share one Texture.
				String trimmedName = stringInstruction.substring(0,stringInstruction.length()-4);

				if (!TextureManager.getInstance().containsTexture(trimmedName)){

					try {

						InputStream is = assets.open(stringInstruction);

						text = new Texture(is);
						is.close();

						TextureManager.getInstance().addTexture(trimmedName, text);
						Logger.log("Texture newly loaded!");
					} catch (IOException e){
						Logger.log("Error loading texture: " + e.getMessage());
					}
				} else {
					text = TextureManager.getInstance().getTexture(trimmedName);
					Logger.log("Texture present. Reusing.");
				}

				// text stays null only when loading a new texture failed, and the ImageData then
				// gets no texture.
				if (text != null){
					im.setTexture(text);
				}

			} else
				if (op.substring(0,2).equals("bx")){
					int iS = Integer.parseInt(stringInstruction);
					Logger.log("Setting Image position X: " + iS);
					im.setImagePositionX(iS);
				} else
					if (op.substring(0,2).equals("by")){
						int iS = Integer.parseInt(stringInstruction);
						Logger.log("Setting Image position Y: " + iS);
						im.setImagePositionY(iS);
					} else
						if (op.substring(0,2).equals("bl")){
							int iS = Integer.parseInt(stringInstruction);
							Logger.log("Setting Image origin size X: " + iS);
							im.setOriginSizeX(iS);
						} else
							if (op.substring(0,2).equals("bd")){
								int iS = Integer.parseInt(stringInstruction);
								Logger.log("Setting Image origin size Y: " + iS);
								im.setOriginSizeY(iS);
							} else
								if (op.substring(0,2).equals("bw")){
									int iS = Integer.parseInt(stringInstruction);
									Logger.log("Setting Image display size X: " + iS);
									im.setDisplaySizeX(iS);
								} else
									if (op.substring(0,2).equals("bh")){
										int iS = Integer.parseInt(stringInstruction);
										Logger.log("Setting Image display size Y: " + iS);
										im.setDisplaySizeY(iS);
									} else
										if (op.substring(0,2).equals("ox")){
											int iS = Integer.parseInt(stringInstruction);
											Logger.log("Setting Image Origin X: " + iS);
											im.setOriginPositionX(iS);
										} else
											if (op.substring(0,2).equals("oy")){
												int iS = Integer.parseInt(stringInstruction);
												Logger.log("Setting Image Origin Y: " + iS);
												im.setOriginPositionY(iS);
											} else
												if (op.substring(0,2).equals("bt")){
													int iS = Integer.parseInt(stringInstruction);
													Logger.log("Setting Image transparency: " + iS);
													im.setTransparency(iS);
													im.setImage(false);
												} else
													if (op.substring(0,2).equals("xx")){
														Logger.log("Image Processed.");
													}
	}

	/**
	 * Applies one trigger op. The first matching code acts and the rest are skipped; unknown codes
	 * do nothing.
	 */
	private static void executeTriggerOperation (String op, Trigger tg, World ew){

		String stringInstruction = op.substring(3);
		// Trigger lines start with this code, so the first token of each trigger line names it.
		if (op.substring(0,2).equals("gn")){
			Logger.log("Setting trigger name to: " + stringInstruction);
			tg.setName(stringInstruction);
		} else {
			float iS;
			int dim;

			if (op.substring(0,2).equals("gx")){ //Position
				iS = Float.parseFloat(stringInstruction);
				Logger.log("Setting position x: " + iS);
				tg.setPositionX(iS);
			} else if (op.substring(0,2).equals("gy")){ //Position
				iS = Float.parseFloat(stringInstruction);
				Logger.log("Setting position y: " + iS);
				tg.setPositionY(iS);
			} else if (op.substring(0,2).equals("gz")){ //Position
				iS = Float.parseFloat(stringInstruction);
				Logger.log("Setting position z: " + iS);
				tg.setPositionZ(iS);
			} else if (op.substring(0,2).equals("gs")){ //Scale is ignored
			} else if (op.substring(0,2).equals("gw")){ //Dimensions
				dim = Integer.parseInt(stringInstruction);
				Logger.log("Setting width: " + dim);
				tg.setWidth(dim);
			} else if (op.substring(0,2).equals("gh")){ //Dimensions
				dim = Integer.parseInt(stringInstruction);
				Logger.log("Setting height: " + dim);
				tg.setHeight(dim);
			} else if (op.substring(0,2).equals("gd")){ //Generate trigger
				dim = Integer.parseInt(stringInstruction);
				Logger.log("Setting depth: " + dim);
				tg.setDepth(dim);


				// Depth is the last dimension set, so this token builds the box from the width,
				// height and depth already given and must follow them and the position tokens. The
				// box is moved to the trigger position, scaled by getScale(), which no token here
				// sets, hidden, and added to the World.
				Object3D box = createBox(tg);
				tg.setObject(box);
				
				Logger.log("Trigger Object Created");

				box.translate(tg.getPosition());
				box.scale(tg.getScale());
				box.setVisibility(false);

				ew.addObject(box);
			} else if (op.substring(0,2).equals("xx")){ //End marker
				Logger.log("Trigger processed");
			}
		}
	}

	/**
	 * Builds a box centered on the origin whose half-extents are half the trigger's width, height
	 * and depth, with two triangles per face for 12 in all, the count Object3D(12) is created for.
	 * Width 4, height 2, depth 6 give corners at ±2, ±1 and ±3. The names follow jPCT's y-down
	 * axis, so upper corners take negative y, and texture coordinates span 0 to 0.5.
	 */
	private static Object3D createBox (Trigger t){

		Object3D box = new Object3D(12);

		SimpleVector upperLeftFront = new SimpleVector(-(t.getWidth()/2), -(t.getHeight()/2), -(t.getDepth()/2)); // 0
		SimpleVector upperRightFront = new SimpleVector((t.getWidth()/2), -(t.getHeight()/2), -(t.getDepth()/2)); // 1
		SimpleVector lowerLeftFront = new SimpleVector(-(t.getWidth()/2), (t.getHeight()/2), -(t.getDepth()/2)); // 2
		SimpleVector lowerRightFront = new SimpleVector((t.getWidth()/2), (t.getHeight()/2), -(t.getDepth()/2)); // 3
		SimpleVector upperLeftBack = new SimpleVector(-(t.getWidth()/2), -(t.getHeight()/2), (t.getDepth()/2)); // 4
		SimpleVector upperRightBack = new SimpleVector((t.getWidth()/2), -(t.getHeight()/2), (t.getDepth()/2)); // 5
		SimpleVector lowerLeftBack = new SimpleVector(-(t.getWidth()/2), (t.getHeight()/2), (t.getDepth()/2)); // 6
		SimpleVector lowerRightBack = new SimpleVector((t.getWidth()/2), (t.getHeight()/2), (t.getDepth()/2)); //7



		// Front face lies at z = -depth/2; its two triangles share the edge from upper right to
		// lower left.
		box.addTriangle(upperLeftFront, 0f,0f,
				lowerLeftFront, 0f,0.5f,
				upperRightFront, 0.5f,0f); //FRONT

		box.addTriangle(upperRightFront, 0.5f,0f,
				lowerLeftFront, 0f,0.5f,
				lowerRightFront, 0.5f, 0.5f);

		box.addTriangle(upperLeftBack, 0f,0f,
				upperRightBack,  0.5f,0f, 
				lowerLeftBack, 0f,0.5f); //BACK

		box.addTriangle(upperRightBack, 0.5f,0f, 
				lowerRightBack, 0.5f,0.5f,
				lowerLeftBack, 0f,0.5f);

		box.addTriangle(upperLeftBack, 0f,0f, 
				upperLeftFront, 0f,0.5f, 
				upperRightBack, 0.5f, 0f); // BOT

		box.addTriangle(upperRightBack, 0.5f,0f, 
				upperLeftFront, 0f, 0.5f,
				upperRightFront, 0.5f,0.5f);

		box.addTriangle(lowerLeftBack, 0f,0f, 
				lowerRightBack, 0.5f,0f,
				lowerLeftFront, 	0f,0.5f); //TOP

		box.addTriangle(lowerRightBack, 0.5f,0f,  
				lowerRightFront, 	0.5f, 0.5f,
				lowerLeftFront, 	0f,0.5f);

		box.addTriangle(upperLeftFront, 0f,0f,
				upperLeftBack, 0.5f,0f,
				lowerLeftFront, 0f,0.5f); //LEFT

		box.addTriangle(upperLeftBack, 0.5f,0f,
				lowerLeftBack, 0.5f,0.5f,
				lowerLeftFront, 0f,0.5f);

		box.addTriangle(upperRightFront, 0f,0f,
				lowerRightFront, 0f,0.5f,
				upperRightBack, 0.5f,0f); //RIGHT

		box.addTriangle(upperRightBack,  0.5f,0f,
				lowerRightFront, 0f,0.5f,
				lowerRightBack, 0.5f,0.5f);

		// Built once here; the caller then only translates, scales and hides it.
		box.build(); 

		return box;
	}
	
	/**
	 * Treats the point as a cube of half-size size and returns the name of the first trigger whose
	 * box overlaps it on all three axes, or the string "null" if none does. On each axis there is
	 * overlap unless one interval lies wholly past the other: for pos.x 10, size 1, trigger x 12,
	 * width 4, 9 is not above 14 and 11 is not below 10, so X overlaps. The strict tests make
	 * touching edges count, and the trigger's scale is not used.
	 */
	public static String checkTriggerCollision (SimpleVector pos, float size, Vector<Trigger> triggers){
		
		String result = "null";
		
		for (int i = 0; i < triggers.size();i++){
			if ((!(pos.x - size > triggers.get(i).getPosition().x + (triggers.get(i).getWidth() / 2))) && (!(pos.x + size < triggers.get(i).getPosition().x - (triggers.get(i).getWidth() / 2)))){
				if((!(pos.y - size > triggers.get(i).getPosition().y + (triggers.get(i).getHeight()/2))) && (!(pos.y + size < triggers.get(i).getPosition().y - (triggers.get(i).getHeight() / 2)))){
					if((!(pos.z - size > triggers.get(i).getPosition().z + (triggers.get(i).getDepth()/2))) && (!(pos.z + size < triggers.get(i).getPosition().z - (triggers.get(i).getDepth() / 2)))){
						result = triggers.get(i).getName();
						break;
					}
				} 
			} else result = "null";
		}
		
		return result;
	}
	
	/**
	 * Linear scan returning the Object3D of the first EditorObject whose object name equals name,
	 * or null if none does; every EditorObject checked before a match must have an object with a
	 * name, since getName() is called on each.
	 */
	public static Object3D findObject(String name, Vector<EditorObject> objects){
		Object3D obj = null;
		for (int i = 0; i < objects.size(); i++){
			if (objects.get(i).getObject().getName().equals(name)){
				obj = objects.get(i).getObject();
				break;
			}
		}
		return obj;
	}
	
	/**
	 * Removes only the first match, from both the World and the vector; breaking right away also
	 * avoids the index shift that removing inside the loop would otherwise cause.
	 */
	public static void removeEditorObject(String name, Vector<EditorObject> objects, World w){
		for (int i = 0; i < objects.size(); i++){
			if (objects.get(i).getObject().getName().equals(name)){
				w.removeObject(objects.get(i).getObject());
				objects.removeElementAt(i);
				break;
			}
		}
	}
	
	/**
	 * Returns the jPCT Light of the first LightData whose name equals name, or null if no name
	 * matches.
	 */
	public static Light findLight(String name, Vector<LightData> lights){
		Light l = null;

		for (int i = 0; i < lights.size(); i++){
			if (lights.get(i).getName().equals(name)){
				l = lights.get(i).getLight();
				break;
			}
		}

		return l;
	}


}
