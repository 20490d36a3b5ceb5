/*
 * Holds two shared default names: a character encoding and a hashing algorithm.
 */
package valrovex.hcp;

public class HCPConstants {
     public static String DEFAULT_ENCODING = "UTF-8";
     public static String DEFAULT_ALGORITHM = "MD5";
}
