/*
 * Static helpers that keep the channel list in a ChannelsTable table through SQLSave and read a
 * few app-wide settings. initChannelsTable creates the table when it is missing. getChannelsTable
 * turns every row into a Channel and then calls Close() on the SQLSave. updateChannel inserts or
 * updates one row by channelKey. The remaining helpers read a private SharedPreferences file, look
 * up a service in the AppSetting singleton, and filter channels by the library code held in date9.
 */
package com.telrivo.hzopac.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.telrivo.hzopac.FileIO.SQLSave;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;

import java.util.ArrayList;
import java.util.List;

public class AppSettingTool {
	
	
	/**
	 * Returns true only when the table already existed; when it has to be created the result stays
	 * false, so a caller can tell a first run apart. The date1 to date9 columns are generic TEXT
	 * slots read back by getChannelsTable.
	 */
	public static boolean initChannelsTable(SQLSave sqlSave) {
		boolean reault = false;
		boolean hisIsExist = sqlSave.tabbleIsExist("ChannelsTable");
		if(!hisIsExist)	{
			StringBuilder sb = new StringBuilder();
			sb.append("create table ");
			sb.append("ChannelsTable");
			sb.append("(");
			sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append("channelKey TEXT, ");
			sb.append("posistion INTEGER, ");
			sb.append("channelName TEXT, ");
			sb.append("iconPath TEXT, ");
			sb.append("isSystemChannel TEXT, ");
			sb.append("canDelect TEXT, ");
			sb.append("intentActivity TEXT, ");
			sb.append("intentRequestCode INTEGER, ");
			sb.append("needLogin TEXT, ");
			sb.append("date1 TEXT, ");
			sb.append("date2 TEXT, ");
			sb.append("date3 TEXT, ");
			sb.append("date4 TEXT, ");
			sb.append("date5 TEXT, ");
			sb.append("date6 TEXT, ");
			sb.append("date7 TEXT, ");
			sb.append("date8 TEXT, ");
			sb.append("date9 TEXT");
			sb.append(")");
			sqlSave.createTable(sb.toString());
		} else {
			reault = true;
		}

		return reault;
	}
	
	public static List<Channel> getChannelsTable(SQLSave sqlSave) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append("ChannelsTable");
		
		Cursor cursor = sqlSave.query(sb.toString(), null);
		List<Channel> resault = new ArrayList<Channel>();

		// Column indexes are resolved once before the loop, so each row is read by position.
		int indexOfChannelKey = cursor.getColumnIndex("channelKey");
		int indexOfPosition = cursor.getColumnIndex("posistion");
		int indexOfChannelName = cursor.getColumnIndex("channelName");
		int indexOfIconPath = cursor.getColumnIndex("iconPath");
		int indexOfIsSystemChannel = cursor.getColumnIndex("isSystemChannel");
		int indexOfCanDelect = cursor.getColumnIndex("canDelect");
		int indexOfIntentRequestCode = cursor.getColumnIndex("intentRequestCode");
		int indexOfIntentActivty = cursor.getColumnIndex("intentActivity");
		int indexOfNeedLogin = cursor.getColumnIndex("needLogin");
		
		int indexOfDate1 = cursor.getColumnIndex("date1");
		int indexOfDate2 = cursor.getColumnIndex("date2");
		int indexOfDate3 = cursor.getColumnIndex("date3");
		int indexOfDate4 = cursor.getColumnIndex("date4");
		int indexOfDate5 = cursor.getColumnIndex("date5");
		int indexOfDate6 = cursor.getColumnIndex("date6");
		int indexOfDate7 = cursor.getColumnIndex("date7");
		int indexOfDate8 = cursor.getColumnIndex("date8");
		int indexOfDate9 = cursor.getColumnIndex("date9");
		
