package unnamed;

/**
 * The state of one writing of an object tree: the level being written now.
 */
public class SerializeSession {
    public NestingLevel currentLevel;

    /**
     * Steps into object, one level below the current one.
     */
    public void enter(Object object) {
        currentLevel = new NestingLevel(currentLevel, object);
    }

    /**
     * Steps back out to the level that holds the current one.
     */
    public void leave() {
        if (currentLevel != null) {
            currentLevel = currentLevel.parent;
        }
    }
}
