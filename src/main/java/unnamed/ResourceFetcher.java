package unnamed;

import android.content.Context;

/**
 * Fetches a resource of the app named by a "res://type/name" address through a loader that
 * makes the wanted object of it (see {@link ResourceLoader}). The app's resources are local, so
 * a fetch completes before into() returns.
 */
public final class ResourceFetcher {
    private final Context context;

    private ResourceFetcher(Context context) {
        this.context = context;
    }

    public static ResourceFetcher with(Context context) {
        return new ResourceFetcher(context);
    }

    public <T> Request<T> load(String address, ResourceLoader<T> loader) {
        return new Request<>(context, address, loader);
    }

    public static final class Request<T> {
        private final Context context;
        private final String address;
        private final ResourceLoader<T> loader;

        Request(Context context, String address, ResourceLoader<T> loader) {
            this.context = context;
            this.address = address;
            this.loader = loader;
        }

        public void into(ResourceCallbacks.Listener<T> listener) {
            if (loader == null) {
                listener.onFailure("no loader for " + address);
                return;
            }
            loader.load(context, address).fetch(listener);
        }
    }
}
