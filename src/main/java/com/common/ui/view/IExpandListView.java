/*
 * Expandable list that pins the current group's header at the top and, once labels are set, draws
 * a side index bar with a large centred tip for the touched label. setListAdapter keeps the
 * adapter that dispatchDraw uses to build the floating header. onMeasure sizes that header,
 * layoutHeadView slides it up as the group's last child scrolls away, and dispatchDraw paints it
 * over the rows. setBarLabels creates the paints and turns the bar on; onLayout then sizes the bar
 * and tip, and onTouchEvent maps bar touches to label indices.
 */
package com.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import java.util.Arrays;
import java.util.List;

/**
 * @描述: 可悬浮排序的的拓展列表
 */
public class IExpandListView extends ExpandableListView implements OnGroupClickListener {
	final String TAG = "IExpandListView";
	Context mCtx;
	ExpandableListAdapter mAdapter;
	/**
	 * Callback for index bar touches, where which is the position of the touched label in the list
	 * given to setBarLabels.
	 */
	public interface StatusListener {
		public void onBarTouched(int which);
	}

	StatusListener mStatusListener; //索引右侧字母点击回调监听
	private int mCurTouchIndex; //当前点击索引位置
	private boolean mIsTouchBar; //当前是否点击了右侧索引
	private boolean mIsIndexBarVisible; //是否需要显示右侧索引
	private List<String> mIndexStrList; //右侧索引显示内容集合
	private float mDensity; //屏幕像素密度
	private final float mIndexTextSize = 16.0f; //右侧索引大小
	private final float mShowTextSize = 50.0f; //中间提示字体大小
	private float mBarPerWH; //右侧索引单个字符高度
	private RectF mBarBgRect; //右侧索引区域
	private RectF mShowRect; //中间提示显示区域
	private Paint mBarBgPaint; //右侧索引区域画笔
	private Paint mBarTextPaint; //右侧索引文字画笔
	private Paint mTipBgPaint; //中间提示显示区域画笔
	private Paint mTipTextPaint; //中间提示索引文稿画笔

