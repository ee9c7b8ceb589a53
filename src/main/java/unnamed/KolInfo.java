package unnamed;

/**
 * The content creator (key opinion leader) an ad slot is shown beside, sent with the slot when the
 * page has one. The magazine's slots carry none.
 */
public class KolInfo {
}
