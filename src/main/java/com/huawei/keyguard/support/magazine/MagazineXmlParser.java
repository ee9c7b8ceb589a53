package com.huawei.keyguard.support.magazine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.KeyguardConfig;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;

/**
 * Reads the description file of the lock screen theme and gives the preset pictures the titles
 * and texts it holds. The file lists one element per picture:
 * {@code <picture name="file.jpg" title="..." content="..."/>}; elements without a name are
 * skipped.
 */
public final class MagazineXmlParser {
    private static final String TAG = "MagazineXmlParser";

    private static final String TAG_PICTURE = "picture";

    private static final String ATTR_NAME = "name";

    private static final String ATTR_TITLE = "title";

    private static final String ATTR_CONTENT = "content";

    private static final MagazineXmlParser INSTANCE = new MagazineXmlParser();

    private MagazineXmlParser() {
    }

    public static MagazineXmlParser getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the theme's description file and updates the pictures' titles and texts. The parsing
     * flag is cleared when done, whatever the outcome.
     *
     * @param context any context
     */
    public void parseXml(Context context) {
        try {
            String path = KeyguardConfig.ThemeCfg.getDescriptionXml();
            if (context == null || TextUtils.isEmpty(path)) {
                Logger.w(TAG, "no description file");
                return;
            }
            ArrayList<BigPictureInfo> infos;
            try (InputStream input = new FileInputStream(path)) {
                infos = parse(input);
            }
            Logger.i(TAG, "parsed " + infos.size() + " pictures");
            MagazineDbHelper.getInstance().updateTitleAndContent(context, infos);
        } catch (IOException | XmlPullParserException e) {
            Logger.w(TAG, "parse failed: " + e.getClass().getSimpleName());
        } finally {
            MagazineUtils2.setXmlParsing(false);
        }
    }

    /**
     * @param input the description file
     * @return one entry per named picture, with its file name, title and text
     * @throws XmlPullParserException when the file is not XML
     * @throws IOException when it cannot be read
     */
    public ArrayList<BigPictureInfo> parse(InputStream input) throws XmlPullParserException, IOException {
        ArrayList<BigPictureInfo> infos = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, StandardCharsets.UTF_8.name());
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && TAG_PICTURE.equals(parser.getName())) {
                String name = parser.getAttributeValue(null, ATTR_NAME);
                if (!TextUtils.isEmpty(name)) {
                    BigPictureInfo info = new BigPictureInfo();
                    info.setFileName(name);
                    info.setTitle(parser.getAttributeValue(null, ATTR_TITLE));
                    info.getDescriptionInfo().setContent(parser.getAttributeValue(null, ATTR_CONTENT));
                    infos.add(info);
                }
            }
            event = parser.next();
        }
        return infos;
    }
}
