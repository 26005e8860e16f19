/*
 * Prepares image bytes for embedding. recompressJpeg returns the input unchanged when the detected
 * format passes its structural check, and otherwise decodes the bytes with ImageWrapper and
 * re-saves them through encodeJpeg. The checks walk JPEG markers or PNG chunks, or defer to
 * TiffInfo.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.codec.ImageWrapper;

public class ImageFormatDetector
{
	public static byte[] encodeJpeg(ImageWrapper wrapper) throws Exception
	{
		ByteArrayStream stream = new ByteArrayStream();
		// Format codes 4, 5 and 8 are saved in their own format and 7 is saved as 5; any other
		// code goes through saveWithFormat with 100.
		switch (wrapper.getFormatCode())
		{
			case 4:
			case 5:
			case 8:
				wrapper.save(stream, wrapper.getFormatCode());
				break;

			case 7:
				wrapper.save(stream, 5);
				break;

			default:
				wrapper.saveWithFormat(stream, 100);
				break;
		}

		return ByteUtil.readAllBytes(stream);
	}

	public static byte[] recompressJpeg(byte[] imageData) throws Exception
	{
		// Input that passes the check is returned as the same array.
		if (isAlreadyEncoded(imageData))
		{
			return imageData;
		}

		try
		{
			ImageWrapper wrapper = new ImageWrapper(imageData);
			try
			{
				return encodeJpeg(wrapper);
			}
			finally
			{
				if (wrapper != null)
				{
					wrapper.dispose();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while decoding, encoding or disposing yields ByteUtil's empty bytes
			// instead of an exception, so callers must handle an empty result.
			return ByteUtil.getEmptyBytes();
		}
	}

	private static boolean isAlreadyEncoded(byte[] imageData) throws Exception
	{
		switch (ImageUtils.detectFormat(imageData))
		{
			case 4:
				return isJpeg(imageData);

			case 5:
				return isPng(imageData);

			case 8:
				return isPackedImage(imageData);

			default:
				return false;
		}
	}

	public static boolean isJpeg(byte[] bytes) throws Exception
	{
		ByteArrayStream stream = new ByteArrayStream(bytes);
		try
		{
			BigEndianReader reader = new BigEndianReader(stream);
			reader.readUnsignedShort(); // skip first 2 bytes
			int segment = reader.readUnsignedShort();
			while (true)
			{
				// a frame header before any APPn segment
				if ((((segment & 0xFFFFL) & 0xFFF0L) == 0xFFC0) && ((segment & 0xFFFFL) != 0xFFC4) && ((segment & 0xFFFFL) != 0xFFCC))
				{
					return false;
				}

				switch (segment)
				{
					case 0xFFE0: // APP0
					case 0xFFE1: // APP1
					case 0xFFE2: // APP2
					case 0xFFED: // APP13
					case 0xFFEE: // APP14
						return true;
				}
				// Other markers are skipped by their big-endian length, which counts its own two
				// bytes; a length of 0x0010 skips 14 bytes to the next marker.
				long number = (reader.readUnsignedShort() & 0xFFFFL);

				stream.seek(number - 2, 1);
				segment = reader.readUnsignedShort();
			}
		}
		finally
		{
			if (stream != null)
			{
				stream.close();
			}
		}
	}

	public static boolean isPng(byte[] bytes) throws Exception
	{
		ByteArrayStream stream = new ByteArrayStream(bytes);
		try
		{
			BigEndianReader reader = new BigEndianReader(stream);

			// Chunk walking starts after the 8-byte PNG signature; each pass reads a length and a
			// four-character type, then seeks past the data and the 4-byte CRC.
			stream.setPosition((long)8);
			boolean first = true;
			String firstTag = "";
			String lastTag = "";
			// The loop stops when fewer than 8 bytes remain, and the result is true only if the
			// first chunk read is IHDR and the last is IEND.
			while (stream.getPosition() <= stream.getLength() - 8)
			{
				long length = reader.readLong();
				String tag = new String(reader.readChars(4));

				if (first)
				{
					firstTag = tag;
					first = false;
				}

				lastTag = tag;
				stream.seek((length & 0xFFFFFFFFL) + 4, 1);
			}

			return ("IHDR".equals(firstTag) && "IEND".equals(lastTag));
		}
		finally
		{
			if (stream != null)
			{
				stream.close();
			}
		}
	}

	public static boolean isPackedImage(byte[] bytes) throws Exception
	{
		// Whether the data is accepted rests entirely on TiffInfo.isSupported.
		TiffInfo info = new TiffInfo(bytes);
		return info.isSupported();
	}
}
