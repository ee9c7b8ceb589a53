/*
 * Static entry point that passes text straight to StringHelper.convert.
 */
package unnamed;

public abstract class TextTransforms {

    public static String transform(String text) {
        return StringHelper.convert(text);
    }
}
