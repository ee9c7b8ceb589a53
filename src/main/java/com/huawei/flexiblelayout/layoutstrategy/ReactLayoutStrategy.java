package com.huawei.flexiblelayout.layoutstrategy;

import com.huawei.flexiblelayout.card.props.CardSpec;

import java.util.Collection;

import unnamed.DefaultLayoutState;
import unnamed.LayoutState;
import unnamed.LayoutStore;

/**
 * The responsive layout strategy of a group: how many of its cards share a row follows the
 * group's card spec and the width available, as a card count provider decides (by default the
 * spec's count for the screen direction). Items keep their positions: data, layout and adapter
 * positions are the same.
 */
public class ReactLayoutStrategy implements LayoutStore {
    private final CardSpec spec;
    private CardCountProvider cardCountProvider;

    public ReactLayoutStrategy(CardSpec spec) {
        this.spec = spec != null ? spec : new CardSpec(1, 1);
    }

    public CardSpec getSpec() {
        return spec;
    }

    public void setCardCountProvider(CardCountProvider cardCountProvider) {
        this.cardCountProvider = cardCountProvider;
    }

    /**
     * The number of cards in a row of the width (in dp), never below 1.
     *
     * @param width    the width of the row
     * @param vertical whether the screen is in portrait
     */
    public int getCardCount(int width, boolean vertical) {
        int count = cardCountProvider != null ? cardCountProvider.getCardNumbers(spec, width)
                : (vertical ? spec.getVerticalCount() : spec.getHorizontalCount());
        return Math.max(1, count);
    }

    @Override
    public LayoutState createLayoutState() {
        return new DefaultLayoutState();
    }

    @Override
    public void addNodes(Collection<com.huawei.flexiblelayout.data.LayoutNode> nodes) {
    }

    @Override
    public int toDataPosition(int position) {
        return position;
    }

    @Override
    public int toLayoutPosition(int position) {
        return position;
    }

    @Override
    public int toAdapterPosition(int position) {
        return position;
    }

    @Override
    public void clear() {
    }

    @Override
    public void update(com.huawei.flexiblelayout.data.LayoutNode node) {
    }

    /**
     * Decides the number of cards in a row.
     */
    public interface CardCountProvider {
        int getCardNumbers(CardSpec combinedSpec, int width);
    }
}
