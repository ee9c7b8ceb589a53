/*
 * Holds the calling package, module name and action target of one action call, built through the
 * nested Builder2. Its setters store values and return the same builder so calls chain, and build
 * hands the builder to the package-private constructor, which copies each field. A calling package
 * left unset is filled in from the application context at construction.
 */
package unnamed;

/**
 * Action调用请求的基本信息
 */
public class ActionInvocation {

    /**
     * 调用者的包名
     */
    private String callingPackageName;
    /**
     * 调用的Module的名称
     */
    private String moduleName;
    /**
     * 方法的执行目标信息
     */
    private ActionTarget action;

    ActionInvocation(Builder2 builder) {
        callingPackageName = builder.callingPackageName;
        // A null calling package is replaced by the context's package name when build runs, not
        // when the setter runs, so AppContextHolder must already hold a context by then.
        if (callingPackageName == null) {
            callingPackageName = AppContextHolder.getContext().getPackageName();
        }
        moduleName = builder.moduleName;
        action = builder.action;
    }

    public static Builder2 builder() {
        return new Builder2();
    }

    public String getCallingPackageName() {
        return callingPackageName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public ActionTarget getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "ActionInvocation{" +
                "CallingPackageName='" + callingPackageName + '\'' +
                ", ModuleName='" + moduleName + '\'' +
                ", " + action +
                '}';
    }

    public static class Builder2 {
        private String callingPackageName;
        private String moduleName;
        private ActionTarget action;

        /**
         * Private, so ActionInvocation.builder() is the only way to get a builder.
         */
        private Builder2() {

        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several invocations.
         */
        public ActionInvocation build() {
            return new ActionInvocation(this);
        }

        public Builder2 setCallingPackageName(String callingPackageName) {
            this.callingPackageName = callingPackageName;
            return this;
        }

        public Builder2 setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder2 setAction(ActionTarget action) {
            this.action = action;
            return this;
        }
    }
}
