/*
 * String prefixes that begin ad network keys in the server config, as in alpha_1. They are plain
 * constants, and nothing in this class parses or matches them.
 */
package sdk.constant;

/**
 * 配置中广告商 key 的前缀，如 alpha_1
 */
public class SdkPrefix {
    public static final String ALPHA = "alpha";
    public static final String BRAVO = "bravo";
    public static final String CHARLIE = "charlie";
    public static final String DELTA = "delta";
    public static final String ECHO = "echo";
    public static final String FOXTROT = "foxtrot";
    public static final String GOLF = "golf";
    public static final String HOTEL = "hotel";
    public static final String INDIA = "india";
}
