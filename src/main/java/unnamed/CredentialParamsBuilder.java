/*
 * Fluent builder that adds string entries to the inherited params map and reports
 * credentialFromString as its API name; each with-method stores one key and returns this for
 * chaining.
 */
package unnamed;

public class CredentialParamsBuilder extends CredentialParamsBase {
    @Override
    public String getApiName() {
        return "credentialFromString";
    }

    public CredentialParamsBuilder withProductFlavor() {
        params.put("flavor", "product");
        return this;
    }

    public CredentialParamsBuilder withAkSkVersion(int akSkVersion) {
        // The int is stored as its decimal string form.
        params.put("akSkVersion", String.valueOf(akSkVersion));
        return this;
    }

    public CredentialParamsBuilder withCredentialAppName(String str) {
        params.put("credentialAppName", str);
        return this;
    }

    public CredentialParamsBuilder withCty(String cty) {
        params.put("cty", cty);
        return this;
    }

}
