/*
 * Holds one node of a layout tree: its type, id, JSON data, style rule, event callbacks and tags,
 * with the parent reached through a NodeReference. Changing visibility marks the node dirty and
 * calls update. update goes to the node's own update listener if it has one; otherwise it climbs
 * from parent to parent until it reaches a node that has a listener or runs out of parents.
 * getComputedVisible combines the node's own visible flag, which subclasses can change through
 * onVisibleGet, with the visibility of the style rule.
 */
package com.huawei.flexiblelayout.data;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackWrapper;
import unnamed.ComputedVisibility;
import unnamed.JsonMap;
import unnamed.NodeReference;
import unnamed.StyleSheet;

public class LayoutNode implements NodeReference<LayoutNode>, ComputedVisibility {
    private final String type;
    private String nodeId;
    private JsonMap data;
    private StyleSheet cssRule;
    /**
     * getParent resolves this reference with get() each time it is called, so the parent is not
     * stored as a direct node.
     */
    private NodeReference<LayoutNode> parent;
    private UpdateListener updateListener;
    /**
     * events and tags stay null until the first addEvent or setTag. Their getters return null both
     * before that call and for keys that are missing.
     */
    private Map<String, CallbackWrapper> events;
    private Map<String, Object> tags;

    private boolean visible = true;
    /**
     * Only setVisible sets this flag, and only when the value actually changes; clearDirty resets
     * it.
     */
    private boolean dirty = false;

    public LayoutNode(String type) {
        this.type = type;
    }

    void setId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void addEvent(String eventId, CallbackWrapper event) {
        if (events == null) {
            events = new HashMap<>();
        }
        events.put(eventId, event);
    }

    boolean isDirty() {
        return dirty;
    }

    void setData(JsonMap data) {
        this.data = data;
    }

    /**
     * Ignores its argument and always clears the parent.
     */
    void detachParent(NodeReference<LayoutNode> node) {
        setParent(null);
    }

    void setParent(NodeReference<LayoutNode> node) {
        this.parent = node;
    }

    NodeReference<LayoutNode> getParentReference() {
        return parent;
    }

    @Override
    public LayoutNode getParent() {
        return parent != null ? parent.get() : null;
    }

    void clearDirty() {
        dirty = false;
    }

    void setUpdateListener(UpdateListener l) {
        this.updateListener = l;
    }

    void setCssRule(StyleSheet cssRule) {
        this.cssRule = cssRule;
    }

    /**
     * Stores the reference and always reports success.
     */
    boolean attachParent(NodeReference<LayoutNode> node) {
        setParent(node);
        return true;
    }

    /**
     * Return computed visibility: {@code View.GONE} when the node is hidden, otherwise the
     * visibility of the css rule, or {@code View.VISIBLE} when there is no rule.
     */
    @Override
    public int getComputedVisible() {
        if (!isVisible()) { // node.visibility
            return View.GONE;
        }
        StyleSheet cssRule = getCssRule();
        return cssRule == null ? View.VISIBLE : cssRule.getVisibility();
    }

    public StyleSheet getCssRule() {
        // Returns the rule that getRule() resolves from the stored sheet, not the stored sheet
        // itself, or null when no sheet is set.
        return cssRule == null ? null : cssRule.getRule();
    }

    public JsonMap getData() {
        return data;
    }

    public CallbackWrapper getEvent(String eventId) {
        return events == null ? null : events.get(eventId);
    }

    public String getId() {
        return nodeId;
    }

    /**
     * The reuse identifier equals the type, so all nodes of one type share an identifier.
     */
    public String getReuseIdentifier() {
        return getType();
    }

    public Object getTag(String key) {
        return tags == null ? null : tags.get(key);
    }

    public String getType() {
        return type;
    }

    /**
     * Final, so the stored flag is always read through onVisibleGet; a subclass can change the
     * reported value without changing the field.
     */
    public final boolean isVisible() {
        return onVisibleGet(visible);
    }

    protected boolean onVisibleGet(boolean visible) {
        return visible;
    }

    public void setTag(String key, Object tag) {
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(key, tag);
    }

    /**
     * Set visible status of this node.
     *
     * @param visible true if the node is visible.
     */
    public final void setVisible(boolean visible) {
        // Setting the current value again returns early, so there is no dirty mark and no update.
        if (this.visible != visible) {
            this.visible = visible;
            this.dirty = true;
            update();
        }
    }

    public void update() {
        if (updateListener != null) {
            updateListener.update(this);
        } else {
            // With no listener, the update moves up to the parent. For example, in leaf → middle →
            // root, where only root has a listener, the listener receives root, not leaf.
            LayoutNode parent = getParent();
            if (parent != null) {
                parent.update();
            }
        }
    }
}
