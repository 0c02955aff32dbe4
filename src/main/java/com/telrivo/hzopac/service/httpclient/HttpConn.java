/*
 * Runs each of the app's server calls off the caller's thread and hands the result back to it
 * through a ConnSwitch.ConnCallBack. Every public method follows the same pattern. It builds an
 * Android Handler on the calling thread, then starts a new Thread that sends the HTTP request,
 * turns the reply into domain objects with DataChange or JSON2Domain, and posts a Message to that
 * Handler. A Message with what 0 carries the result to connretrun, and what 1 carries an error
 * text to connError. Most methods get the body text through the inherited execute helper, while
 * ConnTest, Search, getRss and the URL overload of getLibcodes call createHttpClient directly and
 * treat any status up to 400 as success. Each method must be called on a thread that has a Looper,
 * because the no-argument Handler constructor binds to the current thread's Looper.
 */
package com.telrivo.hzopac.service.httpclient;

import android.os.Handler;
import android.os.Message;

import com.telrivo.hzopac.data.domain.AppUpdateInfo;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Book;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.domain.CultureUnit;
import com.telrivo.hzopac.data.domain.CultureUnitType;
import com.telrivo.hzopac.data.domain.ETicket;
import com.telrivo.hzopac.data.domain.EventItemType;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.data.domain.InvokeResponseCode;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.data.domain.RegisterResult;
import com.telrivo.hzopac.data.domain.Rss;
import com.telrivo.hzopac.data.type.DataChange;
import com.telrivo.hzopac.data.type.JSON2Domain;
import com.telrivo.hzopac.log.MyLog;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.requestface.HttpClientRequest;
import com.telrivo.hzopac.service.request.requestface.Request;
import com.telrivo.hzopac.setting.AppSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * Declares no fields of its own, so calls share no state here and may overlap, since each call
 * runs on its own new Thread.
 */
public class HttpConn extends HttpclientInThread {


