package unnamed;

/**
 * Subclass and override the handle(Event) method to handle an event.
 */
public abstract class EventHandler {

  /**
   * Handles an event.
   *
   * @param event Event to handle.
   */
  public abstract void handle(Event event);
}
