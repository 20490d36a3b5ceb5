// Stand-in for the image server's CPISGeneral (host program): its error log writes to JerrLog.
package ISPack;

public class CPISGeneral {
	public static void ErrorLog_MT(int group, int code, String place, String message, boolean flag, Object extra, Throwable t) {
		CImageServer.JerrLog.debug(group + " " + code + " " + place + " : " + message, t);
	}

	public static void ErrorLog_MT(int group, int code, String place, String message, boolean flag, Object extra) {
		ErrorLog_MT(group, code, place, message, flag, extra, null);
	}
}
