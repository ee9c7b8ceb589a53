package unnamed;

/**
 * The download client's logger ({@link com.huawei.appgallery.agd.internal.support.log.AgdLog})
 * under the name the download helpers use; {@code AgdLog.LOG} is the same logger.
 */
public final class AgdLog extends com.huawei.appgallery.agd.internal.support.log.AgdLog {
    private AgdLog() {
    }
}
