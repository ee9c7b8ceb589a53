package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.app.NotificationChannel;
import android.os.Build;

/**
 * A copy of the main settings of a platform notification channel, readable on every SDK.
 */
public class NotificationChannelWrapper {
    private final String id;
    private final CharSequence name;
    private final String description;
    private final int importance;
    private final String groupId;

    @RequiresApi(Build.VERSION_CODES.O)
    NotificationChannelWrapper(@NonNull NotificationChannel channel) {
        this.id = channel.getId();
        this.name = channel.getName();
        this.description = channel.getDescription();
        this.importance = channel.getImportance();
        this.groupId = channel.getGroup();
    }

    @NonNull
    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getImportance() {
        return importance;
    }

    public String getGroup() {
        return groupId;
    }
}
