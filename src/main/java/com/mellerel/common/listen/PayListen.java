/*
 * Receives a payment outcome that a channel reports through DoHandle's send_pay_listen methods.
 */
package com.mellerel.common.listen;

public interface PayListen {
	void success(String msg);

	void defeat(String msg);
}
