package com.huawei.flexiblelayout.css.adapter.type;

/**
 * A value of a CSS property of a node's style.
 */
public abstract class CSSValue {
}
