package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.parser.ParseException;
import com.huawei.flrequest.api.FLPageResponse;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.flrequest.api.d;
import com.huawei.flrequest.impl.bean.RequestBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the card templates of pages from the page server and adds them to the template
 * manager of the registry. Each page is asked for with a "layout" request whose body names it
 * ({@code {"layoutId": id, "params": {"scope": scope}}}); the server answers
 * {@code {"templates": [template, ...]}}.
 */
public final class LayoutDownloader {
    private static final String TAG = "LayoutDownloader";
    private static final String TEMPLATES_KEY = "templates";

    private final FlexLayoutRegistry registry;

    private LayoutDownloader(FlexLayoutRegistry registry) {
        this.registry = registry;
    }

    public static LayoutDownloader forRegistry(@NonNull FlexLayoutRegistry registry) {
        return new LayoutDownloader(registry);
    }

    public static LayoutDownloader getInstance(@NonNull FlexLayoutRegistry registry) {
        return forRegistry(registry);
    }

    /**
     * Same as {@link #download(List, String)}.
     */
    public Task<Void> loadCards(List<String> layoutIds, String scope) {
        return download(layoutIds, scope);
    }

    /**
     * Downloads the templates of every page (repeated ids are asked for once). The task succeeds
     * when all pages are added, and fails with the first failure (an FLRequestException for a
     * request that failed, a ParseException for templates that cannot be read).
     */
    public Task<Void> download(List<String> layoutIds, String scope) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        List<String> ids = new ArrayList<>();
        if (layoutIds != null) {
            for (String id : layoutIds) {
                if (id != null && !id.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            source.setResult(null);
            return source.getTask();
        }
        Context context = registry.getContext();
        AtomicInteger remaining = new AtomicInteger(ids.size());
        AtomicBoolean failed = new AtomicBoolean(false);
        for (String id : ids) {
            d.l(context, new LayoutRequest(id, scope))
                    .addOnSuccessListener(response -> {
                        try {
                            addTemplates(id, response);
                        } catch (ParseException e) {
                            if (failed.compareAndSet(false, true)) {
                                source.setException(e);
                            }
                            return;
                        }
                        if (remaining.decrementAndGet() == 0 && !failed.get()) {
                            source.setResult(null);
                        }
                    })
                    .addOnFailureListener(e -> {
                        if (failed.compareAndSet(false, true)) {
                            HiLog.warn(TAG, "download " + id + " failed: " + e.getMessage());
                            source.setException(e);
                        }
                    });
        }
        return source.getTask();
    }

    private void addTemplates(String id, FLPageResponse response) {
        JSONObject data = response.getData();
        JSONArray templates = data != null ? data.optJSONArray(TEMPLATES_KEY) : null;
        if (templates == null || templates.length() == 0) {
            HiLog.info(TAG, "no templates for " + id);
            return;
        }
        FlexTemplateManager.getInstance(registry).addTemplateText(templates.toString());
        HiLog.info(TAG, templates.length() + " templates for " + id);
    }

    /**
     * The request of one page's templates.
     */
    private static final class LayoutRequest extends RequestBean {
        private final String layoutId;

        LayoutRequest(String layoutId, String scope) {
            this.layoutId = layoutId;
            JSONObject params = new JSONObject();
            try {
                params.put("scope", scope);
            } catch (org.json.JSONException e) {
                HiLog.warn(TAG, "scope not set: " + e.getMessage());
            }
            setParams(params);
        }

        @Override
        protected String kind() {
            return "layout";
        }

        @Override
        protected String id() {
            return layoutId;
        }
    }
}
