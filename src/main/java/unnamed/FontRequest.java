package unnamed;

import androidx.annotation.NonNull;

/**
 * A request for a downloadable font: the content provider that serves fonts (its authority and
 * the package that must own it) and the query that names the font.
 */
class FontRequest {
    private final String providerAuthority;

    private final String providerPackage;

    private final String query;

    FontRequest(@NonNull String providerAuthority, @NonNull String providerPackage, @NonNull String query) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
    }

    String getProviderAuthority() {
        return providerAuthority;
    }

    String getProviderPackage() {
        return providerPackage;
    }

    String getQuery() {
        return query;
    }

    /**
     * Names the request: the same provider and query give the same identifier.
     */
    String getIdentifier() {
        return providerAuthority + "-" + providerPackage + "-" + query;
    }
}
