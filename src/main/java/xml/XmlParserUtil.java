package xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserUtil {

    /**
     * Builds a new factory per call, with namespaces processed, prefixes unreported, DOCDECL
     * not processed and validation off.
     */
    public static XmlPullParserFactory createParserFactory() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        factory.setFeature(XmlPullParser.FEATURE_REPORT_NAMESPACE_ATTRIBUTES, false);
        factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
        factory.setFeature(XmlPullParser.FEATURE_VALIDATION, false);
        return factory;
    }

}
