/*
 * Told, with a fixed message, when the player confirms DoHandle's exit dialog.
 */
package com.mellerel.common.listen;

public interface LogoutGameListen {
	void success(String msg);
}
