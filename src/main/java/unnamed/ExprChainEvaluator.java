/*
 * Parses an expression string into a chain of steps once, then applies those steps in order to a
 * set of tree nodes that starts as just the source node. Each step maps the current ordered set to
 * a new one, and evaluation stops with an empty set as soon as no nodes are left.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

public class ExprChainEvaluator {

    @NonNull
    private final ExpressionChain expression;
    public ExprChainEvaluator(@NonNull String expr) {
        this.expression = new ExpressionChain(expr);
    }
    @NonNull
    public <T> Collection<TreeNode<T>> evaluate(@NonNull TreeNode<T> source) throws ExprException {
        // LinkedHashSet keeps the order nodes are added in and drops duplicates between steps.
        LinkedHashSet<TreeNode<T>> data = new LinkedHashSet<>();
        data.add(source);
        for(ChainStep step : expression.getSteps()) {
            if (!data.isEmpty()) {
                data = step.transform(data);
            } else {
                // Remaining steps are skipped once nothing is left, and the empty result is an
                // immutable set.
                return Collections.emptySet();
            }
        }
        // With zero steps the result is just the source node.
        return data;
    }
    public interface SetTransform {
        @NonNull
        <T> LinkedHashSet<TreeNode<T>> transform(@NonNull LinkedHashSet<TreeNode<T>> source);
    }
    public interface ChainStep {
        @NonNull
        <T> LinkedHashSet<TreeNode<T>> transform(@NonNull LinkedHashSet<TreeNode<T>> source);
    }
}
