package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The third entrance runs the action registered for the intent's action, told who asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRegistryTest {
    private static final String ACTION = "com.example.test.OPEN";

    @After
    public void tearDown() {
        ActionRegistry.unregister(ACTION);
    }

    @Test
    public void dispatchPicksTheActionOfTheIntent() {
        ExternalAction action = new ExternalAction() {
            @Override
            public void execute() {
            }
        };
        ActionRegistry.register(ACTION, action);

        Caller caller = new Caller(new Intent(ACTION));
        assertSame(action, ActionRegistry.dispatchAction(caller));
        assertSame(caller, action.getCallback());

        assertNull(ActionRegistry.dispatchAction(new Caller(new Intent("com.example.test.OTHER"))));
        assertNull(ActionRegistry.dispatchAction(new Caller(new Intent())));
        assertNull(ActionRegistry.dispatchAction(null));
    }

    private static final class Caller implements ExternalAction.ExternalActionCallback {
        private final Intent intent;

        Caller(Intent intent) {
            this.intent = intent;
        }

        @Override
        public Intent getIntent() {
            return intent;
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void finish() {
        }
    }
}
