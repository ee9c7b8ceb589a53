package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path over a tree of nodes, split into the steps {@link ExprChainEvaluator} runs one after the
 * other. A leading '/' goes to the root of each node ({@link RootNodeCollector}) and '.' keeps
 * the nodes as they are ({@link PassThroughSetFilter}); steps are separated by '/'. The text is
 * read when the steps are first asked for, so a bad path shows up as an {@link ExprException}
 * from the evaluation.
 */
public class ExpressionChain {
    private static final String SEPARATOR = "/";

    private static final String SELF = ".";

    @NonNull
    private final String expression;

    private List<ExprChainEvaluator.ChainStep> steps;

    public ExpressionChain(@NonNull String expression) {
        this.expression = expression;
    }

    /**
     * @return the steps in the order they run
     * @throws ExprException when the path holds a step that is not known
     */
    @NonNull
    public synchronized List<ExprChainEvaluator.ChainStep> getSteps() throws ExprException {
        if (steps == null) {
            steps = Collections.unmodifiableList(parse(expression.trim()));
        }
        return steps;
    }

    private static List<ExprChainEvaluator.ChainStep> parse(String text) throws ExprException {
        List<ExprChainEvaluator.ChainStep> result = new ArrayList<>();
        String rest = text;
        if (rest.startsWith(SEPARATOR)) {
            result.add(RootNodeCollector.INSTANCE);
            rest = rest.substring(SEPARATOR.length());
        }
        if (rest.isEmpty()) {
            return result;
        }
        for (String part : rest.split(SEPARATOR, -1)) {
            String step = part.trim();
            if (SELF.equals(step)) {
                result.add(PassThroughSetFilter.INSTANCE);
            } else {
                throw new ExprException("unsupported step '" + step + "' in " + text);
            }
        }
        return result;
    }
}
