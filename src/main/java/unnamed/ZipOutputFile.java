package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.outputstream.SplitOutputStream;

/**
 * The archive file being written; split in parts of splitLength bytes when that is positive.
 */
public class ZipOutputFile extends SplitOutputStream {
    public ZipOutputFile(File file, long splitLength) throws FileNotFoundException, ZipException {
        super(file, splitLength);
    }
}
