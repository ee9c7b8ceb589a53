/*
 * Hands out card layouts by name through one shared instance. requestCard moves onto the main
 * thread, starts the idle monitor and calls loadCard, which asks LayoutLoader for the layout. A
 * present, current layout goes straight to the callback with its result code, while a missing or
 * outdated one is handed to a per-name CardLoader that loads on the shared executor. The idle
 * monitor's refresh reloads every registered loader, and removeCard stops the monitor once none
 * remain.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.qcardsupport.qcard.cardmanager.impl.CardLoader;
import com.huawei.qcardsupport.qcard.cardmanager.impl.IdleMonitor;
import com.huawei.qcardsupport.qcard.cardmanager.impl.LayoutLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CardManager {
    private static final String TAG = "QCardManager";

    public interface CardCallback {
        @Keep
        void onCardReady(@NonNull String str, int i, CardLayout cardLayout);
    }

    /**
     * Shared by every loader; at most two loads run at once, and the rest wait in the queue.
     */
    private static final Executor executor = Executors.newFixedThreadPool(2);
    /**
     * volatile makes the double-checked test in getInstance see a fully constructed instance.
     */
    private static volatile CardManager instance;
    private final LayoutLoader layoutLoader;
    private final Map<String, CardLoader> cardLoaders;
    private Context context;
    private final IdleMonitor idleMonitor;

    CardManager(Context context) {
        Preconditions.checkNotNull(FlexLayoutRegistry.getInstance(context));
        this.context = context;
        this.layoutLoader = new LayoutLoader(context);
        this.cardLoaders = new HashMap();
        this.idleMonitor = new IdleMonitor(context) {
            @Override
            protected void onRefresh() {
                CardManager.this.refreshCards();
            }
        };
    }

    @Keep
    private void refreshCards() {
        for (CardLoader bVar : this.cardLoaders.values()) {
            bVar.load(executor);
        }
    }

    @Keep
    private void loadCard(@NonNull String str, @Nullable CardCallback cardCallback) {
        LayoutLoader.LoadResult result = this.layoutLoader.loadLayout(str, true);
        CardLayout cardLayout = result.layout;
        // A missing or outdated layout is (re)loaded in the background
        if (cardLayout == null || cardLayout.needsUpdate()) {
            // There is one loader per card name: a repeat request while loading adds its callback
            // to the existing loader and calls load again rather than creating another loader.
            CardLoader bVar = this.cardLoaders.get(str);
            if (bVar == null) {
                bVar = new CardLoader(this.context, this, this.layoutLoader, str);
                this.cardLoaders.put(str, bVar);
            }
            bVar.addCallback(cardCallback);
            bVar.load(executor);
            return;
        }
        if (cardCallback != null) {
            cardCallback.onCardReady(str, result.code, cardLayout);
        }
    }

    public static CardManager getInstance(Context context2) {
        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    // Stores the application context so a passed Activity is not kept; calls after
                    // the first ignore their context argument.
                    instance = new CardManager(context2.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void requestCard(@NonNull final String str, @Nullable final CardCallback cardCallback) {
        // Cards are always loaded on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, the work is posted ahead of queued messages, and requestCard
            // returns before the card is checked.
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    CardManager.this.idleMonitor.start();
                    CardManager.this.loadCard(str, cardCallback);
                }
            });
            return;
        }
        this.idleMonitor.start();
        loadCard(str, cardCallback);
    }

    @Keep
    public void removeCard(String str) {
        this.cardLoaders.remove(str);
        if (this.cardLoaders.isEmpty()) {
            this.idleMonitor.stop();
        }
    }
}
