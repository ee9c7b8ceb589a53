package com.huawei.flexiblelayout.css.adapter.wrapper;

/**
 * Base of the wrappers that apply the font properties of a text view's style; a text adapter
 * calls their public methods, each taking the view and the property's value.
 */
public class CSSFontWrapper {
}
