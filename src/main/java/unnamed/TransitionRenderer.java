package unnamed;

/**
 * A provider of the animators that accompany a visibility transition's main one.
 */
public interface TransitionRenderer extends VisibilityAnimatorProvider {
}
