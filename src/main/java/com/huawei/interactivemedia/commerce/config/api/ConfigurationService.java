/*
 * Defines a registry contract mapping each Alias to a ServerUrlSource; INSTANCE is the one shared
 * ServerUrlRegistry that ConfigManager.register fills.
 */
package com.huawei.interactivemedia.commerce.config.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ServerUrlSource;
import unnamed.ServerUrlRegistry;

public interface ConfigurationService {
	public static enum Alias { HI_ANALYTICS, COMMERCE_SDK; }

	ConfigurationService INSTANCE = new ServerUrlRegistry();

	@Nullable
	ServerUrlSource getServerUrlProvider(@NonNull Alias alias);

	void registerServerUrlProvider(@NonNull Alias alias,@Nullable ServerUrlSource provider);
}
