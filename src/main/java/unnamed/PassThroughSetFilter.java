/*
 * A shared stateless chain step that returns the given set itself, unchanged, leaving an
 * expression chain's result as it is.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;

public class PassThroughSetFilter implements ExprChainEvaluator.ChainStep {

    public static final PassThroughSetFilter INSTANCE = new PassThroughSetFilter();

    @Override
    @NonNull
    public <T> LinkedHashSet<TreeNode<T>> transform(
            @NonNull LinkedHashSet<TreeNode<T>> result) {
        return result;
    }
}
