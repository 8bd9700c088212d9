package com.neusoft.gbzydemo.ui.view.barchart;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * @description: Utils
 */
public class Utils {
    /**************************************************************************************
     * Method: dpToPx
     *
     * @param _Dp
     * @return converts dp units into pixels
     **************************************************************************************
     */
    public static float dpToPx(float _Dp) {
        // Uses the system display metrics, not a view's context, so the default display density
        // applies.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return _Dp * metrics.density;
    }

    /**************************************************************************************
     * Method: vectorToScalarScroll
     *
     * @param _Dx       x component of the vector
     * @param _Dy       y component of the vector
     * @param _X        x component of the normal vector
     * @param _Y        y component of the normal vector
     * @return a scalar that can be used for scrolling along the x axis
     **************************************************************************************
     */
    public static float vectorToScalarScroll(float _Dx, float _Dy, float _X, float _Y) {
        //get the length of the vector
        float l = (float) Math.sqrt(_Dx * _Dx + _Dy * _Dy);

        //decide if the scalar should be negative or positive by finding
        //the dot product of the vector perpendicular to (x,y).
        float crossX = -_Y;
        // (-_Y, _X) is the normal rotated 90 degrees. For example, dx=3, dy=4 with normal (1,0)
        // gives dot 4, sign +1 and result 5.
        float crossY = _X;

        float dot = (crossX * _Dx + crossY * _Dy);
        // A movement parallel to the normal gives dot 0, so the result is 0 whatever its length.
        float sign = Math.signum(dot);

        return l * sign;
    }

    /**************************************************************************************
     * Method: calculateLegendInformation
     *
     * @param _Models
     * @param _StartX
     * @param _EndX
     * model list을 traversing 하면서
     * 1. text bounds 측정 후 저장
     * 2. legend bounds의 left 값으로 label 위치 정하기
     **************************************************************************************
     */
    public static void calculateLegendInformation(List<? extends BaseModel> _Models, float _StartX, float _EndX, Paint _Paint) {
        for (BaseModel label : _Models) {
            // Ignored models keep their previous text bounds and label position.
            if (label.isIgnore()) {
                continue;
            }

            Rect bounds = new Rect();
            RectF labelBounds = label.getLegendBounds();

            //measure text and save
            _Paint.getTextBounds(label.getLegendLabel(), 0, label.getLegendLabel().length(), bounds);
            label.setTextBounds(bounds);

            // The label's x is the legend cell's left edge, truncated to whole pixels.
            label.setLegendLabelPosition((int) labelBounds.left);
        }
    }

    /**************************************************************************************
     * Method: getFloatString
     *
     * @param _value
     * @param _showDecimal
     * @return value as either an integer as a float as a string
     * 12.0 == "12"
     * 12.35 == "12.35"
     **************************************************************************************
     */
    public static String getFloatString(float _value, boolean _showDecimal) {
        if (_showDecimal) {
            // Uses Float's own string form, so 12.0f gives "12.0" and 12.35f gives "12.35".
            return "" + _value;
        }
        // The cast truncates toward zero: 12.9f gives "12" and -1.5f gives "-1".
        return "" + (int) _value;
    }
}
