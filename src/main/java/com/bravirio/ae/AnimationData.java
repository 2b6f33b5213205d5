package com.bravirio.ae;

import java.util.Vector;

/**
 * The animation ops of a level object ("ak", "sn", "sp", "sf", "ac"), kept until "ai" builds the
 * jPCT Animation from them.
 */
public class AnimationData {

	private int keyframeCount;
	private Vector<SequenceData> sequences = new Vector<SequenceData>();
	private int clampingMode = 0;
	// No level op sets it: frames are always blended linearly.
	private int interpMethod = 0;

	public AnimationData(int keyframes) {
		this.keyframeCount = keyframes;
	}

	public void addSequence(SequenceData sd) {
		this.sequences.add(sd);
	}

	public SequenceData getLastSequence() {
		return this.sequences.lastElement();
	}

	public SequenceData findSequence(int index) {
		return this.sequences.get(index);
	}

	/** The sequence of this object's animation that bears the name, or null. */
	public SequenceData findSequence(String name) {
		for (int i = 0; i < this.sequences.size(); i++) {
			if (this.sequences.get(i).getName().equals(name)) {
				return this.sequences.get(i);
			}
		}
		return null;
	}

	public SequenceData[] getSequences() {
		return this.sequences.toArray(new SequenceData[0]);
	}

	public int getSequenceCount() {
		return this.sequences.size();
	}

	public int getKeyframeCount() {
		return this.keyframeCount;
	}

	public void setClampingMode(int mode) {
		this.clampingMode = mode;
	}

	public int getClampingMode() {
		return this.clampingMode;
	}

	public int getInterpMethod() {
		return this.interpMethod;
	}
}
