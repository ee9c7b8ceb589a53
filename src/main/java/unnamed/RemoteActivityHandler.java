package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Makes the remote activities that another process asks for: "create" with the class name of an
 * activity of this app gives an object whose getActivity hands out a pending intent that starts it.
 */
public final class RemoteActivityHandler implements RemoteHandler {
    public static final RemoteActivityHandler INSTANCE = new RemoteActivityHandler();

    private static final String METHOD_CREATE = "create";

    private RemoteActivityHandler() {
    }

    @Override
    public AnnotationDispatcher invoke(String methodName, List<TypeCaster> params) throws Exception {
        if (!METHOD_CREATE.equals(methodName)) {
            throw new IllegalArgumentException("unknown method " + methodName);
        }
        if (params == null || params.isEmpty() || params.get(0) == null) {
            throw new IllegalArgumentException("no activity given");
        }
        Object className = params.get(0).cast(String.class);
        Context context = AppContext.getContext();
        if (!(className instanceof String) || context == null) {
            throw new IllegalArgumentException("no activity given");
        }
        return new AnnotationDispatcher<RemoteActivity>(new ActivityStarter(context, (String) className));
    }

    /**
     * Hands out pending intents that start one activity of this app.
     */
    private static final class ActivityStarter implements RemoteActivity {
        private final Context context;

        private final String className;

        ActivityStarter(Context context, String className) {
            this.context = context;
            this.className = className;
        }

        @Override
        public PendingIntent getActivity(int requestCode) {
            Intent intent = new Intent().setClassName(context, className);
            return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
