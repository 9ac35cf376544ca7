package app.log;

import com.huawei.appgallery.log.LogAdaptor;

/**
 * Holds the one log adaptor that AppLogger writes through when the adaptor library is present.
 */
public class LogAdaptorHolder {
    public static final LogAdaptor adaptor = new LogAdaptor();
}
