package valrovex.hcp;

import java.io.InputStream;

/**
 * Holder for a stored object's key, its directory and its content stream. ValroVex.getObject
 * fills in the two names after the response handler builds the object.
 */
public class HCPObject {
	private static final long serialVersionUID = -2883501141593631181L;

	/** The key by which this object is stored in HCP */
	private String object = null;

	/** The name of the HCP directory in which this object is stored */
	private String directoryName = null;

	/** The input stream containing the data of this object */
	private InputStream objectContent;

	/**
	 * Gets the input stream containing the data associated with this HCP object.
	 *
	 * @return The input stream containing the data associated with this HCP object.
	 */
	public InputStream getObjectContent() {
		return objectContent;
	}

	/**
	 * Sets the input stream containing the data associated with this HCP object.
	 *
	 * @param objectContent The input stream containing the data associated with
	 *                      this HCP object.
	 */
	public void setObjectContent(InputStream objectContent) {
		// This class never reads or closes the stream.
		this.objectContent = objectContent;
	}

	/**
	 * Gets the name of the HCP directory in which this object is stored.
	 * 
	 * @return The name of the HCP directory in which this object is stored.
	 */
	public String getDirectoryName() {
		return directoryName;
	}

	/**
	 * Sets name of the HCP directory in which the object is stored.
	 * 
	 * @param directoryName The name of the HCP directory in which the object is
	 *                      stored.
	 */
	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	/**
	 * Gets the key by which this object is stored in HCP.
	 * 
	 * @return The key by which this object is stored in HCP.
	 */
	public String getObject() {
		return object;
	}

	/**
	 * Sets the key by which this object is stored in HCP.
	 * 
	 * @param object The key by which this object is stored in HCP.
	 */
	public void setObject(String object) {
		this.object = object;
	}

	/**
	 * Returns a string representation of this HCP object; consisting of the object's
	 * key and directory name.
	 * 
	 * @return A string representation of this HCP object.
	 */
	@Override
	public String toString() {
		// A null directory prints as "<Unknown>"; a null key prints as "null".
		return "HCPObject [object=" + getObject() + ",directory=" + (directoryName == null ? "<Unknown>" : directoryName)
				+ "]";
	}

}
