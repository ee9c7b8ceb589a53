package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 负责将成员变量写入Parcel对象以及从Parcel对象读回成员变量的处理器。
 * @see AutoParcelable
 */
public interface ParcelableFieldWriter<T> {

    /**
     * 将本地的数据写入至Parcel对象，以供远端从Parcel对象上读取。
     */
    void writeField(Parcel out, Field field, int id, T value,
                    int parcelableFlags, boolean stable);

    /**
     * 读取Parcel对象上的数据到本地，本地接收这些数据以便初始化变量。
     */
    void readField(AutoParcelable parcelable, Field field, Parcel in,
                   int id, Map<String, String> map) throws IllegalAccessException;
}
