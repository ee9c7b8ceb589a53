/*
 * Evaluates a conditional expression: the condition is fixed at construction and the two branches
 * are set afterwards, so evaluate needs isComplete to hold first.
 */
package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class TernaryExpr extends ExpressionBase implements OperatorExpression {

    private final ExpressionNode condition;
    private ExpressionNode trueExpr;
    private ExpressionNode falseExpr;

    public TernaryExpr(ExpressionNode condition) {
        this.condition = condition;
    }

    @Override
    public boolean isComplete() {
        return trueExpr != null && condition != null && falseExpr != null;
    }

    @Override
    public void setTrueExpr(ExpressionNode expression) {
        trueExpr = expression;
    }

    @Override
    public void setFalseExpr(ExpressionNode expression) {
        falseExpr = expression;
    }

    @Override
    public Object evaluate(DataContext context) throws ExprException {
        // Only the chosen branch is evaluated, so the other branch's errors or effects never
        // occur.
        if (ExprUtils.isTruthy(condition.evaluate(context))) {
            return trueExpr.evaluate(context);
        } else {
            return falseExpr.evaluate(context);
        }
    }

    @Override
    public String getType(DataContext context) throws ExprException {
        // Returns the same label whatever the context.
        return "ternary";
    }
}
