/*
 * Coarse network kind reported to listeners; anything that is neither Wi-Fi nor cellular is OTHER.
 */
package sdk.network;

/**
 * 网络类型
 */
public enum NetworkType {
    WIFI, MOBILE, OTHER
}
