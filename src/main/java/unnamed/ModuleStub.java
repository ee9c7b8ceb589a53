package unnamed;

/**
 * The binder of the older module service: it answers the same transactions as the discovery
 * binder and accepts every command.
 */
public class ModuleStub extends DiscoveryStub {
    public ModuleStub() {
        super(new RemoteCallHandler() {
            @Override
            public int handleCommand(String source, android.content.Intent intent) {
                return STATUS_OK;
            }
        });
    }
}
