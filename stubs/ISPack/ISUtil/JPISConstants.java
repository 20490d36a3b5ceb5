// Stand-in for the image server's JPISConstants (host program).
package ISPack.ISUtil;

public interface JPISConstants {
}
