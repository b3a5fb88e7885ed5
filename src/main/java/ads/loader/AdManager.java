/*
 * Singleton entry point of an ad mediation layer. initSdk stores the AdConfig, sets up the native
 * bridge, tracker, image cache and network listener, then starts initWithConfig. initWithConfig
 * fetches the remote AppConfig once and runs selectLoaders, which builds adLoaders: one AdLoader
 * per SDK key prefix, with the key picked by weight. Each public load method goes through
 * runIfReady, which waits for that fetch and then runs a task. The task picks an ad source with
 * fetchAdInfo and hands it to the matching AdLoader with a listener adapter that tracks events and
 * posts them to the host callback on the UI thread. loadState, pendingCallbacks, lastRequestTime
 * and requesting are shared by all requests and expect main-thread use.
 */
package ads.loader;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import sdk.constant.AdType;
import sdk.constant.SdkPrefix;
import sdk.core.AdException;
import sdk.core.ConfigManager;
import sdk.core.LoaderFactory;
import sdk.core.NativeBridge;
import sdk.core.Tracker;
import sdk.loader.AdLoader;
import sdk.log.SdkLog;
import sdk.model.AppConfig;
import sdk.network.NetworkListener;
import sdk.network.NetworkMonitor;
import sdk.network.NetworkType;
import sdk.util.ActivityState;
import sdk.util.AppInfo;
import sdk.util.Checks;
import sdk.util.RequestIds;
import sdk.util.StringCodec;

/**
 * SDK 管理类，外部通过 {@link #getInstance()} 获取实例。
 *
 */
public class AdManager {

	public static final String TAG = StringCodec.decode("");
	/** meta-data 中开关的 key */
	public static final String BUNDLE_KEY = StringCodec.decode("");

	public static int getVersionCode() {
		return 99;
	}

	public static String getChannel() {
		return "";
	}

	/**
	 * Created in initSdk with the no-argument Handler constructor, so it is bound to the looper of
	 * the thread that called initSdk. Splash and reward timeouts are posted here, so those loads
	 * need initSdk to have run first.
	 */
	public Handler handler;
	public boolean started;

	// 原生库加载失败时为 false
	public boolean libLoaded = true;

	/**
	 * 初始化参数
	 */
	public AdConfig config;

	/**
	 * SDK 加载状态：0 - 未初始化，1 - 初始化中，2 - 已初始化完成
	 */
	public int loadState = 0;

	/**
	 * 等待初始化完成的任务
	 */
	public List<TaskCallback> pendingCallbacks = new ArrayList<>();

	/**
	 * 防刷保护：上一次请求激励视频的时间戳
	 */
	public long lastRequestTime = 0L;

	/**
	 * 防刷保护：激励视频是否正在请求中，true - 不允许请求 false - 允许请求
	 */
	public boolean requesting = false;

	/**
	 * 广告加载器映射
	 */
	public Map<String, AdLoader> adLoaders = new HashMap<>();

	/**
	 * Holder idiom: the JVM initializes INSTANCE once, when getInstance first touches Holder, so
	 * the manager is not built at class-load time of AdManager.
	 */
	public static class Holder {
		public static AdManager INSTANCE = new AdManager();
	}

	public AdManager() {
	}

	public static AdManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Checks.checkState fails here if initSdk has not yet stored a config.
	 */
	public AdConfig getConfig() {
		Checks.checkState(config != null, StringCodec.decode(""));
		return config;
	}

	/**
	 * 拉取配置并在完成后执行等待中的任务
	 */
	public final void initWithConfig(Context context, TaskCallback callback) {

		// Already loaded: the callback gets onSuccess at once and is not queued. Every
		// TaskCallback passed in must be an InitResult, because all three notify paths cast it.
		if (2 == loadState) {
			if (null != callback) {
				((InitResult) callback).onSuccess();
			}
			return;
		}
		// A callback is queued even when a fetch is already in flight, so concurrent callers share
		// one fetch and are all notified when it completes.
		if (null != callback) {
			pendingCallbacks.add(callback);
		}
		// State 1 means a fetch is running; its completion drains pendingCallbacks, including the
		// entry just added.
		if (1 == loadState) {
			return;
		}
		// config.appId is read here, so initSdk must have set config before the first call.
		loadState = 1;
		ConfigManager.getInstance().fetch(context, config.appId, "", new ConfigManager.Callback() {
			@Override
			public void onResult(AppConfig info) {
				// selectLoaders runs before loadState becomes 2, so any success task run from the
				// loop below already finds its loaders in adLoaders.
				if (null != info) {
					selectLoaders(context);
					loadState = 2;
					for (TaskCallback task : pendingCallbacks) {
						((InitResult) task).onSuccess();
					}
				} else {
					// Failure drops back to state 0 rather than staying at 1. A later runIfReady
					// or the network-available listener in initSdk can then start a new fetch.
					loadState = 0;
					for (TaskCallback task : pendingCallbacks) {
						((InitResult) task).onFailure();
					}
				}
				// Every queued callback has been notified once by this point, so clearing keeps
				// the next fetch from notifying them again.
				pendingCallbacks.clear();
			}
		});
	}

	/**
	 * 用于选择广告加载器
	 */

