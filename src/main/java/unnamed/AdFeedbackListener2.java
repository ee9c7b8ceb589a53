package unnamed;

/**
 * Receives the like, dislike or show-failure outcome of ad feedback.
 */
public interface AdFeedbackListener2 {

    void onAdLiked();
    void onAdDisliked();
    void onAdFeedbackShowFailed();
}
