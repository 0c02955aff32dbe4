/*
 * Lists holdings that can be reserved and places a reservation for the one the user confirms.
 * getView shows each holding's title and library name, and the row's button opens a confirmation
 * dialog whose positive button calls doReservation. doReservation sends the public datetime field
 * together with the reader id, the password and the holding's barcode. A successful reply removes
 * that holding from the list and refreshes it; a failed one lists the server's messages in a
 * toast.
 */
package com.telrivo.hzopac.activity.adpater;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.activitytab.face.CallToSet;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.DataRdidImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.util.Date;
import java.util.List;

import ly.count.android.api.Countly;

/**
 * 可预订的列表对应的适配器
 */
public class CanReserveAdapter extends BaseAdapter{
	private List<Holding> holdlist=null;
	private LayoutInflater mInflater;
	private CanReserveViewHold viewhold=null;
	/**
	 * Reservation date sent with each request; callers set it directly, and it is read when the
	 * request object is built.
	 */
	public Date datetime;//入参
	/**
	 * Its getData is called at the start of every reservation, before datetime is read.
	 */
	private CallToSet call;

	public CanReserveAdapter(ListView listview,List<Holding> holdlist,CallToSet call){
		mInflater=LayoutInflater.from(listview.getContext());
		this.holdlist=holdlist;
		this.call=call;
	}
	
	@Override
	public int getCount() {
		return holdlist.size();
	}

	@Override
	public Object getItem(int position) {
		return holdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if(convertView==null){
			viewhold=new CanReserveViewHold();
			convertView=mInflater.inflate(R.layout.canreserve_item,null);    //利用布局器获得布局得到选中的View
			viewhold.canreserveTitle_text=(TextView)convertView.findViewById(R.id.canreserveTitle_text);
			viewhold.canreserveOrglib_text=(TextView)convertView.findViewById(R.id.canreserveOrglib_text);
			viewhold.canreserveaddReser_btn=(Button)convertView.findViewById(R.id.canreserveaddReser_btn);
			convertView.setTag(viewhold);
		}else{
			viewhold=(CanReserveViewHold)convertView.getTag();
		}
		
		final Holding holding=holdlist.get(position);
		String title=null,orglib=null;
		Biblios biblios=holding.getBiblios();
		
		if(biblios!=null){
			title=biblios.getTitle();
		}
		// A null title or library shows empty text, overwriting whatever a recycled row displayed
		// before.
		if(title!=null){
			viewhold.canreserveTitle_text.setText(title);
		}else{
			viewhold.canreserveTitle_text.setText("");
		}
		
		orglib=Tool.getLibName(holding.getOrglib());
		if(orglib!=null){
			viewhold.canreserveOrglib_text.setText(orglib);
		}else{
			viewhold.canreserveOrglib_text.setText("");
		}
		//预订按钮监听
		final String s=title;
		// The listener is replaced on every bind, so the dialog refers to the holding now at this
		// position, not to one the recycled row showed before.
		viewhold.canreserveaddReser_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//新建改标题的对话框
				new AlertDialog.Builder(mInflater.getContext()).setTitle(s).setPositiveButton(R.string.doreserva, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								doReservation(position,holding);
							}
						}).setNegativeButton(R.string.cancle, null).show();	
				
			}
		});
		
		return convertView;
	}
	
	//加入预约的最终方法
	private void doReservation(final int position,final Holding holding){
		
		// Called before the request object below reads datetime.
		call.getData();
		
		Countly.sharedInstance().recordEvent(CountlyEvent.doReserve);
		ConnEntrance.addReservation(0, new DataRdidImpl(datetime,AppSetting.getAppsetting().getRDID(),AppSetting.getAppsetting().getRDPassword(),holding.getBarcode()), 
		new ConnSwitch.ConnCallBack<List<String>>() {
			@Override
			public void listcount(int count) {
			}		
			@Override
			public void connretrun(List<String> request) {
				String prompts;
				// Success means an empty reply or a first entry of "OK". The holding is removed by
				// reference, so the entry removed is the one the dialog was opened for even if the
				// list has shifted since.
				if(request.size()==0||"OK".equals(request.get(0))){
					holdlist.remove(holding);
					prompts=mInflater.getContext().getResources().getString(R.string.Success,mInflater.getContext().getResources().getString(R.string.book));
					Toast.makeText(mInflater.getContext(), prompts, Toast.LENGTH_LONG).show();
					notifyDataSetInvalidated();
				}else{
					// On failure, the False text with the book label is followed by a colon, a
					// line break and every reply entry on its own line, and the list is left
					// unchanged.
					prompts=mInflater.getContext().getResources().getString(R.string.False,mInflater.getContext().getResources().getString(R.string.book))+": \n";
					for(String i:request){
						prompts+=i+"\n";
					}
					Toast.makeText(mInflater.getContext(), prompts, Toast.LENGTH_LONG).show();
				}
			}		
			@Override
			public void connError(String error) {
				
			}
		});
	}
}