	public final void selectLoaders(Context context) {
		// Phase one maps each SDK key to the first prefix in the else-if chain that it starts
		// with, and creates one loader per prefix. Keys that match no prefix are ignored and later
		// removed. For example, two keys under the same prefix share a single LoaderFactory
		// instance.
		Map<String, AppConfig.SdkInfo> infoMap = ConfigManager.getInstance().getSdkInfos();
		Map<String, AdLoader> typeMap = new HashMap<>();
		// HashMap iteration order is unspecified, but a loader depends only on its prefix, so the
		// order does not change which loaders exist.
		for (String s : infoMap.keySet()) {
			if (s.startsWith(SdkPrefix.ALPHA)) {
				if (typeMap.containsKey(SdkPrefix.ALPHA)) {
					continue;
				}
				typeMap.put(SdkPrefix.ALPHA, LoaderFactory.create(SdkPrefix.ALPHA));
			} else if (s.startsWith(SdkPrefix.BRAVO)) {
				if (typeMap.containsKey(SdkPrefix.BRAVO)) {
					continue;
				}
				typeMap.put(SdkPrefix.BRAVO, LoaderFactory.create(SdkPrefix.BRAVO));
			} else if (s.startsWith(SdkPrefix.CHARLIE)) {
				if (typeMap.containsKey(SdkPrefix.CHARLIE)) {
					continue;
				}
				typeMap.put(SdkPrefix.CHARLIE, LoaderFactory.create(SdkPrefix.CHARLIE));
			} else if (s.startsWith(SdkPrefix.DELTA)) {
				if (typeMap.containsKey(SdkPrefix.DELTA)) {
					continue;
				}
				typeMap.put(SdkPrefix.DELTA, LoaderFactory.create(SdkPrefix.DELTA));
			} else if (s.startsWith(SdkPrefix.ECHO)) {
				if (typeMap.containsKey(SdkPrefix.ECHO)) {
					continue;
				}
				typeMap.put(SdkPrefix.ECHO, LoaderFactory.create(SdkPrefix.ECHO));
			} else if (s.startsWith(SdkPrefix.FOXTROT)) {
				if (typeMap.containsKey(SdkPrefix.FOXTROT)) {
					continue;
				}
				typeMap.put(SdkPrefix.FOXTROT, LoaderFactory.create(SdkPrefix.FOXTROT));
			} else if (s.startsWith(SdkPrefix.GOLF)) {
				if (typeMap.containsKey(SdkPrefix.GOLF)) {
					continue;
				}
				typeMap.put(SdkPrefix.GOLF, LoaderFactory.create(SdkPrefix.GOLF));
			} else if (s.startsWith(SdkPrefix.HOTEL)) {
				if (typeMap.containsKey(SdkPrefix.HOTEL)) {
					continue;
				}
				typeMap.put(SdkPrefix.HOTEL, LoaderFactory.create(SdkPrefix.HOTEL));
			} else if (s.startsWith(SdkPrefix.INDIA)) {
				if (typeMap.containsKey(SdkPrefix.INDIA)) {
					continue;
				}
				typeMap.put(SdkPrefix.INDIA, LoaderFactory.create(SdkPrefix.INDIA));
			}
		}
		// 注册支持的加载器
		for (Map.Entry<String, AdLoader> type : typeMap.entrySet()) {
			// 按权重选择合适的广告
			Map.Entry<String, AppConfig.SdkInfo> selected = null;
			// Phase two picks one SDK key per prefix by weighted random choice. Only that key is
			// registered, so at most one key per prefix ends up in adLoaders.
			List<Map.Entry<String, AppConfig.SdkInfo>> candidates = new ArrayList<>(infoMap.size());
			int totalWeight = 0;
			int weight = 0;
			for (Map.Entry<String, AppConfig.SdkInfo> s : infoMap.entrySet()) {
				if (!s.getKey().startsWith(type.getKey())) {
					continue;
				}
				// Entries with a non-null block reason are left out of both the candidate list and
				// the weight total.
				if (null == s.getValue().getBlockReason()) {
					candidates.add(s);
					totalWeight += s.getValue().getWeight();
				}
			}
			// Worked example: candidates with weights 3 and 1 give totalWeight 4 and rand in 0..3.
			// The running sum reaches 3 at the first candidate, so rand 0, 1 or 2 picks it and
			// rand 3 picks the second. Zero-weight candidates are never picked. If every weight is
			// 0 or every key is blocked, nothing is selected and the prefix gets no loader.
			if (totalWeight > 0) {
				int rand = new Random().nextInt(totalWeight);
				for (Map.Entry<String, AppConfig.SdkInfo> s : candidates) {
					weight += s.getValue().getWeight();
					if (rand < weight) {
						selected = s;
						break;
					}
				}
			}
			if (null == selected) {
				continue;
			}
			String sdkKey = selected.getKey();
			AppConfig.SdkInfo sdkInfo = selected.getValue();
			try {
				SdkLog.debug(TAG, StringCodec.decode("") + sdkKey);
				AdLoader loader = type.getValue();
				// A loader is registered only if its init returns true. Either a false result or a
				// thrown Throwable leaves the key out of adLoaders.
				if (loader.init(context, sdkInfo, config.loaderOption, config.debug)) {
					SdkLog.debug(TAG, StringCodec.decode("") + sdkKey);
					adLoaders.put(sdkKey, loader);
				} else {
					SdkLog.debug(TAG, StringCodec.decode("") + sdkKey);
				}
			} catch (Throwable e) {
				// Catching Throwable keeps one failing SDK from stopping the other prefixes from
				// being set up.
				SdkLog.trace(TAG, StringCodec.decode(""), e);
			}
		}
		// 移除没有加载器的广告商信息
		for (Iterator<Map.Entry<String, AppConfig.SdkInfo>> it = infoMap.entrySet().iterator(); it.hasNext(); ) {
			// Removes every SDK entry whose key did not end up in adLoaders from the map obtained
			// above, including unselected keys under a prefix that does have a loader.
			Map.Entry<String, AppConfig.SdkInfo> item = it.next();
			if (!adLoaders.containsKey(item.getKey())) {
				it.remove();
			}
		}
	}

