package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;
import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The binder of the module service. It answers three transactions:
 * <ul>
 * <li>TRANSACTION_GET_SERVICE: a GetServiceRequest whose intent action names a module; the reply
 * is the status (STATUS_OK or STATUS_NOT_FOUND), the request code, and for a module that is
 * offered, a DataBuffer named after it whose data lists its services under "services".</li>
 * <li>TRANSACTION_CALL: a DataBuffer naming a registered service, its request fields in data;
 * the reply is the status and, for a known service, a DataBuffer with the answer's fields.</li>
 * <li>TRANSACTION_COMMAND: a source and an intent for the command handler; the reply is its
 * result.</li>
 * </ul>
 */
public class DiscoveryStub extends Binder {
    public static final String DESCRIPTOR = "com.huawei.hmf.orb.aidl.IDiscovery";

    public static final int TRANSACTION_GET_SERVICE = FIRST_CALL_TRANSACTION;

    public static final int TRANSACTION_CALL = FIRST_CALL_TRANSACTION + 1;

    public static final int TRANSACTION_COMMAND = FIRST_CALL_TRANSACTION + 2;

    public static final int STATUS_OK = 0;

    public static final int STATUS_BAD_REQUEST = 400;

    public static final int STATUS_NOT_FOUND = 404;

    public static final int STATUS_FAILED = 500;

    public static final String KEY_SERVICES = "services";

    private final RemoteCallHandler handler;

    public DiscoveryStub(RemoteCallHandler handler) {
        this.handler = handler;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_GET_SERVICE:
                data.enforceInterface(DESCRIPTOR);
                GetServiceRequest request = data.readInt() != 0 ? GetServiceRequest.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                writeService(request, reply);
                return true;
            case TRANSACTION_CALL:
                data.enforceInterface(DESCRIPTOR);
                DataBuffer call = data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                writeCall(call, reply);
                return true;
            case TRANSACTION_COMMAND:
                data.enforceInterface(DESCRIPTOR);
                String source = data.readString();
                Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                reply.writeInt(handler == null ? STATUS_NOT_FOUND : handler.handleCommand(source, intent));
                return true;
            default:
                return false;
        }
    }

    private static void writeService(GetServiceRequest request, Parcel reply) {
        Intent intent = request == null ? null : request.getIntent();
        String module = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(module)) {
            reply.writeInt(STATUS_BAD_REQUEST);
            reply.writeInt(request == null ? GetServiceRequest.DEFAULT_CODE : request.getCode());
            return;
        }
        boolean offered = PathSetRegistry.getInstance().getPaths().contains(module);
        reply.writeInt(offered ? STATUS_OK : STATUS_NOT_FOUND);
        reply.writeInt(request.getCode());
        if (offered) {
            DataBuffer answer = new DataBuffer(module);
            answer.data = new Bundle();
            answer.data.putStringArrayList(KEY_SERVICES, servicesOf(module));
            answer.writeToParcel(reply, 0);
        }
    }

    /**
     * The service interfaces the module repository knows for the module (empty when the module
     * is offered but not bootstrapped in this process).
     */
    private static ArrayList<String> servicesOf(String module) {
        ArrayList<String> services = new ArrayList<>();
        ServiceManager repository = ServiceManager.getRepository();
        if (repository instanceof ModuleProtocolRegistry) {
            AbstractModuleProtocol protocol = ((ModuleProtocolRegistry) repository).find(module);
            ModuleContext context = protocol == null ? null : protocol.getContext();
            if (context != null) {
                for (ClassHolder holder : context.getBindings()) {
                    services.add(holder.getLabel());
                }
            }
        }
        return services;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void writeCall(DataBuffer call, Parcel reply) {
        Class<?> providerClass = call == null ? null : ServiceProviderRegistry.getInstance().lookup(call.name);
        if (providerClass == null || !BaseServiceProvider.class.isAssignableFrom(providerClass)) {
            reply.writeInt(STATUS_NOT_FOUND);
            return;
        }
        ServiceMessage answer;
        try {
            BaseServiceProvider provider = (BaseServiceProvider) newInstance(providerClass);
            Class<?> paramsClass = provider.getParamsClass();
            ServiceMessage params = (ServiceMessage) newInstance(paramsClass);
            readFields(call.data, params);
            answer = provider.process(params);
        } catch (ReflectiveOperationException | RuntimeException e) {
            reply.writeInt(STATUS_FAILED);
            return;
        }
        reply.writeInt(STATUS_OK);
        DataBuffer result = new DataBuffer(call.name);
        result.data = writeFields(answer);
        result.writeToParcel(reply, 0);
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static List<Field> fieldsOf(Object object) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Copies text, numbers, flags and collections of text from the bundle into the fields of the
     * same name. The calling side reads answers with it too.
     */
    static void readFields(Bundle bundle, Object target) throws IllegalAccessException {
        if (bundle == null) {
            return;
        }
        for (Field field : fieldsOf(target)) {
            String key = field.getName();
            if (!bundle.containsKey(key)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(target, bundle.getString(key));
            } else if (type == int.class || type == Integer.class) {
                field.set(target, bundle.getInt(key));
            } else if (type == long.class || type == Long.class) {
                field.set(target, bundle.getLong(key));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(target, bundle.getBoolean(key));
            } else if (Collection.class.isAssignableFrom(type) && isTextCollection(field)) {
                ArrayList<String> values = bundle.getStringArrayList(key);
                field.set(target, Set.class.isAssignableFrom(type) && values != null ? new HashSet<>(values) : values);
            }
        }
    }

    /**
     * The text, number, flag and text-collection fields of the object in a bundle, under their
     * names. The calling side writes requests with it too.
     */
    static Bundle writeFields(Object source) {
        Bundle bundle = new Bundle();
        if (source == null) {
            return bundle;
        }
        try {
            for (Field field : fieldsOf(source)) {
                Object value = field.get(source);
                String key = field.getName();
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Collection && isTextCollection(field)) {
                    ArrayList<String> values = new ArrayList<>();
                    for (Object item : (Collection<?>) value) {
                        values.add(String.valueOf(item));
                    }
                    bundle.putStringArrayList(key, values);
                }
            }
        } catch (IllegalAccessException e) {
            return bundle;
        }
        return bundle;
    }

    private static boolean isTextCollection(Field field) {
        if (!(field.getGenericType() instanceof ParameterizedType)) {
            return false;
        }
        return ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == String.class;
    }
}
