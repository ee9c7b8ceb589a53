/*
 * Rewrites a detail page's JSON so that its cards sit inside one collapsible sub-content card, and
 * keeps the collapse state that goes with it. handleCloudResponseData decides that state: it sets
 * showCollapse to true when the page holds a collapse card and to false when it does not, and
 * isShowCollapse reads it back afterwards. collapseRatio is only stored and read through its
 * setter and getter; getCollapseComboHeight works from a ratio passed in instead. All state is
 * static, so every caller shares one value, and reset puts showCollapse back to true.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collapse Data Manager
 */
public class CollapseDataManager {
    private static final CollapseDataManager INSTANCE = new CollapseDataManager();

    private static final String TAG = "CollapseDataMagager";

    /**
     * Volatile so that a write from handleCloudResponseData or setShowCollapse is seen by later
     * isShowCollapse calls on other threads. It starts true, so collapsing counts as shown until a
     * page without a collapse card is handled.
     */
    private static volatile boolean showCollapse = true;

    /**
     * Parsed into a new JSONObject on each handleCloudResponseData call and placed right after the
     * sub-content card in the rewritten layout.
     */
    private static String EMPTY_CARD_JSON = "  {\n" +
            "                      \"groupId\": 12582994,\n" +
            "                      \"type\": \"com.huawei.magazine.detail.empty\",\n" +
            "                      \"uri\": \"flayout:\\/\\/com.huawei.magazine.detail.empty?ver=1&minSdkVer=1\",\n" +
            "                      \"data\": [\n" +
            "                        {\n" +
            "                          \"styleValue\": {\n" +
            "                            \"mainTextStyle\": {\n" +
            "                              \"color\": \"#E6000000\",\n" +
            "                              \"font-weight\": \"light\",\n" +
            "                              \"font-size\": \"16\",\n" +
            "                              \"line-height\": \"1.6\"\n" +
            "                            }\n" +
            "                          },\n" +
            "                          \"text\": \"empty\"\n" +
            "                        }\n" +
            "                      ]\n" +
            "                    }";

    private static float collapseRatio;

    private CollapseDataManager() {
    }

    /**
     * Computes the collapse combo height from the given screen ratio, or "inherit" if none applies.
     */
    @ExposedMethod(alias = "getCollapseComboHeight")
    public static String getCollapseComboHeight(Object... obj) {
        // obj must hold at least one element; an empty call fails here with an index exception.
        // The value is turned into text and then parsed, so a Float or a numeric String both work,
        // while non-numeric text throws NumberFormatException, which is not caught.
        if (obj[0] != null) {
            float ratio = Float.parseFloat("" + obj[0]);
            if (ratio > 0) {
                int screenHeight = 0;
                Context context = AppContext.getContext();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // Full physical height: the display metrics height plus the status bar and
                // navigation bar heights.
                screenHeight = metrics.heightPixels + AdUtils.getStatusBarHeight(context) + AdUtils.getNavigationBarHeight(context);
                // Height beyond 60% of the screen. Example: screenHeight 2400 and ratio 0.8 give
                // 1920 - 1440 = 480 px before the dp conversion; a ratio under 0.6 gives a
                // negative value.
                double comboHeight = screenHeight * ratio - screenHeight * 0.6;
                return "" + ScreenUtils.pxToDp(context, (float) comboHeight);
            }
        }
        // Reached for a null or non-positive ratio.
        return "inherit";
    }

    public static CollapseDataManager getInstance() {
        return INSTANCE;
    }

    public static float getCollapseRatio() {
        return collapseRatio;
    }

