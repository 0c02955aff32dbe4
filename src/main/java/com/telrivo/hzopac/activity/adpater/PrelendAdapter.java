/*
 * Lists Prelend records as rows with book name, library name, registration date, maturity date,
 * status and, when doButton is true, a cancel button. A cancel click passes the reader's id,
 * password and the item barcode to DialogShow.canclePrelend. On a success callback, the record is
 * removed from the very list given to the constructor, so any caller holding that list sees the
 * removal too.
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

/**
 * 类    名: PrelendAdapter 描    述:
 * 预约(View持有类)适配器
 */
public class PrelendAdapter extends BaseAdapter {
	/**
	 * Being static, the pattern is read from AppStatic once, when the class is first initialized,
	 * so later changes to that setting are not picked up.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(AppStatic.getAppStatic().getShowDateFormamt());
	private Context context;
	private LayoutInflater mInflater;
	private List<Prelend> data = null;
	private PrelendViewHold viewhold = null;
	/**
	 * When this is false every row hides the cancel button; when it is true the button is shown
	 * and wired for cancelling.
	 */
	private boolean doButton;

	public PrelendAdapter(Context context, List<Prelend> data, boolean doButton) {
		super();
		this.context = context;
		this.data = data;
		this.doButton = doButton;
		this.mInflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			viewhold = new PrelendViewHold();
			convertView = mInflater.inflate(R.layout.prelend_item, null);
			viewhold.prelendtitle_text = (TextView) convertView.findViewById(R.id.prelendtitle_text);
			viewhold.prelendlib_text = (TextView) convertView.findViewById(R.id.prelendlib_text);
			viewhold.prelenddate_text = (TextView) convertView.findViewById(R.id.prelenddate_text);
			viewhold.prelendDuetime_Text = (TextView) convertView.findViewById(R.id.prelendDuetime_Text);
			viewhold.prelendStatic_text = (TextView) convertView.findViewById(R.id.prelendStatic_text);
			viewhold.prelendcencle_btn = (Button) convertView.findViewById(R.id.prelendcencle_btn);
			// The layout's original button label is saved in its tag so it can be restored after a
			// recycled row showed the cancelling text.
			viewhold.prelendcencle_btn.setTag(viewhold.prelendcencle_btn.getText());

			convertView.setTag(viewhold);
		} else {
			viewhold = (PrelendViewHold) convertView.getTag();
		}

		// 取对应的Prelend对象
		final Prelend prelend = data.get(position);

		// 书名
		String title = prelend.getBookname();
		if (title != null && !"".equals(title)) {
			viewhold.prelendtitle_text.setText(title);
		} else {
			viewhold.prelendtitle_text.setText("");
		}

		// 原馆藏地中文名字
		String lib = Tool.getLibName(prelend.getLibcode());
		if (lib != null && !lib.equals("")) {
			viewhold.prelendlib_text.setText(lib);
		} else {
			viewhold.prelendlib_text.setText("");
		}

		// 预约日期
		Date date = prelend.getRegisterDate();
		if (date != null) {
			viewhold.prelenddate_text.setText(sdf.format(date));
		} else {
			viewhold.prelenddate_text.setText("");
		}

		// 到期日期
		Date matureDate = prelend.getMatureDate();
		if (matureDate != null) {
			viewhold.prelendDuetime_Text.setText(sdf.format(matureDate));
		} else {
			viewhold.prelendDuetime_Text.setText("");
		}

		// 状态

		int staticode = prelend.getState();
		// State -1 shows the cancelling text, and other codes are named through
		// Tool.getReservationState. An unnamed code such as 7 shows the unknown-code text followed
		// by 7.
		if (staticode == -1) {
			viewhold.prelendStatic_text.setText(R.string.prelendCancleing);
		} else {
			String staticname = Tool.getReservationState(staticode);
			if (staticname != null) {
				viewhold.prelendStatic_text.setText(staticname);
			} else {
				viewhold.prelendStatic_text.setText(mInflater.getContext().getResources().getString(R.string.unknowcode)
						+ staticode);
			}
		}

		// 取消
		if (doButton) {
			// These values are read at bind time and captured by the listener, so a click uses
			// what was current when the row was last bound.
			final String rdid = AppSetting.getAppsetting().getRDID();
			final String password = AppSetting.getAppsetting().getRDPassword();
			final String barcode = prelend.getBarcode();
			final Integer state = prelend.getState();
			
			// A -1 row gets the cancelling label and a disabled button, so any listener left from
			// an earlier binding receives no clicks.
			if (state == -1) {
				viewhold.prelendcencle_btn.setText(R.string.prelendCancleing);
				viewhold.prelendcencle_btn.setEnabled(false);
			} else {
			 	viewhold.prelendcencle_btn.setVisibility(View.VISIBLE);
				viewhold.prelendcencle_btn.setText((CharSequence) viewhold.prelendcencle_btn.getTag());
				viewhold.prelendcencle_btn.setEnabled(true);
			// Each bind sets a new listener, so a recycled button acts on the Prelend of its
			// current row.
			viewhold.prelendcencle_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogShow.canclePrelend(context, rdid, password, barcode, new SetUI() {

						@Override
						public void updateUI(int event) {
							// Event 0 removes this Prelend and redraws the list without it, events
							// 1 and 2 both show the cancel-failed toast, and any other value does
							// nothing.
							switch (event) {
							case 0:
								// 修改布局
								data.remove(prelend);
								notifyDataSetChanged();
								break;
							case 1:
								Toast.makeText(context, R.string.prelendCancleFasle,
										Toast.LENGTH_LONG).show();
								break;
							case 2:
								Toast.makeText(context, R.string.prelendCancleFasle,
										Toast.LENGTH_LONG).show();
								break;
							default:
								break;
							}
						}
					});

				}
			});
			}
	 
		}else{
			// GONE also frees the button's space in the row.
			viewhold.prelendcencle_btn.setVisibility(View.GONE);
		}

		return convertView;
	}

}
