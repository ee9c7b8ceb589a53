package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link android.util.Log} 的增强版。
 * 本类可以屏蔽指定的 level，另外，可以设置 tag 前缀。
 * <br>
 * {@link #log(int, String, String)} 和 {@link #verboseFiltered(String, String)} 会自动加 setTagPrefix 的前缀
 * {@link #log(int, String, String, Throwable)} 和 {@link #verboseFiltered(String, String, Throwable)} 也是会自动加前缀的
 *
 * <p> 默认不打印 verbose 和 debug 日志，可以通过 {@link #setLevel(int)} 来控制是否要打印 verbose、debug、info、warn、error  5 个级别中的哪几个。
 */
public final class HiLog {

  /** 最低级别，通过 {@link #setLevel(int)} 设置后打印所有日志 */
  public static final int LEVEL_ALL  = 1;
  /**
   * Levels reuse the android.util.Log values, so LEVEL_ALL (1) sits below verbose (2) and
   * setLevel(LEVEL_ALL) lets every level through.
   */
  public static final int LEVEL_VERBOSE = android.util.Log.VERBOSE;
  public static final int LEVEL_DEBUG   = android.util.Log.DEBUG;
  public static final int LEVEL_INFO    = android.util.Log.INFO;
  public static final int LEVEL_WARN    = android.util.Log.WARN;
  public static final int LEVEL_ERROR   = android.util.Log.ERROR;

  /** 掺入日志的前缀 */
  private static String tagPrefix = "";
  /** 默认打印 info、warn、error 日志 */
  private static int minLevel = LEVEL_INFO;
  /** 基于 setLogFilter 设置的 verbose 日志过滤器 */
  @Nullable
  private static StringResolver logFilter;
  /**
   * Never null: setPrinter replaces null with a new default printer.
   */
  private static LogCallback printer = new DefaultLogPrinter();

  private HiLog() {
  }

  /**
   * 经过 {@link #setLogFilter(StringResolver)} 设置的过滤器处理后输出 verbose 日志，
   * 未设置过滤器或 msg 为 null 时输出 warn 提示。
   *
   * @see #verbose(String, String)
   * @see #verbose(String, String, Throwable)
   */
  public static void verboseFiltered(String tag, String msg) {
    // The fallback warning also passes through minLevel, so it is dropped when warn is filtered
    // out.
    if (logFilter != null && msg != null) {
      log(LEVEL_VERBOSE, tag, logFilter.resolve(msg));
    } else {
      log(LEVEL_WARN, tag, "pls call Log#setLogFilter first");
    }
  }

  /**
   * 经过 {@link #setLogFilter(StringResolver)} 设置的过滤器处理后输出 verbose 日志，
   * 未设置过滤器或 msg 为 null 时输出 warn 提示。
   *
   * @see #verbose(String, String)
   * @see #verbose(String, String, Throwable)
   */
  public static void verboseFiltered(String tag, String msg, Throwable tr) {
    if (logFilter != null && msg != null) {
      log(LEVEL_VERBOSE, tag, logFilter.resolve(msg), tr);
    } else {
      // The throwable is not logged on this path.
      log(LEVEL_WARN, tag, "pls call Log#setLogFilter first");
    }
  }

  /**
   * 普通的 verbose log，不经过 filter。
   *
   * @see #verboseFiltered(String, String)
   */
  public static void verbose(String tag, String msg) {
    log(LEVEL_VERBOSE, tag, msg);
  }

  public static void verbose(String tag, String msg, Throwable tr) {
    log(LEVEL_VERBOSE, tag, msg, tr);
  }

  /**
   * @see android.util.Log#d
   */
  public static void debug(String tag, String msg) {
    log(LEVEL_DEBUG, tag, msg);
  }

  public static void debug(String tag, String msg, Throwable tr) {
    log(LEVEL_DEBUG, tag, msg, tr);
  }

  /**
   * @see android.util.Log#i
   */
  public static void info(String tag, String msg) {
    log(LEVEL_INFO, tag, msg);
  }

  public static void info(String tag, String msg, Throwable tr) {
    log(LEVEL_INFO, tag, msg, tr);
  }

  /**
   * @see android.util.Log#w
   */
  public static void warn(String tag, String msg) {
    log(LEVEL_WARN, tag, msg);
  }

  public static void warn(String tag, String msg, Throwable tr) {
    log(LEVEL_WARN, tag, msg, tr);
  }

  /**
   * @see android.util.Log#e
   */
  public static void error(String tag, String msg) {
    log(LEVEL_ERROR, tag, msg);
  }

  public static void error(String tag, String msg, Throwable tr) {
    log(LEVEL_ERROR, tag, msg, tr);
  }

  /**
   * Compares the numeric values. For example, with minLevel 4 (info), debug (3) is dropped and
   * warn (5) passes.
   */
  public static boolean isLoggable(int level) {
    return level >= minLevel;
  }

  public static void log(int level, String tag, String msg) {
    log(level, tag, msg, null);
  }

  public static void log(int level, String tag, String msg, Throwable tr) {
    if (!isLoggable(level)) {
      return;
    }
    // For example, prefix "App" and tag "Net" give "App/Net"; with an empty prefix the tag is
    // unchanged.
    String performTag = tagPrefix.isEmpty() ? tag : tagPrefix + "/" + tag;
    printer.log(level, performTag, msg, tr);
  }

  /** 如果想要打印 verbose 和 debug 类型的 log，可以调用此方法 */
  public static void setLevel(int minLevel) {
    // Any int is accepted; a value above LEVEL_ERROR (6) silences all output.
    HiLog.minLevel = minLevel;
  }

  /**
   * 用于给 {@link #verboseFiltered(String, String)} 方法做 filter 回调
   */
  public static void setLogFilter(StringResolver logFilter) {
    // Null makes verboseFiltered fall back to the warning.
    HiLog.logFilter = logFilter;
  }

  /**
   * 替换底层打印实现，传入 null 时恢复默认实现
   *
   * @see #setPrinterLegacy
   */
  public static void setPrinter(@NonNull LogCallback printer) {
    HiLog.printer = printer == null ? new DefaultLogPrinter() : printer;
  }

  /**
   * set tag prefix, null is ignored.
   */
  public static void setTagPrefix(@NonNull String tagPrefix) {
    // Null keeps the current prefix; passing an empty string removes it.
    if (tagPrefix != null) {
      HiLog.tagPrefix = tagPrefix;
    }
  }

  /**
   * 兼容方法，等同于 {@link #setPrinter}
   *
   * @deprecated use {@link #setPrinter} instead
   */
  @Deprecated
  public static void setPrinterLegacy(@NonNull LogCallback printer) {
    setPrinter(printer);
  }
}
