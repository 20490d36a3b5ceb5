// Stand-in for the image server's CPISClient (host program): the base class of storage clients.
package ISPack;

public abstract class CPISClient {
}
