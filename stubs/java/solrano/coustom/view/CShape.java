/* Stand-in for the maker's solrano.coustom.view library: shape drawables made in code. */
package solrano.coustom.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CShape {

	/** A solid rounded rectangle with a 1px stroke and the given padding. */
	public static Drawable creatSolidShapeDrawable(int color, int radius, int strokeColor, Rect padding) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);
		shape.setStroke(1, strokeColor);
		shape.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		return shape;
	}
}
