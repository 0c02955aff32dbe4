/*
 * Keeps the app's settings in one process-wide instance that is split into two stores. A
 * PersistenceData object holds values that mirror keys in DataSave. A MemoryDate object holds
 * run-time values such as the reader, loan lists and library lists. The lists of library codes,
 * global libraries and channels live in SQLite tables reached through SQLSave. setContext must run
 * before any storage call, because DataSave gets the application context only then and every
 * SQLSave is built from it. readAll loads every key and updateAll writes them all back and
 * commits; each setter changes memory and can also write through at once.
 */
package com.telrivo.hzopac.setting;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.telrivo.hzopac.FileIO.DataSave;
import com.telrivo.hzopac.FileIO.SQLSave;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.Reader;
import com.telrivo.hzopac.data.type.MD5Utils;
import com.telrivo.hzopac.log.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cannot be constructed from outside; every caller shares the instance returned by getAppsetting,
 * so the persistence and memory objects below are global state for the whole process.
 */
public class AppSetting {
	private final String TAG = "AppSetting";
	/**
	 * volatile is needed for the double-checked locking in getAppsetting, so another thread never
	 * sees a reference to a partly constructed instance.
	 */
	private static volatile AppSetting appsetting = null;
	/**
	 * Always an application context once set, and null until setContext or setActivity has run;
	 * SQLSave instances are created from this field.
	 */
	private Context context;
	/**
	 * Field defaults come from PersistenceData's constructor; readAll overwrites them with stored
	 * values, and resetSetting swaps in a fresh object.
	 */
	private PersistenceData persistence = null;
	/**
	 * Values here are never written to the key store, except the channel list, which
	 * setChannelList saves in SQLite.
	 */
	private MemoryDate memory = null;
	/**
	 * All key-value reads and writes in this class go through this one object, including version
	 * checks and the batched commit in updateAll.
	 */
	private DataSave datasave;

	// ---------------------------------------------------------------------------------------------------------------------------------
	// 基本函数
	// ---------------------------------------------------------------------------------------------------------------------------------

	private AppSetting() {
		// No context exists yet, so the constructor only builds the three helpers and touches no
		// storage.
		persistence = new PersistenceData();
		memory = new MemoryDate();
		datasave = new DataSave();
	}

	/**
	 * 获取appsetting
	 */
	public static AppSetting getAppsetting() {
		// The first null check skips locking once the instance exists; the second, inside the
		// lock, stops two threads that both saw null from creating two instances.
		if (appsetting == null) {
			synchronized (AppSetting.class) {
				if (appsetting == null) {
					appsetting = new AppSetting();
				}
			}
		}
		return appsetting;
	}

	public void resetSetting() {
		// Fresh defaults replace the current values, and updateAll(true) forces them over what is
		// stored; memory is left alone, so the current channel list is written back as it is.
		persistence = new PersistenceData();
		updateAll(true);
	}

	@Deprecated
	public AppSetting setActivity(Activity activity) {
		// The application context is used so that the shared singleton never keeps an activity
		// alive.
		Context applicationContext = activity.getApplicationContext();
		// DataSave receives a context only on the first call; later calls change this.context,
		// which SQLSave uses, but never rebind DataSave.
		if (this.context == null) datasave.setContent(applicationContext);
		this.context = applicationContext;
		return this;
	}

	public AppSetting setContext(Context context) {
		// Same rule as setActivity: the first context given is the one DataSave keeps for as long
		// as the process runs.
		Context applicationContext = context.getApplicationContext();
		if (this.context == null) datasave.setContent(applicationContext);
		this.context = applicationContext;
		return this;
	}

	/**
	 * 获取应用的Context
	 */
	public Context getContext() {
		return this.context;
	}

