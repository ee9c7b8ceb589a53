// Stand-in for the magazine's content server: a small working HTTP server on loopback that answers
// the requests of the app's start path (channels, the main page's picture groups, pictures, system
// parameters) from a folder of pictures and channel files that a run gives it.
package com.huawei.magazine.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.openalliance.ad.inter.LocalAds;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves a folder laid out as one sub-folder per channel:
 * <pre>
 * root/
 *   systemParams.json        optional: a JSON array of system parameters
 *                            ({paramCode, paramName, paramStatus, paramContent, recyclePicInterval})
 *   whiteDomains.json        optional: a JSON array of the domains whose pages the app may open
 *   templates.json           optional: a JSON array of card templates ({name, version, layout}) that
 *                            replaces the default ones (the main page and its picture combo)
 *   &lt;channelId&gt;/
 *     channel.json           optional: {magazineId, magazineName, chMagazineName, enMagazineName}
 *     *.jpg, *.png, *.webp   the channel's pictures, in name order
 *     &lt;picture&gt;.json        optional: fields of that picture (title, description, cpName, author,
 *                            text, video: a file of the channel's folder or a URL, ...)
 * </pre>
 * Answers:
 * <ul>
 * <li>{@code POST …/servicesupport/magazine/server/v1/magazineInfo/get}: the channel list
 *     ({rtnCode, rtnDesc, magazines: [{magazineId, channelId, magazineName, ..., coverImage}]});</li>
 * <li>{@code POST …/servicesupport/magazine/whiteDomains}: {resultcode, resultinfo, whiteDomains: [{domain}]}
 *     from whiteDomains.json;</li>
 * <li>{@code POST …/systemParam} or {@code …/getSystemParam.do}: {resultcode, resultinfo, list} from systemParams.json;</li>
 * <li>{@code POST …/page} naming {@value #MAIN_PAGE_KEY} or MagazineRollPage: the main page
 *     {pages: [{type, uri, data: {pListCardScope: {dataId, layoutData: [{type, uri, data: [picture...]}]}}}]},
 *     one picture group per channel that the request's channelIds (or magazineIds) name;</li>
 * <li>{@code POST …/layout} (the page server's template request): {templates: [...]};</li>
 * <li>{@code POST …/list} (the page server's list request) of the main page's data id: its card
 *     scope {dataId, layoutData: [...]}, of the channels that the request names;</li>
 * <li>{@code GET /pictures/<channelId>/<file>}: the picture's bytes.</li>
 * <li>{@code POST …/page} naming {@value #DETAIL_PAGE_KEY}, {@value #DETAIL_MENU_KEY} or
 *     {@value #COLUMN_PAGE_KEY} (with the picture's imageId or the channel's columnCode): that
 *     page, a flow list whose {@code …/list} answer is the picture's cards (title, author or
 *     cpName, text or description, picture, the video that "video" names, an ad card of
 *     {@value #DETAIL_AD_SLOT}), the menu card, or the channel's pictures under its logo card
 *     (its name, in a node docked at the top);</li>
 * <li>{@code POST …/adinfo/query} (the commerce server's ad query): each slot of the form's
 *     adSlots, filled by the ad service's ads of that slot, or with no ad when it has none.</li>
 * </ul>
 * Any other page or list, and a picture or column that the folder doesn't hold, is answered HTTP 404.
 * {@link #setFailing(boolean)} makes every request answer HTTP 500, for error paths.
 * The server binds to the loopback address only; {@link #startHttps} starts one that speaks HTTPS.
 */
public final class ContentServer implements AutoCloseable {
    /** Page key of the main page request. */
    public static final String MAIN_PAGE_KEY = "MagazineMainPage";

    /** Page keys that the main page and its picture updates request. */
    private static final List<String> MAIN_PAGES = Arrays.asList(MAIN_PAGE_KEY, "MagazineRollPage");

    /** Path of the channel list request. */
    public static final String CHANNELS_PATH = "servicesupport/magazine/server/v1/magazineInfo/get";

    private static final String PICTURES_PREFIX = "/pictures/";

    /** Page id of a picture's detail page. */
    public static final String DETAIL_PAGE_KEY = "MagazineDetailPage";

    /** Page id of the detail page's menu. */
    public static final String DETAIL_MENU_KEY = "MagazineDetailMenu";

    /** Page id of a channel's column page. */
    public static final String COLUMN_PAGE_KEY = "MagazineColumnPage";

    /** Path of the commerce server's ad query. */
    public static final String AD_INFO_PATH = "/adinfo/query";

    /** Ad slot of the detail page's ad card. */
    public static final String DETAIL_AD_SLOT = "magazine-detail-ad";

    private static final String DETAIL_LIST_PREFIX = "detail:";

    private static final String MENU_LIST_PREFIX = "menu:";

    private static final String COLUMN_LIST_PREFIX = "column:";

    /** Card type (template name) of a picture group. */
    private static final String COMBO_TYPE = "com.huawei.magazine.pager.combo";

    /** Page type (template name) of the main page. */
    private static final String MAIN_PAGE_TYPE = "com.huawei.magazine.pages.main";

    /**
     * The default templates: the main page is a pager of its card scope's groups, and a picture
     * combo lays the background card under the description card, a column of the picture's title
     * and description texts.
     */
    private static final String DEFAULT_TEMPLATES = "["
            + "{\"name\":\"" + MAIN_PAGE_TYPE + "\",\"version\":1,"
            + "\"layout\":{\"type\":\"flznode\",\"css\":{\"width\":-1,\"height\":-1},\"children\":["
            + "{\"type\":\"tabcontent\",\"data\":\"${pListCardScope}\"},{\"type\":\"ToolBoxCard\"}]}},"
            + "{\"name\":\"" + COMBO_TYPE + "\",\"version\":12,"
            + "\"layout\":{\"type\":\"flznode\",\"css\":{\"width\":-1,\"height\":-1},\"children\":["
            + "{\"type\":\"MagazineBackgroundCard\",\"data\":\"${item}\"},"
            + "{\"type\":\"flvnode\",\"children\":["
            + "{\"type\":\"MagazineDescriptionCard\",\"data\":\"${item}\"},"
            + "{\"type\":\"text\",\"data\":{\"content\":\"${FlexibleLayoutUtils.showTitle(item.title)}\"},\"css\":{\"color\":\"#ffffffff\"}},"
            + "{\"type\":\"text\",\"data\":{\"content\":\"${item.description}\"},\"css\":{\"color\":\"#ccffffff\"}}]}]}}]";

    private static final List<String> PICTURE_SUFFIXES = Arrays.asList(".jpg", ".jpeg", ".png", ".webp");

    private final File root;

    private final HttpServer server;

    private volatile boolean failing;

    private SSLContext clientSslContext;

    private final List<String> requestedPaths = new CopyOnWriteArrayList<>();

    private ContentServer(File root, HttpServer server) {
        this.root = root;
        this.server = server;
    }

    /**
     * Starts a server on loopback.
     *
     * @param root the folder of channels
     * @param port the port, 0 for any free one
     * @return the started server
     * @throws IOException when the port can't be bound
     */
    public static ContentServer start(File root, int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer contentServer = new ContentServer(root, httpServer);
        httpServer.createContext("/", contentServer::handle);
        httpServer.start();
        return contentServer;
    }

    /**
     * Starts a server on loopback that answers over HTTPS, with a certificate for the loopback
     * address made for this run by the JDK's keytool; {@link #getClientSslContext()} trusts it (for
     * requests that the app sends over HTTPS only, such as ad pictures).
     *
     * @param root the folder of channels
     * @param port the port, 0 for any free one
     * @return the started server
     * @throws IOException when the certificate can't be made or the port can't be bound
     */
    public static ContentServer startHttps(File root, int port) throws IOException {
        char[] password = "loopback".toCharArray();
        File store = new File(Files.createTempDirectory("loopback").toFile(), "loopback.p12");
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "loopback", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1,ip:::1,dns:localhost", "-validity", "2",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
                    "-keypass", new String(password)).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keyStore, password);
            SSLContext serverContext = SSLContext.getInstance("TLS", "SunJSSE");
            serverContext.init(keyManagers.getKeyManagers(), null, null);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("loopback", keyStore.getCertificate("loopback"));
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(trusted);
            SSLContext clientContext = SSLContext.getInstance("TLS", "SunJSSE");
            clientContext.init(null, trustManagers.getTrustManagers(), null);

            HttpsServer httpsServer = HttpsServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            ContentServer contentServer = new ContentServer(root, httpsServer);
            contentServer.clientSslContext = clientContext;
            httpsServer.createContext("/", contentServer::handle);
            httpsServer.start();
            return contentServer;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(store.toPath());
            Files.deleteIfExists(store.getParentFile().toPath());
        }
    }

    /**
     * @return for a server started with {@link #startHttps}, the TLS context of a client that trusts
     *     it; null otherwise
     */
    public SSLContext getClientSslContext() {
        return clientSslContext;
    }

    /**
     * @return the base URL, ending with "/"
     */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return (server instanceof HttpsServer ? "https://" : "http://") + host + ":" + address.getPort() + "/";
    }

    /**
     * Points the route service replacement (its {@code grs.url} setting) and the page server setting
     * ({@code magazine.page.server}) at this server.
     */
    public void pointRouteServiceHere() {
        System.setProperty("grs.url", getBaseUrl());
        System.setProperty("magazine.page.server", getBaseUrl());
    }

    /**
     * @return the paths of the requests answered so far, in order
     */
    public List<String> getRequestedPaths() {
        return new ArrayList<>(requestedPaths);
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] requestBody = exchange.getRequestBody().readAllBytes();
            String body = new String(requestBody, StandardCharsets.UTF_8);
            requestedPaths.add(path);
            if (failing) {
                send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(PICTURES_PREFIX)) {
                sendPicture(exchange, path.substring(PICTURES_PREFIX.length()));
            } else if (path.endsWith("/list") && pageList(body) != null) {
                sendJson(exchange, pageList(body));
            } else if (path.endsWith("/list") && string(parseBody(body), "listId").startsWith(MAIN_PAGE_KEY)) {
                sendJson(exchange, mainPage(body).getAsJsonArray("pages").get(0).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonObject("pListCardScope"));
            } else if (path.endsWith("/page") && pictureOrColumnPage(body) != null) {
                sendJson(exchange, pictureOrColumnPage(body));
            } else if (path.endsWith(AD_INFO_PATH)) {
                sendJson(exchange, adInfo(body));
            } else if (path.endsWith("/layout")) {
                sendJson(exchange, templates());
            } else if (path.endsWith(CHANNELS_PATH)) {
                sendJson(exchange, channels());
            } else if (path.endsWith("/whiteDomains")) {
                sendJson(exchange, whiteDomains());
            } else if (path.endsWith("/systemParam") || path.endsWith("systemParam/get")
                    || path.endsWith("/getSystemParam.do")) {
                sendJson(exchange, systemParams());
            } else if (path.endsWith("/page") && MAIN_PAGES.contains(string(parseBody(body), "pageId"))) {
                sendJson(exchange, mainPage(body));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException ex) {
            send(exchange, 500, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private List<File> channelDirs() {
        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(dirs));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    private static List<File> pictures(File channelDir) {
        File[] files = channelDir.listFiles(file -> file.isFile()
                && PICTURE_SUFFIXES.stream().anyMatch(s -> file.getName().toLowerCase(Locale.ROOT).endsWith(s)));
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    private static JsonObject readObject(File file) throws IOException {
        if (!file.isFile()) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private String pictureUrl(File channelDir, File picture) {
        return getBaseUrl() + PICTURES_PREFIX.substring(1) + channelDir.getName() + "/" + picture.getName();
    }

    private JsonObject channels() throws IOException {
        JsonArray magazines = new JsonArray();
        for (File dir : channelDirs()) {
            JsonObject channel = readObject(new File(dir, "channel.json"));
            channel.addProperty("channelId", dir.getName());
            if (!channel.has("magazineId")) {
                channel.addProperty("magazineId", dir.getName());
            }
            if (!channel.has("magazineName")) {
                channel.addProperty("magazineName", dir.getName());
            }
            List<File> pictures = pictures(dir);
            if (!channel.has("coverImage") && !pictures.isEmpty()) {
                channel.addProperty("coverImage", pictureUrl(dir, pictures.get(0)));
            }
            magazines.add(channel);
        }
        JsonObject response = new JsonObject();
        response.addProperty("rtnCode", "0");
        response.addProperty("rtnDesc", "success");
        response.add("magazines", magazines);
        return response;
    }

    private JsonObject systemParams() throws IOException {
        JsonArray list = new JsonArray();
        File file = new File(root, "systemParams.json");
        if (file.isFile()) {
            list = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonArray();
        }
        JsonObject response = new JsonObject();
        response.addProperty("resultcode", 0);
        response.addProperty("resultinfo", "success");
        response.add("list", list);
        return response;
    }

    private JsonObject whiteDomains() throws IOException {
        JsonArray list = new JsonArray();
        File file = new File(root, "whiteDomains.json");
        if (file.isFile()) {
            for (JsonElement domain : JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.add("domain", domain);
                list.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("resultcode", "0");
        response.addProperty("resultinfo", "success");
        response.add("whiteDomains", list);
        return response;
    }

    private JsonObject templates() throws IOException {
        File file = new File(root, "templates.json");
        String text = file.isFile()
                ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : DEFAULT_TEMPLATES;
        JsonObject response = new JsonObject();
        response.add("templates", JsonParser.parseString(text).getAsJsonArray());
        return response;
    }

    /**
     * The main page of the channels that the request body names (the app's channelIds, or
     * magazineIds: the subscribed channels' magazineIds joined with commas).
     */
    private JsonObject mainPage(String body) throws IOException {
        JsonObject request = parseBody(body);
        List<String> named = Arrays.asList((request.has("channelIds")
                ? string(request, "channelIds") : string(request, "magazineIds")).split(","));
        JsonArray groups = new JsonArray();
        int index = 0;
        for (File dir : channelDirs()) {
            JsonObject channel = readObject(new File(dir, "channel.json"));
            String channelId = channel.has("magazineId") ? string(channel, "magazineId") : dir.getName();
            if (!named.contains(channelId)) {
                continue;
            }
            JsonArray pictures = new JsonArray();
            for (File picture : pictures(dir)) {
                String baseName = picture.getName().substring(0, picture.getName().lastIndexOf('.'));
                JsonObject item = readObject(new File(dir, baseName + ".json"));
                String id = dir.getName() + "_" + baseName;
                item.addProperty("id", id);
                item.addProperty("imageId", id);
                item.addProperty("channelId", channelId);
                item.addProperty("channelType", channelId);
                item.addProperty("picLink", pictureUrl(dir, picture));
                item.addProperty("pictures", pictureUrl(dir, picture));
                item.addProperty("index", index++);
                if (!item.has("title")) {
                    item.addProperty("title", baseName);
                }
                pictures.add(item);
            }
            if (pictures.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("type", COMBO_TYPE);
                group.addProperty("uri", "flayout://" + COMBO_TYPE + "?ver=12&minSdkVer=1");
                group.add("data", pictures);
                groups.add(group);
            }
        }
        JsonObject scope = new JsonObject();
        scope.addProperty("dataId", MAIN_PAGE_KEY + "_" + groups.size());
        scope.add("layoutData", groups);
        JsonObject data = new JsonObject();
        data.add("pListCardScope", scope);
        JsonObject page = new JsonObject();
        page.addProperty("type", MAIN_PAGE_TYPE);
        page.addProperty("uri", "flayout://" + MAIN_PAGE_TYPE + "?ver=1&minSdkVer=1");
        page.add("data", data);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject response = new JsonObject();
        response.add("pages", pages);
        return response;
    }

    /**
     * The detail page of a picture, its menu or the column page of a channel, for a page request
     * whose body names one of {@link #DETAIL_PAGE_KEY}, {@link #DETAIL_MENU_KEY} or
     * {@link #COLUMN_PAGE_KEY}; null for any other request. The picture is found by the request
     * parameters' imageId (or pageId), the channel by columnCode. Each page is one flow list whose
     * data id names what {@link #pageList} answers for it.
     */
    private JsonObject pictureOrColumnPage(String body) throws IOException {
        JsonObject request = parseBody(body);
        String page = string(request, "pageId");
        JsonObject params = request.has("params") && request.get("params").isJsonObject()
                ? request.getAsJsonObject("params") : new JsonObject();
        String listId;
        String listType;
        if (COLUMN_PAGE_KEY.equals(page)) {
            File dir = channelDir(string(params, "columnCode"));
            if (dir == null) {
                return null;
            }
            listId = COLUMN_LIST_PREFIX + dir.getName();
            listType = "column";
        } else if (DETAIL_PAGE_KEY.equals(page) || DETAIL_MENU_KEY.equals(page)) {
            String id = string(params, "imageId").isEmpty() ? string(params, "pageId") : string(params, "imageId");
            if (findPicture(id) == null) {
                return null;
            }
            boolean menu = DETAIL_MENU_KEY.equals(page);
            listId = (menu ? MENU_LIST_PREFIX : DETAIL_LIST_PREFIX) + id;
            listType = menu ? "menu" : "detail";
        } else {
            return null;
        }
        JsonObject flowData = new JsonObject();
        flowData.addProperty("dataId", listId);
        flowData.addProperty("ctype", listType);
        JsonObject flowList = new JsonObject();
        flowList.addProperty("type", "flowlist");
        flowList.add("data", flowData);
        JsonArray layoutData = new JsonArray();
        layoutData.add(flowList);
        JsonObject pageObject = new JsonObject();
        pageObject.addProperty("id", page + "_" + listId);
        pageObject.add("layoutData", layoutData);
        JsonArray pages = new JsonArray();
        pages.add(pageObject);
        JsonObject router = new JsonObject();
        router.addProperty("entry", page + "_" + listId);
        JsonObject response = new JsonObject();
        response.add("router", router);
        response.add("pages", pages);
        return response;
    }

    /**
     * The cards of a list that {@link #pictureOrColumnPage} named (the request body's listId): a
     * picture's detail cards (title, author, text, picture, its video when its JSON names one
     * with "video", and the ad slot {@link #DETAIL_AD_SLOT}), the detail page's menu, or the
     * pictures of a channel under its logo card; only the first page has cards. Null for any other list.
     */
    private JsonObject pageList(String body) throws IOException {
        JsonObject request = parseBody(body);
        String listId = string(request, "listId");
        JsonObject params = request.has("params") && request.get("params").isJsonObject()
                ? request.getAsJsonObject("params") : new JsonObject();
        boolean firstPage = !params.has("pageNum") || params.get("pageNum").getAsInt() <= 1;
        JsonArray layoutData = new JsonArray();
        if (listId.startsWith(COLUMN_LIST_PREFIX)) {
            File dir = channelDir(listId.substring(COLUMN_LIST_PREFIX.length()));
            if (dir == null) {
                return null;
            }
            if (firstPage) {
                // the column's logo card heads the list in a node docked at the top, which names the column
                JsonObject logo = new JsonObject();
                JsonObject channel = readObject(new File(dir, "channel.json"));
                logo.addProperty("title", channel.has("magazineName") ? string(channel, "magazineName") : dir.getName());
                logo.addProperty("code", dir.getName());
                JsonObject header = card("fldnode", new JsonObject());
                JsonObject css = new JsonObject();
                css.addProperty("top-docking-distance", 0);
                header.add("css", css);
                JsonArray children = new JsonArray();
                children.add(card("ColumnLogoImageCard", logo));
                header.add("children", children);
                layoutData.add(header);
            }
            for (File picture : firstPage ? pictures(dir) : new ArrayList<File>()) {
                String baseName = picture.getName().substring(0, picture.getName().lastIndexOf('.'));
                JsonObject item = readObject(new File(dir, baseName + ".json"));
                JsonObject card = new JsonObject();
                card.addProperty("imageId", dir.getName() + "_" + baseName);
                card.addProperty("pageId", dir.getName() + "_" + baseName);
                card.addProperty("channelId", dir.getName());
                card.addProperty("title", item.has("title") ? item.get("title").getAsString() : baseName);
                card.addProperty("description", string(item, "description"));
                card.addProperty("pictureUrl", pictureUrl(dir, picture));
                card.addProperty("pictures", pictureUrl(dir, picture));
                layoutData.add(card("com.huawei.magazine.detail.page.waterfallitem", card));
            }
        } else if (listId.startsWith(MENU_LIST_PREFIX)) {
            if (findPicture(listId.substring(MENU_LIST_PREFIX.length())) == null) {
                return null;
            }
            if (firstPage) {
                layoutData.add(card("com.huawei.magazine.detail.page.menu", new JsonObject()));
            }
        } else if (listId.startsWith(DETAIL_LIST_PREFIX)) {
            File picture = findPicture(listId.substring(DETAIL_LIST_PREFIX.length()));
            if (picture == null) {
                return null;
            }
            if (firstPage) {
                detailCards(picture, layoutData);
            }
        } else {
            return null;
        }
        JsonObject scope = new JsonObject();
        scope.addProperty("dataId", listId);
        scope.add("layoutData", layoutData);
        return scope;
    }

    private void detailCards(File picture, JsonArray layoutData) throws IOException {
        File dir = picture.getParentFile();
        String baseName = picture.getName().substring(0, picture.getName().lastIndexOf('.'));
        JsonObject item = readObject(new File(dir, baseName + ".json"));
        JsonObject title = new JsonObject();
        title.addProperty("articleTitle", item.has("title") ? item.get("title").getAsString() : baseName);
        layoutData.add(card("com.huawei.magazine.detail.page.title", title));
        String author = item.has("author") ? string(item, "author") : string(item, "cpName");
        if (!author.isEmpty()) {
            JsonObject authorData = new JsonObject();
            authorData.addProperty("author", author);
            layoutData.add(card("com.huawei.magazine.detail.page.author", authorData));
        }
        String text = item.has("text") ? string(item, "text") : string(item, "description");
        if (!text.isEmpty()) {
            JsonObject textData = new JsonObject();
            textData.addProperty("text", text);
            layoutData.add(card("com.huawei.magazine.detail.page.content.text", textData));
        }
        JsonObject image = new JsonObject();
        image.addProperty("link", pictureUrl(dir, picture));
        layoutData.add(card("com.huawei.magazine.detail.page.content.image", image));
        String video = string(item, "video");
        if (!video.isEmpty()) {
            JsonObject style = new JsonObject();
            style.addProperty("aspect-ratio", 16f / 9f);
            JsonObject styleValue = new JsonObject();
            styleValue.add("videoStyle", style);
            JsonObject videoData = new JsonObject();
            videoData.addProperty("videoPath", video.contains("://") ? video
                    : getBaseUrl() + PICTURES_PREFIX.substring(1) + dir.getName() + "/" + video);
            videoData.addProperty("posterPath", pictureUrl(dir, picture));
            videoData.add("styleValue", styleValue);
            layoutData.add(card("videoKitCard", videoData));
        }
        // the slot's first ad of the ad service, by its content id
        List<INativeAd> slotAds = LocalAds.forSlot(DETAIL_AD_SLOT);
        JsonObject sortItem = new JsonObject();
        sortItem.addProperty("id", slotAds.isEmpty() ? DETAIL_AD_SLOT : slotAds.get(0).getContentId());
        sortItem.addProperty("dspType", 0);
        sortItem.addProperty("associatedSlotId", DETAIL_AD_SLOT);
        JsonArray sortList = new JsonArray();
        sortList.add(sortItem);
        JsonObject ad = new JsonObject();
        ad.addProperty("slotId", DETAIL_AD_SLOT);
        ad.addProperty("index", 0);
        ad.addProperty("totalCount", 1);
        ad.add("mixedSortList", sortList);
        JsonArray ppsSlots = new JsonArray();
        ppsSlots.add(DETAIL_AD_SLOT);
        ad.addProperty("ppsAdData", ppsSlots.toString());
        layoutData.add(card("com.huawei.magazine.phone.adcard", ad));
    }

    /**
     * The commerce server's answer to an ad query, a form whose adSlots field is a JSON array of
     * the queried slots ({slotId, adCount, ...}): each slot is answered, those that the ad service
     * stand-in has ads for (-Dmagazine.ads.file) filled by at most adCount of its ads of the same
     * slot, the others with no ad.
     */
    private static JsonObject adInfo(String body) {
        JsonArray slots = new JsonArray();
        JsonArray datas = new JsonArray();
        JsonArray adSlots = new JsonArray();
        for (String field : body.split("&")) {
            if (field.startsWith("adSlots=")) {
                adSlots = JsonParser.parseString(URLDecoder.decode(field.substring("adSlots=".length()),
                        StandardCharsets.UTF_8)).getAsJsonArray();
            }
        }
        for (JsonElement adSlot : adSlots) {
            String slot = string(adSlot.getAsJsonObject(), "slotId");
            JsonArray items = new JsonArray();
            if (!LocalAds.forSlot(slot).isEmpty()) {
                // the ad service's answer holds at most the slot's adCount ads
                JsonObject ppsSlot = new JsonObject();
                ppsSlot.addProperty("slotId", slot);
                ppsSlot.add("adCount", adSlot.getAsJsonObject().get("adCount"));
                slots.add(ppsSlot);
                JsonObject item = new JsonObject();
                item.addProperty("id", slot);
                item.addProperty("dspType", 0);
                item.addProperty("associatedSlotId", slot);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("slotId", slot);
            data.add("adInfos", new JsonArray());
            data.add("sortedAdItems", items);
            datas.add(data);
        }
        JsonObject response = new JsonObject();
        response.addProperty("rtnCode", 0);
        response.addProperty("requestId", "ads-" + System.nanoTime());
        if (slots.size() > 0) {
            response.addProperty("ppsAdData", slots.toString());
        }
        response.add("datas", datas);
        return response;
    }

    private static JsonObject card(String type, JsonObject data) {
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.add("data", data);
        return card;
    }

    private File channelDir(String channelId) {
        for (File dir : channelDirs()) {
            if (dir.getName().equals(channelId)) {
                return dir;
            }
        }
        return null;
    }

    /** The picture whose id (channel folder, "_", file name without suffix) is the given one. */
    private File findPicture(String id) {
        for (File dir : channelDirs()) {
            for (File picture : pictures(dir)) {
                String baseName = picture.getName().substring(0, picture.getName().lastIndexOf('.'));
                if ((dir.getName() + "_" + baseName).equals(id)) {
                    return picture;
                }
            }
        }
        return null;
    }

    private static JsonObject parseBody(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void sendPicture(HttpExchange exchange, String relative) throws IOException {
        File file = new File(root, relative).getCanonicalFile();
        if (!file.toPath().startsWith(root.getCanonicalFile().toPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * Runs the server until it is stopped: {@code ContentServer <folder> [port]}; prints its base URL.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ContentServer <folder> [port]");
            return;
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        ContentServer contentServer = start(new File(args[0]), port);
        System.out.println(contentServer.getBaseUrl());
    }
}
