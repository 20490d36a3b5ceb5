// Stand-in for the image server's JPDBString (host program): an out parameter.
package Jdts.DataObject;

public class JPDBString {
	public String value;
}
