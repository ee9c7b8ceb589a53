/*
 * Collects the string keys under which splash, native and device settings are stored. Interface
 * fields are implicitly public static final, so each name is a shared constant read as
 * ConfigKeys.name.
 */
package unnamed;

public interface ConfigKeys {
    // app config
    String abtestBucketId = "splash_config_abtest_bucket_id";
    String abtestFlowId = "splash_config_abtest_flow_id";
    String abtestStrategyId = "splash_config_abtest_strategy_id";
    String agreeUserProtocol = "is_agree_user_protocol";
    String openAdsMode = "splash_open_ads_mode";
    String skipDuration = "splash_skip_duration";
    String maxLoadDuration = "splash_max_load_duration";
    String swipeArea = "splash_swipe_area";
    String swipeDistance = "splash_swipe_distance";
    String preLoadAdsNum = "splash_pre_load_ads_num";
    String reserveType  = "native_reserve_type";
    String enableCardClick = "native_enable_card_click";
    String reqConfigInterval = "native_req_config_interval";
    String lastReqConfigTime = "native_last_req_config_time";
    // device config
    String deviceUdid = "device_udid";
    String deviceUniqueId = "device_uniqueId";
    String deviceClientIp = "device_client_ip";
}
