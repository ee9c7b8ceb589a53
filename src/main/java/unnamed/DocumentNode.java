package unnamed;

import android.net.Uri;

/**
 * A file or directory reached through a content provider's documents, or on disk.
 */
public abstract class DocumentNode {
    private final DocumentNode parent;

    protected DocumentNode(DocumentNode parent) {
        this.parent = parent;
    }

    /**
     * @return the directory that holds this one, when it was reached from there; else null
     */
    public DocumentNode getParentFile() {
        return parent;
    }

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract DocumentNode createDirectory(String displayName);

    public abstract DocumentNode createFile(String mimeType, String displayName);

    public abstract boolean delete();

    public abstract boolean exists();

    public abstract String getName();

    public abstract String getType();

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract boolean isFile();

    public abstract boolean isVirtual();

    public abstract long lastModified();

    public abstract long length();

    public abstract DocumentNode[] listFiles();

    public abstract boolean renameTo(String displayName);
}
