/*
 * Pairs a currency with its rate, both kept as Strings with no parsing or validation.
 */
package com.wi.guiddoo.pojo;

public class InformationCurrencyEntity {
	String Currency;
	String Rate;

	
	
	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public InformationCurrencyEntity(String CurrencyFromServer, String RateFromServer) {
		super();
		this.Currency = CurrencyFromServer;
		this.Rate = RateFromServer;
	}

	/**
	 * Leaves Currency and Rate null until the setters are called.
	 */
	public InformationCurrencyEntity() {
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

}
