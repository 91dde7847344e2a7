/*
 * Image helpers that read dimensions and EXIF rotation, downscale an image stream and re-encode it
 * as JPEG, load a bitmap rotated by a given angle, and save a scaled copy through MediaFileStore.
 * scaleAndCompress buffers the input, reads its bounds with getImageBounds, picks a power-of-two
 * sample size with calculateInSampleSize and re-encodes. compressAndSave feeds it a maximum width
 * and JPEG quality 75. Most failures are swallowed and come back as a null result or zero
 * orientation.
 */
package com.velrevan.search.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Decodes only the header, so no pixels are allocated. BitmapFactory leaves outWidth and
     * outHeight at -1 when the data is not a readable image, which is reported as null. The stream
     * is consumed, so a caller that decodes again must rewind it.
     */
    public static Options getImageBounds(InputStream responseData) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(responseData, null, options);

        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;

        if (sourceWidth == -1 || sourceHeight == -1) {
            return null;
        } else {
            return options;
        }
    }

    public static int getExifOrientation(final Context context, final Uri uri) {
        int result = 0;

        if (uri != null) {
            final String scheme = uri.getScheme();
            // Content URIs are resolved to a file path through the media DATA column, because
            // ExifInterface is opened here by path; file URIs use their path directly.
            if (TextUtils.equals(scheme, ContentResolver.SCHEME_CONTENT)) {
                String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        final int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                        final String path = cursor.getString(index);
                        if (!TextUtils.isEmpty(path)) {
                            final ExifInterface exif = new ExifInterface(path);
                            result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        }
                    }
                } catch (final Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (TextUtils.equals(scheme, ContentResolver.SCHEME_FILE)) {
                try {
                    final ExifInterface exif = new ExifInterface(uri.getPath());
                    result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                } catch (final Exception e) {

                }
            }
        }

        // Stays 0 for a null URI, any other scheme, an empty path, or any exception while reading.
        return result;
    }

    public static int getRotationDegrees(Context context, Uri uri) {
        int orientation = getExifOrientation(context, uri);
        // Maps the three rotation tags to degrees; every other value, including flips and
        // undefined, gives 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            default:
                return 0;
        }
    }

    /**
     * Takes the longer side, divides it by maxWidth with integer division, and rounds down to a
     * power of two, the kind of value BitmapFactory honours for inSampleSize. For example,
     * 3000x2000 with maxWidth 1000 gives 3, then 2; a side of 4500 gives 4; a longer side within
     * maxWidth keeps 1.
     */
    public static int calculateInSampleSize(int width, int height, int maxWidth) {
        int sourceWidth = width;
        if (height > width) {
            sourceWidth = height;
        }
        double scale = 1.0;
        if (sourceWidth > maxWidth)
            scale = sourceWidth / maxWidth;
        int size = (int) Math.floor(scale);
        int result = Integer.highestOneBit(size);
        if (result == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * Reads the whole input into memory and closes it, so the bytes can be decoded twice: once for
     * bounds and once for pixels. A maxWidth of -1 means scale is used as the sample size
     * directly. A sample size of 1 returns the buffered original bytes unchanged; any other value
     * re-encodes the subsampled bitmap as JPEG at the given quality. Returns null when the bounds
     * or pixels cannot be decoded.
     */
    public static InputStream scaleAndCompress(InputStream inputStream, int maxWidth, int scale, int quality)
            throws IOException {

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[2048];
        int length;

        while ((length = inputStream.read(data)) != -1) {
            buffer.write(data, 0, length);
        }
        inputStream.close();

        final InputStream is = new ByteArrayInputStream(buffer.toByteArray());
        buffer.close();

        Options options = getImageBounds(is);
        if (options == null) {
            return null;
        }

        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        // ByteArrayInputStream.reset goes back to the start because no mark was set, undoing the
        // bounds pass.
        is.reset();

        int inSampleSize;
        if (maxWidth != -1) {
            inSampleSize = ImageUtils.calculateInSampleSize(sourceWidth, sourceHeight, maxWidth);
        } else {
            inSampleSize = scale;
        }

        if (inSampleSize == 1) {
            return is;
        } else {
            options = new Options();
            options.inSampleSize = inSampleSize;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        if (bitmap == null) {
            return null;
        }
        is.close();

        buffer = new ByteArrayOutputStream();
        // The encoded bytes are already in the buffer, so the bitmap's pixels can be freed right
        // away.
        bitmap.compress(CompressFormat.JPEG, quality, buffer);
        bitmap.recycle();

        return new ByteArrayInputStream(buffer.toByteArray());
    }

    /**
     * Treats imagePath as a URI and opens its path as a file. A non-zero orientation decodes the
     * image in ARGB_8888, rotates it clockwise by that many degrees with a Matrix, and recycles
     * the unrotated copy; zero decodes the file as is. Any exception or OutOfMemoryError yields
     * null.
     */
    public static Bitmap loadRotatedBitmap(Context context, String imagePath, int imageOrientation,
                                           MediaFileStore mediaFileStore) {

        Bitmap decodedBitmap = null;
        Bitmap thumbnail = null;
        try {
            Uri imageUri = Uri.parse(imagePath);

            if (0 != imageOrientation) {

                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opt.outWidth = -1;
                opt.outHeight = -1;

                FileInputStream inputStream = null;
                try {
                    File file = new File(imageUri.getPath());
                    inputStream = new FileInputStream(file);
                    decodedBitmap = BitmapFactory.decodeStream(inputStream, null, opt);
                } catch (OutOfMemoryError ex) {
                } catch (Exception ex) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(imageOrientation);
                thumbnail = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(),
                        decodedBitmap.getHeight(), matrix, false);
                decodedBitmap.recycle();
            } else {
                thumbnail = BitmapFactory.decodeFile(imageUri.getPath());
            }

        } catch (OutOfMemoryError ex) {
        } catch (Exception ex) {
        }
        return thumbnail;
    }

    /**
     * Returns the string from MediaFileStore.saveStream for the image, downscaled by a power of
     * two when its longer side exceeds size and then re-encoded at JPEG quality 75. Returns null
     * when context or stream is null or when scaling or saving throws; the scale argument of 0 is
     * ignored unless size is -1.
     */
    public static String compressAndSave(Context context, InputStream inputStream, String fileName, int size,
                                         int imageOrientation, String mimeType) {
        String imageUrl = null;
        if (context != null && inputStream != null) {
            int maxImageWidth = size;
            InputStream inputStreamBitMap = null;
            try {
                inputStreamBitMap = ImageUtils.scaleAndCompress(inputStream, maxImageWidth, 0, 75);
                MediaFileStore mediaFileStore = new MediaFileStore(mimeType, context);
                imageUrl = mediaFileStore.saveStream(context, inputStreamBitMap, null, fileName);
            } catch (Exception e) {
                return imageUrl;
            }
            try {
                ImageUtils.loadRotatedBitmap(context, imageUrl, imageOrientation, null);
            } catch (Exception e) {
            }
        }
        return imageUrl;
    }
}
