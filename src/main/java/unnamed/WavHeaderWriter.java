/*
 * Builds a 44-byte RIFF/WAVE header from public fields that the caller must set before calling
 * toBytes, since numeric fields start at zero. toBytes writes each field in order through three
 * little-endian helpers: 4-byte tags, 32-bit ints and 16-bit shorts. The sum is
 * 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeaderWriter {
	
	public final char[] riffId; //RIFF
	public char[] waveId; //WAVE
	public char[] fmtId; //fmt
	public char[] dataId; //data
	
	public int riffSize;
	public int fmtSize;
	public short audioFormat;
	public short channels;
	public int sampleRate;
	public int byteRate;
	public short blockAlign;
	public short bitsPerSample;
	public int dataSize;
	
	final WeatherVoicePlayer source;
	
	public WavHeaderWriter(WeatherVoicePlayer source) {
		this.source = source;
		riffId = new char[]{'R','I','F','F'};
		waveId = new char[]{'W','A','V','E'};
		dataId = new char[]{'d','a','t','a'};
		fmtId = new char[]{'f','m','t',' '};
	}
	
	/**
	 * Field order here is the byte layout of the header, so reordering these calls corrupts it.
	 */
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		writeChars(bos, riffId);
		writeInt(bos, riffSize);
		writeChars(bos, waveId);
		writeChars(bos, fmtId);
		writeInt(bos, fmtSize);
		writeShort(bos, audioFormat);
		writeShort(bos, channels);
		writeInt(bos, sampleRate);
		writeInt(bos, byteRate);
		writeShort(bos, blockAlign);
		writeShort(bos, bitsPerSample);
		writeChars(bos, dataId);
		writeInt(bos, dataSize);

		bos.flush();
		byte[] b = bos.toByteArray();
		bos.close();
		return b;
	}
	
	// writes the low 16 bits, little-endian
	private void writeShort(ByteArrayOutputStream bos, int v) throws IOException {
		byte[] b = new byte[2];
		b[1] = (byte)((v << 16) >> 24);
		b[0] = (byte)((v << 24) >> 24);
		bos.write(b);
	}
	
	// writes all 32 bits, little-endian
	private void writeInt(ByteArrayOutputStream bos, int v) throws IOException {
		byte[] b = new byte[4];
		// For v=0x12345678 the bytes come out as 78 56 34 12.
		b[3] = (byte)(v >> 24);
		b[2] = (byte)((v << 8) >> 24);
		b[1] = (byte)((v << 16) >> 24);
		b[0] = (byte)((v << 24) >> 24);
		bos.write(b);
	}
	
	private void writeChars(ByteArrayOutputStream bos, char[] cs) {
		for(int i=0;i<cs.length;i++){
			// Only the low byte of each char is written, giving one byte per ASCII tag character.
			bos.write((int)cs[i]);
		}
	}

}
