package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * The headers the app sends with its picture and file requests: the base ones (client and
 * language), and for a file transfer also what the transfer is.
 */
public final class NetConfig {
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_LANGUAGE = "Accept-Language";
    private static final String HEADER_AUTO_START = "X-Transfer-AutoStart";
    private static final String HEADER_LABEL = "X-Transfer-Label";
    private static final String HEADER_DESCRIPTION = "X-Transfer-Description";
    private static final String HEADER_TARGET = "X-Transfer-Target";
    private static final NetConfig INSTANCE = new NetConfig();

    private NetConfig() {
    }

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    /**
     * @return the base headers, read now (so a language change is seen)
     */
    public Config getConfig() {
        HashMap<String, String> headers = new HashMap<>();
        Context context = AppContext.getContext();
        String client = context == null ? "magazine" : context.getPackageName();
        headers.put(HEADER_USER_AGENT, client + " (Android " + Build.VERSION.RELEASE + ")");
        headers.put(HEADER_LANGUAGE, Locale.getDefault().toLanguageTag());
        return new Config(headers);
    }

    /**
     * Starts the headers of a file transfer.
     */
    public TransferHeaders withAutoStart(boolean autoStart) {
        return new TransferHeaders(getConfig().getHeaders()).put(HEADER_AUTO_START, String.valueOf(autoStart));
    }

    /**
     * The base headers.
     */
    public static final class Config {
        private final HashMap<String, String> headers;

        Config(HashMap<String, String> headers) {
            this.headers = headers;
        }

        /**
         * @return a copy of the headers
         */
        public HashMap<String, String> getHeaders() {
            return new HashMap<>(headers);
        }
    }

    /**
     * The headers of one file transfer; empty values are left out.
     */
    public static final class TransferHeaders {
        private final HashMap<String, String> headers;

        TransferHeaders(HashMap<String, String> headers) {
            this.headers = headers;
        }

        private TransferHeaders put(String name, String value) {
            if (value != null && !value.isEmpty()) {
                headers.put(name, value);
            }
            return this;
        }

        public TransferHeaders withLabel(String label) {
            return put(HEADER_LABEL, label);
        }

        public TransferHeaders withDescription(String description) {
            return put(HEADER_DESCRIPTION, description);
        }

        public TransferHeaders withTarget(String target) {
            return put(HEADER_TARGET, target);
        }

        public HashMap<String, String> build() {
            return new HashMap<>(headers);
        }
    }
}
