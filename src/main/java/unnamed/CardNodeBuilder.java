package unnamed;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Makes the cards of one card type, and tells the class of the data the card is bound to (the
 * type argument the card class gives FlexCard).
 */
public class CardNodeBuilder extends ClassNodeBuilder {
    private final String type;
    private final Class<? extends FlexCard> cardClass;

    public CardNodeBuilder(String type, Class<? extends FlexCard> cardClass) {
        super(cardClass);
        this.type = type;
        this.cardClass = cardClass;
    }

    public String getType() {
        return type;
    }

    /**
     * The data class of the card: the class bound to FlexCard's type parameter along the card
     * class's superclasses; LayoutNode when it cannot be told.
     */
    public Class<?> getDataClass() {
        Type current = cardClass;
        java.util.Map<TypeVariable<?>, Type> bindings = new java.util.HashMap<>();
        while (current != null) {
            Class<?> raw;
            if (current instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) current;
                raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length && i < arguments.length; i++) {
                    Type argument = arguments[i];
                    while (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            } else if (current instanceof Class) {
                raw = (Class<?>) current;
            } else {
                break;
            }
            if (raw == FlexCard.class) {
                Type bound = bindings.get(FlexCard.class.getTypeParameters()[0]);
                if (bound instanceof Class) {
                    return (Class<?>) bound;
                }
                if (bound instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) bound).getRawType();
                }
                if (bound instanceof TypeVariable) {
                    Type[] bounds = ((TypeVariable<?>) bound).getBounds();
                    if (bounds.length > 0 && bounds[0] instanceof Class) {
                        return (Class<?>) bounds[0];
                    }
                }
                break;
            }
            current = raw.getGenericSuperclass();
        }
        return LayoutNode.class;
    }
}
