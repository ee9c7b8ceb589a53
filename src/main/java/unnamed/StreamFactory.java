/*
 * Static helpers that wrap a MessageDigest, Signature or Mac in a new OutputStream of the matching
 * kind; each call builds a fresh wrapper around the engine passed in.
 */
package unnamed;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.Signature;

import javax.crypto.Mac;

public class StreamFactory {
    public static OutputStream digestStream(MessageDigest digest) {
        return new DigestOutputStream(digest);
    }

    public static OutputStream signatureStream(Signature signature) {
        return new SignatureOutputStream(signature);
    }

    public static OutputStream macStream(Mac mac) {
        return new MacOutputStream(mac);
    }
}
