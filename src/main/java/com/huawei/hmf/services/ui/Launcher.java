package com.huawei.hmf.services.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.FragmentLocator;
import unnamed.Logger;
import unnamed.ProtocolRouter;

/**
 * Opens the pages of modules: builds the start intent of a {@link UIModule} (its activity with
 * the protocol values) and starts it, optionally for a result that comes back through a
 * {@link FragmentLocator}.
 */
public final class Launcher {
    private static final String TAG = "UILauncher";

    private static final String RESULT_FRAGMENT_TAG = "hmf.ui.result";

    private static final int REQUEST_CODE = 0x4d;

    private static final Launcher INSTANCE = new Launcher();

    private Launcher() {
    }

    public static Launcher getLauncher() {
        return INSTANCE;
    }

    private static Intent intentOf(Context context, UIModule module) {
        Intent intent = new Intent(context, module.getActivityClass());
        return ProtocolRouter.put(intent, new Bundle(module.getValues()));
    }

    static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.e(TAG, "cannot start " + intent.getComponent(), e);
        }
    }

    /**
     * The page prepared for opening, not yet started.
     */
    public UIWidget createWidget(Context context, UIModule module) {
        return new UIWidget(intentOf(context, module));
    }

    public void startActivity(Context context, UIModule module) {
        startIntent(context, intentOf(context, module));
    }

    /**
     * Starts the page from the activity; the locator is told its result code and its result
     * protocol (null when it gave none).
     */
    public void startActivityForResult(Context context, UIModule module, FragmentLocator locator) {
        if (!(context instanceof Activity)) {
            startActivity(context, module);
            return;
        }
        Activity activity = (Activity) context;
        if (locator != null) {
            locator.setActivity(activity);
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intentOf(context, module);
        fragment.resultType = module.getDescriptor().getResultType();
        fragment.locator = locator;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, RESULT_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Invisible fragment that starts the page once attached and hands its result back.
     */
    public static final class ResultFragment extends Fragment {
        Intent intent;

        Class<? extends unnamed.BaseSource> resultType;

        FragmentLocator locator;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated by the system without its page: nothing to wait for.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException | SecurityException e) {
                Logger.e(TAG, "cannot start " + intent.getComponent(), e);
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Object result = null;
            Bundle values = data == null ? null : data.getBundleExtra(ProtocolRouter.EXTRA_PROTOCOL);
            if (values != null && resultType != null) {
                result = ProtocolRouter.create(resultType, values);
            }
            if (locator != null) {
                locator.onResult(resultCode, result);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
