package unnamed;

import java.util.Collections;

/**
 * Makes {@link HeaderProvider}s.
 */
public final class HeaderProviders {
    private HeaderProviders() {
    }

    /**
     * Builds the default provider: it adds no headers of its own to a request.
     */
    public static final class Builder {
        public HeaderProvider build() {
            return Collections::emptyMap;
        }
    }
}
