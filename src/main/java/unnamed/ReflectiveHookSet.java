/*
 * Base for sets of hook declarations, which produce a ModuleContext in one of two ways. build runs
 * the subclass's onPrepare, where addMethodHook and addClassHook write to a shared builder.
 * buildFiltered runs onFilter, where addHook queues entries, and keeps only the entries whose
 * target exists in the context registered under getHookName.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ReflectiveHookSet {
    /**
     * Entries are only ever appended, so a second buildFiltered call runs onFilter again on the
     * same list.
     */
    private List<ReflectiveHookSet.Entry> entries = new ArrayList<>();
    private final ModuleContext.ModuleDescriptorBuilder builder = ModuleContext.newBuilder();

    public ReflectiveHookSet() {
    }

    public abstract String getHookName();

    public ModuleContext build() {
        this.onPrepare();
        return this.builder.build();
    }

    public ModuleContext buildFiltered() {
        this.onFilter();
        ModuleContext.ModuleDescriptorBuilder subbuilder = ModuleContext.newBuilder();
        // Assumes the service manager is a ModuleProtocolRegistry that has an entry for this hook
        // name.
        ModuleContext context = ((ModuleProtocolRegistry) ServiceManager.getInstance()).find(this.getHookName()).getContext();
        Iterator iterator = this.entries.iterator();

        while(true) {
            while(true) {
                ReflectiveHookSet.Entry entry;
                // Skips entries that name a method the registered context cannot find on the
                // target class.
                do {
                    if (!iterator.hasNext()) {
                        return subbuilder.build();
                    }

                    entry = (ReflectiveHookSet.Entry)iterator.next();
                } while(entry.methodName != null && context.findMethod(entry.methodName, entry.targetClass) == null);

                // Reached with either a found method or no method name; an entry without a method
                // name is kept only when its target class itself is found.
                if (entry.methodName != null || context.findClass(entry.targetClass) != null) {
                    // Filtered hooks are always added with false as the third argument, whatever
                    // the subclass intended.
                    subbuilder.addHook(entry.hookName, entry.hookClass, false);
                }
            }
        }
    }

    public abstract void onPrepare();

    public void addMethodHook(Class<?> targetClass, String methodName, Class<?> hookClass, boolean flag) {
        this.builder.addMethodHook(targetClass, methodName, hookClass, flag);
    }

    public void addClassHook(String target, Class<?> defaultClass, Class<?> hookClass) {
        this.builder.addClassHook(target, null, defaultClass, hookClass);
    }

    protected void addHook(Class<?> targetClass, String methodName, String hookName, Class<?> hookClass) {
        ReflectiveHookSet.Entry entry = new ReflectiveHookSet.Entry();
        entry.targetClass = targetClass;
        entry.methodName = methodName;
        entry.hookName = hookName;
        entry.hookClass = hookClass;
        this.entries.add(entry);
    }

    public abstract void onFilter();

    private static class Entry {
        public Class targetClass;
        public String methodName;
        public String hookName;
        public Class hookClass;

        private Entry() {
        }
    }
}
