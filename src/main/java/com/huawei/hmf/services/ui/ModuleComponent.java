package com.huawei.hmf.services.ui;

import unnamed.ClassHolder;
import unnamed.ProtocolHandler;

/**
 * A component that a module offers under a path: the handler of the module and the class
 * bound to the path.
 */
public class ModuleComponent {
    protected final ProtocolHandler handler;

    protected final ClassHolder binding;

    public ModuleComponent(ProtocolHandler handler, ClassHolder binding) {
        this.handler = handler;
        this.binding = binding;
    }

    /**
     * The class bound to the path.
     */
    public ClassHolder getBinding() {
        return binding;
    }
}
