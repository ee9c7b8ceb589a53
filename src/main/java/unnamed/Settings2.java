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
 * Plain holder of settings state. Getters hand out the stored lists and objects themselves, so
 * changes made through them alter this instance.
 */
public class Settings2 implements Cloneable{
    private List<LocalFileHeader> items = new ArrayList<>();
    private List<DataDescriptor> entries = new ArrayList<>();
    private ArchiveExtraDataRecord config = new ArchiveExtraDataRecord();
    private CentralDirectory options = new CentralDirectory();
    private EndOfCentralDirectoryRecord layout = new EndOfCentralDirectoryRecord();
    private Zip64EndOfCentralDirectoryLocator style = new Zip64EndOfCentralDirectoryLocator();
    private Zip64EndOfCentralDirectoryRecord theme = new Zip64EndOfCentralDirectoryRecord();
    private File file;
    private long offset;
    private boolean closed;
    private boolean hidden;
    private boolean compact = false;
    /**
     * Stays -1 until setSequence is called.
     */
    private long sequence = -1;
    private long totalBytes;

    public void setTheme(Zip64EndOfCentralDirectoryRecord theme) {
        this.theme = theme;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public ArchiveExtraDataRecord getConfig() {
        return config;
    }

    public CentralDirectory getOptions() {
        return options;
    }

    public List<DataDescriptor> getEntries() {
        return entries;
    }

    /**
     * Object.clone copies only the fields, so the copy shares the same lists, spec objects and
     * File. Editing a list through one instance changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getOffset() {
        return offset;
    }

    public EndOfCentralDirectoryRecord getLayout() {
        return layout;
    }

    public List<LocalFileHeader> getItems() {
        return items;
    }

    public long getSequence() {
        return sequence;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public Zip64EndOfCentralDirectoryLocator getStyle() {
        return style;
    }

    public Zip64EndOfCentralDirectoryRecord getTheme() {
        return theme;
    }

    public File getFile() {
        return file;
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

    public void setConfig(ArchiveExtraDataRecord config) {
        this.config = config;
    }

    public void setOptions(CentralDirectory options) {
        this.options = options;
    }

    /**
     * No null check: whatever is passed here, null included, is what getEntries returns later.
     */
    public void setEntries(List<DataDescriptor> entries) {
        this.entries = entries;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setLayout(EndOfCentralDirectoryRecord layout) {
        this.layout = layout;
    }

    /**
     * The given list is stored as is, so later changes to it show through getItems.
     */
    public void setItems(List<LocalFileHeader> items) {
        this.items = items;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setStyle(Zip64EndOfCentralDirectoryLocator style) {
        this.style = style;
    }
}
