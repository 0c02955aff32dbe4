package com.telrivo.hzopac.log;

import com.telrivo.hzopac.setting.AppStatic;

/* *
 * 日志打印类
 * 
 * 按级别V,D,I,W,E输出日志
 * */
public class MyLog {

	/**
	 * Level constants mirror android.util.Log values, so the ordering VERBOSE < DEBUG < INFO <
	 * WARN < ERROR < ASSERT holds and the ">=" threshold checks below rely on it.
	 */
	public static final int VERBOSE = android.util.Log.VERBOSE;
	public static final int DEBUG = android.util.Log.DEBUG;
	public static final int INFO = android.util.Log.INFO;
	public static final int WARN = android.util.Log.WARN;
	public static final int ERROR = android.util.Log.ERROR;
	public static final int ASSERT = android.util.Log.ASSERT;

	/**
	 * Prints only when leave is at or above the configured log level; otherwise returns 0 without
	 * printing anything.
	 */
	public static int Log(final int leave, final String tag, final String msg) {
		writeLog(leave, tag, msg, null);
		if (leave >= AppStatic.getAppStatic().getLog_leave()) {
			switch (leave) {
			case VERBOSE:
				return android.util.Log.v(tag, msg);
			case DEBUG:
				return android.util.Log.d(tag, msg);
			case INFO:
				return android.util.Log.i(tag, msg);
			case WARN:
				return android.util.Log.w(tag, msg);
			case ERROR:
				return android.util.Log.e(tag, msg);
			default:
				// Any level not matched above, ASSERT included, is printed at VERBOSE priority.
				return android.util.Log.println(VERBOSE, tag, msg);
			}
		}
		return 0;
	}

	/**
	 * Same threshold rule as the two-argument form; the throwable is passed to the level-specific
	 * call.
	 */
	public static int Log(final int leave, final String tag, final String msg, final Throwable tr) {
		writeLog(leave, tag, msg, tr);
		if (leave >= AppStatic.getAppStatic().getLog_leave()) {
			switch (leave) {
			case VERBOSE:
				return android.util.Log.v(tag, msg, tr);
			case DEBUG:
				return android.util.Log.d(tag, msg, tr);
			case INFO:
				return android.util.Log.i(tag, msg, tr);
			case WARN:
				return android.util.Log.w(tag, msg, tr);
			case ERROR:
				return android.util.Log.e(tag, msg, tr);
			default:
				// In this fallback branch the throwable is not passed on, so its stack trace is
				// not printed.
				return android.util.Log.println(VERBOSE, tag, msg);
			}
		}
		return 0;
	}

	/**
	 * 打印详细Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @return 相关输出Log信息
	 */
	public static int v(final String tag, final String msg) {
		// Log below runs writeLog again, so each call through v reaches writeLog twice.
		writeLog(VERBOSE, tag, msg, null);
		return Log(VERBOSE, tag, msg);
	}

	/**
	 * 打印详细Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @param tr
	 *            异常
	 * @return 相关输出Log信息
	 */
	public static int v(final String tag, final String msg, final Throwable tr) {
		writeLog(VERBOSE, tag, msg, tr);
		return Log(VERBOSE, tag, msg, tr);
	}

	/**
	 * 打印调试Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @return 相关输出Log信息
	 */
	public static int d(final String tag, final String msg) {
		writeLog(DEBUG, tag, msg, null);
		return Log(DEBUG, tag, msg);
	}

	/**
	 * 打印调试Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @param tr
	 *            异常
	 * @return 相关输出Log信息
	 */
	public static int d(final String tag, final String msg, final Throwable tr) {
		writeLog(DEBUG, tag, msg, tr);
		return Log(DEBUG, tag, msg, tr);
	}

	/**
	 * 打印信息Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @return 相关输出Log信息
	 */
	public static int i(final String tag, final String msg) {
		writeLog(INFO, tag, msg, null);
		return Log(INFO, tag, msg);
	}

	/**
	 * 打印信息Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @param tr
	 *            异常
	 * @return 相关输出Log信息
	 */
	public static int i(final String tag, final String msg, final Throwable tr) {
		writeLog(INFO, tag, msg, tr);
		return Log(INFO, tag, msg, tr);
	}

	/**
	 * 打印警告Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @return 相关输出Log信息
	 */
	public static int w(final String tag, final String msg) {
		writeLog(WARN, tag, msg, null);
		return Log(WARN, tag, msg);
	}

	/**
	 * 打印警告Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @param tr
	 *            异常
	 * @return 相关输出Log信息
	 */
	public static int w(final String tag, final String msg, final Throwable tr) {
		writeLog(WARN, tag, msg, tr);
		return Log(WARN, tag, msg, tr);
	}

	/**
	 * 打印错误Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @return 相关输出Log信息
	 */
	public static int e(final String tag, final String msg) {
		writeLog(ERROR, tag, msg, null);
		return Log(ERROR, tag, msg);
	}

	/**
	 * 打印错误Log
	 * 
	 * @param tag
	 *            TAG标记
	 * @param msg
	 *            Log内容
	 * @param tr
	 *            异常
	 * @return 相关输出Log信息
	 */
	public static int e(final String tag, final String msg, final Throwable tr) {
		writeLog(ERROR, tag, msg, tr);
		return Log(ERROR, tag, msg, tr);
	}

	/**
	 * Requires both the level threshold and the write_log flag; the guarded block is empty, so
	 * this has no effect at present.
	 */
	public static void writeLog(final int leave, final String tag, final String msg, final Throwable tr) {
		if (leave >= AppStatic.getAppStatic().getLog_leave() && AppStatic.getAppStatic().getWrite_log()) {
		}
	}
}
