/*
 * Represents one document addressed by a content URI, answering each query about it by passing the
 * stored context and URI to DocumentQueries. Deletion goes through DocumentsContract on the
 * context's content resolver. Creating children, listing and renaming all throw
 * UnsupportedOperationException, so this node cannot be walked or changed as a tree.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * DocumentsContract.deleteDocument, used by delete, is available from API 19.
 */
@MinApi(19)
class UriDocumentFile extends DocumentNode {
    private Context context;

    private Uri uri;

    /**
     * Parent may be null for a node with no parent.
     */
    UriDocumentFile(@MaybeNull DocumentNode parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public boolean canRead() {
        return DocumentQueries.canRead(context, uri);
    }

    @Override
    public boolean canWrite() {
        return DocumentQueries.canWrite(context, uri);
    }

    @Override
    public DocumentNode createDirectory(String displayName) {
        // Child creation is not offered here; callers must expect UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public DocumentNode createFile(String mimeType, String displayName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean delete() {
        try {
            // Any exception from the call is turned into false, so callers only ever see success
            // or failure.
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean exists() {
        return DocumentQueries.exists(context, uri);
    }

    @MaybeNull
    @Override
    public String getName() {
        return DocumentQueries.getName(context, uri);
    }

    @MaybeNull
    @Override
    public String getType() {
        return DocumentQueries.getType(context, uri);
    }

    @Override
    public Uri getUri() {
        // Returns the stored URI directly, with no query, unlike the other getters.
        return uri;
    }

    @Override
    public boolean isDirectory() {
        return DocumentQueries.isDirectory(context, uri);
    }

    @Override
    public boolean isFile() {
        return DocumentQueries.isFile(context, uri);
    }

    @Override
    public boolean isVirtual() {
        return DocumentQueries.isVirtual(context, uri);
    }

    @Override
    public long lastModified() {
        return DocumentQueries.lastModified(context, uri);
    }

    @Override
    public long length() {
        return DocumentQueries.length(context, uri);
    }

    @Override
    public DocumentNode[] listFiles() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean renameTo(String displayName) {
        throw new UnsupportedOperationException();
    }
}
