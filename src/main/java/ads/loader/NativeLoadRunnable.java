/*
 * Hands the loaded BannerAd to the host on the UI thread, together with the request id. From then
 * on the host owns the banner and must destroy it.
 */
package ads.loader;

public class NativeLoadRunnable implements Runnable {
    public final NativeAdAdapter adapter;
    public final AdManager.BannerAd ad;

    public NativeLoadRunnable(NativeAdAdapter adapter, AdManager.BannerAd ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void run() {
        adapter.callback.onAdLoad(adapter.requestId, ad);
    }
}
