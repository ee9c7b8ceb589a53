/*
 * Mutable holder for a record's raw bytes, timestamp and integer type, extending
 * HeaderSignatureHolder; setData keeps the given array reference.
 */
package unnamed;

public class RecordData extends HeaderSignatureHolder {
    private byte[] data;
    private long timestamp;
    private int type;

    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
