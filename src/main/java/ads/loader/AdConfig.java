/*
 * Holds the start-up settings the host fills in before initialising the SDK, as plain public
 * fields with a setter only for metaFlag.
 */
package ads.loader;

import android.os.Bundle;

/**
 * SDK 初始化参数
 */
public class AdConfig {
    public String appId;
    public String appKey;
    /** 交给各广告加载器初始化的参数 */
    public Bundle loaderOption;
    public boolean debug;
    /** meta-data 中的开关 */
    public boolean metaFlag;
    /** 是否多进程使用，多进程时为 WebView 设置数据目录后缀 */
    public boolean multiProcess;

    /**
     * Same as assigning metaFlag directly; no other field changes.
     */
    public void setMetaFlag(boolean metaFlag) {
        this.metaFlag = metaFlag;
    }
}
