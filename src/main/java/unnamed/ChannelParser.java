/*
 * Reads magazine channel layout XML from the current theme's directories into a list of
 * ChannelInfo channels and, for selected channels, a list of BigPictureInfo pictures. prepare
 * obtains a layout name. loadLayouts then parses either the single main layout file in the layout
 * directory or a file named after the layout inside each subdirectory of it. For each document,
 * the root's version attribute is read, and each "type" child of each "switch" element becomes a
 * channel. A channel's selection comes from its attribute, the database or shared preferences, and
 * its "image" children are counted and, when it is selected, turned into pictures. Both lists are
 * instance state that the parse methods append to and the getters expose.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChannelParser {
    private static final String TAG = "BigPictureInfoParser";

    private static final boolean DEBUG = false;

    private static final String ATTR_TYPE = "type";

    private static final String ATTR_PACKAGE_NAME = "packagename";

    private static final String PIC_TAG = "MagazinePic";

    private static final String ATTR_APP_VER = "appver";

    private static final String TAG_IMAGE = "image";

    private static final String ATTR_ID = "id";

    private static final String ATTR_VERSION = "version";

    private static final String ATTR_TITLE = "title";

    private static final String ATTR_SRC = "src";

    private static final String ATTR_SELECTED = "selected";

    /**
     * Only children of elements named exactly "switch" are scanned for channels; unlike attribute
     * names, this element name is compared case-sensitively.
     */
    private static final String TAG_SWITCH = "switch";

    // 图片attr
    private static final String ATTR_PIC_SRC = "src";

    private static final String ATTR_PIC_TITLE = "title";

    private static final String ATTR_CONTENT = "content";

    private static final String ATTR_CP_NAME = "cpname";

    private static final String ATTR_DOWNLOAD = "download";

    private static final String ATTR_CONTENT_URL = "contenturl";

    /**
     * Layout name without the ".xml" suffix, set by prepare; every document path is built by
     * appending ".xml" to it.
     */
    private String layout;

    /**
     * Appended to only by parsePicture and never cleared in this class, so once it holds an entry
     * every later prepare call returns early.
     */
    private ArrayList<BigPictureInfo> pictureList = new ArrayList<>();

    /**
     * Cleared by prepare just before parsing, then appended by parseChannel; a channel with id
     * "00" is never added.
     */
    private ArrayList<ChannelInfo> channelList = new ArrayList<>();

    public ArrayList<ChannelInfo> getChannelList() {
        return channelList;
    }

    public ArrayList<BigPictureInfo> getPictureList() {
        return pictureList;
    }

    /**
     * Returns without touching either list when context is null, when pictures were already
     * loaded, or when LayoutProvider yields no or an empty layout name. Because channelList is
     * cleared only after these checks pass, an early return keeps the previous channels.
     */
    public void prepare(Context context, boolean deviceProvisioned) {
        if (null == context) {
            Logger.w(TAG, "context is null");
            return;
        }

        if (!pictureList.isEmpty()) {
            Logger.w(TAG, "mPictureList is null");
            return;
        }

        layout = LayoutProvider.getInstance().loadLayout(context, deviceProvisioned).orElse(null);

        if (TextUtils.isEmpty(layout)) {
            Logger.w(TAG, "mLayout is null");
            return;
        }
        channelList.clear();
        loadLayouts(context);
    }

    /**
     * The main layout file is parsed only when it exists and the drawable path exists and is a
     * directory. If either path is missing, or the drawable path is not a directory, every
     * subdirectory of the layout directory is parsed instead.
     */
    private void loadLayouts(Context context) {
        File fileFirst = new File(KeyguardConfig.nowTheme.getLayoutDir()
            + layout + ".xml");
        File fileSecond = new File(KeyguardConfig.nowTheme.getDrawableDir());

        if (fileFirst.exists() && fileSecond.exists()) {
            if (!fileSecond.isDirectory()) {
                parseAllDirectories(context);
            } else {
                parseMainLayout(context);
            }
        } else {
            parseAllDirectories(context);
        }
    }

    /**
     * Copies id, title and selected onto ret, matching attribute names case-insensitively, and
     * returns the selected flag, which defaults to true when the attribute is absent.
     * Boolean.parseBoolean gives true only for "true" in any case, so selected="yes" yields false.
     */
    private boolean parseChannelAttributes(NamedNodeMap namedNodeMap, ChannelInfo ret,
        boolean isLocal) {
        String src = "";
        boolean isSelected = true;
        int attrLength = namedNodeMap.getLength();
        for (int i = 0; i < attrLength; ++i) {
            String attrName = namedNodeMap.item(i).getNodeName();
            String attrValue = namedNodeMap.item(i).getNodeValue();
            if (ATTR_ID.equalsIgnoreCase(attrName)) {
                ret.setChannelId(attrValue);
            } else if (ATTR_TITLE.equalsIgnoreCase(attrName)) {
                ret.setTitle(attrValue);
            } else if (ATTR_SRC.equalsIgnoreCase(attrName)) {
                src = attrValue;
            } else if (ATTR_SELECTED.equalsIgnoreCase(attrName)) {
                isSelected = Boolean.parseBoolean(attrValue);
                ret.setSelected(Boolean.parseBoolean(attrValue));
            } else {
                Logger.w(TAG, "no attr match");
            }
        }

        // Local channels take their icon from the subdirectory that getLayoutSubDir gives for the
        // channel id, others from the drawable directory; src is appended with no separator added.
        String srcPath = isLocal
            ? KeyguardConfig.nowTheme.getLayoutSubDir(ret.getChannelId())
            : KeyguardConfig.nowTheme.getDrawableDir();

        // The icon is decoded only while KeyguardConfig.isOobeRunning reports false; otherwise no
        // icon is set on the channel here.
        if (!KeyguardConfig.isOobeRunning(AppContext.getContext())) {
            ret.setIcon(BitmapUtils.decodeFile(srcPath + src));
        }
        return isSelected;
    }

    /**
     * A database record with a non-empty id wins. Its stored selection is used, unless
     * MagazineUtils2.consumeForceSelect returns true, in which case the force flag is reset and
     * the channel is selected. With no record, a string stored under the channel id in
     * "magazine_preferences" overrides the XML value, while the default "Nothing" keeps it. The
     * result is written to channelInfo and returned.
     */
    private boolean resolveSelected(ChannelInfo channelInfo, Context context,
        MagazineDbHelper magazineDbHelper, boolean isSelected) {
        ChannelInfo selectedInfo = magazineDbHelper.queryChannelInfo(context, channelInfo.getChannelId());

        // selectedInfo is dereferenced directly, so queryChannelInfo must return an object, and an
        // empty channel id stands for no stored record.
        if (!TextUtils.isEmpty(selectedInfo.getChannelId())) {
            if (MagazineUtils2.consumeForceSelect()) {
                MagazineUtils2.setForceSelect(false);
                isSelected = true;
            } else {
                isSelected = selectedInfo.isSelected();
            }
        } else {
            try {
                String select = context
                    .getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                    .getString(channelInfo.getChannelId(), "Nothing");
                if (!TextUtils.isEmpty(select) && !"Nothing".equalsIgnoreCase(select)) {
                    isSelected = Boolean.parseBoolean(select);
                }
            } catch (ClassCastException e) {
                Logger.w(TAG, ExceptionUtils.getStackString(e)
                    + " select: cannot be cast to java.lang.String");
            }
        }
        channelInfo.setSelected(isSelected);
        return isSelected;
    }

    /**
     * listFiles returns null when the layout directory is missing or is not a directory, and then
     * nothing is parsed; plain files in it are skipped by parseDirectory.
     */
    private void parseAllDirectories(Context context) {
        File[] files = new File(KeyguardConfig.nowTheme.getLayoutDir()).listFiles();
        if (null != files) {
            for (File file : files) {
                parseDirectory(context, file);
            }
        }
    }

    /**
     * Parsed with an empty display name and isLocal false, so channels are not filtered by
     * directory name and images resolve against the drawable directory.
     */
    private void parseMainLayout(Context context) {
        parseDocument(context, KeyguardConfig.nowTheme.getLayoutDir()
                + layout + ".xml", "", false);
    }

    /**
     * The subdirectory's name becomes the display name that parseChannel compares against channel
     * ids, so a folder named "12" contributes only the channel whose id is "12", ignoring case.
     */
    private void parseDirectory(Context context, File file) {
        if (null == file || !file.isDirectory()) {
            return;
        }

        parseDocument(context, file.toString() + "/" + layout + ".xml",
            file.getName(), true);
    }

    /**
     * Returns silently on an empty path, a document XmlUtils cannot parse, or a missing root. The
     * root's version attribute, or the last match if case variants repeat, is passed to every
     * channel and is null when absent.
     */
    private void parseDocument(Context context, String pathName, String mDisplayName,
        boolean isLocal) {
        if (TextUtils.isEmpty(pathName)) {
            return;
        }
        Document document = XmlUtils.parse(pathName);
        if (null == document) {
            Logger.w(TAG, "prepare : document is null, layoutPath = " + pathName);
            return;
        }
        Element rootElement = document.getDocumentElement();
        if (null == rootElement) {
            Logger.w(TAG, "prepare : rootElement is null, layoutPath = " + pathName);
            return;
        }

        NamedNodeMap namedNodeMap = rootElement.getAttributes();
        String version = null;
        int attrLength = namedNodeMap.getLength();
        for (int i = 0; i < attrLength; ++i) {
            String nodeName = namedNodeMap.item(i).getNodeName();
            if (ATTR_VERSION.equalsIgnoreCase(nodeName)) {
                version = namedNodeMap.item(i).getNodeValue();
            }
        }

        NodeList childNodes = rootElement.getChildNodes();
        int length = childNodes.getLength();
        for (int j = 0; j < length; j++) {
            Node item = childNodes.item(j);
            String name = item.getNodeName();
            // Only direct children of the root named "switch" are searched, and each such element
            // is parsed in turn; other elements and text nodes are ignored.
            if (TAG_SWITCH.equals(name)) {
                NodeList childNodes1 = item.getChildNodes();
                parseChannels(context, childNodes1, version, mDisplayName, isLocal);
            }
        }
    }

    /**
     * Fetches the database helper once per switch element and passes every child node, whitespace
     * text nodes included, to parseChannel, which filters them by name.
     */
    private void parseChannels(Context context, NodeList childNodes1, String version,
        String mDisplayName, boolean isLocal) {
        MagazineDbHelper magazineDbHelper = MagazineDbHelper.getInstance();
        int radioNum = childNodes1.getLength();
        for (int i = 0; i < radioNum; ++i) {
            Node radioNode = childNodes1.item(i);
            parseChannel(context, version, mDisplayName, isLocal, magazineDbHelper, radioNode);
        }
    }

    private void parseChannel(Context context, String version,
        String mDisplayName, boolean isLocal, MagazineDbHelper magazineDbHelper,
        Node radioNode) {
        String nodeName = radioNode.getNodeName();
        // This is null for text nodes, but it is only used after the "type" name check below
        // passes.
        NamedNodeMap namedNodeMap = radioNode.getAttributes();
        if (ATTR_TYPE.equals(nodeName)) {
            ChannelInfo channelInfo = new ChannelInfo();
            boolean isSelected = parseChannelAttributes(namedNodeMap, channelInfo, isLocal);

            // A local channel with a missing id, or an id different from its directory name, is
            // dropped before selection is resolved, so it adds neither a channel nor pictures.
            if (isLocal && (TextUtils.isEmpty(channelInfo.getChannelId())
                || !channelInfo.getChannelId().equalsIgnoreCase(mDisplayName))) {
                return;
            }

            channelInfo.setVersion(version);

            // Selection must be resolved before counting, because countImages builds pictures only
            // for selected channels.
            isSelected = resolveSelected(channelInfo, context, magazineDbHelper, isSelected);
            // picNum counts every image child whatever the selection, so an unselected channel
            // with 3 images gets picNum 3 but adds no pictures.
            channelInfo.setPicNum(countImages(context, channelInfo, radioNode, isSelected,
                isLocal));

            // Channel "00" is kept out of channelList, but when it is selected its pictures were
            // already added by countImages.
            if (!"00".equalsIgnoreCase(channelInfo.getChannelId())) {
                this.channelList.add(channelInfo);
            }
        }
    }

    private int countImages(Context context, ChannelInfo channelInfo, Node radioNode,
        boolean isSelected,
        boolean isLocal) {
        int num = 0;
        NodeList picNodeList = radioNode.getChildNodes();
        int picNodeListLen = picNodeList.getLength();
        NamedNodeMap namedNodeMap1;
        for (int k = 0; k < picNodeListLen; ++k) {
            Node picNode = picNodeList.item(k);
            String nodeName1 = picNode.getNodeName();
            namedNodeMap1 = picNode.getAttributes();
            if (TAG_IMAGE.equalsIgnoreCase(nodeName1)) {
                num++;
                if (isSelected) {
                    parsePicture(context, channelInfo, namedNodeMap1, isLocal);
                }
            }
        }

        return num;
    }

    /**
     * Attribute names are matched case-insensitively, and unknown ones are logged and ignored. The
     * identity name combines the theme, channel id, version and picture name through
     * MagazineUtils2.joinWithHyphen, so the version must already be set on channelInfo.
     */
    private void parsePicture(Context context, ChannelInfo channelInfo,
        NamedNodeMap namedNodeMap1, boolean isLocal) {
        BigPictureInfo bigPictureInfo = new BigPictureInfo();
        int picAttrLength = namedNodeMap1.getLength();
        for (int n = 0; n < picAttrLength; ++n) {
            String nodeName2 = namedNodeMap1.item(n).getNodeName();
            String nodeValue2 = namedNodeMap1.item(n).getNodeValue();
            if (ATTR_PIC_SRC.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setPicName(nodeValue2);
            } else if (ATTR_PIC_TITLE.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setTitle(nodeValue2);
            } else if (ATTR_CONTENT.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setDescriptionText(nodeValue2);
            } else if (ATTR_CP_NAME.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setDescriptionBody(nodeValue2);
            } else if (ATTR_DOWNLOAD.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setDownloadUrl(nodeValue2);
            } else if (ATTR_CONTENT_URL.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setContentUrlAlt(nodeValue2);
            } else if (ATTR_PACKAGE_NAME.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setPkgName(nodeValue2);
            } else if (ATTR_APP_VER.equalsIgnoreCase(nodeName2)) {
                bigPictureInfo.setAppVer(nodeValue2);
            } else {
                Logger.w(TAG, "no attr match");
            }
        }

        bigPictureInfo.setChannelInfo(channelInfo);
        bigPictureInfo.setTheme(PIC_TAG);
        bigPictureInfo.setVersion(channelInfo.getVersion());
        bigPictureInfo.setIdentityName(MagazineUtils2.joinWithHyphen(bigPictureInfo.getTheme(), channelInfo.getChannelId(),
                bigPictureInfo.getVersion(), bigPictureInfo.getPicName()));

        String parentPicPath;
        if (isLocal) {
            parentPicPath = KeyguardConfig.nowTheme.getLayoutSubDir(channelInfo.getChannelId());
        } else {
            parentPicPath = KeyguardConfig.nowTheme.getDrawableDir();
        }

        // The image path uses the same directory choice as the channel icon; it is stored as extra
        // params and also used to look up the text style.
        bigPictureInfo.setExtraParams(parentPicPath + bigPictureInfo.getPicName());

        bigPictureInfo.setTextStyle(YouthStyleUtils.getJsonPath(context, parentPicPath + bigPictureInfo.getPicName()));

        pictureList.add(bigPictureInfo);
    }

}
