/*
 * Runs input through a keyed engine built from the parameters' factory, producing output whose
 * size is set by the engine.
 */
package unnamed;

import org.bouncycastle.crypto.StreamCipher;

public class StreamCipherEngine
    implements KeyedFunction {
    private CipherKey params;
    private KeyedStreamEngine engine;

    public StreamCipherEngine(KeyedParams params) {
        this.params = params;

        init(params.getCipherParams());
    }

    private void init(StreamEngineFactory definition) {
        this.engine = definition.createEngine();

        KeyedParams keyedParams = (KeyedParams) this.params;

        // a key shorter than the engine needs is prepared by the engine first
        if (keyedParams.getKey().length < engine.getKeyLength()) {
            // The replacement parameters keep the same factory, so every later call uses the
            // prepared key.
            this.params = new KeyedParams(keyedParams.getCipherParams(), engine.prepareKey(keyedParams.getKey()));
        }
    }

    @Override
    public byte[] process(byte[] in) {
        return generateOutput(in, engine.getOutputBits());
    }

    @Override
    public int getBlockSize() {
        return engine.getBlockSize();
    }

    public byte[] generateOutput(byte[] input, int outputLength) {
        // outputLength is in bits and is divided by 8, so 256 gives 32 bytes and any leftover bits
        // are dropped.
        byte[] output = new byte[outputLength / 8];

        engine.crypt(output, input, ((KeyedParams) params).getKey());

        return output;
    }
}
