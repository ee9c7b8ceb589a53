/*
 * Node data for a flow list. Its @FieldLabel fields hold the list settings: orientation,
 * more-pages flag, preload, load-more distance, cache size and memory strategy. List components
 * read them through accessors. When an onAlignChanged event is bound, each group added with a
 * ReactLayoutStrategy gets a card-count provider through which the event can change the card
 * counts. As a FLNodeDataSupplier it returns itself and, when more pages exist, registers a combo
 * card spec. That spec copies its parent block's children under a layout id joined with the
 * block's hash code.
 */
package com.huawei.page.flowlist;

import android.text.TextUtils;

import com.huawei.flexiblelayout.card.props.AlignProps;
import com.huawei.flexiblelayout.card.props.CardSpec;
import com.huawei.flexiblelayout.card.props.CardSpecHelper;
import com.huawei.flexiblelayout.card.props.DirectionProps;
import com.huawei.flexiblelayout.data.ChildDataSourceNodeData;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.NodeDataConfig;
import com.huawei.flexiblelayout.data.NodeTree;
import com.huawei.flexiblelayout.layoutstrategy.ReactLayoutStrategy;
import com.huawei.page.exception.FLPageException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.CallbackWrapper;
import unnamed.CardSpecCache;
import unnamed.CardSpecRegistrar;
import unnamed.FieldLabel;
import unnamed.FLNodeDataSupplier;
import unnamed.FlexLayoutRegistry;
import unnamed.LayoutStore;
import unnamed.LayoutStoreParser;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ResolvedValue;
import unnamed.SeparatorUtils;

public class FlowListData extends ChildDataSourceNodeData implements FLNodeDataSupplier {
    private static final String TAG = "FlowListData";

    private static final String EVENT_ALIGN_CHANGED = "onAlignChanged";

    /**
     * Marks cacheSize as not configured; getCacheSize turns it into null.
     */
    private static final int UNSET = -1;

    interface Orientation {

        String VERTICAL = "vertical";

        String HORIZONTAL = "horizontal";

    }

    interface ScrollEvent {

        String DEFAULT = "default";

        String INTERCEPT = "intercept";

    }

    interface MemoryStrategy {

        String AGGRESSIVE = "aggressive";

        String LAZY = "lazy";

    }

    /**
     * supply only registers its combo spec when this equals exactly 1.
     */
    @FieldLabel("hasMore")
    private int hasMore;

    @FieldLabel("dataId")
    private String dataId;

    @FieldLabel("orientation")
    private String orientation = Orientation.VERTICAL;

    @FieldLabel("scrollEvent")
    private String scrollEvent = ScrollEvent.DEFAULT;

    /**
     * Defaults to 3 and is exposed through getLoadmoreAdvance.
     */
    @FieldLabel("loadmoreAdvance")
    private int loadmoreAdvance = 3;

    @FieldLabel("lazyRender")
    private boolean lazyRenderEnabled = false;

    @FieldLabel("supportPreload")
    private boolean supportPreload;

    @FieldLabel("keepLoadmore")
    private boolean keepLoadMoreEnabled = false;

    @FieldLabel("cacheSize")
    private int cacheSize = UNSET;

    @FieldLabel("memoryStrategy")
    private String memoryStrategy = MemoryStrategy.AGGRESSIVE;

    /**
     * Set by supply to the parent block's hashCode as text once supply gets past its early
     * returns; null before that.
     */
    private String subType;

    @FieldLabel("flex")
    private JSONObject flex;

    private int sequence;

    private int itemCount;

    private boolean cacheData;

    /**
     * Built on first use and kept afterwards, so it keeps the callback passed in that first time.
     */
    private ReactLayoutStrategy.CardCountProvider alignStrategy;

    private FLPageException exception;

    private FLFlowListBundleLoader listBundleLoader;

    public FlowListData(String type) {
        super(type);
    }

    /**
     * Gets direction props for the combined spec, with a fallback when none exist, and passes them
     * and the align props to the callback. A returned DirectionProps replaces them only if its
     * vertical or horizontal count differs. Align direction 1 selects the vertical count and any
     * other direction the horizontal one. For example, if the callback returns vertical 2 and
     * horizontal 1 under direction 1, the result is 2.
     */
    private static int resolveCardNumbers(CallbackWrapper callback, CardSpec combinedSpec,
        int width) {
        CardSpecHelper specHelper = FlexLayoutRegistry.getInstance(null).getSpecHelper();
        DirectionProps directionProps = specHelper.getDirectionProps(combinedSpec);
        if (directionProps == null) {
            directionProps = new DirectionProps(null, 1, 1);
        }
        AlignProps alignProps = specHelper.getAlignProps();
        // A return value that is not a DirectionProps, including null, keeps the original props.
        Object object = callback.invoke(new AlignChangedEvent(directionProps, alignProps));
        if (object instanceof DirectionProps) {
            DirectionProps modifiedProps = (DirectionProps) object;
            if (modifiedProps.getVerticalCount() != directionProps.getVerticalCount()
                || modifiedProps.getHorizontalCount() != directionProps.getHorizontalCount()) {
                HiLog.info(TAG, "getCardNumbers, align is modified, original = " + directionProps + ", modified = "
                    + modifiedProps);
                directionProps = modifiedProps;
            }
        }
        if (alignProps.getDirection() == 1) {
            return directionProps.getVerticalCount();
        }
        return directionProps.getHorizontalCount();
    }

    private ReactLayoutStrategy.CardCountProvider getAlignStrategy(@NonNull CallbackWrapper callback) {
        if (this.alignStrategy == null) {
            final CallbackWrapper finalCallback = callback;
            this.alignStrategy = (combinedSpec, width) -> resolveCardNumbers(finalCallback, combinedSpec, width);
        }

        return this.alignStrategy;
    }

