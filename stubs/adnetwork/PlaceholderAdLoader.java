// 替身（stand-in）：代替各家第三方广告 SDK，不是真实广告网络。
// 每次加载展示一个纯色占位视图（上面写着广告源 id），并像广告网络一样通过监听回调事件；
// 广告源 id 为空（未知的广告位）或缺少容器时通过 onError 拒绝。
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ads.loader.AdManager;
import sdk.loader.AdLoader;
import sdk.model.AppConfig;

public class PlaceholderAdLoader extends AdLoader {
    public static final int ERROR_NO_SLOT = 40001;
    public static final int ERROR_NO_CONTAINER = 40002;
    /** 开屏展示时长 */
    public static final long SPLASH_MS = 3000;
    /** 激励视频、视频列表的播放时长 */
    public static final long PLAY_MS = 2000;

    public final String prefix;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PlaceholderAdLoader(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean init(Context context, AppConfig.SdkInfo info, Bundle option, boolean debug) {
        return true;
    }

    /** 拒绝的原因，可以加载时为 null */
    public String refusal(AppConfig.AdSource source) {
        return null == source.getSourceId() || source.getSourceId().trim().isEmpty()
                ? prefix + " unknown slot" : null;
    }

    public TextView placeholder(Context context, AppConfig.AdSource source, int color) {
        TextView view = new TextView(context);
        view.setText(prefix + " " + source.getSourceId());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static void detach(View view) {
        if (null != view && null != view.getParent()) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void loadSplash(Activity activity, AppConfig.AdSource source, final ViewGroup container, View skipView,
                           int timeoutMs, final SplashListener listener) {
        final String refused = null == container ? "no container" : refusal(source);
        final TextView view = placeholder(activity, source, Color.rgb(0x1E, 0x5A, 0xA8));
        handler.post(() -> {
            if (null != refused) {
                listener.onError(null == container ? ERROR_NO_CONTAINER : ERROR_NO_SLOT, refused);
                return;
            }
            listener.onAdLoad();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow();
            view.setOnClickListener(v -> listener.onAdClick());
            handler.postDelayed(() -> {
                container.removeView(view);
                listener.onAdDismiss();
            }, SPLASH_MS);
        });
    }

    @Override
    public void loadInterstitial(Activity activity, AppConfig.AdSource source, float tolerance,
                                 final InterstitialListener listener) {
        final String refused = refusal(source);
        final Dialog dialog = new Dialog(activity);
        final TextView view = placeholder(activity, source, Color.rgb(0x2E, 0x7D, 0x32));
        dialog.setContentView(view);
        handler.post(() -> {
            if (null != refused) {
                listener.onError(ERROR_NO_SLOT, refused);
                return;
            }
            listener.onAdLoad();
            view.setOnClickListener(v -> listener.onAdClick());
            dialog.setOnDismissListener(d -> listener.onAdClose());
            dialog.show();
            listener.onAdShow();
        });
    }

    @Override
    public void loadBanner(Activity activity, final AppConfig.AdSource source, final ViewGroup container,
                           float widthPercent, float ratio, final BannerListener listener) {
        final String refused = null == container ? "no container" : refusal(source);
        final Context context = activity;
        handler.post(() -> {
            if (null != refused) {
                listener.onError(null == container ? ERROR_NO_CONTAINER : ERROR_NO_SLOT, refused);
                return;
            }
            var banner = new AdManager.BannerAd() {
                View view;
                boolean destroyed;
                final Runnable refresh = () -> {
                    show();
                    schedule();
                };
                int interval;

                void show() {
                    if (destroyed) {
                        return;
                    }
                    container.removeView(view);
                    view = placeholder(context, source, Color.rgb(0xE6, 0x5C, 0x00));
                    view.setOnClickListener(v -> listener.onAdClick());
                    container.addView(view);
                    listener.onAdShow();
                }

                void schedule() {
                    handler.removeCallbacks(refresh);
                    if (interval > 0) {
                        handler.postDelayed(refresh, interval * 1000L);
                    }
                }

                @Override
                public void setRefreshInterval(int seconds) {
                    interval = seconds;
                    schedule();
                }

                @Override
                public void destroy() {
                    destroyed = true;
                    handler.removeCallbacks(refresh);
                    container.removeView(view);
                }
            };
            listener.onAdLoad(banner);
            banner.show();
        });
    }

    @Override
    public void loadReward(Activity activity, AppConfig.AdSource source, boolean multiple, final boolean[] timeout,
                           String requestId, final RewardListener listener) {
        final String refused = refusal(source);
        final Dialog dialog = new Dialog(activity);
        final TextView view = placeholder(activity, source, Color.rgb(0x6A, 0x1B, 0x9A));
        dialog.setContentView(view);
        handler.post(() -> {
            if (null != refused) {
                listener.onError(ERROR_NO_SLOT, refused);
                return;
            }
            if (timeout[0]) {
                return;
            }
            listener.onAdLoad();
            listener.onVideoCached();
            view.setOnClickListener(v -> listener.onAdClick());
            final Runnable play = () -> {
                listener.onVideoComplete();
                listener.onReward("1");
            };
            dialog.setOnDismissListener(d -> {
                handler.removeCallbacks(play);
                listener.onAdClose();
            });
            dialog.show();
            listener.onAdShow();
            handler.postDelayed(play, PLAY_MS);
        });
    }

    @Override
    public void loadNativeList(final Activity activity, final AppConfig.AdSource source, float acceptedWidth,
                               final int count, final NativeListListener listener) {
        final String refused = refusal(source);
        handler.post(() -> {
            if (null != refused) {
                listener.onError(null, ERROR_NO_SLOT, refused);
                return;
            }
            List<AdManager.NativeAd> result = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                final String id = source.getSourceId() + "#" + i;
                result.add(new AdManager.NativeAd() {
                    View view;

                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public void render(ViewGroup container) {
                        destroy();
                        view = placeholder(activity, source, Color.rgb(0x00, 0x83, 0x8F));
                        view.setOnClickListener(v -> listener.onAdClick(id));
                        container.addView(view);
                        listener.onAdShow(id);
                    }

                    @Override
                    public void destroy() {
                        detach(view);
                    }
                });
            }
            listener.onAdLoad(result);
        });
    }

    @Override
    public void loadVideoList(final Activity activity, final AppConfig.AdSource source, final int count,
                              final VideoListListener listener) {
        final String refused = refusal(source);
        handler.post(() -> {
            if (null != refused) {
                listener.onError(null, ERROR_NO_SLOT, refused);
                return;
            }
            List<AdManager.AdView> result = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                final String id = source.getSourceId() + "#" + i;
                result.add(new AdManager.AdView() {
                    View view;
                    final Runnable complete = () -> listener.onVideoComplete(id);

                    @Override
                    public void render(ViewGroup container) {
                        destroy();
                        view = placeholder(activity, source, Color.rgb(0xC6, 0x28, 0x28));
                        view.setOnClickListener(v -> listener.onAdClick(id));
                        container.addView(view);
                        listener.onAdShow(id);
                        listener.onVideoStart(id);
                        handler.postDelayed(complete, PLAY_MS);
                    }

                    @Override
                    public void pauseVideo() {
                        handler.removeCallbacks(complete);
                        listener.onVideoPause(id);
                    }

                    @Override
                    public void resumeVideo() {
                        listener.onVideoResume(id);
                        handler.postDelayed(complete, PLAY_MS);
                    }

                    @Override
                    public void destroy() {
                        handler.removeCallbacks(complete);
                        detach(view);
                    }
                });
            }
            listener.onAdLoad(result);
        });
    }
}
