package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The lock screen service the magazine binds to, as a binder interface.
 */
public interface IKeyguardService extends IInterface {
    /**
     * The service side of the interface, and the way to get the interface from a binder.
     */
    abstract class Stub extends Binder implements IKeyguardService {
        private static final String DESCRIPTOR = "unnamed.IKeyguardService";

        protected Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface of a binder: the local object when the service runs in this process, else
         * a proxy that talks to the binder.
         *
         * @param binder the binder, may be null
         * @return the interface, null for a null binder
         */
        public static IKeyguardService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IKeyguardService) {
                return (IKeyguardService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements IKeyguardService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
