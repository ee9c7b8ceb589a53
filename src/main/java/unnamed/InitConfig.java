package unnamed;

/**
 * Settings given to the promotion service when it is initialised; the defaults serve every caller
 * in the app.
 */
public class InitConfig {
}
