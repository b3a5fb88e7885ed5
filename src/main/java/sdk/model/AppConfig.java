/*
 * Gson model of the server config. sdks maps network keys to their info, and placements maps
 * placement ids to a type and a list of weighted sources. Field names must match the JSON keys.
 */
package sdk.model;

import java.util.List;
import java.util.Map;

/**
 * 服务端下发的应用配置
 */
public class AppConfig {
    /** 激励视频奖励是否需要服务端校验 */
    public boolean rewardVerify;
    /** 广告商 key -> 广告商信息 */
    public Map<String, SdkInfo> sdks;
    /** 广告位 id -> 广告位 */
    public Map<String, Placement> placements;

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public static class SdkInfo {
        public int weight;
        /** 不为 null 时该广告商被屏蔽 */
        public String blockReason;

        public int getWeight() {
            return weight;
        }

        public String getBlockReason() {
            return blockReason;
        }
    }

    public static class Placement {
        public String type;
        public List<AdSource> sources;

        public String getType() {
            return type;
        }
    }

    public static class AdSource {
        /**
         * Must equal a key in sdks for pickSource to consider this source.
         */
        public String sdkKey;
        public String sourceId;
        /**
         * Relative share in pickSource's weighted draw; zero means the source is never picked.
         */
        public int weight;

        public String getSdkKey() {
            return sdkKey;
        }

        public String getSourceId() {
            return sourceId;
        }
    }
}
