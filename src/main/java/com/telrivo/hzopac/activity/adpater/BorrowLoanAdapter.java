/*
 * Shows a reader's current loans in a list and lets each row ask for a renewal. getView binds a
 * Loan to a recycled row through a BorrowViewHold and tags the renew button with the item's
 * barcode. A click disables that button, hands the barcode to Tool.addList with clickBarcodes and
 * sends the request through doRenew. The asynchronous reply passes the barcode to Tool.removeList,
 * shows a toast and invalidates the list, so rows are rebound against the current clickBarcodes.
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
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.domain.Holding;
import com.telrivo.hzopac.data.domain.Loan;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.BarcodeListImpl;
import com.telrivo.hzopac.service.request.requestface.BarcodeListRe;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.CountlyEvent;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.api.Countly;

/**
 * 借阅状态适配器
 */
public class BorrowLoanAdapter extends BaseAdapter{
	private Context context;
	private  LayoutInflater mInflater;//定义布局来源  
	private List<Loan> data=null;//ListView的数据源  
	/**
	 * Holder of the row bound most recently; it is reassigned on every getView call, so it only
	 * refers to the right row within that call.
	 */
	private BorrowViewHold viewhold=null;
	/**
	 * The latest parent passed to getView; the click listener searches it for the button tagged
	 * with a barcode.
	 */
	private ViewGroup parent;
	
