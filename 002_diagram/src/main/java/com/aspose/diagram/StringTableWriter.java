/*
 * Writes a string table directory. Each string is encoded into memory by UnicodeStringWriter and
 * stored in a RecordEntry, compressed with LzssCodec when the encoding is long enough. Each entry
 * is kept in entries, its header fields go into one buffer, and that buffer is written to output
 * and flushed.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

class StringTableWriter {

	private ArrayList<String> strings;

	private StreamWrapper output;

	ArrayList entries = new ArrayList();

	public StringTableWriter(ArrayList<String> strings,
			StreamWrapper output) {
		this.strings = strings;
		this.output = output;
	}

	void write() throws Exception {
		int len = strings.size();
		// The size is 32 fixed bytes plus 18 header bytes and 4 more bytes per string; for 3
		// strings that is 98 bytes, with headers at 32 to 85 and writeSequence starting at 86.
		int n = 32 + 18 * len + 4 * len;
		byte[] buffer = new byte[n];
		buffer[0] = 24;
		System.arraycopy(ByteConverter.getBytes(-1), 0, buffer, 8, 4);
		System.arraycopy(ByteConverter.getBytes(len), 0, buffer, 20, 4);
		int n2 = 24;
		System.arraycopy(ByteConverter.getBytes(len), 0, buffer, n2, 4);
		n2 += 8;
		for (int i = 0; i < strings.size(); i++) {
			String s = strings.get(i);
			RecordEntry entry = new RecordEntry();
			entry.setKind(0);

			ByteArrayStream recordStream = new ByteArrayStream();
			StreamWrapper inflaterOutput = new StreamWrapper(recordStream);
			new UnicodeStringWriter(s, inflaterOutput).write();
			byte[] array = recordStream.toArray();
			// Encodings of 18 bytes or more are prefixed with the header from encodeOffset and
			// then compressed; shorter ones are stored as they are, and the header's last argument
			// (71 or 69) marks which.
			if (array.length >= 18) {
				entry.setRawData(array);
				entry.setHeader(new ChunkHeader(51, 0, 0, 0, (short) 71));
				byte[] a = ShapeRecordEncoder.encodeOffset(entry.getHeader(), entry.getRawData().length,
						0);
				byte[] array2 = new byte[a.length + entry.getRawData().length];
				System.arraycopy(a, 0, array2, 0, a.length);
				System.arraycopy(entry.getRawData(), 0, array2, a.length,
						entry.getRawData().length);
				byte[] uncompress = new LzssCodec()
						.compressToBytes(new ByteArrayStream(array2));
				entry.setData(uncompress);
			} else {
				entry.setHeader(new ChunkHeader(51, 0, 0, 0, (short) 69));
				entry.setData(array);
			}
			// The offset field is set to the stored length, which for compressed entries is the
			// compressed size.
			entry.getHeader().setOffset(entry.getData().length);
			entries.add(entry);

			// Each header takes 18 bytes: type, index, length and offset as four bytes each, then
			// two bytes of flags.
			System.arraycopy(ByteConverter.getBytes(entry.getHeader().getType()), 0, buffer, n2, 4);
			n2 += 4;
			System.arraycopy(ByteConverter.getBytes(entry.getHeader().getIndex()), 0, buffer, n2, 4);
			n2 += 4;
			System.arraycopy(ByteConverter.getBytes(entry.getHeader().getLength()), 0, buffer, n2, 4);
			n2 += 4;
			System.arraycopy(ByteConverter.getBytes(entry.getHeader().getOffset()), 0, buffer, n2, 4);
			n2 += 4;
			System.arraycopy(ByteConverter.getBytes(entry.getHeader().getFlags()), 0, buffer, n2, 2);
			n2 += 2;
		}
		ShapeRecordEncoder.writeSequence(buffer, n2, len);
		output.write(buffer, 0, buffer.length);
		output.flush();
	}
}
