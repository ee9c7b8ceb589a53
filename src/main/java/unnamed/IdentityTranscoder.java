package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 一个简单的转码器实现，
 * 它直接返回原始资源，不做任何修改或转换。
 *
 * @param <Z> 资源类型。
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    // 单例实例
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    /**
     * 获取 {@link IdentityTranscoder} 的单例实例。
     *
     * @param <Z> 资源类型。
     * @return 单例的 {@link IdentityTranscoder} 实例。
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        // The cast is sound because the instance has no state and returns its input untouched. One
        // object therefore serves every Z.
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    /**
     * 直接返回原始资源，不做任何修改。
     *
     * @param toTranscode 要转码的资源。
     * @param options 用于转码的配置选项。
     * @return 原始资源。
     */
    @Nullable
    @Override
    public LoadedResource<Z> transcode(@NonNull LoadedResource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
