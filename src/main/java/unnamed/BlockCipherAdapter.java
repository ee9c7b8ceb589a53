package unnamed;

public class BlockCipherAdapter implements KeyedFunction {
    private KeyedBlockEngine engine;
    private EngineParameters parameters;

    public BlockCipherAdapter(EngineParameters parameters) {
        this.parameters = parameters;
        initEngine(parameters.getEngineFactory());
    }

    private void initEngine(EngineFactory factory) {
        this.engine = factory.createEngine();
    }

    /**
     * The parameters must be a KeyedEngineParameters, or every call throws ClassCastException.
     */
    @Override
    public byte[] process(byte[] input) {
        // Sized by the engine, not by the input length.
        byte[] output = new byte[this.engine.getOutputSize()];
        this.engine.process(output, input, ((KeyedEngineParameters)this.parameters).getKey());
        return output;
    }

    @Override
    public int getBlockSize() {
        return this.engine.getBlockSize();
    }
}
