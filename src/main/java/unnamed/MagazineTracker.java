package unnamed;

/**
 * The recommendation profile that a content request carries: its name tells the server whether
 * the pictures may be picked from the user's own actions ("personal") or not ("general").
 */
public class MagazineTracker extends NameHolder {
    private static final String PROFILE_PERSONAL = "personal";
    private static final String PROFILE_GENERAL = "general";

    public MagazineTracker(boolean isPersonalRecommendation) {
        super(isPersonalRecommendation ? PROFILE_PERSONAL : PROFILE_GENERAL);
    }
}
