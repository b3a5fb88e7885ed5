/*
 * Setter-filled data holder for a reward verification report: app key, request and placement ids,
 * ad type, network key, source id and an event code.
 */
package sdk.model;

/**
 * 激励视频奖励校验上报内容
 */
public class RewardReport {
    public String appKey;
    public String requestId;
    public String adType;
    public String placementId;
    public String sdkKey;
    public String sourceId;
    /**
     * An int event code, like the event field in Tracker records.
     */
    public int event;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
