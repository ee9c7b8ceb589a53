package unnamed;

/**
 * Failure listener of the task helpers; a {@link OnFailureListener} under its short name.
 */
public interface FailureListener extends OnFailureListener {
}
