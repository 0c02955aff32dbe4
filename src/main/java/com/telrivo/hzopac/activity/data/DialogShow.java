/*
 * Shows the app's modal dialogs through static methods: confirmations for logging out, quitting,
 * cancelling a reservation or pre-lend, and renewing a loan, plus a branch-library picker, a
 * static map of library locations and a speech-input dialog. Each confirmation does its work only
 * in the positive-button listener and reports the outcome to the caller's SetUI as an integer
 * passed to updateUI. Network actions go through ConnEntrance with a ConnCallBack, and its
 * connretrun or connError picks that code. Settings are read and written through the AppSetting
 * singleton. The picker and map dialogs size their windows from the shared DisplayMetrics field
 * and return the shown AlertDialog to the caller.
 */
package com.telrivo.hzopac.activity.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.GlobalLibSelectAdapter;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.data.type.JsonParser;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.service.request.reimpl.BarcodeListImpl;
import com.telrivo.hzopac.service.request.reimpl.BookreconRdidImpl;
import com.telrivo.hzopac.service.request.reimpl.RdidBarcodeImpl;
import com.telrivo.hzopac.service.request.requestface.BarcodeListRe;
import com.telrivo.hzopac.service.request.requestface.BookrecnoRdidRe;
import com.telrivo.hzopac.service.request.requestface.RdidBarcodeRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;
import com.telrivo.hzopac.view.StatuesView;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

/***
 * 静态工具类，仅仅用于显示各种对话框
 * */
public class DialogShow {
    /**
     * Shared by selectChileLib and showMapLocalDialog. Each of them refills it from the activity's
     * default display right before reading it, so it only ever holds the metrics of the last call.
     */
    private static DisplayMetrics dm = new DisplayMetrics();


