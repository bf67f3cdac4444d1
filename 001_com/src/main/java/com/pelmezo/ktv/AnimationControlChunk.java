package com.pelmezo.ktv;

public class AnimationControlChunk  extends ChunkReader{

	private int numFrames;
	private int numPlays;

	public AnimationControlChunk(ChunkInput s) {
		super("acTL", s);
	}

	@Override
	public void parse(PngChunk c) {
		// Reads two 4-byte ints at offsets 0 and 4, so the chunk data must hold at least 8 bytes.
		numFrames = ByteUtil.readInt(c.data, 0);
		numPlays = ByteUtil.readInt(c.data, 4);
	}

	/**
	 * Gets the number of frames specified in the ACTL chunk
	 */
	public int getNumFrames() {
		return numFrames;
	}

	/**
	 * Gets the number of times the animation should play, extracted from the ACTL chunk
	 */
	public int getNumPlays() {
		return numPlays;
	}
}
