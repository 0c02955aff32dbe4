/*
 * Loads three independent paged lists of content items from a common content service, each with a
 * title and a fixed label for its list. A getXDate call works out the next page from that list's
 * last Pager, marks the list busy and passes a CultureForPagerImpl request for the list's category
 * id to ConnEntrance, along with a per-list callback. The callback appends the returned items,
 * keeps the returned Pager, refreshes the adapter, notifies the registered listener and clears the
 * busy flag. Each list has its own busy flag, Pager and item store, so the three lists page
 * separately. The callbacks refresh the adapter directly, so a list's adapter is expected to exist
 * before its first reply arrives.
 */
package com.telrivo.hzopac.activity.data.inquiry;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.adpater.InformationListAdapter;
import com.telrivo.hzopac.activity.data.face.InquiryTypeFace;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.domain.Pager;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.CultureForPagerImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

public class InformationInquiry implements InquiryTypeFace {
    /**
     * Adds a third listener index so the center list can be reported alongside the other two; the
     * callbacks here use the literal 0 for the left list and 1 for the right.
     */
    public interface InformationInquiryGetDataListener extends InquiryGetDataListener {
        public final static int Center = 2;
    }

    private InformationListAdapter leftAdapter;

    private InformationListAdapter centerAdapter;

    private InformationListAdapter rightAdapter;

    private final Context context;
    private InquiryGetDataListener listener;

    /**
     * Category ids sent with each list's request, each as the only element of the id array.
     */
    private int leftId = 224;
    private int centerId = 222;
    private int rightId = 223;

    /**
     * These final item stores are shared by reference with the lazily built adapters below, so
     * appending to them and calling notifyDataSetChanged is how new pages reach the screen.
     */
    private final List<ContentItem> leftItems = new ArrayList<ContentItem>();
    private final List<ContentItem> centerItems = new ArrayList<ContentItem>();
    private final List<ContentItem> rightItems = new ArrayList<ContentItem>();

    /**
     * Last page descriptor returned by the service. Null means nothing has arrived yet, which
     * getXDate treats as a first load and the status methods report as 0.
     */
    private Pager leftPager;
    private Pager centerPager;
    private Pager rightPager;

    /**
     * Each flag is set while a request for that list is in flight and is cleared on both the reply
     * path and the error path. This stops repeated calls from stacking duplicate requests or
     * appending the same page twice.
     */
    private boolean onLoadLeft = false;
    private boolean onLoadCenter = false;
    private boolean onLoadRight = false;