		// Each pass copies the current row into a new Channel and then moveToNext advances the
		// cursor. An empty table makes isAfterLast true at once, which gives an empty list.
		while(!cursor.isAfterLast()) {
			Channel channel = new Channel();
			
			channel.setChannelKey(cursor.getString(indexOfChannelKey));
			channel.setPosistion(cursor.getInt(indexOfPosition));
			channel.setChannelName(cursor.getString(indexOfChannelName));
			channel.setIconPath(cursor.getString(indexOfIconPath));
			channel.setSystemChannel(cursor.getString(indexOfIsSystemChannel));
			channel.setCanDelect(cursor.getString(indexOfCanDelect));
			channel.setIntentRequestCode(cursor.getInt(indexOfIntentRequestCode));
			channel.setIntentActivity(cursor.getString(indexOfIntentActivty));
			channel.setNeedLogin(cursor.getString(indexOfNeedLogin));
			
			channel.setDate1(cursor.getString(indexOfDate1));
			channel.setDate2(cursor.getString(indexOfDate2));
			channel.setDate3(cursor.getString(indexOfDate3));
			channel.setDate4(cursor.getString(indexOfDate4));
			channel.setDate5(cursor.getString(indexOfDate5));
			channel.setDate6(cursor.getString(indexOfDate6));
			channel.setDate7(cursor.getString(indexOfDate7));
			channel.setDate8(cursor.getString(indexOfDate8));
			channel.setDate9(cursor.getString(indexOfDate9));
			
			
			resault.add(channel);
			cursor.moveToNext();
		}
		cursor.close();
		
		// The SQLSave is closed here, after the cursor, so this call ends the caller's database
		// session.
		sqlSave.Close();
		return resault;
	}
	
	/**
	 * Performs an upsert keyed on channelKey, using the channel's getKey() and getValue() as the
	 * column data. It returns true when an existing row was updated and false when a new row was
	 * inserted.
	 */
	public static boolean updateChannel(SQLSave sqlSave, Channel cannel) {
		boolean reault = false;
		
		String sql = "SELECT * FROM ChannelsTable where channelKey=?";
		String[] selectionArgs = {cannel.getChannelKey()};
		Cursor cursor = sqlSave.query(sql, selectionArgs);
		// A cursor that is not already past the end means at least one row has this channelKey.
		if(!cursor.isAfterLast()) {
			sqlSave.update("ChannelsTable", cannel.getKey(), cannel.getValue(), "channelKey=?", selectionArgs);
			cursor.close();
			reault = true;
		} else {
			sqlSave.insert("ChannelsTable", cannel.getKey(), cannel.getValue());
			cursor.close();
			reault = false;
		}
		
		return reault;
	}
	
	/**
	 * 检查消息是否有铃声提示
	 */
	public static boolean isMessageAudio(Context context) {
		String messageAudioKey = "messageAudio";
		SharedPreferences settings = getAPPSharedPreferences(context);
		// When the key was never stored this defaults to true, so message sounds are on by
		// default.
		return settings.getBoolean(messageAudioKey, true);
	}
	
	/**
	 * 获取存取当前设置数据的 SharedPreferences
	 */
	public static SharedPreferences getAPPSharedPreferences(Context context) {
		String settingName = "TCOpac";
		// Every setting read through this class shares this one private preferences file.
		SharedPreferences settings = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);	
		return settings;
	}
	
	/**
	 * Scans AppSetting's service list in order and returns the first service whose type equals
	 * serviceType. It returns null when the list is null or nothing matches. For example, with
	 * types [1,3,3] and serviceType 3, the second element is returned.
	 */
	public static GlobalLibraryProvideService getProvideService(int serviceType) {
		GlobalLibraryProvideService resault = null;
		List<GlobalLibraryProvideService> services = AppSetting.getAppsetting().getProvideServices();
		if(services != null) {
			for(GlobalLibraryProvideService s: services) {
				if(s.getServiceType().intValue() == serviceType) {
					resault = s;
					break;
				}
			}
		}
		return resault;
	}
	
	/**
	 * Removes, in place, each channel whose date9 is non-null and differs from the selected
	 * library's code, and keeps channels with a null date9. It returns true if anything was
	 * removed. With no library selected, libKey is null, so every channel with a date9 is dropped.
	 * Example: with libKey "A" and date9 values [null,"B","A"], the list becomes [null,"A"] and
	 * the method returns true.
	 */
	public static boolean checkChannel(List<Channel> channels) {
		boolean resault = false;
		
		GlobalLibraryInfo currentLib = AppSetting.getAppsetting().getSelectGlobalLib();
		String libKey = null;
		if(currentLib != null) {
			libKey = currentLib.getGlobalLibraryCode();
		}
		
		int count = channels.size();
		for(int i=0; i<count; i++) {
			Channel ch = channels.get(i);
			if(ch.getDate9() != null && !ch.getDate9().equals(libKey)) {
				// count is decremented so the loop bound keeps matching the list's shrinking size.
				channels.remove(i);
				count--;
				// stay on the same index, the next element has shifted into it
				i--;
				resault = true;
			}
		}
		
		return resault;
	}

}
