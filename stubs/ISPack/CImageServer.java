// Stand-in for the image server's CImageServer (host program): only its two loggers.
package ISPack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CImageServer {
	public static final Logger DebugLog = LoggerFactory.getLogger("DebugLog");
	public static final Logger JerrLog = LoggerFactory.getLogger("JerrLog");
}
