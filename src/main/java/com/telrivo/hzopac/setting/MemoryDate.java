/*
 * Keeps in-memory session state as public, unsynchronized fields: a stack of open activities, two
 * online flags, cached library, loan, service and channel lists, and the current reader.
 */
package com.telrivo.hzopac.setting;

import android.app.Activity;

import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.domain.GlobalLibraryInfo;
import com.telrivo.hzopac.data.domain.GlobalLibraryProvideService;
import com.telrivo.hzopac.data.domain.Libcode;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.data.domain.Reader;

import java.util.List;
import java.util.Stack;

public class MemoryDate {
	public Stack<Activity> activitystack = new Stack<Activity>();
	
	public Boolean HttpServiceonline = true;
	public Boolean ImageServiceonline = true;
	
	/**
	 * Every list and the reader start as null, provideServices included by default, so each one
	 * needs a null check before use.
	 */
	public List<Libcode> libcodes = null;
	public List<Loan> overdueNow = null;
	public List<Loan> overdueAWeek = null;
	
	public List<GlobalLibraryInfo> GlobalLibList =null;
	public List<GlobalLibraryProvideService> provideServices;
	
	public List<Channel> channelList = null;
	
	public Reader reader = null;
	
	public Boolean deviceCanUseGCM = true;
}
