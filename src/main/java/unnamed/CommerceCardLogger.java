/*
 * Exposes one shared logger, built only through the private constructor, that passes the tag
 * CommerceCardLog and 1 to ModuleTagLogger.
 */
package unnamed;

public class CommerceCardLogger extends ModuleTagLogger {
  public static final CommerceCardLogger INSTANCE = new CommerceCardLogger();

  private CommerceCardLogger() {
    super("CommerceCardLog", 1);
  }

}
