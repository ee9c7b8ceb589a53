package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleLookupTest {
    public interface Greeter {
        String greet();
    }

    public static class GreeterImpl implements Greeter {
        @Override
        public String greet() {
            return "hi";
        }
    }

    @Test
    public void moduleFoundByNameGivesOneSharedService() {
        ModuleProtocolRegistry registry = new ModuleProtocolRegistry(false);
        ModuleContext.ModuleDescriptorBuilder builder = ModuleContext.newBuilder();
        builder.addService(GreeterImpl.class, "com.example.api.Greeter");
        new AbstractModuleProtocol(new DefaultModule(), 5).load(registry, "Greeting", builder.build());

        ProtocolHandler handler = registry.lookup("Greeting");
        assertNotNull(handler);
        Greeter greeter = handler.create(Greeter.class);
        assertTrue(greeter instanceof GreeterImpl);
        assertSame(greeter, handler.getService(Greeter.class));
        assertNull(registry.lookup("Unknown"));
        assertNull(handler.create(Runnable.class));
    }
}
