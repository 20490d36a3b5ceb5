// Stand-in for the image server's JPDBInteger (host program): an out parameter.
package Jdts.DataObject;

public class JPDBInteger {
	public int value;
	public String errorMsg;
}
