/*
 * Contract for checking certificate names against X.509 name constraints. Permitted and excluded
 * subtrees are built up through the add and intersect methods, and names are then tested with the
 * two check methods.
 */
package unnamed;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralSubtree;
import org.bouncycastle.asn1.x509.NameConstraintValidatorException;

public interface NameConstraintsValidator
{
    void checkIncluded(GeneralName name) throws NameConstraintValidatorException;

    void checkExcluded(GeneralSubtree name);

    void setMaximumDepth(int maxPathDepth);

    void addExcludedName(GeneralSubtree name);

    void intersectPermittedSubtrees(GeneralSubtree[] intersect);

    void addPermittedSubtree(GeneralName name)
        throws NameConstraintValidatorException;
}
