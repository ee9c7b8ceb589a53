/*
 * Registers and unregisters a RespondLinkReceiver under one fixed action string in ActionRegistry;
 * each register call supplies a new receiver instance.
 */
package unnamed;

public class MagazineRespondLink {
    public static void unregisterRespondLink() {
        ActionRegistry.unregister("com.huawei.magazine.action.RESPONDLINK");
    }

    public static void registerRespondLink() {
        ActionRegistry.register("com.huawei.magazine.action.RESPONDLINK", new RespondLinkReceiver());
    }
}
