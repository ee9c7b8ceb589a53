/*
 * Data object whose three string fields are bound by SerializedName to the keys patchVer, patchNum
 * and patchSize; only the number has a getter, and toString prints all three.
 */
package unnamed;

public class UploadPatchPolicyList {
    @SerializedName("patchVer")
    private String patchVersion;
    @SerializedName("patchNum")
    private String patchNumber;
    @SerializedName("patchSize")
    private String patchSize;

    public String getPatchNumber() {
        return patchNumber;
    }

    @Override
    public String toString() {
        return "UploadPatchPolicyList{"+"patchVer=\'"+patchVersion+"\'"+", patchNum=\'"+patchNumber+"\'"+", patchSize=\'"+patchSize+"\'"+"}";
    }
}
