package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.crypto.AESDecrypter;
import net.lingala.zip4j.model.AESExtraDataRecord;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import net.lingala.zip4j.model.LocalFileHeader;

@RunWith(RobolectricTestRunner.class)
public class ZipStreamAdderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final char[] PASSWORD = "magazine-pass".toCharArray();

    @Test
    public void writesEncryptedEntryThatReadsBackWithPassword() throws Exception {
        File file = new File(folder.getRoot(), "pictures.zip");
        Settings2 settings = new Settings2();
        settings.setZipFile(file);
        byte[] content = "picture package index".getBytes(StandardCharsets.UTF_8);

        add(settings, "index.txt", content);

        CentralDirectoryHeader header = HeaderUtils.getFileHeader(settings, "index.txt");
        assertTrue(header.isEncrypted());
        assertEquals(EncryptionMethod.AES, header.getEncryptionMethod());
        assertEquals(content.length, header.getUncompressedSize());
        try (InputStream in = new ZipFile(file, PASSWORD).getInputStream(
            new ZipFile(file, PASSWORD).getFileHeader("index.txt"))) {
            assertArrayEquals(content, readAll(in));
        }
    }

    @Test
    public void addingAnEntryAgainReplacesIt() throws Exception {
        File file = new File(folder.getRoot(), "again.zip");
        Settings2 settings = new Settings2();
        settings.setZipFile(file);

        add(settings, "a.txt", "first".getBytes(StandardCharsets.UTF_8));
        add(settings, "a.txt", "second".getBytes(StandardCharsets.UTF_8));

        ZipFile zipFile = new ZipFile(file, PASSWORD);
        assertEquals(1, zipFile.getFileHeaders().size());
        try (InputStream in = zipFile.getInputStream(zipFile.getFileHeader("a.txt"))) {
            assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), readAll(in));
        }
    }

    @Test
    public void aesStreamEncryptsChunksOfAnySizeInWholeBlocks() throws Exception {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        ZipParameters parameters = new ZipParameters();
        parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        ZipAesOutputStream out = new ZipAesOutputStream(new ZipFileHandle(sink), parameters, PASSWORD, true);
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        byte[] expected = data.clone();
        // 5 + 30 + 1 + 64 bytes: partial blocks, a completed block, whole blocks and a remainder.
        out.write(Arrays.copyOfRange(data, 0, 5));
        out.write(data, 5, 30);
        out.write(data[35]);
        out.write(data, 36, 64);
        out.finish();

        byte[] written = sink.toByteArray();
        int saltLength = AesKeyStrength.KEY_STRENGTH_256.getSaltLength();
        byte[] salt = Arrays.copyOfRange(written, 0, saltLength);
        byte[] verifier = Arrays.copyOfRange(written, saltLength, saltLength + 2);
        byte[] cipher = Arrays.copyOfRange(written, saltLength + 2, saltLength + 2 + data.length);
        byte[] mac = Arrays.copyOfRange(written, written.length - 10, written.length);
        assertEquals(saltLength + 2 + data.length + 10, written.length);

        AESExtraDataRecord record = new AESExtraDataRecord();
        record.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        AESDecrypter decrypter = new AESDecrypter(record, PASSWORD, salt, verifier, true);
        decrypter.decryptData(cipher, 0, cipher.length);
        assertArrayEquals(expected, cipher);
        assertArrayEquals(mac, Arrays.copyOf(decrypter.getCalculatedAuthenticationBytes(0), 10));
    }

    @Test
    public void decryptStreamKeepsTheChunkItJustRead() throws Exception {
        byte[] stored = {11, 12, 13, 14, 15, 16, 17, 18};
        LocalFileHeader header = new LocalFileHeader();
        header.setCompressionMethod(CompressionMethod.DEFLATE);
        final ByteArrayOutputStream seen = new ByteArrayOutputStream();
        AbstractZipDecryptInputStream<ZipBytesWriter> in = new AbstractZipDecryptInputStream<ZipBytesWriter>(
            new RawZipFile(new ByteArrayInputStream(stored), stored.length), header, PASSWORD, 16, false) {
            @Override
            protected ZipBytesWriter createDecryptor(LocalFileHeader localFileHeader, char[] password, boolean checkHeader) {
                return (buffer, start, length) -> {
                    seen.write(buffer, start, length);
                    return length;
                };
            }
        };
        byte[] target = new byte[12];

        // Read into the middle of the array: the copy must be the bytes just read, not the start.
        int read = in.read(target, 3, 5);

        assertEquals(5, read);
        assertArrayEquals(Arrays.copyOfRange(stored, 0, 5), seen.toByteArray());
        assertArrayEquals(Arrays.copyOfRange(stored, 0, 5), Arrays.copyOfRange(in.getBuffer(), 0, 5));
    }

    private static void add(Settings2 settings, String name, byte[] content) throws Exception {
        ZipParameters parameters = new ZipParameters();
        parameters.setFileNameInZip(name);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        ZipHeader config = new ZipHeader(StandardCharsets.UTF_8, 4096, true);
        ZipStreamAdder adder = new ZipStreamAdder(settings, PASSWORD, new ZipHeaderFactory(),
            new ZipTaskRunner.TaskParameters(null, false, new ProgressMonitor()));
        adder.execute(new ZipStreamAdder.StreamEntryParams(new ByteArrayInputStream(content), parameters, config));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
