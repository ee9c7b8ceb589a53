package unnamed;

/**
 * The "DisconnectService" of the module service: the calling app is done, so the remote modules
 * that were set up for its cards are released.
 */
public class DisconnectHandler extends BaseServiceProvider<DisconnectHandler.DisconnectParams> {
    public static final String SERVICE_NAME = "DisconnectService";

    @Override
    protected void handle(DisconnectParams param) {
        KeyedRegistry.remove(CardRemoteModuleManager.KEY);
        param.setResult(new DisconnectResult());
    }

    public static class DisconnectParams implements ServiceMessage {
    }

    public static class DisconnectResult implements ServiceMessage {
    }
}
