package unnamed;

/**
 * All fields are strings bound to the serialized names patchVer, patchNum and patchSize, and only
 * the number has a getter.
 */
public class UploadPatchPolicyList {
    @SerializedField("patchVer")
    private String patchVersion;
    @SerializedField("patchNum")
    private String patchNumber;
    @SerializedField("patchSize")
    private String patchSize;

    public String getPatchNumber() {
        return patchNumber;
    }

    @Override
    public String toString() {
        return "UploadPatchPolicyList{"+"patchVer=\'"+patchVersion+"\'"+", patchNum=\'"+patchNumber+"\'"+", patchSize=\'"+patchSize+"\'"+"}";
    }
}