	/**
	 * 连接测试
	 */
	public void ConnTest(final String Url,
			final ConnSwitch.ConnCallBack<String> textcallback) {

		// Built on the caller's thread, so handleMessage, and with it the callback, runs there and
		// not on the worker thread started below.
		Handler ht = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// The status arrives as an Integer and is turned into text, so a 200 reply
					// reaches connretrun as "200".
					textcallback.connretrun(msg.obj.toString());
					break;
				case 1:
					// The error payload may be a status number or a fixed exception label, and
					// toString covers both.
					textcallback.connError(msg.obj.toString());
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		new Thread() {
			public void run() {
				final HttpGet HttpRequese = new HttpGet(Url);
				MyLog.i("http Requset", "ConnTest>> " + Url);
				Message msg;
				try {
					// The request goes out on the worker thread, and the response body is never
					// read; only the status line is used.
					HttpResponse httpresponse = createHttpClient().execute(
							HttpRequese);
					int status = httpresponse.getStatusLine().getStatusCode();
				
					// Statuses up to and including 400 count as reachable: 200, 302 and 400 go to
					// connretrun, while 401, 404 or 500 go to connError with the number.
					if (status <= 400) {
						msg = ht.obtainMessage(0, status);
						ht.sendMessage(msg);

					}else {
						MyLog.v("HC Search","ConnTest Error status "+status);
						msg = ht.obtainMessage(1, status);
						ht.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					MyLog.v("HC Search","ConnTest ClientProtocolException",e);
					msg = ht.obtainMessage(1, "ClientProtocolException");
					ht.sendMessage(msg);
				} catch (IOException e) {
					// Every IOException, not only a timeout, is reported to the callback with the
					// same label.
					MyLog.v("HC Search","ConnTest ConnectTimeOut",e);
					msg = ht.obtainMessage(1, "ConnectTimeOut");
					ht.sendMessage(msg);

				}

			}
		}.start();
	}

	
	/**
	 * Search, filling in rating and cover link for each result
	 * @param request
	 * @param listMapCallBack
	 */
	public void Search(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<List<Map<String, String>>> listMapCallBack) {

		// Runs on the caller's thread, and the unchecked cast relies on the worker posting the
		// parsed list with what 0.
		final Handler ht = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					listMapCallBack.connretrun((List<Map<String, String>>) msg.obj);
					break;
				case 1:
					listMapCallBack.connError(msg.obj.toString());
					break;

				default:
					break;
				}

			}

		};

		new Thread() {
			public void run() {
				InputStream inputstream = null;
				try {
					Message msg;
					
					// The caller supplies a fully built request, and its URI is logged only after
					// the response has arrived.
					HttpResponse httpresponse = createHttpClient().execute(request.getHttpRequest());
					MyLog.d("http Requset", "Search>>  " + request.getHttpRequest().getURI().toString());
					int status = httpresponse.getStatusLine().getStatusCode();
					
					// Uses the same threshold as ConnTest, so 400 is still parsed as a result
					// list.
					if (status <= 400) {
						inputstream = httpresponse.getEntity().getContent();
	
				        
						// Parses the XML straight from the response stream, and parser failures
						// surface as the SAXException or ParserConfigurationException handled
						// below.
						List<Map<String, String>> list = DataChange.XML2SearchListMap(inputstream);
	
						Map<String, String> Urlmap = null;
						// Slot i-1 holds the ISBN of list entry i, because both loops skip entry
						// 0. A list of 4 entries gives an array of 3 for entries 1 to 3. The size
						// assumes the parsed list has at least one entry.
						String[] isbnArray = new String[list.size() - 1];
	
						Map<String, String[]> ratingmap;
						for (int i = 1; i < list.size(); i++) {
							String isbn = list.get(i).get("isbn_meta");
	
							if (null != isbn) {
								// Hyphens are stripped, so "978-7-111-12345-6" becomes
								// "9787111123456". The later lookups strip them the same way so
								// the keys match. Entries without isbn_meta leave a null slot.
								isbnArray[i - 1] = isbn.replaceAll("-", "");
							}
						}
	
						// if cover download is enabled and the image service is online
						if (AppSetting.getAppsetting().getUser_downcover() && AppSetting.getAppsetting().getImageServiceonline()) {
	
							// Runs synchronously on this worker thread. When either setting is
							// off, Urlmap stays null and every entry gets a null coverlink.
							Urlmap = getImageUrl(isbnArray);
						}
						// The rating lookup runs whatever the settings are, and a null ratingmap
						// is handled by the defaults below.
						ratingmap = getRating(isbnArray);
	
						// The second pass writes the extra fields into the parsed maps in place,
						// so the list posted below is the same object that was parsed.
						for (int i = 1; i < list.size(); i++) {
							String isbn = list.get(i).get("isbn_meta");
	
							// When the ISBN has a rating array, element 0 becomes needRecache and
							// element 1 becomes average. With no ISBN, no map or no entry, "0" and
							// "0.0" are stored instead, so entries from index 1 on get both keys.
							if (null != isbn && null != ratingmap) {
								String[] ratings = ratingmap.get(isbn.replaceAll("-", ""));
								if(ratings != null)
								{
									list.get(i).put("needRecache", ratings[0]);
									list.get(i).put("average", ratings[1]);
								}else{
									list.get(i).put("needRecache", "0");
									list.get(i).put("average", "0.0");
								}
							} else {
								list.get(i).put("needRecache", "0");
								list.get(i).put("average", "0.0");
	
							}
	
							// The coverlink key is written for every entry from index 1 on, with
							// null when no URL map was built or the entry has no ISBN.
							if (null != isbn && null != Urlmap) {
	
								String url = Urlmap.get(isbn.replaceAll("-", ""));
								list.get(i).put("coverlink", url);
							} else {
	
								list.get(i).put("coverlink", null);
							}
	
						}
	
						// The callback receives the full list, including the untouched entry at
						// index 0.
						msg = ht.obtainMessage(0, list);
						ht.sendMessage(msg);
					}else{
						MyLog.v("HC Search", "Search 请求错误 " + status);
						msg = ht.obtainMessage(1, "请求错误");
						ht.sendMessage(msg);
					}
				} catch (SAXException e) {
					// Each parser failure is mapped to a fixed Chinese text that the callback
					// shows through connError.
					String errstr1 = "SAXException，服务器返回了错误的数据。";
					Message msg = ht.obtainMessage(1, errstr1);
					ht.sendMessage(msg);
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					String errstr2 = "ParserConfigurationException，解析数据出错了。";
					Message msg = ht.obtainMessage(1, errstr2);
					ht.sendMessage(msg);
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					Message msg = ht.obtainMessage(1, "ClientProtocolException");
					ht.sendMessage(msg);
					e.printStackTrace();
				} catch (IOException e) {
					MyLog.v("HC Search", "Search ConnectTimeOut");
					Message msg = ht.obtainMessage(1, "ConnectTimeOut，请求超时。");
					ht.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// The stream is still null when the status was above 400 or execute threw, so
					// it is closed only if the body was opened.
					if (inputstream != null) {
						try {
							inputstream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}.start();
	}

	/**
	 * getCoverImageUrl
	 * 
	 * @param isbnArray
	 * @param mapCallBack
	 */
	public void getCoverImageUrl(final String[] isbnArray,
			final ConnSwitch.ConnCallBack<Map<String, String>> mapCallBack) {
		final Handler httm = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					mapCallBack.connretrun((Map<String, String>) msg.obj);
					break;
				case 1:
					mapCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				// No what 1 message is ever posted here, so whatever getImageUrl returns goes to
				// connretrun, and a failing lookup does not reach connError.
				Map<String, String> Urlmap = getImageUrl(isbnArray);
				httm.sendMessage(httm.obtainMessage(0, Urlmap));
			}
		}.start();
	}

	/**
	 * getBookInfo
	 * 
	 * @param request
	 * @param bookCallBack
	 */
	public void getBookInfo(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<Book> bookCallBack) {
		
		final Handler httb = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					bookCallBack.connretrun((Book) msg.obj);
					break;
				case 1:
					bookCallBack.connError(msg.obj.toString());
				default:
					break;
				}

			}
		};
		new Thread() {
			public void run() {

				// execute is given the handler and a label. When it returns null, this thread
				// posts nothing further, and the same holds for every execute-based method below.
				StringBuilder sb = execute(request, "getBookInfo",  httb);
				if (sb != null) {
					try {

						// A malformed body raises JSONException and becomes the generic
						// "JSONException" error, not a partly filled Book.
						Book book = JSON2Domain.json2Book(sb.toString());
						Message msg = httb.obtainMessage(0, book);
						httb.sendMessage(msg);
					} catch (JSONException e) {
						MyLog.v("HC Search", "getBookInfo JSONException");
						Message msg = httb.obtainMessage(1, "JSONException");
						httb.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	/**
	 * getGlobalLib
	 * 
	 * @param request
	 * @param globalLibCallBack
	 */
	public void getGlobalLib(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<GlobalLibraryInfo> globalLibCallBack) {
		final Handler httg = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					globalLibCallBack.connretrun((GlobalLibraryInfo) msg.obj);
					break;
				case 1:
					globalLibCallBack.connError(msg.obj.toString());
				default:
					break;
				}

			}
		};
		new Thread() {
			public void run() {
				// Follows the getBookInfo pattern, but for a single library record.
				StringBuilder sb = execute(request, "getGlobalLib",  httg);
				if (sb != null) {
					try {
						GlobalLibraryInfo globalLib = JSON2Domain
								.json2GlobaLib(sb.toString());
						httg.sendMessage(httg.obtainMessage(0, globalLib));
					} catch (JSONException e) {
						MyLog.v("HC Search", "getListGlobalLib JSONException");
						httg.sendMessage(httg.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
	}

	/**
	 * getListGlobalLib
	 * 
	 * @param request
	 * @param globalLibListCallBack
	 */
	public void getListGlobalLib(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<List<GlobalLibraryInfo>> globalLibListCallBack) {
		final Handler httgll = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					globalLibListCallBack
							.connretrun((List<GlobalLibraryInfo>) msg.obj);
					break;
				case 1:
					globalLibListCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			public void run() {

				StringBuilder sb = execute(request, "getListGlobalLib", httgll);
				// The try wraps the null check as well, so a null result simply ends the thread
				// with no message.
				try {
					if (sb != null) {
						// json2List splits the reply into one JSONObject per element, and each is
						// converted in turn, so the result keeps the server's order.
						List<JSONObject> jsonobjectlist = DataChange
								.json2List(sb.toString());
						List<GlobalLibraryInfo> globalLibList = new ArrayList<GlobalLibraryInfo>();

						for (int i = 0; i < jsonobjectlist.size(); i++) {

							GlobalLibraryInfo globalLibraryInfo = JSON2Domain
									.json2GlobaLib(jsonobjectlist.get(i));

							globalLibList.add(globalLibraryInfo);
						}

						httgll.sendMessage(httgll.obtainMessage(0,
								globalLibList));

					}
				} catch (JSONException e) {
					MyLog.v("HC Search", "getListGlobalLib JSONException");
					httgll.sendMessage(httgll.obtainMessage(1, "JSONException"));
				}
			}
		}.start();
	}

	/**
	 * getLibcodes
	 * 
	 * @param request
	 * @param libcodeListCallBack
	 */
	public void getLibcodes(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<List<Libcode>> libcodeListCallBack) {
		final Handler hgl = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					libcodeListCallBack.connretrun((List<Libcode>) msg.obj);
					break;
				case 1:
					libcodeListCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			public void run() {
				StringBuilder sb = execute(request, "getLibcodes", hgl);
				try {
					// Same flow as getListGlobalLib, producing Libcode items; an empty reply array
					// yields an empty, non-null list.
					if (sb != null) {
						List<JSONObject> jsonobjectlist = DataChange
								.json2List(sb.toString());
						List<Libcode> libcodelist = new ArrayList<Libcode>();

						for (int i = 0; i < jsonobjectlist.size(); i++) {

							Libcode libcode = JSON2Domain
									.json2Libcode(jsonobjectlist.get(i));

							libcodelist.add(libcode);
						}

						hgl.sendMessage(hgl.obtainMessage(0, libcodelist));

					}
				} catch (JSONException e) {
					MyLog.v("HC Search", "getLibcodes JSONException");
					hgl.sendMessage(hgl.obtainMessage(1, "JSONException"));
				}
			}
		}.start();
	}

	/**
	 * get loaction code
	 * 
	 * @param request
	 * @param libcodeListCallBack
	 */
	public void getLocacodes(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<Map<String, String>> libcodeListCallBack) {
		final Handler hgl = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					libcodeListCallBack
							.connretrun((Map<String, String>) msg.obj);
					break;
				case 1:
					libcodeListCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			public void run() {
				StringBuilder sb = execute(request, "getLocacodes", hgl);
				if (sb != null) {
					try {
						JSONObject object = new JSONObject(sb.toString());
						// Only the nested localMap object is converted, so a reply without that
						// key throws JSONException and is reported as an error.
						object = object.getJSONObject("localMap");
						Map<String, String> libcodemap = JSON2Domain
								.json2Loca(object);

						hgl.sendMessage(hgl.obtainMessage(0, libcodemap));
					} catch (JSONException e) {
						MyLog.v("HC Search", "getLibcodes JSONException");
						hgl.sendMessage(hgl.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
	}
	/**
	 * getLibcodes
	 * 
	 * @param URL
	 * @param libcodeListCallBack
	 */
	@Deprecated
	public void getLibcodes(final String URL,
			final ConnSwitch.ConnCallBack<List<Libcode>> libcodeListCallBack) {
		final Handler hgl = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					libcodeListCallBack.connretrun((List<Libcode>) msg.obj);
					break;
				case 1:
					libcodeListCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			public void run() {

				// Builds its own GET from the raw URL and skips execute, so it checks the status
				// and catches I/O errors itself.
				final HttpGet HttpRequese = new HttpGet(URL);
				MyLog.i("http Requset", URL);
				BufferedReader br = null;
				try {

					HttpResponse httpresponse = createHttpClient().execute(
							HttpRequese);

					int status = httpresponse.getStatusLine().getStatusCode();

					if (status <= 400) {
						StringBuilder sb = new StringBuilder();

						// Decodes as UTF-8 with a 10240-character buffer. readLine drops line
						// terminators, so the lines are joined without separators before JSON
						// parsing.
						br = new BufferedReader(new InputStreamReader(
								httpresponse.getEntity().getContent(), "UTF-8"),
								10240);
						String line;
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}
						// Parsing sits inside the same try as the request, which is why
						// JSONException is caught alongside the network exceptions.
						List<JSONObject> jsonobjectlist = DataChange
								.json2List(sb.toString());
						List<Libcode> libcodelist = new ArrayList<Libcode>();

						for (int i = 0; i < jsonobjectlist.size(); i++) {

							Libcode libcode = JSON2Domain
									.json2Libcode(jsonobjectlist.get(i));

							libcodelist.add(libcode);
						}

						Message msg = hgl.obtainMessage(0, libcodelist);
						hgl.sendMessage(msg);

					} else {
						MyLog.v("HC Search", "getLibcodes 请求错误: " + status);
						Message msg = hgl.obtainMessage(1, "请求错误");
						hgl.sendMessage(msg);

					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Message msg = hgl
							.obtainMessage(1, "ClientProtocolException");
					hgl.sendMessage(msg);
				} catch (IOException e) {
					MyLog.v("HC Search", "getLibcodes ConnectTimeOut");
					Message msg = hgl.obtainMessage(1, "ConnectTimeOut");
					hgl.sendMessage(msg);
				} catch (JSONException e) {
					MyLog.v("HC Search", "getLibcodes JSONException");
					Message msg = hgl.obtainMessage(1, "JSONException");
					hgl.sendMessage(msg);
				} finally {
					// Closing the reader also closes the entity stream it wraps, and it is null
					// when the request failed before the body was opened.
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}.start();
	}

	/**
	 * getUpdateInfo
	 * 
	 * @param request
	 * @param appUpdateInfoCallBack
	 */
	public void getUpdateInfo(final HttpClientRequest request, final ConnSwitch.ConnCallBack<AppUpdateInfo> appUpdateInfoCallBack) {

		final Handler hgui = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 0:
					appUpdateInfoCallBack.connretrun((AppUpdateInfo) msg.obj);
					break;
				case 1:
					appUpdateInfoCallBack.connError(msg.obj.toString());
				default:
					break;
				}

			}
		};
		new Thread() {
			@Override
			public void run() {
				
				StringBuilder sb = execute(request, "getUpdateInfo", hgui);
				if (sb != null) {
					try {

						// A single JSON object becomes an AppUpdateInfo, and parse failures follow
						// the same error path as getBookInfo.
						AppUpdateInfo appUpdateInfo = JSON2Domain
								.json2AppUpdateInfo(sb.toString());
						hgui.sendMessage(hgui.obtainMessage(0, appUpdateInfo));

					} catch (JSONException e) {
						MyLog.v("HC Search", "getUpdateInfo JSONException");
						hgui.sendMessage(hgui.obtainMessage(1, "JSONException"));

					}
				}
			}
		}.start();
	}

	/**
	 * getBibliosDouban
	 * @param request
	 * @param bibliosCallBack
	 */
	public void getBibliosDouban(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<Biblios> bibliosCallBack) {

		final Handler hbd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 0:
					bibliosCallBack.connretrun((Biblios) msg.obj);
					break;
				case 1:
					bibliosCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				StringBuilder sb = execute(request, "getBibliosDouban", hbd);
				if (sb != null) {
					try {
						// The reply is converted by Doubanjson2Biblios, so it must match the shape
						// that parser expects or JSONException results.
						Biblios biblios = JSON2Domain.Doubanjson2Biblios(sb
								.toString());
						hbd.sendMessage(hbd.obtainMessage(0, biblios));
					} catch (JSONException e) {
						MyLog.v("HC Search", "getBibliosDouban JSONException");
						hbd.sendMessage(hbd
								.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
	}

	public void getRatingDouban(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<Float> loanlistcallback) {

		final Handler hld = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 0:
					loanlistcallback.connretrun((Float) msg.obj);
					break;
				case 1:
					loanlistcallback.connError(msg.obj.toString());
				default:
					break;
				}

			}
		};
		new Thread() {
			@Override
			public void run() {
				StringBuilder sb = execute(request, "getRatingDouban", hld);
				if (sb != null) {
					try {

						// The parsed rating may be null, and it is still delivered through
						// connretrun.
						Float Rating = JSON2Domain
								.json2Rating(sb.toString());
						hld.sendMessage(hld.obtainMessage(0, Rating));
						// Only a non-null rating triggers postRatingToService with the raw reply
						// text. It runs on this worker thread after the success message is queued,
						// so it does not hold up the callback.
						if(Rating != null){	
							postRatingToService(sb.toString());}
					} catch (JSONException e) {
						// On a parse error the callback gets two messages in this order:
						// connretrun(null), then connError("JSONException").
						hld.sendMessage(hld.obtainMessage(0, null));
						MyLog.v("HC Search", "getUpdateInfo JSONException");
						hld
								.sendMessage(hld.obtainMessage(1, "JSONException"));

					}
				}
			}
		}.start();

	}

	public void sendErrRatingTOService(final HttpClientRequest request,
			final ConnSwitch.ConnCallBack<String> stringCallback) {
		new Thread() {
			@Override
			public void run() {
				// Passing a null handler means no message is posted, and the returned text is
				// ignored, so this call only sends the request.
				execute(request, "sendErrRatingTOService", null);
			}
		}.start();
	}

	/**
	 * 获取借还列表信息
	 */
	public void getLoanList(final String URL,
			final ConnSwitch.ConnCallBack<List<Loan>> loanlistcallback) {

		final Handler hgll = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 0:
					@SuppressWarnings("unchecked")
					List<Loan> list = (List<Loan>) msg.obj;
					loanlistcallback.connretrun(list);
					break;
				case 1:
					loanlistcallback.connError(msg.obj.toString());
				default:
					break;
				}

			}
		};
		new Thread() {
			@Override
			public void run() {
				List<Loan> LoanList = null;
				// Uses the overload of execute that takes the URL string directly instead of a
				// Request object.
				StringBuilder sb = execute(URL, "getLoanList", hgll);
				if (sb != null) {
					try {
						JSONArray jsonarray = new JSONArray(sb.toString());
						
						// An empty array leaves LoanList null, so the callback receives null
						// rather than an empty list, and callers must check for null.
						if (jsonarray.length() > 0) {
							LoanList = new ArrayList<Loan>();
							for (int i = 0; i < jsonarray.length(); i++) {
								Loan loan = JSON2Domain.json2Loan(jsonarray
										.getJSONObject(i));
								LoanList.add(loan);
							}
							
						}
						Message msg = hgll.obtainMessage(0, LoanList);
						hgll.sendMessage(msg);
					} catch (JSONException e) {
						MyLog.v("HC Search", "getLoanList JSONException");
						e.printStackTrace();
						Message msg = hgll.obtainMessage(1, "JSONException");
						hgll.sendMessage(msg);
					}

				}

			}
		}.start();

	}

	/**
	 * getBoolean
	 */
	public void getBoolean(final Request request , final ConnSwitch.ConnCallBack<Boolean> booleancallback){
		
		final Handler hgb = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 0:
					booleancallback.connretrun((Boolean) msg.obj);
					break;
				case 1:
					booleancallback.connError(msg.obj.toString());
				default:
					break;
				}

			}
		};
		new Thread() {
			@Override
			public void run() {
				StringBuilder sb = execute(request, "getBoolean", hgb);
				if (sb != null) {
					// Boolean.valueOf gives true only for "true" in any letter case. "TRUE" is
					// true, while "1", "yes" or " true" with a space are false. No parse error is
					// possible, so no what 1 message comes from this step.
					Boolean bool = Boolean.valueOf(sb.toString());
					hgb.sendMessage(hgb.obtainMessage(0, bool));
				}
			
			}
		}.start();
	}
	
	
	/**
	 * getString
	 */
	public void getString(final Request request , final ConnSwitch.ConnCallBack<String> Stringcallback){
		
		final Handler hgs = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Stringcallback.connretrun(msg.obj.toString());
					break;
				case 1:
					Stringcallback.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				StringBuilder sb =  execute(request, "getString", hgs);
				if (sb != null) {
					// The StringBuilder itself is posted, and the handler turns it into a String
					// with toString.
					hgs.sendMessage(hgs.obtainMessage(0, sb));
					}
						
			}
		}.start();
	}
	
	/**
	 * getInteger
	 * @param request
	 * @param integerCallback
	 */
	public void getInteger(final Request request , final ConnSwitch.ConnCallBack<Integer> integerCallback){
		
		final Handler hgi = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					integerCallback.connretrun((Integer)msg.obj);
					break;
				case 1:
					integerCallback.connError(msg.obj.toString());
				default:
					break;
				}			
			}
		};
		new Thread() {
			public void run() {
				
				StringBuilder sb = execute(request, "getInteger", hgi);
				if (sb != null) {
					Integer inte;
					// The reply "0" is taken directly as 0 and skips parsing.
					if("0".equals(sb.toString()))
					{
						inte = 0;
					}else{
					  try {
					    // "42" gives 42 and "-7" gives -7. "4.5", "", text with spaces or an
					    // out-of-range value such as "3000000000" give null, which is still
					    // delivered through connretrun and not as an error.
					    inte = Integer.valueOf(sb.toString());
					  } catch (NumberFormatException e) {
					    inte = null;
					  }
					}
					hgi.sendMessage(hgi.obtainMessage(0, inte));
					}
			}
		}.start();
	}
	
	/**
	 * getLocationBeanList
	 * @param request
	 * @param LocationBeanListcallback
	 */
	public void getLocationBeanList(final Request request , final ConnSwitch.ConnCallBack<List<LocationBean>> LocationBeanListcallback){
			
			final Handler handler6 = new Handler() {
				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						LocationBeanListcallback.connretrun((List<LocationBean>)msg.obj);
						break;
					case 1:
						LocationBeanListcallback.connError(msg.obj.toString());
					default:
						break;
					}
				}
			};
			
			new Thread() {
				public void run() {
					StringBuilder sb = execute(request, "getLocationBeanList", handler6);
					if (sb != null) {
						List<LocationBean> locationBean = null;
						try {
							JSONArray jsor = new JSONArray(sb.toString());
					    	
					    	// An empty array leaves the list null, following the same rule as
					    	// getLoanList.
					    	if(jsor.length() > 0){
					    		locationBean = new ArrayList<LocationBean>();
					    		for(int i= 0; i<jsor.length();i++){
					    			locationBean.add( JSON2Domain.Json2LocationBean(jsor.getJSONObject(i)));
					    		}
					    	}
					    	handler6.sendMessage(handler6.obtainMessage(0, locationBean));
							
						} catch (JSONException e) {
							MyLog.v("HC Search","getLocationBeanList JSONException");
							handler6.sendMessage(handler6.obtainMessage(1, "JSONException"));
						}
					}
				}
			}.start();
		}
	
	/**
	 * getLocationBeanPageList
	 * @param request
	 * @param LocationBeanListcallback
	 */
	public void getLocationBeanPageList(final Request request , final ConnSwitch.ConnCallBack<List<LocationBean>> LocationBeanListcallback){
		
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Pager<LocationBean> pager; 
					pager = (Pager<LocationBean>)msg.obj;
					// listcount is called before connretrun, so the total is already known when
					// the page arrives.
					LocationBeanListcallback.listcount(pager.getTotalCount());
					LocationBeanListcallback.connretrun(pager.getList());
					break;
				case 1:
					LocationBeanListcallback.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		
		new Thread() {
			
			public void run() {
				
				StringBuilder sb = execute(request, "getLocationBeanPageList", handler);
				
				 try {
				    	if(sb != null){
				    		
				    		JSONObject pagerjson =  new JSONObject(sb.toString());
				    		JSONArray jsor = null;
				    		List<LocationBean> LocationBeans = null;
				    		// The paging fields come from the whole object, while the items are
				    		// read from the array that PagerJson2JSONArray extracts from the same
				    		// object.
				    		Pager<LocationBean> LocationPager = JSON2Domain.Json2Pager(pagerjson);
					    	jsor = JSON2Domain.PagerJson2JSONArray(pagerjson);
				    		// For an empty page, setList receives null, so the callback's
				    		// connretrun gets null while listcount still reports the server total.
				    		if(jsor.length() > 0){
				    		
				    			LocationBeans = new ArrayList<LocationBean>();
				    			
				    			for(int i= 0; i<jsor.length();i++){
				        		
				        			LocationBeans.add(JSON2Domain.Json2LocationBean(jsor.getJSONObject(i)));
				    			}
				    		}
				    		
				    		LocationPager.setList(LocationBeans);
				    		handler.sendMessage(handler.obtainMessage(0, LocationPager));
				    	}
				        
				    } catch (JSONException e) {
				    	MyLog.v("HC Search","getLocationBeanPageList JSONException");
				        handler.sendMessage(handler.obtainMessage(1, "JSONException"));
				    }
			}
		}.start();
	}
	
	/**
	 * getLocationBean
	 * @param request
	 * @param LocationBeancallback
	 */
	public void getLocationBean(final Request request , final ConnSwitch.ConnCallBack<LocationBean> LocationBeancallback){
		
		final Handler handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 0:
					LocationBeancallback.connretrun((LocationBean) msg.obj);
					break;
				case 1:
					LocationBeancallback.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		new Thread() {
			
			@Override
			public void run() {
				
				StringBuilder sb = execute(request, "getLocationBean", handler2);
				
				if (sb != null) {
					try {
						
						// Parses the whole reply as a single LocationBean, with the same error
						// handling as getBookInfo.
						LocationBean locationgbean = JSON2Domain.Json2LocationBean(sb.toString());
						handler2.sendMessage(handler2.obtainMessage(0, locationgbean));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getLocationBean JSONException");
						handler2.sendMessage(handler2.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
	}
	
	/**
	 * getEventItemTypeList
	 * @param request
	 * @param eventItemTypeCallback
	 */
	public void getEventItemTypeList(final Request request , final ConnSwitch.ConnCallBack<List<EventItemType>> eventItemTypeCallback){
		
		final Handler handler3 = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 0:
					eventItemTypeCallback.connretrun((List<EventItemType>)msg.obj);
					break;
				case 1:
					eventItemTypeCallback.connError(msg.obj.toString());
				default:
					break;
				}
			}
		
		};
		new Thread() {
			public void run() {
				
				StringBuilder sb = execute(request, "getEventItemTypeList", handler3);
				
				if (sb != null) {
					List<EventItemType> eventItemTypes = null;
					try {
						JSONArray jsor = new JSONArray(sb.toString());
				    	// An empty array again yields null instead of an empty list.
				    	if(jsor.length() > 0){
				    		eventItemTypes = new ArrayList<EventItemType>();
				    		for(int i= 0; i<jsor.length();i++){
				    			eventItemTypes.add(JSON2Domain.Json2EventItemType(jsor.getJSONObject(i)));
				    			
				    		}
				    	}
				    	handler3.sendMessage(handler3.obtainMessage(0, eventItemTypes));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getEventItemTypeList JSONException");
						handler3.sendMessage(handler3.obtainMessage(1, "JSONException"));
					}
					
				}
				
			}
		}.start();
		
		
	}
	

	/**
	 * getCultureUnitTypeList
	 * @param request
	 * @param cultureUnitTypeCallback
	 */
	public void getCultureUnitTypeList(final Request request,
			final ConnSwitch.ConnCallBack<List<CultureUnitType>> cultureUnitTypeCallback){
		
		final Handler handler4 = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case 0:
					cultureUnitTypeCallback.connretrun((List<CultureUnitType>)msg.obj);
					break;
				case 1:
					cultureUnitTypeCallback.connError(msg.obj.toString());
				default:
					break;
				}	
			}
		
		};
		new Thread() {
			public void run() {
				StringBuilder sb = execute(request, "getCultureUnitTypeList", handler4);
				
				if (sb != null) {
					List<CultureUnitType> cultureUnitTypes = null;
					try {
						JSONArray jsor = new JSONArray(sb.toString());
				    	// Follows the same null-on-empty rule as getEventItemTypeList.
				    	if(jsor.length() > 0){
				    		cultureUnitTypes = new ArrayList<CultureUnitType>();
				    			for(int i= 0; i<jsor.length();i++){
				    			cultureUnitTypes.add(JSON2Domain.Json2CultureUnitType(jsor.getJSONObject(i)));
				    			
				    			}
				    		}
				    	handler4.sendMessage(handler4.obtainMessage(0, cultureUnitTypes));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getCultureUnitTypeList JSONException");
						handler4.sendMessage(handler4.obtainMessage(1, "JSONException"));
					}
					
				}
				
			}
		}.start();
	}
	
	/**
	 * getCultureUnit
	 * @param request
	 * @param cultureUnitCallback
	 */
	public void getCultureUnit(final Request request,
			final ConnSwitch.ConnCallBack<CultureUnit> cultureUnitCallback){
		
		final Handler handler5 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			switch (msg.what) {
				
				case 0:
					cultureUnitCallback.connretrun((CultureUnit)msg.obj);
					break;
				case 1:
					cultureUnitCallback.connError(msg.obj.toString());
				default:
					break;
				}	
			}
		};
		
		new Thread() {
			
			@Override
			public void run() {
				StringBuilder sb = execute(request, "getCultureUnit", handler5);
				
				if (sb != null) {
					try {
						// A single CultureUnit is parsed from the whole reply text.
						CultureUnit cultureUnit = JSON2Domain.Json2CultureUnit(sb.toString());
						handler5.sendMessage(handler5.obtainMessage(0, cultureUnit));
				    	
					} catch (JSONException e) {
						MyLog.v("HC Search","getCultureUnit JSONException");
						handler5.sendMessage(handler5.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
		
	}
	
	/**
	 * getCultureUnitList
	 * @param request
	 * @param cultureUnitCallback
	 */
	public void getCultureUnitList(final Request request ,
			final ConnSwitch.ConnCallBack<List<CultureUnit>> cultureUnitCallback){
		
		final Handler handler7= new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Pager<CultureUnit> pager;
					// The cast relies on the worker posting a Pager of CultureUnit. As in
					// getLocationBeanPageList, the total goes to listcount before the page goes to
					// connretrun.
					pager = (Pager<CultureUnit>) msg.obj;
					cultureUnitCallback.listcount(pager.getTotalCount());
					cultureUnitCallback.connretrun(pager.getList());
					break;
				case 1:
					cultureUnitCallback.connError(msg.obj.toString());
				default:
					break;
				}
			}

		};

		new Thread() {

			public void run() {

				StringBuilder sb = execute(request, "getCultureUnitList", handler7);

				try {
					if (sb != null) {

						JSONObject pagerjson = new JSONObject(sb.toString());
						JSONArray jsor = null;
						List<CultureUnit> cultureUnits = null;
						Pager<CultureUnit> cultureUnitPager = JSON2Domain
								.Json2Pager(pagerjson);
						jsor = JSON2Domain.PagerJson2JSONArray(pagerjson);
						// An empty page leaves cultureUnits null, and that null is stored in the
						// pager that is sent.
						if (jsor.length() > 0) {

							cultureUnits = new ArrayList<CultureUnit>();

							for (int i = 0; i < jsor.length(); i++) {

								cultureUnits.add(JSON2Domain
										.Json2CultureUnit(jsor.getJSONObject(i)));
							}
						}

						cultureUnitPager.setList(cultureUnits);
						handler7.sendMessage(handler7.obtainMessage(0,
								cultureUnitPager));
					}

				} catch (JSONException e) {
					MyLog.v("HC Search","getCultureUnitList JSONException");
					handler7.sendMessage(handler7.obtainMessage(1,
							"JSONException"));
				}
			}
		}.start();
	}
	
	/**
	 * getVoid
	 * @param request
	 * @param voidcallback
	 */
	public void getVoid(final Request request , final ConnSwitch.ConnCallBack<Void> voidcallback) {
		
		final Handler handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			switch (msg.what) {
				// Unlike the other methods, this one accepts a null callback and then simply drops
				// both outcomes.
				case 0:if(voidcallback != null){
					voidcallback.connretrun((Void) msg.obj);}
					break;
				case 1:
					if(voidcallback != null){
						voidcallback.connError(msg.obj.toString());}
				default:
					break;
				}
			}
		};
		new Thread() {
			public void run() {
				// Success is posted only when execute returns a result. When it returns null,
				// execute has already sent the error.
				if (execute(request, "getVoid", handler1) != null) {
					// The payload is null because Void has no values, and the callback only learns
					// that the call succeeded.
					handler1.sendMessage(handler1.obtainMessage(0, null));
				}
			}
		}.start();
	}
	
	/**
	 * getGlobalLibraryProvideServices
	 * @param request
	 * @param provideServiceListCallback
	 */
	public void getGlobalLibraryProvideServices(final Request request , final ConnSwitch.ConnCallBack<List<GlobalLibraryProvideService>> provideServiceListCallback){
		
		final Handler handler = new Handler() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					provideServiceListCallback.connretrun((List<GlobalLibraryProvideService>)msg.obj);
					break;
				case 1:
					provideServiceListCallback.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		
		new Thread(){
			
			@Override
			public void run() {
				StringBuilder sb = execute(request, "getGlobalLibraryProvideServices", handler);
				if (sb != null) {
					List<GlobalLibraryProvideService> globalLibraryProvideServices = null;
					try {
						JSONArray jsonarray = new JSONArray(sb.toString());
						
						// Uses the null-on-empty convention of the other list methods.
						if (jsonarray.length() > 0) {
							globalLibraryProvideServices = new ArrayList<GlobalLibraryProvideService>();
							for (int i = 0; i < jsonarray.length(); i++) {
								
								globalLibraryProvideServices.add(JSON2Domain.Json2GlobalLibraryProvideService(jsonarray.getJSONObject(i)));
							}
							
						}
						
						handler.sendMessage(handler.obtainMessage(0, globalLibraryProvideServices));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getGlobalLibraryProvideServices JSONException");
						handler.sendMessage(handler.obtainMessage(1, "JSONException"));
					}
						
				}
			}
		}.start();
	}
	
	/**
	 * getInvokeResponseCode
	 * @param request
	 * @param invokeResponseCode
	 */
	public void getInvokeResponseCode(final Request request,
			final ConnSwitch.ConnCallBack<InvokeResponseCode> invokeResponseCode){

		final Handler handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					invokeResponseCode.connretrun((InvokeResponseCode)msg.obj);
					break;
				case 1:
					invokeResponseCode.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		
		new Thread(){
			
			@Override
			public void run() {
			
				StringBuilder sb = execute(request, "getInvokeResponseCode", handler);
				
				if (sb != null) {
					try {
						// The whole reply is parsed into one InvokeResponseCode, and JSONException
						// is reported as the generic error.
						InvokeResponseCode invokeResponseCode = JSON2Domain.Json2InvokeResponseCode(sb.toString());
						handler.sendMessage(handler.obtainMessage(0, invokeResponseCode));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getInvokeResponseCode JSONException");
						handler.sendMessage(handler.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
		
		
	}



	/**
	 * getRss
	 * 
	 * @param request
	 */
	public void getRss(final Request request,
			final ConnSwitch.ConnCallBack<Rss> rssCallBack) {

		final Handler httm = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					rssCallBack.connretrun((Rss) msg.obj);
					break;
				case 1:
					rssCallBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};

		new Thread() {
			public void run() {
				InputStream inputstream = null;
				try {
					Message msg;
					HttpResponse httpresponse = createHttpClient().execute(
							request.getHttpRequest());
					MyLog.d("http getRss",
							"getRss>>  "
									+ request.getHttpRequest().getURI()
											.toString());
					int status = httpresponse.getStatusLine().getStatusCode();
					
					// Uses the same status threshold and exception texts as Search, but delivers a
					// single Rss object.
					if (status <= 400) {
						
						inputstream = httpresponse.getEntity().getContent();
						// The XML is parsed directly from the open stream, which the finally block
						// closes afterwards.
						Rss rss = DataChange.XML2Rss(inputstream);
						msg = httm.obtainMessage(0, rss);
						httm.sendMessage(msg);

					}else{
						MyLog.v("HC getRss", "getRss 请求错误 " + status);
						msg = httm.obtainMessage(1, "请求错误");
						httm.sendMessage(msg);
					}
				} catch (SAXException e) {
					String errstr1 = "SAXException，服务器返回了错误的数据。";
					Message msg = httm.obtainMessage(1, errstr1);
					httm.sendMessage(msg);
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					String errstr2 = "ParserConfigurationException，解析数据出错了。";
					Message msg = httm.obtainMessage(1, errstr2);
					httm.sendMessage(msg);
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					Message msg = httm.obtainMessage(1,
							"ClientProtocolException");
					httm.sendMessage(msg);
					e.printStackTrace();
				} catch (IOException e) {
					MyLog.v("HC getRss", "getRss ConnectTimeOut");
					Message msg = httm.obtainMessage(1, "ConnectTimeOut，请求超时。");
					httm.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// The stream is null when the status check failed or the request threw, so
					// only an opened body is closed.
					if (inputstream != null) {
						try {
							inputstream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}
	
	/**
	 * getPagerContentItem
	 * @param request
	 * @param callBack
	 */
	public void getPagerContentItem(final Request request, final ConnSwitch.ConnCallBack<Pager<ContentItem>> callBack){
	
	final Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Unchecked cast: the worker posts either a Pager of ContentItem or null.
				callBack.connretrun((Pager<ContentItem>) msg.obj);
				break;
			case 1:
				callBack.connError(msg.obj.toString());
			default:
				break;
			}
			
		}
	};
	
	new Thread() {
		
		public void run() {
			
			StringBuilder sb = execute(request, "getPagerContentItem", handle);
			
			if (sb != null) {
				
				try {
					// The reply text is parsed twice, once for the paging fields and once for the
					// item array.
					Pager<ContentItem> pager =JSON2Domain.Json2Pager(sb.toString());
					
					JSONArray ja = JSON2Domain.PagerJson2JSONArray(sb.toString());
					
					// If either parse returns null, the pager is posted without a list set, and a
					// null pager is itself posted as a success.
					if(pager != null && ja !=null){
						
						pager.setList(JSON2Domain.JsonArray2ContentItemList(ja) );
					}
					
					handle.sendMessage(handle.obtainMessage(0, pager));
					
				} catch (JSONException e) {
					MyLog.v("HC Search","getPagerContentItem JSONException");
					handle.sendMessage(handle.obtainMessage(1, "JSONException"));
				}
			}
			}
		}.start();
	}
	
	public void getListContentItem(final Request request, final ConnSwitch.ConnCallBack<List<ContentItem>> callBack){
		
		final Handler handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					callBack.connretrun((List<ContentItem>) msg.obj);
					break;
				case 1:
					callBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		
		new Thread() {
			
			public void run() {
				
				StringBuilder sb = execute(request, "getPagerContentItem", handle);
				
				if (sb != null) {
					
					try {
						
						// The reply must be a top-level JSON array, so an object reply throws
						// JSONException and is reported as an error.
						List<ContentItem> items = JSON2Domain.JsonArray2ContentItemList( new JSONArray(sb.toString()));
						handle.sendMessage(handle.obtainMessage(0, items));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getPagerContentItem JSONException");
						handle.sendMessage(handle.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
	}
	
	public void getListETicket(final Request request, final ConnSwitch.ConnCallBack<List<ETicket>> callBack){
		
		
		final Handler handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					callBack.connretrun((List<ETicket>) msg.obj);
					break;
				case 1:
					callBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		
		new Thread() {
			
			public void run() {
				
				StringBuilder sb = execute(request, "getListETicket", handle);
				
				if (sb != null) {
					
					try {
						// json2Map turns the top-level object into string values, and the "data"
						// value is then parsed again as the text of a JSON array.
						Map<String, String> mapdata = DataChange.json2Map( new JSONObject( sb.toString()));
						
						List<ETicket> items = JSON2Domain.JsonArray2ETicketList(new JSONArray(mapdata.get("data")));
							
						handle.sendMessage(handle.obtainMessage(0, items));
						
					} catch (JSONException e) {
						MyLog.v("HC Search","getPagerContentItem JSONException");
						handle.sendMessage(handle.obtainMessage(1, "JSONException"));
					}
				}
			}
		}.start();
	}
	
	public void getRegisterResult(final Request request, final ConnSwitch.ConnCallBack<RegisterResult> callBack){
		
		
		final Handler handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					callBack.connretrun((RegisterResult) msg.obj);
					break;
				case 1:
					callBack.connError(msg.obj.toString());
				default:
					break;
				}
			}
		};
		
		new Thread() {
			
			public void run() {
				
				StringBuilder sb = execute(request, "getRegisterResult", handle);
				
				if (sb != null) {
					
					// The success and message tags are cut out with plain string searches rather
					// than an XML parser.
					String resultstr = sb.toString();
					RegisterResult items = new RegisterResult();
					try {
					// "<success>" is 9 characters, so +9 skips the opening tag. In
					// "<r><success>1</success><message>ok</message></r>", success becomes 1, and
					// the next line reads message "ok" the same way, since "<message>" is also 9
					// characters.
					items.setSuccess(Integer.valueOf(resultstr.substring(resultstr.indexOf("<success>") + 9, resultstr.indexOf("</success>"))));
					items.setMessage(resultstr.substring(resultstr.indexOf("<message>") + 9, resultstr.indexOf("</message>")));
						
					handle.sendMessage(handle.obtainMessage(0, items));
					} catch (IndexOutOfBoundsException e) {
						MyLog.v("HC Search","getRegisterResult IndexOutOfBoundsException");
						handle.sendMessage(handle.obtainMessage(1, "IndexOutOfBoundsException"));
					} catch (NumberFormatException e) {
						MyLog.v("HC Search","getRegisterResult NumberFormatException");
						handle.sendMessage(handle.obtainMessage(1, "NumberFormatException"));
					}
				}
			}
		}.start();
	}
	
}
