/*
 * Builds analytics events through a fluent API. Each subclass supplies a fixed event ID, and its
 * own setters plus the shared ones here add key-value pairs to one EventData.Params object created
 * with that ID. The self-typed parameter T lets shared setters such as result or errorCode return
 * the concrete subclass, so calls chain, for example new
 * PageEvent().pageId(id).result(0).elapse(120).track(context). Calling track last builds the
 * params and hands them to the EventTracker service looked up from FlexLayoutRegistry, and if no
 * tracker is found the event is dropped silently.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;

public abstract class BaseEvent<T extends BaseEvent> {
    private static final String RESULT = "result";
    private static final String RELATION_ID = "relationId";

    private static final String ERROR_MSG = "errorMsg";
    private static final String ERROR_CODE = "errorCode";

    private static final String ELAPSE = "elapse";

    private static final String URI = "uri";

    /**
     * Initialized during construction by calling the abstract eventId(), so that call runs before
     * any subclass field initializer or constructor body. Implementations must not depend on
     * subclass instance state, and every one here returns a string literal.
     */
    protected EventData.Params params = new EventData.Params(eventId());

    protected BaseEvent() {
        // This block is intentionally left blank
    }

    /**
     * Read once, from the params initializer, so the ID of an instance is fixed at construction;
     * each nested subclass returns its own constant.
     */
    @NonNull
    protected abstract String eventId();

    /**
     * Records a numeric value when the key is non-empty; the number itself is passed on unchecked.
     * Returns the shared params rather than this, so subclass setters call it only for its effect
     * and then return themselves.
     */
    protected EventData.Params putNumber(String key, Number number) {
        if (!TextUtils.isEmpty(key)) {
            params.putNumber(key, number);
        }
        return params;
    }

    /**
     * Drops the pair when either the key or the value is null or empty, so optional string setters
     * such as errorMsg(null) or uri("") leave the event unchanged.
     */
    protected EventData.Params putString(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.putString(key, value);
        }
        return params;
    }

    /**
     * Only the key is checked because a primitive boolean has no empty state; false is recorded
     * just like true.
     */
    protected EventData.Params putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            params.putBoolean(key, value);
        }
        return params;
    }

    /**
     * 相对应的事件ID
     */
    public T relationId(String relationId) {
        putString(RELATION_ID, relationId);
        // This unchecked cast is correct only when a subclass declares itself as T, as every
        // nested class here does (e.g. PageEvent extends BaseEvent<PageEvent>).
        return (T) this;
    }

    public T result(int r) {
        putNumber(RESULT, r);
        return (T) this;
    }

    public T elapse(long elapse) {
        // Negative durations are discarded: elapse(-5) records nothing, while elapse(0) records 0.
        if (elapse >= 0) {
            putNumber(ELAPSE, elapse);
        }
        return (T) this;
    }

    public T errorCode(int errorCode) {
        putNumber(ERROR_CODE, errorCode);
        return (T) this;
    }

    public T errorMsg(String errorMsg) {
        putString(ERROR_MSG, errorMsg);
        return (T) this;
    }

    /**
     * Call after all setters, because this builds the accumulated params and passes them to the
     * tracker. The context is used only to locate the registry's EventTracker service, and when
     * none is returned nothing is sent and no error is raised.
     */
    public void track(Context context) {
        EventTracker tracker = FlexLayoutRegistry.getInstance(context).getService(EventTracker.class);
        if (tracker != null) {
            tracker.track(params.build());
        }
    }

    /**
     * 0x2010101 页面曝光事件
     */
    public static class PageExposeEvent extends BaseEvent<PageExposeEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010101";
        }

        public PageExposeEvent pageId(String pageId) {
            // Same effect as PageEvent.pageId, since putString already ignores null or empty
            // values.
            if (!TextUtils.isEmpty(pageId)) {
                putString("pageId", pageId);
            }
            return this;
        }

    }

    /**
     * 0x2010201 页面事件
     */
    public static class PageEvent extends BaseEvent<PageEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010201";
        }

        public PageEvent pageId(String pageId) {
            putString("pageId", pageId);
            return this;
        }

    }

    /**
     * 0x2010202 数据填充事件
     */
    public static class DataPageEvent extends BaseEvent<DataPageEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010202";
        }

        /**
         * Stores its argument under the dataId key, whatever the parameter is named.
         */
        public DataPageEvent dataId(String pageId) {
            putString("dataId", pageId);
            return this;
        }

        public DataPageEvent pageNum(int pageNumber) {
            putNumber("pageNum", pageNumber);
            return this;
        }
    }

    /**
     * 0x2010203 拉取数据事件
     */
    public static class PageListEvent extends BaseEvent<PageListEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010203";
        }

        public PageListEvent option(String op) {
            putString("option", op);
            return this;
        }

        public PageListEvent pageIds(String pageIds) {
            putString("pageIds", pageIds);
            return this;
        }
    }

    /**
     * 0x2010501 渲染事件
     */
    public static class CardRenderEvent extends BaseEvent<CardRenderEvent> {
        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010501";
        }

        public CardRenderEvent lazy(int flag) {
            putNumber("lazy", flag);
            return this;
        }

        public CardRenderEvent qcardId(String id) {
            putString("qcardId", id);
            return this;
        }

        public CardRenderEvent renderStage(String stage) {
            putString("renderStage", stage);
            return this;
        }

        public CardRenderEvent uri(String uri) {
            putString("uri", uri);
            return this;
        }

        public interface Stage {
            int STAGE_ONE = 1;
            int STAGE_TWO = 2;
        }
    }

    /**
     * 0x2010301页面点击事件
     */
    public static class PageViewEvent extends BaseEvent<PageViewEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010301";
        }

        public PageViewEvent pageId(String pageId) {
            if (!TextUtils.isEmpty(pageId)) {
                putString("pageId", pageId);
            }
            return this;
        }

    }

    /**
     * 0x2010302数据点击事件
     */
    public static class DataClickEvent extends BaseEvent<DataClickEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        public static final int STATE_END = 2;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010302";
        }

        public DataClickEvent dataId(String dataId) {
            if (!TextUtils.isEmpty(dataId)) {
                putString("dataId", dataId);
            }
            return this;
        }

    }

    /**
     * 0x2010303 页面点击事件
     */
    public static class PageClickEvent extends BaseEvent<PageClickEvent> {

        /**
         * Declares only NONE and START, unlike the page and data events above, which also have
         * STATE_END.
         */
        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010303";
        }

        public PageClickEvent pageId(String pageId) {
            if (!TextUtils.isEmpty(pageId)) {
                putString("pageId", pageId);
            }
            return this;
        }
    }

    /**
     * 0x2010304 ModeEvent 卡片模式的事件
     */
    public static class ModeEvent extends BaseEvent<ModeEvent> {

        public static final int STATE_NONE = 0;

        public static final int STATE_START = 1;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010304";
        }

        public interface Mode {
            int MODE_ZERO = 0;

            int MODE_ONE = 1;

            int MODE_TWO = 2;
        }
    }

    /**
     * 0x2010305 ActionEvent 执行Action事件
     */
    public static class ActionEvent extends BaseEvent<ActionEvent> {

        public static final int STATE_NONE = 0;
        public static final int STATE_START = 1;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010305";
        }

        /**
         * Uses the same uri key as CardRenderEvent.uri, and empty URIs are skipped by putString.
         */
        public ActionEvent uri(String uri) {
            putString("uri", uri);
            return this;
        }
    }

    /**
     * 0x2010401 链接事件
     */
    public static class LinkEvent extends BaseEvent<LinkEvent> {

        public static final int STATE_NONE = 0;
        public static final int STATE_START = 1;

        @NonNull
        @Override
        protected String eventId() {
            return "0x2010401";
        }

        public LinkEvent uri(String uri) {
            putString("uri", uri);
            return this;
        }
    }
}
