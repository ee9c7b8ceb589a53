/*
 * Adds one entry to a zip archive from an InputStream. It validates the parameters, removes any
 * entry with the same name, and writes the new entry through a stream on the archive file. It
 * copies the input unless the name denotes a directory. For STORE entries it rewrites the local
 * header once the entry is closed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipStreamAdder extends AbstractZipTask<ZipStreamAdder.StreamEntryParams> {

    public ZipStreamAdder(Settings2 r,
                          char[] password,
                          ZipHeaderFactory headerFactory,
                          ZipTaskRunner.TaskParameters asyncTask) {
        super(r, password, headerFactory, asyncTask);
    }

    /**
     * An absent name is a no-op; otherwise the old entry is removed so the new one replaces it.
     */
    private void addExistingFile(Settings2 r, ZipHeader zipHeader,
                                 String fileNameInZip, ProgressMonitor progressMonitor) throws ZipException {
        CentralDirectoryHeader cdHeader = HeaderUtils.getFileHeader(
            r,
            fileNameInZip);
        if (cdHeader != null) {
            removeFile(cdHeader, progressMonitor, zipHeader);
        }
    }

    @Override
    protected long calculateWorkUnits(StreamEntryParams delegate) {
        // Always zero, whatever the params.
        return 0;
    }

    @Override
    protected void addStreamEntry(StreamEntryParams aParams, ProgressMonitor progressMonitor) throws IOException {

        verifyParameters(aParams.params);

        // An empty or missing name is rejected before anything is removed or written.
        if (!ZipUtils.isNotEmpty(aParams.params.getFileNameInZip())) {
            throw new ZipException("fileNameInZip has to be set in zipParameters when adding stream");
        }
        addExistingFile(getSettings(), aParams.delegate, aParams.params.getFileNameInZip(), progressMonitor);

        // Stream entries always get an extended local header, since their sizes are known only
        // after writing.
        aParams.params.setWriteExtendedLocalFileHeader(true);

        if (aParams.params.getCompressionMethod().equals(CompressionMethod.STORE)) {
            // For STORE the size starts at 0; updateLocalHeader later corrects the local header
            // from the finished entry.
            aParams.params.setEntrySize(0);
        }

        // try-with-resources closes outputFile after the explicit close of outputStream below.
        try (ZipOutputFile outputFile = new ZipOutputFile(getSettings().getZipFile(), getSettings().getSplitLength())) {

            ZipOutputStreamWrapper outputStream = openOutputStream(outputFile, aParams.delegate);

            try {

                byte[] readBuff = new byte[aParams.delegate.getBufferSize()];

                int readLen;

                ZipParameters zipParameters = aParams.params;

                outputStream.putNextEntry(zipParameters);

                // Names ending in "/" or "\\" become directory entries, and no bytes are read from
                // the stream.
                if (!zipParameters.getFileNameInZip().endsWith("/") &&
                    !zipParameters.getFileNameInZip().endsWith("\\")) {

                    while ((readLen = aParams.stream.read(readBuff)) != -1) {
                        outputStream.write(readBuff, 0, readLen);
                    }
                }
                // closeEntry returns the finished header that the STORE rewrite needs.
                CentralDirectoryHeader fileHeader = outputStream.closeEntry();
                if (CompressionMethod.STORE.equals(ZipUtils.getCompressionMethod(fileHeader))) {
                    updateLocalHeader(fileHeader, outputFile);
                }

            } catch (Throwable e) {
                // On any failure the stream is closed, a close error is attached as suppressed,
                // and the original exception is rethrown.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                }

                throw e;
            }
            // This is the normal-path close; the caller's InputStream is read to the end but never
            // closed here.
            outputStream.close();
        }
    }

    /**
     * zipHeader goes to BaseHolder; addStreamEntry uses delegate wherever a ZipHeader is needed.
     */
    public static class StreamEntryParams extends BaseHolder {
        private final InputStream stream;
        private final ZipParameters params;

        public StreamEntryParams(InputStream stream, ZipParameters parameters, ZipHeader zipHeader) {
            super(zipHeader);
            this.stream = stream;
            this.params = parameters;
        }
    }
}
