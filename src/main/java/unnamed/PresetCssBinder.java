/*
 * On construction, registers a PresetCSSMethod built from the engine registry under the empty
 * name. register passes every name/object pair to the static ArgumentResolverRegistry, so entries
 * are shared globally rather than kept per binder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.css.function.PresetCSSMethod;

public class PresetCssBinder implements CssMethodRegistry {

    public PresetCssBinder(@NonNull FlexLayoutRegistry engineRegistry) {
        register("", new PresetCSSMethod(engineRegistry));
    }

    @Override
    public void register(@NonNull String name, @NonNull Object object) {
        ArgumentResolverRegistry.register(name, object);
    }
}
