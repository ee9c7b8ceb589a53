/*
 * Mutable record of a zip archive's parsed layout, from local headers and data descriptors to the
 * end-of-central-directory structures. It also holds the archive file, an offset, a split length,
 * a byte total and three flags. Each getter is paired with one setter, and the setters store
 * values without checks. clone is a shallow Object.clone, so a copy shares every list and record
 * object with the original.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.DataDescriptor;
import net.lingala.zip4j.model.ArchiveExtraDataRecord;
import net.lingala.zip4j.model.EndOfCentralDirectoryRecord;
import net.lingala.zip4j.model.Zip64EndOfCentralDirectoryLocator;
import net.lingala.zip4j.model.Zip64EndOfCentralDirectoryRecord;

/**
 * Plain holder of a zip file's model: its headers, directory records and file. Getters hand out
 * the stored lists and objects themselves, so changes made through them alter this instance.
 */
public class Settings2 implements Cloneable{
    /**
     * The lists and record objects all start as new empty instances, so their getters return
     * non-null until a setter stores null.
     */
    private List<LocalFileHeader> localFileHeaders = new ArrayList<>();
    private List<DataDescriptor> dataDescriptors = new ArrayList<>();
    private ArchiveExtraDataRecord archiveExtraDataRecord = new ArchiveExtraDataRecord();
    private CentralDirectory centralDirectory = new CentralDirectory();
    private EndOfCentralDirectoryRecord endOfCentralDirectoryRecord = new EndOfCentralDirectoryRecord();
    private Zip64EndOfCentralDirectoryLocator zip64EndOfCentralDirectoryLocator = new Zip64EndOfCentralDirectoryLocator();
    private Zip64EndOfCentralDirectoryRecord zip64EndOfCentralDirectoryRecord = new Zip64EndOfCentralDirectoryRecord();
    /**
     * Null until setZipFile is called; nothing here derives it from the other fields.
     */
    private File zipFile;
    /**
     * Zero until set, like totalBytes; neither is recomputed from the headers.
     */
    private long offset;
    /**
     * closed and hidden start false by default, the same as compact.
     */
    private boolean closed;
    private boolean hidden;
    private boolean compact = false;
    /**
     * Stays -1 until setSplitLength is called.
     */
    private long splitLength = -1;
    private long totalBytes;

    public void setZip64EndOfCentralDirectoryRecord(Zip64EndOfCentralDirectoryRecord zip64EndOfCentralDirectoryRecord) {
        this.zip64EndOfCentralDirectoryRecord = zip64EndOfCentralDirectoryRecord;
    }

    /**
     * This only stores a flag; nothing in this class reads it.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setZipFile(File zipFile) {
        this.zipFile = zipFile;
    }

    public ArchiveExtraDataRecord getArchiveExtraDataRecord() {
        return archiveExtraDataRecord;
    }

    /**
     * Returns the stored object itself, so changes made to it are seen by every later caller.
     */
    public CentralDirectory getCentralDirectory() {
        return centralDirectory;
    }

    public List<DataDescriptor> getDataDescriptors() {
        return dataDescriptors;
    }

    /**
     * Cloneable is declared, so super.clone copies field by field without throwing. Example:
     * clearing getLocalFileHeaders on a clone also empties the original's list, because both hold
     * the same list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getOffset() {
        return offset;
    }

    public EndOfCentralDirectoryRecord getEndOfCentralDirectoryRecord() {
        return endOfCentralDirectoryRecord;
    }

    public List<LocalFileHeader> getLocalFileHeaders() {
        return localFileHeaders;
    }

    /**
     * A value of -1 means setSplitLength was never called or was called with -1.
     */
    public long getSplitLength() {
        return splitLength;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public Zip64EndOfCentralDirectoryLocator getZip64EndOfCentralDirectoryLocator() {
        return zip64EndOfCentralDirectoryLocator;
    }

    public Zip64EndOfCentralDirectoryRecord getZip64EndOfCentralDirectoryRecord() {
        return zip64EndOfCentralDirectoryRecord;
    }

    public File getZipFile() {
        return zipFile;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setArchiveExtraDataRecord(ArchiveExtraDataRecord archiveExtraDataRecord) {
        this.archiveExtraDataRecord = archiveExtraDataRecord;
    }

    /**
     * Stored as given; passing null makes getCentralDirectory return null.
     */
    public void setCentralDirectory(CentralDirectory centralDirectory) {
        this.centralDirectory = centralDirectory;
    }

    /**
     * No null check: whatever is passed here, null included, is what getDataDescriptors returns later.
     */
    public void setDataDescriptors(List<DataDescriptor> dataDescriptors) {
        this.dataDescriptors = dataDescriptors;
    }

    /**
     * Any long is stored, negative values included.
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setEndOfCentralDirectoryRecord(EndOfCentralDirectoryRecord endOfCentralDirectoryRecord) {
        this.endOfCentralDirectoryRecord = endOfCentralDirectoryRecord;
    }

    /**
     * The given list is stored as is, so later changes to it show through getLocalFileHeaders.
     */
    public void setLocalFileHeaders(List<LocalFileHeader> localFileHeaders) {
        this.localFileHeaders = localFileHeaders;
    }

    /**
     * This only records a flag; no file is opened or closed here.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * A plain flag, with no effect on zipFile or any of the stored records.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Any value is kept, including 0 or -1, and it is not checked against the file or the headers.
     */
    public void setSplitLength(long splitLength) {
        this.splitLength = splitLength;
    }

    /**
     * Independent of the header lists; changing them later does not update this total.
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Replacing the locator leaves the record set by setZip64EndOfCentralDirectoryRecord
     * untouched; the two are held separately.
     */
    public void setZip64EndOfCentralDirectoryLocator(Zip64EndOfCentralDirectoryLocator zip64EndOfCentralDirectoryLocator) {
        this.zip64EndOfCentralDirectoryLocator = zip64EndOfCentralDirectoryLocator;
    }
}
