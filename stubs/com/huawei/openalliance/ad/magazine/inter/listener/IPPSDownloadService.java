// Stand-in for the ad service's IPPSDownloadService: the host's downloader that the service asks
// to fetch ad material.
package com.huawei.openalliance.ad.magazine.inter.listener;

public interface IPPSDownloadService {
    PPSDownloadResult download(String source, String url, String sha256, long fileSize, boolean allNetwork);
}
