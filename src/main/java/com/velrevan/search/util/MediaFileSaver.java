/*
 * Writes incoming streams into a per-caller folder under the app's private files directory. The
 * constructor ensures the MXMediaJDStore parent exists and sets the paths, then saveStream copies
 * a stream into imagesDir and returns a file URI.
 */
package com.velrevan.search.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MediaFileSaver {

	public MediaFileSaver(String dirName, Context context) {
		File MXMediaDir = new File(context.getApplicationContext().getFilesDir(),
				"MXMediaJDStore");

		if (!MXMediaDir.exists()) {
			MXMediaDir.mkdirs();
		}
		// Only the parent folder is created here. rootDir and imagesDir are just paths; saveStream
		// creates the Images folder before it writes.
		rootDir = new File(MXMediaDir, dirName);


		imagesDir = new File(rootDir, "Images");


	}
	/**
	 * These null initializers run before the constructor body whatever their position, so they
	 * don't undo its assignments.
	 */
	private File rootDir = null;
	private File imagesDir = null;

	public String saveStream(Context context, InputStream fileStream, String fileName, String mimeType) {
		// Without a name, one is built from the current time plus an extension taken from the MIME
		// type, falling back to the text after the last slash. For example, "image/x-foo", unknown
		// to MimeTypeMap, gives "file<millis>.x-foo".
		if (fileName == null) {
			fileName = "file" + System.currentTimeMillis();
			if (mimeType != null) {
				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
				if (extension == null && mimeType.lastIndexOf("/") >= 0) {
					extension = mimeType.substring(mimeType.lastIndexOf("/") + 1);
				}
				if (!TextUtils.isEmpty(extension)) {
					fileName += "." + extension;
				}
			}
		}

		try {
			File targetFile = new File(imagesDir, fileName);
			if (!imagesDir.exists()) {
				imagesDir.mkdirs();
			}
			if (targetFile.exists()) {
				targetFile.delete();
			}

			FileOutputStream out = new FileOutputStream(targetFile.getPath());
			try {
				// Copies in 32 KB chunks. The input stream is closed here as well, so the caller
				// gives up ownership of it.
				byte[] buf = new byte[32768];
				int size;
				while ((size = fileStream.read(buf)) != -1) {
					out.write(buf, 0, size);
				}
			} catch (Exception e) {
				out.close();
				targetFile.delete();
				throw e;
			}

			out.flush();
			out.close();
			fileStream.close();
			return Uri.fromFile(targetFile).toString();
		} catch (Exception e) {

		} finally {
			try {
				fileStream.close();
			} catch (Exception e) {
			}
		}

		return null;
	}

}
