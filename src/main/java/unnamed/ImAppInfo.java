/*
 * Declares only getters, with no default bodies, so every implementer supplies all of them; most
 * values are strings, with the file size as a long, the package type as an int and the download
 * settings as a DownloadParam.
 */
package unnamed;

public interface ImAppInfo
{
    String getAdDeepLink();
    
    String getAdWapUrl();
    
    String getAppDesc();
    
    String getAppId();
    
    String getAppName();
    
    String getClickDeepLink();
    
    String getClickWapUrl();
    
    String getDeveloperName();
    
    DownloadParam getDownloadParam();
    
    String getDownloadUrl();
    
    long getFileSize();
    
    String getIconUrl();
    
    String getIntentUri();
    
    String getPackageName();
    
    int getPackageType();
    
    String getPermissionUrl();
    
    String getPrivacyInfoUrl();
    
    String getReferrer();
    
    String getUniqueId();
    
    String getVersionCode();
    
    String getVersionName();
}
