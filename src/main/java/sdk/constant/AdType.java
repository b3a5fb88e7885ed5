/*
 * String constants for placement types. Each value must equal the type string that the server
 * config gives a placement.
 */
package sdk.constant;

/**
 * 广告位类型，与服务端配置中的 type 一致
 */
public class AdType {
    public static final String SPLASH = "splash";
    public static final String INTERSTITIAL = "interstitial";
    public static final String BANNER = "banner";
    public static final String REWARD = "reward";
    public static final String NATIVE = "native";
    public static final String VIDEO = "video";
}
