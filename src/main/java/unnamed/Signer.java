package unnamed;

/**
 * Exposes a primary and a secondary name identifier plus the content they relate to.
 */
public interface Signer
{
    public NameIdentifier getPrimary();

    public NameIdentifier getSecondary();

    public ContentInfo getContent();
}