	/**
	 * 初始化 SDK
	 */
	public void initSdk(final Context context, AdConfig config, TaskCallback callback) {
		// Log level is set from config.debug before anything else, so the setup steps below log at
		// the requested level.
		SdkLog.setLevel(config.debug ? Log.DEBUG : Log.ERROR);
		Checks.checkNotNull(config, StringCodec.decode(""));
		Checks.checkNotNull(config, StringCodec.decode(""));
		started = true;
		handler = new Handler();
		final Context applicationContext = context.getApplicationContext();
		Bundle metaData = AppInfo.getMetaData(applicationContext);
		if (null != metaData) {
			// A boolean in the app manifest meta-data under BUNDLE_KEY overrides config.metaFlag.
			// When the key is absent, the config's current value is kept as the default.
			config.setMetaFlag(metaData.getBoolean(BUNDLE_KEY, config.metaFlag));
		}
		this.config = config;
		if (this.config.debug) {
			// Debug builds only: builds FileProvider URIs for a path under the external cache dir
			// and another under the external files dir. An error is logged when a URI cannot be
			// built or does not end as expected. These checks only log and never stop
			// initialization.
			File cacheFile = new File(applicationContext.getExternalCacheDir() + StringCodec.decode(""));
			Uri cacheUri = null;
			try {
				cacheUri = FileProvider.getUriForFile(applicationContext,
						applicationContext.getPackageName() + StringCodec.decode(""), cacheFile);
				SdkLog.debug(TAG, StringCodec.decode("") + cacheUri);
			} catch (Exception ignore) {
			}
			if (null == cacheUri || !cacheUri.toString().endsWith(StringCodec.decode(""))) {
				SdkLog.error(TAG, StringCodec.decode(""));
			}
			File externalFile = new File(applicationContext.getExternalFilesDir(null) + StringCodec.decode(""));
			Uri externalUri = null;
			try {
				externalUri = FileProvider.getUriForFile(applicationContext,
						applicationContext.getPackageName() + StringCodec.decode(""), externalFile);
				SdkLog.debug(TAG, StringCodec.decode("") + externalUri);
			} catch (Exception ignore) {
			}
			if (null == externalUri || (!externalUri.toString().endsWith(StringCodec.decode("")) && !externalUri.toString().endsWith(StringCodec.decode("")))) {
				SdkLog.error(TAG, StringCodec.decode(""));
			}
		}
		try {
			// An UnsatisfiedLinkError from the native bridge sets libLoaded to false and returns
			// early. Tracker, image loader, config fetch and network listener are then never set
			// up, and runIfReady rejects every later request with -10008.
			NativeBridge.getInstance().init(applicationContext, this.config);
		} catch (UnsatisfiedLinkError lib) {
			// 原生库加载失败，不再初始化任何内容
			SdkLog.error(TAG, StringCodec.decode(""));
			libLoaded = false;
			return;
		}
		Tracker.getInstance().setConfig(this.config);
		// 图片加载配置
		ImageLoaderConfiguration.Builder cacheConfig = new ImageLoaderConfiguration.Builder(applicationContext);
		// Configures the global Universal Image Loader: threads at priority 3, one cached size per
		// image in memory, and MD5 hashes as disk file names.
		cacheConfig.threadPriority(3);
		cacheConfig.denyCacheImageMultipleSizesInMemory();
		cacheConfig.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
		cacheConfig.diskCacheSize(50 * 1024 * 1024);
		// LIFO processing serves the most recently queued image request first.
		cacheConfig.tasksProcessingOrder(QueueProcessingType.LIFO);
		cacheConfig.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
		L.writeDebugLogs(false);
		ImageLoader.getInstance().init(cacheConfig.build());
		// On API 28 and above, each secondary process gets its own WebView data directory suffix,
		// named after its process name. WebView rejects sharing one data directory across
		// processes. Failures are logged, not rethrown.
		if (this.config.multiProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String processName = AppInfo.getProcessName(applicationContext);
			if (!applicationContext.getPackageName().equals(processName)) {
				try {
					WebView.setDataDirectorySuffix(processName);
				} catch (Throwable ignore) {
					SdkLog.error(TAG, StringCodec.decode("") + ignore.getMessage());
				}
			}
		}
		// The config fetch starts only after the native bridge, tracker and image loader are
		// ready.
		initWithConfig(applicationContext, callback);
		Tracker.getInstance().start(applicationContext);
		// 注册网络状态监听，未初始化时网络可用后重新初始化
		NetworkMonitor.register(applicationContext);
		// Retries initialization when the network comes back while loadState is 0 (never fetched,
		// or the last fetch failed). It goes through runIfReady, which only proceeds on the main
		// thread, and passes null tasks and callback, so the retry only triggers the fetch.
		NetworkMonitor.addListener(new NetworkListener() {
			@Override
			public void onAvailable(Context context, NetworkType type) {
				if (loadState == 0) {
					runIfReady(context, null, null, null, null);
				}
			}

			@Override
			public void onLost(Context context) {

			}
		});
	}

	/**
	 * Merges per-source batches back into request order. keys holds one entry per requested slot,
	 * and each slot takes the next unused ad from its source's list. Example: keys [A, B, A] with
	 * A -> [a1, a2] and B -> [b1] give [a1, b1, a2]. A source that failed (null list) or ran short
	 * leaves its slots out, so the result can be shorter than keys.
	 */
	public final <T> List<T> collectResults(List<Pair<String, AppConfig.AdSource>> keys, Map<Pair<String, AppConfig.AdSource>, List<T>> maps) {
		List<T> results = new ArrayList<>(keys.size());
		for (Pair<String, AppConfig.AdSource> key : keys) {
			List<T> subResults = maps.get(key);
			if (null != subResults && !subResults.isEmpty()) {
				// remove(0) consumes the ad, so a repeated key takes the following one.
				results.add(subResults.remove(0));
			}
		}
		// Clears the caller's map, leaving the delivered ads referenced only by the returned list.
		maps.clear();
		return results;
	}

