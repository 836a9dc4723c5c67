/*
 * Plain holder for one chat message's sender name, text, time text and push id; each is null until
 * set, and self is false by default.
 */
package com.wi.guiddoo.letsmeet.model;

/**
 * One chat message; self marks the ones the user sent.
 */
public class MessageModel {

	private boolean self;

	private String fromName;

	private String message;

	/**
	 * Kept as the text received; nothing here parses it.
	 */
	private String timeStamp;

	private String gcmId;

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setGcmId(String gcmId) {
		this.gcmId = gcmId;
	}
}
