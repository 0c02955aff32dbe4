/*
 * Runs SOAP 1.1 calls through ksoap2 on background threads and hands the results back to callers
 * through Android Handlers. Each public getter builds a Handler on the calling thread, starts a
 * Thread that calls request(), turns the response into domain objects, strings or values, and
 * posts them as a SUCCESS message; request() itself posts ERROR for transport, status and parse
 * failures. The Handler then calls connretrun or connError on the supplied ConnCallBack on its own
 * thread. The debug flag, read once per instance, is the only state shared across calls.
 */
package com.telrivo.hzopac.service.webservice;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.telrivo.hzopac.data.domain.CustomMapType;
import com.telrivo.hzopac.data.domain.ExpressCost;
import com.telrivo.hzopac.data.domain.Finance;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.Local;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.data.domain.ReqUpdPwd;
import com.telrivo.hzopac.data.domain.Reservation;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnSwitch.ConnCallBack;
import com.telrivo.hzopac.service.request.requestface.WebServiceRequest;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransport;
import org.xmlpull.v1.XmlPullParserException;

import static com.telrivo.hzopac.data.type.Soap2Domain.Soap2Object;

/**
 * @ClassName: ServiceConn
 * 
 * @Description: 服务请求类
 * 提供网络通信服务并根据请求参数封装返回类型
 */
public class ServiceConn {

    /**
     * Message codes put in Message.what by the workers and matched by every Handler below; NULL is
     * matched only in getString. A code a Handler does not list falls through its switch and is
     * dropped.
     */
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int NULL = 10;
    public static final String TAG = "ServiceConn";

    /**
     * Read once, when the instance is built. It turns on the transport's request and response
     * dumps and the URL and dump logging in request(), so changing the setting later has no effect
     * on an existing instance.
     */
    public Boolean debug = AppStatic.getAppStatic().getWebService_Debug();



    /**
     * Webservice调用内部封装函数
     *
     * @param serviceRequest webservice
     * 服务请求参数WebServiceRequest
     * @param handler        回调句柄操作用于请求返回值及返回错误信息
     * @return 请求成功时返回响应体，否则返回null
     */
    public SoapObject request(WebServiceRequest serviceRequest,
                              final Handler handler) {
        // A new transport is made for each call, pointed at the URL that the WebServiceRequest
        // supplies.
        HttpTransport ht = new HttpTransport(serviceRequest.getServiceURL());

        // Both timeouts are read from AppSetting on every call, so a settings change applies to
        // the next request.
        ht.setTimeout(AppSetting.getAppsetting().getConnectionTimeout(), AppSetting.getAppsetting().getSoTimeout());

        // With ksoap2's debug set, the transport keeps the raw XML in requestDump and
        // responseDump, which the log lines below print.
        ht.debug = debug;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // The outgoing body is whatever SoapObject the WebServiceRequest builds; the envelope only
        // wraps it as SOAP 1.1.
        envelope.bodyOut = serviceRequest.getRequest();
        try {
            if(debug){
                MyLog.Log(Log.DEBUG, TAG, "URL>>"+serviceRequest.getServiceURL());
            }
            // Blocking network call with a null SOAP action, which is why every getter runs
            // request() on its own Thread rather than on the Handler's thread.
            ht.call(null, envelope);
            if(debug){
                MyLog.Log(Log.DEBUG, TAG, "requestDump>>"+ht.requestDump);
            }
            // Any status below 400 counts as an answer: 200 goes on to parsing, while 404 or 500
            // goes to the else branch and is reported.
            int status = ht.getResponseCode();
            if (status < 400) {
                // The cast expects a SoapObject body; the getters then read its properties.
                SoapObject Response = (SoapObject) envelope.bodyIn;
                if(debug){
                    MyLog.Log(Log.DEBUG, TAG, "responseDump>>"+ht.responseDump);
                }
                // An answer with an empty body is reported here, as the callers post nothing for null.
                if (Response == null) {
                    handler.sendMessage(handler.obtainMessage(ERROR, "Response is null!"));
                }
                return Response;
            } else {
                MyLog.Log(Log.WARN, TAG, "Service Statius error code is:  " + status);
                // After an ERROR is posted here, the method still returns null. Callers in this
                // class post no further ERROR for a null response, so connError is invoked
                // once for one failed request.
                handler.sendMessage(handler.obtainMessage(ERROR, "Service Statius error code is:  " + status));
            }
        } catch (IOException e) {
            // Network failures, including socket timeouts, which are IOExceptions, are logged with
            // their stack trace and also posted as ERROR with the message text.
            MyLog.Log(Log.WARN, TAG, "IOException : " + e.getMessage(), e);
            handler.sendMessage(handler.obtainMessage(ERROR, "IOException : " + e.getMessage()));
        } catch (XmlPullParserException e) {
            // Malformed XML in the response ends up here and is reported the same way as an
            // IOException.
            MyLog.Log(Log.WARN, TAG, "XmlPullParserException : " + e.getMessage(), e);
            handler.sendMessage(handler.obtainMessage(ERROR, "XmlPullParserException : " + e.getMessage()));
        }
        // Every failure path reaches this line after posting its ERROR, so getters only need to
        // test for null and stop.
        return null;
    }