	/**
	 * Barcodes whose renewal has been requested; getView disables the renew button of any row
	 * whose barcode is in this list, and both doRenew callbacks hand the barcode to
	 * Tool.removeList.
	 */
	private List<String> clickBarcodes = new ArrayList<String>();
	/**
	 * 构造方法  
	 * @param context
	 */
	public BorrowLoanAdapter(Context context,List<Loan> data) {   
		this.context=context;
		this.data=data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();   //数据的条数 
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);    //返回选中的条目
	}

	@Override
	public long getItemId(int position) {
		return position;    //返回选中条目的位置
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if(convertView==null){
			viewhold=new BorrowViewHold();
			convertView=mInflater.inflate(R.layout.borrow_item, null);    //利用布局器获得布局得到选中的View
			viewhold.title_text=(TextView)convertView.findViewById(R.id.borrowtitle_text);
			viewhold.author_text=(TextView)convertView.findViewById(R.id.borrowauthor_text);
			viewhold.retrunDateInstr_text=(TextView)convertView.findViewById(R.id.borrowdate_text);
			viewhold.loancount_text=(TextView)convertView.findViewById(R.id.borrowloancount_text);
			viewhold.borrowRenew_btn=(Button)convertView.findViewById(R.id.borrowRenew_btn);
			convertView.setTag(viewhold);
		}else{
			viewhold=(BorrowViewHold)convertView.getTag();
		}
		
		this.parent=parent;
		final Loan temploan=data.get(position);
		String title_text=null,author_text=null,retrunDateInstr_text=null;
		final String barcode; //选中的item的标识
		int loancount;
		
		final Biblios biblios=temploan.getBiblios();
		if(biblios!=null){
			title_text=biblios.getTitle();
		}
		// A title counts as missing when it is null or the literal text "null", and both cases
		// show the nodate string; the author and return date below follow the same rule.
		if(!"null".equals(title_text)&&title_text!=null){
			viewhold.title_text.setText(title_text);
		}else{
			viewhold.title_text.setText(R.string.nodate);
		}	
	
		
		if(biblios!=null){
			author_text=biblios.getAuthor();
		}
		if(!"null".equals(author_text)&&author_text!=null){
			viewhold.author_text.setText(author_text);
		}else{
			viewhold.author_text.setText(R.string.nodate);
		}
		
		retrunDateInstr_text=temploan.getReturnDateInStr();
		if(!"null".equals(retrunDateInstr_text)&&retrunDateInstr_text!=null){
			viewhold.retrunDateInstr_text.setText(retrunDateInstr_text);
		}else{
			viewhold.retrunDateInstr_text.setText(R.string.nodate);
		}
		
		loancount=temploan.getLoanCount();
		viewhold.loancount_text.setText(String.valueOf(loancount));
		
		//续借，条形码的判断。
		final Holding holding=temploan.getHolding();
		// The renew button is visible only when the loan has a holding with a non-null barcode;
		// otherwise it is made INVISIBLE, so it still takes its space in the row.
		if(holding!=null){
			barcode=temploan.getHolding().getBarcode();
			if(barcode!=null){
				Button myRenew=viewhold.borrowRenew_btn;
				myRenew.setVisibility(View.VISIBLE);
				// Tagging the button with the barcode lets the click handler find it again through
				// parent.findViewWithTag.
				myRenew.setTag(barcode);
				
				Boolean hasClick=false;
				// Linear scan by equals; for example, with clickBarcodes ["A1","B2"] and barcode
				// "B2", hasClick becomes true, so the row is returned with its button disabled and
				// no listener is set in this call.
				for(String s:clickBarcodes){
					if(s.equals(barcode)){
						hasClick=true;
						break;
					}
				}
				if(hasClick){
					viewhold.borrowRenew_btn.setEnabled(false);
					return convertView;
				}else{
					viewhold.borrowRenew_btn.setEnabled(true);
				}
				
				//续借按钮的监听器
				myRenew.setOnClickListener(new View.OnClickListener() {
					//点击续借按钮一瞬间
					@Override
					public void onClick(View v) {
						// The button is looked up by its barcode tag in the stored parent rather
						// than taken from v, then disabled at once so a second tap cannot send the
						// same request again before the reply arrives.
						Button myRenew=(Button)BorrowLoanAdapter.this.parent.findViewWithTag(barcode);
						myRenew.setEnabled(false);
						Tool.addList(barcode,clickBarcodes);
						doRenew(barcode);
					}
				});
				return convertView;
				
			}else{
				viewhold.borrowRenew_btn.setVisibility(View.INVISIBLE);
			}
		}else{
			viewhold.borrowRenew_btn.setVisibility(View.INVISIBLE);
		}
			
		return convertView;
	}
	
	//执行续借时的信息定义
	private void doRenew(final String barcode){
		List<String> barcodeList=new ArrayList<String>();
		barcodeList.add(barcode);
		BarcodeListRe rdidbracode=new BarcodeListImpl(barcodeList,AppSetting.getAppsetting().getRDID(),AppSetting.getAppsetting().getRDPassword());
		Countly.sharedInstance().recordEvent(CountlyEvent.renew);
		ConnEntrance.renew(2, rdidbracode, new ConnSwitch.ConnCallBack<List<String>>() {
			
			@Override
			public void listcount(int count) {
			}
			
			@Override
			public void connretrun(List<String> request) {
				Tool.removeList(barcode, clickBarcodes);
				// An empty reply, or one whose first entry is "OK", counts as success. Otherwise
				// the reBorrowFalse text is followed by a colon, a line break and every entry on
				// its own line; for example, ["E1","E2"] lists E1 and then E2.
				if(request.size()==0||"OK".equals(request.get(0))){
					Toast.makeText(context, R.string.reBorrowSuccess, Toast.LENGTH_SHORT).show();
				}else{
					String prompts=context.getResources().getString(R.string.reBorrowFalse)+": \n ";
					for(String i:request){
						prompts+=i+"\n";
					}
					Toast.makeText(context, prompts, Toast.LENGTH_LONG).show();
				}
				notifyDataSetInvalidated(); 
			}
			@Override
			public void connError(String error) {
				Tool.removeList(barcode, clickBarcodes);
				Toast.makeText(context, R.string.reBorrowFalse, Toast.LENGTH_LONG).show();
				notifyDataSetInvalidated();
			}
		});
	}

}
