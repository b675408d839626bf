/*
 * Defines the fixed set of emoji that chat text can show, each pairing a bracketed text code with
 * a drawable resource. EmojiTextHelper builds its code-to-drawable map from values(), so adding a
 * constant here is enough for its code to render, and buildEmojiString turns a single constant
 * into a span.
 */
package com.dortato.controller.util.emoji;

import com.dortato.R;

public enum Emoji {

    /**
     * Codes must keep the form "[e_" plus exactly three digits plus "]", because EmojiTextHelper
     * only finds text matching that pattern; a code such as "[e_1000]" would never be replaced.
     */
    U_E000("[e_000]", "", R.drawable.e_000),
	U_E001("[e_001]", "", R.drawable.e_001),
    U_E002("[e_002]", "", R.drawable.e_002),
    U_E003("[e_003]", "", R.drawable.e_003),
    U_E004("[e_004]", "", R.drawable.e_004),
    U_E005("[e_005]", "", R.drawable.e_005),
    U_E006("[e_006]", "", R.drawable.e_006),
    U_E007("[e_007]", "", R.drawable.e_007),
    U_E008("[e_008]", "", R.drawable.e_008),
    U_E009("[e_009]", "", R.drawable.e_009),
    U_E010("[e_010]", "", R.drawable.e_010),
    U_E011("[e_011]", "", R.drawable.e_011),
    U_E012("[e_012]", "", R.drawable.e_012),
    U_E013("[e_013]", "", R.drawable.e_013),
    U_E014("[e_014]", "", R.drawable.e_014),
    U_E015("[e_015]", "", R.drawable.e_015),
    U_E016("[e_016]", "", R.drawable.e_016),
    U_E017("[e_017]", "", R.drawable.e_017),
    U_E018("[e_018]", "", R.drawable.e_018),
    U_E019("[e_019]", "", R.drawable.e_019),
    U_E020("[e_020]", "", R.drawable.e_020),
    U_E021("[e_021]", "", R.drawable.e_021),
    U_E022("[e_022]", "", R.drawable.e_022),
    U_E023("[e_023]", "", R.drawable.e_023),
    U_E024("[e_024]", "", R.drawable.e_024),
    U_E025("[e_025]", "", R.drawable.e_025),
    U_E026("[e_026]", "", R.drawable.e_026),
    U_E027("[e_027]", "", R.drawable.e_027),
    U_E028("[e_028]", "", R.drawable.e_028),
    U_E029("[e_029]", "", R.drawable.e_029),
    U_E030("[e_030]", "", R.drawable.e_030),
    U_E031("[e_031]", "", R.drawable.e_031),
    U_E032("[e_032]", "", R.drawable.e_032),
    U_E033("[e_033]", "", R.drawable.e_033),
    U_E034("[e_034]", "", R.drawable.e_034),
    U_E035("[e_035]", "", R.drawable.e_035),
    U_E036("[e_036]", "", R.drawable.e_036),
    U_E037("[e_037]", "", R.drawable.e_037),
    U_E038("[e_038]", "", R.drawable.e_038),
    U_E039("[e_039]", "", R.drawable.e_039),
    U_E040("[e_040]", "", R.drawable.e_040),
    U_E041("[e_041]", "", R.drawable.e_041),
    U_E042("[e_042]", "", R.drawable.e_042),
    U_E043("[e_043]", "", R.drawable.e_043),
    U_E044("[e_044]", "", R.drawable.e_044),
    U_E045("[e_045]", "", R.drawable.e_045),
    U_E046("[e_046]", "", R.drawable.e_046),
    U_E047("[e_047]", "", R.drawable.e_047),
    U_E048("[e_048]", "", R.drawable.e_048),
    U_E049("[e_049]", "", R.drawable.e_049),
    U_E050("[e_050]", "", R.drawable.e_050),
    U_E051("[e_051]", "", R.drawable.e_051),
    U_E052("[e_052]", "", R.drawable.e_052),
    U_E053("[e_053]", "", R.drawable.e_053),
    U_E054("[e_054]", "", R.drawable.e_054),
    U_E055("[e_055]", "", R.drawable.e_055),
    U_E056("[e_056]", "", R.drawable.e_056),
    U_E057("[e_057]", "", R.drawable.e_057),
    U_E058("[e_058]", "", R.drawable.e_058),
    U_E059("[e_059]", "", R.drawable.e_059),
    U_E060("[e_060]", "", R.drawable.e_060),
    U_E061("[e_061]", "", R.drawable.e_061),
    U_E062("[e_062]", "", R.drawable.e_062),
    U_E063("[e_063]", "", R.drawable.e_063),
    U_E064("[e_064]", "", R.drawable.e_064),
    U_E065("[e_065]", "", R.drawable.e_065),
    U_E066("[e_066]", "", R.drawable.e_066),
    U_E067("[e_067]", "", R.drawable.e_067),
    U_E068("[e_068]", "", R.drawable.e_068),
    U_E069("[e_069]", "", R.drawable.e_069),
    U_E070("[e_070]", "", R.drawable.e_070),
    U_E071("[e_071]", "", R.drawable.e_071),
    U_E072("[e_072]", "", R.drawable.e_072),
    U_E073("[e_073]", "", R.drawable.e_073),
    U_E074("[e_074]", "", R.drawable.e_074),
    U_E075("[e_075]", "", R.drawable.e_075),
    U_E076("[e_076]", "", R.drawable.e_076),
    U_E077("[e_077]", "", R.drawable.e_077),
    U_E078("[e_078]", "", R.drawable.e_078),
    U_E079("[e_079]", "", R.drawable.e_079),
    U_E080("[e_080]", "", R.drawable.e_080),
    U_E081("[e_081]", "", R.drawable.e_081),
    U_E082("[e_082]", "", R.drawable.e_082),
    U_E083("[e_083]", "", R.drawable.e_083),
    U_E084("[e_084]", "", R.drawable.e_084),
    U_E085("[e_085]", "", R.drawable.e_085),
    U_E086("[e_086]", "", R.drawable.e_086),
    U_E087("[e_087]", "", R.drawable.e_087),
    U_E088("[e_088]", "", R.drawable.e_088),
    U_E089("[e_089]", "", R.drawable.e_089),
    U_E090("[e_090]", "", R.drawable.e_090),
    U_E091("[e_091]", "", R.drawable.e_091),

    /**
     * The lone semicolon ends the constant list, so new constants can be added above it, each with
     * a trailing comma.
     */
    ;

    /**
     * Every constant passes an empty description; only code and resId are read back through
     * getters.
     */
    private Emoji(String code, String description, int resId) {
        this.code = code;
        this.description = description;
        this.resId = resId;
    }
    
    /**
     * Used as the map key in EmojiTextHelper, so each constant needs a distinct code; a duplicate
     * would leave the map smaller than values() and make it rebuild on every lookup.
     */
    private String code;
    private String description;
    /**
     * Drawable resource id that EmojiTextHelper loads and sizes to the text when the code is
     * found.
     */
    private int resId;

    /**
     * Passed to Resources.getDrawable by EmojiTextHelper, so it must name a drawable resource.
     */
    public final int getResId() {
		return resId;
	}
    
    /**
     * Also the text that buildEmojiString wraps in its span, so the span covers exactly the code's
     * length, seven characters for "[e_000]".
     */
    public final String getCode() {
		return code;
	}

}
