/*
 * Decodes image files at a reduced sample size and writes bitmaps as PNG files into subfolders of
 * a given directory. decodeSampledBitmap reads the image bounds first and gets a sample factor
 * from calculateInSampleSize. It then decodes the pixels with that factor, and createThumbnail
 * chains this decode with a save and then recycles the bitmap. Every save goes through
 * saveBitmapToPath, and the synchronized methods share the class lock.
 */
package cn.zensaro.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zensaro.common.log.Logger;

/**
 * 一些关于图片的操作
 */

public final class ImageUtils {

    /**
     * Decoded at class load; indices 0, 7 and 8 are the subfolders of the three save methods, and
     * 6 is the first argument of every debug call.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    /**
     * 还原混淆过的字符串
     *
     * @param encoded encoded
     * @return string
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // uses the third key.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * 计算缩放倍数,后期优化算法
     *
     * @param options    options
     * @param minSideLen minSideLen
     * @param maxNumOfPixels maxNumOfPixels
     * @return sampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float minSideLen, int maxNumOfPixels) {
        Logger.debug(STRINGS[6], STRINGS[4] + minSideLen + STRINGS[1] + maxNumOfPixels);

        // With createThumbnail's 150 and f = 1.0, sideLength is 150 and maxPixels is 22500.
        int sideLength = (int) (maxNumOfPixels * minSideLen);
        int maxPixels = (int) Math.pow(sideLength, 2.0);
        double width = options.outWidth;
        double height = options.outHeight;
        // Smallest factor that brings the area under maxPixels: a 3000x2000 image gives
        // ceil(sqrt(6000000 / 22500)) = ceil(16.33) = 17.
        int lowerBound = (maxPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxPixels));
        // Largest factor that keeps both sides at least sideLength: min(floor(3000/150),
        // floor(2000/150)) = min(20, 13) = 13.
        int upperBound = (sideLength == -1) ? 128 : (int) Math.min(Math.floor(width / sideLength),
                Math.floor(height / sideLength));

        int initialSize;
        // When the bounds conflict, as 13 < 17 above, the area limit wins and 17 is used.
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if ((maxPixels == -1) && (sideLength == -1)) {
            initialSize = 1;
        } else if (sideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }

        // 小于等于8时取2的幂,否则向上取8的倍数
        int roundedSize;
        // Up to 8 the size becomes the next power of two, so 5 gives 8; above 8 it rounds up to a
        // multiple of eight, so 17 gives 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        Logger.debug(STRINGS[6], STRINGS[3] + options.outWidth + STRINGS[2] + options.outHeight);
        Logger.debug(STRINGS[6], STRINGS[5] + roundedSize);
        return roundedSize;
    }


    /**
     * 计算图片的缩放值
     *
     * @param path    pathName
     * @param smallOptions 应该是独立的options
     * @param width width
     * @param inJustDecodeBounds inJustDecodeBounds
     * @return bitmap
     */
    public static synchronized Bitmap decodeSampledBitmap(String path, BitmapFactory.Options smallOptions,
                                                          int width, float inJustDecodeBounds) {
        // A caller-supplied options object is modified: inJustDecodeBounds is set and its out
        // fields are overwritten.
        if (smallOptions == null) {
            smallOptions = new BitmapFactory.Options();
        }
        smallOptions.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, smallOptions);
        // A fresh options object keeps the pixel pass from inheriting inJustDecodeBounds = true.
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The float is passed as minSideLen and width as maxNumOfPixels, so their product is the
        // side length.
        options.inSampleSize = calculateInSampleSize(smallOptions, inJustDecodeBounds, width);
        options.outWidth = smallOptions.outWidth;
        options.outHeight = smallOptions.outHeight;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path,  options);
    }

    public synchronized static String saveBitmap(String dir, Bitmap b, String jpegName){
        return saveBitmapToPath(dir,b, STRINGS[8],jpegName);
    }

    /**
     * 保存bitmap到文件中
     *
     * @param b        b
     * @param jpegName jpegName
     */
    private synchronized static String saveBitmapToPath(String dir, Bitmap b, String path, String jpegName) {
        // Stays null for a null bitmap or when any step below throws.
        String fullPath = null;
        if (b != null) {
            File file;
            FileOutputStream fout = null;
            try {
                // Parts are joined with no separator added, so path and jpegName must each begin
                // with one to form nested names.
                File fileDir = new File(dir + "" + path);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(fileDir.getAbsoluteFile() + "" + jpegName);

                // An existing file is kept and then truncated by the stream, so a repeated name
                // overwrites it.
                file.createNewFile();
                fout = new FileOutputStream(file);
                // PNG is lossless, so the quality 80 has no effect; the boolean result goes
                // unchecked.
                b.compress(Bitmap.CompressFormat.PNG, 80, fout);
                fout.flush();
                fullPath = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fullPath;
    }


    /**
     * 生成缩略图
     *
     * @param path    path
     * @param options options
     * @param f      f
     * @param thumbName 缩略图的名称
     * @param dir 缩略图的路径
     * @return path
     */
    public static String createThumbnail(String path, BitmapFactory.Options options, float f, String thumbName,
                                         String dir) {
        // 150 feeds the sample factor; a failed decode skips the save and returns null.
        Bitmap b = decodeSampledBitmap(path, options, 150, f);
        String fullPath = null;
        if (b != null) {
            fullPath = saveBitmapToStorage(dir, b, thumbName);
            // Recycled after saving, since the bitmap is not returned to the caller.
            b.recycle();
        }
        return fullPath;
    }

    public synchronized static String saveBitmapToCache(String dir, Bitmap b, String jpegName) {
        return saveBitmapToPath(dir,b, STRINGS[0], jpegName);
    }

    private synchronized static String saveBitmapToStorage(String dir, Bitmap b, String filename){
        return saveBitmapToPath(dir, b, STRINGS[7],filename);
    }


}
