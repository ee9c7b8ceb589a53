package com.huawei.flexiblelayout.parser.expr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BinaryExpression;
import unnamed.BinaryOperatorExpression;
import unnamed.CallNode;
import unnamed.DataContext;
import unnamed.EqualsOperator;
import unnamed.ExprNode;
import unnamed.ExprUtils;
import unnamed.ExpressionBase;
import unnamed.ExpressionNode;
import unnamed.GreaterThanOperator;
import unnamed.JsonArrayLike;
import unnamed.JsonMap;
import unnamed.JsonObjectWrapper;
import unnamed.JsonUtils;
import unnamed.LessThanExpression;
import unnamed.HiLog;
import unnamed.ModuloOperator;
import unnamed.NotEqualsFunction;
import unnamed.NumberMath;
import unnamed.OrExpression;
import unnamed.SubtractionOperator;
import unnamed.TernaryExpr;

/**
 * The expression language of the layout data. A string value that is wholly one
 * {@code ${expression}} takes the expression's value; expressions inside longer text are
 * replaced by their values as text. An expression has literals (numbers, 'strings', "strings",
 * true, false, null), names read from the data ({@code item.title}, {@code list[0]}), the
 * operators {@code ! - * / % + - < <= > >= == != && || ?:} and parentheses. A name or field that
 * the data lacks is null; it does not fail the expression. {@code name(args)} and
 * {@code owner.name(args)} call a method registered for expressions (see {@link CallNode}).
 */
public final class Expressions {
    private static final String TAG = "Expressions";
    private static final Map<String, ExpressionNode> CACHE = new ConcurrentHashMap<>();

    private Expressions() {
    }

    /**
     * Parses an expression (without the ${ }).
     */
    public static ExpressionNode parse(String expression) throws ExprException {
        if (expression == null) {
            throw new ExprException("no expression");
        }
        ExpressionNode cached = CACHE.get(expression);
        if (cached != null) {
            return cached;
        }
        Parser parser = new Parser(expression);
        ExpressionNode node = parser.parseExpression();
        parser.expectEnd();
        CACHE.put(expression, node);
        return node;
    }

    public static Object evaluate(String expression, DataContext context) throws ExprException {
        return parse(expression).evaluate(context);
    }

    /**
     * The value with its expressions evaluated: maps and arrays are copied with their values
     * resolved, strings are evaluated, other values come back as they are. An expression that
     * cannot be parsed or evaluated gives null (logged).
     */
    public static Object resolve(Object value, DataContext context) throws ExprException {
        Object converted = JsonUtils.convert(value);
        if (converted instanceof JsonObjectWrapper) {
            JsonObjectWrapper source = (JsonObjectWrapper) converted;
            JsonMap copy = JsonUtils.newMap();
            for (String key : source.keys()) {
                copy.put(key, resolve(source.get(key), context));
            }
            return copy;
        }
        if (converted instanceof JsonArrayLike) {
            JsonArrayLike source = (JsonArrayLike) converted;
            unnamed.JsonArray copy = JsonUtils.newArray();
            for (int i = 0; i < source.size(); i++) {
                copy.add(resolve(source.get(i), context));
            }
            return copy;
        }
        if (converted instanceof String) {
            return resolveText((String) converted, context);
        }
        return converted;
    }

