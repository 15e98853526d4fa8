/*
 * Converts between bytes and Base64 text. decode skips whitespace, counts trailing '=' padding and
 * turns each four characters into three bytes; it returns null on any other character. encode
 * writes four characters from alphabet per three input bytes, pads the tail with '=' and inserts
 * newlines.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Base64Codec
{

	public static final byte[] alphabet =
	{ 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116,
			117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };

	/**
	 * Decode BASE64 data to binary.
	 */
	public static byte[] decode(byte[] source)
	{
		return decode(source, source.length);
	}

	public static byte[] decode(byte[] source, int srcLength)
	{
		// An upper bound taken before whitespace and padding are removed; the result is trimmed to
		// the bytes written. Fewer than 4 input bytes give an empty array.
		int tarLength = srcLength / 4 * 3;
		if (tarLength == 0)
		{
			return new byte[0];
		}
		byte[] target = new byte[tarLength];

		int paddingLen = 0;

		// Strip trailing whitespace and count '=' padding
		while (srcLength > 0)
		{
			byte last = source[srcLength - 1];
			if (last == 10 || last == 13 || last == 32 || last == 9)
			{
				srcLength--;
				continue;
			}

			if (last == 61)
			{
				paddingLen++;
				srcLength--;
				continue;
			}

			break;
		}

		int temp = 0;
		int b = 0;
		int outBuffPosn = 0;

		for (int i = 0; i < srcLength; i++)
		{
			int sbiCrop = source[i];
			if (sbiCrop == 10 || sbiCrop == 13 || sbiCrop == 32 || sbiCrop == 9)
			{
				continue;
			}

			// Maps the five accepted ranges onto 0-25, 26-51, 52-61, 62 and 63.
			if (sbiCrop >= 65 && sbiCrop <= 90)
			{
				sbiCrop -= 65;
			} else if (sbiCrop >= 97 && sbiCrop <= 122)
			{
				sbiCrop -= 71;
			} else if (sbiCrop >= 48 && sbiCrop <= 57)
			{
				sbiCrop += 4;
			} else if (sbiCrop == 43)
			{
				sbiCrop = 62;
			} else if (sbiCrop == 47)
			{
				sbiCrop = 63;
			} else
			{
				return null;
			}

			// temp keeps growing past 24 bits, but only its low 24 are read; b counts
			// non-whitespace characters, so every fourth one completes a group.
			temp = (temp << 6) | (byte) sbiCrop;

			if (b % 4 == 3)
			{
				target[outBuffPosn++] = (byte) ((temp & 0xff0000) >> 16);
				target[outBuffPosn++] = (byte) ((temp & 0xff00) >> 8);
				target[outBuffPosn++] = (byte) (temp & 0xff);
			}

			b++;
		}

		if (paddingLen > 0)
		{
			// The missing characters shift in as zeros: with two '=' the 12 bits held become 24
			// and yield one byte, and with one '=' the 18 bits yield two bytes.
			temp = temp << (6 * paddingLen);
			target[outBuffPosn++] = (byte) ((temp & 0xff0000) >> 16);

			if (paddingLen == 1)
			{
				target[outBuffPosn++] = (byte) ((temp & 0xff00) >> 8);
			}
		}

		byte[] dest = new byte[outBuffPosn];
		System.arraycopy(target, 0, dest, 0, outBuffPosn);

		return dest;
	}

	/**
	 * Encodes a byte array into Base64 format. A line break is inserted after every 76 output characters.
	 * 
	 * @param in an array containing the data bytes to be encoded.
	 * @param charset
	 * @return A String with the Base64 encoded data.
	 * @throws UnsupportedEncodingException
	 */
	public static String encode(final byte[] in, final String charset) throws UnsupportedEncodingException
	{
		int newLen = in.length * 4 / 3;
		// Room for 4 characters per 3 bytes, one newline per 76 characters, and the tail. For
		// example, 3 bytes give 4 + 0 + 3 = 7 slots for 4 characters.
		newLen += newLen / 76 + 3;
		final byte[] out = new byte[newLen];

		int lno = 0;
		int op = 0;
		int last = 0;
		for (int i = 0, div = in.length - in.length % 3; i < div; i += 3)
		{
			out[op++] = alphabet[(in[i] & 0xff) >> 2];
			out[op++] = alphabet[((in[i] & 3) << 4) | (((in[i + 1] & 0xff) >> 4))];
			out[op++] = alphabet[((in[i + 1] & 0xf) << 2) | (((in[i + 2] & 0xff) >> 6))];
			out[op++] = alphabet[in[i + 2] & 0x3f];
			last = i + 3;
			// op minus lno counts only the data characters, so earlier newlines do not shift the
			// check.
			if ((op - lno) % 76 == 0 && op != 0)
			{
				out[op++] = '\n';
				lno++;
			}
		}

		// last is the index after the final full group, or 0 when the input is shorter than three
		// bytes.
		switch (in.length % 3)
		{
		case 1:
			out[op++] = alphabet[(in[last] & 0xff) >> 2];
			out[op++] = alphabet[(in[last] & 3) << 4];
			out[op++] = '=';
			out[op++] = '=';
			break;

		case 2:
			out[op++] = alphabet[(in[last] & 0xff) >> 2];
			out[op++] = alphabet[((in[last] & 3) << 4) | (((in[last + 1] & 0xff) >> 4))];
			out[op++] = alphabet[(in[last + 1] & 0xf) << 2];
			out[op++] = '=';
			break;
		}

		return new String(out, 0, op, charset);
	}

}
