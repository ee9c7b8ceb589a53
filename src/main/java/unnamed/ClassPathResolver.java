package unnamed;

/**
 * Where a platform class is found on this device: on a rebranded system under its mapped name,
 * elsewhere under its own.
 */
public final class ClassPathResolver {
    private ClassPathResolver() {
    }

    public static String getClassPath(String className) {
        if (HuaweiFlags.isHiHonor) {
            String mapped = HuaweiToHonorClassMap.mapClassName(className);
            if (mapped != null) {
                return mapped;
            }
        }
        return className;
    }
}
