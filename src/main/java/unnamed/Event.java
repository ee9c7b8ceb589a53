package unnamed;

/**
 * An event handed to an EventHandler, named by its type.
 */
public class Event {
    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Event{" + type + '}';
    }
}
