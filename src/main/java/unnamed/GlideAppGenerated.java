/*
 * Marks a type, with class-file retention only, with a generated Glide app class name defaulting
 * to GlideApp.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.CLASS)
public @interface GlideAppGenerated {

    /**
     * 定义 Glide App 生成类的名称
     */
    String glideName() default "GlideApp";
}
