// Stand-in for the image server's SMSVolumeInfo (host program): a volume's label.
package NSMS;

public class SMSVolumeInfo {
	public String label;
}
