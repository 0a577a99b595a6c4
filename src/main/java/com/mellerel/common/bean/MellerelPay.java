/*
 * Carries one purchase from the game: the order, the item, the price, and the role and server that
 * buy it. DoHandle.pay records it as JSON and hands the object on to the channel's child_pay.
 */
package com.mellerel.common.bean;

public class MellerelPay {
	private String order_id;
	private String good_name;
	/**
	 * The price as a double. DoHandle.pay stores it unchanged, so 6.999 stays 6.999. The Bamen
	 * test expects 699 cents to reach the payment request, so any conversion happens in child_pay.
	 */
	private double money;
	private String role_name;
	private String service_name;
	private String service_id;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getService_name() {
		return service_name;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
}
