/*
 * Plain holder for one chat partner's push id, email, name and picture, and for the last message
 * with its read flag and time, all as strings set one by one.
 */
package com.wi.guiddoo.letsmeet.model;

/**
 * One chat partner with the last message exchanged; readLastMsg is "Y" or "N".
 */
public class UserMessageProfileModel {

	private String gcmId;

	private String emailId;

	private String userName;

	private String lastMessage;

	private String readLastMsg;

	private String profilePic;

	/**
	 * Kept as text; nothing here parses or orders it.
	 */
	private String timeStamp;

	public String getGcmId() {
		return gcmId;
	}

	public void setGcmId(String gcmId) {
		this.gcmId = gcmId;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	/**
	 * Returns the flag's text instead of a boolean, so callers compare it with the values noted
	 * above.
	 */
	public String isReadLastMsg() {
		return readLastMsg;
	}

	public void setReadLastMsg(String readLastMsg) {
		this.readLastMsg = readLastMsg;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