	/**
	 * 加载开屏广告。
	 *
	 * @param activity       宿主 Activity
	 * @param callback       广告回调
	 */
	public void loadSplash(final Activity activity, String adId, final ViewGroup container,
			final int repeatCount, final SplashCallback callback) {
		// startTime and requestId are taken before any check, so a rejected request still uses up
		// an id.
		final long startTime = System.currentTimeMillis();
		final String requestId = RequestIds.next();
		// A missing container is reported as -10002 without waiting for initialization, but only
		// when there is a callback and a live activity to receive it.
		if (container == null && null != callback && ActivityState.isAlive(activity)) {
			callback.onError(requestId, -10002, StringCodec.decode(""));
			return;
		}

		runIfReady(activity, requestId, callback, new SplashLoadTask(this,
				startTime, repeatCount, callback, activity, requestId, adId, container, null), null);
	}

	/**
	 * 加载插屏广告。
	 *
	 * @param activity       宿主 Activity
	 * @param callback       可为 null
	 */
	public void loadInterstitial(final Activity activity, String adId, final float tolerance,
			final InterstitialCallback callback) {
		final String requestId = RequestIds.next();
		// The activity is checked again inside the task because initialization may finish much
		// later, after the host has gone away. The same holds for the banner, reward, native-list
		// and video-list tasks.
		runIfReady(activity, requestId, callback, new Runnable() {
			@Override
			public void run() {
				if (ActivityState.isAlive(activity)) {
					loadInterstitialById(activity, requestId, adId, tolerance, callback);
				}
			}
		}, null);
	}

	/**
	 * 加载横幅广告。
	 *
	 * @param activity       宿主 Activity
	 * @param callback       广告回调
	 */
	public void loadBanner(final Activity activity, String adId, final ViewGroup container,
			final float width, final float height, final BannerCallback callback) {
		final String requestId = RequestIds.next();
		runIfReady(activity, requestId, callback, new Runnable() {
			@Override
			public void run() {
				if (ActivityState.isAlive(activity)) {
					loadBannerById(activity, requestId, adId, container, width, height, callback);
				}
			}
		}, null);
	}

	/**
	 * 加载激励视频广告。
	 *
	 * @param activity       宿主 Activity
	 * @param callback       广告回调
	 */
	public void loadRewardVideo(final Activity activity, String adId, final boolean multiple,
			final RewardCallback callback) {
		final String requestId = RequestIds.next();
		runIfReady(activity, requestId, callback, new Runnable() {
			@Override
			public void run() {
				if (ActivityState.isAlive(activity)) {
					loadRewardById(activity, requestId, adId, multiple, callback);
				}
			}
		}, null);
	}

	/* ---------- 信息流列表 / 视频列表 加载 ---------- */

	/**
	 * 加载信息流原生广告列表
	 */
	public void requestNativeList(final Activity activity, String adId, final float tolerance,
			final int count, final NativeListCallback callback) {
		// The list loaders deliver every outcome through the callback, which is marked @NonNull,
		// so a request without one is dropped before it starts.
		if (null == callback) {
			return;
		}
		// The id passed to runIfReady is null here, so an init or threading failure reaches
		// onError with a null id.
		runIfReady(activity, null, callback, new Runnable() {
			@Override
			public void run() {
				if (ActivityState.isAlive(activity)) {
					loadNativeList(activity, adId, tolerance, count, callback);
				}
			}
		}, null);
	}

	/**
	 * 加载视频广告列表
	 */
	public void requestVideoList(final Activity activity, String adId,
			final int count, final VideoListCallback callback) {
		if (null == callback) {
			return;
		}
		runIfReady(activity, null, callback, new Runnable() {
			@Override
			public void run() {
				if (ActivityState.isAlive(activity)) {
					loadVideoList(activity, adId, count, callback);
				}
			}
		}, null);
	}

	public final void loadNativeList(final Activity activity, String placementId,
			float acceptedWidth, int count, @NonNull final NativeListCallback callback) {
		// Slot planning: fetchAdInfo is called once per requested ad, so each slot may land on a
		// different source. adCounters counts how many ads each (sdk key, source) pair must
		// supply. A single failed pick aborts the whole request with onError(null, ...) before any
		// loader is called. With count 0 no loader is called, so the callback never hears back.
		Map<Pair<String, AppConfig.AdSource>, Integer> adCounters = new HashMap<>();
		List<Pair<String, AppConfig.AdSource>> positions = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			AppConfig.AdSource adInfo;
			try {
				adInfo = fetchAdInfo(activity, AdType.NATIVE, placementId);
			} catch (AdException ex) {
				if (ActivityState.isAlive(activity)) {
					callback.onError(null, ex.getCode(), ex.getMessage());
				}
				return;
			}
			// positions records the source of each slot in order. collectResults later uses it to
			// interleave the batches.
			Pair<String, AppConfig.AdSource> sdkKey = Pair.create(adInfo.getSdkKey(), adInfo);
			positions.add(sdkKey);
			Integer amount = adCounters.get(sdkKey);
			adCounters.put(sdkKey, amount == null ? 1 : amount + 1);
		}
		// One batch request per distinct source. results gets one entry per source when that
		// source reports, and the batch is complete when results holds as many keys as adCounters.
		final Map<Pair<String, AppConfig.AdSource>, List<NativeAd>> results = new HashMap<>(adCounters.size());
		for (final Map.Entry<Pair<String, AppConfig.AdSource>, Integer> adCounter : adCounters.entrySet()) {
			final Pair<String, AppConfig.AdSource> key = adCounter.getKey();
			int amount = adCounter.getValue();
			AdLoader loader = adLoaders.get(key.first);
			assert null != loader;
			// The loader is looked up by the source's SDK key. selectLoaders put into adLoaders
			// only the keys it kept.
			loader.loadNativeList(activity, key.second, acceptedWidth, amount, new AdLoader.NativeListListener() {
				@Override
				public void onAdLoad(final List<NativeAd> result) {
					SdkLog.debug(TAG, StringCodec.decode("") + key.first + " " + result.size());
					Tracker.getInstance().track(null, AdType.NATIVE, placementId, key.first,
							key.second.getSourceId(), 6, 0, null);
					// The entry key is the same pair object as key, so success and failure both
					// fill the same slot in results.
					results.put(adCounter.getKey(), result);
					// Only the last source to finish delivers. Earlier completions just record
					// their list.
					if (results.size() == adCounters.size()) {
						final List<NativeAd> ordered = collectResults(positions, results);
						if (ActivityState.isAlive(activity)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.onAdLoad(ordered);
								}
							});
						} else {
							// When the activity is gone, the collected ads are destroyed instead
							// of delivered.
							for (NativeAd ad : ordered) {
								ad.destroy();
							}
						}
					}
				}

