/*
 * Holds the fields of one zip central directory header on top of the shared header base, and fixes
 * the signature to the central directory one at construction. Plain getters and setters carry the
 * values. Identity comes from the base class equality plus a resolved local-header offset. That
 * offset is read from the extra data record when one is attached, and otherwise from the plain
 * offset field. toString returns the file name.
 */
package unnamed;

import java.util.Objects;

import net.lingala.zip4j.headers.HeaderSignature;

public class CentralDirectoryHeader extends AbstractZipFileHeader {

    private int fileVersion;
    private byte[] comment;
    private String fileName2;
    /**
     * Flags start at zero until setFlags is called; the other fields keep Java defaults of 0 or
     * null.
     */
    private int flags = 0;
    private byte[] extraField;
    private long offset;
    private int diskStart;

    public CentralDirectoryHeader() {
        super.setSignature(HeaderSignature.CENTRAL_DIRECTORY);
    }

    /**
     * Takes the header as an argument so equals can apply the same rule to both sides; an attached
     * extra data record overrides the plain offset field even when that field was set.
     */
    private long resolveOffset(CentralDirectoryHeader header) {
        if (header.getExtraDataRecord() != null)
            return header.getExtraDataRecord().getOffsetLocalHeader();
        return header.getOffset();
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public byte[] getComment() {
        return comment;
    }

    public String getFileName2() {
        return fileName2;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getExtraField() {
        return extraField;
    }

    public long getOffset() {
        return offset;
    }

    public int getDiskStart() {
        return diskStart;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setComment(byte[] comment) {
        this.comment = comment;
    }

    public void setFileName2(String fileNameUTF8) {
        this.fileName2 = fileNameUTF8;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setExtraField(byte[] extraField) {
        this.extraField = extraField;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setDiskStart(int diskStart) {
        this.diskStart = diskStart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CentralDirectoryHeader other = (CentralDirectoryHeader) o;
        return resolveOffset(this) == resolveOffset(other);
    }

    /**
     * Hashes the file name together with the resolved offset, matching the offset rule used by
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getFileName(), resolveOffset(this));
    }

    @Override
    public String toString() {
        return getFileName();
    }
}
