/*
 * Mutable holder kept as BouncyCastle precomputation info. It stores two ECPoint arrays, a current
 * point, a selected index and a level, all unset by default, plus an attempts counter that
 * decrementAttempts lowers to zero.
 */
package unnamed;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompInfo;

public class ItemCursor implements PreCompInfo {
    /**
     * Starts at 4; once it reaches 0, isExhausted reports true.
     */
    volatile int attempts = 4;
    /**
     * -1 until a setter stores a real value; level uses the same default.
     */
    protected int selectedIndex = -1;
    protected ECPoint[] primaryItems = null;
    protected ECPoint[] secondaryItems = null;
    protected ECPoint currentItem = null;
    protected int level = -1;

    // Decrements the counter while it is positive and returns the resulting value.
    int decrementAttempts() {
        int attempts = this.attempts;
        // Worked example: starting from 4, four calls return 3, 2, 1 and 0; further calls return 0
        // and leave the field unchanged.
        if (attempts > 0) { attempts--; this.attempts = attempts; }
        return attempts;
    }

    public int getSelectedIndex()          { return selectedIndex; }

    public ECPoint[] getPrimaryItems()    { return primaryItems; }

    public ECPoint[] getSecondaryItems()  { return secondaryItems; }

    int getAttempts()                   { return attempts; }

    public ECPoint getCurrentItem()       { return currentItem; }

    public int getLevel() { return level; }

    /**
     * Also true if setAttempts stored a negative value.
     */
    public boolean isExhausted() { return attempts <= 0; }

    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }

    public void setPrimaryItems(ECPoint[] primaryItems) { this.primaryItems = primaryItems; }

    public void setSecondaryItems(ECPoint[] secondaryItems) {this.secondaryItems = secondaryItems; }

    void setAttempts(int attempts) { this.attempts = attempts; }

    public void setCurrentItem(ECPoint currentItem) { this.currentItem = currentItem; }

    public void setLevel(int level) { this.level = level; }
}
