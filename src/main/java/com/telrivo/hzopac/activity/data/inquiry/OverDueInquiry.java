/*
 * Backs the overdue-loan inquiry screen with two Loan lists, each bound to its own OverdueAdapter:
 * the left one is filled from the week cache (getOverdueAWeek) and the right one from the current
 * cache (getOverdueNow). Each get*Date call first empties its list. It then either copies a
 * non-null cached list and tells the listener at once, or starts Tool.getOverdue with that side's
 * SetUI callback. On event 0 the callback refills the list from the same cache and refreshes the
 * adapter. The listener hears LEFT or RIGHT when a side is done, and the status getters report
 * only empty (0) or filled (1).
 */
package com.telrivo.hzopac.activity.data.inquiry;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.OverdueAdapter;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class OverDueInquiry  implements InquiryTypeFace{
    /**
     * Both lists are final and are handed to the adapters in the constructor, so they are only
     * cleared and refilled in place; replacing them would detach the adapters from the data.
     */
    private final List<Loan> nowlist;
    private final List<Loan> hislist;
    private final Context context;
    private final OverdueAdapter nowAdapter;
    private final OverdueAdapter hisAdapter;
    /**
     * Set through setListner; while it is null, finished loads are dropped without notice.
     */
    private InquiryGetDataListener listener;
    /**
     * Created on the first fetch of that side and reused for every later fetch, so there is one
     * callback per side.
     */
    private SetUI hisCallBack;
    private SetUI nowCallBack;

    public OverDueInquiry(Context context){
        this.context=context;
        nowlist=new ArrayList<Loan>();
        hislist=new ArrayList<Loan>();
        nowAdapter= new OverdueAdapter(context,nowlist );
        hisAdapter=new OverdueAdapter(context,hislist);
    }
    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.overdue);
    }

    @Override
    public String getLeft() {
        return context.getResources().getString(R.string.overdue4future);
    }

    @Override
    public String getRight() {
        return context.getResources().getString(R.string.overduenow);
    }

    @Override
    public BaseAdapter getLeftAdapter() {
        return hisAdapter;
    }

    @Override
    public BaseAdapter getRightAdapter() {
        return nowAdapter;
    }

    @Override
    public void getLeftDate(boolean newdate) {
        // The old rows go first, so a fetch that ends with an ignored event leaves this side empty
        // and its status at 0.
        hislist.clear();
        if(!newdate){
            List<Loan>OverdueList=AppSetting.getAppsetting().getOverdueAWeek();
            // A null cache means nothing has been loaded yet; an empty but non-null list still
            // counts as cached and skips the fetch.
            if(OverdueList!=null){
                hislist.addAll(OverdueList);
                InquiryGetData(InquiryGetDataListener.LEFT);
                return;
            }
        }

        if(hisCallBack==null)
            hisCallBack=new HisCallBack();
        // The two flags choose which overdue set is fetched: the left side asks with false, true
        // and the right side with true, false.
        Tool.getOverdue(false,true, hisCallBack);
    }

    @Override
    public void getRightDate(boolean newdate) {
        nowlist.clear();
        if(!newdate){
            List<Loan>OverdueList=AppSetting.getAppsetting().getOverdueNow();;
            if(OverdueList!=null){
                nowlist.addAll(AppSetting.getAppsetting().getOverdueNow());
                InquiryGetData(InquiryGetDataListener.RIGHT);
                return;
            }
        }

        if(nowCallBack==null)
            nowCallBack=new NowCallBack();
        Tool.getOverdue(true,false, nowCallBack);
    }

    @Override
    public int getleftDateStatue() {
        // Returns 0 when the list is empty and 1 otherwise; this class never reports any other
        // state.
        return hislist.size()==0?0:1;
    }

    @Override
    public int getRightDateStatue() {
        return nowlist.size()==0?0:1;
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




    private class HisCallBack implements SetUI{
        @Override
        public void updateUI(int event) {
            // Events 0 and 1 both count as finished; any other event is ignored and the listener
            // is not told. Event 0 means the fetched list is in the cache.
            switch (event){
                // There is no break here: after copying and refreshing, case 0 falls into case 1,
                // so the listener is told in both cases.
                case 0:
                    hislist.addAll(AppSetting.getAppsetting().getOverdueAWeek());
                    hisAdapter.notifyDataSetChanged();
                case 1:
                    InquiryGetData(InquiryGetDataListener.LEFT);
                    break;
            }
        }
    }
    private class NowCallBack implements SetUI{
        @Override
        public void updateUI(int event) {
            switch (event){
                case 0:
                    nowlist.addAll(AppSetting.getAppsetting().getOverdueNow());
                    nowAdapter.notifyDataSetChanged();
                case 1:
                    InquiryGetData(InquiryGetDataListener.RIGHT);
                    break;
            }
        }
    }


}
