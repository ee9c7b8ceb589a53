package unnamed;

public interface StringPairFactory {
   /**
    * Creates a ResolvedValue for the given key and default value.
    */
   ResolvedValue create(@ev3 String key, @ev3 String defaultValue);
}
