package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main page asks its data manager for more cards as it pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageCardsTest {
    @Test
    public void noPicturesGiveNoCards() {
        assertEquals(0, MainPageDataManager.getInstance3().getCardsJson(3).length());
    }
}
