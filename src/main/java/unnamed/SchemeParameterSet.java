package unnamed;

/**
 * A named parameter set of a seed-based key scheme: its security length n in bits, its further
 * lengths k, a, m, o and l, and the expander that turns a key seed into the public and secret
 * seeds.
 */
public class SchemeParameterSet {
    private final String name;

    private final int lengthN;

    private final int lengthK;

    private final int lengthA;

    private final int lengthM;

    private final int lengthO;

    private final int lengthL;

    public SchemeParameterSet(String name, int lengthN, int lengthK, int lengthA, int lengthM, int lengthO,
        int lengthL) {
        this.name = name;
        this.lengthN = lengthN;
        this.lengthK = lengthK;
        this.lengthA = lengthA;
        this.lengthM = lengthM;
        this.lengthO = lengthO;
        this.lengthL = lengthL;
    }

    public String getName() {
        return name;
    }

    public int getLengthN() {
        return lengthN;
    }

    public int getLengthK() {
        return lengthK;
    }

    public int getLengthA() {
        return lengthA;
    }

    public int getLengthM() {
        return lengthM;
    }

    public int getLengthO() {
        return lengthO;
    }

    public int getLengthL() {
        return lengthL;
    }

    /**
     * A new expander of the strength n asks for.
     */
    public SeedExpander getSeedExpander() {
        return new SeedExpander(lengthN);
    }
}
