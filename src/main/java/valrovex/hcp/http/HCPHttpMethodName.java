/*
 * The five HTTP verbs a request can be named with.
 */
package valrovex.hcp.http;

public enum HCPHttpMethodName {
		GET ,
		POST,
		PUT,
		DELETE,
		HEAD;
	}
