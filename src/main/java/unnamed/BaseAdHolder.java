/*
 * A view holder type that adds nothing to ViewHolderBase.
 */
package unnamed;

public class BaseAdHolder extends ViewHolderBase {
}
