package unnamed;

import android.content.Context;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.ReserveRequestTask;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.IImReserveClient;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.IImResultListener;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.ReserveParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reserves games in the store, and tells observers when a reservation changes.
 */
public final class ReserveClientImpl implements IImReserveClient {
    /**
     * The store's result code of a successful reservation.
     */
    private static final int RESERVE_SUCCESS = 10000;

    private static final ReserveClientImpl INSTANCE = new ReserveClientImpl();

    private final List<IImReserveStatusObserver> observers = new CopyOnWriteArrayList<>();

    private ReserveClientImpl() {
    }

    public static ReserveClientImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void reserveApp(Context context, ReserveParams reserveParams, final IImResultListener listener) {
        IImResultListener notifying = (packageName, resultCode) -> {
            if (listener != null) {
                listener.onResult(packageName, resultCode);
            }
            if (resultCode == RESERVE_SUCCESS) {
                for (IImReserveStatusObserver observer : observers) {
                    observer.onStatusChange(packageName, GEP_STATUS_RESERVE);
                }
            }
        };
        RequestTaskManager.getInstance().addTask(new ReserveRequestTask(reserveParams, notifying, context));
    }

    @Override
    public void addReserveStatusObserver(IImReserveStatusObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeReserveStatusObserver(IImReserveStatusObserver observer) {
        observers.remove(observer);
    }
}
