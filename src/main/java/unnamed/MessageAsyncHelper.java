/*
 * Reads and sets a Message's asynchronous flag by passing each public call to a nested helper that
 * calls Message.isAsynchronous or setAsynchronous directly. The public methods suppress the NewApi
 * lint check, while the helper class is marked as needing API 22.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Message;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Helper for reading and setting the asynchronous flag of a {@link Message}.
 */
public final class MessageAsyncHelper {
  private static boolean sFlagOne = true;
  private static boolean sFlagTwo = true;

  private MessageAsyncHelper() {
  }

  @SuppressLint("NewApi")
  public static boolean isAsync(@NonNull Message message) {
    return Api22Helper.isAsync(message);
  }

  @SuppressLint("NewApi")
  public static void setAsync(@NonNull Message message, boolean async) {
    Api22Helper.setAsync(message, async);
  }

  @RequiresApi(22)
  static class Api22Helper {
    private Api22Helper() {
    }

    /**
     * DoNotInline keeps these API 22 calls inside the helper class rather than letting them be
     * inlined into callers.
     */
    @DoNotInline
    static boolean isAsync(Message message) {
      return message.isAsynchronous();
    }

    @DoNotInline
    static void setAsync(Message message, boolean async) {
      message.setAsynchronous(async);
    }
  }
}
