package unnamed;

import android.content.Context;

/**
 * Resolves "@type/name" references against the app's resources.
 */
public final class ResourceServiceImpl implements ResourceService {
    private static final ResourceServiceImpl INSTANCE = new ResourceServiceImpl();

    private ResourceServiceImpl() {
    }

    public static ResourceServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public int getIdentifier(Context context, String reference) {
        if (context == null || reference == null || !reference.startsWith("@")) {
            return 0;
        }
        int slash = reference.indexOf('/');
        if (slash <= 1 || slash == reference.length() - 1) {
            return 0;
        }
        String type = reference.substring(1, slash);
        String name = reference.substring(slash + 1);
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
