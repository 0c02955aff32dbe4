/*
 * Feeds two paged lists of loans for the current reader, fetched through ConnEntrance: a current
 * list on the left and a history list on the right. Each side keeps one RdidPageRe request object
 * that is reused across calls, with only its page number and count flag changing, plus one
 * callback object that lasts across pages. A callback notifies the listener only after both the
 * item list and the total count have arrived. Because its flags stay set, later pages handled by
 * the same callback notify as soon as their items arrive. Passing newdate true empties the list,
 * restarts from page one and replaces the callback, so the count must arrive again.
 */
package com.telrivo.hzopac.activity.data.inquiry;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.JournalHisAdapter;
import com.telrivo.hzopac.activity.adpater.JournalNowAdapter;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.RdidPageImpl;
import com.telrivo.hzopac.service.request.requestface.RdidPageRe;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class JounalInquiry implements InquiryTypeFace {
    /**
     * Request state for each side. It is built on first use from the reader id and password in
     * AppSetting and then changed for every later page.
     */
    private RdidPageRe nowRe;
    private RdidPageRe hisRe;

    /**
     * Each callback is kept across page loads so that its flags remember the total has already
     * been received. Setting it to null on refresh forces fresh flags.
     */
    private ConnSwitch.ConnCallBack<List<Loan>> nowCallBack;
    private ConnSwitch.ConnCallBack<List<Loan>> hisCallBack;

    private final Context context;
    private final List<Loan> nowlist;
    private final List<Loan> hislist;

    /**
     * The adapters are built once over the final lists, so appending to nowlist or hislist and
     * notifying is all an update needs.
     */
    private final JournalNowAdapter nowAdapter;
    private final JournalHisAdapter hisAdapter;

    private InquiryGetDataListener listener;

    public JounalInquiry(Context context) {
        this.context = context;
        nowlist = new ArrayList<Loan>();
        hislist = new ArrayList<Loan>();
        nowAdapter = new JournalNowAdapter(context, nowlist);
        hisAdapter = new JournalHisAdapter(context, hislist);
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.journal);
    }

    @Override
    public String getLeft() {
        return context.getResources().getString(R.string.now, context.getResources().getString(R.string.jou));
    }

    @Override
    public String getRight() {
        return context.getResources().getString(R.string.his, context.getResources().getString(R.string.jou));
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
        if (nowRe == null) {
            nowRe = new RdidPageImpl(AppSetting.getAppsetting().getRDID(), AppSetting.getAppsetting()
                    .getRDPassword(), 0, AppSetting.getAppsetting().getList_firstlonditem());
        } else {
            // Later pages skip the count query; a refresh below turns it back on.
            nowRe.setGetCount(false);
        }

        // A refresh also rereads the reader id, so a change of reader is picked up without
        // rebuilding the request.
        if (newdate) {
            nowlist.clear();
            nowRe.setRdid(AppSetting.getAppsetting().getRDID());
            nowRe.setToPage(0);
            nowRe.setGetCount(true);
            nowCallBack = null;
        }

        // The page number is incremented before each send. A refresh sets 0 and so sends page 1;
        // each further call sends 2, 3 and so on.
        nowRe.setToPage(nowRe.getToPage() + 1);

        if(nowCallBack == null)
            nowCallBack = new NowCallBack();

        // Replies go to nowCallBack, which appends to nowlist and updates nowCount.
        ConnEntrance.getCurrentSpecLoanList(0, nowRe, nowCallBack);
    }

    @Override
    public void getRightDate(boolean newdate) {
        if (hisRe == null) {
            hisRe = new RdidPageImpl(AppSetting.getAppsetting().getRDID(), AppSetting.getAppsetting()
                    .getRDPassword(), 0, AppSetting.getAppsetting().getList_firstlonditem());
        } else {
            hisRe.setGetCount(false);
        }

        if (newdate) {
            hislist.clear();
            hisRe.setRdid(AppSetting.getAppsetting().getRDID());
            hisRe.setToPage(0);
            hisRe.setGetCount(true);

            hisCallBack = null;
        }

        hisRe.setToPage(hisRe.getToPage() + 1);

        if(hisCallBack == null)
            hisCallBack = new HisCallBack();

        ConnEntrance.getHistorySpecLoanList(0, hisRe, hisCallBack);
    }

    /**
     * Totals from the service's count reply, compared with the loaded list size by the status
     * methods.
     */
    private int nowCount = 0;
    private int hisCount = 0;

    @Override
    public int getleftDateStatue() {
        // Returns 2 when the count exceeds the loaded items, otherwise 0 for an empty list and 1
        // for a non-empty one. For example, a count of 25 with 10 loaded gives 2, and a count of
        // 10 with 10 loaded gives 1.
        return nowCount > nowlist.size() ? 2 : nowlist.size() == 0 ? 0 : 1;
    }

    @Override
    public int getRightDateStatue() {
        return hisCount > hislist.size() ? 2 : hislist.size() == 0 ? 0 : 1;
    }

    @Override
    public void setListner(InquiryGetDataListener listener) {
        this.listener = listener;
    }

    private void InquiryGetData(int who) {
        if (listener != null) {
            listener.hasGetDate(who);
        }
    }

    private class HisCallBack implements ConnSwitch.ConnCallBack<List<Loan>> {

        private boolean hasgetcount = false;
        private boolean hasrequest = false;

        @Override
        public void connretrun(List<Loan> request) {
            hislist.addAll(request);
            hisAdapter.notifyDataSetChanged();
            hasrequest = true;
            hasGet();
        }

        @Override
        public void listcount(int count) {
            hasgetcount = true;
            hisCount = count;
            hasGet();
        }

        @Override
        public void connError(String e) {
            // Undoes the increment made before the send, so the next call asks for the same page
            // again. For example, a failed page 3 leaves toPage at 2, and the retry sends 3.
            hisRe.setToPage(hisRe.getToPage() - 1);
            InquiryGetData(InquiryGetDataListener.RIGHT);
        }

        /**
         * Waits for both halves of the first response. After that, both flags stay true for this
         * callback instance, so each later page notifies on its own.
         */
        private void hasGet() {
            if(hasgetcount && hasrequest) {
                InquiryGetData(InquiryGetDataListener.RIGHT);
            }
        }

    }

    private class NowCallBack implements ConnSwitch.ConnCallBack<List<Loan>> {

        private boolean hasgetcount = false;
        private boolean hasrequest = false;

        @Override
        public void connretrun(List<Loan> request) {
            nowlist.addAll(request);
            nowAdapter.notifyDataSetChanged();
            hasrequest = true;
            hasGet();
        }

        @Override
        public void listcount(int count) {
            nowCount = count;
            hasgetcount = true;
            hasGet();
        }

        @Override
        public void connError(String e) {
            // Same rollback for the current list, followed by a notification with the LEFT index.
            nowRe.setToPage(nowRe.getToPage() - 1);
            InquiryGetData(InquiryGetDataListener.LEFT);
        }

        private void hasGet() {
            if(hasgetcount && hasrequest) {
                InquiryGetData(InquiryGetDataListener.LEFT);
            }
        }

    }
}
