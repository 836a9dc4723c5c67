package com.wi.guiddoo.entity;

/**
 * A Viator destination.
 */
public class BMGViatorDestinationEntity {

	String DestinationId;

	String DestinationName;

	String DestinationType;

	public void setDestinationId(String destinationId) {
		DestinationId = destinationId;
	}

	public void setDestinationName(String destinationName) {
		DestinationName = destinationName;
	}

	public void setDestinationType(String destinationType) {
		DestinationType = destinationType;
	}
}
