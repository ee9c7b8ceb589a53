package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Central directory of the zip model: the headers of the entries in the order they were written.
 */
public class CentralDirectory {
    private List<CentralDirectoryHeader> fileHeaders = new ArrayList<>();

    public List<CentralDirectoryHeader> getFileHeaders() {
        return fileHeaders;
    }

    public void setFileHeaders(List<CentralDirectoryHeader> fileHeaders) {
        this.fileHeaders = fileHeaders;
    }
}
