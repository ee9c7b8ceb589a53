/*
 * Credential parameters for the "crypto" module, with an option to request the product flavor.
 */
package unnamed;

public class CryptoSettings extends CredentialParamsBase {
    
    @Override
    public String getModuleName() {
        return "crypto";
    }
    
    public CryptoSettings withProductFlavor() {
        params.put("flavor", "product");
        return this;
    }
}