    /**
     * 向服务器请求Loan列表封装
     *
     * @param request          WebService请求参数
     * @param loanlistcallback 回调函数返回List类型
     *                         数据{@link List<Loan>}
     */
    public void getLoanList(final WebServiceRequest request,
                            final ConnCallBack<List<Loan>> loanlistcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the thread whose Looper was current when getLoanList was called, since
                // new Handler() binds to it. getLoanList must therefore be called from a Looper
                // thread, such as the main thread, and the callback runs there too.
                switch (msg.what) {
                    case SUCCESS:
                        loanlistcallback.connretrun((List<Loan>) msg.obj);
                        break;
                    case ERROR:
                        loanlistcallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        // One worker thread per call; nothing here cancels it or ties it to a caller's lifetime.
        new Thread() {
            @Override
            public void run() {
                // On failure request() has already posted ERROR, so a null result simply lets the
                // thread end.
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Loan> loanlist = new ArrayList<Loan>();
                    // Each top-level property is one record. A response with three child elements
                    // gives a list of three Loans, and a response with none gives an empty list
                    // that is still posted as SUCCESS.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        // Each property is cast to SoapObject; a property that is a plain value
                        // would throw ClassCastException on this worker thread, and no message
                        // would be posted.
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Loan loan = new Loan();
                        // Soap2Object is given the child element and a fresh Loan, and that same
                        // Loan object is then added to the list.
                        Soap2Object(soap, loan);
                        loanlist.add(loan);
                    }
                    // The finished list passes to the Handler thread through Message.obj; the
                    // worker does not touch it after this.
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, loanlist));

                }

            }

        }.start();
    }


    /**
     * 向服务器请求Holding列表封装
     *
     * @param request             WebService请求参数
     * @param holdinglistcallback 回调函数返回List类型
     *                            数据{@link List<Holding>}
     */
    public void getHoldingList(final WebServiceRequest request,
                               final ConnCallBack<List<Holding>> holdinglistcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Same dispatch as in getLoanList: SUCCESS carries the Holding list, ERROR carries
                // the message text.
                switch (msg.what) {
                    case SUCCESS:
                        holdinglistcallback.connretrun((List<Holding>) msg.obj);
                        break;
                    case ERROR:
                        holdinglistcallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Holding> loanlist = new ArrayList<Holding>();
                    // Same mapping as getLoanList, one Holding per top-level property; the list is
                    // named loanlist but holds Holding objects.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Holding holding = new Holding();
                        Soap2Object(soap, holding);
                        loanlist.add(holding);
                    }
                    handler.sendMessage(handler.obtainMessage(SUCCESS, loanlist));
                }

            }

        }.start();
    }


    /**
     * 向服务器请求Local列表封装
     *
     * @param request          WebService请求参数
     * @param localListCallbac 回调函数返回List类型
     *                         数据{@link List<Local>}
     */
    public void getLocalList(final WebServiceRequest request,
                             final ConnCallBack<List<Local>> localListCallbac) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        localListCallbac.connretrun((List<Local>) msg.obj);
                        break;
                    case ERROR:
                        localListCallbac.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Local> locallist = new ArrayList<Local>();
                    // One Local per top-level property; an empty response gives an empty list
                    // rather than an error.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Local local = new Local();
                        Soap2Object(soap, local);
                        locallist.add(local);
                    }
                    handler.sendMessage(handler.obtainMessage(SUCCESS, locallist));
                }

            }

        }.start();
    }


    /**
     * 向服务器请求Libcode列表封装
     *
     * @param request             WebService请求参数
     * @param libcodeListCallback 回调函数返回List类型
     *                            数据{@link List<Libcode>}
     */
    public void getLicodeList(final WebServiceRequest request,
                              final ConnCallBack<List<Libcode>> libcodeListCallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        libcodeListCallback.connretrun((List<Libcode>) msg.obj);
                        break;
                    case ERROR:
                        libcodeListCallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Libcode> libcodelist = new ArrayList<Libcode>();
                    // One Libcode per top-level property, each filled by Soap2Object in response
                    // order.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Libcode libcode = new Libcode();
                        Soap2Object(soap, libcode);
                        libcodelist.add(libcode);
                    }
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, libcodelist));
                }

            }

        }.start();
    }


    /**
     * 向服务器请求ExpressCost列表封装
     *
     * @param request                 WebService请求参数
     * @param expressCostListCallback 回调函数返回List类型
     *                                数据{@link List<ExpressCost>}
     */
    public void getExpressList(final WebServiceRequest request,
                               final ConnCallBack<List<ExpressCost>> expressCostListCallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // ExpressCost results follow the same SUCCESS and ERROR dispatch as the other list
                // getters.
                switch (msg.what) {
                    case SUCCESS:
                        expressCostListCallback
                                .connretrun((List<ExpressCost>) msg.obj);
                        break;
                    case ERROR:
                        expressCostListCallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<ExpressCost> expressCostlist = new ArrayList<ExpressCost>();
                    // One ExpressCost per top-level property, keeping the order of the response.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        ExpressCost expressCost = new ExpressCost();
                        Soap2Object(soap, expressCost);
                        expressCostlist.add(expressCost);
                    }
                    handler.sendMessage(handler.obtainMessage(SUCCESS,
                            expressCostlist));
                }

            }

        }.start();
    }


    /**
     * 向服务器请求Finance列表封装
     *
     * @param request             WebService请求参数
     * @param financelistcallback 回调函数返回List类型
     *                            数据{@link List<Finance>}
     */
    public void getFinanceList(final WebServiceRequest request,
                               final ConnCallBack<List<Finance>> financelistcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        financelistcallback.connretrun((List<Finance>) msg.obj);
                        break;
                    case ERROR:
                        financelistcallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Finance> financelist = new ArrayList<Finance>();
                    // One Finance per top-level property, filled by Soap2Object; zero properties
                    // gives an empty list.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Finance finance = new Finance();
                        Soap2Object(soap, finance);
                        financelist.add(finance);
                    }
                    handler.sendMessage(handler.obtainMessage(SUCCESS,
                            financelist));
                }

            }

        }.start();
    }

    /**
     * 向服务器请求CustomMapType列表封装（列表位于响应的第一个属性中）
     *
     * @param request            WebService请求参数
     * @param customListcallback 回调函数返回List类型
     *                           数据{@link List<CustomMapType>}
     */
    public void getCustomMapTypeList(final WebServiceRequest request,
                                     final ConnCallBack<List<CustomMapType>> customListcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dispatch is the same as the other list getters; only the worker differs in where
                // it finds the records.
                switch (msg.what) {
                    case SUCCESS:
                        customListcallback
                                .connretrun((List<CustomMapType>) msg.obj);
                        break;
                    case ERROR:
                        customListcallback.connError(msg.obj.toString());
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    // Unlike the other list methods, the records sit one level down, inside the
                    // first property. A response with no properties gives an empty list.
                    SoapObject res = Response.getPropertyCount() != 0 ? (SoapObject) Response.getProperty(0) : null;
                    List<CustomMapType> customList = new ArrayList<CustomMapType>();
                    for (int i = 0; res != null && i < res.getPropertyCount(); i++) {
                        // With one wrapper property holding four child elements, this loop yields
                        // four CustomMapType entries; properties after the first are never read.
                        SoapObject soap = (SoapObject) res.getProperty(i);
                        CustomMapType custom = new CustomMapType();
                        Soap2Object(soap, custom);
                        customList.add(custom);
                    }
                    handler.sendMessage(handler.obtainMessage(SUCCESS, customList));
                }

            }

        }.start();
    }

    /**
     * 向服务器请求Integer类型的请求
     *
     * @param request         webservice请求封装参数类型
     * @param integercallback 回调函数返回Integer
     */
    public void getInteger(final WebServiceRequest request,
                           final ConnCallBack<Integer> integercallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // Parsing happens on the Handler's thread. A value that is not a decimal
                        // integer, such as "abc" or "", is reported through connError.
                        Integer value;
                        try {
                            value = Integer.valueOf((String) msg.obj);
                        } catch (NumberFormatException e) {
                            integercallback.connError("NumberFormatException : " + e.getMessage());
                            break;
                        }
                        integercallback.connretrun(value);
                        break;
                    case ERROR:
                        integercallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                // Only the first property is used; for example, a first property with text "42"
                // posts "42", and the Handler turns it into 42. Any further properties are
                // ignored.
                if (Response != null && Response.getPropertyCount() != 0) {
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, Response.getProperty(0)
                                    .toString()));
                } else if (Response != null) {
                    // request() posts nothing for a body that is present but empty, so this branch
                    // reports it; otherwise the callback would never be called.
                    handler.sendMessage(handler.obtainMessage(ERROR,
                            "Response has no properties!"));
                }
            }

        }.start();

    }

    /**
     * 向服务器请求String类型的请求
     *
     * @param request        webservice请求封装参数类型
     * @param stringcallback 回调函数返回String
     */
    public void getString(final WebServiceRequest request,
                          final ConnCallBack<String> stringcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // The text of the first property is passed on as it is.
                        stringcallback.connretrun(msg.obj.toString());
                        break;
                    case ERROR:
                        stringcallback.connError(msg.obj.toString());
                        break;
                    // An answer with no properties arrives as NULL and reaches the caller as
                    // connretrun(null), not as an error, so callers of getString must accept a
                    // null value.
                    case NULL:
                        stringcallback.connretrun(null);
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    // This check guards getProperty(0).
                    if (Response.getPropertyCount() != 0) {
                        // Only the first property's toString() is sent; for a plain value property
                        // that is its text.
                        handler.sendMessage(handler
                                .obtainMessage(SUCCESS, Response.getProperty(0)
                                        .toString()));
                    } else {
                        handler.sendMessage(handler.obtainMessage(NULL, null));
                    }
                }
            }

        }.start();

    }

    /**
     * 向服务器请求String List列表类型的请求
     *
     * @param request            webservice请求封装参数类型
     * @param stringlistcallback 回调函数返回String List列表 {@link List<String>}
     */
    public void getStringList(final WebServiceRequest request,
                              final ConnCallBack<List<String>> stringlistcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // SUCCESS carries the list of strings built by the worker.
                        stringlistcallback.connretrun((List<String>) msg.obj);
                        break;
                    case ERROR:
                        stringlistcallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<String> stringlist = new ArrayList<String>();
                    // Each property becomes its toString() text, so properties "a" and "b" give
                    // ["a", "b"]; no properties gives an empty list.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        stringlist.add(Response.getProperty(i).toString());
                    }
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, stringlist));
                }
            }

        }.start();
    }

    /**
     * 向服务器请求Boolean类型的请求
     *
     * @param request         WebService请求参数
     * @param booleancallback 回调函数返回Boolean
     */
    public void getBoolean(final WebServiceRequest request,
                           final ConnCallBack<Boolean> booleancallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // Boolean.valueOf(String) returns true only for "true" in any letter case;
                        // any other text, such as "1" or "yes", becomes false.
                        booleancallback.connretrun(Boolean.valueOf(msg.obj.toString()));
                        break;
                    case ERROR:
                        booleancallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                // As in getInteger, the first property's text is sent and an empty body is
                // reported as ERROR here.
                if (Response != null && Response.getPropertyCount() != 0) {
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, Response.getProperty(0)
                                    .toString()));
                } else if (Response != null) {
                    handler.sendMessage(handler.obtainMessage(ERROR,
                            "Response has no properties!"));
                }
            }

        }.start();

    }

    /**
     * 向服务器请求Reservation列表封装
     *
     * @param request                 WebService请求参数
     * @param reservationlistcallback 回调函数返回List类型
     *                                数据{@link List<Reservation>}
     */
    public void getReservationList(final WebServiceRequest request,
                                   final ConnCallBack<List<Reservation>> reservationlistcallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // SUCCESS carries the Reservation list built by the worker.
                        reservationlistcallback.connretrun((List<Reservation>) msg.obj);
                        break;
                    case ERROR:
                        reservationlistcallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Reservation> Reservationlist = new ArrayList<Reservation>();
                    // One Reservation per top-level property, mapped by Soap2Object in response
                    // order.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Reservation reservation = new Reservation();
                        Soap2Object(soap, reservation);
                        Reservationlist.add(reservation);
                    }
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, Reservationlist));
                }
            }

        }.start();

    }

    /**
     * 向服务器请求Reader实例封装
     *
     * @param request            WebService请求参数
     * @param readerinfocallback 回调函数返回Reader类型
     *                           数据{@link Reader}
     */
    public void getReaderInfo(final WebServiceRequest request,
                              final ConnCallBack<Reader> readerinfocallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // SUCCESS carries a single Reader, not a list.
                        readerinfocallback.connretrun((Reader) msg.obj);
                        break;
                    case ERROR:
                        readerinfocallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    Reader reader = new Reader();
                    // Only the first property is read, as a SoapObject, and mapped into one
                    // Reader; any further properties are ignored.
                    Soap2Object((SoapObject) Response.getProperty(0), reader);
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, reader));
                }

            }

        }.start();
    }

    /**
     * 向服务器请求prelend列表封装
     *
     * @param request             WebService请求参数
     * @param prelendlistCallback 回调函数返回List类型
     *                            数据{@link List<Prelend>}
     */
    public void getPrelendList(final WebServiceRequest request,
                               final ConnCallBack<List<Prelend>> prelendlistCallback) {
        // 捕获返回动作
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS:
                        // SUCCESS carries the Prelend list built by the worker.
                        prelendlistCallback.connretrun((List<Prelend>) msg.obj);
                        break;
                    case ERROR:
                        prelendlistCallback.connError(msg.obj.toString());
                        break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                SoapObject Response = request(request, handler);
                if (Response != null) {
                    List<Prelend> prelendlist = new ArrayList<Prelend>();
                    // One Prelend per top-level property; an empty response gives an empty list.
                    for (int i = 0; i < Response.getPropertyCount(); i++) {
                        SoapObject soap = (SoapObject) Response.getProperty(i);
                        Prelend prelend = new Prelend();
                        Soap2Object(soap, prelend);
                        prelendlist.add(prelend);
                    }
                    handler.sendMessage(handler
                            .obtainMessage(SUCCESS, prelendlist));
                }

            }

        }.start();
    }
    
    
    /**
     * 向服务器请求ReqUpdPwd实例封装
     *
     * @param request  WebService请求参数
     * @param callBack 回调函数返回ReqUpdPwd
     */
    public void getReqUpdPwd(final WebServiceRequest request, final ConnCallBack<ReqUpdPwd> callBack){
    	// Built from a Callback rather than a Handler subclass, but still bound to the calling
    	// thread's Looper, so the same rule about calling from a Looper thread applies.
    	final Handler handler = new Handler (new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
                case SUCCESS:
                    callBack.connretrun((ReqUpdPwd) msg.obj);
                    break;
                case ERROR:
                    callBack.connError(msg.obj.toString());
                    break;
            }
				// Returning false lets the Handler also run its own handleMessage, which for a
				// plain Handler does nothing, so every message is handled only by the callback
				// above.
				return false;
			}
		});
    	new Thread(){
    		@Override
    		public void run() {
    			SoapObject Response = request(request, handler);
    			if(Response!=null){
    				ReqUpdPwd reqUpdPwd = new ReqUpdPwd();
    				// As in getReaderInfo, only the first property is mapped, into a single
    				// ReqUpdPwd.
    				SoapObject soap = (SoapObject) Response.getProperty(0);
    				Soap2Object(soap, reqUpdPwd);
    				handler.sendMessage(handler.obtainMessage(SUCCESS, reqUpdPwd));
    			}
    		}
    	}.start();
    }

}
