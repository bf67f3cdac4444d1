/*
 * Supplies one lazily built Log4j LoggerContext for the whole process, whatever caller, class
 * loader or config location asks. The first request sets the muse.log.file system property from
 * Log4jInitializer's tag, then starts the context with an XML configuration read from
 * Log4jInitializer's config stream. removeContext does nothing, so the context lasts as long as
 * the process.
 */
package com.belbevio.muse.desktop.feature.log.log4j;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.xml.XmlConfiguration;
import org.apache.logging.log4j.core.selector.ContextSelector;

import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The Log4j context of the process (Log4jInitializer names this class): one context, configured
 * from the raw resource Log4jInitializer holds, writing to the log file it names.
 */
public class AndroidContextSelector implements ContextSelector {
    private static LoggerContext context;

    /**
     * synchronized so that concurrent first calls build and configure only one context.
     */
    private static synchronized LoggerContext context() {
        if (context == null) {
            LoggerContext created = new LoggerContext("Android");
            // Set before the XML is parsed, so a configuration that refers to this property finds
            // it.
            System.setProperty("muse.log.file", Log4jInitializer.getTag());
            try (InputStream in = Log4jInitializer.openConfigStream()) {
                created.start(new XmlConfiguration(created, new ConfigurationSource(in)));
            } catch (Exception e) {
                android.util.Log.e("AndroidContextSelector", "log4j configuration", e);
                // If the stream or the XML fails, the error goes to logcat and the context starts
                // without the XML configuration, so logging calls still have a context.
                created.start();
            }
            context = created;
        }
        return context;
    }

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader loader, boolean currentContext) {
        return context();
    }

    @Override
    public LoggerContext getContext(String fqcn, ClassLoader loader, boolean currentContext, URI configLocation) {
        return context();
    }

    @Override
    public List<LoggerContext> getLoggerContexts() {
        return Collections.singletonList(context());
    }

    @Override
    public void removeContext(LoggerContext removed) {
    }
}