				@Override
				public void onAdShow(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					Tracker.getInstance().track(adId, AdType.NATIVE, placementId,
							key.first, key.second.getSourceId(), 1, 0, null);
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onAdShow(adId);
							}
						});
					}
				}

				@Override
				public void onAdClick(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					Tracker.getInstance().track(adId, AdType.NATIVE, placementId,
							key.first, key.second.getSourceId(), 2, 0, null);
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onAdClick(adId);
							}
						});
					}
				}

				@Override
				public void onAdClose(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onAdClose(adId);
							}
						});
					}
				}

				@Override
				public void onError(final String adId, final int code, final String reason) {
					final String displayReason = sanitize(reason);
					SdkLog.debug(TAG, StringCodec.decode("") + key.first + StringCodec.decode("") + code + StringCodec.decode("") + displayReason);
					reportFailure(AdType.NATIVE, key.second, adId, code, reason);
					Tracker.getInstance().track(adId, AdType.NATIVE, placementId,
							key.first, key.second.getSourceId(), 4, code, reason);
					// A null adId means the whole batch from this source failed. Its slot is
					// recorded as null so completion counting still works. The host then gets the
					// ads from the other sources, or this error if none arrived. A non-null adId
					// is an error for one ad and is only forwarded.
					if (null == adId) {
						results.put(adCounter.getKey(), null);
						if (results.size() == adCounters.size()) {
							final List<NativeAd> ordered = collectResults(positions, results);
							if (ActivityState.isAlive(activity)) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!ordered.isEmpty()) {
											callback.onAdLoad(ordered);
										} else {
											callback.onError(null, code, displayReason);
										}
									}
								});
							} else {
								for (NativeAd ad : ordered) {
									ad.destroy();
								}
							}
						}
					} else {
						if (ActivityState.isAlive(activity)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.onError(adId, code, displayReason);
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Mirrors loadNativeList for the video placement type. Slots are planned with fetchAdInfo,
	 * batches are requested per distinct source, and collectResults merges them in slot order.
	 * Video start, complete, pause and resume events are forwarded to the UI thread as they
	 * arrive.
	 */
	public final void loadVideoList(final Activity activity, String placementId,
			int count, final VideoListCallback callback) {
		Map<Pair<String, AppConfig.AdSource>, Integer> adCounters = new HashMap<>();
		List<Pair<String, AppConfig.AdSource>> positions = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			AppConfig.AdSource adInfo;
			try {
				adInfo = fetchAdInfo(activity, AdType.VIDEO, placementId);
			} catch (AdException ex) {
				if (ActivityState.isAlive(activity)) {
					callback.onError(null, ex.getCode(), ex.getMessage());
				}
				return;
			}
			Pair<String, AppConfig.AdSource> sdkKey = Pair.create(adInfo.getSdkKey(), adInfo);
			positions.add(sdkKey);
			Integer amount = adCounters.get(sdkKey);
			adCounters.put(sdkKey, amount == null ? 1 : amount + 1);
		}
		final Map<Pair<String, AppConfig.AdSource>, List<AdView>> results = new HashMap<>(adCounters.size());
		for (final Map.Entry<Pair<String, AppConfig.AdSource>, Integer> adCounter : adCounters.entrySet()) {
			final Pair<String, AppConfig.AdSource> key = adCounter.getKey();
			int amount = adCounter.getValue();
			AdLoader loader = adLoaders.get(key.first);
			assert null != loader;
			loader.loadVideoList(activity, key.second, amount, new AdLoader.VideoListListener() {
				@Override
				public void onAdLoad(final List<AdView> result) {
					SdkLog.debug(TAG, StringCodec.decode("") + key.first + " " + result.size());
					Tracker.getInstance().track(null, AdType.VIDEO, placementId, key.first,
							key.second.getSourceId(), 6, 0, null);
					results.put(adCounter.getKey(), result);
					if (results.size() == adCounters.size()) {
						final List<AdView> ordered = collectResults(positions, results);
						if (ActivityState.isAlive(activity)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.onAdLoad(ordered);
								}
							});
						} else {
							for (AdView ad : ordered) {
								ad.destroy();
							}
						}
					}
				}

				@Override
				public void onAdShow(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					Tracker.getInstance().track(adId, AdType.VIDEO, placementId, key.first,
							key.second.getSourceId(), 1, 0, null);
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onAdShow(adId);
							}
						});
					}
				}

				@Override
				public void onAdClick(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					Tracker.getInstance().track(adId, AdType.VIDEO, placementId, key.first,
							key.second.getSourceId(), 2, 0, null);
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onAdClick(adId);
							}
						});
					}
				}

				@Override
				public void onVideoStart(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onVideoStart(adId);
							}
						});
					}
				}

				@Override
				public void onVideoComplete(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					Tracker.getInstance().track(adId, AdType.VIDEO, placementId, key.first,
							key.second.getSourceId(), 5, 0, null);
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onVideoComplete(adId);
							}
						});
					}
				}

				@Override
				public void onVideoPause(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onVideoPause(adId);
							}
						});
					}
				}

				@Override
				public void onVideoResume(final String adId) {
					SdkLog.debug(TAG, StringCodec.decode(""));
					if (ActivityState.isAlive(activity)) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onVideoResume(adId);
							}
						});
					}
				}

				@Override
				public void onError(final String adId, final int code, final String reason) {
					final String displayReason = sanitize(reason);
					SdkLog.debug(TAG, StringCodec.decode("") + key.first + StringCodec.decode("") + code + StringCodec.decode("") + displayReason);
					reportFailure(AdType.VIDEO, key.second, adId, code, reason);
					Tracker.getInstance().track(adId, AdType.VIDEO, placementId, key.first,
							key.second.getSourceId(), 4, code, reason);
					if (null == adId) {
						results.put(adCounter.getKey(), null);
						if (results.size() == adCounters.size()) {
							final List<AdView> ordered = collectResults(positions, results);
							if (ActivityState.isAlive(activity)) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!ordered.isEmpty()) {
											callback.onAdLoad(ordered);
										} else {
											callback.onError(null, code, displayReason);
										}
									}
								});
							} else {
								for (AdView ad : ordered) {
									ad.destroy();
								}
							}
						}
					} else {
						if (ActivityState.isAlive(activity)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.onError(adId, code, displayReason);
								}
							});
						}
					}
				}
			});
		}
	}

	/* ---------- 各类广告加载内部实现 ---------- */

	public final void loadInterstitialById(final Activity activity,
			final String requestId, String adId, final float tolerance, final InterstitialCallback callback) {

		// fetchAdInfo failures carry their own code (-10011, -10012 or -10013) and message to the
		// host. They are reported synchronously, on the calling thread, which runIfReady has
		// already required to be the main thread.
		AppConfig.AdSource adInfo;
		try {
			adInfo = fetchAdInfo(activity, AdType.INTERSTITIAL, adId);
		} catch (AdException ex) {
			if (null != callback && ActivityState.isAlive(activity)) {
				callback.onError(requestId, ex.getCode(), ex.getMessage());
			}
			return;
		}
		// The loader is chosen by the picked source's SDK key, and the adapter turns loader events
		// into tracked, UI-thread host callbacks. The same lookup and hand-off is used by the
		// banner, splash and reward paths.
		AdLoader loader = adLoaders.get(adInfo.getSdkKey());
		assert null != loader;
		loader.loadInterstitial(activity, adInfo, tolerance,
				new InterstitialAdapter(this, requestId, adId, adInfo, callback, activity));
	}

	public final void loadBannerById(final Activity activity,
			final String requestId, String adId, final ViewGroup container,
			final float widthPercent, final float ratio,
			final BannerCallback callback) {
		AppConfig.AdSource adInfo;
		try {
			adInfo = fetchAdInfo(activity, AdType.BANNER, adId);
		} catch (AdException ex) {
			if (null != callback && ActivityState.isAlive(activity)) {
				callback.onError(requestId, ex.getCode(), ex.getMessage());
			}
			return;
		}
		AdLoader loader = adLoaders.get(adInfo.getSdkKey());
		assert null != loader;
		loader.loadBanner(activity, adInfo, container, widthPercent, ratio,
				new NativeAdAdapter(this, requestId, adId, adInfo, activity, callback));
	}

	public final void loadSplashById(final Activity activity,
			final String requestId, String adId, final ViewGroup container,
			final View skipView, final long deadline, final SplashCallback callback,
			final int refreshCount, final long endTime) {
		AppConfig.AdSource adInfo;
		try {
			adInfo = fetchAdInfo(activity, AdType.SPLASH, adId);
		} catch (AdException ex) {
			if (null != callback && ActivityState.isAlive(activity)) {
				callback.onError(requestId, ex.getCode(), ex.getMessage());
			}
			return;
		}
		// timedOut is a one-element array shared by the timeout task and the adapter. Once the
		// task flips it, the adapter stops notifying the host for this attempt.
		final boolean[] timedOut = new boolean[] { false };
		final Runnable timeoutReport = new SplashTimeoutTask(timedOut, callback, activity, requestId);
		// The time left until the absolute deadline becomes the loader's timeout. Example: a
		// deadline 3000 ms away gives the loader 3000 ms, and the timeout fires after 3200 ms. A
		// deadline already past gives a negative delay, which Handler runs as soon as possible.
		int timeout = (int) (deadline - System.currentTimeMillis());
		handler.postDelayed(timeoutReport, timeout + 200L); // 超时回调多留 200ms
		// waiting stays true until the adapter sees its first event. The adapter retries another
		// source only while it is still true.
		final boolean[] waiting = new boolean[] { true };
		AdLoader loader = adLoaders.get(adInfo.getSdkKey());
		assert null != loader;
		loader.loadSplash(activity, adInfo, container, skipView, timeout,
				new SplashAdapter(this, waiting, requestId, adId, adInfo, timedOut, timeoutReport,
						callback, activity, refreshCount, endTime, container, skipView, deadline));
	}

	public final void loadRewardById(final Activity activity,
			final String requestId, String adId, final boolean multiple,
			final RewardCallback callback) {
		// 防刷保护：距离上次请求 5s 以内直接拒绝，请求进行中且 60s 以内也拒绝
		long now = System.currentTimeMillis();
		// Worked example: after a request at t=0, a call at t=3000 is refused with -10003 and a
		// toast. A call at t=20000 is refused with -10004 if the earlier request is still marked
		// in progress. A call at t=70000 is allowed even if requesting is still true.
		long sinceLastRequest = now - lastRequestTime;
		if (sinceLastRequest < 5000L) {
			if (null != callback) {
				callback.onError(requestId, -10003, StringCodec.decode(""));
				// The toast is shown only when a callback is present, alongside the error.
				Toast.makeText(activity, StringCodec.decode(""), Toast.LENGTH_LONG).show();
			}
			return;
		}
		if (requesting && sinceLastRequest < 60000L) {
			if (null != callback) {
				callback.onError(requestId, -10004, StringCodec.decode(""));
			}
			return;
		}
		// The timestamp and the in-progress flag are set only once both guards have passed, so
		// refused calls do not push the window forward.
		lastRequestTime = now;
		requesting = true;
		// 最多尝试 2 次，重试截止时间为 1s 之后
		loadRewardRetry(activity, requestId, adId, multiple, callback, 2, now + 1000L);
	}

	public final void loadRewardRetry(final Activity activity, final String requestId, String adId,
			final boolean multiple, final RewardCallback callback, final int refreshCount, final long endTime) {
		// Also the entry point for retries, which get a fresh request id and one fewer retry from
		// RewardVideoAdapter.
		AppConfig.AdSource adInfo;
		try {
			adInfo = fetchAdInfo(activity, AdType.REWARD, adId);
		} catch (AdException ex) {
			if (null != callback && ActivityState.isAlive(activity)) {
				callback.onError(requestId, ex.getCode(), ex.getMessage());
			}
			// A failed pick clears the in-progress flag, so the 60 s guard does not block the next
			// call. lastRequestTime stays set, so the 5 s guard still applies.
			requesting = false;
			return;
		}

		// 10s 内没有加载到广告则回调超时
		final boolean[] timeout = new boolean[] { false };
		// Fires 10 s after each attempt starts unless an adapter event removes it first. It marks
		// the shared timeout array, clears the in-progress flag and reports -10006.
		Runnable report = new Runnable() {
			@Override
			public void run() {
				SdkLog.debug(TAG, StringCodec.decode(""));
				timeout[0] = true;
				requesting = false;
				if (null != callback && ActivityState.isAlive(activity)) {
					callback.onError(requestId, -10006, StringCodec.decode(""));
				}
			}
		};
		// Posted on handler, which initSdk created, so a reward load needs initSdk to have
		// completed.
		handler.postDelayed(report, 10 * 1000L);

		// timeoutArmed is a separate array from the one given to the timeout runnable. The adapter
		// clears it on any event and checks it before retrying.
		final boolean[] timeoutArmed = new boolean[] { true };
		AdLoader loader = adLoaders.get(adInfo.getSdkKey());
		assert null != loader;
		loader.loadReward(activity, adInfo, multiple, timeout, requestId,
				new RewardVideoAdapter(this, timeoutArmed, report, requestId, adId, adInfo,
						callback, activity, refreshCount, endTime, multiple));
	}

	public final void runIfReady(Context context, String adId, ErrorCallback errorCallback,
			Runnable successTask, Runnable failureTask) {
		// Gatekeeper for every public load. It needs initSdk to have stored a config, requires the
		// main thread, and defers the task until the remote config has been fetched.
		Checks.checkState(config != null, StringCodec.decode(""));
		// 原生库加载失败时禁止加载本 SDK 内容
		if (!libLoaded) {
			// Errors go to an Activity only while it is alive. Any other Context, such as the
			// application context from the network listener, always receives them.
			if (null != errorCallback && (!(context instanceof Activity) || ActivityState.isAlive((Activity) context))) {
				errorCallback.onError(adId, -10008, StringCodec.decode(""));
			}
			return;
		}
		// Requests off the main thread are rejected with -10007 instead of being posted across.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			if (null != errorCallback && (!(context instanceof Activity) || ActivityState.isAlive((Activity) context))) {
				errorCallback.onError(adId, -10007, StringCodec.decode(""));
			}
			return;
		}
		// InitResult runs successTask once the config is loaded, or failureTask and an error
		// -10000 if the fetch fails.
		initWithConfig(context.getApplicationContext(), new InitResult(successTask, failureTask, errorCallback, context, adId));
	}

	/**
	 * 查找广告位并校验类型，再选出广告源
	 */
	public final AppConfig.AdSource fetchAdInfo(Context context, String intendedType, String adId)
			throws AdException {
		// Resolves a placement id to a concrete ad source in three checked steps. The placement
		// must exist (-10011), its type must equal the requested type (-10012), and ConfigManager
		// must pick a source for it (-10013). Each failure is logged and thrown as an AdException
		// carrying that code.
		AppConfig.Placement item = ConfigManager.getInstance().getPlacement(adId);
		if (null == item) {
			SdkLog.error(TAG, StringCodec.decode(""));
			throw new AdException(-10011, StringCodec.decode(""));
		}
		if (!intendedType.equals(item.getType())) {
			SdkLog.error(TAG, StringCodec.decode(""));
			throw new AdException(-10012, StringCodec.decode(""));
		}
		AppConfig.AdSource adInfo = ConfigManager.getInstance().pickSource(context, intendedType, adId);
		if (null == adInfo) {
			SdkLog.error(TAG, StringCodec.decode(""));
			throw new AdException(-10013, StringCodec.decode(""));
		}
		SdkLog.debug(TAG, StringCodec.decode("") + adInfo.getSdkKey() + "" + adInfo.getSourceId());
		return adInfo;
	}

	/**
	 * 上报广告源请求失败；错误码 6000 时再上报原因中全角冒号后的状态码
	 */
	public final void reportFailure(String intendedType, AppConfig.AdSource adInfo, String adId, int code, String reason) {
		// The raw code is always recorded. For keys with the BRAVO prefix and code 6000, the text
		// after the first full-width colon is also parsed as an int and recorded. Example: a
		// reason ending in '：40020' records 6000 and then 40020. A non-numeric tail is ignored by
		// the catch. Any other code never touches reason, so a null reason is accepted.
		ConfigManager.getInstance().recordError(intendedType, adInfo, adId, code);
		if (adInfo.getSdkKey().startsWith(SdkPrefix.BRAVO) && 6000 == code) {
			int index = reason.indexOf('：');
			if (index >= 0) {
				try {
					int status = Integer.parseInt(reason.substring(index + 1));
					ConfigManager.getInstance().recordError(intendedType, adInfo, adId, status);
				} catch (Throwable ignore) {
				}
			}
		}
	}

	/**
	 * Applies three regex replacements in order, and the result is what hosts and debug logs see.
	 * Trackers and reportFailure still get the raw reason. Null passes through unchanged.
	 */
	public final String sanitize(String reason) {
		if (null != reason) {
			reason = reason.replaceAll(StringCodec.decode(""), StringCodec.decode(""))
					.replaceAll(StringCodec.decode(""), StringCodec.decode(""))
					.replaceAll(StringCodec.decode(""), StringCodec.decode(""));
		}
		return reason;
	}

	/**
	 * 初始化完成后执行的任务
	 */
	public interface TaskCallback {

	}

	public interface BaseCallback {

	}

	/**
	 * 带公共错误回调的接口，主要是方便外面统一处理
	 */
	public interface ErrorCallback {

		/**
		 * 广告加载/展示失败
		 *
		 * @param adId      关联的 id，可能为 null
		 * @param errorCode 错误码
		 * @param reason    错误原因
		 */
		void onError(String adId, int errorCode, String reason);

	}

	/**
	 * 闪屏广告回调
	 */
	public interface SplashCallback extends ErrorCallback {

	}

	/**
	 * 横幅广告的回调
	 */
	public interface BannerCallback extends ErrorCallback {

		/**
		 * 广告加载成功
		 *
		 * @param adId   广告 id
		 * @param banner 广告对象
		 */
		void onAdLoad(String adId, BannerAd banner);

		/**
		 * 广告展示
		 *
		 * @param adId 展示的广告 ID
		 */
		void onAdShow(String adId);

		/**
		 * 广告点击
		 *
		 * @param adId 点击的广告 ID
		 */
		void onAdClick(String adId);

		/**
		 * 广告关闭
		 *
		 * @param adId 关闭的广告 ID
		 */
		void onAdClose(String adId);

	}

	/**
	 * 激励视频广告
	 */
	public interface RewardCallback extends ErrorCallback {

		/**
		 * 激励视频广告加载成功
		 *
		 * @param adId 广告 ID
		 */
		void onAdLoad(String adId);

		/**
		 * 广告展示
		 *
		 * @param adId 展示的广告 ID
		 */
		void onAdShow(String adId);

		/**
		 * 广告点击
		 *
		 * @param adId 点击的广告 ID
		 */
		void onAdClick(String adId);

		/**
		 * 广告关闭
		 *
		 * @param adId 关闭的广告 ID
		 */
		void onAdClose(String adId);

		/**
		 * 视频播放完成
		 *
		 * @param adId 完成播放的广告 ID
		 */
		void onVideoComplete(String adId);

		/**
		 * 视频缓存完成
		 *
		 * @param adId 完成缓存的广告 ID
		 */
		void onVideoCached(String adId);

		/**
		 * 发放奖励回调
		 *
		 * @param adId 广告adId
		 */
		void onReward(String adId);

	}

	/**
	 * 插页广告
	 */
	public interface InterstitialCallback extends ErrorCallback {

		/**
		 * 广告加载完成
		 *
		 * @param adId 广告 ID
		 */
		void onAdLoad(String adId);

		/**
		 * 广告展示
		 *
		 * @param adId 展示的广告 ID
		 */
		void onAdShow(String adId);

		/**
		 * 广告点击
		 *
		 * @param adId 点击的广告 ID
		 */
		void onAdClick(String adId);

		/**
		 * 广告关闭
		 *
		 * @param adId 关闭的广告 ID
		 */
		void onAdClose(String adId);

	}

	/**
	 * 信息流广告列表
	 */
	public interface NativeListCallback extends ErrorCallback {

		/**
		 * 加载信息流里面广告列表
		 *
		 * @param result 生成好了的原生广告
		 */
		void onAdLoad(List<NativeAd> result);

		/**
		 * 原生广告展示
		 *
		 * @param adId 展示的广告 ID
		 */
		void onAdShow(String adId);

		/**
		 * 原生广告点击
		 *
		 * @param adId 点击的广告 ID
		 */
		void onAdClick(String adId);

		/**
		 * 原生广告关闭
		 *
		 * @param adId 关闭的广告 ID
		 */
		void onAdClose(String adId);

	}

	/**
	 * 视频广告列表
	 */
	public interface VideoListCallback extends ErrorCallback {

		/**
		 * 广告加载完成
		 *
		 * @param result 广告列表
		 */
		void onAdLoad(List<AdView> result);

		/**
		 * 广告展示
		 *
		 * @param adId 展示的广告 ID
		 */
		void onAdShow(String adId);

		/**
		 * 广告点击
		 *
		 * @param adId 点击的广告 ID
		 */
		void onAdClick(String adId);

		/**
		 * 广告开始播放
		 *
		 * @param adId 播放的广告 ID
		 */
		void onVideoStart(String adId);

		/**
		 * 广告播放完成
		 *
		 * @param adId 播放完成的广告 ID
		 */
		void onVideoComplete(String adId);

		/**
		 * 广告暂停
		 *
		 * @param adId 播放暂停的广告 ID
		 */
		void onVideoPause(String adId);

		/**
		 * 广告播放继续
		 *
		 * @param adId 播放继续的广告 ID
		 */
		void onVideoResume(String adId);

	}

	/**
	 * 横幅广告
	 */
	public interface BannerAd {

		/**
		 * 设置广告轮播间隔时长
		 *
		 * @param seconds 秒为单位的时长
		 */
		void setRefreshInterval(int seconds);

		/**
		 * 销毁广告
		 */
		void destroy();

	}

	/**
	 * 广告视图
	 */
	public interface AdView {

		/**
		 * 视图显示在指定位置
		 */
		void render(ViewGroup container);

		/**
		 * 视频播放暂停
		 */
		void pauseVideo();

		/**
		 * 视频播放继续
		 */
		void resumeVideo();

		/**
		 * 销毁视图
		 */
		void destroy();
	}

	/**
	 * 信息流广告
	 */
	public interface NativeAd {

		/**
		 * 获取当前信息流广告id
		 */
		String getId();

		/**
		 * 视图显示在指定位置
		 */
		void render(ViewGroup container);

		/**
		 * 销毁视图
		 */
		void destroy();
	}
}
