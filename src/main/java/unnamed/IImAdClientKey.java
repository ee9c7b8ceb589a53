package unnamed;

import androidx.annotation.NonNull;

import com.huawei.gamecenter.gepsdk.game.ImAdvancedRewardAdImpl;
import com.huawei.gamecenter.gepsdk.game.api.IImAdClient;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdClient;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdLoader;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdLoaderProxy;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdParser;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The ad client of the game component. Its reward ad loaders load through the proxy the media
 * gives, and the ad material the proxy answers is parsed into reward ads that can be shown.
 */
public class IImAdClientKey implements IImAdClient {
    private static final IImRewardAdClient REWARD_AD_CLIENT = new RewardAdClient();

    @NonNull
    @Override
    public IImRewardAdClient getRewardAdClient() {
        return REWARD_AD_CLIENT;
    }

    private static final class RewardAdClient implements IImRewardAdClient {
        @NonNull
        @Override
        public <T extends IImRewardAdLoader.IImRewardAdParams> IImRewardAdLoader<T> createLoader(
                @NonNull IImRewardAdLoaderProxy<? super T> loaderProxy) {
            return new RewardAdLoader<>(loaderProxy);
        }
    }

    /**
     * A loader tied to one proxy.
     */
    public static final class RewardAdLoader<T extends IImRewardAdLoader.IImRewardAdParams>
            implements IImRewardAdLoader<T> {
        private final IImRewardAdLoaderProxy<? super T> proxy;

        RewardAdLoader(@NonNull IImRewardAdLoaderProxy<? super T> proxy) {
            this.proxy = Objects.requireNonNull(proxy, "loaderProxy cannot be null");
        }

        /**
         * Has the proxy load ads with the params; the listener hears the result.
         */
        @Override
        public void load(@NonNull Context context, @NonNull T params, @NonNull IImRewardLoadListener listener) {
            proxy.load(context, params, listener, RewardAdParser.INSTANCE);
        }
    }

    /**
     * Turns each piece of ad material into a reward ad; no material at all fails.
     */
    static final class RewardAdParser implements IImRewardAdParser {
        static final RewardAdParser INSTANCE = new RewardAdParser();

        @Override
        public void parse(@NonNull List<? extends IImRewardAdMetaData> metaData,
                @NonNull IImRewardAdParserListener listener) {
            if (metaData == null || metaData.isEmpty()) {
                listener.onFail(ERROR_NULL_METADATA, ERROR_NULL_METADATA, "metaData is null or empty");
                return;
            }
            List<IImAdvancedRewardAd> ads = new ArrayList<>();
            for (IImRewardAdMetaData data : metaData) {
                if (data == null) {
                    listener.onFail(ERROR_INVALID_PARAMS, ERROR_NULL_METADATA, "metaData contains null");
                    return;
                }
                ads.add(new ImAdvancedRewardAdImpl(data));
            }
            listener.onFinish(ads);
        }
    }
}