	public Activity removeActivity() {

		return null;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// 配置文件版本控制
	// ---------------------------------------------------------------------------------------------------------------------------------

	private int autoChackAndUpdate() {
		// Both result codes 1 and 2 lead to a non-forced updateAll; any other code does nothing,
		// and the code is returned unchanged to the caller.
		int versioncase = chackVersion();

		switch (versioncase) {
		case 2:
		case 1:
			updateAll(false);
			break;

		}
		return versioncase;
	}

	/**
	 * <p>
	 * 检查当前版本状态
	 * </p>
	 */
	public int chackVersion() {
		// Delegates straight to DataSave; this class never interprets the returned code except in
		// autoChackAndUpdate.
		return datasave.chackVersion();
	}

	public String getVersionName() {
		return datasave.getVersionName();
	}

	public int getVersionCode() {
		return datasave.getVersionCode();
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// 持久数据
	// ---------------------------------------------------------------------------------------------------------------------------------

	/**
	 * <p>
	 * 将当前持久数据写入本地并提交
	 * </p>
	 * 
	 * @param enforceupdata
	 *            boolean 是否强制覆盖("真")
	 */
	public boolean updateAll(Boolean enforceupdata) {
		// The version is updated before any key is written; every updateSava below passes tocommit
		// false, so nothing is made durable until the single commit at the end.
		datasave.updataVersion();
		// enforceupdata is forwarded unchanged to every putData call, and DataSave decides from it
		// whether an existing stored value may be overwritten.
		this.updateSava("ServiceAddress1", persistence.ServiceAddress1, enforceupdata, false);
		this.updateSava("ServiceNameSpace1", persistence.ServiceNameSpace1, enforceupdata, false);
		this.updateSava("ServiceAddress2", persistence.ServiceAddress2, enforceupdata, false);
		this.updateSava("ServiceNameSpace2", persistence.ServiceNameSpace2, enforceupdata, false);
		this.updateSava("ImageService", persistence.ImageService, enforceupdata, false);
		this.updateSava("UseService", persistence.UseService, enforceupdata, false);
		this.updateSava("CommonServiceAddress", persistence.CommonServiceAddress, enforceupdata, false);
		this.updateSava("ReaderCardService", persistence.ReaderCardService, enforceupdata, false);
		this.updateSava("ETicketService", persistence.ETicketService, enforceupdata, false);
		this.updateSava("PushRegisterService", persistence.PushRegisterService, enforceupdata, false);
		this.updateSava("DoubanService", persistence.DoubanService, enforceupdata, false);
		this.updateSava("ReserveCancelDateService", persistence.ReserveCancelDateService, enforceupdata, false);
		this.updateSava("RecommendService", persistence.RecommendService, enforceupdata, false);
		this.updateSava("SinaWeiboService", persistence.SinaWeiboService, enforceupdata, false);
		this.updateSava("TencentWeiboService", persistence.TencentWeiboService, enforceupdata, false);
		// The selected global library has no single key; it is written as three separate string
		// keys, at the same point in the sequence where readAll reads them.
		updateSelectglobalLib(enforceupdata);
		this.updateSava("ServiceNameSpace", persistence.ServiceNameSpace, enforceupdata, false);
		this.updateSava("newbook_limitlib", persistence.newbook_limitlib, enforceupdata, false);
		this.updateSava("newbook_limitbooktype", persistence.newbook_limitbooktype, enforceupdata, false);
		this.updateSava("newbook_limitdays", persistence.newbook_limitdays, enforceupdata, false);
		// booleanValue unboxes the Boolean fields, so each of them must be non-null here or this
		// call throws a NullPointerException.
		this.updateSava("newbook_autoget", persistence.newbook_autoget.booleanValue(), enforceupdata, false);
		this.updateSava("user_autoLoadNowOverdue", persistence.user_autoLoadNowOverdue.booleanValue(), enforceupdata, false);
		this.updateSava("user_autoLoadWillOverdue", persistence.user_autoLoadWillOverdue.booleanValue(), enforceupdata, false);
		this.updateSava("user_seveRDPassword", persistence.user_seveRDPassword.booleanValue(), enforceupdata, false);
		this.updateSava("user_autologin", persistence.user_autologin.booleanValue(), enforceupdata, false);
		this.updateSava("user_downcover", persistence.user_downcover.booleanValue(), enforceupdata, false);
		this.updateSava("list_autoload", persistence.list_autoload.booleanValue(), enforceupdata, false);
		this.updateSava("list_firstlonditem", persistence.list_firstlonditem, enforceupdata, false);
		this.updateSava("list_morelonditem", persistence.list_morelonditem, enforceupdata, false);
		this.updateSava("ID_CanUse", persistence.ID_CanUse.booleanValue(), enforceupdata, false);
		this.updateSava("RDID", persistence.RDID, enforceupdata, false);
		this.updateSava("Registername", persistence.Registername, enforceupdata, false);
		this.updateSava("RDPassword", persistence.RDPassword, enforceupdata, false);
		this.updateSava("ConnectionTimeout", persistence.ConnectionTimeout, enforceupdata, false);
		this.updateSava("SoTimeout", persistence.SoTimeout, enforceupdata, false);
		this.updateSava("hasDoGuide", persistence.hasDoGuide, enforceupdata, false);
		this.updateSava("SinA_token", persistence.SinA_token, enforceupdata, false);
		this.updateSava("SinA_expires_in", persistence.SinA_expires_in, enforceupdata, false);
		this.updateSava("Tencent_accessToken", persistence.Tencent_accessToken, enforceupdata, false);
		this.updateSava("Tencent_ExpiresIn", persistence.Tencent_ExpiresIn, enforceupdata, false);
		this.updateSava("Tencent_Openid", persistence.Tencent_Openid, enforceupdata, false);
		this.updateSava("Tencent_Openkey", persistence.Tencent_Openkey, enforceupdata, false);
		this.updateSava("messageAudio", persistence.messageAudio, enforceupdata, false);
		this.updateSava("messageNotifies", persistence.messageNotifies, enforceupdata, false);
		this.updateSava("doIbeacon", persistence.doIbeacon, enforceupdata, false);

		// The channel list goes to SQLite rather than the key store, with the same flag; with
		// false, rows are rewritten only when the channel table is new and the list is shorter
		// than the defaults.
		this.setChannelList(memory.channelList, enforceupdata);

		// The result of the commit is returned to the caller; writes batched above are made
		// durable only by this call.
		return datasave.commit();
	}

	/**
	 * 读取本地持久数据
	 * 
	 */
	public void readAll() {
		// Each read passes the current field as its default, so a key that was never stored leaves
		// the value that is already in memory; the order follows updateAll.
		persistence.ServiceAddress1 = readString("ServiceAddress1", persistence.ServiceAddress1);
		persistence.ServiceNameSpace1 = readString("ServiceNameSpace1", persistence.ServiceNameSpace1);
		persistence.ServiceAddress2 = readString("ServiceAddress2", persistence.ServiceAddress2);
		persistence.ServiceNameSpace2 = readString("ServiceNameSpace2", persistence.ServiceNameSpace2);
		persistence.ImageService = readString("ImageService", persistence.ImageService);
		persistence.UseService = readInt("UseService", persistence.UseService);
		persistence.CommonServiceAddress = readString("CommonServiceAddress", persistence.CommonServiceAddress);
		persistence.ReaderCardService = readString("ReaderCardService", persistence.ReaderCardService);
		persistence.ETicketService = readString("ETicketService", persistence.ETicketService);
		persistence.PushRegisterService = readString("PushRegisterService", persistence.PushRegisterService);
		persistence.DoubanService = readString("DoubanService", persistence.DoubanService);
		persistence.ReserveCancelDateService = readString("ReserveCancelDateService", persistence.ReserveCancelDateService);
		persistence.RecommendService = readString("RecommendService", persistence.RecommendService);
		persistence.SinaWeiboService = readString("SinaWeiboService", persistence.SinaWeiboService);
		persistence.TencentWeiboService = readString("TencentWeiboService", persistence.TencentWeiboService);
		// Handled separately because the selection is rebuilt from three keys and may stay null.
		readSelectGlobalLib();
		persistence.ServiceNameSpace = readString("ServiceNameSpace", persistence.ServiceNameSpace);
		persistence.newbook_limitlib = readString("newbook_limitlib", persistence.newbook_limitlib);
		persistence.newbook_limitbooktype = readString("newbook_limitbooktype", persistence.newbook_limitbooktype);
		persistence.newbook_limitdays = readInt("newbook_limitdays", persistence.newbook_limitdays);
		persistence.newbook_autoget = readBoolean("newbook_autoget", persistence.newbook_autoget);
		// The Boolean defaults passed here must not be null if updateAll is to run later, because
		// it unboxes these same fields.
		persistence.user_autoLoadNowOverdue = readBoolean("user_autoLoadNowOverdue",
				persistence.user_autoLoadNowOverdue);
		persistence.user_autoLoadWillOverdue = readBoolean("user_autoLoadWillOverdue",
				persistence.user_autoLoadWillOverdue);
		persistence.user_seveRDPassword = readBoolean("user_seveRDPassword", persistence.user_seveRDPassword);
		persistence.user_autologin = readBoolean("user_autologin", persistence.user_autologin);
		persistence.user_downcover = readBoolean("user_downcover", persistence.user_downcover);
		persistence.list_autoload = readBoolean("list_autoload", persistence.list_autoload);
		persistence.list_firstlonditem = readInt("list_firstlonditem", persistence.list_firstlonditem);
		persistence.list_morelonditem = readInt("list_morelonditem", persistence.list_morelonditem);
		persistence.ID_CanUse = readBoolean("ID_CanUse", persistence.ID_CanUse);
		persistence.RDID = readString("RDID", persistence.RDID);
		persistence.Registername = readString("Registername", persistence.Registername);
		// This holds whatever setRDPassword stored, which is the encoded form of the password, not
		// the text the user typed.
		persistence.RDPassword = readString("RDPassword", persistence.RDPassword);
		persistence.ConnectionTimeout = readInt("ConnectionTimeout", persistence.ConnectionTimeout);
		persistence.SoTimeout = readInt("SoTimeout", persistence.SoTimeout);
		persistence.hasDoGuide = readBoolean("hasDoGuide", persistence.hasDoGuide);
		persistence.SinA_token = readString("SinA_token", persistence.SinA_token);
		persistence.SinA_expires_in = readLong("SinA_expires_in", persistence.SinA_expires_in);
		persistence.Tencent_accessToken = readString("Tencent_accessToken", persistence.Tencent_accessToken);
		persistence.Tencent_ExpiresIn = readLong("Tencent_ExpiresIn", persistence.Tencent_ExpiresIn);
		persistence.Tencent_Openid = readString("Tencent_Openid", persistence.Tencent_Openid);
		persistence.Tencent_Openkey = readString("Tencent_Openkey", persistence.Tencent_Openkey);
		persistence.messageAudio = readBoolean("messageAudio", persistence.messageAudio);
		persistence.messageNotifies = readBoolean("messageNotifies", persistence.messageNotifies);
		persistence.doIbeacon = readBoolean("doIbeacon", persistence.doIbeacon);

		// Reloads the channels from SQLite and adds any missing defaults, replacing
		// memory.channelList.
		setChannelList();
	}

	private void updateSelectglobalLib(boolean enforceupdata) {
		// The (String) casts in the else branch select the String overload of updateSava, so all
		// three keys get a null value, in the same way a filled selection writes its three fields.
		if (persistence.SelectGlobalLib != null) {
			this.updateSava("SelectGlobalLib_globalLibraryCode", persistence.SelectGlobalLib.getGlobalLibraryCode(),
					enforceupdata, false);
			this.updateSava("SelectGlobalLib_globalLibraryName", persistence.SelectGlobalLib.getGlobalLibraryName(),
					enforceupdata, false);
			this.updateSava("SelectGlobalLib_opacWebUrl", persistence.SelectGlobalLib.getOpacWebUrl(), enforceupdata,
					false);
		} else {
			this.updateSava("SelectGlobalLib_globalLibraryCode", (String) null, enforceupdata, false);
			this.updateSava("SelectGlobalLib_globalLibraryName", (String) null, enforceupdata, false);
			this.updateSava("SelectGlobalLib_opacWebUrl", (String) null, enforceupdata, false);
		}
	}

	private void readSelectGlobalLib() {
		// With no selection in memory, an object is built only if at least one stored key is
		// non-null; for example, a stored code with no name or URL gives an object with a code and
		// two null fields.
		if (persistence.SelectGlobalLib == null) {
			String GlobalLibraryCode = readString("SelectGlobalLib_globalLibraryCode", null);
			String GlobalLibraryName = readString("SelectGlobalLib_globalLibraryName", null);
			String OpacWebUrl = readString("SelectGlobalLib_opacWebUrl", null);
			// When all three keys are null, SelectGlobalLib stays null, which is the state that
			// updateSelectglobalLib wrote when it had no selection.
			if (GlobalLibraryCode != null || GlobalLibraryName != null || OpacWebUrl != null) {
				persistence.SelectGlobalLib = new GlobalLibraryInfo();
				persistence.SelectGlobalLib.setGlobalLibraryCode(GlobalLibraryCode);
				persistence.SelectGlobalLib.setGlobalLibraryName(GlobalLibraryName);
				persistence.SelectGlobalLib.setOpacWebUrl(OpacWebUrl);
			}
		} else {
			// An existing object is updated in place, and each field falls back to its current
			// value when its key is absent, so other holders of that object see the new values.
			persistence.SelectGlobalLib.setGlobalLibraryCode(readString("SelectGlobalLib_globalLibraryCode",
					persistence.SelectGlobalLib.getGlobalLibraryCode()));
			persistence.SelectGlobalLib.setGlobalLibraryName(readString("SelectGlobalLib_globalLibraryName",
					persistence.SelectGlobalLib.getGlobalLibraryName()));
			persistence.SelectGlobalLib.setOpacWebUrl(
					readString("SelectGlobalLib_opacWebUrl", persistence.SelectGlobalLib.getOpacWebUrl()));
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// getters
	// ---------------------------------------------------------------------------------------------------------------------------------

	public String getServiceAddress1() {
		return persistence.ServiceAddress1;
	}

	public String getServiceNameSpace1() {
		return persistence.ServiceNameSpace1;
	}

	public String getServiceAddress2() {
		return persistence.ServiceAddress2;
	}

	public String getServiceNameSpace2() {
		return persistence.ServiceNameSpace2;
	}

	public String getImageService() {
		return persistence.ImageService;
	}

	public int getUseService() {
		return persistence.UseService;
	}

	public String getCommonServiceAddress() {
		return persistence.CommonServiceAddress;
	}

	public String getReaderCardService() {
		return persistence.ReaderCardService;
	}

	public String getETicketService() {
		return persistence.ETicketService;
	}

	public String getPushRegisterService() {
		return persistence.PushRegisterService;
	}

	public String getDoubanService() {
		return persistence.DoubanService;
	}

	public String getReserveCancelDateService() {
		return persistence.ReserveCancelDateService;
	}

	public String getRecommendService() {
		return persistence.RecommendService;
	}

	public String getSinaWeiboService() {
		return persistence.SinaWeiboService;
	}

	public String getTencentWeiboService() {
		return persistence.TencentWeiboService;
	}

	public GlobalLibraryInfo getSelectGlobalLib() {
		return persistence.SelectGlobalLib;
	}

	public String getServiceNameSpace() {
		return persistence.ServiceNameSpace;
	}

	public String getNewbook_limitlib() {
		return persistence.newbook_limitlib;
	}

	public String getNewbook_limitbooktype() {
		return persistence.newbook_limitbooktype;
	}

	public int getNewbook_limitdays() {
		return persistence.newbook_limitdays;
	}

	public Boolean getNewbook_autoget() {
		return persistence.newbook_autoget;
	}

	public Boolean getUser_autoLoadNowOverdue() {
		return persistence.user_autoLoadNowOverdue;
	}

	public Boolean getUser_autoLoadWillOverdue() {
		return persistence.user_autoLoadWillOverdue;
	}

	public Boolean getUser_seveRDPassword() {
		return persistence.user_seveRDPassword;
	}

	public Boolean getUser_autologin() {
		return persistence.user_autologin;
	}

	public Boolean getUser_downcover() {
		return persistence.user_downcover;
	}

	public Boolean getList_autoload() {
		return persistence.list_autoload;
	}

	public int getList_firstlonditem() {
		return persistence.list_firstlonditem;
	}

	public int getList_morelonditem() {
		return persistence.list_morelonditem;
	}

	public Boolean getID_CanUse() {
		return persistence.ID_CanUse;
	}

	public String getRDID() {
		return persistence.RDID;
	}

	public String getRegistername() {
		return persistence.Registername;
	}

	public String getRDPassword() {
		return persistence.RDPassword;
	}

	public int getConnectionTimeout() {
		return persistence.ConnectionTimeout;
	}

	public int getSoTimeout() {
		return persistence.SoTimeout;
	}

	/**
	 * Unlike most flags here, this one is a primitive boolean, so it can never be null.
	 */
	public boolean getHasDoGuide() {
		return persistence.hasDoGuide;
	}

	public String getSinA_token() {
		return persistence.SinA_token;
	}

	public long getSinA_expires_in() {
		return persistence.SinA_expires_in;
	}

	public String getTencent_accessToken() {
		return persistence.Tencent_accessToken;
	}

	public long getTencent_ExpiresIn() {
		return persistence.Tencent_ExpiresIn;
	}

	public String getTencent_Openid() {
		return persistence.Tencent_Openid;
	}

	public String getTencent_Openkey() {
		return persistence.Tencent_Openkey;
	}

	public boolean isMessageAudio() {
		return persistence.messageAudio;
	}

	public boolean isMessageNotifies() {
		return persistence.messageNotifies;
	}

	public boolean isDoIbeacon() {
		return persistence.doIbeacon;
	}

	public Boolean getHttpServiceonline() {
		return memory.HttpServiceonline;
	}

	public Boolean getImageServiceonline() {
		return memory.ImageServiceonline;
	}

	public List<Libcode> getLibcodes() {
		// Loads lazily from SQLite on the first call; setLibcodes() always leaves a non-null list,
		// even for an empty table, so the load runs only once.
		if (memory.libcodes == null) this.setLibcodes();
		return memory.libcodes;
	}

	public Reader getReader() {
		return memory.reader;
	}

	public List<Loan> getOverdueNow() {
		return memory.overdueNow;
	}

	public List<Loan> getOverdueAWeek() {
		return memory.overdueAWeek;
	}

	public List<GlobalLibraryInfo> getGlobalLibList() {
		return memory.GlobalLibList;
	}

	public List<Channel> getChannelList() {
		// memory.channelList must have been loaded (by readAll, setChannelList or updateChannel)
		// before this call, since Collections.sort needs a non-null list.
		List<Channel> channels = memory.channelList;
		// Sorts the shared list in place using Channel's natural order, so the stored memory list
		// itself becomes sorted, not a copy.
		Collections.sort(channels);
		// When AppSettingTool.checkChannel returns true, the sorted list is written back to the
		// channel table with save forced on.
		if (AppSettingTool.checkChannel(channels)) this.setChannelList(channels, true);
		// The same list object held in memory is returned, so changes the caller makes to it also
		// change the settings.
		return channels;
	}

	public Boolean getDeviceCanUseGCM() {
		return memory.deviceCanUseGCM;
	}

	public List<GlobalLibraryProvideService> getProvideServices() {
		return memory.provideServices;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// setters
	// ---------------------------------------------------------------------------------------------------------------------------------

	public void setServiceAddress1(String serviceAddress1, Boolean save) {
		// save is a Boolean and is unboxed here, so passing null throws; true goes through the
		// two-argument updateSava, which forces the write and commits right away.
		if (save) {
			this.updateSava("ServiceAddress1", serviceAddress1);
		}
		// The in-memory field is always updated, whether or not the value was saved.
		persistence.ServiceAddress1 = serviceAddress1;
	}

	public void setServiceNameSpace1(String serviceNameSpace1, Boolean save) {
		if (save) {
			this.updateSava("ServiceNameSpace1", serviceNameSpace1);
		}
		persistence.ServiceNameSpace1 = serviceNameSpace1;
	}

	public void setServiceAddress2(String serviceAddress2, Boolean save) {
		if (save) {
			this.updateSava("ServiceAddress2", serviceAddress2);
		}
		persistence.ServiceAddress2 = serviceAddress2;
	}

	public void setServiceNameSpace2(String serviceNameSpace2, Boolean save) {
		if (save) {
			this.updateSava("ServiceNameSpace2", serviceNameSpace2);
		}
		persistence.ServiceNameSpace2 = serviceNameSpace2;
	}

	public void setImageService(String imageService, Boolean save) {
		if (save) {
			this.updateSava("ImageService", imageService);
		}
		persistence.ImageService = imageService;
	}

	public void setUseService(int useService, Boolean save) {
		if (save) {
			// The int overload of updateSava is chosen here, so the value is stored as an integer,
			// which readInt in readAll expects.
			this.updateSava("UseService", useService);
		}
		persistence.UseService = useService;
	}

	public void setCommonServiceAddress(String CommonServiceAddress, Boolean save) {
		if (save) {
			this.updateSava("CommonServiceAddress", CommonServiceAddress);
		}
		persistence.CommonServiceAddress = CommonServiceAddress;
	}

	public void setSelectGlobalLib(GlobalLibraryInfo SelectGlobalLib, Boolean save) {
		if (save) {
			// With save true the argument must be non-null, because its getters are called; with
			// save false a null simply clears the selection in memory.
			this.updateSava("SelectGlobalLib_globalLibraryCode", SelectGlobalLib.getGlobalLibraryCode());
			this.updateSava("SelectGlobalLib_globalLibraryName", SelectGlobalLib.getGlobalLibraryName());
			this.updateSava("SelectGlobalLib_opacWebUrl", SelectGlobalLib.getOpacWebUrl());
		}
		// The object itself is kept, not a copy, so later changes to it show in getSelectGlobalLib
		// until the next save.
		persistence.SelectGlobalLib = SelectGlobalLib;
	}

	public void setServiceNameSpace(String ServiceNameSpace, Boolean save) {
		if (save) {
			this.updateSava("ServiceNameSpace", ServiceNameSpace);
		}
		persistence.ServiceNameSpace = ServiceNameSpace;
	}

	public void setNewbook_limitlib(String newbook_limitlib, Boolean save) {
		if (save) {
			this.updateSava("newbook_limitlib", newbook_limitlib);
		}
		persistence.newbook_limitlib = newbook_limitlib;
	}

	public void setNewbook_limitbooktype(String newbook_limitbooktype, Boolean save) {
		if (save) {
			this.updateSava("newbook_limitbooktype", newbook_limitbooktype);
		}
		persistence.newbook_limitbooktype = newbook_limitbooktype;
	}

	public void setNewbook_limitdays(int newbook_limitdays, Boolean save) {
		if (save) {
			this.updateSava("newbook_limitdays", newbook_limitdays);
		}
		persistence.newbook_limitdays = newbook_limitdays;
	}

	public void setNewbook_autoget(Boolean newbook_autoget, Boolean save) {
		if (save) {
			// The argument is unboxed only when saving; a null saved with save false passes here
			// but makes the next updateAll throw when it unboxes this field.
			this.updateSava("newbook_autoget", newbook_autoget.booleanValue());
		}
		persistence.newbook_autoget = newbook_autoget;
	}

	public void setUser_seveRDPassword(Boolean user_seveRDPassword, Boolean save) {
		if (save) {
			this.updateSava("user_seveRDPassword", user_seveRDPassword.booleanValue());
		}
		persistence.user_seveRDPassword = user_seveRDPassword;
	}

	public void setUser_autoLoadNowOverdue(Boolean user_autoLoadNowOverdue, Boolean save) {
		if (save) {
			this.updateSava("user_autoLoadNowOverdue", user_autoLoadNowOverdue.booleanValue());
		}
		persistence.user_autoLoadNowOverdue = user_autoLoadNowOverdue;
	}

	public void setUser_autoLoadWillOverdue(Boolean user_autoLoadWillOverdue, Boolean save) {
		if (save) {
			this.updateSava("user_autoLoadWillOverdue", user_autoLoadWillOverdue.booleanValue());
		}
		persistence.user_autoLoadWillOverdue = user_autoLoadWillOverdue;
	}

	public void setUser_autologin(Boolean user_autologin, Boolean save) {
		if (save) {
			this.updateSava("user_autologin", user_autologin.booleanValue());
		}
		persistence.user_autologin = user_autologin;
	}

	public void setUser_downcover(Boolean user_downcover, Boolean save) {
		if (save) {
			this.updateSava("user_downcover", user_downcover.booleanValue());
		}
		persistence.user_downcover = user_downcover;
	}

	public void setList_autoload(Boolean list_autoload, Boolean save) {
		if (save) {
			this.updateSava("list_autoload", list_autoload.booleanValue());
		}
		persistence.list_autoload = list_autoload;
	}

	public void setList_firstlonditem(int list_firstlonditem, Boolean save) {
		if (save) {
			this.updateSava("list_firstlonditem", list_firstlonditem);
		}
		persistence.list_firstlonditem = list_firstlonditem;
	}

	public void setList_morelonditem(int list_morelonditem, Boolean save) {
		if (save) {
			this.updateSava("list_morelonditem", list_morelonditem);
		}
		persistence.list_morelonditem = list_morelonditem;
	}

	public void setID_CanUse(Boolean iD_CanUse, Boolean save) {
		if (save) {
			this.updateSava("ID_CanUse", iD_CanUse.booleanValue());
		}
		persistence.ID_CanUse = iD_CanUse;
	}

	public void setRDID(String rDID, Boolean save) {
		if (save) {
			this.updateSava("RDID", rDID);
		}
		persistence.RDID = rDID;
	}

	public void setRegistername(String Registername, Boolean save) {
		if (save) {
			this.updateSava("Registername", Registername);
		}
		persistence.Registername = Registername;
	}

	public void setRDPassword(String rDPassword, Boolean save) {
		// Both the stored value and the in-memory value are the output of MD5Utils.encode, so
		// passing getRDPassword() back into this method encodes the value a second time.
		String s = MD5Utils.encode(rDPassword);
		if (save) {
			this.updateSava("RDPassword", s);
		}
		persistence.RDPassword = s;
	}

	public void setConnectionTimeout(int connectionTimeout, Boolean save) {
		if (save) {
			this.updateSava("ConnectionTimeout", connectionTimeout);
		}
		persistence.ConnectionTimeout = connectionTimeout;
	}

	public void setSoTimeout(int soTimeout, Boolean save) {
		if (save) {
			this.updateSava("SoTimeout", soTimeout);
		}
		persistence.SoTimeout = soTimeout;
	}

	public void setHasDoGuide(boolean hasDoGuide, Boolean save) {
		if (save) {
			this.updateSava("hasDoGuide", hasDoGuide);
		}
		persistence.hasDoGuide = hasDoGuide;
	}

	public void setSinA_token(String sinA_token, Boolean save) {
		if (save) {
			this.updateSava("SinA_token", sinA_token);
		}
		persistence.SinA_token = sinA_token;
	}

	public void setSinA_expires_in(long sinA_expires_in, Boolean save) {
		if (save) {
			// Stored through the long overload, matching readLong in readAll; an int overload
			// would write a value under a different type.
			this.updateSava("SinA_expires_in", sinA_expires_in);
		}
		persistence.SinA_expires_in = sinA_expires_in;
	}

	public void setTencent_accessToken(String tencent_accessToken, Boolean save) {
		if (save) {
			this.updateSava("Tencent_accessToken", tencent_accessToken);
		}
		persistence.Tencent_accessToken = tencent_accessToken;
	}

	public void setTencent_ExpiresIn(long tencent_ExpiresIn, Boolean save) {
		if (save) {
			this.updateSava("Tencent_ExpiresIn", tencent_ExpiresIn);
		}
		persistence.Tencent_ExpiresIn = tencent_ExpiresIn;
	}

	public void setTencent_Openid(String tencent_Openid, Boolean save) {
		if (save) {
			this.updateSava("Tencent_Openid", tencent_Openid);
		}
		persistence.Tencent_Openid = tencent_Openid;
	}

	public void setTencent_Openkey(String tencent_Openkey, Boolean save) {
		if (save) {
			this.updateSava("Tencent_Openkey", tencent_Openkey);
		}
		persistence.Tencent_Openkey = tencent_Openkey;
	}

	public void setMessageAudio(boolean messageAudio, Boolean save) {
		if (save) {
			this.updateSava("messageAudio", messageAudio);
		}
		persistence.messageAudio = messageAudio;
	}

	public void setMessageNotifies(boolean messageNotifies, Boolean save) {
		if (save) {
			this.updateSava("messageNotifies", messageNotifies);
		}
		persistence.messageNotifies = messageNotifies;
	}

	public void setDoIbeacon(boolean doIbeacon, Boolean save) {
		if (save) {
			this.updateSava("doIbeacon", doIbeacon);
		}
		persistence.doIbeacon = doIbeacon;
	}

	public void setLibcodes(List<Libcode> libcodes, Boolean save) {
		if (save) {
			// This runs only when saving: it creates the table if it is missing, clears all its
			// rows, then inserts every entry, so the table holds exactly the given list.
			SQLSave sqlsave = new SQLSave(this.context);
			if (!sqlsave.tabbleIsExist("Libcodestable")) {
				// This schema repeats the one in setLibcodes(); the two strings must stay the
				// same, or the table created by one method may not fit the other.
				String sql = "create table Libcodestable(_id INTEGER PRIMARY KEY AUTOINCREMENT, libcode TEXT, simpleName TEXT)";
				sqlsave.createTable(sql);
				MyLog.Log(4, TAG, "Libcodestable no exist ,create one!");
			}
			String sql = "delete from 'Libcodestable'";
			sqlsave.execSQL(sql);
			// libcodes must be non-null when save is true; the entries are inserted in list order
			// with two columns, and the id is filled in by AUTOINCREMENT.
			for (int i = 0; i < libcodes.size(); i++) {
				Libcode libmap = libcodes.get(i);
				sqlsave.insert("Libcodestable", new String[] { "libcode", "simpleName" },
						new String[] { libmap.getLibcode(), libmap.getSimpleName() });
			}
			sqlsave.Close();
		}
		// Memory is replaced even when save is false, so the table and the memory list can differ
		// until the next save.
		memory.libcodes = libcodes;
	}

	public void setGlobalLibList(List<GlobalLibraryInfo> GlobalLibs, Boolean save) {
		if (save) {
			SQLSave sqlsave = new SQLSave(this.context);
			// Same create, clear and refill steps as setLibcodes, with three text columns; this
			// schema must match the one in setGlobalLibList().
			if (!sqlsave.tabbleIsExist("GlobalLibsTable")) {
				String sql = "create table GlobalLibsTable(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " globalLibraryCode TEXT,"
						+ " globalLibraryName TEXT,"
						+ " opacWebUrl TEXT)";
				sqlsave.createTable(sql);
				MyLog.Log(4, TAG, "GlobalLibsTable no exist ,create one!");
			}
			String sql = "delete from 'GlobalLibsTable'";
			sqlsave.execSQL(sql);
			for (int i = 0; i < GlobalLibs.size(); i++) {
				GlobalLibraryInfo globalLib = GlobalLibs.get(i);
				sqlsave.insert("GlobalLibsTable",
						new String[] { "globalLibraryCode", "globalLibraryName", "opacWebUrl" },
						new String[] { globalLib.getGlobalLibraryCode(), globalLib.getGlobalLibraryName(),
								globalLib.getOpacWebUrl() });
			}
			sqlsave.Close();
		}
		// The given list object becomes the memory list, whether or not it was written to the
		// database.
		memory.GlobalLibList = GlobalLibs;
	}

	public void setChannelList(List<Channel> inchannels, Boolean save) {
		SQLSave sqlsave = new SQLSave(this.context);
		List<Channel> channels = inchannels;
		// When initChannelsTable returns false, a missing or short list is replaced by the
		// defaults, and save is forced on so that the defaults get stored.
		if (!AppSettingTool.initChannelsTable(sqlsave)) {
			List<Channel> defaultChannels = AppStatic.getAppStatic().getDefaultChannels();
			// For example, with five default channels and an input of three, the five defaults are
			// stored and kept in memory; with six or more, the input is kept and saved only if
			// save was true.
			if (channels == null || channels.size() < defaultChannels.size()) {
				channels = defaultChannels;
				save = true;
			}
			MyLog.Log(4, TAG, "ChannelsTable no exist ,create one!");
		}
		if (save) {
			String sql = "delete from 'ChannelsTable'";
			sqlsave.execSQL(sql);
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = channels.get(i);
				// Each channel is stored as one key and value row through this overload of insert;
				// any rows not in the list are removed by the delete above.
				sqlsave.insert("ChannelsTable", channel.getKey(), channel.getValue());
			}
			sqlsave.Close();
		}
		// Memory gets the list that was actually chosen, which may be the defaults rather than the
		// list passed in.
		memory.channelList = channels;
	}

	public void updateChannel(Channel channel) {
		SQLSave sqlsave = new SQLSave(this.context);
		// The database row is changed first, through AppSettingTool, and the connection is closed
		// before memory is touched.
		AppSettingTool.updateChannel(sqlsave, channel);
		sqlsave.Close();
		if (memory.channelList != null) {
			int size = memory.channelList.size();
			for (int i = 0; i < size; i++) {
				Channel memorychannel = memory.channelList.get(i);
				// Matching uses Channel.equals; only the first match is replaced and the method
				// returns at once, so any later equal entries stay as they were.
				if (channel.equals(memorychannel)) {
					memory.channelList.set(i, channel);
					return;
				}
			}
			// A channel with no match in memory is appended, and a missing list is created with
			// just this channel, so memory always ends up holding it.
			memory.channelList.add(channel);
		} else {
			memory.channelList = new ArrayList<Channel>();
			memory.channelList.add(channel);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// 临时数据
	// ---------------------------------------------------------------------------------------------------------------------------------

	/**
	 * 从数据库读取馆代码列表
	 */
	public void setLibcodes() {
		SQLSave sqlsave = new SQLSave(this.context);
		// The table is created if missing, so a first run reads an empty table and ends with an
		// empty list rather than an error.
		if (!sqlsave.tabbleIsExist("Libcodestable")) {
			String sql = "create table Libcodestable(_id INTEGER PRIMARY KEY AUTOINCREMENT, libcode TEXT, simpleName TEXT)";
			sqlsave.createTable(sql);
		}
		String sql = "SELECT * FROM Libcodestable";
		Cursor cursor = sqlsave.query(sql, null);
		memory.libcodes = new ArrayList<Libcode>();

		// Column indexes are looked up once by name and reused for every row.
		int code = cursor.getColumnIndex("libcode");
		int name = cursor.getColumnIndex("simpleName");
		while (!cursor.isAfterLast()) {
			Libcode libcode = new Libcode();
			libcode.setLibcode(cursor.getString(code));
			libcode.setSimpleName(cursor.getString(name));
			memory.libcodes.add(libcode);
			cursor.moveToNext();
		}
		cursor.close();
		sqlsave.Close();
	}

	public void setGlobalLibList() {
		SQLSave sqlsave = new SQLSave(this.context);
		if (!sqlsave.tabbleIsExist("GlobalLibsTable")) {
			String sql = "create table GlobalLibsTable(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " globalLibraryCode TEXT,"
					+ " globalLibraryName TEXT,"
					+ " opacWebUrl TEXT)";
			sqlsave.createTable(sql);
		}
		String sql = "SELECT * FROM GlobalLibsTable";
		Cursor cursor = sqlsave.query(sql, null);
		// Same loading pattern as setLibcodes(): the memory list is replaced with a new one and
		// filled with one GlobalLibraryInfo per row.
		memory.GlobalLibList = new ArrayList<GlobalLibraryInfo>();
		int code = cursor.getColumnIndex("globalLibraryCode");
		int name = cursor.getColumnIndex("globalLibraryName");
		int url = cursor.getColumnIndex("opacWebUrl");
		while (!cursor.isAfterLast()) {
			GlobalLibraryInfo globalLib = new GlobalLibraryInfo();
			globalLib.setGlobalLibraryCode(cursor.getString(code));
			globalLib.setGlobalLibraryName(cursor.getString(name));
			globalLib.setOpacWebUrl(cursor.getString(url));
			memory.GlobalLibList.add(globalLib);
			cursor.moveToNext();
		}
		cursor.close();
		sqlsave.Close();
	}

	public void setChannelList() {
		SQLSave sqlsave = new SQLSave(this.context);
		// The result of initChannelsTable is ignored here; the table is then read whether it
		// existed before or not.
		AppSettingTool.initChannelsTable(sqlsave);

		List<Channel> channels = AppSettingTool.getChannelsTable(sqlsave);
		List<Channel> defaultChannels = AppStatic.getAppStatic().getDefaultChannels();
		// 补上数据库中缺少的默认频道
		for (Channel defaultchannel : defaultChannels) {
			boolean has = false;
			for (Channel channel : channels) {
				if (channel.equals(defaultchannel)) {
					has = true;
					break;
				}
			}
			// Added defaults stay in memory only; the table keeps just its stored rows until a
			// save path such as updateAll or getChannelList writes the list.
			if (!has) channels.add(defaultchannel);
		}

		memory.channelList = channels;
	}

	public void setImageServiceonline(Boolean imageServiceonline) {
		// Run-time state only: neither this flag nor the others set below are written by updateAll
		// or loaded by readAll.
		memory.ImageServiceonline = imageServiceonline;
	}

	public void setHttpServiceonline(Boolean httpServiceonline) {
		memory.HttpServiceonline = httpServiceonline;
	}

	/**
	 * 读者信息
	 */
	public void setReader(Reader reader) {
		memory.reader = reader;
	}

	/**
	 * 当前过期图书
	 */
	public void setOverdueNow(List<Loan> overdueNow) {
		memory.overdueNow = overdueNow;
	}

	/**
	 * 一周内将过期图书
	 */
	public void setOverdueAWeek(List<Loan> overdueAWeek) {
		memory.overdueAWeek = overdueAWeek;
	}

	public void setDeviceCanUseGCM(Boolean deviceCanUseGCM) {
		memory.deviceCanUseGCM = deviceCanUseGCM;
	}

	public void setProvideServices(List<GlobalLibraryProvideService> provideServices) {
		memory.provideServices = provideServices;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------
	// 本地存储读写
	// ---------------------------------------------------------------------------------------------------------------------------------

	public Boolean updateSava(String key, String values, Boolean enforceupdata, Boolean tocommit) {
		// Every updateSava overload ends in one of these five methods, and its result is
		// DataSave.putData's result; the value's type picks which putData is called.
		return datasave.putData(key, values, enforceupdata, tocommit);
	}

	public Boolean updateSava(String key, boolean values, Boolean enforceupdata, Boolean tocommit) {
		return datasave.putData(key, values, enforceupdata, tocommit);
	}

	public Boolean updateSava(String key, int values, Boolean enforceupdata, Boolean tocommit) {
		return datasave.putData(key, values, enforceupdata, tocommit);
	}

	public Boolean updateSava(String key, long values, Boolean enforceupdata, Boolean tocommit) {
		return datasave.putData(key, values, enforceupdata, tocommit);
	}

	public Boolean updateSava(String key, float values, Boolean enforceupdata, Boolean tocommit) {
		return datasave.putData(key, values, enforceupdata, tocommit);
	}

	public Boolean updateSava(String key, String values, Boolean tocommit) {
		// The three-argument forms always force the write and let the caller choose when to
		// commit; updateAll does not use them, since it passes its own flag.
		return updateSava(key, values, true, tocommit);
	}

	public Boolean updateSava(String key, boolean values, Boolean tocommit) {
		return updateSava(key, values, true, tocommit);
	}

	public Boolean updateSava(String key, int values, Boolean tocommit) {
		return updateSava(key, values, true, tocommit);
	}

	public Boolean updateSava(String key, long values, Boolean tocommit) {
		return updateSava(key, values, true, tocommit);
	}

	public Boolean updateSava(String key, float values, Boolean tocommit) {
		return updateSava(key, values, true, tocommit);
	}

	public Boolean updateSava(String key, String values) {
		// The two-argument forms force and commit at once; these are the forms the setters use
		// when save is true.
		return updateSava(key, values, true, true);
	}

	public Boolean updateSava(String key, boolean values) {
		return updateSava(key, values, true, true);
	}

	public Boolean updateSava(String key, int values) {
		return updateSava(key, values, true, true);
	}

	public Boolean updateSava(String key, long values) {
		return updateSava(key, values, true, true);
	}

	public Boolean updateSava(String key, float values) {
		return updateSava(key, values, true, true);
	}

	public String readString(String key, String defaults) {
		// Returns DataSave's value for the key, with defaults as the fallback; readAll passes the
		// current field as that default.
		return datasave.getString(key, defaults);
	}

	public Boolean readBoolean(String key, Boolean defaults) {
		return datasave.getBoolean(key, defaults);
	}

	public float readFloat(String key, float defaults) {
		return datasave.getFloat(key, defaults);
	}

	public int readInt(String key, int defaults) {
		return datasave.getInt(key, defaults);
	}

	public long readLong(String key, long defaults) {
		return datasave.getLong(key, defaults);
	}

	public String readString(String key) {
		// The one-argument readers use fixed defaults: "none" for strings, false for booleans, and
		// -1 for numbers, so a caller must compare with these values to tell a missing key apart.
		return readString(key, "none");
	}

	public Boolean readBoolean(String key) {
		return readBoolean(key, false);
	}

	public float readFloat(String key) {
		return readFloat(key, -1f);
	}

	public int readInt(String key) {
		return readInt(key, -1);
	}

	public long readLong(String key) {
		return readLong(key, -1L);
	}
}
