package unnamed;

import org.bouncycastle.asn1.x509.NameConstraintValidatorException;

public interface NameConstraintsValidator
{
    void checkIncluded(ConstraintName name) throws NameConstraintValidatorException;

    void checkExcluded(ConstraintSubtree name);

    void setMaximumDepth(int maxPathDepth);

    void addExcludedName(ConstraintSubtree name);

    void intersectPermittedSubtrees(ConstraintSubtree[] intersect);

    void addPermittedSubtree(ConstraintName name)
        throws NameConstraintValidatorException;
}
