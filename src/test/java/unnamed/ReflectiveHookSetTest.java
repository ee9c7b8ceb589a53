package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectiveHookSetTest {
    static class TrimHook {
    }

    static class Fallback {
    }

    @Test
    public void preparedHooksAreFoundByMethodAndClass() {
        ReflectiveHookSet hooks = new ReflectiveHookSet() {
            @Override
            public String getHookName() {
                return "hooks";
            }

            @Override
            public void onPrepare() {
                addMethodHook(String.class, "trim", TrimHook.class, true);
                addClassHook("com.example.Target", Fallback.class, null);
            }

            @Override
            public void onFilter() {
            }
        };
        ModuleContext context = hooks.build();
        assertEquals(TrimHook.class, context.findMethod("trim", String.class).getType());
        assertNull(context.findMethod("strip", String.class));
        assertEquals(Fallback.class, context.lookup("com.example.Target").getType());
    }
}