	public IExpandListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		mIsIndexBarVisible = false;
		mDensity = context.getResources().getDisplayMetrics().density;
		setOnGroupClickListener(this); //父列表禁止点击
	}

	/**
	 * @描述: 重新计算控件的大小，根据标签数重设参数
	 * @参数: @param changed
	 * @参数: @param l
	 * @参数: @param t
	 * @参数: @param r
	 * @参数: @param b
	 * @返回: void
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int w = r - l; //列表控件的宽
		int h = b - t; //列表控件的高
		if (mIsIndexBarVisible) { //参数在调用setBarLabels方法后才开始计算
			int groupcount = getExpandableListAdapter().getGroupCount();
			//默认展开所有分组
			for (int i = 0; i < groupcount; i++) {
				// Every group is expanded again on each layout pass while the bar is on.
				expandGroup(i);
			}
			
			float maxPerH = h / mIndexStrList.size();
			mBarPerWH = mIndexTextSize * mDensity * 2; //单个索引字体宽高
			// Cell size is the smaller of 32 dp and an integer share of the height. At density 3
			// with h = 1000 and 26 labels, 96 px is cut to 38.
			if (maxPerH < mBarPerWH) {
				mBarPerWH = maxPerH;
			}
			
			//算出字母区域的宽高和位置
			mBarBgRect = new RectF(w - mBarPerWH, 0, w, h);
			
			//中间自定义显示框的大小和位置
			float sw = mShowTextSize * mDensity * 2;
			float sl = (w - sw) / 2;
			// The tip box is a 100 dp square, centred across and lifted one box height above the
			// vertical centre. At density 2 in a 1080 x 1920 view, sw = 200, sl = 440 and st =
			// 660.
			float st = (h - sw) / 2 - sw;
			float sr = sl + sw;
			float sb = st + sw;
			mShowRect = new RectF(sl, st, sr, sb);
			
			//设置字体大小
			mBarTextPaint.setTextSize(mBarPerWH / 2);
			mTipTextPaint.setTextSize(mShowTextSize * mDensity);
		}
	}
	
	/**
	 * @描述: 解决父列表禁止点击的问题
	 * @参数: @param parent
	 * @参数: @param v
	 * @参数: @param groupPosition
	 * @参数: @param id
	 * @参数: @return
	 * @返回: boolean
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true consumes every group click, so tapping a group header never collapses it.
		return true;
	}

	/**
	 * @描述: touch事件处理
	 * @参数: @param ev
	 * @参数: @return
	 * @返回: boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isContainsInBar(x, y)) {
				mIsTouchBar = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling ends the highlight and redraws, so the bar background and tip
			// disappear.
			mIsTouchBar = false;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isContainsInBar(x, y)) {
				mIsTouchBar = true;
			}
			break;
		}
		// Touches inside a visible bar are consumed and never reach the list, so dragging along
		// the bar does not scroll it. The listener fires on down, move and up alike.
		if (mIsIndexBarVisible 
				&& isContainsInBar(x, y)) {
			mCurTouchIndex = getTouchIndex(y);
			if (mStatusListener != null
					&& mCurTouchIndex != -1) {
				mStatusListener.onBarTouched(mCurTouchIndex);
			}
			invalidate();
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}
	
	private int mHeaderViewHeight;
	private int mHeaderViewWidth;
	private View mHeaderView;
	
	/**
	 * @描述: 测量悬浮头部视图的宽高，是显示固定headView的关键
	 * @参数: @param widthMeasureSpec
	 * @参数: @param heightMeasureSpec
	 * @返回: void
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The floating header is measured with the list's own specs and laid out at the top.
		// layoutHeadView shifts it later.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
		}
	}
	
	int mLastDrawGroupPos = -1;
	Object mLastGroupObj;
	
	/**
	 * @描述: (在列表内容之上绘制悬浮分组头和右侧索引)
	 * @参数: @param canvas
	 * @返回: void
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		//通过一个平坦点返回这个列表的位置。
		long flatPosition = getExpandableListPosition(getFirstVisiblePosition());
		
		//代表了列表的分组ID
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPosition);
		
		//child id or PACKED_POSITION_VALUE_NULL (-1) if no child corresponding to group or header.
		int childPos = ExpandableListView.getPackedPositionChild(flatPosition);
		
		// When the first row maps to no group, for example a list header, no floating header is
		// drawn.
		if (groupPos >= 0) {
			Object o = null;
			// Without an adapter this call throws. The exception is printed and o stays null, and
			// the adapter check below then skips the rebuild.
			try {
				o = mAdapter.getGroup(groupPos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A fresh header view is built without reuse whenever the top group's object changes
			// or is null. requestLayout makes onMeasure size it.
			if ((o == null || !o.equals(mLastGroupObj)) && mAdapter != null) {
				mHeaderView = mAdapter.getGroupView(groupPos, true, null, null);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
				mHeaderView.setLayoutParams(lp);
				requestLayout();
				mLastDrawGroupPos = groupPos;
				mLastGroupObj = mAdapter.getGroup(groupPos);
			}
			layoutHeadView(groupPos, childPos);
			if (mHeaderView != null) {
				// Drawn after super.dispatchDraw, so it covers the rows beneath it.
				drawChild(canvas, mHeaderView, getDrawingTime()); // 绘制悬浮的分组头
			}
		}
		
		//如果索引显示开启
		if (mIsIndexBarVisible && this.mBarBgRect != null) {
			if (mIsTouchBar) {
				canvas.drawRect(this.mBarBgRect, this.mBarBgPaint); //画索引条背景
			}
			for (int i = 0; i < mIndexStrList.size(); i++) { //画索引条文字
				String str = mIndexStrList.get(i);
				Rect textRect = new Rect();
				mBarTextPaint.getTextBounds(str, 0, str.length(), textRect);
				float textW = textRect.right - textRect.left;
				float textH = textRect.bottom - textRect.top;
				// Each label is centred in its cell, across and down.
				float tx = mBarBgRect.left + (mBarBgRect.right - mBarBgRect.left - textW) / 2;
				// With a 96 px cell, label 2 and a 30 px text height, ty = 0 + 192 + 33 + 30 =
				// 255.
				float ty = mBarBgRect.top + mBarPerWH * i + (mBarPerWH - textH) / 2 + textH;
				canvas.drawText(str, tx, ty, mBarTextPaint);
			}
			if (mIsTouchBar) {
				canvas.drawRoundRect(mShowRect, 5 * mDensity, 5 * mDensity, mTipBgPaint); //画中央显示信息背景
				Rect textRect = new Rect();
				String str = mIndexStrList.get(mCurTouchIndex);
				mTipTextPaint.getTextBounds(str, 0, str.length(), textRect);
				float textH = textRect.bottom - textRect.top;
				float tx = mShowRect.left + (mShowRect.right - mShowRect.left) / 2;
				float ty = mShowRect.top + (mShowRect.bottom - mShowRect.top - textH) / 2 + textH;
				canvas.drawText(str, tx, ty, mTipTextPaint); //画中央显示信息文字
			}
		}
	}

	/**
	 * Bounds are strict, so the bar's edges count as outside. Before onLayout builds the bar,
	 * nothing is inside.
	 */
	private boolean isContainsInBar(float x, float y) {
		if (mBarBgRect == null) {
			return false;
		} else if (x < this.mBarBgRect.right
				&& x > this.mBarBgRect.left
				&& y < this.mBarBgRect.bottom
				&& y > this.mBarBgRect.top) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @描述: 根据触摸的垂直位置返回当前索引
	 * @参数: @param y
	 * @参数: @return
	 * @返回: int
	 */
	private int getTouchIndex(float y) {
		// y is measured from the view top, which is also the bar top. For example, y = 250 with 96
		// px cells gives 2, and larger indices clamp to the last label.
		int index = (int) (y / mBarPerWH);
		return index >= mIndexStrList.size() - 1 ? mIndexStrList.size() - 1 : index;
	}
	
	/**
	 * @描述: 执行此方法时代表布局的大小已经被测量（Measure）过，根据不同的情况确定headView的位置
	 * @参数: @param groupPos
	 * @参数: @param childPos
	 * @返回: void
	 */
	private void layoutHeadView(int groupPos, int childPos) {
		if (mHeaderView != null) {
			int childCount = getExpandableListAdapter().getChildrenCount(groupPos);
			//如果一个分组的最后一个Child在屏幕上
			if (childPos == childCount - 1) {
				//返回一个View，指向给定的被包在AdapterView中的position(从0开始)
				View firstView = getChildAt(0);
				//取得子孩子底部到它容器的Top的距离
				int bottom = firstView.getBottom();
				int y = 0;
				// Push-up example: a 100 px header over a last child whose bottom is at 60 px is
				// laid out from -40 to 60, so it slides off as the next group arrives.
				if (bottom < mHeaderViewHeight) { //当分组底部到列表顶部的距离小于分组的高
					y = bottom - mHeaderViewHeight;
				} else {
					y = 0;
				}
				//如果headerView布局变化布局
				if (mHeaderView.getTop() != y) {
					mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y); //layout顶点以上部分是会被切割掉的
				}
			} else if (childPos != -1 || isGroupExpanded(groupPos)) { //列表被收缩后没有childPos，而展开了有
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight); //固定在列表顶部
				}
			}
		}
	}

	/**
	 * @描述: 设置自定义状态监听器
	 * @参数: @param listener
	 * @返回: void
	 */
	public void setStatuslistener(StatusListener listener) {
		this.mStatusListener = listener;
	}

	/**
	 * @描述: 设置列表配置器
	 * @参数: @param adapter
	 * @返回: void
	 */
	public void setListAdapter(ExpandableListAdapter adapter) {
		// dispatchDraw reads groups and views through mAdapter, so the floating header needs this
		// method rather than setAdapter.
		this.mAdapter = adapter;
		setAdapter(mAdapter);
	}
	
	/**
	 * @描述: 设置右边索引字符
	 * @参数: @param bars
	 * @返回: void
	 */
	public void setBarLabels(String[] bars) {
		setBarLabels(Arrays.asList(bars));
	}

	/**
	 * @描述: 设置右边索引字符
	 * @参数: @param barList
	 * @返回: void
	 */
	public void setBarLabels(List<String> barList) {
		// A null or empty list leaves the bar hidden and its paints unset.
		if (barList != null && barList.size() > 0) {
			this.mIndexStrList = barList;
			mIsIndexBarVisible = true;
			
			mBarBgPaint = new Paint();
			mBarBgPaint.setAntiAlias(true);
			mBarBgPaint.setColor(Color.parseColor("#cccccc"));
			mBarBgPaint.setAlpha(100);
			
			mBarTextPaint = new Paint();
			mBarTextPaint.setAntiAlias(true);
			mBarTextPaint.setColor(Color.parseColor("#cccccc"));
			mTipBgPaint = new Paint();
			mTipBgPaint.setAntiAlias(true);
			mTipBgPaint.setColor(Color.BLACK);
			mTipBgPaint.setAlpha(100);
			
			mTipTextPaint = new Paint();
			mTipTextPaint.setAntiAlias(true);
			mTipTextPaint.setColor(Color.WHITE);
			// Centre alignment makes drawText treat tx as the middle of the tip text.
			mTipTextPaint.setTextAlign(Paint.Align.CENTER);
			setFadingEdgeLength(0);
		}
	}
}
