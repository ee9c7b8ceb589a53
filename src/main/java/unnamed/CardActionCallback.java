/*
 * Declares the contract for routing a card action to handlers registered through addHandler. A
 * card action is a name with an optional value. dispatch receives the layout context, the card and
 * the action, and returns a boolean. The two string constants name the click and long-click
 * actions.
 */
package unnamed;

public interface CardActionCallback {

    String CARD_CLICK_ACTION = "FL_CARD_CLICK_ACTION";
    String CARD_LONG_CLICK_ACTION = "FL_CARD_LONG_CLICK_ACTION";

    boolean dispatch(com.huawei.flexiblelayout.FlexibleLayoutContext context, FlexCard<? extends com.huawei.flexiblelayout.data.LayoutNode> card, CardAction action);

    /**
     * Takes the same three arguments as dispatch, so a dispatch implementation can pass its call
     * to each registered handler unchanged.
     */
    interface CardActionHandler {
        boolean handle(com.huawei.flexiblelayout.FlexibleLayoutContext context, FlexCard<? extends com.huawei.flexiblelayout.data.LayoutNode> card, CardAction action);
    }

    class CardAction {
        private String name;
        private Object value;

        /**
         * Stores a null value, so getValue returns null for actions built with only a name.
         */
        public CardAction(String name) {
            this(name, null);
        }

        public CardAction(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Adds a handler that dispatch calls from then on.
     */
    void addHandler(CardActionCallback.CardActionHandler cardActionHandler);

    /**
     * Removes a handler added with addHandler.
     */
    void removeHandler(CardActionCallback.CardActionHandler cardActionHandler);
}
