/*
 * Computes MD5 digests and returns the text HexDump.toHex produces from the 16 digest bytes.
 * Strings are hashed as their UTF-8 bytes, byte arrays directly, and files by streaming them in
 * 4096-byte chunks.
 */
package com.dalritor.deliver.pickerimage.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {

    /**
     * 对字符串做MD5
     *
     */
    public static String getStringMD5(String fileStr) {
        // Null, empty or whitespace-only input returns null instead of a digest.
        if (null == fileStr || fileStr.trim().length() < 1) {
            return null;
        }
        try {
            return getMD5(fileStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this exception is not expected in practice.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 对字节数组做MD5
     */
    public static String getMD5(byte[] source) {
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            return HexDump.toHex(md.digest());
        } catch (Exception e) {
            // Checked lookup failures are rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 获取文件的md5值
     */
    public static String getStreamMD5(String filepath) {
        // Stays null on any failure, such as a missing or unreadable file, so null means no
        // digest.
        String md5 = null;
        BufferedInputStream bfis = null;
        try {
            byte[] buffer = new byte[4096];
            int length = -1;
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            bfis = new BufferedInputStream(new FileInputStream(filepath));
            // read returns -1 at end of file, which ends the loop; only the bytes actually read
            // are fed to the digest.
            while ((length = bfis.read(buffer)) > 0) {
                md5Digest.update(buffer, 0, length);
            }
            bfis.close();
            md5 = HexDump.toHex(md5Digest.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bfis != null) {
                try {
                    bfis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return md5;
    }
}
