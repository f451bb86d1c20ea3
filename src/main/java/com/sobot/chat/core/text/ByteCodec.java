/*
 * Converts strings to bytes in a named charset, optionally prefixed by a two-byte header whose
 * first byte is 0x01 and whose second byte is 0x00, 0x01 or 0x02 depending on the method. decode
 * reverses this by dropping the first two bytes, whatever their values, and decoding the rest.
 * Every method reports failures by printing the stack trace and returning null rather than
 * throwing, except for the short-array case in decode.
 */
package com.sobot.chat.core.text;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 对byte的封装
 */
public class ByteCodec {
    /**
     * 按字符指定的编码编码
     */
    public static byte[] encode(String data, String mCharset) {
        // Null data or an unsupported charset name gives null.
        if (data != null) {
            try {
                return data.getBytes(mCharset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 按字符指定的编码编码,加入固定的两个头
     *
     * @param data     原数据
     * @param mCharset 字符
     * @return byte
     */
    public static byte[] encodeWithHeader11(String data, String mCharset) {
        if (data != null) {
            try {
                // If the charset is unsupported, encode returns null and reading its length throws
                // a NullPointerException, which the catch below turns into a null result. For
                // example, "ab" in UTF-8 becomes {0x01, 0x01, 0x61, 0x62}.
                byte[] array = encode(data, mCharset);
                byte[] array_with_header = new byte[array.length + 2];
                array_with_header[0] = 0x01;
                array_with_header[1] = 0x01;
                System.arraycopy(array, 0, array_with_header, 2, array.length);
                return array_with_header;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 按字符指定的编码编码,加入固定的两个头
     *
     * @param data     原数据
     * @param mCharset 字符
     * @return byte
     */
    public static byte[] encodeWithHeader10(String data, String mCharset) {
        if (data != null) {
            try {
                byte[] array = encode(data, mCharset);
                byte[] array_with_header = new byte[array.length + 2];
                array_with_header[0] = 0x01;
                // The only difference from encodeWithHeader11 is this second header byte, 0x00.
                array_with_header[1] = 0x00;
                System.arraycopy(array, 0, array_with_header, 2, array.length);
                return array_with_header;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 按字符指定的编码编码,加入固定的两个头
     *
     * @param data     原数据
     * @param mCharset 字符
     * @return byte
     */
    public static byte[] encodeWithHeader12(String data, String mCharset) {
        if (data != null) {
            try {
                byte[] array = encode(data, mCharset);
                byte[] array_with_header = new byte[array.length + 2];
                array_with_header[0] = 0x01;
                // The second header byte here is 0x02.
                array_with_header[1] = 0x02;
                System.arraycopy(array, 0, array_with_header, 2, array.length);
                return array_with_header;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解码固定两个头
     *
     * @param array    原数据
     * @param mCharset 字符
     * @return String
     */
    public static String decode(byte[] array, String mCharset) {
        if (array != null) {
            try {
                // Callers must pass at least two bytes: exactly two gives an empty string, while a
                // shorter array makes copyOfRange throw an IllegalArgumentException, which this
                // catch does not handle.
                byte[] array_without_type = Arrays.copyOfRange(array, 2, array.length);
                return new String(array_without_type, mCharset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
