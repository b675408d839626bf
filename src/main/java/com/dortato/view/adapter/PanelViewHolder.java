/*
 * Holds view references for one FeedAdapter row: a footer layout, nine panels, six dividers,
 * fourteen thumbnail images and sixty-one info text views, each numbered by suffix.
 */
package com.dortato.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PanelViewHolder {
	LinearLayout footerLayout;
	RelativeLayout panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9;
	View divider1, divider2, divider3, divider4, divider5, divider6;
	ImageView thumbImage1, thumbImage2, thumbImage3, thumbImage4, thumbImage5, thumbImage6, thumbImage7, thumbImage8,
			thumbImage9, thumbImage10, thumbImage11, thumbImage12, thumbImage13, thumbImage14;
	/**
	 * Text views 1 through 61 are separate fields, so each one is reached by its own name rather
	 * than by an index.
	 */
	TextView infoText1, infoText2, infoText3, infoText4, infoText5, infoText6, infoText7, infoText8, infoText9,
			infoText10, infoText11, infoText12, infoText13, infoText14, infoText15, infoText16, infoText17,
			infoText18, infoText19, infoText20, infoText21, infoText22, infoText23, infoText24, infoText25, infoText26,
			infoText27, infoText28, infoText29, infoText30, infoText31, infoText32, infoText33, infoText34, infoText35,
			infoText36, infoText37, infoText38, infoText39, infoText40, infoText41, infoText42, infoText43, infoText44,
			infoText45, infoText46, infoText47, infoText48, infoText49, infoText50, infoText51, infoText52, infoText53,
			infoText54, infoText55, infoText56, infoText57, infoText58, infoText59, infoText60, infoText61;

	/**
	 * Set once in the constructor; it ties the holder to the adapter that created it.
	 */
	final FeedAdapter owner;

	PanelViewHolder(FeedAdapter feedAdapter) {
		this.owner = feedAdapter;
	}
}
