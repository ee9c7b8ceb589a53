package unnamed;

/**
 * The states of a frame card's page on its "stateful" card: "empty" is the no-network state and
 * "not found" the server error state.
 */
public class CardPresenter extends StatefulViewHelper {
    public CardPresenter(Runnable retry) {
        super(retry::run);
    }

    public void showEmpty(FlexCard<?> card) {
        showNoNetwork(card);
    }

    public void showNotFound(FlexCard<?> card) {
        showError(card, 3, 0);
    }
}
