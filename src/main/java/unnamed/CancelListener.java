package unnamed;

/**
 * Cancellation listener of the waiting helpers; a {@link OnCanceledListener} under another name.
 */
public interface CancelListener extends OnCanceledListener {
}
