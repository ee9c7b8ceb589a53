package com.huawei.hmf.services.ui;

import android.app.Activity;
import android.os.Bundle;

import unnamed.BaseSource;
import unnamed.ProtocolRouter;

/**
 * A page of a module ready to be opened: its activity, and the protocol (the page's arguments)
 * that goes into the start intent. The protocol is filled through its setters before the page
 * is started.
 */
public class UIModule {
    private final Class<? extends Activity> activityClass;

    private final Descriptor descriptor;

    private final Bundle values = new Bundle();

    private final Object protocol;

    public UIModule(Class<? extends Activity> activityClass, Class<? extends BaseSource> protocolType,
            Class<? extends BaseSource> resultType) {
        this.activityClass = activityClass;
        this.descriptor = new Descriptor(protocolType, resultType);
        this.protocol = protocolType == null ? null : ProtocolRouter.create(protocolType, values);
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    /**
     * The page's protocol, writing into the values of the start intent; null when the page takes
     * none.
     */
    public Object getProtocol() {
        return protocol;
    }

    /**
     * The values the protocol wrote.
     */
    public Bundle getValues() {
        return values;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The protocol and result types a page declares.
     */
    public static final class Descriptor {
        private final Class<? extends BaseSource> protocolType;

        private final Class<? extends BaseSource> resultType;

        Descriptor(Class<? extends BaseSource> protocolType, Class<? extends BaseSource> resultType) {
            this.protocolType = protocolType;
            this.resultType = resultType;
        }

        public Class<? extends BaseSource> getProtocolType() {
            return protocolType;
        }

        public Class<? extends BaseSource> getResultType() {
            return resultType;
        }
    }
}
