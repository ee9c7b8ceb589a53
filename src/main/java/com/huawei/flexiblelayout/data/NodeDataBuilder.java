package com.huawei.flexiblelayout.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.FieldLabel;
import unnamed.JsonArrayLike;
import unnamed.JsonBean;
import unnamed.JsonMap;
import unnamed.JsonObjectWrapper;
import unnamed.JsonUtils;
import unnamed.HiLog;
import unnamed.StyleSheet;
import unnamed.TaskHandler;

/**
 * Makes the objects of the layout data tree: node data with their children, and card data of a
 * card's own data class, whose {@link FieldLabel} fields are filled from the card's data map.
 */
public final class NodeDataBuilder {
    private static final String TAG = "NodeDataBuilder";

    private String type = NodeDataFactory.TYPE;
    private Class<?> dataClass;
    private JsonMap data;
    private StyleSheet cssRule;
    private String id;
    private boolean visible = true;
    private TaskHandler taskHandler;
    private final List<LayoutNode> children = new ArrayList<>();

    private NodeDataBuilder() {
    }

    public static NodeDataBuilder create() {
        return new NodeDataBuilder();
    }

    public NodeDataBuilder setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * The class of the object made: a LayoutNode subclass with a constructor taking the type.
     */
    public NodeDataBuilder setDataClass(Class<?> dataClass) {
        this.dataClass = dataClass;
        return this;
    }

    public NodeDataBuilder setData(JsonMap data) {
        this.data = data;
        return this;
    }

    public NodeDataBuilder setCssRule(StyleSheet cssRule) {
        this.cssRule = cssRule;
        return this;
    }

    public NodeDataBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public NodeDataBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public NodeDataBuilder setTaskHandler(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
        return this;
    }

    public NodeDataBuilder addChild(LayoutNode child) {
        if (child != null) {
            children.add(child);
        }
        return this;
    }

    /**
     * Node data of the type (children added); the data class must be an FLNodeData class, plain
     * FLNodeData when none is set.
     */
    public FLNodeData build() {
        Class<?> requested = dataClass;
        if (requested == null) {
            dataClass = FLNodeData.class;
        }
        LayoutNode node = buildNode();
        dataClass = requested;
        if (node instanceof FLNodeData) {
            return (FLNodeData) node;
        }
        FLNodeData wrapper = NodeDataFactory.getDefault().createNodeData();
        wrapper.addChild(node);
        return wrapper;
    }

    /**
     * The object of the data class (a card's data or a node's), filled from the data map.
     */
    public LayoutNode buildNode() {
        Class<?> cls = dataClass != null ? dataClass : (children.isEmpty() && taskHandler == null
                ? LayoutNode.class : FLNodeData.class);
        LayoutNode node = instantiate(cls, type);
        if (node == null) {
            node = children.isEmpty() ? new LayoutNode(type) : new FLNodeData(type);
        }
        if (id != null) {
            node.setId(id);
        }
        JsonMap map = data != null ? data : JsonUtils.createEmpty();
        node.setData(map);
        bindFields(node, map);
        if (cssRule != null) {
            node.setCssRule(cssRule);
        }
        if (!visible) {
            node.setVisible(false);
            node.clearDirty();
        }
        if (node instanceof FLNodeData) {
            FLNodeData nodeData = (FLNodeData) node;
            if (taskHandler != null) {
                nodeData.setTaskHandler(taskHandler);
            }
            for (LayoutNode child : children) {
                nodeData.addChild(child);
            }
        }
        return node;
    }

    private static LayoutNode instantiate(Class<?> cls, String type) {
        if (!LayoutNode.class.isAssignableFrom(cls)) {
            HiLog.warn(TAG, "not node data: " + cls.getName());
            return null;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return (LayoutNode) constructor.newInstance(type);
        } catch (ReflectiveOperationException | RuntimeException e) {
            HiLog.warn(TAG, "cannot create " + cls.getName() + ": " + e);
            return null;
        }
    }

    /**
     * Fills the fields marked with {@link FieldLabel} (the label, or the field name when the label
     * is empty, is the key) from the map; keys the map lacks leave the field as it is.
     */
    static void bindFields(Object target, JsonObjectWrapper map) {
        for (Class<?> cls = target.getClass(); cls != null && cls != LayoutNode.class && cls != Object.class;
                cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                FieldLabel label = field.getAnnotation(FieldLabel.class);
                if (label == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = label.value().isEmpty() ? field.getName() : label.value();
                Object value = map.get(key);
                if (value == null) {
                    continue;
                }
                try {
                    Object converted = convert(value, field.getType(), field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(target, converted);
                    }
                } catch (IllegalAccessException | RuntimeException | JSONException e) {
                    HiLog.warn(TAG, "cannot set " + key + ": " + e);
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type, Type genericType) throws JSONException {
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return JsonUtils.stringOf(value);
        }
        if (type == int.class || type == Integer.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? number.intValue() : null;
        }
        if (type == long.class || type == Long.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? number.longValue() : null;
        }
        if (type == double.class || type == Double.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? number.doubleValue() : null;
        }
        if (type == float.class || type == Float.class) {
            Number number = JsonUtils.numberOf(value);
            return number != null ? number.floatValue() : null;
        }
        if (type == boolean.class || type == Boolean.class) {
            return JsonUtils.booleanOf(value);
        }
        if (type == JSONObject.class && value instanceof JsonObjectWrapper) {
            return JsonUtils.toJSONObject((JsonObjectWrapper) value);
        }
        if (type == JSONArray.class && value instanceof JsonArrayLike) {
            return JsonUtils.toJSONArray((JsonArrayLike) value);
        }
        if (type == List.class && value instanceof JsonArrayLike) {
            JsonArrayLike array = (JsonArrayLike) value;
            List<Object> list = new ArrayList<>(array.size());
            Type element = genericType instanceof ParameterizedType
                    ? ((ParameterizedType) genericType).getActualTypeArguments()[0] : null;
            for (int i = 0; i < array.size(); i++) {
                Object item = element instanceof Class ? convert(array.get(i), (Class<?>) element, element)
                        : array.get(i);
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }
        if (value instanceof JsonObjectWrapper && JsonBean.class.isAssignableFrom(type)) {
            // a bean of the data class (a list item or a nested object), filled the same way
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object bean = constructor.newInstance();
                bindFields(bean, (JsonObjectWrapper) value);
                return bean;
            } catch (ReflectiveOperationException e) {
                HiLog.warn(TAG, "cannot make " + type.getName() + ": " + e);
            }
        }
        return null;
    }
}
