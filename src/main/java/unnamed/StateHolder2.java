/*
 * Abstract action run by execute, carrying a replaceable FlagStore that starts fresh per instance.
 */
package unnamed;

public abstract class StateHolder2 {

    public abstract void execute();

    private FlagStore state = new FlagStore();

    public FlagStore getState() {
        return state;
    }

    public void setState(FlagStore state) {
        this.state = state;
    }
}
