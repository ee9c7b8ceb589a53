package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the node type under which a card class is registered with the layout registry, e.g.
 * {@code @CardType(type = "loadmorecard")}. Read at run time when the class is registered.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CardType {
    /**
     * @return the node type of the card
     */
    String type();
}
