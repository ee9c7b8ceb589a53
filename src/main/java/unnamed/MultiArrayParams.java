/*
 * Key parameters built from two short matrices, two short vectors, an index array and a LayerInfo
 * array. The parent receives a size derived from the index array. Every getter returns the stored
 * array itself, so changes a caller makes to it reach this object.
 */
package unnamed;

public class MultiArrayParams extends AsymmetricKeyParameters {
    private int[] indices;
    private LayerInfo[] layers;
    private short[][] matrixS;
    private short[][] matrixT;
    private short[] vectorS;
    private short[] vectorT;

    public MultiArrayParams(short[][] matrixS, short[] vectorS, short[][] matrixT, short[] vectorT, int[] indices, LayerInfo[] layers) {
        // The parent gets true and the span from the first to the last index, e.g. indices {10,
        // 20, 30} give 20; an empty array throws ArrayIndexOutOfBoundsException.
        super(true, indices[indices.length - 1] - indices[0]);
        this.matrixS = matrixS;
        this.vectorS = vectorS;
        this.matrixT = matrixT;
        this.vectorT = vectorT;
        this.indices = indices;
        this.layers = layers;
    }

    public short[] getVectorS() {
        return this.vectorS;
    }

    public short[] getVectorT() {
        return this.vectorT;
    }

    public short[][] getMatrixS() {
        return this.matrixS;
    }

    public short[][] getMatrixT() {
        return this.matrixT;
    }

    public LayerInfo[] getLayers() {
        return this.layers;
    }

    public int[] getIndices() {
        return this.indices;
    }
}
