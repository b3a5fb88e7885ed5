/*
 * Creates one loader for a prefix; every prefix gets a PlaceholderAdLoader built with that prefix.
 */
package sdk.core;

import adnetwork.PlaceholderAdLoader;
import sdk.loader.AdLoader;

/**
 * 按广告商前缀创建加载器
 */
public class LoaderFactory {

    public static AdLoader create(String prefix) {
        return new PlaceholderAdLoader(prefix);
    }
}
