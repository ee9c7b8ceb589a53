package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The card classes of the app that name their type with {@link CardType}. A type is looked up
 * here the first time a layout uses it, so these cards need no explicit registration; classes
 * that are not present are skipped.
 */
final class CardIndex {
    private static final String TAG = "CardIndex";

    private static final String[] CARD_CLASSES = {
        "com.huawei.detailpage.card.AdCard",
        "com.huawei.detailpage.card.AdExCard",
        "com.huawei.detailpage.card.AdFeedButtonCard",
        "com.huawei.detailpage.card.AdFeedImageCard",
        "com.huawei.detailpage.card.AppInfoButtonCard",
        "com.huawei.detailpage.card.ArticleContentCard",
        "com.huawei.detailpage.card.ArticleImageCard",
        "com.huawei.detailpage.card.AuthorComboCard",
        "com.huawei.detailpage.card.CollapseCard",
        "com.huawei.detailpage.card.ColumnCollectionCard",
        "com.huawei.detailpage.card.ColumnLogoImageCard",
        "com.huawei.detailpage.card.ColumnTopicCard",
        "com.huawei.detailpage.card.ImageDeeplinkCard",
        "com.huawei.detailpage.card.LoadMoreCard",
        "com.huawei.detailpage.card.MenuCard",
        "com.huawei.detailpage.card.NativeAppInfoCard",
        "com.huawei.detailpage.card.ShadowImageCard",
        "com.huawei.detailpage.card.SubHeaderCard",
        "com.huawei.detailpage.card.TitleCard",
        "com.huawei.detailpage.card.VideoDeeplinkCard",
        "com.huawei.detailpage.card.VideoKitCard",
        "com.huawei.detailpage.card.WaterfallFlowAdCard",
        "com.huawei.interactivemedia.commerce.card.api.AppImmersiveCard",
        "com.huawei.interactivemedia.commerce.card.api.MediaImmersiveCard",
        "com.huawei.keyguard.magazine.card.MagazineDescriptionCard",
        "com.huawei.keyguard.magazine.interested.card.InterestedItemCard",
        "com.huawei.keyguard.magazine.interested.card.InterestedMenuCard",
        "com.huawei.keyguard.magazine.interested.card.InterestedTitleCard",
        "com.huawei.keyguard.magazine.mainpage.MagazineBackgroundCard",
        "com.huawei.keyguard.magazine.toolbox.ToolBoxCard",
        "com.huawei.keyguard.view.HallViewCard",
        "com.huawei.keyguard.view.MoreViewCard",
        "com.huawei.slidepage.card.ProtocolBackgroundCard",
        "com.huawei.slidepage.card.ProtocolDescriptionCard",
        "com.huawei.slidepage.card.ProtocolMenuCard",
        "com.huawei.slidepage.card.ProtocolTitleCard",
    };

    private static Map<String, Class<? extends FlexCard>> byType;

    private CardIndex() {
    }

    /**
     * The card class of the type, or null.
     */
    static synchronized Class<? extends FlexCard> find(String type) {
        if (byType == null) {
            byType = new HashMap<>();
            for (String name : CARD_CLASSES) {
                try {
                    Class<?> cls = Class.forName(name, false, CardIndex.class.getClassLoader());
                    CardType cardType = cls.getAnnotation(CardType.class);
                    if (cardType != null && FlexCard.class.isAssignableFrom(cls)) {
                        byType.put(cardType.type(), cls.asSubclass(FlexCard.class));
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    HiLog.warn(TAG, "card class not present: " + name);
                }
            }
        }
        return byType.get(type);
    }
}
