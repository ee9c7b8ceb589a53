package unnamed;

import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A call in an expression, {@code name(args)} or {@code owner.name(args)}: the method is looked
 * up among the objects registered for CSS and layout expressions (the preset functions for a
 * plain name, the object registered under the owner's name otherwise) and called with the
 * evaluated arguments.
 */
public class CallNode implements ExpressionNode {
    private final String owner;
    private final String method;
    private final List<ExpressionNode> arguments;

    public CallNode(String owner, String method, List<ExpressionNode> arguments) {
        this.owner = owner == null ? "" : owner;
        this.method = method;
        this.arguments = arguments == null ? Collections.emptyList() : new ArrayList<>(arguments);
    }

    public String getMethod() {
        return method;
    }

    @Override
    public Object evaluate(DataContext context) throws ExprException {
        ArgumentResolver resolver = ArgumentResolverRegistry.resolve(owner);
        EventBus.MethodInvoker invoker = resolver != null ? resolver.resolve(method) : null;
        if (invoker == null) {
            throw new ExprException("no function " + (owner.isEmpty() ? method : owner + "." + method));
        }
        Object[] values = new Object[arguments.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = arguments.get(i).evaluate(context);
        }
        try {
            return invoker.invoke(context, values);
        } catch (Exception e) {
            throw new ExprException("call " + method + " failed: " + e.getMessage(), e);
        }
    }
}
