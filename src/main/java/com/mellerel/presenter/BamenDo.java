/*
 * Connects the BMApi SDK to the DoHandle channel contract. The constructor reads the game id from
 * manifest meta-data, creates the BMApi instance and registers an account-switch callback. login()
 * opens the SDK login dialog and passes uid, token, channel id, a reformatted birthday and a
 * verification flag to the inherited login(...) overload. child_pay() packs the MellerelPay order
 * into a Bundle for the SDK payment screen and maps its three outcomes onto the inherited pay
 * listeners. Logout and account switch clear the same session fields, and of the lifecycle hooks
 * only activity_destroy reaches the SDK, to release bmApi.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import com.torvenix.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;
import com.torvenix.bamenshenqi.hostandpluginnews.BMSwitchResultListener;
import com.torvenix.sdk.BMApi;
import com.torvenix.sdk.BMLoginCallbackListener;
import com.torvenix.sdk.BMPaymentCallbackListener;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.LogUtil;
import com.mellerel.superutil.ManifestManage;
import com.mellerel.superutil.SuperDateUtil;

public class BamenDo extends DoHandle {
	private BMApi bmApi;

	private LogoutGameListen logoutGameListen;

	public BamenDo(Activity activity) {
		super(activity);
		// BAMEN_GAME_ID must hold a decimal integer, or Integer.valueOf throws
		// NumberFormatException and the constructor fails before bmApi is assigned.
		String bmGameId = ManifestManage.init(activity).meta_data("BAMEN_GAME_ID");
		int cpGameId = Integer.valueOf(bmGameId);
		this.bmApi = BMApi.newInstance(activity, cpGameId, activity.getPackageName());

		// 切换账号回调
		BMApi.bmAccountSwitch280(new BMSwitchAccountCallBackListener() {
			@Override
			public void onBmSwitchAccount(BMSwitchResultListener listener) {
				if (listener != null) {
					listener.onSwitchSuccess();
					super_token = null;
					super_user_id = null;
					send_logout_listen_success("切换账号成功");
					joData = null;
					gameInfor = null;
				}
			}
		});
	}

	@Override
	public void set_game_id(String game_id) {
		LogUtil.w(Constant.tagWarn, "set_game_id:" + game_id);
	}

	@Override
	public void set_package_name(String package_name) {
		LogUtil.w(Constant.tagWarn, "set_package_name:" + package_name);
	}

	@Override
	public void login() {
		LogUtil.w(Constant.tagWarn, "login");
		this.bmApi.bmLogin280Dialog(this.activity, new BMLoginCallbackListener() {
			@Override
			public void onLoginSuccess(Bundle bundle) {
				int uid = bundle.getInt("com.torvenix.sdk.UID");
				String token = bundle.getString("com.torvenix.sdk.TOKEN");
				String birthday = bundle.getString("birthday");
				boolean isAuthenticated = bundle.getBoolean("isAuthenticated");
				Log.e("LoginDebug", "birthday:" + birthday + "=====" + (isAuthenticated ? "已实名" : "未实名"));
				// The SDK birthday is parsed as yyyyMMdd and passed on as yyyy-MM-dd, so 19900102
				// becomes 1990-01-02; a null or empty value is sent as an empty string. The int
				// uid is passed as text and isAuthenticated as 1 or 0.
				if (birthday != null && !TextUtils.isEmpty(birthday)) {
					Date date = SuperDateUtil.parseDate(birthday, "yyyyMMdd");
					birthday = SuperDateUtil.format(date, "yyyy-MM-dd");
					BamenDo.this.login(token, String.valueOf(uid), SuperHelper.getqudaoID(BamenDo.this.activity), birthday,
							isAuthenticated ? 1 : 0);
				} else {
					BamenDo.this.login(token, String.valueOf(uid), SuperHelper.getqudaoID(BamenDo.this.activity), "",
							isAuthenticated ? 1 : 0);
				}

			}
		});
	}
	/**
	 * 角色上传
	 * @param gameInfor
	 */
	@Override
	public void game_info(GameInfor gameInfor) {
		LogUtil.w(Constant.tagWarn, "game_info");
		// setData is inherited; this hook logs and hands it the role data unchanged.
		setData(gameInfor);
	}

	@Override
	protected void child_pay(MellerelPay pay) {
		LogUtil.w(Constant.tagWarn, "child_pay");
		Bundle bundle = new Bundle();
		bundle.putString("productName", pay.getGood_name());
		// The SDK takes the amount in cents, and the cast truncates: 6.00 becomes 600, and 0.015
		// becomes 1.
		long payment = (long) (pay.getMoney() * 100);
		bundle.putLong("totalAmount", payment);
		// gameOrderNo is taken from the inherited order_id as it stands when child_pay runs.
		bundle.putString("gameOrderNo", this.order_id);
		bundle.putString("roleName", pay.getRole_name());
		bundle.putString("serviceName", pay.getService_name());
		// A service id that Long.valueOf cannot parse, such as "s1", leaves serviceId at 1 and the
		// payment still goes ahead.
		long serviceId = 1;
		try {
			serviceId = Long.valueOf(pay.getService_id());
		} catch (Exception e) {
		}
		bundle.putLong("serviceId", serviceId);
		// Error and cancel are both reported as failure, and every outcome sends the inherited
		// joPay payload as text rather than the SDK's code, message or bmOrderId.
		BMApi.bmPay280Activity(bundle, new BMPaymentCallbackListener() {
			@Override
			public void onPaymentError(int code, String errMsg, String bmOrderId) {
				send_pay_listen_defeat(joPay + "");
			}

			@Override
			public void onPayCancel(String bmOrderId) {
				send_pay_listen_defeat(joPay + "");
			}

			@Override
			public void onPaymentSuccess(int code, String payMsg, String bmOrderId) {
				send_pay_listen_success(joPay + "");
			}
		});
	}

	@Override
	public void logout() {
		LogUtil.w(Constant.tagWarn, "logout");
		// Clears only local session state without calling the SDK; the logout listener fires
		// before joData and gameInfor are nulled.
		this.super_token = null;
		this.super_user_id = null;
		send_logout_listen_success("切换账号成功");
		this.joData = null;
		this.gameInfor = null;
	}

	@Override
	public void logout_game(LogoutGameListen logoutGameListen) {
		LogUtil.w(Constant.tagWarn, "logout_game");
		// The listener is kept in a field and also handed to the inherited exit dialog.
		this.logoutGameListen = logoutGameListen;
		showExitGameDialog(logoutGameListen);
	}

	@Override
	public void activity_creat(Activity activity, Bundle savedInstanceState) {
		// Like the other lifecycle hooks except activity_destroy, this only logs.
		LogUtil.w(Constant.tagWarn, "activity_creat");
	}

	@Override
	public void activity_newIntent(Intent intent) {
		LogUtil.w(Constant.tagWarn, "activity_newIntent");
	}

	@Override
	public void activity_restart() {
		LogUtil.w(Constant.tagWarn, "activity_restart");
	}

	@Override
	public void activity_restore_instance_state(Bundle savedInstanceState) {
		LogUtil.w(Constant.tagWarn, "activity_restore_instance_state");
	}

	@Override
	public void activity_resume() {
		LogUtil.w(Constant.tagWarn, "activity_resume");
	}

	@Override
	public void activity_configurationChanged(Configuration newConfig) {
		LogUtil.w(Constant.tagWarn, "activity_configurationChanged");
	}

	@Override
	public void activity_start() {
		LogUtil.w(Constant.tagWarn, "activity_start");
	}

	@Override
	public void activity_save_instance_state(Bundle outState) {
		LogUtil.w(Constant.tagWarn, "activity_save_instance_state");
	}

	@Override
	public void activity_pause() {
		LogUtil.w(Constant.tagWarn, "activity_pause");
	}

	@Override
	public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtil.w(Constant.tagWarn, "activity_RequestPermissionsResult");
	}

	@Override
	public void activity_stop() {
		LogUtil.w(Constant.tagWarn, "activity_stop");
	}

	@Override
	public void activity_Result(int requestCode, int resultCode, Intent data) {
		LogUtil.w(Constant.tagWarn, "activity_Result");
	}

	@Override
	public void activity_destroy() {
		LogUtil.w(Constant.tagWarn, "activity_destroy");
		// Releases the BMApi instance that the constructor created.
		this.bmApi.onDestroy();
	}
}
