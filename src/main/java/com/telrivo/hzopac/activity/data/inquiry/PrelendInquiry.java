/*
 * Backs the pre-lend inquiry screen with a paged current list on the left and a paged history list
 * on the right, each bound to its own adapter. Each get*Date call moves a RdidPageImpl request to
 * its next page and sends it through ConnEntrance with a ConnCallBack, which appends the returned
 * page and records the total count. A callback tells the listener LEFT or RIGHT only after both
 * the page and the count have arrived, or at once on error. A newdate call resets the page, asks
 * for the count again and swaps in a fresh callback.
 */
package com.telrivo.hzopac.activity.data.inquiry;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.PrelendAdapter;
import com.telrivo.hzopac.activity.adpater.PrelendHisAdapter;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.RdidPageImpl;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class PrelendInquiry implements InquiryTypeFace{
    private final List<Prelend> nowlist;
    private final List<Prelend> hislist;
    private final Context context;
    private final PrelendAdapter nowAdapter;
    private final PrelendHisAdapter hisAdapter;
    private InquiryGetDataListener listener;
    private RdidPageRe nowRe;
    private RdidPageRe hisRe;
    private   ConnSwitch.ConnCallBack< List<Prelend> > nowCallBack;
    private   ConnSwitch.ConnCallBack< List<Prelend> > hisCallBack;
    /**
     * Total item counts reported through listcount; they are compared with the list sizes to tell
     * whether more pages remain.
     */
    private int nowCount=0;
    private int hisCount=0;

    public PrelendInquiry(Context context){
        this.context=context;
        nowlist=new ArrayList<Prelend>();
        hislist=new ArrayList<Prelend>();
        nowAdapter= new PrelendAdapter(context,nowlist,true);
        hisAdapter=new PrelendHisAdapter(context,hislist,false);
    }
    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.prelend);
    }

    @Override
    public String getLeft() {
        return context.getResources().getString(R.string.now,context.getResources().getString(R.string.pre));
    }

    @Override
    public String getRight() {
        return context.getResources().getString(R.string.his,context.getResources().getString(R.string.pre));
    }

    @Override
    public BaseAdapter getLeftAdapter() {
        return nowAdapter;
    }

    @Override
    public BaseAdapter getRightAdapter() {
        return hisAdapter;
    }

    @Override
    public void getLeftDate(boolean newdate) {
        // The request is built once per side; later calls reuse it and, unless newdate resets it,
        // do not ask for the total count again.
        if(nowRe==null){
            nowRe=new RdidPageImpl(AppSetting.getAppsetting().getRDID(),AppSetting.getAppsetting().getRDPassword(),0, AppSetting.getAppsetting().getList_firstlonditem());
        }
        else{
            nowRe.setGetCount(false);
        }
        // A fresh load empties the list, picks up the current reader id, rewinds to page 0 and
        // asks for the count; dropping the callback forces a new one whose done-flags start false.
        if(newdate){
            nowlist.clear();
            nowRe.setRdid(AppSetting.getAppsetting().getRDID());
            nowRe.setToPage(0);
            nowRe.setGetCount(true);
            nowCallBack=null;
        }
        // Pages count from 1 here: a fresh load asks for page 1, and each following non-fresh call
        // asks for the next, e.g. 1, 2, 3.
        nowRe.setToPage(nowRe.getToPage()+1);

        if(nowCallBack==null)
            nowCallBack=new NowCallBack();
        ConnEntrance.getCurrentPrelendList(0,nowRe, nowCallBack);

    }

    @Override
    public void getRightDate(boolean newdate) {
        if(hisRe==null){
            hisRe=new RdidPageImpl(AppSetting.getAppsetting().getRDID(),AppSetting.getAppsetting().getRDPassword(),0, AppSetting.getAppsetting().getList_firstlonditem());
        }
        else{
            hisRe.setGetCount(false);
        }
        // Same reset as the left side, applied to the history request and callback.
        if(newdate){
            hislist.clear();
            hisRe.setRdid(AppSetting.getAppsetting().getRDID());
            hisRe.setToPage(0);
            hisRe.setGetCount(true);
            hisCallBack=null;
        }
        hisRe.setToPage(hisRe.getToPage()+1);

        if(hisCallBack==null)
            hisCallBack=new HisCallBack();
        ConnEntrance.getHistoryPrelendList(0,hisRe, hisCallBack);
    }

    @Override
    public int getleftDateStatue() {
        // Gives 2 when the reported total exceeds what is loaded (e.g. count 25 with 10 rows gives
        // 2, more to load), otherwise 0 for empty and 1 for filled.
        return nowCount>nowlist.size()?2: nowlist.size()==0?0:1;
    }

    @Override
    public int getRightDateStatue() {
        return hisCount>hislist.size()?2: hislist.size()==0?0:1;
    }

    @Override
    public void setListner(InquiryGetDataListener listener) {
        this.listener=listener;
    }
    private void InquiryGetData(int who) {
        if (listener != null) {
            listener.hasGetDate(who);
        }
    }

private  class NowCallBack implements ConnSwitch.ConnCallBack< List<Prelend> >{
    /**
     * Both flags stay true once set, so on a reused callback a later page notifies the listener as
     * soon as it arrives, without a new count.
     */
    private boolean hasgetcount=false;
    private boolean hasrequest=false;
    @Override
    public void connretrun(List<Prelend> request) {
        nowlist.addAll(request);
        nowAdapter.notifyDataSetChanged();
        hasrequest=true;
        hasGet();
    }

    @Override
    public void listcount(int count) {
        nowCount=count;
        hasgetcount=true;
        hasGet();
    }
    private void hasGet(){
        if(hasgetcount&&hasrequest){
            InquiryGetData(InquiryGetDataListener.LEFT);
        }
    }
    @Override
    public void connError(String e) {
        // Steps the page back so that the next non-fresh call requests the same page again; the
        // listener is still told so it can stop waiting.
        nowRe.setToPage(nowRe.getToPage()-1);
        InquiryGetData(InquiryGetDataListener.LEFT);
    }
}
    private  class HisCallBack implements ConnSwitch.ConnCallBack< List<Prelend> >{
        private boolean hasgetcount=false;
        private boolean hasrequest=false;
        @Override
        public void connretrun(List<Prelend> request) {
            hislist.addAll(request);
            hisAdapter.notifyDataSetChanged();
            hasrequest=true;
            hasGet();
        }

        @Override
        public void listcount(int count) {
            hasgetcount=true;
            hisCount=count;
            hasGet();
        }
        private void hasGet(){
            if(hasgetcount&&hasrequest){
                InquiryGetData(InquiryGetDataListener.RIGHT);
            }
        }
        @Override
        public void connError(String e) {
            // Same rollback as the current side, so a failed history page is asked for again on
            // the next call.
            hisRe.setToPage(hisRe.getToPage()-1);
            InquiryGetData(InquiryGetDataListener.RIGHT);
        }
    }
}
