// Stand-in for the ad service's media player handle that its video listeners receive. The
// stand-in's video view plays nothing, so the handle carries nothing.
package com.huawei.openalliance.ad.media;

public class MediaPlayerAgent {
}
