package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.headers.HeaderReader;
import net.lingala.zip4j.headers.HeaderUtil;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * A task that adds entries to the archive named by the zip model, on the caller's thread or on the
 * runner's executor.
 *
 * @param <T> the parameters of one run
 */
public abstract class AbstractZipTask<T> {
    private final Settings2 settings;

    private final char[] password;

    private final ZipHeaderFactory headerFactory;

    private final ZipTaskRunner.TaskParameters taskParameters;

    private ZipModel zipModel;

    protected AbstractZipTask(Settings2 settings, char[] password, ZipHeaderFactory headerFactory,
        ZipTaskRunner.TaskParameters taskParameters) {
        this.settings = settings;
        this.password = password;
        this.headerFactory = headerFactory;
        this.taskParameters = taskParameters;
    }

    /**
     * Runs the task; when it runs on the executor, failures end up in the progress monitor.
     */
    public void execute(final T params) throws ZipException {
        final ProgressMonitor progressMonitor = taskParameters.getProgressMonitor();
        progressMonitor.fullReset();
        progressMonitor.setState(ProgressMonitor.State.BUSY);
        progressMonitor.setCurrentTask(ProgressMonitor.Task.ADD_ENTRY);
        progressMonitor.setTotalWork(calculateWorkUnits(params));
        if (taskParameters.isRunInThread() && taskParameters.getExecutorService() != null) {
            taskParameters.getExecutorService().execute(() -> {
                try {
                    run(params, progressMonitor);
                } catch (ZipException e) {
                    // already recorded in the progress monitor
                }
            });
        } else {
            run(params, progressMonitor);
        }
    }

    private void run(T params, ProgressMonitor progressMonitor) throws ZipException {
        try {
            addStreamEntry(params, progressMonitor);
            progressMonitor.endProgressMonitor();
        } catch (ZipException e) {
            progressMonitor.endProgressMonitor(e);
            throw e;
        } catch (IOException | RuntimeException e) {
            progressMonitor.endProgressMonitor(e);
            throw new ZipException(e);
        }
    }

    protected abstract long calculateWorkUnits(T params);

    protected abstract void addStreamEntry(T params, ProgressMonitor progressMonitor) throws IOException;

    protected Settings2 getSettings() {
        return settings;
    }

    /**
     * Rejects parameters that can't be written: no compression method, or encryption asked without
     * a method or without a password.
     */
    protected void verifyParameters(ZipParameters parameters) throws ZipException {
        if (parameters == null) {
            throw new ZipException("cannot validate zip parameters");
        }
        CompressionMethod compressionMethod = parameters.getCompressionMethod();
        if (compressionMethod != CompressionMethod.STORE && compressionMethod != CompressionMethod.DEFLATE) {
            throw new ZipException("unsupported compression type");
        }
        if (parameters.isEncryptFiles()) {
            if (parameters.getEncryptionMethod() == EncryptionMethod.NONE) {
                throw new ZipException("Encryption method has to be set, when encrypt files flag is set");
            }
            if (password == null || password.length <= 0) {
                throw new ZipException("input password is empty or null");
            }
        }
    }

    /**
     * Opens the archive for more entries: an existing archive is read and its central directory is
     * written over by the new entries, then written again on close.
     */
    protected ZipOutputStreamWrapper openOutputStream(ZipOutputFile outputFile, ZipHeader config) throws IOException {
        File file = settings.getZipFile();
        if (file.exists() && file.length() > 0) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
                zipModel = new HeaderReader().readAllHeaders(randomAccessFile, config);
            }
            zipModel.setZipFile(file);
            outputFile.seek(HeaderUtil.getOffsetStartOfCentralDirectory(zipModel));
        } else {
            zipModel = new ZipModel();
            zipModel.setZipFile(file);
            zipModel.setSplitLength(settings.getSplitLength());
            zipModel.setSplitArchive(settings.getSplitLength() > 0);
        }
        return new TrackingOutputStream(outputFile, password, config, zipModel);
    }

    /**
     * Writes the final sizes and CRC of a closed entry into its local header.
     */
    protected void updateLocalHeader(CentralDirectoryHeader fileHeader, ZipOutputFile outputFile) throws IOException {
        if (zipModel == null) {
            throw new ZipException("no archive open to update");
        }
        FileHeader header = HeaderUtil.getFileHeader(zipModel, fileHeader.getFileName());
        if (header == null) {
            throw new ZipException("no header in the archive for " + fileHeader.getFileName());
        }
        headerFactory.updateLocalFileHeader(header, zipModel, outputFile);
    }

    /**
     * Removes an entry from the archive file and from the zip model.
     */
    protected void removeFile(CentralDirectoryHeader fileHeader, ProgressMonitor progressMonitor, ZipHeader config)
        throws ZipException {
        ZipFile zipFile = new ZipFile(settings.getZipFile(), password);
        if (config != null) {
            zipFile.setCharset(config.getCharset());
            zipFile.setBufferSize(config.getBufferSize());
        }
        zipFile.removeFile(fileHeader.getFileName());
        settings.getCentralDirectory().getFileHeaders().remove(fileHeader);
    }

    /**
     * Records each closed entry in the zip model's central directory.
     */
    private class TrackingOutputStream extends ZipOutputStreamWrapper {
        TrackingOutputStream(ZipOutputFile outputFile, char[] password, ZipHeader config, ZipModel zipModel)
            throws IOException {
            super(outputFile, password, config, zipModel);
        }

        @Override
        public CentralDirectoryHeader closeEntry() throws IOException {
            CentralDirectoryHeader header = super.closeEntry();
            List<CentralDirectoryHeader> headers = settings.getCentralDirectory().getFileHeaders();
            headers.remove(header);
            headers.add(header);
            return header;
        }
    }
}
