package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jUtil;

/**
 * Writes entries to an archive file with zip4j and hands back the central directory header of each
 * entry it closes; the central directory is written on close.
 */
public class ZipOutputStreamWrapper extends OutputStream {
    private final ZipOutputStream out;

    public ZipOutputStreamWrapper(ZipOutputFile outputFile, char[] password, ZipHeader config, ZipModel zipModel)
        throws IOException {
        this.out = new ZipOutputStream(outputFile, password, config, zipModel);
    }

    public void putNextEntry(ZipParameters parameters) throws IOException {
        out.putNextEntry(parameters);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    /**
     * Ends the current entry: data descriptor written, sizes and CRC known.
     */
    public CentralDirectoryHeader closeEntry() throws IOException {
        return toCentralDirectoryHeader(out.closeEntry());
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    private static CentralDirectoryHeader toCentralDirectoryHeader(FileHeader fileHeader) throws IOException {
        CentralDirectoryHeader header = new CentralDirectoryHeader();
        header.setFileName(fileHeader.getFileName());
        header.setCompressionMethod(Zip4jUtil.getCompressionMethod(fileHeader));
        header.setCompressedSize(fileHeader.getCompressedSize());
        header.setUncompressedSize(fileHeader.getUncompressedSize());
        header.setEncrypted(fileHeader.isEncrypted());
        header.setEncryptionMethod(fileHeader.getEncryptionMethod());
        header.setLastModifiedTime((int) fileHeader.getLastModifiedTime());
        header.setLocalHeaderOffset(fileHeader.getOffsetLocalHeader());
        header.setOffset(fileHeader.getOffsetLocalHeader());
        header.setDiskNumber(fileHeader.getDiskNumberStart());
        header.setDiskStart(fileHeader.getDiskNumberStart());
        header.setDataDescriptorAvailable(fileHeader.isDataDescriptorExists());
        header.setUtf8Encoded(fileHeader.isFileNameUTF8Encoded());
        header.setFileVersion(fileHeader.getVersionMadeBy());
        return header;
    }
}
