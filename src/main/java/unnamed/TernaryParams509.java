/*
 * Passes fixed values, starting with 509, to TernaryParamsBase.
 */
package unnamed;

public class TernaryParams509 extends TernaryParamsBase {

    public TernaryParams509() {
        super(509, 11, 32, 32, 32);
    }

}
