package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;
import com.huawei.flexiblelayout.parser.expr.Expressions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the expression of a directive function ({@code if}, {@code for}); the expression may be
 * written bare or between double braces.
 */
public final class ExpressionParser {
    static final String IF = "if";
    static final String FOR = "for";

    private static final Pattern FOR_IN = Pattern.compile("^([A-Za-z_$][A-Za-z0-9_$]*)\\s+in\\s+(.+)$",
            Pattern.DOTALL);

    private ExpressionParser() {
    }

    public static Object parse(String function, String expression) throws ExprException {
        if (expression == null) {
            throw new ExprException("no expression for " + function);
        }
        String body = StyleExpression.body(expression);
        if (IF.equals(function)) {
            return new FunctionExpression(IF, null, Expressions.parse(body));
        }
        if (FOR.equals(function)) {
            Matcher matcher = FOR_IN.matcher(body);
            if (matcher.matches()) {
                return new FunctionExpression(FOR, matcher.group(1), Expressions.parse(matcher.group(2).trim()));
            }
            return new FunctionExpression(FOR, null, Expressions.parse(body));
        }
        throw new ExprException("unknown function " + function);
    }
}
