// Stand-in for the app store installer's market info: what is known of the store that handles an install.
package com.huawei.appgallery.marketinstallerservice.api;

/**
 * What is known of the app store that handles an install.
 */
public class MarketInfo {
}
