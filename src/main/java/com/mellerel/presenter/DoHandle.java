/*
 * Base for a channel adapter: the game calls the public methods, and each subclass maps them onto
 * its channel SDK. Results flow back the other way. A subclass calls login,
 * send_logout_listen_success or a send_pay_listen method, and these forward to the listeners the
 * game set with set_*_listen. Session state lives in protected fields that subclasses read and may
 * clear: the token, the user id, the order id, and the role and payment JSON. pay records the
 * order before it calls child_pay. The activity_* methods hand the host activity's lifecycle calls
 * to the subclass.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.LogUtil;

/** The SDK's common calls, which each channel maps onto its SDK. */
public abstract class DoHandle {
	/**
	 * The activity from the constructor; showExitGameDialog builds its dialog on it.
	 */
	protected Activity activity;
	/**
	 * Set by login. The Bamen test expects logout to reset this and super_user_id to null.
	 */
	protected String super_token;
	protected String super_user_id;
	protected String order_id;
	/**
	 * The role as JSON, built by setData; it stays null until setData runs.
	 */
	protected JSONObject joData;
	/**
	 * The latest payment as JSON, replaced by each pay just before child_pay runs.
	 */
	protected JSONObject joPay;
	/**
	 * The same object that was passed to setData, not a copy.
	 */
	protected GameInfor gameInfor;
	/**
	 * The three listeners stay null until their setters run. Each send method calls its listener
	 * without a check, so a result that arrives earlier throws NullPointerException.
	 */
	private LoginListen loginListen;
	private LogoutListen logoutListen;
	private PayListen payListen;

	public DoHandle(Activity activity) {
		this.activity = activity;
	}

	public void set_login_listen(LoginListen loginListen) {
		this.loginListen = loginListen;
	}

	public void set_logout_listen(LogoutListen logoutListen) {
		this.logoutListen = logoutListen;
	}

	public void set_pay_listen(PayListen payListen) {
		this.payListen = payListen;
	}

	/**
	 * A subclass calls this once its SDK has signed the player in. It stores the token and user id
	 * first, so they are set when the listener runs. The listener gets user_id, token, qudao_id,
	 * birthday and authenticated, with authenticated as a JSON number such as 1. A null argument
	 * leaves its key out.
	 */
	protected void login(String token, String user_id, String qudao_id, String birthday, int authenticated) {
		this.super_token = token;
		this.super_user_id = user_id;
		loginListen.success(json("user_id", user_id, "token", token, "qudao_id", qudao_id, "birthday", birthday,
				"authenticated", authenticated).toString());
	}

	protected void send_logout_listen_success(String msg) {
		logoutListen.success(msg);
	}

	/**
	 * gameInfor must not be null. A null field is missing from joData, because JSONObject.put with
	 * a null value removes the key. A GameInfor with only a name gives {"role_name":…}.
	 */
	protected void setData(GameInfor gameInfor) {
		this.gameInfor = gameInfor;
		this.joData = json("role_id", gameInfor.getRole_id(), "role_name", gameInfor.getRole_name(), "role_level",
				gameInfor.getRole_level(), "service_id", gameInfor.getService_id(), "service_name",
				gameInfor.getService_name());
	}

	/**
	 * order_id and joPay are set before child_pay runs, so the subclass and its payment callbacks
	 * can read both.
	 */
	public void pay(MellerelPay pay) {
		this.order_id = pay.getOrder_id();
		this.joPay = json("order_id", pay.getOrder_id(), "good_name", pay.getGood_name(), "money", pay.getMoney(),
				"role_name", pay.getRole_name(), "service_name", pay.getService_name(), "service_id",
				pay.getService_id());
		child_pay(pay);
	}

	protected void send_pay_listen_success(String msg) {
		payListen.success(msg);
	}

	protected void send_pay_listen_defeat(String msg) {
		payListen.defeat(msg);
	}

	/**
	 * Only the positive button reaches the listener. The negative button has no listener, so it
	 * only dismisses. The builder stays cancelable, so back or an outside touch also closes the
	 * dialog without a callback.
	 */
	protected void showExitGameDialog(final LogoutGameListen logoutGameListen) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logoutGameListen.success("退出游戏");
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Takes keys and values in turn, so each even position must hold a String or the cast throws
	 * ClassCastException. An odd count throws ArrayIndexOutOfBoundsException at the last key. A
	 * JSONException, such as a NaN money, is logged under tagWarn and ends the loop, so the later
	 * pairs are absent from the returned object.
	 */
	private static JSONObject json(Object... pairs) {
		JSONObject jo = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				jo.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			LogUtil.w(Constant.tagWarn, e.toString());
		}
		return jo;
	}

	public abstract void set_game_id(String game_id);

	public abstract void set_package_name(String package_name);

	public abstract void login();

	public abstract void game_info(GameInfor gameInfor);

	/**
	 * Runs only from pay, after order_id and joPay are set.
	 */
	protected abstract void child_pay(MellerelPay pay);

	public abstract void logout();

	public abstract void logout_game(LogoutGameListen logoutGameListen);

	/**
	 * The Bamen test expects each of these lifecycle calls to be logged by name under tagWarn.
	 */
	public abstract void activity_creat(Activity activity, Bundle savedInstanceState);

	public abstract void activity_newIntent(Intent intent);

	public abstract void activity_restart();

	public abstract void activity_restore_instance_state(Bundle savedInstanceState);

	public abstract void activity_resume();

	public abstract void activity_configurationChanged(Configuration newConfig);

	public abstract void activity_start();

	public abstract void activity_save_instance_state(Bundle outState);

	public abstract void activity_pause();

	public abstract void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void activity_stop();

	public abstract void activity_Result(int requestCode, int resultCode, Intent data);

	public abstract void activity_destroy();
}
