package unnamed;

/**
 * Keeps the link to the next handler of the chain; what a handler does not write itself it only
 * hands on.
 */
public abstract class AbstractLogHandler implements LogHandler {
    protected LogHandler next;

    @Override
    public LogHandler log(String tag, String msg) {
        if (next != null) {
            next.log(tag, msg);
        }
        return this;
    }

    @Override
    public LogHandler putExtra(String key, String value) {
        if (next != null) {
            next.putExtra(key, value);
        }
        return this;
    }

    @Override
    public void add(LogHandler handler) {
        if (handler == null || handler == this) {
            return;
        }
        if (next == null) {
            next = handler;
        } else {
            next.add(handler);
        }
    }
}