    public InformationInquiry(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.libNew);
    }

    @Override
    public String getLeft() {
        return "馆内公告";
    }

    public String getCenter() {
        return "活动预告";
    }

    @Override
    public String getRight() {
        return "活动报道";
    }

    @Override
    public BaseAdapter getLeftAdapter() {
        // The adapter is created on the first call and reused afterwards, so every caller shares
        // the one adapter bound to leftItems.
        if (leftAdapter == null)
            leftAdapter = new InformationListAdapter(leftItems);
        return leftAdapter;
    }

    public BaseAdapter getCenterAdapter() {
        if (centerAdapter == null)
            centerAdapter = new InformationListAdapter(centerItems);
        return centerAdapter;
    }

    @Override
    public BaseAdapter getRightAdapter() {
        if (rightAdapter == null)
            rightAdapter = new InformationListAdapter(rightItems);
        return rightAdapter;
    }

    @Override
    public void getLeftDate(boolean newdate) {
        // Drops the call while an earlier left request is still outstanding.
        if (onLoadLeft)
            return;

        // Picks the page to request. With no Pager yet, it starts from page 0 on an emptied list.
        // If the last Pager's total exceeds the items held, it asks for the Pager's next page.
        // Once all items are held, it sends nothing. For example, a total of 45 with 40 items held
        // requests one more page, while 45 of 45 returns here.
        int page = 0;
        if (leftPager == null) {
            leftItems.clear();
        } else if (leftPager.getTotalCount() > leftItems.size()) {
            page = leftPager.getNextPage();
        } else
            return;

        // newdate only decides whether a Countly analytics event is recorded. It does not reset
        // the Pager, so paging carries on from where it stopped.
        if (newdate)
            Countly.sharedInstance().recordEvent(CountlyEvent.libNew);

        // The list is marked busy before the request is built, so any call that arrives during
        // setup is rejected too.
        onLoadLeft = true;
        CultureForPagerImpl cultureImpl = new CultureForPagerImpl(1, 10, new int[] {leftId});
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        cultureImpl.setPageNo(page);
        // Asks for pages of 20 items.
        cultureImpl.setPageSize(20);

        // The reply arrives later on LeftItemCallBack, which is where leftPager, leftItems and
        // onLoadLeft are updated.
        ConnEntrance.getPagerContentItem(2, cultureImpl, new LeftItemCallBack());
    }

    public void getCenterDate(boolean newdate) {
        if (onLoadCenter)
            return;

        int page = 0;
        if (centerPager == null) {
            centerItems.clear();
        } else if (centerPager.getTotalCount() > centerItems.size()) {
            page = centerPager.getNextPage();
        } else
            return;

        // The center list records its own analytics event under the same newdate rule; the right
        // list does the same below.
        if (newdate)
            Countly.sharedInstance().recordEvent(CountlyEvent.eventTrailer);

        onLoadCenter = true;
        CultureForPagerImpl cultureImpl = new CultureForPagerImpl(1, 10, new int[] {centerId});
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        cultureImpl.setPageNo(page);
        cultureImpl.setPageSize(20);

        ConnEntrance.getPagerContentItem(2, cultureImpl, new CenterItemCallBack());
    }

    @Override
    public void getRightDate(boolean newdate) {
        if (onLoadRight)
            return;

        int page = 0;
        if (rightPager == null) {
            rightItems.clear();
        } else if (rightPager.getTotalCount() > rightItems.size()) {
            page = rightPager.getNextPage();
        } else
            return;

        if (newdate)
            Countly.sharedInstance().recordEvent(CountlyEvent.eventNew);

        onLoadRight = true;
        CultureForPagerImpl cultureImpl = new CultureForPagerImpl(1, 10, new int[] {rightId});
        cultureImpl.setURL(AppSetting.getAppsetting().getCommonServiceAddress());
        cultureImpl.setPageNo(page);
        cultureImpl.setPageSize(20);

        ConnEntrance.getPagerContentItem(2, cultureImpl, new RightItemCallBack());

    }

    @Override
    public void setListner(InquiryGetDataListener listener) {
        this.listener = listener;
    }

    @Override
    public int getleftDateStatue() {
        // Returns 0 when nothing has loaded or the service reports no items, 2 when the Pager's
        // total exceeds the items held so more pages can be fetched, and 1 when everything is
        // loaded. For example, a total of 30 with 20 held gives 2, and 30 with 30 gives 1.
        if (leftPager == null || leftPager.getTotalCount() == 0) {
            return 0;
        } else if (leftPager.getTotalCount() > leftItems.size())
            return 2;
        else
            return 1;
    }

    public int getCenterDateStatue() {
        if (centerPager == null || centerPager.getTotalCount() == 0) {
            return 0;
        } else if (centerPager.getTotalCount() > centerItems.size())
            return 2;
        else
            return 1;
    }

    @Override
    public int getRightDateStatue() {
        if (rightPager == null || rightPager.getTotalCount() == 0) {
            return 0;
        } else if (rightPager.getTotalCount() > rightItems.size())
            return 2;
        else
            return 1;
    }

    /**
     * Forwards success to the listener if one is registered; without a listener, results show only
     * through the adapters.
     */
    private void InquiryGetData(int who) {
        if (listener != null)
            listener.hasGetDate(who);
    }

    private void InquiryGetDataError(int who) {
        if (listener != null)
            listener.getError(who);
    }

    private class RightItemCallBack implements ConnSwitch.ConnCallBack<Pager<ContentItem>> {

        @Override
        public void connretrun(Pager<ContentItem> request) {
            // A null reply or null list leaves the old Pager and items in place, so the next call
            // works out its page from the same state.
            if (request != null && request.getList() != null) {
                rightPager = request;
                rightItems.addAll(request.getList());
                InquiryGetData(1);
            }
            // The adapter is refreshed even when nothing was added. The busy flag is cleared last,
            // so no new request starts before the list is updated.
            rightAdapter.notifyDataSetChanged();
            onLoadRight = false;
        }

        @Override
        public void listcount(int count) {
            // do nothing
        }

        @Override
        public void connError(String e) {
            InquiryGetData(1);
            onLoadRight = false;
        }

    }

    private class CenterItemCallBack implements ConnSwitch.ConnCallBack<Pager<ContentItem>> {

        @Override
        public void connretrun(Pager<ContentItem> request) {
            if (request != null && request.getList() != null) {
                centerPager = request;
                centerItems.addAll(request.getList());
            }
            // The center listener is told on every reply, including one that carries no list.
            InquiryGetData(InformationInquiryGetDataListener.Center);
            centerAdapter.notifyDataSetChanged();
            onLoadCenter = false;
        }

        @Override
        public void listcount(int count) {
            // do nothing
        }

        @Override
        public void connError(String e) {
            // Center failures go to the listener's error method with the Center index, and
            // clearing the flag allows another attempt.
            InquiryGetDataError(InformationInquiryGetDataListener.Center);
            onLoadCenter = false;
        }

    }

    private class LeftItemCallBack implements ConnSwitch.ConnCallBack<Pager<ContentItem>> {

        @Override
        public void connretrun(Pager<ContentItem> request) {
            if (request != null && request.getList() != null) {
                leftPager = request;
                leftItems.addAll(request.getList());
            }
            // The left listener is notified with index 0 before the adapter refresh.
            InquiryGetData(0);
            leftAdapter.notifyDataSetChanged();
            onLoadLeft = false;
        }

        @Override
        public void listcount(int count) {
            // do nothing
        }

        @Override
        public void connError(String e) {
            // Left failures are reported through getError with index 0. Clearing the flag allows a
            // retry that works from the unchanged Pager.
            InquiryGetDataError(0);
            onLoadLeft = false;
        }

    }

}
