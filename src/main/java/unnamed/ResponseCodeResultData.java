package unnamed;

import java.io.Serializable;

/**
 * The responseData part of a feedback server response that carries a response code.
 */
public class ResponseCodeResultData implements Serializable {
    private static final long serialVersionUID = 1L;
}
