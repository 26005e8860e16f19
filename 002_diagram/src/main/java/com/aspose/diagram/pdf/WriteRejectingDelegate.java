/*
 * Wraps a DiagramModel as a write-only stream. Writes, position and length go to the delegate.
 * Reads, seeks and any change of position or length throw IllegalStateException. flush and close
 * do nothing, so closing this wrapper leaves the delegate open.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

public class WriteRejectingDelegate extends DiagramModel {
	protected final DiagramModel delegate;

	public WriteRejectingDelegate(DiagramModel delegate) {
		this.delegate = delegate;
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() throws Exception {
	}

	@Override
	public long seek(long offset, int origin) {
		throw new IllegalStateException();
	}

	@Override
	public void setLength(long value) {
		throw new IllegalStateException();
	}

	@Override
	public int readByte() {
		throw new IllegalStateException();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		throw new IllegalStateException();
	}

	@Override
	public void writeByte(byte value) throws Exception {
		// One byte goes through the same write path as a buffer.
		write(new byte[] { value }, 0, 1);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws Exception {
		this.delegate.write(buffer, offset, count);
	}

	@Override
	public boolean canRead() {
		return false;
	}

	@Override
	public boolean canWrite() {
		return true;
	}

	@Override
	public long getPosition() throws Exception {
		// Reports the delegate's position, which advances as writes pass through.
		return this.delegate.getPosition();
	}

	@Override
	public long getLength() throws Exception {
		return this.delegate.getLength();
	}

	@Override
	public void setPosition(long position) {
		throw new IllegalStateException();
	}
}