    // 弹出显示提示是否注销用户对话框
    public static void userlogoutdialog(final Activity activity, final SetUI setui) {
        // Nothing changes until the positive button is pressed; the negative button has a null
        // listener, so cancelling just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.logout)
                .setMessage(R.string.logoutmessage)
                .setPositiveButton(R.string.logout,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                AppSetting setting = AppSetting.getAppsetting();
                                // The goodbye toast needs the reader's name, so it appears only
                                // while a reader is set, and it must run before setReader(null)
                                // below clears it.
                                if (AppSetting.getAppsetting().getReader() != null) {
                                    Toast.makeText(
                                            activity,
                                            setting.getReader().getRdName()
                                                    + " , "
                                                    + activity.getResources()
                                                    .getString(R.string.logoutsuccess),
                                            Toast.LENGTH_LONG).show();
                                }
                                // The stored password is cleared only when the user has not asked
                                // to keep it.
                                if (!setting.getUser_seveRDPassword())
                                    setting.setRDPassword(null, true);
                                // Login state is torn down in full: the ID is marked unusable,
                                // auto-login is turned off, both overdue lists and the reader
                                // become null, and then code 20 tells the caller to refresh.
                                setting.setID_CanUse(false, true);
                                setting.setUser_autologin(false, true);
                                setting.setOverdueNow(null);
                                setting.setOverdueAWeek(null);
                                setting.setReader(null);
                                setui.updateUI(20);
                            }
                        }).setNegativeButton(R.string.cancle, null).show();
    }

    // 弹出是否确定退出程序的对别框
    public static void appquitdialog(final Activity activity, final SetUI setui) {
        new AlertDialog.Builder(activity).setTitle(R.string.quittitle).
                setMessage(R.string.quitprompt).setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Quitting only marks the ID unusable and sends code 0. Unlike the other
                // confirmations, this one tolerates a null setui and then just closes.
                AppSetting.getAppsetting().setID_CanUse(false, true);
                if (setui != null)
                    setui.updateUI(0);
            }
        }).setNegativeButton(R.string.cancle, null).show();
    }

    // 弹出取消预约对话框
    public static void cancleBooking(final Context context,
                                     final String rdid, final String password,
                                     final Long bokrecno, final SetUI setui) {
        new AlertDialog.Builder(context).setTitle(R.string.ensureResCancle)
                .setPositiveButton(R.string.loginenter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The request is built only after confirmation and carries the
                                // reader id, password and booking record number.
                                BookrecnoRdidRe rdidbracode = new BookreconRdidImpl(
                                        rdid, password, bokrecno);
                                // The analytics event is recorded before the request is sent, so
                                // it is counted even when the request later fails.
                                Countly.sharedInstance().recordEvent(CountlyEvent.cancelBooking);
                                // Outcome codes sent to setui: server result true gives 0, false
                                // gives 1, and a connection error gives 2. The list-count callback
                                // is ignored.
                                ConnEntrance.cancelReservation(2, rdidbracode,
                                        new ConnSwitch.ConnCallBack<Boolean>() {


                                            @Override
                                            public void listcount(int count) {
                                            }

                                            @Override
                                            public void connretrun(
                                                    Boolean request) {
                                                if (request)
                                                    setui.updateUI(0);
                                                else
                                                    setui.updateUI(1);
                                            }

                                            @Override
                                            public void connError(String e) {

                                                setui.updateUI(2);
                                            }
                                        });
                            }

                        }).setNegativeButton(R.string.cancle, null).show();
    }

    // 弹出取消预借对话框
    public static void canclePrelend(final Context context,
                                     final String rdid, final String password,
                                     final String barcode, final SetUI setui) {
        new AlertDialog.Builder(context).setTitle(R.string.ensurePrelendCancle)
                .setPositiveButton(R.string.loginenter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Same flow as cancelBooking, except the request identifies the
                                // item by barcode instead of by booking record number.
                                RdidBarcodeRe rdidbracode = new RdidBarcodeImpl(
                                        rdid, password, barcode);
                                Countly.sharedInstance().recordEvent(CountlyEvent.cancelPrelend);

                                // Codes as in cancelBooking: true gives 0, false gives 1, and a
                                // connection error gives 2.
                                ConnEntrance.cancelPrelend(2, rdidbracode,
                                        new ConnSwitch.ConnCallBack<Boolean>() {

                                            @Override
                                            public void listcount(int count) {
                                            }

                                            @Override
                                            public void connretrun(
                                                    Boolean request) {
                                                if (request)
                                                    setui.updateUI(0);
                                                else
                                                    setui.updateUI(1);
                                            }

                                            @Override
                                            public void connError(String e) {

                                                setui.updateUI(2);
                                            }
                                        });
                            }

                        }).setNegativeButton(R.string.cancle, null).show();
    }

    // 显示续借对话框
    public static void doReNew(final Context context,
                               final String rdid, final String password,
                               final String barcode, final SetUI setui) {

        new AlertDialog.Builder(context).setTitle(R.string.ensureRenew)
                .setPositiveButton(R.string.loginenter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The renew request takes a list of barcodes, so the single
                                // barcode of this dialog is wrapped in a one-element list.
                                List<String> barcodeList = new ArrayList<String>() {
                                };
                                barcodeList.add(barcode);
                                BarcodeListRe rdidbracode = new BarcodeListImpl(
                                        barcodeList, rdid, password);
                                // Unlike the cancel dialogs, no analytics event is recorded here,
                                // and the result is a list of server messages rather than a
                                // Boolean.
                                ConnEntrance.renew(2, rdidbracode,
                                        new ConnSwitch.ConnCallBack<List<String>>() {

                                            @Override
                                            public void listcount(int count) {
                                            }

                                            @Override
                                            public void connretrun(
                                                    List<String> request) {
                                                // Success means an empty list or a first entry equal
                                                // to "OK", which shows a success toast and sends
                                                // code 0. Any other list is a failure. For example,
                                                // ["A","B"] produces a toast of the reBorrowFalse
                                                // text, then " \n A\nB\n", and sends code 1.
                                                if (!(request.size() == 0 || "OK".equals(request
                                                        .get(0)))) {// 显示续借失败
                                                    String prompts = context
                                                            .getResources()
                                                            .getString(
                                                                    R.string.reBorrowFalse)
                                                            + " \n ";
                                                    // Each server message goes on its own line of the
                                                    // failure toast, so every reason the server gives is
                                                    // shown.
                                                    for (String prompt : request)
                                                        prompts += prompt + "\n";
                                                    Toast.makeText(
                                                            context,
                                                            prompts,
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                    setui.updateUI(1);
                                                } else {// 显示续借成功
                                                    Toast.makeText(
                                                            context,
                                                            R.string.reBorrowSuccess,
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                    setui.updateUI(0);
                                                }
                                            }

                                            @Override
                                            public void connError(String e) {
                                                // The connection error text e is shown after a fixed
                                                // prefix and a newline, then code 2 is sent,
                                                // matching the cancel dialogs' error code.
                                                String prompt = "2131099704\n" + e;
                                                Toast.makeText(context, prompt,
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                setui.updateUI(2);
                                            }
                                        });
                            }
                        }).setNegativeButton(R.string.cancle, null).show();
    }

    /***
     * 选择分馆列表界面
     *
     * @param canCancleSelect 是否需要取消选择按钮
     * @param setui
     * @return 注意AlertDirog 对象的使用决定页面的小小 disMiss
     * */
    @SuppressWarnings("deprecation")
    public static AlertDialog selectChileLib(Activity activity,boolean canCancleSelect,final SetUI setui) {
        // The layout is inflated without a parent, because it is installed as the dialog window's
        // content after show() below.
        View view = activity.getLayoutInflater().inflate(R.layout.selectgloballib_layout,
                null);
        final AlertDialog myDialog = new AlertDialog.Builder(activity)
                .create();
        // Back and outside touches do nothing, so only the ensure and cancel buttons can close
        // this dialog.
        myDialog.setCancelable(false);// 触摸对话框之外的界面对话框无反映
        // show() must come before setContentView on the window. AlertDialog installs its own
        // layout when it is first shown, which would replace content set any earlier.
        myDialog.show();


        myDialog.getWindow().setContentView(view);

        Window mWindow = myDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Takes 14/15 of each screen dimension, multiplying before dividing so integer division
        // loses little. A 1080x1920 display gives 1008x1792.
        lp.width = dm.widthPixels * 14 / 15;
        lp.height = dm.heightPixels * 14 / 15;
        // Pushes the changed attributes to the window, which is already showing, so the new size
        // takes effect.
        myDialog.onWindowAttributesChanged(lp);

        ListView selectView = (ListView) view.findViewById(R.id.globalLibSelect_listview);
        final GlobalLibSelectAdapter globalLibSelectAdapter = new GlobalLibSelectAdapter(selectView);
        final Button ensure_btn = (Button) view.findViewById(R.id.globalLibEnsure_btn);
        final Button cancle_btn = (Button) view.findViewById(R.id.globalLibCancle_btn);
        // Without a cancel button, confirming a branch is the only way to close the dialog, so the
        // caller is forced to make a selection.
        if (canCancleSelect) {
            cancle_btn.setVisibility(View.VISIBLE);
        } else {
            cancle_btn.setVisibility(View.GONE);
        }
        selectView.setAdapter(globalLibSelectAdapter);
        selectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped position is stored in the adapter, and the ensure button reads it
                // back from there.
                globalLibSelectAdapter.setSelect(position);
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (v == ensure_btn) {
                    AppSetting appsetting = AppSetting.getAppsetting();

                    // The adapter's selected position indexes AppSetting's global library list
                    // directly, so the adapter's rows must be in the same order as that list.
                    GlobalLibraryInfo globalLib = (GlobalLibraryInfo) appsetting.getGlobalLibList().get(globalLibSelectAdapter.getSelect());
                    appsetting.setSelectGlobalLib(globalLib, true);

                    // Ensure saves the chosen branch and sends code 20, and cancel sends code 24.
                    // Either way the dialog is dismissed below.
                    setui.updateUI(20);
                } else if (v == cancle_btn) {
                    setui.updateUI(24);
                }
                myDialog.dismiss();

            }
        };
        ensure_btn.setOnClickListener(clickListener);
        cancle_btn.setOnClickListener(clickListener);
        // The dialog is returned already showing, so the caller can dismiss it itself.
        return myDialog;
    }

    /***
     * 显示地图图片界面
     *
     * @param loc  地点信息
     * @param beans 馆点列表
     * */
    @SuppressWarnings("deprecation")
    public static AlertDialog showMapLocalDialog(Activity activity,Location loc,ArrayList<LocationBean> beans){
        // With no locations there is nothing to mark, so the method returns null and shows no
        // dialog.
        if (beans == null || beans.size() == 0)
            return null;

        if (loc == null) {
            // If no location is passed, the last known network-provider fix is used. It may still
            // be null, and getMapStaticUrl handles that case.
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        View view = activity.getLayoutInflater().inflate(R.layout.staticmap_dialog,
                null);
        final AlertDialog myDialog = new AlertDialog.Builder(activity)
                .create();
        // This dialog can be closed with back or an outside touch, unlike the branch picker.
        myDialog.setCancelable(true);
        myDialog.show();


        myDialog.getWindow().setContentView(view);

        Window mWindow = myDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        lp.width = dm.widthPixels * 14 / 15;
        lp.height = dm.heightPixels * 14 / 15;
        myDialog.onWindowAttributesChanged(lp);

        ImageView staticMap_Img = (ImageView) view.findViewById(R.id.staticMap_Img);
        StatuesView view1 = (StatuesView) view.findViewById(R.id.staticMap_Satues);
        // loc may have been reassigned above, so it is copied to a final local before use.
        final Location finalLoc = loc;
        // The image is requested at the dialog's computed width and height, so the map fills the
        // window it is shown in.
        String imaUrl = getMapStaticUrl(lp.width, lp.height, finalLoc, beans);
        Tool.setImage(staticMap_Img, imaUrl, R.drawable.progress_medium_white,R.drawable.falseconver,false);
        return myDialog;
    }

    /***
     * 获取静态地图的网址
     *
     * @param x widht
     * @param y height
     * @param loc 屏幕当前位置信息，可能为null
     * @param beans 地图加载的位置列表信息
     * @return  查找出来的Google 静态地图的网址
     * */
    private static String getMapStaticUrl(int x, int y, Location loc,
                                          ArrayList<LocationBean> beans) {
        // Builds the static map request as a query string. The center, zoom, size, one marker per
        // location, an optional current-position marker and the sensor flag are appended in that
        // order.
        StringBuilder sb = new StringBuilder(
                "http://maps.googleapis.com/maps/api/staticmap?");
        sb.append("center=");
        // The map is centred on the device position when known; otherwise it is centred on the
        // first location in the list, which the caller guarantees is non-empty.
        if (loc != null)
            sb.append(loc.getLatitude() + "," + loc.getLongitude());
        else {
            // 若获取不到当前位置，则将地图中心设置在第一个列表
            LocationBean bean = beans.get(0);
            sb.append(bean.getLatitude() + "," + bean.getLongitude());
        }
        // Zoom is fixed at 15. For x=1008 and y=1792 the size parameter becomes size=1008x1792.
        sb.append("&zoom=" + 15);
        sb.append("&size=" + x + "x" + y);
        // Adds one markers parameter per location, where %7C is the URL-encoded '|' separator.
        // Unit type "2" gets a green marker labelled E, type "1" a blue marker labelled L, and any
        // other type, including null, a tiny green marker. For example, a type "1" location at
        // 30.2,120.1 appends "&markers=color:blue%7Clabel:L%7C30.2,120.1".
        for (LocationBean bean : beans) {
            sb.append("&markers=");
            if ("2".equals(bean.getUnitType()))
                sb.append("color:green%7Clabel:E%7C");
            else if ("1".equals(bean.getUnitType()))
                sb.append("color:blue%7Clabel:L%7C");
            else
                sb.append("size:tiny%7Ccolor:green%7C");
            sb.append(bean.getLatitude() + "," + bean.getLongitude());
        }

        // The device position is marked last as a tiny red marker, and only when it is known.
        if (loc != null) {
            sb.append("&markers=");
            sb.append("size:tiny%7Ccolor:red%7C");
            sb.append(loc.getLatitude() + "," + loc.getLongitude());
        }

        sb.append("&sensor=false");
        // Logs the full request URL at error level.
        Log.e("aaa", sb.toString());
        return sb.toString();
    }

    /***
     * 显示讯飞语音识别框
     *
     * @param context
     * @param resultsText  接收语音识别结果的控件
     * */
    public static void ShowRecognizerDialog(Context context,final EditText resultsText) {
        //这是注册用户，以允许开始声音检索（讯飞）
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        //使用SpeechRecognizer对象，可根据回调消息自定义界面；
        InitListener mInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d("", "SpeechRecognizer init() code = " + code);
            }
        };
        // The same init listener serves both the recognizer and the dialog; its result code is
        // only logged.
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        //初始化识别Dialog。增加了UI界面的初始化。
        RecognizerDialog iatDialog = new RecognizerDialog(context, mInitListener);
        // Sets dictation mode, Chinese, and the Mandarin accent.
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");

        /**
         * 开始语音识别设置。
         */
        iatDialog.setListener(new RecognizerDialogListener() {
            //数据交换回来
            public void onResult(RecognizerResult results, boolean isLast) {
                // Each result chunk is parsed to plain text, and isLast is not checked, so every
                // partial result is appended as it arrives. ASCII and full-width punctuation and
                // spaces are then removed, so "你好，图书馆。" becomes "你好图书馆".
                String text = JsonParser.parseIatResult(results.getResultString());
                //无标点
                String noMarkstring = text.replaceAll("[ ,.!?，。！？]", "");
                //上面为去掉所有的符号
                resultsText.append(noMarkstring);
                //是用以调到结尾
                resultsText.setSelection(resultsText.length());
            }

            // Recognition errors are ignored, and the text field keeps whatever it held.
            public void onError(SpeechError error) {
            }
        });
        // The event is recorded each time the dialog is opened, before it is shown, whether or not
        // any speech is recognised.
        Countly.sharedInstance().recordEvent(CountlyEvent.UseRecognizer);
        iatDialog.show();
    }
}
