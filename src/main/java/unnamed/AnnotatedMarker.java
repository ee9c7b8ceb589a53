package unnamed;

@AnnotationMeta
public @interface AnnotatedMarker {
}
