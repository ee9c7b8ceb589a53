package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.IdentityHashMap;

/**
 * One run of writing values as JSON: the output, the writers' configuration, the place in the
 * object graph and the objects met so far, which are written again as references.
 */
public class JsonWriteSession {
    public final JsonOutput out;

    public final WriteConfig config;

    public WriteContext context;

    public IdentityHashMap<Object, WriteContext> references;

    private int indent;

    public JsonWriteSession(JsonOutput out) {
        this(out, WriteConfig.getGlobal());
    }

    public JsonWriteSession(JsonOutput out, WriteConfig config) {
        this.out = out;
        this.config = config;
    }

    /**
     * Enters object (under parent, as fieldName); it is remembered for reference detection unless
     * DisableCircularReferenceDetect is set.
     */
    public void setContext(WriteContext parent, Object object, Object fieldName, int features) {
        if (out.isEnabled(SerializerFeature.DisableCircularReferenceDetect)) {
            return;
        }
        context = new WriteContext(parent, object, fieldName, features);
        if (references == null) {
            references = new IdentityHashMap<>();
        }
        references.put(object, context);
    }

    /**
     * Writes {"$ref":path} for an object met before: "@" for the current object, ".." for its
     * parent, else its path from the root.
     */
    public void writeReference(Object object) {
        String path;
        if (context != null && context.object == object) {
            path = "@";
        } else if (context != null && context.parent != null && context.parent.object == object) {
            path = "..";
        } else {
            WriteContext target = references == null ? null : references.get(object);
            path = target == null ? "$" : target.toString();
        }
        out.write("{\"$ref\":\"");
        out.write(path);
        out.write("\"}");
    }

    public void incrementIndent() {
        indent++;
    }

    public void decrementIndent() {
        indent--;
    }

    public void println() {
        out.write('\n');
        for (int i = 0; i < indent; i++) {
            out.write('\t');
        }
    }

    public void write(Object object) throws IOException {
        writeWithFieldName(object, null);
    }

    public void writeWithFieldName(Object object, Object fieldName) throws IOException {
        if (object == null) {
            out.writeNull();
            return;
        }
        config.getObjectWriter(object.getClass()).writeObject(this, object, fieldName, null);
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
