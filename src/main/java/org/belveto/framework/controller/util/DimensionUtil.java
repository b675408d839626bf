package org.belveto.framework.controller.util;

import android.content.Context;
import android.content.res.Resources;

public final class DimensionUtil {
	/**
	 * dip值转换成px值
	 * @param ctx 上下文
	 * @param dipValue dip值
	 * @return px值
	 */
	public static int dip2px(Context ctx, int dipValue) {
		Resources r = ctx.getResources();
		// Adding 0.5 before the cast rounds halves up. For example, 3 dip at density 1.5 gives 5
		// px.
		return (int) ((dipValue * r.getDisplayMetrics().density) + 0.5f);
	}

}
