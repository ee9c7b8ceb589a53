package unnamed;

/**
 * Cancellation listener of the task helpers; a {@link OnCanceledListener} under its short name.
 */
public interface CanceledListener extends OnCanceledListener {
}
