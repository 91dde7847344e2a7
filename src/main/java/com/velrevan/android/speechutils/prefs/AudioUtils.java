package com.velrevan.android.speechutils.prefs;

import java.util.List;

/**
 * Helpers for recorded audio held in chunks.
 */
public class AudioUtils {

	/**
	 * Joins the chunks in list order into one array.
	 */
	public static byte[] mergeChunks(List<byte[]> chunks) {
		int length = 0;
		for (byte[] chunk : chunks) {
			length += chunk.length;
		}
		byte[] merged = new byte[length];
		int offset = 0;
		for (byte[] chunk : chunks) {
			System.arraycopy(chunk, 0, merged, offset, chunk.length);
			offset += chunk.length;
		}
		return merged;
	}
}
