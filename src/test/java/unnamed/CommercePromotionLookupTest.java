package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommercePromotionLookupTest {
    @Test
    public void promotionServiceIsFoundByModuleName() {
        AppReserveBridge bridge = ServiceManager.getInstance().lookup("CommercePromotion")
                .create(AppReserveBridge.class);
        assertTrue(bridge instanceof PromotionImpl);
    }
}