    /**
     * Only groups whose layout strategy is a ReactLayoutStrategy get the provider; other groups
     * are left as they are.
     */
    private void applyAlignStrategy(@NonNull CallbackWrapper callback, @NonNull DataGroup group) {
        LayoutStore groupLayoutStrategy = group.getGroupLayoutStrategy();
        if (!(groupLayoutStrategy instanceof ReactLayoutStrategy)) {
            return;
        }
        ReactLayoutStrategy.CardCountProvider alignStrategy = getAlignStrategy(callback);
        if (alignStrategy != null) {
            ((ReactLayoutStrategy) groupLayoutStrategy).setCardCountProvider(alignStrategy);
        }
    }

    boolean isVertical() {
        return TextUtils.equals(Orientation.VERTICAL, this.orientation);
    }

    boolean isSupportPreload() {
        return supportPreload;
    }

    /**
     * Rebuilds the data source through the parent's internal routine.
     */
    void reload() {
        super.toDataSourceInternal();
    }

    @Override
    protected void addGroup(@NonNull DataSource group, @NonNull DataGroup groupData) {
        // The provider is installed before the parent adds the group, so the group is already
        // configured when it is added.
        CallbackWrapper callback = getEvent(EVENT_ALIGN_CHANGED);
        if (callback != null) {
            applyAlignStrategy(callback, groupData);
        }
        super.addGroup(group, groupData);
    }

    public Integer getCacheSize() {
        // Returns null while unset, and otherwise the configured size as given; for example 20
        // stays 20.
        return cacheSize == UNSET ? null : cacheSize;
    }

    public String getDataId() {
        return dataId;
    }

    @Nullable
    @Override
    protected LayoutStore getGroupLayoutStrategy() {
        // Parses the flex JSON again on every call; without flex, no group layout strategy is
        // supplied.
        if (flex != null) {
            return LayoutStoreParser.parse(flex);
        }
        return null;
    }

    public FLFlowListBundleLoader getListBundleLoader() {
        return listBundleLoader;
    }

    public String getOrientation() {
        return orientation;
    }

    @Override
    public String getReuseIdentifier() {
        // Adds orientation and scroll event, so lists that differ in either get different reuse
        // identifiers. For example, vertical with default scrolling appends "@orientation:
        // vertical@scrollEvent: default".
        return super.getReuseIdentifier() + "@orientation: " + orientation + "@scrollEvent: " + scrollEvent;
    }

    public String getScrollEvent() {
        return scrollEvent;
    }

    public String getSubType() {
        return subType;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public boolean keepLoadMore() {
        return keepLoadMoreEnabled;
    }

    public boolean lazyRender() {
        return lazyRenderEnabled;
    }

    @Override
    protected boolean onVisibleGet(boolean visible) {
        return visible;
    }

    FLPageException getException() {
        return exception;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    void setException(FLPageException exception) {
        this.exception = exception;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setListBundleLoader(FLFlowListBundleLoader listBundleLoader) {
        this.listBundleLoader = listBundleLoader;
    }

    @Override
    @NonNull
    public List<? extends LayoutNode> supply(NodeDataConfig config, NodeTree.Node parent, FLNodeData child) {
        // The result always holds just this node. The steps below are side effects that run only
        // when hasMore is 1, the parent is a group node, a card node is found and its spec is
        // non-empty.
        List<FlowListData> result = new ArrayList<>();
        result.add(this);
        if (this.hasMore != 1) {
            return result;
        }
        if (!(parent instanceof NodeTree.GroupNode)) {
            return result;
        }
        NodeTree.GroupNode blockData = (NodeTree.GroupNode) parent;
        final NodeTree.GroupNode cardNode = NodeTree.findCardNode(blockData);
        if (cardNode == null) {
            return result;
        }
        String spec = cardNode.getSpec();
        if (spec == null || spec.isEmpty()) {
            return result;
        }

        // copy the children of the parent block into a new "block" node
        NodeTree.GroupNode block = NodeTree.createGroup("block");
        int count = blockData.getSize();
        for (int i = 0; i < count; ++i) {
            block.addChild(blockData.getChild(i));
        }

        // the block's hash code becomes the sub type and is joined into the layout id
        String[] specAttrs = SeparatorUtils.splitAtSign(spec);
        String layoutId = specAttrs[0];
        String cardTemplate = specAttrs[1];
        this.subType = String.valueOf(blockData.hashCode());

        // The new layout id carries the block's hash code, and together with the template it forms
        // the spec looked up in the cache below.
        layoutId = SeparatorUtils.joinWithHash(layoutId, this.subType);
        spec = SeparatorUtils.joinWithAt(layoutId, cardTemplate);
        // Registers only once per distinct spec. Because the id includes the block's hashCode,
        // blocks with different hash codes get separate registrations.
        if (CardSpecCache.get(spec) == null) {
            // 未被注册 注册一套卡片拼装关系
            HiLog.info(TAG, "register spec: " + layoutId);
            // 用于注册运行时的拼装关系
            final ResolvedValue resolvedValue =
                    ResolvedValue.Builder.create(cardTemplate)
                            .layoutId(layoutId)
                            .type("combo")
                            .data(block)
                            .build();
            // The combo registration takes the copied block as its data, so the card's layout
            // repeats the parent block's children.
            CardSpecRegistrar.with(FlexLayoutRegistry.getInstance(null)).register(resolvedValue, null);
        }
        return result;
    }

    void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    int getSequence() {
        return sequence;
    }

    void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    int getLoadmoreAdvance() {
        return loadmoreAdvance;
    }

    String getMemoryStrategy() {
        return memoryStrategy;
    }

    int getItemCount() {
        return itemCount;
    }

    int getHasMore() {
        return hasMore;
    }
}
