/*
 * Lets the user add channels by browsing a stack of sliding pages, starting from one root page
 * that holds the LibTypeChannel, LibServciceChannel and HoldingChannel types. The channels already
 * in use are copied from the app settings into one list. Every channel type shares that list and
 * appends to it through one shared callback. Leaving by the back key or a title exit event writes
 * the list back to the settings. Opening a deeper level pushes a new page onto channelPage_Tabs
 * and slides it in. The title's back event slides the top page out and pops it, with ShowIngTag
 * holding the visible page's index.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.ChannelPage_Tab;
import com.telrivo.hzopac.activity.activitytab.face.ChannelPage_Face;
import com.telrivo.hzopac.activity.data.channeltype.HoldingChannel;
import com.telrivo.hzopac.activity.data.channeltype.LibServciceChannel;
import com.telrivo.hzopac.activity.data.channeltype.LibTypeChannel;
import com.telrivo.hzopac.activity.data.face.ChannelTypeFace;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.activity.viewctrl.AnimationFactory;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

public class ChannelPlusActivity extends Activity {
        /**
         * Container in which every page, root or deeper, is created.
         */
        private ViewGroup Channels_layout;
        private ActionTitleCtr actionTitleCtr;
        /**
         * Index in channelPage_Tabs of the page on screen; 0 is the root page.
         */
        private int ShowIngTag = 0;
        private List<ChannelPage_Tab> channelPage_Tabs;
        private TabChangeListener tabChangeListener;
        /**
         * One callback instance is given to every channel type, including those made for deeper
         * pages, so all additions land in hasUseChannel.
         */
        private ChannelTypeFace.ChannelCtrlCallBack channelCtrl;

        // 接受到的结果。
        private Intent resultIntent = null;

        // 处理过的资源
        private List<Channel> hasUseChannel = new ArrayList<Channel>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.channelplus_layout);

                AppSetting.getAppsetting().setActivity(this);

                // Copies the settings list into this activity's own list, so additions are
                // gathered here until exitSelect writes them back.
                hasUseChannel.addAll(AppSetting.getAppsetting().getChannelList());
                resultIntent = getIntent();
                // Cancelled stays the result unless an added channel later replaces it with 101.
                setResult(Activity.RESULT_CANCELED, resultIntent);
                channelPage_Tabs = new ArrayList<ChannelPage_Tab>();
                actionTitleCtr = new ActionTitleCtr(this, null);
                Channels_layout = (ViewGroup) this
                                .findViewById(R.id.Channels_layout);
                actionTitleCtr.setListener(new ActionListner());
                initChannel();
        }
        
        @Override
        protected void onStart() {		
        	super.onStart();
        	Countly.sharedInstance().onStart();
        }
        
        @Override
        protected void onStop() {
        	super.onStop();
        	Countly.sharedInstance().onStop();
        }

        private void initChannel() {
                ChannelTypeFace firstChannel = new LibTypeChannel();
                // Each type gets the same in-use list, so every level sees channels already chosen
                // on any other level.
                firstChannel.setOldChannelList(hasUseChannel);

                channelCtrl = new ChannelCtrl();
                firstChannel.setChannelCtrlListener(channelCtrl);
                ChannelPage_Tab firstTab = new ChannelPage_Tab(Channels_layout,
                                firstChannel);

                ChannelTypeFace secchannel = new LibServciceChannel();
                secchannel.setOldChannelList(hasUseChannel);
                secchannel.setChannelCtrlListener(channelCtrl);
                // The second and third types are added to the first tab rather than getting tabs
                // of their own, so the root page shows all three.
                firstTab.addChannelType(secchannel);

                ChannelTypeFace thirdChannel = new HoldingChannel();
                thirdChannel.setOldChannelList(hasUseChannel);
                thirdChannel.setChannelCtrlListener(channelCtrl);
                firstTab.addChannelType(thirdChannel);

                tabChangeListener = new TabChangeListener();
                // The same listener instance goes to every page, so any page, root or deeper, can
                // push the next level.
                firstTab.setListner(tabChangeListener);
                channelPage_Tabs.add(firstTab);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The back key always leaves the screen, even from a deeper page, unlike
                        // title event 0, which steps back one page.
                        exitSelect();
                        result = true;
                } else {
                        result = super.onKeyDown(keyCode, event);
                }
                return result;
        }

        // / 动作
        class ActionListner implements ActionTitleCtr.ActionEventListener {
                @Override
                public void OnClickListener(int event) {
                        switch (event) {
                        case 0:
                                // Event 0 steps back one page when a deeper page is open and exits
                                // only from the root page.
                                if (ShowIngTag > 0) {
                                        final ChannelPage_Tab showingTab = channelPage_Tabs
                                                        .get(ShowIngTag);
                                        // The pre-decrement updates ShowIngTag at once, while the
                                        // leaving page is removed only when its animation ends.
                                        // Example: with pages [root, level1] and ShowIngTag 1, the
                                        // showing page is level1 and the previous is root.
                                        // ShowIngTag becomes 0, and after the slide the list is
                                        // [root].
                                        final ChannelPage_Tab prveTab = channelPage_Tabs
                                                        .get(--ShowIngTag);
                                        Animation animation = AnimationFactory
                                                        .getTranslateType(38);
                                        // Both slides last 500 ms and keep their end state, so
                                        // each page stays where its animation leaves it.
                                        animation.setDuration(500);
                                        animation.setFillAfter(true);
                                        animation.setFillEnabled(true);
                                        prveTab.startAnimation(animation);

                                        animation = AnimationFactory
                                                        .getTranslateType(34);
                                        animation.setDuration(500);
                                        animation.setFillAfter(true);
                                        animation.setFillEnabled(true);
                                        showingTab.startAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {

                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                        // Removal waits for the slide-out to finish, so the
                                                        // leaving page stays in the layout while it
                                                        // animates.
                                                        showingTab.removeTag();
                                                        channelPage_Tabs.remove(showingTab);
                                                }
                                        });

                                } else {
                                        exitSelect();
                                }
                                break;
                        case 1:
                                exitSelect();
                                break;
                        }
                }
        }

        public void exitSelect() {
                // Writes the edited in-use list back to the app settings before the screen closes.
                AppSetting.getAppsetting().setChannelList(hasUseChannel, true);
                finish();
        }

        class ChannelCtrl implements ChannelTypeFace.ChannelCtrlCallBack {

                @Override
                public void AddChannel(ChannelTypeFace channelTypeFace, Channel channel) {
                        // Positions are one-based and follow list order: with three channels
                        // already in use, the new one gets position 4.
                        channel.setPosistion(hasUseChannel.size() + 1);
                        hasUseChannel.add(channel);
                        // Any addition switches the result to code 101 with the launching intent.
                        setResult(101, resultIntent);
                }

                @Override
                public void cancleChannel(ChannelTypeFace channelTypeFace,
                                Channel channel) {
                }
        }

        class TabChangeListener implements ChannelPage_Face.ChannelPageListner {

                @Override
                public void toNextPage(ChannelPage_Face Tab, int Type, int poisition) {
                        // The page picks the channel type at the tapped position and asks it for
                        // the next level. Null means there is no deeper level, and nothing
                        // happens.
                        ChannelTypeFace channelTypeFace = Tab.getChannelTypeFace(
                                        poisition).getNextChannelTypeFace(poisition);
                        if (channelTypeFace != null) {
                                // A new deeper type is wired to the same callback and in-use list
                                // as the root types.
                                channelTypeFace.setChannelCtrlListener(channelCtrl);
                                channelTypeFace.setOldChannelList(hasUseChannel);
                                ChannelPage_Tab otherTab = new ChannelPage_Tab(
                                                Channels_layout, channelTypeFace);
                                otherTab.setListner(tabChangeListener);
                                channelPage_Tabs.add(otherTab);
                                Animation animation = AnimationFactory
                                                .getTranslateType(33);
                                animation.setDuration(500);
                                animation.setFillAfter(true);
                                animation.setFillEnabled(true);
                                // The current page and the new page animate together over 500 ms
                                // as the new page slides in.
                                Tab.startAnimation(animation);

                                animation = AnimationFactory
                                                .getTranslateType(37);
                                animation.setDuration(500);
                                animation.setFillAfter(true);
                                animation.setFillEnabled(true);
                                otherTab.startAnimation(animation);
                                // Incremented only after the new page is pushed, so ShowIngTag
                                // equals the new top page's index.
                                ShowIngTag++;
                        }
                }
        }
}
