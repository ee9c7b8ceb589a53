/*
 * Callback contract with one method each for a liked ad, a disliked ad, and ad feedback that
 * failed to show.
 */
package unnamed;

public interface ImAdFeedbackListener {

    void onAdLiked();
    void onAdDisliked();
    void onAdFeedbackShowFailed();
}
