/*
 * Checks once whether the server offers a newer build and hands exactly one outcome code to a
 * SetUI listener. The constructor posts checkUpdate to the main looper, so a listener set in the
 * same main-thread step as construction is in place before any result arrives. checkUpdate may
 * show a wait dialog and then asks ConnEntrance for the update info. Both callback paths close
 * that dialog before either compare runs or the error is reported. compare either reports at once
 * or opens a dialog whose two buttons do the reporting. The reported flag is shared by every path,
 * so only the first report per instance reaches the listener.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.AppUpdateInfo;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.service.request.reimpl.GetAppUpdateInfoImpl;

/**
 * 检查新版本：取服务器上最新的版本信息，versionCode 比已安装的大时弹框询问是否更新。
 * 结果通过 SetUI 回报一次：20 已是最新版本，21 检查失败，23 已选择更新，24 选择以后再说。
 * autoCheck 为 true 时(启动时自动检查)不显示等待框。
 */
public class UpdateTab {
	private final String TAG = "UpdateTab";
	private final Activity parentActivity;
	private final boolean autoCheck;
	/**
	 * Stays null until setListener; report checks for null, so codes raised before then are
	 * dropped.
	 */
	private SetUI listener;
	/**
	 * Stays null when autoCheck is true, which dismissPrompt allows for.
	 */
	private ProgressDialog promptdialog;
	/**
	 * Set by the first report call; every later call returns early, even if the listener was null
	 * that first time.
	 */
	private boolean reported = false;

	public UpdateTab(Activity parentActivity, boolean autoCheck) {
		this.parentActivity = parentActivity;
		this.autoCheck = autoCheck;
		// The check starts after the caller has set its listener.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				checkUpdate();
			}
		});
	}

	public void setListener(SetUI listener) {
		this.listener = listener;
	}

	private void checkUpdate() {
		if (!autoCheck) {
			promptdialog = ProgressDialog.show(parentActivity,
					parentActivity.getResources().getString(R.string.waitprompt),
					parentActivity.getResources().getString(R.string.updateCheck));
		}
		// connretrun and connError both close the wait dialog before doing anything else;
		// listcount is ignored here.
		ConnEntrance.getAppUpdateInfo(1, new GetAppUpdateInfoImpl(),
				new ConnSwitch.ConnCallBack<AppUpdateInfo>() {

					@Override
					public void connretrun(AppUpdateInfo info) {
						dismissPrompt();
						compare(info);
					}

					@Override
					public void connError(String e) {
						dismissPrompt();
						MyLog.w(TAG, "get update info error: " + e);
						report(SetUI.ERROR);
					}

					@Override
					public void listcount(int count) {
					}
				});
	}

	private void compare(AppUpdateInfo info) {
		int newCode;
		int installedCode;
		// A missing body or versionCode counts as a failed check (ERROR), not as already up to
		// date.
		if (info == null || info.getVersionCode() == null) {
			report(SetUI.ERROR);
			return;
		}
		try {
			// trim lets a padded value such as " 15 " parse; text that is not an integer lands in
			// the NumberFormatException branch and reports ERROR.
			newCode = Integer.parseInt(info.getVersionCode().trim());
			installedCode = parentActivity.getPackageManager().getPackageInfo(
					parentActivity.getPackageName(), 0).versionCode;
		} catch (NumberFormatException e) {
			report(SetUI.ERROR);
			return;
		} catch (PackageManager.NameNotFoundException e) {
			report(SetUI.ERROR);
			return;
		}
		// Only a strictly greater server code prompts. With installed 14, a server code of 15
		// opens the dialog, while 14 or 13 reports SUCCESS.
		if (newCode > installedCode) {
			showUpdateDialog(info);
		} else {
			report(SetUI.SUCCESS);
		}
	}

	private void showUpdateDialog(final AppUpdateInfo info) {
		// The base text gets the version and then the introduction, each on its own line and only
		// when non-null.
		String message = parentActivity.getResources().getString(R.string.updateMessage);
		if (info.getVersion() != null) {
			message = message + "\n" + info.getVersion();
		}
		if (info.getUpdateIntroduction() != null) {
			message = message + "\n" + info.getUpdateIntroduction();
		}
		// setCancelable(false) blocks the back key and outside taps, so the dialog can only end
		// through one of its buttons, and each button reports.
		new AlertDialog.Builder(parentActivity)
				.setTitle(R.string.update)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.update,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 交给浏览器/下载器下载新版本
								if (info.getAppUpdateUrl() == null) {
									// With no URL, no browser is opened and the result is ERROR
									// rather than DISMISS.
									report(SetUI.ERROR);
									return;
								}
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(info.getAppUpdateUrl()));
								parentActivity.startActivity(intent);
								// Reported after startActivity returns, so DISMISS means the
								// download link was handed off.
								report(SetUI.DISMISS);
							}
						})
				.setNegativeButton(R.string.updateLater,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								report(SetUI.CANCLE);
							}
						}).show();
	}

	private void dismissPrompt() {
		// The isShowing check lets both callback paths call this without checking which dialog
		// state they are in.
		if (promptdialog != null && promptdialog.isShowing()) {
			promptdialog.dismiss();
		}
	}

	/**
	 * Reports once: a missing URL gives an immediate error and the request's own error later.
	 */
	private void report(int code) {
		if (reported) {
			return;
		}
		reported = true;
		if (listener != null) {
			listener.updateUI(code);
		}
	}
}
