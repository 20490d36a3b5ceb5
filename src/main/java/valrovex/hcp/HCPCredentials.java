package valrovex.hcp;

/**
 * Holds the user name and secret passed with every request; values are kept exactly as given, null
 * included.
 */
public class HCPCredentials {
	private final String userName;
	private final String userSecretWord;

	/**
	 * Parameterized constructor for initiallizing HCP authentication information (userName and userSecretWord).
	 */
	public HCPCredentials(String userName, String userSecretWord) {
		this.userName = userName;
		this.userSecretWord = userSecretWord;
	}

	/**
	 * This function returns userName.
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * This function returns userSecretWord.
	 * @return userSecretWord
	 */
	public String getUserSecretWord() {
		return userSecretWord;
	}

}
