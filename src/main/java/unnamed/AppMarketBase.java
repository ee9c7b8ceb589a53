package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * An app store client that the app may talk to: its package name and the SHA-256 hashes of the
 * certificates it must be signed with. Stores name their hashes under one of three names; ask
 * {@link #getSignatures()}, which reaches whichever a store names.
 */
public abstract class AppMarketBase {
    /**
     * @return the store client's package name
     */
    public abstract String getPackageName();

    /**
     * @return the accepted certificate hashes, in upper-case hex; the ones {@link #getCertHashes()}
     * gives unless a store names its own
     */
    public List<String> getSignatures() {
        return getCertHashes();
    }

    /**
     * @return the accepted certificate hashes under another name; the ones
     * {@link #getSigningHashes()} gives unless a store names its own
     */
    public List<String> getCertHashes() {
        return getSigningHashes();
    }

    /**
     * @return the accepted certificate hashes under a third name; none unless a store names them
     */
    public List<String> getSigningHashes() {
        return Collections.emptyList();
    }
}
