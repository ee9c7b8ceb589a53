package com.huawei.gamecenter.gepsdk.game.api.rewardad;

import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 广告解析器
 *
 */
public interface IImRewardAdParser {

    /**
     * 解析广告元数据
     * @param metaData 广告元数据列表
     * @param listener 解析结果回调
     */
    void parse(@NonNull List<? extends IImRewardAdMetaData> metaData, @NonNull IImRewardAdParserListener listener);

    /**
     * 广告解析结果返回回调的接口
     */
    interface IImRewardAdParserListener {
        /**
         * 解析成功的回调方法，可以得到解析后 可用的IImAdvancedRewardAd列表
         * @param list 可用的高级激励视频广告类列表
         */

        void onFinish(@NonNull List<IImAdvancedRewardAd> list);

        /**
         * 解析失败的回调，
         * @param errorCode 错误码
         * @param errorReason 错误原因
         * @param message 错误信息
         */
        void onFail(int errorCode, int errorReason, String message);
    }

    /**
     * 错误的元数据，表示元数据为null
     */
    int ERROR_NULL_METADATA = 1;
    /**
     * 错误的参数，表示参数为非法的
     */
    int ERROR_INVALID_PARAMS = 2;

}
