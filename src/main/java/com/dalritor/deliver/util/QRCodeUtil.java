/*
 * Encodes a string as a black-and-white QR bitmap of a given pixel size and can draw a logo over
 * its center. ZXing builds a bit matrix scaled to the requested size, each cell becomes one pixel,
 * and the logo is scaled into a centered rectangle a fifth of each side.
 */
package com.dalritor.deliver.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    /**
     * 黑白二维码, logo不为空时画在中间(占宽高的1/5); 生成失败返回null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level H has the most redundancy, which lets the code still scan with the center
            // covered by a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A quiet zone of one module keeps the white border small.
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix is already scaled to width x height, so get(x, y) maps one-to-one onto
            // output pixels.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: at width 300, the cell (x=10, y=2) goes to index 2*300+10
                    // = 610.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                Canvas canvas = new Canvas(bitmap);
                int logoW = width / 5;
                int logoH = height / 5;
                // At width 300, logoW is 60, giving left 120 and right 180, centered on 150.
                Rect dst = new Rect((width - logoW) / 2, (height - logoH) / 2, (width + logoW) / 2, (height + logoH) / 2);
                canvas.drawBitmap(logo, null, dst, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
