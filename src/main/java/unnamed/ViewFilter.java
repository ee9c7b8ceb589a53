/*
 * Two tests that decide whether a card and a view factory are accepted.
 */
package unnamed;

public interface ViewFilter {
    boolean acceptsCard(@NeverNull FlexCard<?> flexCard);

    boolean acceptsPage(@NeverNull FLViewFactory<?> viewFactory);
}
