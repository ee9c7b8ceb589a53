/*
 * Holds a notification channel group's id, name, description, blocked flag and channels apart from
 * the platform class. Builder2 creates one from an id and writes name and description straight
 * into the package-private fields. The platform constructors copy every field from a
 * NotificationChannelGroup and wrap those of its channels that belong to this group.
 * toNotificationChannelGroup and builder() go back the other way but carry only id, name and
 * description.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NotificationChannelGroup用于创建频道组的对象.
 */
public class NotificationChannelGroupCompat {
    /**
     * Starts as an immutable empty list and is replaced only by the platform constructor, so
     * groups made by Builder2 report no channels.
     */
    private List<NotificationChannelWrapper> channels = Collections.<NotificationChannelWrapper>emptyList();
    CharSequence name;
    final String id;
    String description;
    /**
     * Set only from a platform group; the builder has no setter for it.
     */
    private boolean blocked;

    /**
     * Notification频道组构造器.
     */
    public static class Builder2 {
        final NotificationChannelGroupCompat group;

        /**
         * 构造器.
         * 组ID的id参数不能为 null
         *
         * @param id 的组 ID
         */
        public Builder2(@NonNull String id) {
            // Every setter writes into this one instance, so build returns the same object each
            // time, and later setter calls also change groups already returned.
            group = new NotificationChannelGroupCompat(id);
        }

        /**
         * 返回由此构建器设置的频道组.
         *
         * @return 频道组
         */
        @NonNull
        public NotificationChannelGroupCompat build() {
            return group;
        }

        /**
         * 设置组易于理解的描述.
         *
         * @param description 通知频道
         * @return 这个构造器.
         */
        @NonNull
        public Builder2 setDescription(@Nullable String description) {
            group.description = description;
            return this;
        }

        /**
         * 设置组对用户可见的名称.
         *
         * @param name 通知频道
         * @return 这个构造器.
         */
        @NonNull
        public Builder2 setName(@Nullable CharSequence name) {
            group.name = name;
            return this;
        }
    }

    NotificationChannelGroupCompat(@NonNull String id) {
        // The id is the only required value; name and description may stay null.
        this.id = Preconditions.checkNotNull(id);
    }

    /**
     * 从提供的 API 对象中重建组.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    NotificationChannelGroupCompat(@NonNull NotificationChannelGroup group) {
        this(group, Collections.<NotificationChannel>emptyList());
    }

    /**
     * 从框架 API 对象重建组.
     * 这也将从组成员那里恢复渠道
     *
     * @param channels 渠道列表（未使用，渠道取自 group）
     */
    @RequiresApi(Build.VERSION_CODES.O)
    NotificationChannelGroupCompat(@NonNull NotificationChannelGroup group,
                                   @NonNull List<NotificationChannel> channels) {
        // Delegating to the id constructor applies its null check before the other fields are
        // copied.
        this(group.getId());
        name = group.getName();
        description = group.getDescription();
        blocked = group.isBlocked();
        this.channels = createChannels(group.getChannels());
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private List<NotificationChannelWrapper> createChannels(List<NotificationChannel> channels) {
        List<NotificationChannelWrapper> createdChannels = new ArrayList<>();
        for (NotificationChannel oldChannel : channels) {
            // Keeps only channels whose group matches this id: for id "news", a channel in group
            // "news" is wrapped, while one in group "other" or in no group is dropped, since
            // equals returns false for both.
            if (id.equals(oldChannel.getGroup())) {
                createdChannels.add(new NotificationChannelWrapper(oldChannel));
            }
        }
        return createdChannels;
    }

    /**
     * 返回此组中的此组和频道的所有成员.
     *
     * @return 的渠道 通知_通道_组
     */
    @NonNull
    public List<NotificationChannelWrapper> getChannels() {
        return channels;
    }

    /**
     * 获取此组的描述，这是面向用户的解释
     * 组指的是什么.
     *
     * @return 该组的描述，或为空，如果没有描述.
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * 获取此组的 ID.
     *
     * @return 组的 ID.
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * 获取小组的名字，这是对用户可见的
     *
     * @return 该组的名称，或者为空.
     */
    @Nullable
    public CharSequence getName() {
        return name;
    }

    /**
     * 创建此对象的平台实例.
     *
     * @return 当前对象的平台实现.
     */
    NotificationChannelGroup toNotificationChannelGroup() {
        // The blocked flag and the channels are left out, so a round trip through this method
        // keeps only id, name and description.
        NotificationChannelGroup group = new NotificationChannelGroup(id, name);
        group.setDescription(description);
        return group;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * 从此组中重新创建一个构建器.
     */
    @NonNull
    public Builder2 builder() {
        return new Builder2(id)
                .setName(name)
                .setDescription(description);
    }
}
