/*
 * Draws a bar chart of BarModel values on top of BaseBarChart and reports taps on individual bars.
 * Every data change (addBar, setData, clearChart) goes through onDataChanged. It hands the bar
 * count to calculateBarPositions, lets the parent update, then redraws the graph and the legend.
 * calculateBounds scales each bar against the largest value and stores bar and legend rectangles
 * in the models. drawBars, drawLegend and onTouchEvent later read those rectangles. In the layout
 * editor, the chart fills itself with five sample bars.
 */
package com.neusoft.gbzydemo.ui.view.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.neusoft.deyesdemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 日统计柱状图
 */
public class RunHistoryBarChart extends BaseBarChart {
    /**
     * Holds the largest bar value from the most recent calculateBounds run; getMaxValue returns
     * it.
     */
    double maxValue;
    private OnChartBarItemClickListener barItemClickListener;
    /**
     * mData is created in initializeGraph. setData replaces it with the caller's own list, so
     * later addBar and clearChart calls change that list.
     */
    private List<BarModel> mData;

    public RunHistoryBarChart(Context _Context) {
        super(_Context);
        initializeGraph();
    }

    public RunHistoryBarChart(Context _Context, AttributeSet _Attrs) {
        super(_Context, _Attrs);
        initializeGraph();
    }

    public void addBar(BarModel _Bar) {
        mData.add(_Bar);
        onDataChanged();
    }

    public void setData(List<BarModel> _List) {
        mData = _List;
        onDataChanged();
    }

    public List<BarModel> getData() {
        return mData;
    }

    public void clearChart() {
        mData.clear();
        onDataChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                float x = ev.getX();
                float y = ev.getY();

                // Each bar whose stored bounds contain the touch point fires the listener. The
                // event is still passed to super, so the parent's touch handling continues.
                for (BarModel bar : mData) {
                    RectF rf = bar.getBarBounds();
                    if (x <= rf.right && x >= rf.left && y >= rf.top && y <= rf.bottom) {

                        if (barItemClickListener != null) {
                            barItemClickListener.onItemClick(bar.getPosition());
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void initializeGraph() {
        super.initializeGraph();
        // mData must exist before the sample addBar calls below, because each call triggers
        // onDataChanged.
        mData = new ArrayList<>();

        if (this.isInEditMode()) {
            addBar(new BarModel(2.3f));
            addBar(new BarModel(2));
            addBar(new BarModel(3.3f));
            addBar(new BarModel(1.1f));
            addBar(new BarModel(2.7f));
        }
    }

    @Override
    protected void onDataChanged() {
        // Bar positions are recalculated before the parent update and before the invalidate calls,
        // so the redraw uses the new bounds.
        calculateBarPositions(mData.size());
        super.onDataChanged(); // Let the parent do what he has to do
        mGraph.invalidate(); // Let' draw ourself

        mLegend.invalidate();
    }

    @Override
    protected void calculateBounds(float barWidth, float barMargin) {
        // This reads the first bar, so it needs at least one bar in mData.
        maxValue = mData.get(0).getValue();
        float left = mLeftPadding;

        for (BarModel bar : mData) {
            if (bar.getValue() > maxValue) {
                maxValue = bar.getValue();
            }
        }

        barMargin = Math.round(barMargin);
        // The tallest bar reaches 80% of the graph height. Example: mGraphHeight 200 and maxValue
        // 4 give a ratio of 50. A value of 2 then gives 100, scaled to 80, so the bar top is at
        // 120 plus mTopPadding.
        double heightRatio = mGraphHeight / maxValue;
        for (BarModel bar : mData) {
            double barHeight = bar.getValue() * heightRatio;
            barHeight = barHeight * 0.8f;
            // Each bar gets half the margin on each side, so the legend cells tile without gaps.
            // Example: margin 10, width 30, left padding 0. The first bar runs 5–35, its legend
            // cell 0–40, and the next bar starts at 45.
            left += barMargin / 2;
            bar.setBarBounds(new RectF(left, (float) (mGraphHeight - barHeight + mTopPadding), left + barWidth, mGraphHeight + mTopPadding));
            bar.setLegendBounds(new RectF(left - barMargin / 2, 0, left + barWidth + barMargin / 2, mLegendHeight));
            left += barMargin / 2 + barWidth;
        }
        Utils.calculateLegendInformation(mData, mLeftPadding, mGraphWidth + mLeftPadding, mLegendPaint);
    }

    @Override
    protected void drawBars(Canvas canvas) {
        for (int i = 0; i < mData.size(); ++i) {
            BarModel bar = mData.get(i);
            RectF bounds = bar.getBarBounds();
            mGraphPaint.setColor(bar.getColor());
            // mRevealValue scales the height from the bottom edge, so 0.5 draws the lower half of
            // each bar.
            canvas.drawRect(bounds.left, bounds.bottom - (bounds.height() * mRevealValue), bounds.right, bounds.bottom, mGraphPaint);
        }
    }

    @Override
    protected void drawLegend(Canvas canvas) {
        TextPaint _paint = new TextPaint(mLegendPaint);
        if (getLegendData().size() > 0) {
            // The canvas shifts to the first label's x position, which calculateLegendInformation
            // sets from the legend bounds, and down 5 px. Each label then advances the canvas by
            // its own cell width.
            canvas.translate(getLegendData().get(0).getLegendLabelPosition(), 5);

        }
        /***************根据数据最后一个字体颜色改变**************************/
        int index = 0;
        for (BaseModel data : getLegendData()) {
            // Only the last label is drawn in color_eb6100. All earlier labels keep the legend
            // paint's color.
            if (index == getLegendData().size() - 1) {
                _paint.setColor(getResources().getColor(R.color.color_eb6100));
            }
            RectF bounds = data.getLegendBounds();
            // The layout width equals the legend cell width, so text is centered over its bar and
            // wraps inside the cell.
            StaticLayout text = new StaticLayout(data.getLegendLabel(), _paint, (int) (bounds.right - bounds.left), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            text.draw(canvas);
            canvas.translate(bounds.right - bounds.left, 0);
            index++;
        }
        /***************根据数据最后一个字体颜色改变**************************/
    }

    @Override
    protected List<? extends BaseModel> getLegendData() {
        return mData;
    }

    @Override
    protected int getDataSize() {
        return mData.size();
    }


    public double getMaxValue() {
        return maxValue;
    }

    public void setOnBarItemClickListener(OnChartBarItemClickListener _ClickListener) {
        this.barItemClickListener = _ClickListener;
    }

    public void setUnit(String _Unit) {
        mUnit = _Unit;
    }

    public interface OnChartBarItemClickListener {
        void onItemClick(int _Index);
    }
}
