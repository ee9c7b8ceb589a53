package unnamed;

import java.nio.charset.Charset;

import net.lingala.zip4j.model.Zip4jConfig;

/**
 * Settings of a zip task: name charset, buffer size and password charset.
 */
public class ZipHeader extends Zip4jConfig {
    public ZipHeader(Charset charset, int bufferSize, boolean useUtf8CharsetForPasswords) {
        super(charset, bufferSize, useUtf8CharsetForPasswords);
    }
}
