/*
 * Builds nested paths under a root directory from caller-given segments and fixed names held in
 * STRINGS, and does small file tasks: copying, recursive deletion, saving a bitmap as PNG and
 * locating a file in a folder. The build methods join segments through buildPath, which starts
 * with one fixed segment and skips empty ones. They return an empty string unless target is
 * non-empty and appId is non-null. deleteCacheDir builds the folder that all four build methods
 * nest under and removes it with its contents.
 */
package cn.zensaro.storage;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.zensaro.common.log.Logger;

/**
 * Storage 模块工具类
 */

public final class StorageUtils {

    /**
     * Decoded at class load; index 0 is the first argument of every log call, 5 is the folder
     * shared by IMG_DIR, CACHE_DIR and two build methods, and 9 is the segment buildPath puts
     * after root.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Starts with a separator so getImageDir can append it to a root with no trailing separator;
     * CACHE_DIR differs only in its last segment.
     */
    private static final String IMG_DIR = new StringBuilder().append(File.separator).append(STRINGS[5])
            .append(File.separator).append(decode("")).toString();

    private static final String CACHE_DIR = new StringBuilder().append(File.separator).append(STRINGS[5])
            .append(File.separator).append(decode("")).toString();

    /**
     * Public and mutable, set at class load from the external storage directory converted to a
     * String.
     */
    public static String rootPath =  Environment.getExternalStorageDirectory() + "";

    /**
     * 还原混淆过的字符串
     *
     * @param encoded encoded
     * @return string
     */
    private static String decode(String encoded) {
        // Same per-index XOR as the other helpers here, with its own five keys.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static String getImagePath(String path, String imgName) {
        // With root "/r" and a "/" separator the result is "/r" + IMG_DIR + "/" + imgName.
        return getImageDir(path) + File.separator + imgName;
    }

    /**
     * @param path     rootPath
     * @return String
     */
    public static String getImageDir(String path) {
        return path + IMG_DIR;
    }

    public static String getCacheFilePath(String path, String fileName) {
        return getCacheDir(path) + File.separator + fileName;
    }

     /**
     * 根据root目录获取到cache目录
     *
     * @param path 获取到缓存文件夹
     * @return String
     */
    public static String getCacheDir(String path) {
        return path + CACHE_DIR;
    }

    /**
     * 复制文件
     *
     * @param sourceFile sourceFile
     * @param targetFile target
     * @throws IOException IOException
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        Logger.debug(STRINGS[0], STRINGS[2] + sourceFile + STRINGS[3] + targetFile);
        // Parent folders are created only when the target is missing, and the target must have a
        // parent component.
        if (!targetFile.exists()) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream inBuff = null;
        OutputStream outBuff = null;
        try {
            // Opening the output truncates an existing target, so copying replaces its content.
            inBuff = new FileInputStream(sourceFile);

            outBuff = new FileOutputStream(targetFile);

            byte[] b = new byte[1024];
            int len;
            // 将内容写入到指定文件中
            while ((len = inBuff.read(b)) > 0) {
                outBuff.write(b, 0, len);
            }

        } finally {
            // Streams are closed even when copying fails, and the IOException still reaches the
            // caller.
            if (inBuff != null) {
                inBuff.close();
            }
            if (outBuff != null) {
                outBuff.close();
            }
        }
    }

    /**
     * 删除根目录
     *
     * @param root rootPath
     * @param username  username
     * @param appId     appId
     * @param target    target
     * @param dir   dir
     */
    public static void deleteCacheDir(String root, String username, String appId, String target, String dir) {
        String dirPath = "";
        // Same guard as the build methods; the path omits their trailing fixed segments, so it
        // names the folder their paths lie inside.
        if (!TextUtils.isEmpty(target) && appId != null) {
            dirPath = buildPath(root, username, dir, appId + "" + target);
        }
        deleteRecursively(new File(dirPath));
    }

    /**
     * 删除临时缓存
     *
     * @param dirPath dirPath
     */
    private static void deleteRecursively(File dirPath) {
        // Children go first because a directory can be deleted only once it is empty.
        if (dirPath.isDirectory()) {
            for (File child : dirPath.listFiles()) {
                deleteRecursively(child);
            }
        }
        // A failed delete is only logged, and the walk carries on.
        if (!dirPath.delete()) {
            Logger.debug(STRINGS[0], STRINGS[8] + dirPath);
        }
    }

    /**
     * 构建存放图片的路径
     *
     * @param root root
     * @param username username
     * @param appId    appId
     * @param target   target
     * @param dir  dir
     * @return path
     */
    public static String buildImagePath(String root, String username, String appId,
                                        String target, String dir) {
        // appId "a1" and target "t" join into one segment, "a1t".
        if (!TextUtils.isEmpty(target) && appId != null) {
            return buildPath(root, username, dir, appId + "" + target, STRINGS[5], STRINGS[10]);

        } else {
            return "";
        }
    }

    public static String buildMediaPath(String root, String username, String appId,
                                        String target, String dir) {
        if (!TextUtils.isEmpty(target) && appId != null) {
            return buildPath(root, username, dir, appId + "" + target, STRINGS[5], STRINGS[6]);

        } else {
            return "";
        }
    }

    public static String buildDownloadPath(String root, String username, String appId,
                                           String target, String dir) {
        if (!TextUtils.isEmpty(target) && appId != null) {
            return buildPath(root, new String[]{username, dir, appId + "" + target, STRINGS[4]});

        } else {
            return "";
        }
    }

    public static String buildTempPath(String root, String username, String appId, String target, String dir) {
        if (!TextUtils.isEmpty(target) && appId != null) {
            return buildPath(root, new String[]{username, dir, appId + "" + target, STRINGS[7]});

        } else {
            return "";
        }
    }

    /**
     * Null and empty segments are skipped, so buildPath("/r", "u", "", "a1t") gives "/r" +
     * separator + STRINGS[9] + "/u/a1t".
     */
    private static String buildPath(String root, String... strs) {
        String path = root + File.separator + STRINGS[9];
        for (String str : strs) {
            if (!TextUtils.isEmpty(str)) {
                path += File.separator + str;
            }
        }
        return path;
    }


    /**
     * 将bitmap压缩保存到文件
     *
     * @param bitmap bitmap
     * @param path     path
     * @return file
     */
    public static File compressBitmapToFile(Bitmap bitmap, String path) {
        // A null bitmap or path returns null before touching the disk.
        if (bitmap == null || path == null) {
            return null;
        }
        BufferedOutputStream outputStream = null;
        File file = new File(path);
        // 使用压缩的方式
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG at quality 100; the boolean result of compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

        } catch (IOException e) {
            // An I/O failure is logged and the File is still returned, so a non-null result does
            // not prove the write happened.
            Logger.warn(STRINGS[0], STRINGS[1], e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    Logger.debug(STRINGS[0], ex.getMessage(), ex);
                }
            }
        }

        return file;
    }

    /**
     * 获取到下的子文件
     *
     * @param dirPath   dirPath
     * @param targetPath targetPath
     * @return file
     */
    public static File getFileInDir(String dirPath, String targetPath) {
        File dir = new File(dirPath);
        // Only the folder is created; the returned File for the child is not created on disk.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dirPath, targetPath);
    }

}
