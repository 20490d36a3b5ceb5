package valrovex.hcp;

/**
 * Options for how ValroVex connects to HCP: the protocol put before an endpoint given without one.
 */
public class ValroVexConfiguration {

	private String protocol = "http";

	public String getProtocol() {
		return protocol;
	}
}
