package unnamed;

/**
 * Extra context of an ad slot sent with the request. The magazine's slots carry none.
 */
public class ExtContext {
}
