// Stand-in for the label printer SDK's LabelCommand (com.tools.command), which is not served.
// Builds the TSC/TSPL command stream from the calls; getCommand() returns the bytes to send.
package com.tools.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Each add method appends one GBK-encoded, CRLF-ended TSPL line to a single growing byte vector,
 * so the calls have to come in print order (SIZE, GAP, CLS, then content, then PRINT), and
 * getCommand returns that same vector rather than a copy. The enums here hold only the values the
 * app uses, such as ROTATION_0 alone, whereas the printer SDK's enums also offer other rotations,
 * error-correction levels and bitmap modes.
 */
public class LabelCommand {
    private static final Charset CHARSET = Charset.forName("GBK");

    private final Vector<Byte> command = new Vector<>();

    public enum FONTTYPE {
        FONT_2("2"), SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);

        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    /** 字体放大倍数 1~10 */
    public enum FONTMUL {
        MUL_1(1), MUL_2(2), MUL_3(3), MUL_4(4), MUL_5(5), MUL_6(6), MUL_7(7), MUL_8(8), MUL_9(9), MUL_10(10);

        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    /** 二维码纠错级别 */
    public enum EEC {
        LEVEL_H("H");

        private final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    public enum BITMAP_MODE {
        OVERWRITE(0);

        private final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }
    }

    /** 打印浓度 */
    public enum DENSITY {
        DNESITY8(8);

        private final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum DIRECTION {
        FORWARD(0);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    private void add(String line) {
        add(bytes(line + "\r\n"));
    }

    private void add(byte[] data) {
        for (byte b : data) {
            command.add(b);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(CHARSET);
    }

    /** 纸张尺寸, 单位mm */
    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    /** 标签间隙, 单位mm */
    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addOffset(int offset) {
        add("OFFSET " + offset + " mm");
    }

    /** 清除打印缓冲区 */
    public void addCls() {
        add("CLS");
    }

    public void addDensity(DENSITY density) {
        add("DENSITY " + density.value);
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xMul.value + "," + yMul.value + ",\"" + text + "\"");
    }

    /** 画线(实心矩形), 单位dot */
    public void addBar(int x, int y, int width, int height) {
        add("BAR " + x + "," + y + "," + width + "," + height);
    }

    /** cellWidth: 二维码单元宽度(dot), 自动编码模式 */
    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    /**
     * 位图缩放到nWidth点宽(等比), 转为黑白点阵: 每字节8点, 位为0打印黑点, 为1留白。
     */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int nWidth, Bitmap bitmap) {
        int height = bitmap.getHeight() * nWidth / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, nWidth, height, true);
        int widthBytes = (nWidth + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthBytes * 8; col++) {
                boolean black = false;
                if (col < nWidth) {
                    int pixel = scaled.getPixel(col, row);
                    int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                    black = Color.alpha(pixel) >= 128 && gray < 128;
                }
                if (!black) {
                    data[row * widthBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
        }
        add(bytes("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode.value + ","));
        add(data);
        add(bytes("\r\n"));
    }

    /** 打印份数 */
    public void addPrint(int copies) {
        add("PRINT " + copies);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
