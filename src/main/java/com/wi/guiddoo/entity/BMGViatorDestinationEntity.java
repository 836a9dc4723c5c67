package com.wi.guiddoo.entity;

/**
 * A Viator destination.
 */
public class BMGViatorDestinationEntity {

	String DestinationId;

	String DestinationName;

	String DestinationType;

	public String getDestinationId() {
		return DestinationId;
	}

	public void setDestinationId(String destinationId) {
		DestinationId = destinationId;
	}

	public String getDestinationName() {
		return DestinationName;
	}

	public void setDestinationName(String destinationName) {
		DestinationName = destinationName;
	}

	public String getDestinationType() {
		return DestinationType;
	}

	public void setDestinationType(String destinationType) {
		DestinationType = destinationType;
	}
}
