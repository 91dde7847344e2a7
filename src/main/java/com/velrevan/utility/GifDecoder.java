package com.velrevan.utility;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder {

	/**
	 * Delay of the current frame in milliseconds and the animation loop count.
	 */
	protected int delay = 0;
	protected int loopCount = 1;
	protected byte block[] = new byte[256]; // current data block
	protected int blockSize = 0; // block size
	protected int disposalMethod = 0; // disposal method for how to cleanup the
	// image frame before rendering the next frame.
	protected int lastDisposalMethod = 0; // disposal method applied to the last
	// image frame before drawing current image frame
	protected boolean hasTransparency = false; // use transparent color
	protected int transparentIndex; // transparent color index

	protected Vector<GifFrame> frames; // frames read from current file
	protected int frameCount;

	protected InputStream inputStream;
	private boolean done = false;
	protected int status;

	protected int width;
	protected int height;

	/**
	 * The global color table and respective fields.
	 */
	protected boolean hasGlobalColorTable;
	protected int globalColorTableSize;
	protected int[] globalColorTable;

	/**
	 * The local color table and respective fields.
	 */
	protected int[] localColorTable;
	protected boolean hasLocalColorTable;
	protected int localColorTableSize;

	/**
	 * The active color table for the current frame (either global or local).
	 */
	protected int[] activeColorTable;

	protected int backgroundIndex;
	protected int backgroundColor;
	protected int previousBackgroundColor; // background color of previous
	// frame.

	protected int pixelAspect;

	protected boolean interlaced; // interlace flag

	/**
	 * The position and dimensions of the current image frame.
	 */
	protected int frameLeft;
	protected int frameTop;
	protected int frameWidth;
	protected int frameHeight;

	protected int lastFrameLeft; // previous frame location in image
	protected int lastFrameTop;
	protected int lastFrameWidth;
	protected int lastFrameHeight;

	protected byte[] indexedPixels; // decoded indexed pixel buffer
	protected short[] prefixTable; // variable size buffers for LZW decoding
	protected byte[] suffixTable; // during GIF image decoding
	protected byte[] pixelStack;

	protected Bitmap currentBitmap; // current frame image
	protected Bitmap previousBitmap; // single image frame of previous frame
	// image

	/**
	 * Gets the image contents of frame n.
	 *
	 * @param n
	 *            The frame whose contents need to retrieved
	 * @return The image retrieved from the current frame.
	 */
	public final Bitmap getFrame(int n) {
		return frameCount <= 0 ? null
				: (frames.elementAt(n % frameCount)).bitmap;
	}

	/**
	 * Gets the time needed to show frame n (in milliseconds).
	 *
	 * @param n
	 *            The frame for which the delay is calculated.
	 * @return The delay, in milliseconds, for the frame.
	 */
	public final int getDelay(int n) {
		delay = -1;
		if ((n >= 0) && (n < frameCount)) {
			delay = (frames.elementAt(n)).delay;

			if (delay < 20) {
				delay = 100;
			}
		}
		return delay;
	}

	/**
	 * Returns the total number of frames in the stream.
	 *
	 * @return The total number of frames (animated gifs).
	 */
	public final int getFrameCount() {
		return frameCount;
	}

	/**
	 * The count of times the animation should loop.
	 *
	 * @return The count of times the animated GIFs are looped.
	 */
	public final int getLoopCount() {
		return loopCount;
	}

	/**
	 * Reads GIF image from stream
	 *
	 * @param iStream
	 *            Stream containing GIF file.
	 * @return Read status code (0 = no errors).
	 */
	public final int read(InputStream iStream) {
		// Initialise output stream variables and contexts
		status = 0;
		frameCount = 0;
		frames = new Vector<GifFrame>();
		globalColorTable = localColorTable = null;

		// Process input stream if available
		if (iStream != null) {

			// Initialise input stream
			inputStream = iStream;

			// Read GIF file header information.
			readHeader();

			// Process header and construct GIF contents
			if (hasError() == false) {
				// Read contents
				readContents();

				// Process read content and extract useful information
				if (frameCount < 0) {
					status = 1;
				}
			}
		} else {
			status = 2;
		}

		// Flag process completion and return resulting status.
		done = true;
		return status;
	}

	/**
	 * Reads the remaining content blocks and closes the input stream.
	 *
	 */
	public final void close() {
		readContents();

		try {
			inputStream.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Determines if there are errors.
	 *
	 * @return TRUE if an error occurred.
	 */
	private boolean hasError() {
		return (status != 0);
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		int curByte = 0;

		try {
			curByte = inputStream.read();
		} catch (Exception e) {
			status = 1;
		}

		return curByte;
	}

	/**
	 * Reads next variable length block from input.
	 *
	 * @return number of bytes stored in "buffer"
	 */
	private int readBlock() {
		int n = 0;
		blockSize = readByte();

		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = inputStream.read(block, n, blockSize - n);

					if (count == -1) {
						break;
					}

					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = 1;
			}
		}
		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 *
	 * @param ncolors
	 *            number of colors to read.
	 * @return int array containing 256 colors (packed ARGB with full alpha).
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;

		try {
			while (n < nbytes) {
				int count = inputStream.read(c, n, nbytes - n);

				if (count == -1) {
					break;
				}

				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = 1;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}

		return tab;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	private void readContents() {

		// Read GIF file content blocks.
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();

			switch (code) {

			case 0x2C: // image separator
			{
				// Read image descriptor.
				frameLeft = readShort();
				frameTop = readShort();
				frameWidth = readShort();
				frameHeight = readShort();
				int packed = readByte();
				hasLocalColorTable = (packed & 0x80) != 0;
				localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
				interlaced = (packed & 0x40) != 0;

				// Read local color table if available
				if (hasLocalColorTable) {
					localColorTable = readColorTable(localColorTableSize);
					activeColorTable = localColorTable;
				} else {
					activeColorTable = globalColorTable;
					if (backgroundIndex == transparentIndex) {
						backgroundColor = 0;
					}
				}

				// Check that color table is available
				if (activeColorTable == null) {
					status = 1;
				}

				// Check that the frame's pixel count fits in an array
				if ((long) frameWidth * frameHeight > Integer.MAX_VALUE) {
					status = 1;
				}

				int transparentColor = 0;

				if (hasTransparency && hasError() == false) {
					transparentColor = activeColorTable[transparentIndex];
					activeColorTable[transparentIndex] = 0;
				}

				// Ensure no errors have occurred.
				if (hasError() == false) {
					// Decode LZW compressed raster image data
					int pixelCount = frameWidth * frameHeight;

					if ((indexedPixels == null) || (indexedPixels.length < pixelCount)) {
						indexedPixels = new byte[pixelCount]; // allocate new pixel
						// array
					}

					if (prefixTable == null) {
						prefixTable = new short[4096];
					}
					if (suffixTable == null) {
						suffixTable = new byte[4096];
					}
					if (pixelStack == null) {
						pixelStack = new byte[4097];
					}

					// Initialize GIF data stream variables.
					int dataSize = readByte();
					if ((dataSize < 0) || (dataSize > 11)) {
						// LZW code size is limited to 12 bits.
						status = 1;
						break;
					}
					int clear = 1 << dataSize;
					int endOfInformation = clear + 1;
					int available = clear + 2;
					int oldCode = -1;
					int codeSize = dataSize + 1;
					int codeMask = (1 << codeSize) - 1;

					for (int i = 0; i < clear; i++) {
						prefixTable[i] = 0;
						suffixTable[i] = (byte) i;
					}

					int datum = 0;
					int bitCount = 0;
					int n = 0;
					int first = 0;
					int top = 0;
					int bi = 0;
					int pi = 0;

					// Extract content from GIF data stream.
					//
					// While not all pixel data has been decoded
					//
					while (pi < pixelCount) {
						if (top == 0) {
							// If not enough bits for remainder of code word.
							if (bitCount < codeSize) {
								// Get pre-fetched bits.
								if (n == 0) {
									n = readBlock();

									// Data stream ended.
									if (n <= 0) {
										break;
									}

									bi = 0;
								}

								// Get next byte from the file and adjust pixel
								// data position.
								datum += (((int) block[bi]) & 0xff) << bitCount;
								bitCount += 8;
								bi++;
								n--;

								continue;
							}

							// Associate code value.
							code = datum & codeMask;
							datum >>= codeSize;
							bitCount -= codeSize;

							// If code == end of image
							if ((code > available) || (code == endOfInformation)) {
								break;
							}

							// Else if code == stream clear.
							if (code == clear) {
								codeSize = dataSize + 1;
								codeMask = (1 << codeSize) - 1;
								available = clear + 2;
								oldCode = -1;
								continue;
							}

							// If old code not set.
							if (oldCode == -1) {
								pixelStack[top++] = suffixTable[code];
								oldCode = code;
								first = code;
								continue;
							}

							// Initialise next code
							int inCode = code;

							// If current code == available.
							if (code == available) {
								pixelStack[top++] = (byte) first;
								code = oldCode;
							}

							// While current code > clear
							while (code > clear) {
								pixelStack[top++] = suffixTable[code];
								code = prefixTable[code];
							}

							// Switch code as table code.
							first = ((int) suffixTable[code]) & 0xff;

							// If available table code is greater than limit.
							if (available >= 4096) {
								break;
							}

							// Increase the sequence of available codes.
							pixelStack[top++] = (byte) first;
							prefixTable[available] = (short) oldCode;
							suffixTable[available] = (byte) first;
							available++;

							// If bitwise and of available table code with code mask
							// and available table code is less then 4096
							if (((available & codeMask) == 0) && (available < 4096)) {
								codeSize++;
								codeMask += available;
							}

							// Switch oldCode as inCode.
							oldCode = inCode;
						}

						indexedPixels[pi] = pixelStack[--top];
						pi++;
					}

					// Initialize all remaining pixels.
					for (int i = pi; i < pixelCount; i++) {
						indexedPixels[i] = 0;
					}

					// Skip over rest of data block.
					skipBlock();

					// Render image to bitmap if no errors occurred
					if (hasError() == false) {
						frameCount++;
						currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

						int pixels[] = new int[width * height];

						// Create New frame (or overwrite previous one)
						if (lastDisposalMethod > 0) {
							if (lastDisposalMethod == 3) {
								// Restore to the frame before the previous one.
								int previousIndex = frameCount - 2;
								if (previousIndex > 0) {
									previousBitmap = getFrame(previousIndex - 1);
								} else {
									previousBitmap = null;
								}
							}

							if (previousBitmap != null) {
								previousBitmap.getPixels(pixels, 0, width, 0, 0, width,
										height);

								if (lastDisposalMethod == 2) {
									// Fill previous image frame with background color
									int c = 0;

									if (hasTransparency == false) {
										c = previousBackgroundColor;
									}

									for (int i = 0; (i < lastFrameHeight)
											&& ((lastFrameTop + i) < height); i++) {
										int rowStart = (lastFrameTop + i) * width;
										n = rowStart + Math.min(lastFrameLeft, width);
										int n2 = rowStart
												+ Math.min(lastFrameLeft + lastFrameWidth, width);

										while (n < n2) {
											pixels[n++] = c;
										}
									}
								}
							}
						}

						// Transfer pixel data to image frame
						int iline = 0;
						int pass = 1;
						int inc = 8;
						int i;
						for (i = 0; i < frameHeight; i++) {
							int line;
							if (interlaced) {
								if (iline >= frameHeight) {
									pass++;

									switch (pass) {
									case 2:
										iline = 4;
										break;
									case 3:
										iline = 2;
										inc = 4;
										break;
									case 4:
										iline = 1;
										inc = 2;
										break;

									default:
										break;
									}
								}

								line = iline;
								iline += inc;
							} else {
								line = i;
							}

							line += frameTop;

							if (line < height) {
								int k = line * width;
								int dx = k + frameLeft; // start of line in dest
								int dlim = dx + frameWidth; // end of dest line

								if ((k + width) < dlim) {
									dlim = k + width; // past dest edge
								}

								int sx = i * frameWidth; // start of line in
								// source

								while (dx < dlim) {
									// map color and insert in destination
									int index = (((int) indexedPixels[sx++])) & 0xff;
									int c = activeColorTable[index];

									if (c != 0) {
										pixels[dx] = c;
									}

									dx++;
								}
							}
						}

						currentBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
						frames.addElement(new GifFrame(currentBitmap, delay));

						// Reset used data.
						if (hasTransparency) {
							activeColorTable[transparentIndex] = transparentColor;
						}

						lastDisposalMethod = disposalMethod;
						lastFrameLeft = frameLeft;
						lastFrameTop = frameTop;
						lastFrameWidth = frameWidth;
						lastFrameHeight = frameHeight;
						previousBitmap = currentBitmap;
						previousBackgroundColor = backgroundColor;

						// Clean up used data
						disposalMethod = 0;
						hasTransparency = false;
						delay = 0;
						localColorTable = null;
					}
				}

				// Until read() has completed, stop after a single frame.
				if (!this.done) {
					return;
				}
				break;
			}

			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
				{
					// Block size.
					readByte();

					int packed = readByte(); // packed fields.
					disposalMethod = (packed & 0x1c) >> 2;

					if (disposalMethod == 0) {
						disposalMethod = 1; // elect to keep old image if discretionary.
					}

					hasTransparency = (packed & 1) != 0;

					// Delay (given in 1/100 sec, convert to msec).
					delay = readShort() * 10;

					// Transparent color index.
					transparentIndex = readByte();
					if (transparentIndex < 0) {
						hasTransparency = false;
					}

					// Block terminator.
					readByte();
					break;
				}

				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else {
						skipBlock(); // don't care
					}
					break;

				// Read comment content
				case 0xfe: // comment extension
					skipBlock();
					break;

				// Assume plain text extension
				case 0x01:
					skipBlock();
					break;

				default:
					skipBlock();
					break;
				}
				break;

			// Terminate if at end of GIF data.
			case 0x3b: // terminator
				done = true;
				break;

			default:
				status = 1;
				break;
			}
		}
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		String id = "";

		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}

		if (id.startsWith("GIF") == false) {
			status = 1;
		} else {
			// Read logical screen size.
			width = readShort();
			height = readShort();
			if ((long) width * height > Integer.MAX_VALUE) {
				status = 1;
			}

			// Read color table information identify color resolution and
			// features.
			int packed = readByte();
			hasGlobalColorTable = (packed & 0x80) != 0;
			globalColorTableSize = 2 << (packed & 7);

			// Read image background color index and pixel aspect ratio.
			backgroundIndex = readByte();
			pixelAspect = readByte();

			// Read global color table
			if (hasGlobalColorTable && hasError() == false) {
				globalColorTable = readColorTable(globalColorTableSize);
				if ((globalColorTable != null) && (backgroundIndex >= 0)
						&& (backgroundIndex < globalColorTable.length)) {
					backgroundColor = globalColorTable[backgroundIndex];
				}
			}
		}
	}

	/**
	 * Reads Netscape extension to obtain iteration count
	 */
	private void readNetscapeExt() {
		do {
			readBlock();

			if (block[0] == 1) {
				// Loop count sub-block.
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first.
	 *
	 * @return Integer representation of next 16 bits.
	 */
	private int readShort() {
		// Read 16-bit value.
		return (readByte() & 0xff) | ((readByte() & 0xff) << 8);
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 *
	 */
	private void skipBlock() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * A single decoded GIF frame.
	 */
	private static class GifFrame {

		/**
		 * The frame image.
		 */
		public Bitmap bitmap;

		/**
		 * The delay time associated with this frame.
		 */
		public int delay;

		/**
		 * Constructs a GIF Frame object.
		 *
		 * @param img
		 *            The image.
		 * @param del
		 *            The amount of time in milliseconds to display this frame.
		 */
		public GifFrame(Bitmap img, int del) {
			bitmap = img;
			delay = del;
		}
	}
}
