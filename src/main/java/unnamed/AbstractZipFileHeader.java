/*
 * Holds the metadata of one zip entry header as plain mutable state: sizes, offsets, name,
 * compression and encryption settings, timestamp, attributes, extra data and a link to a local
 * header. Values go in through setters and come out through getters with no validation. Callers
 * therefore keep related fields consistent themselves, such as encrypted against encryptionMethod
 * or extraData against extraFields. Equality depends on the file name alone.
 */
package unnamed;

import java.util.List;

import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public abstract class AbstractZipFileHeader extends HeaderSignatureHolder {
    /**
     * Stays 0 until setUncompressedSize is called, as do localHeaderOffset and fileDataOffset;
     * compressedSize has no initializer but, as a long field, also starts at 0.
     */
    private long uncompressedSize = 0;
    private long compressedSize;
    private long localHeaderOffset = 0;
    private String fileName;
    private CompressionMethod compressionMethod;
    private boolean encrypted;
    /**
     * Defaults to NONE and setEncrypted does not change it, so marking an entry encrypted leaves
     * this at NONE until it is set separately.
     */
    private EncryptionMethod encryptionMethod = EncryptionMethod.NONE;
    private int lastModifiedTime;
    /**
     * Stored as the array passed in and returned as is, so later changes to that array by either
     * side show through this header.
     */
    private byte[] extraData;
    private int fileAttributes;
    private int diskNumber;
    private boolean split;
    private long fileDataOffset = 0;
    private ZipExtraDataRecord extraDataRecord;
    /**
     * Only a flag recording that a data descriptor exists; none of the descriptor's values are
     * held here.
     */
    private boolean dataDescriptorAvailable;
    private List<RecordData> extraFields;
    /**
     * Set and read only through the accessors; nothing here checks it against this header's own
     * name, sizes or offsets.
     */
    private ZipLocalHeader localFileHeader;
    private boolean utf8Encoded;

    public AbstractZipFileHeader() {
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setExtraFields(List<RecordData> extraFields) {
        this.extraFields = extraFields;
    }

    public void setFileAttributes(int fileAttributes) {
        this.fileAttributes = fileAttributes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLastModifiedTime(int lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setUtf8Encoded(boolean utf8Encoded) {
        this.utf8Encoded = utf8Encoded;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    /**
     * Passes the stored value to ZipSizeUtils.toUnsignedSize, whereas getCompressedSize returns
     * that value unchanged.
     */
    public long getCompressedSizeUnsigned() {
        return ZipSizeUtils.toUnsignedSize(this.compressedSize);
    }

    public void setLocalHeaderOffset(long localHeaderOffset) {
        this.localHeaderOffset = localHeaderOffset;
    }

    public void setDiskNumber(int diskNumber) {
        this.diskNumber = diskNumber;
    }

    public void setExtraDataRecord(ZipExtraDataRecord extraDataRecord) {
        this.extraDataRecord = extraDataRecord;
    }

    public ZipLocalHeader getLocalFileHeader() {
        return this.localFileHeader;
    }

    public long getFileDataOffset() {
        return this.fileDataOffset;
    }

    public CompressionMethod getCompressionMethod() {
        return this.compressionMethod;
    }

    /**
     * Two headers are equal when their file names are equal, whatever their sizes, offsets or
     * other fields, and instances of different subclasses can match. Null and objects that are not
     * headers give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof AbstractZipFileHeader)) {
            return false;
        } else {
            return this.getFileName().equals(((AbstractZipFileHeader) obj).getFileName());
        }
    }

    public long getUncompressedSize() {
        return this.uncompressedSize;
    }

    public EncryptionMethod getEncryptionMethod() {
        return this.encryptionMethod;
    }

    public List<RecordData> getExtraFields() {
        return this.extraFields;
    }

    public int getFileAttributes() {
        return this.fileAttributes;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public byte[] getExtraData() {
        return this.extraData;
    }

    public long getCompressedSize() {
        return this.compressedSize;
    }

    public long getLocalHeaderOffset() {
        return this.localHeaderOffset;
    }

    public int getDiskNumber() {
        return this.diskNumber;
    }

    public ZipExtraDataRecord getExtraDataRecord() {
        return this.extraDataRecord;
    }

    public boolean isDataDescriptorAvailable() {
        return this.dataDescriptorAvailable;
    }

    public boolean isSplit() {
        return this.split;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public boolean isUtf8Encoded() {
        return this.utf8Encoded;
    }

    public void setLocalFileHeader(ZipLocalHeader localFileHeader) {
        this.localFileHeader = localFileHeader;
    }

    public void setFileDataOffset(long fileDataOffset) {
        this.fileDataOffset = fileDataOffset;
    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    public void setDataDescriptorAvailable(boolean dataDescriptorAvailable) {
        this.dataDescriptorAvailable = dataDescriptorAvailable;
    }
}