    private static Object resolveText(String text, DataContext context) {
        int start = text.indexOf("${");
        if (start < 0) {
            return text;
        }
        int end = findClose(text, start + 2);
        if (start == 0 && end == text.length() - 1) {
            return evaluateLeniently(text.substring(2, end), context);
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (start >= 0 && end > start) {
            out.append(text, from, start);
            Object value = evaluateLeniently(text.substring(start + 2, end), context);
            if (value != null) {
                out.append(JsonUtils.stringOf(value));
            }
            from = end + 1;
            start = text.indexOf("${", from);
            end = start >= 0 ? findClose(text, start + 2) : -1;
        }
        out.append(text.substring(from));
        return out.toString();
    }

    private static int findClose(String text, int from) {
        char quote = 0;
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '}') {
                return i;
            }
        }
        return -1;
    }

    private static Object evaluateLeniently(String expression, DataContext context) {
        try {
            return evaluate(expression, context);
        } catch (ExprException e) {
            HiLog.warn(TAG, "expression '" + expression + "': " + e.getMessage());
            return null;
        }
    }

    /**
     * Recursive-descent parser of one expression.
     */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        void expectEnd() throws ExprException {
            skipSpaces();
            if (pos < text.length()) {
                throw new ExprException("unexpected '" + text.substring(pos) + "' in " + text);
            }
        }

        private void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean take(String token) {
            skipSpaces();
            if (text.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        private boolean peek(String token) {
            skipSpaces();
            return text.startsWith(token, pos);
        }

        ExpressionNode parseExpression() throws ExprException {
            ExpressionNode condition = parseOr();
            if (take("?")) {
                ExpressionNode whenTrue = parseExpression();
                if (!take(":")) {
                    throw new ExprException("missing ':' in " + text);
                }
                ExpressionNode whenFalse = parseExpression();
                TernaryExpr ternary = new TernaryExpr(condition);
                ternary.setTrueExpr(whenTrue);
                ternary.setFalseExpr(whenFalse);
                return ternary;
            }
            return condition;
        }

        private ExpressionNode parseOr() throws ExprException {
            ExpressionNode left = parseAnd();
            while (take("||")) {
                left = binary(new OrExpression(), left, parseAnd());
            }
            return left;
        }

        private ExpressionNode parseAnd() throws ExprException {
            ExpressionNode left = parseEquality();
            while (take("&&")) {
                left = binary(new AndExpression(), left, parseEquality());
            }
            return left;
        }

        private ExpressionNode parseEquality() throws ExprException {
            ExpressionNode left = parseRelational();
            while (true) {
                if (take("==")) {
                    left = binary(new EqualsOperator(), left, parseRelational());
                } else if (take("!=")) {
                    left = binary(new NotEqualsFunction(), left, parseRelational());
                } else {
                    return left;
                }
            }
        }

        private ExpressionNode parseRelational() throws ExprException {
            ExpressionNode left = parseAdditive();
            while (true) {
                if (take("<=")) {
                    left = new NotExpression(binary(new GreaterThanOperator(), left, parseAdditive()));
                } else if (take(">=")) {
                    left = new NotExpression(binary(new LessThanExpression(), left, parseAdditive()));
                } else if (take("<")) {
                    left = binary(new LessThanExpression(), left, parseAdditive());
                } else if (take(">")) {
                    left = binary(new GreaterThanOperator(), left, parseAdditive());
                } else {
                    return left;
                }
            }
        }

        private ExpressionNode parseAdditive() throws ExprException {
            ExpressionNode left = parseMultiplicative();
            while (true) {
                if (take("+")) {
                    left = arithmetic(new AdditionOperator(), left, parseMultiplicative());
                } else if (peek("-")) {
                    pos++;
                    left = arithmetic(new SubtractionOperator(), left, parseMultiplicative());
                } else {
                    return left;
                }
            }
        }

        private ExpressionNode parseMultiplicative() throws ExprException {
            ExpressionNode left = parseUnary();
            while (true) {
                if (take("*")) {
                    left = arithmetic(new MultiplicationOperator(), left, parseUnary());
                } else if (take("/")) {
                    left = arithmetic(new DivisionOperator(), left, parseUnary());
                } else if (take("%")) {
                    left = arithmetic(new ModuloOperator(), left, parseUnary());
                } else {
                    return left;
                }
            }
        }

        private ExpressionNode parseUnary() throws ExprException {
            if (peek("!") && !peek("!=")) {
                pos++;
                return new NotExpression(parseUnary());
            }
            if (take("-")) {
                return arithmetic(new SubtractionOperator(), new Literal(0L), parseUnary());
            }
            return parsePostfix();
        }

        private ExpressionNode parsePostfix() throws ExprException {
            ExpressionNode node = parsePrimary();
            while (true) {
                if (take(".")) {
                    node = new FieldAccess(node, new Literal(identifier()));
                } else if (take("(")) {
                    node = call(node);
                } else if (take("[")) {
                    ExpressionNode key = parseExpression();
                    if (!take("]")) {
                        throw new ExprException("missing ']' in " + text);
                    }
                    node = new FieldAccess(node, key);
                } else {
                    return node;
                }
            }
        }

        private ExpressionNode parsePrimary() throws ExprException {
            skipSpaces();
            if (pos >= text.length()) {
                throw new ExprException("unexpected end of " + text);
            }
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                ExpressionNode inner = parseExpression();
                if (!take(")")) {
                    throw new ExprException("missing ')' in " + text);
                }
                return inner;
            }
            if (c == '\'' || c == '"') {
                int end = text.indexOf(c, pos + 1);
                if (end < 0) {
                    throw new ExprException("unclosed string in " + text);
                }
                String value = text.substring(pos + 1, end);
                pos = end + 1;
                return new Literal(value);
            }
            if (Character.isDigit(c)) {
                int start = pos;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                String number = text.substring(start, pos);
                try {
                    return new Literal(number.contains(".") ? (Object) Double.parseDouble(number)
                            : (Object) Long.parseLong(number));
                } catch (NumberFormatException e) {
                    throw new ExprException("bad number " + number, e);
                }
            }
            String name = identifier();
            switch (name) {
                case "true":
                    return new Literal(Boolean.TRUE);
                case "false":
                    return new Literal(Boolean.FALSE);
                case "null":
                    return new Literal(null);
                default:
                    return new Name(name);
            }
        }

        /**
         * A call of the function that the name, or the field of a name, gives; the '(' is taken.
         */
        private ExpressionNode call(ExpressionNode callee) throws ExprException {
            String owner;
            String method;
            if (callee instanceof Name) {
                owner = "";
                method = ((Name) callee).name;
            } else if (callee instanceof FieldAccess && ((FieldAccess) callee).target instanceof Name
                    && ((FieldAccess) callee).key instanceof Literal) {
                owner = ((Name) ((FieldAccess) callee).target).name;
                method = String.valueOf(((Literal) ((FieldAccess) callee).key).value);
            } else {
                throw new ExprException("not a function at " + pos + " in " + text);
            }
            List<ExpressionNode> arguments = new ArrayList<>();
            if (!take(")")) {
                do {
                    arguments.add(parseExpression());
                } while (take(","));
                if (!take(")")) {
                    throw new ExprException("missing ')' in " + text);
                }
            }
            return new CallNode(owner, method, arguments);
        }

        private String identifier() throws ExprException {
            skipSpaces();
            int start = pos;
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
                    || text.charAt(pos) == '_' || text.charAt(pos) == '$')) {
                pos++;
            }
            if (start == pos) {
                throw new ExprException("name expected at " + pos + " in " + text);
            }
            return text.substring(start, pos);
        }

        private static ExpressionNode binary(BinaryExpression operator, ExpressionNode left, ExpressionNode right)
                throws ExprException {
            operator.setLeft(left);
            operator.setRight(right);
            return operator;
        }

        private static ExpressionNode arithmetic(BinaryOperatorExpression operator, ExpressionNode left,
                ExpressionNode right) throws ExprException {
            operator.setLeft(asNode(left));
            operator.setRight(asNode(right));
            return operator;
        }

        private static ExprNode asNode(ExpressionNode node) {
            if (node instanceof ExprNode) {
                return (ExprNode) node;
            }
            return new ExpressionBase() {
                @Override
                public Object evaluate(DataContext context) throws ExprException {
                    return node.evaluate(context);
                }
            };
        }
    }

    /** A constant. */
    private static final class Literal extends ExpressionBase {
        private final Object value;

        Literal(Object value) {
            this.value = value;
        }

        @Override
        public Object evaluate(DataContext context) {
            return value;
        }
    }

    /** A top-level name: a variable or a field of the data. */
    private static final class Name extends ExpressionBase {
        private final String name;

        Name(String name) {
            this.name = name;
        }

        @Override
        public Object evaluate(DataContext context) {
            return context != null ? JsonUtils.convert(context.lookup(name)) : null;
        }
    }

    /** A field of an object or an element of an array; null when there is none. */
    private static final class FieldAccess extends ExpressionBase {
        private final ExpressionNode target;
        private final ExpressionNode key;

        FieldAccess(ExpressionNode target, ExpressionNode key) {
            this.target = target;
            this.key = key;
        }

        @Override
        public Object evaluate(DataContext context) throws ExprException {
            Object owner = JsonUtils.convert(target.evaluate(context));
            Object k = key.evaluate(context);
            if (owner instanceof JsonObjectWrapper && k != null) {
                return JsonUtils.convert(((JsonObjectWrapper) owner).get(JsonUtils.stringOf(k)));
            }
            if (owner instanceof JsonArrayLike && k instanceof Number) {
                int index = ((Number) k).intValue();
                JsonArrayLike array = (JsonArrayLike) owner;
                return index >= 0 && index < array.size() ? JsonUtils.convert(array.get(index)) : null;
            }
            if (owner instanceof String && "length".equals(k)) {
                return (long) ((String) owner).length();
            }
            if (owner instanceof JsonArrayLike && "length".equals(k)) {
                return (long) ((JsonArrayLike) owner).size();
            }
            return null;
        }
    }

    /** Logical not. */
    private static final class NotExpression extends ExpressionBase {
        private final ExpressionNode operand;

        NotExpression(ExpressionNode operand) {
            this.operand = operand;
        }

        @Override
        public Object evaluate(DataContext context) throws ExprException {
            return !ExprUtils.isTruthy(operand.evaluate(context));
        }
    }

    /** Logical and; the right side is evaluated only when the left is truthy. */
    private static final class AndExpression extends BinaryExpression {
        @Override
        public Object evaluate(DataContext context) throws ExprException {
            return ExprUtils.isTruthy(left.evaluate(context)) && ExprUtils.isTruthy(right.evaluate(context));
        }

        @Override
        public String evaluateToString(DataContext context) {
            return "and";
        }
    }

    /** Addition of numbers, or joining when either side is a string. */
    private static final class AdditionOperator extends BinaryOperatorExpression {
        @Override
        protected Object compute(Object left, Object right) throws ExprException {
            if (left instanceof Number && right instanceof Number) {
                return NumberMath.add((Number) left, (Number) right);
            }
            if (left instanceof String || right instanceof String) {
                return (left != null ? JsonUtils.stringOf(left) : "") + (right != null ? JsonUtils.stringOf(right) : "");
            }
            throw new ExprException("Expected Number or String to the left and right of '+'.");
        }

        @Override
        public String describe(DataContext context) {
            return "addition";
        }
    }

    /** Multiplication. */
    private static final class MultiplicationOperator extends BinaryOperatorExpression {
        @Override
        protected Object compute(Object left, Object right) throws ExprException {
            if (!(left instanceof Number) || !(right instanceof Number)) {
                throw new ExprException("Expected Number to the left and right of '*'.");
            }
            return NumberMath.multiply((Number) left, (Number) right);
        }

        @Override
        public String describe(DataContext context) {
            return "multiplication";
        }
    }

    /** Division. */
    private static final class DivisionOperator extends BinaryOperatorExpression {
        @Override
        protected Object compute(Object left, Object right) throws ExprException {
            if (!(left instanceof Number) || !(right instanceof Number)) {
                throw new ExprException("Expected Number to the left and right of '/'.");
            }
            try {
                return NumberMath.divide((Number) left, (Number) right);
            } catch (ArithmeticException e) {
                throw new ExprException(e.getMessage(), e);
            }
        }

        @Override
        public String describe(DataContext context) {
            return "division";
        }
    }

}
