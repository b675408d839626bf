/*
 * Holds the IDs of the app's custom view attributes, with type byte 0x01, which views read from
 * XML through the typed arrays that obtainStyledAttributes returns. An attribute ID names the
 * attribute itself, not any value a layout sets for it, so one ID serves every layout that uses
 * the attribute. The 68 indices run from 0x0000 to 0x0043 without gaps, but they do not follow the
 * alphabetical order of the fields.
 */
package com.dortato.main;

/**
 * Neighbouring indices hold related-looking names, such as mode, viewAbove and viewBehind at
 * 0x0000 to 0x0002 and the ptr-prefixed entries from 0x000e to 0x0020. Reading the fields top to
 * bottom therefore does not give the index order.
 */
public final class R$attr {
    public static final int activeColor=0x7f010027;
    public static final int activeType=0x7f01002e;
    public static final int aspectRatioX=0x7f010023;
    public static final int aspectRatioY=0x7f010024;
    /**
     * The alphabetical listing reverses the last two of these: behindOffset is 0x0003, behindWidth
     * is 0x0004 and behindScrollScale is 0x0005.
     */
    public static final int behindOffset=0x7f010003;
    public static final int behindScrollScale=0x7f010005;
    public static final int behindWidth=0x7f010004;
    public static final int centered=0x7f01002b;
    public static final int clipPadding=0x7f010031;
    public static final int customTypeface=0x7f01003a;
    public static final int fadeDegree=0x7f01000b;
    public static final int fadeEnabled=0x7f01000a;
    public static final int fadeOut=0x7f01002c;
    public static final int fixAspectRatio=0x7f010022;
    public static final int flingable=0x7f010040;
    public static final int footerColor=0x7f010038;
    public static final int footerLineHeight=0x7f010037;
    public static final int footerTriangleHeight=0x7f010039;
    public static final int guidelines=0x7f010021;
    public static final int imageResource=0x7f010025;
    public static final int inactiveColor=0x7f010028;
    public static final int inactiveType=0x7f01002d;
    public static final int mode=0x7f010000;
    /**
     * The four numberPicker attributes take 0x003b to 0x003e, and numberPickerStyle comes first at
     * 0x003b even though it sorts last among them.
     */
    public static final int numberPickerDownButtonStyle=0x7f01003d;
    public static final int numberPickerInputTextStyle=0x7f01003e;
    public static final int numberPickerStyle=0x7f01003b;
    public static final int numberPickerUpButtonStyle=0x7f01003c;
    public static final int ptrAdapterViewBackground=0x7f01001e;
    public static final int ptrAnimationStyle=0x7f01001a;
    public static final int ptrDrawable=0x7f010014;
    public static final int ptrDrawableBottom=0x7f010020;
    public static final int ptrDrawableEnd=0x7f010016;
    public static final int ptrDrawableStart=0x7f010015;
    public static final int ptrDrawableTop=0x7f01001f;
    public static final int ptrHeaderBackground=0x7f01000f;
    public static final int ptrHeaderSubTextColor=0x7f010011;
    public static final int ptrHeaderTextAppearance=0x7f010018;
    public static final int ptrHeaderTextColor=0x7f010010;
    public static final int ptrListViewExtrasEnabled=0x7f01001c;
    public static final int ptrMode=0x7f010012;
    public static final int ptrOverScroll=0x7f010017;
    public static final int ptrRefreshableViewBackground=0x7f01000e;
    public static final int ptrRotateDrawableWhilePulling=0x7f01001d;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01001b;
    public static final int ptrShowIndicator=0x7f010013;
    public static final int ptrSubHeaderTextAppearance=0x7f010019;
    public static final int radius=0x7f010029;
    public static final int selectedBold=0x7f010033;
    public static final int selectedColor=0x7f010032;
    public static final int selectedSize=0x7f010034;
    /**
     * selectionDivider, selectionDividerHeight and selectionDividersDistance hold the three
     * highest attribute indices, 0x0041 to 0x0043.
     */
    public static final int selectionDivider=0x7f010041;
    public static final int selectionDividerHeight=0x7f010042;
    public static final int selectionDividersDistance=0x7f010043;
    public static final int selectorDrawable=0x7f01000d;
    public static final int selectorEnabled=0x7f01000c;
    public static final int shadowDrawable=0x7f010008;
    public static final int shadowWidth=0x7f010009;
    public static final int sidebuffer=0x7f010026;
    public static final int snap=0x7f01002f;
    public static final int solidColor=0x7f01003f;
    public static final int spacing=0x7f01002a;
    public static final int textColor=0x7f010035;
    public static final int textSize=0x7f010036;
    public static final int titlePadding=0x7f010030;
    public static final int touchModeAbove=0x7f010006;
    public static final int touchModeBehind=0x7f010007;
    public static final int viewAbove=0x7f010001;
    public static final int viewBehind=0x7f010002;
}
