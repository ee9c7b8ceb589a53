/*
 * Module hook for the detail page. initialize caches the application context in a static field
 * that getContext3 exposes. register gets the FlexLayoutRegistry, adds a card action handler,
 * registers the card classes and a flow list service, and adds DetailPageActivity to
 * MagazineUtils2's show-when-locked list. When an app or media immersive card is clicked, the
 * handler passes that card's parameters to reportClick. reportClick takes the current big picture
 * from ImageRecycler and forwards the click to BigPictureReporter. getContext3 returns null until
 * initialize has run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.card.AdCard;
import com.huawei.detailpage.card.AdExCard;
import com.huawei.detailpage.card.AdFeedButtonCard;
import com.huawei.detailpage.card.AdFeedCard;
import com.huawei.detailpage.card.AdFeedImageCard;
import com.huawei.detailpage.card.AppInfoButtonCard;
import com.huawei.detailpage.card.AppInfoCard;
import com.huawei.detailpage.card.ArticleContentCard;
import com.huawei.detailpage.card.ArticleImageCard;
import com.huawei.detailpage.card.AuthorComboCard;
import com.huawei.detailpage.card.CollapseCard;
import com.huawei.detailpage.card.ColumnCollectionCard;
import com.huawei.detailpage.card.ColumnLogoImageCard;
import com.huawei.detailpage.card.ColumnTopicCard;
import com.huawei.detailpage.card.ImageDeeplinkCard;
import com.huawei.detailpage.card.LoadMoreCard;
import com.huawei.detailpage.card.MenuCard;
import com.huawei.detailpage.card.NativeAppInfoCard;
import com.huawei.detailpage.card.ShadowImageCard;
import com.huawei.detailpage.card.SubHeaderCard;
import com.huawei.detailpage.card.TitleCard;
import com.huawei.detailpage.card.VideoDeeplinkCard;
import com.huawei.detailpage.card.VideoKitCard;
import com.huawei.detailpage.card.WaterfallFlowAdCard;
import com.huawei.detailpage.card.WaterfallFlowAdExCard;
import com.huawei.detailpage.card.WaterfallFlowCard;
import com.huawei.detailpage.card.WaterfallMediaAdCard;
import com.huawei.detailpage.card.WaterfallMediaAdExCard;
import com.huawei.interactivemedia.commerce.card.api.AppImmersiveCard;
import com.huawei.interactivemedia.commerce.card.api.MediaImmersiveCard;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import unnamed.CardActionCallback.CardAction;
import unnamed.CardActionCallback.CardActionHandler;

public class DetailPageModule extends ModuleDefinition {
    private static final String TAG = "DetailPageDefine";

    /**
     * Static so that getContext3 can serve it without a module instance; it is only assigned in
     * initialize.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Builds one ad click report for whichever big picture is current, combining the caller's
     * strings with that picture's DSP type and ad id.
     */
    private static void reportClick(String clickType, String clickArea, String result, String errorContent, String contentId, String isStart) {
        // With no current picture there is nothing to attribute the click to, so the method logs
        // and returns without reporting.
        BigPictureInfo picInfo = ImageRecycler.getCurrentPicture();
        if (picInfo == null) {
            LogHub.instance.error(TAG, "BigPictureInfo is null");
            return;
        }
        // A null or empty DSP type becomes -1; otherwise it is parsed, so "3" gives 3. A
        // non-numeric value throws NumberFormatException, which is not caught here.
        int dspType = !TextUtils.isEmpty(picInfo.getDspType()) ? Integer.parseInt(picInfo.getDspType()) : -1;
        Logger.info(TAG, "clickReport dspType is " + dspType);
        // Stays 1 when isStart cannot be parsed, so null or "yes" report 1, while "0" reports 0.
        int isOpenSuccess = 1;
        try {
            isOpenSuccess = Integer.parseInt(isStart);
        } catch (Exception ignore) {
            LogHub.instance.error(TAG, "isOpenSuccess get fail");
        }
        // The collapse ratio is read from CollapseDataManager at the moment of the click.
        BigPictureReporter.reportAdClick(picInfo, dspType, picInfo.getAdId(), clickType, clickArea, result, errorContent, contentId, isOpenSuccess, CollapseDataManager.getCollapseRatio());
    }

    public static Context getContext3() {
        return appContext;
    }

    /**
     * Returns false on every path: no context, a null parameter object, an unhandled card, or
     * after a report has been sent.
     */
    private static boolean handleCardAction(com.huawei.flexiblelayout.FlexibleLayoutContext context, FlexCard card, CardAction action) {

        if (context == null) {
            return false;
        }
        // Only AppImmersiveCard and MediaImmersiveCard react, and only to actions named
        // "FL_CARD_CLICK_ACTION". Every other card or action falls through without a report.
        if(card instanceof AppImmersiveCard) {
            if("FL_CARD_CLICK_ACTION".equals(action.getName())) {
                // The action value must be a CardReportParams; any other type throws
                // ClassCastException on this cast.
                CardReportUtil.CardReportParams params = (CardReportUtil.CardReportParams) action.getValue();

                if(params == null) {
                    Logger.info(TAG, "actionParam of AppImmersiveCard is null");
                    return false;
                }

                // Click type "2" and area "10" mark the app card. The parameters fill
                // reportClick's result, errorContent, contentId and isStart in that order.
                reportClick("2", "10", params.getKeyGuardStatus(), params.getCardArea(), params.getOpen(), params.getIsOpen());
            }
        } else if(card instanceof MediaImmersiveCard) {
            if("FL_CARD_CLICK_ACTION".equals(action.getName())) {
                CardReportUtil.CardReportParams params = (CardReportUtil.CardReportParams) action.getValue();

                if(params == null) {
                    Logger.info(TAG, "actionParam of MediaImmersiveCard is null");
                    return false;
                }

                // Same mapping as the app card, but click type "3" and area "11" mark the media
                // card.
                reportClick("3", "11", params.getKeyGuardStatus(), params.getCardArea(), params.getOpen(), params.getIsOpen());
            }
        }

        return false;
    }

    private static void registerCardActions(FlexLayoutRegistry registry) {
        // The method reference adapts handleCardAction to the CardActionHandler interface, which
        // is then added to the registry's CardActionCallback service.
        CardActionHandler cardActionHandler = DetailPageModule::handleCardAction;
        registry.getService(CardActionCallback.class).addHandler(cardActionHandler);
    }

    @Override
    protected void initialize() {
        LogHub.instance.debug(TAG, "enter into DetailPageModule initialize.");
        // Caches the context for the static reportClick path and getContext3.
        appContext = getContext();
    }

    @Override
    protected ModuleContext register() {
        LogHub.instance.debug(TAG, "register");
        // The action handler is attached before the card classes are registered, so it is in
        // place once register() returns.
        FlexLayoutRegistry registry = FlexLayoutRegistry.getInstance(getContext());
        registerCardActions(registry);
        registry.registerNodeClass(AuthorComboCard.class);
        registry.registerNodeClass(ArticleContentCard.class);
        registry.registerNodeClass(TitleCard.class);
        registry.registerNodeClass(MenuCard.class);
        registry.registerNodeClass(ArticleImageCard.class);
        registry.registerNodeClass(AdCard.class);
        registry.registerNodeClass(WaterfallFlowCard.class);
        registry.registerNodeClass(SubHeaderCard.class);
        registry.registerNodeClass(LoadMoreCard.class);
        // AppInfoCard and AdFeedCard are registered under their class names; every other card
        // class is registered under the type its CardType names.
        registry.registerNodeClass("AppInfoCard", AppInfoCard.class);
        registry.registerNodeClass(AppInfoButtonCard.class);
        registry.registerNodeClass(AdFeedButtonCard.class);
        registry.registerNodeClass("AdFeedCard", AdFeedCard.class);
        registry.registerNodeClass(AdFeedImageCard.class);
        registry.registerNodeClass(ShadowImageCard.class);
        registry.registerNodeClass(NativeAppInfoCard.class);
        registry.registerNodeClass(WaterfallFlowAdCard.class);
        registry.registerNodeClass(WaterfallFlowAdExCard.class);
        registry.registerNodeClass(CollapseCard.class);
        registry.registerNodeClass(AdExCard.class);
        registry.registerNodeClass(VideoDeeplinkCard.class);
        registry.registerNodeClass(VideoKitCard.class);
        registry.registerNodeClass(ImageDeeplinkCard.class);
        registry.registerNodeClass(WaterfallMediaAdCard.class);
        registry.registerNodeClass(ColumnTopicCard.class);
        registry.registerNodeClass(ColumnCollectionCard.class);
        registry.registerNodeClass(ColumnLogoImageCard.class);

        // The two immersive cards registered here are the only card types handleCardAction reports
        // on.
        registry.registerNodeClass(AppImmersiveCard.class);
        registry.registerNodeClass(MediaImmersiveCard.class);

        registry.registerNodeClass(WaterfallMediaAdExCard.class);
        // The detail page's flow lists (its waterfall columns) are made by its own list service.
        registry.registerService(FlowListService.class, new DetailFlowListService());


        MagazineUtils2.addShowWhenLockedActivity(DetailPageActivity.class);
        // The ModuleContext comes from the base class once all registrations above are done.
        return super.register();
    }
}
