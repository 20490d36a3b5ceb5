// Stand-in for the image server's JPISErrors (host program).
package ISPack.ISUtil;

public interface JPISErrors {
}
