/*
 * Wraps a ZipFileHandle as an OutputStream that encrypts every byte passed to the write methods
 * before forwarding it. writeRaw, close, finish and getBytesWritten go straight to the handle. The
 * subclass supplies the encryptor through createEncryptor, which receives the handle as its
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.crypto.Encrypter;
import net.lingala.zip4j.model.ZipParameters;

abstract class AbstractZipOutputStream<T extends Encrypter> extends OutputStream {
   private ZipFileHandle out;
   private T encryptor;

   @Override
   public void write(int b) throws IOException {
      // The single byte is wrapped in an array so it is encrypted like any other write.
      this.write(new byte[]{(byte)b});
   }

   @Override
   public void write(byte[] b) throws IOException {
      this.write(b, 0, b.length);
   }

   /**
    * Runs data through the encryptor; the other write methods delegate here, while writeRaw sends
    * bytes straight to out.
    */
   @Override
   public void write(byte[] b, int off, int len) throws IOException {
      // The same array is written next, so b must be encrypted in place, and the caller's buffer
      // ends up holding encrypted bytes.
      this.encryptor.encryptData(b, off, len);
      this.out.write(b, off, len);
   }

   public AbstractZipOutputStream(ZipFileHandle out, ZipParameters parameters, char[] password, boolean flag) throws IOException {
      this.out = out;
      // This runs before subclass fields are initialised, so an override must not rely on them.
      this.encryptor = this.createEncryptor(out, parameters, password, flag);
   }

   @Override
   public void close() throws IOException {
      this.out.close();
   }

   public void finish() throws IOException {
      this.out.finish();
   }

   protected T getEncryptor() {
      return this.encryptor;
   }

   public long getBytesWritten() {
      return this.out.getBytesWritten();
   }

   protected abstract T createEncryptor(OutputStream out, ZipParameters parameters, char[] password, boolean flag) throws IOException;

   public void writeRaw(byte[] b) throws IOException {
      this.out.write(b);
   }
}
