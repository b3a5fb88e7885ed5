/*
 * Identity decode that returns its argument unchanged, null included.
 */
package sdk.util;

/**
 * 字符串解码：原样返回
 */
public class StringCodec {

    public static String decode(String s) {
        return s;
    }
}