    /**
     * Rewrites the page data so that the cards are wrapped into a collapse sub-content card.
     *
     * @param str
     * @param pageId
     */
    public static JSONObject handleCloudResponseData(String str, String pageId) {
        JSONObject pageJsonObj = null;
        try {
            pageJsonObj = new JSONObject(str);
            // Only the first page is rewritten, and it is marked as a detail page even when no
            // collapse card is found.
            JSONObject dataJsonObject = pageJsonObj.getJSONArray("pages").getJSONObject(0).getJSONObject("data");

            dataJsonObject.put("ctype", "detail");
            JSONObject cardList = dataJsonObject.getJSONObject("cardlist");
            JSONArray layoutDataArr = cardList.getJSONArray("layoutData");
            JSONObject collapseJsonObj = new JSONObject();
            int collapseIndex = -1;
            JSONObject collapseLastCardJsonObj = new JSONObject();
            int collapseLastIndex = -1;
            boolean showCollapseCard = false;
            for (int i = 0; i < layoutDataArr.length(); i++) {
                JSONObject cardObject = (JSONObject) layoutDataArr.get(i);
                String cardType = cardObject.toString();
                // Matches on the whole serialized card, so the type string counts wherever it
                // appears in the card, not only in its type field. With several matches, the last
                // match's scope and index win.
                if (cardType.contains("com.huawei.magazine.detail.collapse")) {
                    showCollapseCard = true;
                    collapseJsonObj = cardObject.getJSONArray("data").getJSONObject(0);
                    // When the collapse card is not the last card, the final card is held back
                    // outside the collapsed group; when the collapse card is itself last, nothing
                    // is held back.
                    if (i != layoutDataArr.length() - 1) {
                        collapseLastCardJsonObj = (JSONObject) layoutDataArr.get(layoutDataArr.length() - 1);
                        collapseLastIndex = layoutDataArr.length() - 1;
                    }
                    collapseIndex = i;
                } else if (cardObject.toString().contains("com.huawei.magazine.detail.waterfall.adoffline")) {
                    MagazineUtils2.INSTANCE.setPageId(AppContext.getContext(), pageId);
                }
            }

            // No collapse card: the page is returned with only ctype added, and collapsing is
            // switched off for later isShowCollapse calls.
            if (!showCollapseCard) {
                showCollapse = false;
                return pageJsonObj;
            } else {
                // The higher index is removed first so that the lower index still points at the
                // collapse card. Example: five cards with the collapse card at 1 remove index 4,
                // then index 1, leaving cards 0, 2 and 3 for the sub-content card.
                if (collapseLastIndex != -1) {
                    layoutDataArr.remove(collapseLastIndex);
                }
                if (collapseIndex != -1) {
                    layoutDataArr.remove(collapseIndex);
                }
            }

            //collapse subContent Card
            JSONArray temp = new JSONArray();
            JSONObject collapseCardJsonObj = new JSONObject();
            collapseCardJsonObj.put("id", "com.huawei.magazine.detail.page.subcontent");
            collapseCardJsonObj.put("type", "com.huawei.magazine.detail.page.subcontent");
            collapseCardJsonObj.put("uri", "flayout://com.huawei.magazine.detail.page.subcontent?ver=1&minSdkVer=1");
            JSONObject collapseCardData = new JSONObject();
            JSONObject collapseCardList = new JSONObject();
            collapseCardList.put("hasmore", 0);
            // The same array, now without the collapse card and the held-back last card, becomes
            // the sub-content card's own list; the collapse card's first data entry becomes its
            // cardScope.
            collapseCardList.put("layoutData", layoutDataArr);
            collapseCardData.put("cardlist", collapseCardList);
            collapseCardData.put("cardScope", collapseJsonObj);
            collapseCardData.put("ctype", "subDetailContent");
            collapseCardJsonObj.put("data", collapseCardData);
            temp.put(collapseCardJsonObj);
            temp.put(new JSONObject(EMPTY_CARD_JSON));
            if (collapseLastIndex != -1) {
                temp.put(collapseLastCardJsonObj);
            }

            // Final page order: sub-content card, empty card, then the held-back last card if
            // there is one.
            cardList.put("layoutData", temp);
            showCollapse = true;
        } catch (JSONException e) {
            // On a parse failure the returned value is null; on a later failure it is the partly
            // rewritten object, and showCollapse is left as it was.
            Logger.error(TAG, "handleCloudResponseData error: " + Logger.toMessage(e));
        }
        return pageJsonObj;
    }

    /**
     * show collapse or not
     */
    @ExposedMethod(alias = "isShowCollapse")
    public static boolean isShowCollapse() {
        return showCollapse;
    }


    public static void setShowCollapse(boolean showCollapse) {
        CollapseDataManager.showCollapse = showCollapse;
    }

    public static void setCollapseRatio(float radio) {
        collapseRatio = radio;
    }

    /**
     * Puts the collapse state back as it is before any detail page: collapsing shown. With
     * clearRatio the collapse ratio of the last page is forgotten too.
     */
    public static void reset(boolean clearRatio) {
        showCollapse = true;
        if (clearRatio) {
            collapseRatio = 0f;
        }
    }
}
