/*
 * Lays out adapter-supplied child views as a grid of rows whose heights and cell widths are split
 * by integer weights, and paints colored divider bars between them. The adapter's getBlockID rows,
 * getHeightScale row weights and getWidthScale column weights drive onMeasure, onLayout and
 * drawTag alike, and each pass repeats the same split so the three stay in step. Child views are
 * fetched or replaced through getView during both measuring and layout, keyed by block ID used as
 * view ID. Taps on children go through inner listeners that report the child's index to the block
 * listeners set by the caller.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrivo.hzopac.R;

public class BlockLayout extends LinearLayout{
	private BlockAdapter<?> blockAdapter=null;
	private BlockItemClickListener blockClickListener;	//块级点击监听器
	private BlockItemLongClickListener blockLongClickListener;	//块级长点击监听器
	/**
	 * Shared by every child: getView installs these, replacing any click or long-click listener
	 * the adapter set on its view.
	 */
	private OnClickListener viewClickListener;
	private OnLongClickListener viewLongClickListener;	
	
	private Drawable mDivider=null;
	private int mDividerColor=0xff0099cc;	//默认的分割线颜色
	private int mDividerHeight=1;	//默认的分割线高度
	private int dividerhorizontalSpacing=0;	//水平分割线高度
	private int dividerverticalSpacing=0;	//竖直分割线宽度
	private int mDividerMarginTop=2;
	private int mDividerMarginButtom=2;
	private int mDividerMarginLeft=10;
	private int mDividerMarginRight=10;
	
	public BlockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);	
		init();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlockView);	
		if (typedArray!=null){
			int n = typedArray.getIndexCount();
			for (int i = 0; i < n; i++) {
				int attr = typedArray.getIndex(i);
				switch (attr)
				{
					// Styled attributes are matched by raw index 0, 1 and 2 for horizontal
					// spacing, vertical spacing and color; negative sizes are clamped to 0.
					case 0:
						dividerhorizontalSpacing=typedArray.getDimensionPixelSize(0, 0);
						dividerhorizontalSpacing=dividerhorizontalSpacing<0?0:dividerhorizontalSpacing;
						break;
					case 1:
						dividerverticalSpacing=typedArray.getDimensionPixelSize(1, 0);
						dividerverticalSpacing=dividerverticalSpacing<0?0:dividerverticalSpacing;
						break;
					case 2:
						mDividerColor=typedArray.getColor(2, 0x99cc);	
						break;
					default:
						break;
			    }
			}
			// With only one spacing set, the other stays 0 and the divider thickness becomes 0,
			// which turns drawing off in drawTag; with 4 and 2 it becomes 2.
			mDividerHeight =Math.min(dividerhorizontalSpacing, dividerverticalSpacing) ;	//目前采取水平分割线和竖直分割线中较小的值作为分割线高度;
		}	
		typedArray.recycle();
		
	}

	public BlockLayout(Context context) {
		super(context);	
		init();
	}
	
	private void init(){
		viewClickListener=new ViewClickListener();
		viewLongClickListener=new ViewLongClickListener();
	}
	
	
	/**
	 * 获取需要展示的视图
	 * @param id 块的ID
	 * @return
	 */
	private View getView(int id){
		View AdpaterView=null;
		if(blockAdapter==null)
			return null;
		else { 
			// findViewById also searches nested views, so block IDs must not clash with IDs inside
			// the block views; a match is handed to the adapter for reuse.
			View convertView=this.findViewById(id);
			AdpaterView = blockAdapter.getView(id, convertView, this);  		
			if(AdpaterView==null)
				throw new NullPointerException("The Method BlockAdapter.getView() can`t to return 'null'!");
			
			// A different view from the adapter takes the old one's place: the old child is
			// removed and the new one gets the ID and is appended, so the child index of that
			// block changes.
			if(convertView!=null&&convertView!=AdpaterView){   
				removeView(convertView);  	
				convertView=null;
			}
			
			if(convertView==null){   		
				AdpaterView.setId(id);
				addView(AdpaterView);
			}
		}
		AdpaterView.setOnClickListener(viewClickListener);
		AdpaterView.setOnLongClickListener(viewLongClickListener);
		return AdpaterView;
	}	
	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  	
		if(blockAdapter!=null){	
			int maxHeightRow =0;	  //当前测量行的最大高度
			int maxWidthRow=0;		  //当前测量行的最大宽度
			
			int maxHeight=0;	//整个大UI最大的高度
			int maxWidth=0;	//整个大UI最大的宽度
			
			// Each index of blockId is a row; heightScale needs one entry per row and widthScale
			// one per column of the widest row, since every row reads widthScale from index 0. A
			// zero weight sum makes the integer division throw ArithmeticException.
			int[][] blockId=blockAdapter.getBlockID();
			int maxHeightScale=0;
			int[] heightScale=blockAdapter.getHeightScale();
			int[] widthScale=blockAdapter.getWidthScale();
			
			for (int i = 0; i < blockId.length; i++) 		
				maxHeightScale+=heightScale[i];	//计算总高度比例
			
			int widthPx=MeasureSpec.getSize(widthMeasureSpec); 
			// Dividers are taken out before splitting: height 300 with 2 rows and a 2 px divider
			// leaves 298, so weights {1,2} give rows of 1*298/3=99 and 2*298/3=198 px.
			int heightPx=MeasureSpec.getSize(heightMeasureSpec)-(blockId.length-1)*mDividerHeight;
			
			for(int i=0;i<blockId.length;i++){
				maxHeightRow=0;			//当前行清零
				maxWidthRow=0;
				
				int[] rowId=blockId[i];	//读取每行的ID,并计算每格的高度
				int chileHeight=heightScale[i]*heightPx/maxHeightScale;
				
				int maxWidthScale=0;
				for (int j = 0; j < rowId.length; j++) 		
					maxWidthScale+=widthScale[j];	//计算当前一行的总的宽度比例	
				
				for(int j=0;j<rowId.length;j++){
					View view=getView(rowId[j]);  
					// Same split across a row: width 200 with 3 cells, a 2 px divider and weights
					// {1,1,2} leaves 196, giving 49, 49 and 98 px; integer division can leave a
					// few pixels unused.
					int chilewidth=(widthPx-(rowId.length-1)*mDividerHeight)*widthScale[j]/maxWidthScale;			
					view.measure(MeasureSpec.makeMeasureSpec(chilewidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(chileHeight, MeasureSpec.EXACTLY));  
					
					maxHeightRow=Math.max(maxHeightRow, view.getMeasuredHeight());
					maxWidthRow+=view.getMeasuredWidth();  //注意此处需要加上
				}
				maxHeight+=maxHeightRow;  //计算总的最大值
				maxWidth=Math.max(maxWidth, maxWidthRow);
			}			
			// resolveSize returns the spec size under EXACTLY and caps the summed child sizes
			// under AT_MOST.
			setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),  
		            resolveSize(maxHeight, heightMeasureSpec));  
		}else 
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);	
    }  
	  
	@Override  
	    protected void onLayout(boolean changed, int l, int t, int r, int b) {     
		if(blockAdapter!=null){
			int[][] blockId=blockAdapter.getBlockID();		
			int maxHeightScale=0;
			int[] heightScale=blockAdapter.getHeightScale();
			int[] widthScale=blockAdapter.getWidthScale();
			
			for (int i = 0; i < blockId.length; i++) 		
				maxHeightScale+=heightScale[i]; 
				
			// Coordinates are relative to this view, starting at 0,0, and must follow onMeasure's
			// split so children land at the sizes they were measured at.
			int maxHeight=b-t-(blockId.length-1)*mDividerHeight;
			int maxWidth=r-l;
			int top=0;
			for(int i=0;i<blockId.length;i++){				
				int[] rowTag=blockId[i];
				int left=0;
				int button=top+heightScale[i]*maxHeight/maxHeightScale;		
							
				int maxWidthScale=0;
				for (int j = 0; j < rowTag.length; j++) 		
					maxWidthScale+=widthScale[j]; 
				
				for(int j=0;j<rowTag.length;j++){
					View view=getView(rowTag[j]);  
					int right=left+(maxWidth-(rowTag.length-1)*mDividerHeight)*widthScale[j]/maxWidthScale;				
					view.layout(left, top, right, button);
					left=right+mDividerHeight;
				}				
				top=button+mDividerHeight;
			}
		}else super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawTag(canvas);
	}
			
	/**
	 * 绘制分割线
	 * @param canvas
	 */
	private void drawTag(Canvas canvas){
		if(mDividerHeight<=0||blockAdapter==null)
			return;
		// Recomputes the same row and cell split from the current width and height instead of
		// reading child positions.
		int[][] blockId=blockAdapter.getBlockID();
		int maxHeight=this.getHeight()-(blockId.length-1)*mDividerHeight;
		int maxWidth=this.getWidth();		
		int maxHeightScale=0;
		int[] heightScale=blockAdapter.getHeightScale();
		int[] widthScale=blockAdapter.getWidthScale();
		
		for (int i = 0; i < blockId.length; i++) 		
			maxHeightScale+=heightScale[i]; 		
		
		int top=0;
		
		for(int i=0;i<blockId.length;i++){			
			int[] rowTag=blockId[i];
			//先计算行的数据，在计算每列的数据，最后绘制边框。
			int layoutHeight=heightScale[i]*maxHeight/maxHeightScale;	//计算每行的总的高度  
			
			int left=0;
			int layoutWidth;
			
			int maxWidthScale=0;
			for (int j = 0; j < rowTag.length; j++) 		
				maxWidthScale+=widthScale[j]; 
					
			for(int j=0;j<rowTag.length;j++){	
				// The vertical bar is inset by mDividerMarginTop and mDividerMarginButtom and
				// skipped before the first cell, so a row of 3 cells gets 2 bars.
				if(left!=0){	//第一个直接偏移，其余绘制边框
					drowdivier(canvas, new Rect(left, top+mDividerMarginTop, left+mDividerHeight, top+layoutHeight-mDividerMarginButtom));
					left+=mDividerHeight;
				}			
				layoutWidth=(maxWidth-(rowTag.length-1)*mDividerHeight)*widthScale[j]/maxWidthScale;
				left+=layoutWidth;
			}
			// The horizontal bar spans the full width minus the left and right margins and is
			// drawn after every row, the last one included.
			top+=layoutHeight;
			
			//绘制分割线
			drowdivier(canvas, new Rect(mDividerMarginLeft, top, maxWidth-mDividerMarginRight, top+mDividerHeight));
			top+=mDividerHeight;
		}
		
	}
	
	private  void drowdivier(Canvas canvas,Rect rect){
		Paint paint=new Paint();	
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mDividerColor);
		paint.setAntiAlias(true);
		canvas.drawRect(rect, paint);
	}
	
	public BlockAdapter<?> getBlockAdapter() {
		return blockAdapter;
	}
	
	public BlockItemClickListener getBlockClickListener() {
		return blockClickListener;
	}
	
	public BlockItemLongClickListener getBlockLongClickListener() {
		return blockLongClickListener;
	}
	
	
	public void setBlockLongClickListener(
			BlockItemLongClickListener blockLongClickListener) {
		this.blockLongClickListener = blockLongClickListener;
	}

	public void setOnBlockClickListener(
			BlockItemClickListener blockClickListener) {
		this.blockClickListener = blockClickListener;
	}
	
	public void setBlockAdapter(BlockAdapter<?> blockAdapter) {
		// A new layout is requested so that the blocks are measured, and so fetched, again from
		// the adapter, even when the same adapter comes back with new data.
		this.blockAdapter = blockAdapter;
		requestLayout();
	}
	
	
	public int getDividerColor() {
		return mDividerColor;
	}

	/**
	 * Setters here only store the value; a new color, thickness or spacing is picked up on the
	 * next measure, layout or draw pass, and changing a spacing does not recompute mDividerHeight.
	 */
	public void setDividerColor(int mDividerColor) {
		this.mDividerColor = mDividerColor;
	}

	public int getDividerHeight() {
		return mDividerHeight;
	}

	public void setDividerHeight(int mDividerHeight) {
		this.mDividerHeight = mDividerHeight;
	}

	
	public int getDividerhorizontalSpacing() {
		return dividerhorizontalSpacing;
	}

	public void setDividerhorizontalSpacing(int dividerhorizontalSpacing) {
		this.dividerhorizontalSpacing = dividerhorizontalSpacing;
	}

	public int getDividerverticalSpacing() {
		return dividerverticalSpacing;
	}

	public void setDividerverticalSpacing(int dividerverticalSpacing) {
		this.dividerverticalSpacing = dividerverticalSpacing;
	}

	public interface BlockItemClickListener{
		/**
		 * 点击事件
		 * @param blockAdapter
		 * @param v
		 * @param blockId 被点击视图在子视图中的序号
		 * @param tag
		 */
		public void onItemClick(BlockAdapter<?> blockAdapter,View v,int blockId,Object tag);
	}
	
	public interface BlockItemLongClickListener{
		/**
		 * 长点击事件
		 * @param blockAdapter
		 * @param v
		 * @param blockId 被点击视图在子视图中的序号
		 * @param tag
		 */
		public boolean onLongClick(BlockAdapter<?> blockAdapter,View v,int blockId,Object tag);
	}
	
	/**
	 * The three arrays are read again in every measure, layout and draw pass, and getView in every
	 * measure and layout pass, so answers should stay consistent between calls.
	 */
	public interface BlockAdapter<E>{		
		/**
		 * 获取块的数目
		 * @return
		 */
		public int getCount();
		public E getDate(int blockid);
		/**
		 * Rows of block IDs; each ID becomes the view ID of its child.
		 */
		public int[][] getBlockID();
		public int[] getHeightScale();
		public int[] getWidthScale();		
		/**
		 * 获取渲染对象
		 * @param blockId
		 * @return
		 */
		public View  getView(int blockId,View view,ViewGroup viewGroup);	
		
	}
	
	
	/**
	 * Finds the clicked view among the children and passes its child index, which follows the
	 * order views were added, together with its tag.
	 */
	private class ViewClickListener implements OnClickListener{	

		@Override
		public void onClick(View v) {
			if(blockClickListener!=null){
				int childCount=BlockLayout.this.getChildCount();
				for(int i=0;i<childCount;i++){
					View child=BlockLayout.this.getChildAt(i);
					if(child==v)
						blockClickListener.onItemClick(blockAdapter, v,i,child.getTag());
				}
				
			}	
		}	
	}
	
	private class ViewLongClickListener implements OnLongClickListener{

		@Override
		public boolean onLongClick(View v) {
			if(blockLongClickListener!=null){
				int childCount=BlockLayout.this.getChildCount();
				for(int i=0;i<childCount;i++){
					View child=BlockLayout.this.getChildAt(i);
					if(child==v)
						return blockLongClickListener.onLongClick(blockAdapter, v,i,child.getTag());
				}			
			}	
			// Reached when there is no long-click listener or the view is not a child, so the long
			// click is left unconsumed.
			return false;
		}
		
	}

}
