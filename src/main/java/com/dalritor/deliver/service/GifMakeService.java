/*
 * startMaking packs its arguments into Intent extras; onHandleIntent reads them back on the
 * IntentService worker thread, grabs and scales frames, and passes them to writeGif. writeGif
 * writes the GIF container around each frame and calls lzw to compress its palette indices, after
 * which onHandleIntent broadcasts the file path. The extra keys written in startMaking and read in
 * onHandleIntent must stay identical.
 */
package com.dalritor.deliver.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.LocalBroadcastManager;

import com.dalritor.deliver.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频封面GIF生成: 从视频的start毫秒起, 在length毫秒内每隔period毫秒取一帧, 缩小后编码成循环播放的GIF,
 * 存到gifPath目录. 完成后以本类名为action发本地广播, 带video_url和GIF文件路径gidfile(VideoUpService读取的名字)
 */
public class GifMakeService extends IntentService {

    /**
     * GIF宽度, 高度按视频比例
     */
    private static final int GIF_WIDTH = 240;

    /**
     * IntentService runs queued intents one at a time on one worker thread, so GIFs are made in
     * request order.
     */
    public GifMakeService() {
        super("GifMakeService");
    }

    /**
     * @param duration  视频时长(秒), 取帧不超过视频结尾
     * @param video_url 视频地址, 原样随结果返回
     * @param videoPath 本地视频文件
     * @param gifPath   GIF存储目录
     * @param start     起始时间(毫秒)
     * @param length    截取长度(毫秒)
     * @param period    帧间隔(毫秒), 也是GIF每帧的显示时长
     */
    public static void startMaking(Context context, String duration, String video_url, String videoPath,
                                   String gifPath, int start, int length, int period) {
        Intent intent = new Intent(context, GifMakeService.class);
        intent.putExtra("duration", duration);
        intent.putExtra("video_url", video_url);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("gifPath", gifPath);
        intent.putExtra("start", start);
        intent.putExtra("length", length);
        intent.putExtra("period", period);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int start = intent.getIntExtra("start", 0);
        int period = intent.getIntExtra("period", 100);
        // duration is whole seconds in a String, converted to milliseconds to cap the range; for
        // example, start 0, length 3000 and duration "2" give end 2000. A duration that is not a
        // whole number makes parseLong throw NumberFormatException, which the IOException catch
        // does not handle.
        long end = Math.min(start + intent.getIntExtra("length", 0),
                Long.parseLong(intent.getStringExtra("duration")) * 1000);

        List<Bitmap> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(intent.getStringExtra("videoPath"));
            // With period 200 and end 2000, frames are taken at 0, 200, ..., 1800, ten in all;
            // period must be positive or time never advances.
            for (long time = start; time < end; time += period) {
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);//时间单位为微秒
                // getFrameAtTime may return null, and such steps are skipped, so the GIF can have
                // fewer frames than steps.
                if (frame != null) {
                    // Keeps the aspect ratio using integer maths; for example, 1920x1080 gives
                    // 1080 * 240 / 1920 = 135. All frames come from one video and share one size,
                    // which writeGif relies on by reading only the first frame.
                    int height = frame.getHeight() * GIF_WIDTH / frame.getWidth();
                    frames.add(Bitmap.createScaledBitmap(frame, GIF_WIDTH, height, true));
                }
            }
            retriever.release();
            if (frames.isEmpty()) {
                LogUtils.d("GIF生成失败: 没有取到视频帧");
                // No file and no broadcast in this case, so a receiver waiting for the GIF hears
                // nothing.
                return;
            }
            File dir = new File(intent.getStringExtra("gifPath"));
            dir.mkdirs();
            File gif = new File(dir, System.currentTimeMillis() + ".gif");
            OutputStream out = new FileOutputStream(gif);
            try {
                // GIF delays are in hundredths of a second; for example, period 100 ms gives 10,
                // and any period under 10 ms gives 0.
                writeGif(out, frames, period / 10);
            } finally {
                out.close();
            }
            LogUtils.d("gif" + gif.getAbsolutePath());
            // The action is the class name, and only receivers registered with
            // LocalBroadcastManager in this process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GifMakeService.class.getName())
                    .putExtra("video_url", intent.getStringExtra("video_url"))
                    .putExtra("gidfile", gif.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GIF89a: 全局调色板(RGB 3-3-2位, 256色), 无限循环, 每帧delay(1/100秒)
     */
    static void writeGif(OutputStream out, List<Bitmap> frames, int delay) throws IOException {
        // The list must be non-empty, and every frame is taken to have the first frame's size.
        int width = frames.get(0).getWidth();
        int height = frames.get(0).getHeight();
        out.write("GIF89a".getBytes());
        writeShort(out, width);
        writeShort(out, height);
        out.write(0xF7);//有全局调色板, 256色
        out.write(0);
        out.write(0);
        // Spreads the index bits RRRGGGBB back to 0-255; for example, 241 (binary 11110001) gives
        // 255, 145 and 85.
        for (int i = 0; i < 256; i++) {
            out.write((i >> 5) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        //NETSCAPE2.0 循环播放
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes());
        // A 3-byte sub-block holding id 1 and loop count 0, meaning repeat forever, followed by
        // the block terminator.
        out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});

        int[] argb = new int[width * height];
        byte[] pixels = new byte[width * height];
        for (Bitmap frame : frames) {
            //图形控制扩展: 帧时长
            out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
            writeShort(out, delay);
            out.write(new byte[]{0x00, 0x00});
            //图像描述符
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, width);
            writeShort(out, height);
            out.write(0);

            frame.getPixels(argb, 0, width, 0, 0, width, height);
            for (int i = 0; i < argb.length; i++) {
                int c = argb[i];
                // Keeps the top 3 red, 3 green and 2 blue bits to match the palette and drops
                // alpha; for example, 0xFF8040 becomes 0xE0 | 0x10 | 0x01 = 0xF1 (241).
                pixels[i] = (byte) ((((c >> 16) & 0xFF) >> 5) << 5 | (((c >> 8) & 0xFF) >> 5) << 2 | (c & 0xFF) >> 6);
            }
            out.write(8);//LZW最小码长
            byte[] data = lzw(pixels);
            // Data goes out in sub-blocks of at most 255 bytes, each led by its length; for
            // example, 600 bytes become 255, 255 and 90.
            for (int i = 0; i < data.length; i += 255) {
                int n = Math.min(255, data.length - i);
                out.write(n);
                out.write(data, i, n);
            }
            out.write(0);
        }
        out.write(0x3B);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        // Writes 16 bits little-endian, as GIF requires; for example, 240 writes F0 then 00.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * GIF的LZW压缩(8位像素, 码长9-12位, 低位在前), 字典满4096时发清除码重来
     */
    private static byte[] lzw(byte[] pixels) {
        final int clear = 256;
        final int eoi = 257;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Maps a string, keyed as its prefix code shifted left 8 bits plus the next byte, to its
        // code; prefix codes stay below 4096, so keys fit in an int.
        Map<Integer, Integer> dict = new HashMap<>();
        int codeSize = 9;
        int nextCode = 258;
        int bits = 0;
        int bitCount = 0;

        bits |= clear << bitCount;
        bitCount += codeSize;
        // pixels must be non-empty; the first byte alone is the starting string.
        int prefix = pixels[0] & 0xFF;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xFF;
            Integer code = dict.get((prefix << 8) | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            // Codes are packed low bit first into bits and flushed a byte at a time, leaving fewer
            // than 8 bits pending.
            bits |= prefix << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                out.write(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
            if (nextCode < 4096) {
                dict.put((prefix << 8) | k, nextCode++);
                // Widens the code after the entry that passes the current limit; for example, when
                // code 512 is added, nextCode becomes 513 and 9-bit codes become 10-bit.
                if (nextCode > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // The table is full: a clear code at the current 12 bits resets both sides to
                // 9-bit codes, and the unmatched pair is not added.
                bits |= clear << bitCount;
                bitCount += codeSize;
                while (bitCount >= 8) {
                    out.write(bits & 0xFF);
                    bits >>>= 8;
                    bitCount -= 8;
                }
                dict.clear();
                nextCode = 258;
                codeSize = 9;
            }
            prefix = k;
        }
        bits |= prefix << bitCount;
        bitCount += codeSize;
        //解码器读到最后一个码时还会加一项字典, 码长可能因此加1
        if (nextCode == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        while (bitCount >= 8) {
            out.write(bits & 0xFF);
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= eoi << bitCount;
        bitCount += codeSize;
        while (bitCount > 0) {
            out.write(bits & 0xFF);
            bits >>>= 8;
            bitCount -= 8;
        }
        return out.toByteArray();
    }
}
