// Stand-in for jPCT-AE's Animation: key frame meshes in named sub-sequences numbered from 1
// (0 is the whole animation), with its clamping and interpolation settings.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Animation {

	private final int keyFrameCount;
	private final List<Mesh> frames = new ArrayList<Mesh>();
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> starts = new ArrayList<Integer>();
	private int clampingMode = 0;
	private int interpolationMethod = 0;

	public Animation(int keyFrameCount) {
		this.keyFrameCount = keyFrameCount;
	}

	public int createSubSequence(String name) {
		names.add(name);
		starts.add(frames.size());
		return names.size();
	}

	public void addKeyFrame(Mesh mesh) {
		if (frames.size() >= keyFrameCount) {
			throw new RuntimeException("Animation holds " + keyFrameCount + " key frames");
		}
		frames.add(mesh);
	}

	/** The number of the named sub-sequence, or 0 (the whole animation) for an unknown name. */
	public int getSequence(String name) {
		return names.indexOf(name) + 1;
	}

	public void setClampingMode(int mode) {
		clampingMode = mode;
	}

	public void setInterpolationMethod(int method) {
		interpolationMethod = method;
	}

	public void strip() {
	}
}
