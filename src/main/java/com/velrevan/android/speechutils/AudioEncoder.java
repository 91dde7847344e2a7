package com.velrevan.android.speechutils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wraps recorded audio (16-bit mono little-endian PCM) in a WAV container.
 */
public class AudioEncoder {

	private static final int HEADER_SIZE = 44;

	/**
	 * Returns the PCM as WAV bytes: the 44-byte RIFF header, then the samples as they are.
	 */
	public static byte[] encodeAudio(byte[] pcm, int sampleRate) {
		int channels = 1;
		int bitsPerSample = 16;
		int byteRate = sampleRate * channels * bitsPerSample / 8;
		ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(new byte[]{'R', 'I', 'F', 'F'});
		buffer.putInt(36 + pcm.length);
		buffer.put(new byte[]{'W', 'A', 'V', 'E'});
		buffer.put(new byte[]{'f', 'm', 't', ' '});
		buffer.putInt(16);
		buffer.putShort((short) 1);
		buffer.putShort((short) channels);
		buffer.putInt(sampleRate);
		buffer.putInt(byteRate);
		buffer.putShort((short) (channels * bitsPerSample / 8));
		buffer.putShort((short) bitsPerSample);
		buffer.put(new byte[]{'d', 'a', 't', 'a'});
		buffer.putInt(pcm.length);
		buffer.put(pcm);
		return buffer.array();
	}
}
