package unnamed;

public class ItemCursor implements PreCompInfo2 {
    /**
     * Starts at 4. isExhausted reports true once the counter is zero or below.
     */
    volatile int attempts = 4;
    /**
     * -1 marks the index and level as not yet set.
     */
    protected int selectedIndex = -1;
    protected ECPoint2[] primaryItems = null;
    protected ECPoint2[] secondaryItems = null;
    protected ECPoint2 currentItem = null;
    protected int level = -1;

    // Decrements the counter while it is positive and returns the resulting value.
    int decrementAttempts() {
        int attempts = this.attempts;
        if (attempts > 0) { attempts--; this.attempts = attempts; }
        return attempts;
    }

    public int getSelectedIndex()          { return selectedIndex; }

    public ECPoint2[] getPrimaryItems()    { return primaryItems; }

    public ECPoint2[] getSecondaryItems()  { return secondaryItems; }

    int getAttempts()                   { return attempts; }

    public ECPoint2 getCurrentItem()       { return currentItem; }

    public int getLevel() { return level; }

    public boolean isExhausted() { return attempts <= 0; }

    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }

    /**
     * Arrays are stored by reference, not copied.
     */
    public void setPrimaryItems(ECPoint2[] primaryItems) { this.primaryItems = primaryItems; }

    public void setSecondaryItems(ECPoint2[] secondaryItems) {this.secondaryItems = secondaryItems; }

    /**
     * Accepts any value, including negative ones.
     */
    void setAttempts(int attempts) { this.attempts = attempts; }

    public void setCurrentItem(ECPoint2 currentItem) { this.currentItem = currentItem; }

    public void setLevel(int level) { this.level = level; }
}
