/*
 * Encodes short byte strings as hex text masked by a repeating XOR key, and reverses it.
 * encrypt_stream writes each byte as two uppercase hex characters and XORs them with the option
 * bytes in turn. decrypt_stream undoes the XOR, parses the character pairs back into bytes and
 * puts decryptHeader in front.
 */
package com.dalritor.deliver.util;

import java.util.Arrays;

public class KeyTools {
    public static String TAG = KeyTools.class.getSimpleName();
    public static byte[] decryptHeader = "AUTH".getBytes();
    public static byte[] key = "rhtprint".getBytes();
    /**
     * Size of the decode buffer, so at most twice this many hex characters can be decoded, and the
     * result always has six bytes after the header.
     */
    public static int MAX_UNCODE_LEN = 6;

    public static byte char2hex(byte s) {
        byte code = (byte) 0xffff;
        if (s >= '0' && s <= '9') {
            code = (byte) (s - '0');
        } else if (s >= 'a' && s <= 'f') {
            code = (byte) (s - 'a' + 10);
        } else if (s >= 'A' && s <= 'F') {
            code = (byte) (s - 'A' + 10);
        }
        return code;
    }

    public static byte hex2char(byte s) {
        byte ch = (byte) 0xffff;
        if (s >= 0 && s <= 9) {
            ch = (byte) (s + '0');
        } else if (s >= 10 && s <= 15) {
            ch = (byte) (s + 'A' - 10);
        }

        return ch;
    }

    public static byte[] decrypt_stream(byte[] encode_data, byte[] encode_option, byte elen) {
        byte[] uncode_data = new byte[MAX_UNCODE_LEN];
        byte eopt_len = (byte) encode_option.length;
        byte i, j;

        byte ulen = 0;
        byte[] buff = new byte[elen];
        for (i = 0; i < elen; i++) {
            for (j = 0; j < eopt_len; j++) {
                // Picks key byte i mod key length; with a four-byte key, position 5 uses key byte
                // 1.
                if (i % eopt_len == j) {
                    buff[ulen++] = (byte) (encode_data[i] ^ encode_option[j]);
                    break;
                }
            }
        }

        // Two hex characters make one byte, so an odd count returns null.
        if (ulen % 2 != 0)
            return null;

        byte ch, chl;
        for (i = 0; i < ulen; i += 2) {
            ch = char2hex(buff[i]);
            chl = char2hex(buff[i + 1]);
            if (ch == 255 || chl == 255) {
                return null;
            }

            // High nibble first: the pair '3','c' gives 3 << 4 | 12 = 0x3C.
            uncode_data[i / 2] = (byte) ((ch << 4) | chl);
        }

        return concat(decryptHeader, uncode_data);
    }

    public static byte[] encrypt_stream(byte[] uncode_data, byte[] encode_option, byte ulen) {
        byte i, j;
        byte[] encode_data = new byte[16];

        byte eopt_len = (byte) encode_option.length;
        byte elen = (byte) (ulen * 2);
        byte[] buff = new byte[elen];

        for (i = 0; i < ulen; i++) {
            // Masking with 0xff before shifting stops negative bytes from sign-extending, so both
            // nibbles stay within 0 to 15.
            buff[i * 2] = hex2char((byte) ((uncode_data[i] & 0xff) >> 4));
            buff[i * 2 + 1] = hex2char((byte) (uncode_data[i] & 0xf));
        }

        for (i = 0; i < elen; i++) {
            for (j = 0; j < eopt_len; j++) {
                if (i % eopt_len == j) {
                    encode_data[i] = (byte) (buff[i] ^ encode_option[j]);
                    break;
                }
            }
        }

        return encode_data;
    }

    public static <T> byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
