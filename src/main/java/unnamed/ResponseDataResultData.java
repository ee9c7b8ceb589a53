package unnamed;

import java.io.Serializable;

/**
 * The responseData part of a feedback server response that carries a response data.
 */
public class ResponseDataResultData implements Serializable {
    private static final long serialVersionUID = 1L;
}
