/*
 * Holds the direction props and align props sent to an onAlignChanged callback under the name
 * "AlignChangedEvent". FlowListData.resolveCardNumbers builds one and may take back a changed
 * DirectionProps.
 */
package com.huawei.page.flowlist;

import com.huawei.flexiblelayout.card.props.AlignProps;
import com.huawei.flexiblelayout.card.props.DirectionProps;

import unnamed.CallbackWrapper;

public class AlignChangedEvent extends CallbackWrapper.Payload {
    private final DirectionProps DirectionProps;
    private final AlignProps alignProps;

    AlignChangedEvent(DirectionProps DirectionProps,
            AlignProps alignProps) {
        super("AlignChangedEvent");
        this.DirectionProps = DirectionProps;
        this.alignProps = alignProps;
    }

    public DirectionProps getDirectionProps() {
        return DirectionProps;
    }

    public AlignProps getAlignProps() {
        return alignProps;
    }
}
