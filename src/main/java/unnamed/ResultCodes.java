/*
 * Integer result codes: zero for success, a base value, and a nested set of numbered errors.
 */
package unnamed;

public interface ResultCodes {
    int CODE_OK = 0;
    int CODE_BASE = 10000;

    interface ErrorCodes {
        int ERROR_1001 = 1001;
        int ERROR_1002 = 1002;
        int ERROR_1003 = 1003;
        int ERROR_1004 = 1004;
        int ERROR_1005 = 1005;
        int ERROR_1006 = 1006;
    }
}
