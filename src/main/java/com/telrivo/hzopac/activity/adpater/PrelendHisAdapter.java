/*
 * Binds a caller-owned list of Prelend reservation records to list rows. Each row shows the book
 * name, the library name, the register and handle dates, and a status text. When doButton is set,
 * a row's button starts a cancel request through DialogShow.canclePrelend, and a success callback
 * removes that record from the same list and redraws. Rows are recycled through a
 * PrelendHisViewHold kept in the view's tag.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.DialogShow;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Prelend;
import com.telrivo.hzopac.service.SetUI;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PrelendHisAdapter extends BaseAdapter{
	/**
	 * The caller's list is used as it is, so a successful cancel removes the record from the
	 * caller's list too.
	 */
	private List<Prelend> data=null;
	/**
	 * Points only at the holder of the row currently being bound, and is overwritten on every
	 * getView call.
	 */
	private PrelendHisViewHold viewhold=null;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * When false, every row hides its cancel button and no listener is attached.
	 */
	private boolean doButton;
	public PrelendHisAdapter(final Context context,List<Prelend> data,boolean doButton)
	{
		this.context=context;
		this.data=data;
		this.doButton=doButton;
		mInflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return data.size();
	}


	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			viewhold=new PrelendHisViewHold();
			convertView=mInflater.inflate(R.layout.prelend_his_item, null);
			viewhold.prelendtitle_text=(TextView) convertView.findViewById(R.id.prelendtitle_text);
			viewhold.prelendlib_text=(TextView) convertView.findViewById(R.id.prelendlib_text);
			viewhold.prelenddate_text=(TextView) convertView.findViewById(R.id.prelenddate_text);
			viewhold.prelendHandletime_Text=(TextView) convertView.findViewById(R.id.prelendHandletime_Text);
			viewhold.prelendStatic_text=(TextView) convertView.findViewById(R.id.prelendStatic_text);
			viewhold.prelendcencle_btn=(Button) convertView.findViewById(R.id.prelendcencle_btn);
			// The button's layout label is stored in its tag before any setText, so that a reused
			// row can restore it after a state -1 row replaced it with the cancelling text.
			viewhold.prelendcencle_btn.setTag(viewhold.prelendcencle_btn.getText());
			convertView.setTag(viewhold);
		}else
		{
			viewhold=(PrelendHisViewHold) convertView.getTag();
		}
		final Prelend prelend = data.get(position);
		String title=prelend.getBookname();
		// Each field is cleared explicitly when it has no value, so a reused row never keeps the
		// previous item's text.
		if((title!=null)&&(!"".equals(title)))
		{
			viewhold.prelendtitle_text.setText(title);
		}else
		{
			viewhold.prelendtitle_text.setText("");
		}
		String lib=Tool.getLibName(prelend.getLibcode());
		if((lib!=null)&&(!lib.equals("")))
		{
			viewhold.prelendlib_text.setText(lib);
		}else
		{
			viewhold.prelendlib_text.setText("");
		}
		Date date=prelend.getRegisterDate();
		if(date!=null)
		{
			viewhold.prelenddate_text.setText(sdf.format(date));
		}else
		{
			viewhold.prelenddate_text.setText("");
		}
		Date matureDate=prelend.getHandleDate();
		if(matureDate!=null)
		{
			viewhold.prelendHandletime_Text.setText(sdf.format(matureDate));
		}else
		{
			viewhold.prelendHandletime_Text.setText("");
		}
		int staticode=prelend.getState();
		// State -1 always shows the cancelling text. Other codes go through
		// Tool.getReservationState, and a null name falls back to the unknown-code text followed
		// by the number, e.g. code 7 gives that text plus "7".
		if(staticode==-1)
		{
			viewhold.prelendStatic_text.setText(R.string.prelendCancleing);
		}else
		{
			String staticname=Tool.getReservationState(staticode);
			if(staticname!=null)
			{
				viewhold.prelendStatic_text.setText(staticname);
			}else
			{
				viewhold.prelendStatic_text.setText(
						new StringBuilder(mInflater.getContext().getResources().getString(R.string.unknowcode)).append(staticode).toString());
			}
		}
		if(doButton)
		{
			// The reader id and password are read at bind time and captured by the click listener
			// below.
			final String rdid=AppSetting.getAppsetting().getRDID();
			final String password=AppSetting.getAppsetting().getRDPassword();
			final String barcode=prelend.getBarcode();
			Integer state=prelend.getState();
			if(state==-1)
			{
				viewhold.prelendcencle_btn.setText(R.string.prelendCancleing);
				// A recycled row that was disabled here is re-enabled, with its original label, by
				// the other branch when reused for another item.
				viewhold.prelendcencle_btn.setEnabled(false);
			}else
			{
				viewhold.prelendcencle_btn.setText((CharSequence) viewhold.prelendcencle_btn.getTag());
				viewhold.prelendcencle_btn.setEnabled(true);
				viewhold.prelendcencle_btn.setVisibility(View.VISIBLE);
				// The listener is replaced on every bind, so a click always acts on the prelend
				// now shown in the row.
				viewhold.prelendcencle_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogShow.canclePrelend(context, rdid, password, barcode,new SetUI() {
							
							@Override
							public void updateUI(int event) {
								// Event 0 removes the record by List.remove(Object), which matches
								// by equals, then notifies the list view so getCount shrinks and
								// the rows redraw. Events 1 and 2 show the failure toast.
								switch (event) {
								case 0:
									data.remove(prelend);
									notifyDataSetChanged();
									break;
								case 1:
									Toast.makeText(context, R.string.prelendCancleFasle, Toast.LENGTH_LONG).show();
									break;
								case 2:
									Toast.makeText(context, R.string.prelendCancleFasle, Toast.LENGTH_LONG).show();
								default:
									break;
								}
							}
						});
					}
				});
			}
		}else
		{
			viewhold.prelendcencle_btn.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * The date pattern is read from AppStatic once, when the class is initialised, and shared by
	 * every adapter instance.
	 */
	private static final SimpleDateFormat sdf=new SimpleDateFormat(AppStatic.getAppStatic().getShowDateFormamt());
}
