package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;
import com.huawei.flexiblelayout.parser.expr.Expressions;

/**
 * A directive value written as an expression between double braces, such as
 * {@code {{item.title}}}: it is parsed once and evaluated for each node's data.
 */
public class StyleExpression {
    private static final String TAG = "StyleExpression";
    private static final String OPEN = "{{";
    private static final String CLOSE = "}}";

    private final String text;
    private final ExpressionNode root;

    public StyleExpression(String value) throws ExprException {
        if (!isExpression(value)) {
            throw new ExprException("not an expression: " + value);
        }
        this.text = value;
        this.root = Expressions.parse(body(value));
    }

    /**
     * Whether the value is one expression between double braces.
     */
    public static boolean isExpression(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        return trimmed.length() > OPEN.length() + CLOSE.length() && trimmed.startsWith(OPEN)
                && trimmed.endsWith(CLOSE);
    }

    /**
     * The text between the braces of an expression; other values come back trimmed.
     */
    static String body(String value) {
        String trimmed = value.trim();
        if (isExpression(trimmed)) {
            return trimmed.substring(OPEN.length(), trimmed.length() - CLOSE.length()).trim();
        }
        return trimmed;
    }

    /**
     * The value for the data, as {@link #evaluate(DataContext)} gives it.
     */
    public Object resolve(DataContext context) {
        return evaluate(context);
    }

    public ExpressionNode getRoot() {
        return root;
    }

    /**
     * The value for the data; null when the evaluation fails (logged).
     */
    public Object evaluate(DataContext context) {
        try {
            return root.evaluate(context);
        } catch (ExprException e) {
            HiLog.warn(TAG, "evaluate " + text + " exception, msg = " + e.getMessage());
            return null;
        }
    }

    /**
     * An expression already bound to a value: written out without a context, it gives that
     * value.
     */
    public static class Binding extends StyleExpression {
        private final Object value;

        public Binding(String expression, Object value) throws ExprException {
            super(expression);
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
