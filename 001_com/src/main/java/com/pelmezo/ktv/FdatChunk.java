/*
 * Handles APNG image-data chunks by forwarding their bytes to the owning ChunkWriter. For fdAT
 * chunks it holds back the 4-byte sequence number at the start so checkSequence can compare it
 * with an expected value.
 */
package com.pelmezo.ktv;

public class FdatChunk extends Chunk {
	protected final ChunkWriter owner;
	protected boolean keepData = false;
	protected byte[] fdatBuffer;
	protected boolean isFdat=false;
	protected int sequenceNumber=-1;

	public FdatChunk(int len, String id, boolean write,long offset, ChunkWriter owner) {
		super(len, id, offset, ChunkType.PROCESS);
		this.owner = owner;
		if (id.equals("fdAT")) {
			isFdat = true;
            fdatBuffer=new byte[4];
		}
		this.owner.addChunk(this);
	}


	@Override
	protected void checkSequence() {
		// Skipped until setSequenceNumber supplies a non-negative value.
		if (isFdat && getRaw().id.equals("fdAT") && sequenceNumber >= 0) {
			int sn = ByteUtil.readInt4(fdatBuffer, 0);
			if (sn != sequenceNumber)
				throw new ChunkException("bad chunk sequence for fDAT chunk "
						+ sn + " expected " + sequenceNumber);
		}
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	@Override
	protected void writeData(int arroffset, byte[] array, int offset, int len) {
		// The first 4 data bytes of an fdAT chunk may arrive split across calls; 10 bytes at
		// arroffset 0 put 4 into fdatBuffer and forward the other 6.
		if (isFdat && arroffset < 4) { // possible fDAT chunk seq number overlap
			for (; arroffset < 4 && len>0; len--) {
				fdatBuffer[arroffset++] = array[offset++];
			}			
		}
		if (len>0) {
			this.owner.processBytes(array, offset, len);
			if (keepData)
				System.arraycopy(array, offset, getRaw().data, this.dataPos, len);
		}
	}
}
