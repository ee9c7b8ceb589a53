package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives a page (an activity) its route name and the protocol interfaces it is started with and
 * answers with. Read at run time by {@link ProtocolRouter}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteAlias {
    /**
     * @return the page's route name, e.g. "detailPageActivity"
     */
    String alias();

    /**
     * @return the interface of the values the page is started with
     */
    Class<? extends BaseSource> protocol();

    /**
     * @return the interface of the values the page answers with
     */
    Class<? extends BaseSource> result();
}
