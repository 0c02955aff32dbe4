/*
 * Runs the app's startup sequence for the given activity: it reads settings and checks the app
 * version on a worker thread, then shows an update check and an optional guide, loads the selected
 * library's information, tests the server and loads library codes and provided services. Every
 * step reports back by posting a message to one handler, which updates the two status text views
 * and advances a step counter on each CONTINUE. Retry dialogs post RECLECK to restart from step 1,
 * and quit buttons post FINISH. When the chain completes, the SetUI callback receives
 * updateUI(CONTINUE).
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.service.request.GetLibCodeRe;
import com.telrivo.hzopac.service.request.reimpl.GetProvideServiceImpl;
import com.telrivo.hzopac.service.request.reimpl.GlobalLibImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.util.List;

public class IndexTab {

	private final String TAG = "IndexTab";
	/**
	 * Message codes read by the handler's switch; only what is distinct, so each code picks one
	 * branch. The literal 10 used in steps 5 to 7 equals INTENTACTIVITY.
	 */
	private final int MESSAGE = 0;
	private final int ERRORMESSAGE = 20;
	private final int ERROR = 400;
	private final int FINISH = 500;
	private final int INTENTACTIVITY = 10;
	private final int CONTINUE = 100;
	private final int RECLECK = 300;
	private final int DOGUIDE = 200;
	private final int CHECKUPDATE = 201;
	private Activity parentActivity;
	private SetUI Callback;
	private AppSetting appset = null;
	private TextView presstext1 = null;
	private TextView presstext2 = null;
	private View opacmain_guide;
	/**
	 * Set true by the version check when it returns 1 or 2; it forces the guide to show even if it
	 * was completed before.
	 */
	private boolean doguide = false;//是否强制
	/**
	 * Built on the first server failure and reused by later ones, so its buttons are wired only
	 * once.
	 */
	private Dialog globalErrSelectDialog;
		
	/**
	 * The startup begins at once, so the activity's content view must already hold presstext1,
	 * presstext2 and opacmain_guide; findViewById returns null otherwise and setVisibility would
	 * throw.
	 */
	public IndexTab(Activity parentActivity, SetUI Callback) {
		this.parentActivity = parentActivity;
		this.Callback = Callback;
		start();
	}

	public void start() {
		appset = AppSetting.getAppsetting();//初始化数据
		presstext1 = (TextView) parentActivity.findViewById(R.id.presstext1);
		presstext2 = (TextView) parentActivity.findViewById(R.id.presstext2);
		opacmain_guide = parentActivity.findViewById(R.id.opacmain_guide);
		opacmain_guide.setVisibility(View.GONE);
		initdata();
	}

	/**
	 * 数据初始化函数，进行检查
	 * **/
	private void initdata() {
		// Version check and settings reading run off the UI thread; all view changes go through
		// handler messages so they run on the handler's thread.
		new Thread() {

			@Override
			public void run() {
				Message msg;
				msg = handler.obtainMessage(MESSAGE,
						parentActivity.getResources().getString(R.string.initting));
				handler.sendMessage(msg);
				// Return values 1 and 2 both refresh all stored data and force the guide; any
				// other value keeps the stored data as it is.
				switch (appset.chackVersion()) {
				case 1:
				case 2:
					//版本变化时强制显示引导页面并更新数据
					doguide = true;
					appset.updateAll(false);
					break;
				default:
				}
				msg = handler.obtainMessage(MESSAGE,
						parentActivity.getResources().getString(R.string.initlocal));
				handler.sendMessage(msg);
				appset.readAll();
				// CHECKUPDATE is posted only after readAll, so the update check and later steps
				// see the loaded settings.
				msg = handler.obtainMessage(CHECKUPDATE);
				handler.sendMessage(msg);
			}

		}.start();

	}
	
	private void checkUpdate(){
		// The listener is the only way forward from here: any command posts DOGUIDE, and command
		// 21 also shows an update error toast first.
		UpdateTab updateTab = new UpdateTab(parentActivity, true);
		updateTab.setListener(new SetUI() {
			@Override
			public void updateUI(int command) {
				switch (command) {
				case 21:
					Toast.makeText(parentActivity, R.string.updateErr, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				Message msg = handler.obtainMessage(DOGUIDE);
				handler.sendMessage(msg);
			}
		});
		
	}
	
	private void doGuide(){
		// The guide shows when it is forced or has never been completed; either path ends with one
		// CONTINUE, which starts step 1.
		if(doguide || !appset.getHasDoGuide()){
			opacmain_guide.setVisibility(View.VISIBLE);
			GuideTab guideTab = new GuideTab(opacmain_guide, new SetUI() {
				
				@Override
				public void updateUI(int Command) {
					// Records the guide as done, so a later start skips it unless the version
					// check forces it again.
					appset.setHasDoGuide(true,true);
					opacmain_guide.setVisibility(View.GONE);
					Message msg;
					msg = handler.obtainMessage(CONTINUE);
					handler.sendMessage(msg);
				}
			});
		}
		else{
			opacmain_guide.setVisibility(View.GONE);
			Message msg;
			msg = handler.obtainMessage(CONTINUE);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 检查主服务器的连接
	 * **/
	private void checkMainNet() {
		// Tests the main server; on success it posts CONTINUE, and on failure it lets the user
		// continue offline or quit.
		ConnEntrance.ConnTest(
				1,
				new ConnSwitch.ConnCallBack<String>() {

					@Override
					public void connretrun(String Child) {

						appset.setHttpServiceonline(true);

						Message msg = handler.obtainMessage(CONTINUE);
						handler.sendMessage(msg);
					}

					@Override
					public void connError(String str) {
						new AlertDialog.Builder(parentActivity)
								.setTitle(R.string.connoffline)
								.setMessage(R.string.serviceofflineprompt)
								.setCancelable(false)
								.setPositiveButton(R.string.appcontinue,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The offline path marks both services offline,
												// calls setLibcodes with no list and posts
												// INTENTACTIVITY directly, skipping the remaining
												// steps.
												appset.setHttpServiceonline(false);
												appset.setImageServiceonline(false);
												appset.setLibcodes();
												Message msg = handler
														.obtainMessage(INTENTACTIVITY);
												handler.sendMessage(msg);
											}

										})
								.setNegativeButton(R.string.quit,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Message msg = handler
														.obtainMessage(FINISH);
												handler.sendMessage(msg);
											}

										}).show();
					}

					@Override
					public void listcount(int count) {
					}
				});

	}

	/**
	 * 检查图片代码服务器的连接
	 * **/
	private void checkImageNet() {
		// Tests the image service at its stored address; success and failure both post CONTINUE,
		// so the chain advances even when the service is offline.
		ConnEntrance.ConnTest(1, appset.getImageService(),
				new ConnSwitch.ConnCallBack<String>() {

					@Override
					public void connretrun(String Child) {

						appset.setImageServiceonline(true);

						Message msg = handler.obtainMessage(MESSAGE,
								parentActivity.getResources()
										.getString(R.string.imagenetonline));
						handler.sendMessage(msg);
						msg = handler.obtainMessage(CONTINUE);
						handler.sendMessage(msg);
					}

					@Override
					public void connError(String str) {
						appset.setImageServiceonline(false);

						Message msg = handler
								.obtainMessage(
										ERRORMESSAGE,
										parentActivity
												.getResources()
												.getString(
														R.string.imagenetoffline));
						handler.sendMessage(msg);

						msg = handler.obtainMessage(MESSAGE, parentActivity
								.getResources()
								.getString(R.string.imagenetoffline));
						handler.sendMessage(msg);
						msg = handler.obtainMessage(CONTINUE);
						handler.sendMessage(msg);
					}

					@Override
					public void listcount(int count) {

					}
				});
	}

	/**
	 * 加载图书馆代码数据
	 * **/
	private void loadLibCodeData() {

		// Either outcome ends in exactly one CONTINUE; on success it comes from setLibcode's
		// thread, and on failure it is posted here.
		ConnEntrance.getLibcodes(1,
				new GetLibCodeRe(), new ConnSwitch.ConnCallBack<List<Libcode>>() {

					@Override
					public void listcount(int count) {
					}

					@Override
					public void connretrun(List<Libcode> list) {
						setLibcode(list);

					}

					@Override
					public void connError(String str) {
						presstext2
								.setText(R.string.initnetfalse);

						// Falls back to the no-argument setLibcodes after the failure is shown in
						// the status line.
						appset.setLibcodes();

						Message msg = handler
								.obtainMessage(
										ERRORMESSAGE,
										parentActivity
												.getResources()
												.getString(
														R.string.initnetfalse));
						handler.sendMessage(msg);
						msg = handler.obtainMessage(CONTINUE);
						handler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 加载图书馆提供的服务
	 * **/
	private void loadProvideServices(){
		// Uses the library code stored in step 1; getSelectGlobalLib must not return null here,
		// which step 1 ensures before step 3 calls this.
		ConnEntrance.getProvideService(1, new GetProvideServiceImpl(appset.getSelectGlobalLib().getGlobalLibraryCode()), new ConnSwitch.ConnCallBack<List<GlobalLibraryProvideService>>() {

			@Override
			public void listcount(int count) {
			}

			@Override
			public void connretrun(List<GlobalLibraryProvideService> list) {
				//获取服务列表成功
				appset.setProvideServices(list);

				Message msg = handler.obtainMessage(CONTINUE);
				handler.sendMessage(msg);
			}

			@Override
			public void connError(String str) {
				//查询失败
				Message msg = handler
						.obtainMessage(
								ERRORMESSAGE,
								parentActivity
										.getResources()
										.getString(
												R.string.initnetfalse));
				handler.sendMessage(msg);
				// A failed service query is only reported as a toast; the chain still advances.
				msg = handler.obtainMessage(CONTINUE);
				handler.sendMessage(msg);
			
			}
		});
	}
	
	private void cleckGlobalNet(){
		// Success posts CONTINUE (step 2 to 3); failure posts nothing, so the chain waits on the
		// dialog's retry or quit.
		ConnEntrance.ConnTest(1, new ConnSwitch.ConnCallBack<String>() {
			
			@Override
			public void listcount(int count) {
			}
			
			@Override
			public void connretrun(String request) {
				//服务器连接正常
				appset.setHttpServiceonline(true);
				Message msg = handler.obtainMessage(CONTINUE);
				handler.sendMessage(msg);
			}
			
			@Override
			public void connError(String str) {
				//连接错误，模板服务器无法连接
				ShowGlobalErrDialog();
			}
		});

	}

	/**
	 * 未加载成功的初始化错误
	 * **/
	private void showInitERRDiaolg(int stringid) {
		parentActivity.getResources().getString(stringid);
		// Resolves the resource id and shows the same retry/quit dialog as the String overload.
		showInitERRDiaolg(parentActivity.getResources().getString(stringid));
	}

	/**
	 * 未加载成功的初始化错误
	 * **/
	private void showInitERRDiaolg(String errMessage) {
		new AlertDialog.Builder(parentActivity).setMessage(errMessage)
				.setCancelable(false)
				.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry resets the step counter, so loading reruns from fetching the
						// library information.
						Message msg = handler.obtainMessage(RECLECK);
						handler.sendMessage(msg);
					}

				})
				.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg = handler.obtainMessage(FINISH);
						handler.sendMessage(msg);
					}

				}).show();
	}
	
	/**
	 * 服务器连接失败，展示重试/退出选择界面
	 * **/
	private void ShowGlobalErrDialog() {
		// The first call inflates and wires the dialog; later calls only show it again.
		if (globalErrSelectDialog == null) {
			View view = parentActivity.getLayoutInflater().inflate(
					R.layout.globalneterrselect_dialog, null);
			globalErrSelectDialog = new Dialog(parentActivity,
					R.style.FullScreen_Dialog);
			globalErrSelectDialog.setContentView(view);
			Button globalerrRetry_btn = (Button) view
					.findViewById(R.id.globalerrRetry_btn);
			Button globalerrSelect_btn = (Button) view
					.findViewById(R.id.globalerrSelect_btn);
			Button globalerrQuit_btn = (Button) view
					.findViewById(R.id.globalerrQuit_btn);
			// The select button is hidden, so the user can only retry or quit.
			globalerrSelect_btn.setVisibility(View.GONE);
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == globalerrRetry_btn) {
						//重试
						Message msg = handler.obtainMessage(RECLECK);
						handler.sendMessage(msg);
					} else if (v == globalerrSelect_btn) {
						//地区选择；选择地区后需要重新加载APP数据
						AppSetting.getAppsetting().setSelectGlobalLib(null,
								false);
						Message msg = handler.obtainMessage(RECLECK);
						handler.sendMessage(msg);
					} else if (v == globalerrQuit_btn) {
						// 结束
						Message msg = handler.obtainMessage(FINISH);
						handler.sendMessage(msg);
					}
					// Every button closes the dialog after posting its message.
					globalErrSelectDialog.dismiss();
				}
			};
			globalerrRetry_btn.setOnClickListener(onClickListener);
			globalerrSelect_btn.setOnClickListener(onClickListener);
			globalerrQuit_btn.setOnClickListener(onClickListener);

		}
		globalErrSelectDialog.show();
	}

	/**
	 * 显示提示，加载图书馆列表
	 * **/
	private void setLibcode(List<Libcode> list) {
		new Thread() {
			@Override
			public void run() {
				// Stores the list on a worker thread. The CONTINUE that follows also carries the
				// status line update in arg1 and arg2.
				appset.setLibcodes(list, true);
				// 获取图书馆代码成功
				Message msg = handler.obtainMessage(CONTINUE);
				// arg1 set to presstext2's id makes the handler replace that text with the string
				// in arg2.
				msg.arg1 = presstext2.getId();
				msg.arg2 = R.string.initnetsuccess;
				handler.sendMessage(msg);
			}

		}.start();

	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs this object, and messages are handled one at a time.
	 */
	private Handler handler = new Handler() {

		// Step counter for the startup chain. Every CONTINUE message advances it by one, and
		// RECLECK sets it back to 0. Steps run strictly in arrival order on this handler.
		int stap = 0;// 步骤

		@Override
		public void handleMessage(Message msg) {
			// This check runs before the switch, so any message type can carry a status line
			// update.
			if (msg.arg1 == presstext2.getId())
				presstext2.setText(parentActivity.getResources().getString(
						msg.arg2));
			switch (msg.what) {

			case MESSAGE:// 常规消息
				presstext1.setText(msg.obj.toString());
				break;
			case ERRORMESSAGE:
				Toast.makeText(parentActivity, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			// The update check's listener sends DOGUIDE; the guide (or its skip) then sends the
			// CONTINUE that starts step 1.
			case DOGUIDE:
				doGuide();
				break;
			case CONTINUE:// 继续加载
				stap++;
				switch (stap) {
				case 1:
					//获取默认图书馆信息
					final ProgressDialog promptdialog = ProgressDialog
							.show(parentActivity,
									parentActivity
											.getResources()
											.getString(R.string.waitprompt),
									parentActivity.getResources().getString(
											R.string.loading));
					// the library the reader chose in the settings, else the default one
					GlobalLibraryInfo chosen = appset.getSelectGlobalLib();
					// Step 1 fetches the information for the chosen library, or for the default
					// code when none is chosen.
					ConnEntrance.getGlobalLibrary(1,
							new GlobalLibImpl(chosen != null ? chosen.getGlobalLibraryCode()
									: AppStatic.DEFAULT_GLOBAL_LIB_CODE),
							new ConnSwitch.ConnCallBack<GlobalLibraryInfo>() {

								@Override
								public void listcount(int count) {

								}

								@Override
								public void connretrun(GlobalLibraryInfo Child) {
									if (Child != null) {
										String opacUrl = Child.getOpacWebUrl();
										// A web address ending in "opac" is stored as "opac/", so
										// paths can be appended to it directly.
										if (!opacUrl.endsWith("/")) {
											Child.setOpacWebUrl(opacUrl + "/");
										}
										AppSetting.getAppsetting()
												.setSelectGlobalLib(Child,
														true);
										Message msg = handler
												.obtainMessage(CONTINUE);
										handler.sendMessage(msg);
									} else {
										// A null result is treated like a connection error and
										// shows the retry/quit dialog.
										showInitERRDiaolg(R.string.getGlobalListErr);
									}
									// The progress dialog is dismissed on every outcome.
									promptdialog.dismiss();
								}

								@Override
								public void connError(String arg0) {
									showInitERRDiaolg(R.string.getGlobalListErr);
									promptdialog.dismiss();
								}
							});
					break;
				case 2:
					// 检查服务器连接
					presstext1.setText(R.string.checkingservicenet);
					cleckGlobalNet();
					break;
				case 3:
					//加载图书馆代码和提供的服务
					presstext1.setText(R.string.checkingimagenet);
					// Step 3 marks the image service online without testing it.
					appset.setImageServiceonline(true);
					presstext2.setText(R.string.initnet);
					// Both loads start together, and each sends one CONTINUE. Their two messages
					// move the counter from 3 to 4, which does nothing, and then to 5, which
					// finishes.
					loadLibCodeData();
					loadProvideServices();
					break;
				case 5:
				case 6:
				case 7:
					// Reuses the same message as INTENTACTIVITY by recursive dispatch, which hands
					// control to the callback.
					msg.what = 10;
					handleMessage(msg);
					break;
				default:
				}
				break;
			case INTENTACTIVITY:
				// Hands the callback the CONTINUE code, 100.
				Callback.updateUI(CONTINUE);
				break;
			case CHECKUPDATE:
				//跳转检查更新界面
				checkUpdate();
				break;
			case RECLECK:// 重新加载
				// Resetting to 0 and re-dispatching as CONTINUE makes the next step 1.
				stap = 0;
				msg.what = CONTINUE;
				handleMessage(msg);
				break;
			case FINISH:
				// Ends the parent activity.
				parentActivity.finish();
				break;
			case ERROR:
				// 初始化错误
				showInitERRDiaolg(R.string.initErr);
				break;
			default:
				break;
			}
		}
	};

}
