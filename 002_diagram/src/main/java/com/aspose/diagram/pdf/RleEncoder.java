package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Run-length encodes each write call on its own. A literal run of n bytes is written as n - 1 then
 * the bytes, and a run of n equal bytes as 257 - n then the byte, with n at most 128. Example: A A
 * A B becomes 254 A 0 B; close writes the final 0x80.
 */
public class RleEncoder extends WriteRejectingDelegate {
	public RleEncoder(DiagramModel writer) {
		super(writer);
	}

	@Override
	public void write(byte[] data, int offset, int length) throws Exception {
		final int Idle = 0;
		final int Check = 1;
		final int Collect = 2;
		final int Run = 3;

		final int MaxLength = 128;

		byte[] count = new byte[MaxLength];
		int state = Idle;
		int counter = 0;
		int current = 0;
		int next = 0;

		for (int i = 0; i < length; ++i) {
			int j = offset + i;

			if (state != Idle) {
				current = data[j] & 0xFF;
				// next holds the previous byte. State is always Idle at i = 0, so j - 1 never
				// reaches before offset.
				next = data[j - 1] & 0xFF;
			}

			switch (state) {
				case Idle:
					current = data[j] & 0xFF;
					state = Check;
					counter = 0;
					break;
				case Check:
					if (current == next) {

						state = Run;
						counter = 2;
					} else {

						state = Collect;
						count[0] = (byte) next;
						counter = 1;
					}
					break;
				case Collect:
					if (current == next) {

						writeLiteralRun(count, counter);

						state = Run;
						counter = 2;
					} else {

						count[counter] = (byte) next;
						counter++;

						if (counter == MaxLength) {

							writeLiteralRun(count, counter);

							state = Check;
							counter = 0;
						}
					}
					break;
				case Run:
					if (current == next) {

						counter++;

						if (counter == MaxLength) {

							writeRepeatRun(current, counter);

							// Idle restarts from the next byte, so a run longer than 128 is split
							// into separate runs.
							state = Idle;
						}
					} else {

						writeRepeatRun(next, counter);

						state = Check;
						counter = 0;
					}
					break;
				default:
					throw new IllegalStateException("Unknown RLE state.");
			}
		}

		switch (state) {
			case Idle:
				break;
			case Check:
			case Collect:
				count[counter] = (byte) current;
				counter++;
				writeLiteralRun(count, counter);
				break;
			case Run:
				writeRepeatRun(current, counter);
				break;
			default:
				throw new IllegalStateException("Unknown RLE state.");
		}
	}

	/**
	 * Ends the data with the end marker 0x80; the delegate stays open.
	 */
	@Override
	public void close() throws Exception {
		delegate.writeByte((byte) 0x80);
	}

	private void writeLiteralRun(byte[] buffer, int length) throws Exception {

		delegate.writeByte((byte) (length - 1));

		delegate.write(buffer, 0, length);
	}

	private void writeRepeatRun(int data, int length) throws Exception {

		// a length byte of 257 - n marks n copies of the following byte
		delegate.writeByte((byte) (257 - length));

		delegate.writeByte((byte) data);
	}
}
