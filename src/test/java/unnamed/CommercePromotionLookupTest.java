package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommercePromotionLookupTest {
    @Test
    public void promotionServiceIsFoundByModuleName() {
        AppReserveBridge bridge = ServiceManager.getInstance().lookup("CommercePromotion")
                .create(AppReserveBridge.class);
        assertTrue(bridge instanceof PromotionImpl);
    }

    @Test
    public void removedReserveObserverLeavesTheReserveClient() throws Exception {
        PromotionImpl promotion = new PromotionImpl();
        promotion.init(RuntimeEnvironment.getApplication(), null, null);
        Field field = ReserveClientImpl.class.getDeclaredField("observers");
        field.setAccessible(true);
        List<?> observers = (List<?>) field.get(ReserveClientImpl.getInstance());
        int before = observers.size();
        AppReserveBridge.ReserveStatusObserver observer = (packageName, status) -> { };
        promotion.addReserveStatusObserver(observer);
        assertEquals(before + 1, observers.size());
        promotion.removeReserveStatusObserver(observer);
        assertEquals(before, observers.size());
    }
}
