// Stand-in for the image server's JPDBShort (host program): an out parameter.
package Jdts.DataObject;

public class JPDBShort {
}
