/*
 * Write-only record whose two fields map to the JSON keys id and uniqueCode; it has setters and no
 * getters.
 */
package unnamed;

public class RecordKey
{
    @JsonKey("id")
    private long recordId;
    @JsonKey("uniqueCode")
    private String uniqueCode;
    
    public void setRecordId(final long recordId) {
        this.recordId = recordId;
    }
    
    public void setUniqueCode(final String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
