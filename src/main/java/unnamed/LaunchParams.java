/*
 * Collects string keys for launch parameters such as app, scene, device, channel and content IDs,
 * a default app ID value, and two integer scene type codes.
 */
package unnamed;

public class LaunchParams {
    public static final String APP_ID_KEY = "appId";
    public static final String SCENE_ID_KEY = "sceneId";
    public static final String SUB_SCENE_ID_KEY = "subSceneId";
    public static final String DEVICE_ID_KEY = "deviceId";
    public static final String ADDITIONAL_CONTEXT_KEY = "additionalContext";
    public static final String DEFAULT_APP_ID = "APP_ID_PLACEHOLDER";
    public static final String CHANNEL_ID_KEY = "channelId";
    /**
     * Scene type codes are plain ints: 2 for primary and 3 for secondary.
     */
    public static final int SCENE_TYPE_PRIMARY = 2;
    public static final int SCENE_TYPE_SECONDARY = 3;
    public static final String CONTENT_TITLE_KEY = "contentTitle";
    public static final String CONTENT_ID_KEY = "contentId";
}
