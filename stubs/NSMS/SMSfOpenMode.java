// Stand-in for the image server's SMSfOpenMode (host program).
package NSMS;

public interface SMSfOpenMode {
}
