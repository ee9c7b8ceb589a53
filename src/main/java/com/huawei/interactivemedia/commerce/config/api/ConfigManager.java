/*
 * Holds a process-wide singleton that, once register is called, installs two server URL sources
 * into ConfigurationService.INSTANCE and a debug provider that reports neither debug nor error
 * level. The sources exist in the registry only after register runs. They resolve lazily: each
 * getUrl call asks ServerUrlResolver again, using the stored application context.
 */
package com.huawei.interactivemedia.commerce.config.api;

import android.content.Context;

import unnamed.DebugProvider;
import unnamed.DebugSettings;
import unnamed.ServerUrlSource;
import unnamed.ServerUrlResolver;

public class ConfigManager {
	private ConfigManager(Context context) {
		mContext = context.getApplicationContext();
		mService = ConfigurationService.INSTANCE;
	}

	/**
	 * Lets the anonymous URL sources in register read the stored application context.
	 */
	static Context getContext(ConfigManager configManager) {
		return configManager.mContext;
	}

	/**
	 * Uses double-checked locking on the volatile field; only the first call's context is kept,
	 * and arguments to later calls are ignored.
	 */
	public static ConfigManager getInstance(Context context) {
		if (mINSTANCE == null) {
			synchronized (ConfigManager.class) {
				if (mINSTANCE == null) {
					mINSTANCE = new ConfigManager(context);
				}
			}
		}
		return mINSTANCE;
	}

	public void register() {
		mService.registerServerUrlProvider(ConfigurationService.Alias.HI_ANALYTICS, new ServerUrlSource() {
			@Override
			public String getUrl() {
				return ServerUrlResolver.resolve(getContext(ConfigManager.this), "com.huawei.interactivemedia.commerce.sdk.hianalytics", "ANALYTICS");
			}

		});
		mService.registerServerUrlProvider(ConfigurationService.Alias.COMMERCE_SDK, new ServerUrlSource() {
			@Override
			public String getUrl() {
				return ServerUrlResolver.resolve(getContext(ConfigManager.this), "com.huawei.interactivemedia.commerce.sdk", "IMClientEdgeService");
			}

		});
		DebugSettings.INSTANCE.setDebugProvider(new DebugProvider() {
			@Override
			public boolean isDebug() {
				return false;
			}

			@Override
			public boolean isErrorLevel() {
				return false;
			}
		});
	}

	private static final String TAG = "ConfigService";
	private static volatile ConfigManager mINSTANCE;
	private final Context mContext;
	private final ConfigurationService mService;
}
