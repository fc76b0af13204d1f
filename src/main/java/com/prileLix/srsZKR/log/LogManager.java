/*
 * Keeps one shared Logger and sets up SdkReporter with the same tag and version code.
 */
package com.prileLix.srsZKR.log;

import com.sdk.errorreport.report.SdkReporter;
import com.sdk.tools.log.Logger;
import com.aldavio.core.AldaVio;

public final class LogManager {
    private static Logger logger;

    public static Logger initLogger() {
        logger = Logger.create(AldaVio.tag);
        SdkReporter reporter = SdkReporter.getInstance();
        reporter.init(AldaVio.tag, AldaVio.versionCode);
        return logger;
    }

    /**
     * Returns null until initLogger has run at least once.
     */
    public static Logger getLogger() {
        return logger;
    }
}
