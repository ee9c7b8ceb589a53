package unnamed;

import android.text.TextUtils;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads local XML files (theme and channel layouts) into DOM documents, with external entities
 * and DTDs turned off.
 */
public final class XmlUtils {
    private static final String TAG = "XmlUtils";

    private XmlUtils() {
    }

    /**
     * @param path the file
     * @return the document, or null when the path is empty, not a file, or not well-formed XML
     */
    public static Document parse(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Logger.w(TAG, "parse: no file " + file.getName());
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING);
            setFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl");
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(file);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Logger.w(TAG, "parse " + file.getName() + ": " + e.getClass().getSimpleName());
            return null;
        }
    }

    private static void setFeature(DocumentBuilderFactory factory, String feature) {
        try {
            factory.setFeature(feature, true);
        } catch (ParserConfigurationException e) {
            Logger.w(TAG, "feature not supported: " + feature);
        }
    }
}
