/*
 * Decides per key whether a serializer may write a property. Targets that are null or not of
 * targetClass pass untouched. Otherwise an excluded key is refused, then nesting deeper than
 * maxDepth is refused, and finally the key must be in allowedKeys unless that set is empty.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class KeyFilter implements KeyPreFilter {
    private final Set<String> allowedKeys = new HashSet<>();
    private final Set<String> excludedKeys = new HashSet<>();
    private final Class<?> targetClass;
    private int maxDepth = 0;


    public KeyFilter(String... keys) {
        this(null, keys);
    }

    public KeyFilter(Class<?> targetClass, String... keys) {
        this.targetClass = targetClass;
        for (String key : keys) {
            if (key != null) {
                this.allowedKeys.add(key);
            }
        }
    }

    @Override
    public boolean accept(SerializeSession session, Object target, String key) {
        if (target == null) {
            return true;
        }

        if (targetClass != null && !targetClass.isInstance(target)) {
            return true;
        }

        if (excludedKeys.contains(key)) {
            return false;
        }

        // Depth counts the levels from session.currentLevel up through its parents. With maxDepth
        // 2 and three levels, the third step exceeds it and the key is refused. A value of 0 or
        // less turns the check off.
        if (maxDepth > 0) {
            int depth = 0;
            NestingLevel level = session.currentLevel;
            while (level != null) {
                depth++;
                if (depth > maxDepth) {
                    return false;
                }
                level = level.parent;
            }
        }

        // An empty allowed set accepts every key that passed the earlier checks.
        return allowedKeys.size() == 0 || allowedKeys.contains(key);
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Set<String> getExcludedKeys() {
        return excludedKeys;
    }

    public Set<String> getAllowedKeys() {
        return allowedKeys;
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    public void setMaxDepth(int maxDepth) {
        this.maxDepth = maxDepth;
    }
}
