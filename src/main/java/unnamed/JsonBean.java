package unnamed;

/**
 * A bean whose annotated fields ({@link JsonField}, {@link JsonKey} or {@link FieldLabel}) are
 * written to JSON; the key is the annotation value, or the field name when it is empty.
 */
public interface JsonBean {
    /**
     * JSON object text of the annotated fields; fields holding null are left out.
     */
    default String toJson() {
        return JsonBeanCodec.write(this).toString();
    }
}
