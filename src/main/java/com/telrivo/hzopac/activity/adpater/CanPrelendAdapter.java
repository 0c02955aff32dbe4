/*
 * Lists holdings that can be borrowed in advance and sends a pre-lend request for the one the user
 * confirms. getView shows each holding's title and library name and wires its button to a
 * confirmation dialog titled with the book title; the positive button calls doPrelend. doPrelend
 * fills the Prelend object supplied through setPrelend and sends it with the reader password. On a
 * successful reply requestShow removes the holding from the list and refreshes the view; on a
 * failure it lists the server's messages in a toast.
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
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.PrelendImpl;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.util.List;

import ly.count.android.api.Countly;

/**
 *可预借的列表对应的适配器
 */
public class CanPrelendAdapter extends BaseAdapter{
	private List<Holding> holdlist=null;
	private LayoutInflater mInflater;
	private CanPrelendViewHold viewhold=null;
	/**
	 * Request object that doPrelend fills in; it is only assigned through setPrelend, so it must
	 * be set before any confirmation is accepted.
	 */
	private Prelend prelend;
	/**
	 * Its getData is run at the start of every pre-lend request.
	 */
	private CallToSet call;
	
	public CanPrelendAdapter(ListView listview,List<Holding> holdlist,CallToSet call){
		// The inflater is built from the ListView's context, and the dialogs, strings and toasts
		// all reach that context through it.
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
			viewhold=new CanPrelendViewHold();
			convertView=mInflater.inflate(R.layout.canprelent_item,null);    //利用布局器获得布局得到选中的View
			viewhold.canprelendTitle_text=(TextView)convertView.findViewById(R.id.canprelendTitle_text);
			viewhold.canprelendOrglib_text=(TextView)convertView.findViewById(R.id.canprelendOrglib_text);
			viewhold.canprelendaddPrel_btn=(Button)convertView.findViewById(R.id.canprelendaddPrel_btn);
			convertView.setTag(viewhold);
		}else{
			viewhold=(CanPrelendViewHold)convertView.getTag();
		}
		
		final Holding holding=holdlist.get(position);
		String title=null,orglib=null;
		final Biblios biblios=holding.getBiblios();
		if(biblios!=null){
			title=biblios.getTitle();
		}
		// A missing title or an unknown library leaves the text empty rather than showing a
		// placeholder, which also clears text left over on a recycled row.
		if(title!=null){
			viewhold.canprelendTitle_text.setText(title);
		}else{
			viewhold.canprelendTitle_text.setText("");
		}
		
		// Tool.getLibName turns the holding's orglib code into the name shown in the row.
		orglib=Tool.getLibName(holding.getOrglib());
		if(orglib!=null){
			viewhold.canprelendOrglib_text.setText(orglib);
		}else{
			viewhold.canprelendOrglib_text.setText("");
		}
		
		//预借按钮监听
		final String s=title;
		// A new listener is set on every bind, so a recycled button always acts on the holding now
		// at this position.
		viewhold.canprelendaddPrel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//新建改标题的对话框
				new AlertDialog.Builder(mInflater.getContext()).setTitle(s).setPositiveButton(R.string.doprelend, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								doPrelend(position,biblios,holding);
							}
						}).setNegativeButton(R.string.cancle, null).show();		
			}
		});
		return convertView;
	}
	
	/**
	 * call.getData() runs first; then the reader id, the title, the barcode and the current
	 * library (curlib, not the orglib shown in the row) are written into prelend. If setPrelend
	 * was never called, prelend is null and these setters throw NullPointerException.
	 */
	private void doPrelend(final int position,Biblios biblios,final Holding holding){
		call.getData();
		prelend.setRdid(AppSetting.getAppsetting().getRDID());
		prelend.setBookname((biblios==null)?null:biblios.getTitle());
		prelend.setBarcode(holding.getBarcode());
		prelend.setLibcode(holding.getCurlib());
		
		Countly.sharedInstance().recordEvent(CountlyEvent.doPrelend);
		// The analytics event is recorded before the request is sent, so it counts attempts
		// whatever the reply.
		ConnEntrance.doPrelend(0, new PrelendImpl(prelend,AppSetting.getAppsetting().getRDPassword()),new ConnSwitch.ConnCallBack<List<String>>() {
			
			@Override
			public void listcount(int count) {
			}	
			@Override
			public void connretrun(List<String> request) {		
				requestShow(holding,request);
			}
			@Override
			public void connError(String error) {
				
			}
		});
	}
	public Prelend getPrelend() {
		return prelend;
	}
	public void setPrelend(Prelend prelend) {
		this.prelend = prelend;
	}

	
	/**
	 * The holding itself is removed, so earlier removals do not shift the removal onto another
	 * entry.
	 */
	private void requestShow(final Holding holding,List<String> request){
		String prompts;
		// Success means an empty reply or a first entry of "OK". For example, ["OK","x"] succeeds
		// and removes the holding, while ["No copies"] fails and shows the False text with the pre
		// label, a colon and each entry on its own line.
		if(request.size()==0||"OK".equals(request.get(0))){
			holdlist.remove(holding);
			prompts=mInflater.getContext().getResources().getString(R.string.Success, mInflater.getContext().getResources().getString(R.string.pre));
			Toast.makeText(mInflater.getContext(), prompts, Toast.LENGTH_LONG).show();
			// Tells the ListView its data changed, so it redraws without the removed holding.
			notifyDataSetInvalidated();
			
		}else{
			prompts=mInflater.getContext().getResources().getString(R.string.False, mInflater.getContext().getResources().getString(R.string.pre))+": \n";
			for(String i:request){
				prompts+=i+"\n";
			}
			Toast.makeText(mInflater.getContext(), prompts, Toast.LENGTH_LONG).show();
		}
	}
}
