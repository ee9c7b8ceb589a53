/*
 * Maps task type names to handler classes and creates a handler by reflection, passing the task's
 * JsonMap to its constructor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * TaskHandler 注册服务接口实现类
 */

public class TaskHandlerRegistry implements TaskHandlerRegistryService {
    private static final String TAG = "TaskHandlerRegistryServ";
    private Map<String, Class<? extends TaskHandler>> handlers;

    public TaskHandlerRegistry() {
        this.handlers = new HashMap<>();
    }

    @Override
    public TaskHandler createHandler(String taskType, JsonMap data) {
        // Unregistered types yield null.
        Class<? extends TaskHandler> taskHandlerClazz = this.handlers.get(taskType);
        if (taskHandlerClazz != null) {
            // Handler classes need a constructor that takes a single JsonMap.
            return (TaskHandler) ReflectionUtils.newInstance(taskHandlerClazz, new Class[]{JsonMap.class}, new Object[]{data});
        }
        return null;
    }

    @Override
    public void register(String type, Class<? extends TaskHandler> handlerClazz) {
        // A duplicate is logged, but the new class still replaces the old one.
        if (this.handlers.get(type) != null) {
            HiLog.warn(TAG, "TaskHandlerRegistryService.register called multiple times for same name " + type);
        }
        this.handlers.put(type, handlerClazz);
    }
}
