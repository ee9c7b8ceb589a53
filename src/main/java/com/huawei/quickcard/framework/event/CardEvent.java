package com.huawei.quickcard.framework.event;

/**
 * An event raised by a card, known by its name.
 */
public interface CardEvent {
    String name();
}
