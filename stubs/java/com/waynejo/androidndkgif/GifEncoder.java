/*
 * Calls go init, then encodeFrame per frame, then close: init writes the header, palette and loop
 * extension after closing any file still open; encodeFrame returns false before init or on a write
 * error and crops a bitmap larger than the init size to its top-left corner; close appends the
 * 0x3B trailer and ends the stream, and a second close does nothing.
 */
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.waynejo:androidndkgif's GifEncoder (native code; not served by any registry).
 * It writes the animated GIF itself, in Java: a GIF89a file that loops forever, one frame per
 * encodeFrame with its delay, colours mapped onto a fixed 256-colour palette (3 bits red, 3 green,
 * 2 blue), LZW-compressed. The encoding type is accepted and not used.
 */
public class GifEncoder {

    public enum EncodingType {
        ENCODING_TYPE_SIMPLE_FAST,
        ENCODING_TYPE_NORMAL_LOW_MEMORY,
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    private OutputStream out;
    private int width;
    private int height;

    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        if (out != null) {
            close();
        }
        this.width = width;
        this.height = height;
        out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            out.write("GIF89a".getBytes(StandardCharsets.US_ASCII));
            writeShort(width);
            writeShort(height);
            out.write(0xF7); // global colour table of 256 entries, 8 bits per primary
            out.write(0);
            out.write(0);
            for (int i = 0; i < 256; i++) {
                out.write(((i >> 5) & 7) * 255 / 7);
                out.write(((i >> 2) & 7) * 255 / 7);
                out.write((i & 3) * 255 / 3);
            }
            // NETSCAPE2.0 application extension: loop count 0 (forever)
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            out.write("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[]{3, 1, 0, 0, 0});
        } catch (IOException e) {
            close();
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
    }

    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (out == null) {
            return false;
        }
        int w = Math.min(bitmap.getWidth(), width);
        int h = Math.min(bitmap.getHeight(), height);
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indexes = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // Each channel goes to the nearest of 8 levels (blue 4) of the palette built in init:
            // red 128 gives (128*7+127)/255 = 4, whose palette value is 4*255/7 = 145.
            int r = ((c >> 16) & 0xFF) * 7 + 127;
            int g = ((c >> 8) & 0xFF) * 7 + 127;
            int b = (c & 0xFF) * 3 + 127;
            indexes[i] = (byte) ((r / 255) << 5 | (g / 255) << 2 | (b / 255));
        }
        try {
            // graphic control extension: leave the frame in place, delay in hundredths of a second
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0x04});
            writeShort(delayMs / 10);
            out.write(0);
            out.write(0);
            // image descriptor at 0,0 without a local colour table
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0);
            writeLzw(indexes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        if (out == null) {
            return;
        }
        try {
            out.write(0x3B);
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** LZW with a minimum code size of 8: clear code 256, end code 257, codes up to 12 bits. */
    private void writeLzw(byte[] pixels) throws IOException {
        final int clearCode = 256;
        out.write(8);
        BlockWriter sink = new BlockWriter(out);
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int maxCode = clearCode + 1;
        sink.write(clearCode, codeSize);
        int prefix = -1;
        for (byte pixel : pixels) {
            int c = pixel & 0xFF;
            if (prefix < 0) {
                prefix = c;
                continue;
            }
            Integer code = table.get(prefix << 8 | c);
            if (code != null) {
                prefix = code;
                continue;
            }
            sink.write(prefix, codeSize);
            table.put(prefix << 8 | c, ++maxCode);
            if (maxCode >= (1 << codeSize)) {
                codeSize++;
            }
            if (maxCode == 4095) {
                sink.write(clearCode, codeSize);
                table.clear();
                codeSize = 9;
                maxCode = clearCode + 1;
            }
            prefix = c;
        }
        if (prefix >= 0) {
            sink.write(prefix, codeSize);
        }
        sink.write(clearCode + 1, codeSize);
        sink.finish();
        out.write(0);
    }

    /** Packs codes LSB first into data sub-blocks of at most 255 bytes. */
    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int length;
        private int bits;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        void finish() throws IOException {
            if (bitCount > 0) {
                put(bits & 0xFF);
                bits = 0;
                bitCount = 0;
            }
            flushBlock();
        }

        private void put(int b) throws IOException {
            block[length++] = (byte) b;
            if (length == block.length) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (length > 0) {
                out.write(length);
                out.write(block, 0, length);
                length = 0;
            }
        }
    }
}
